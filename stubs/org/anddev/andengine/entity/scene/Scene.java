/*
 * Stand-in for AndEngine GLES1's Scene. A child scene set with modal update stops this scene's
 * handlers and children; with modal touch it keeps touches from this scene. Touches go to the
 * child scene, then to a touch area bound to the pointer by its DOWN (with binding on), then to
 * the touch areas that contain them, the last registered first, hidden ones too, and last to the
 * scene touch listener. Nothing is drawn.
 */
package org.anddev.andengine.entity.scene;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
	private Scene mParentScene;
	private Scene mChildScene;
	private boolean mChildSceneModalUpdate;
	private boolean mChildSceneModalTouch;
	private SpriteBackground mBackground;
	private boolean mBackgroundEnabled = true;
	private final List<Shape> mTouchAreas = new ArrayList<Shape>();
	private final SparseArray<Shape> mTouchAreaBindings = new SparseArray<Shape>();
	private boolean mTouchAreaBindingEnabled;
	private IOnSceneTouchListener mOnSceneTouchListener;

	public Scene() {
		super(0, 0);
	}

	public void setBackground(final SpriteBackground pBackground) {
		mBackground = pBackground;
	}

	public void setBackgroundEnabled(final boolean pEnabled) {
		mBackgroundEnabled = pEnabled;
	}

	public void setChildScene(final Scene pChildScene, final boolean pModalDraw, final boolean pModalUpdate, final boolean pModalTouch) {
		pChildScene.mParentScene = this;
		mChildScene = pChildScene;
		mChildSceneModalUpdate = pModalUpdate;
		mChildSceneModalTouch = pModalTouch;
	}

	public void clearChildScene() {
		mChildScene = null;
	}

	/** Takes this scene off its parent. */
	public void back() {
		clearChildScene();
		if (mParentScene != null) {
			mParentScene.clearChildScene();
			mParentScene = null;
		}
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		final Scene childScene = mChildScene;
		if (childScene == null || !mChildSceneModalUpdate) {
			super.onManagedUpdate(pSecondsElapsed);
		}
		if (childScene != null) {
			childScene.onUpdate(pSecondsElapsed);
		}
	}

	public void registerTouchArea(final Shape pTouchArea) {
		mTouchAreas.add(pTouchArea);
	}

	public void setTouchAreaBindingEnabled(final boolean pEnabled) {
		mTouchAreaBindingEnabled = pEnabled;
	}

	public void setOnSceneTouchListener(final IOnSceneTouchListener pListener) {
		mOnSceneTouchListener = pListener;
	}

	public boolean onSceneTouchEvent(final TouchEvent pEvent) {
		final Scene childScene = mChildScene;
		if (childScene != null) {
			if (childScene.onSceneTouchEvent(pEvent)) {
				return true;
			} else if (mChildSceneModalTouch) {
				return false;
			}
		}
		final int pointerID = pEvent.getPointerID();
		if (mTouchAreaBindingEnabled && !pEvent.isActionDown()) {
			final Shape bound = mTouchAreaBindings.get(pointerID);
			if (bound != null) {
				if (pEvent.isActionUp() || pEvent.isActionCancel()) {
					mTouchAreaBindings.remove(pointerID);
				}
				if (onAreaTouched(bound, pEvent)) {
					return true;
				}
			}
		}
		for (int i = mTouchAreas.size() - 1; i >= 0; i--) {
			final Shape area = mTouchAreas.get(i);
			if (area.contains(pEvent.getX(), pEvent.getY()) && onAreaTouched(area, pEvent)) {
				if (mTouchAreaBindingEnabled && pEvent.isActionDown()) {
					mTouchAreaBindings.put(pointerID, area);
				}
				return true;
			}
		}
		return mOnSceneTouchListener != null && mOnSceneTouchListener.onSceneTouchEvent(this, pEvent);
	}

	private static boolean onAreaTouched(final Shape pArea, final TouchEvent pEvent) {
		// A plain offset from the area's position; the real scene also undoes the area's rotation
		// and scale.
		return pArea.onAreaTouched(pEvent, pEvent.getX() - pArea.getX(), pEvent.getY() - pArea.getY());
	}

	public interface IOnSceneTouchListener {
		boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent);
	}
}
