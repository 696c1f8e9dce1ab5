package com.smart.pen.core.listener;

import com.smart.pen.core.type.LocationType;

public interface OnLocationListener {
	/**
	 * Called with the scene size when the pen's location state changes.
	 */
	abstract void onLocationChanged(final int sceneWidth, final int sceneHeight, final LocationType locationType);
}
