/*
 * Delivers decoded PenEvent points to a listener, one per call.
 */
package com.smart.pen.core.listener;

import com.smart.pen.core.model.PenEvent;

public interface OnPointListener {
	 abstract void onPoint(final PenEvent point);
}
