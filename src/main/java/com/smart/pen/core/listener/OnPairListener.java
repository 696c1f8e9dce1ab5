/*
 * Receives two PenEvent points and a LocationType result from the pairing step.
 */
package com.smart.pen.core.listener;

import com.smart.pen.core.model.PenEvent;
import com.smart.pen.core.type.LocationType;

public interface OnPairListener {
	/**
     * 圆点配对结果变更时被调用
     */

   void onPairResult(final PenEvent lastPointA, final PenEvent lastPointB,
           final LocationType locationSize);
}
