/* Stand-in for AndEngine GLES1's FillResolutionPolicy: the render surface fills its view. */
package org.anddev.andengine.engine.options.resolutionpolicy;

public class FillResolutionPolicy {
}
