/*
 * Stand-in for AndEngine GLES1's AnimatedSprite: a sprite one tile in size whose current tile,
 * kept in its tiled region, steps once every frame duration while it animates. Nothing is drawn.
 */
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class AnimatedSprite extends Sprite {
	private long mFrameDurationMillis;
	private boolean mLoop;
	private boolean mAnimationRunning;
	private float mAnimationMillis;

	public AnimatedSprite(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTiledTextureRegion.getTileWidth(), pTiledTextureRegion.getTileHeight(), pTiledTextureRegion);
	}

	private TiledTextureRegion getTiledTextureRegion() {
		return (TiledTextureRegion) mTextureRegion;
	}

	public void setCurrentTileIndex(final int pTileIndex) {
		getTiledTextureRegion().setCurrentTileIndex(pTileIndex);
	}

	public void animate(final long pFrameDurationMillis, final boolean pLoop) {
		mFrameDurationMillis = pFrameDurationMillis;
		mLoop = pLoop;
		mAnimationMillis = 0;
		mAnimationRunning = true;
		setCurrentTileIndex(0);
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		if (mAnimationRunning) {
			mAnimationMillis += pSecondsElapsed * 1000;
			final int tileCount = getTiledTextureRegion().getTileCount();
			int frame = (int) (mAnimationMillis / mFrameDurationMillis);
			if (mLoop) {
				frame %= tileCount;
			} else if (frame >= tileCount - 1) {
				frame = tileCount - 1;
				mAnimationRunning = false;
			}
			setCurrentTileIndex(frame);
		}
		super.onManagedUpdate(pSecondsElapsed);
	}
}
