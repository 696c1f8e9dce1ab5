/*
 * Reports a PenConnectState for the pen identified by an address string.
 */
package com.smart.pen.core.listener;

import com.smart.pen.core.type.PenConnectState;

public interface OnPenDataListener {
	 abstract void onPenData(final String address, final PenConnectState state);
}
