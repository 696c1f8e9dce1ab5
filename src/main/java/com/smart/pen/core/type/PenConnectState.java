package com.smart.pen.core.type;

public enum PenConnectState {
	NOTHING(0), CONNECTING(1), CONNECTED(2), DISCONNECTED(3), CONNECT_FAIL(4), CONNECT_FAIL_PERMISSION(5), SERVICES_FAIL(6);

	private final int value;

	PenConnectState(int value) {
		this.value = value;
	}

	public final int getValue() {
		return value;
	}

	/**
	 * An unknown code gives NOTHING.
	 */
	public static PenConnectState fromCode(int code) {
		for (PenConnectState state : values()) {
			if (state.value == code) {
				return state;
			}
		}
		return NOTHING;
	}
}
