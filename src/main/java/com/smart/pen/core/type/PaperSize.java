/*
 * Paper sizes whose int codes 0 to 5 equal their declaration order.
 */
package com.smart.pen.core.type;

public enum PaperSize {
	NOTHING(0), A4(1), A5(2), A4_horizontal(3), A5_horizontal(4), CUSTOM(5);

	private final int value;

	PaperSize(int value) {
		this.value = value;
	}

	public final int getValue() {
		return value;
	}

	/**
	 * Indexing values() by code works because codes equal ordinals. Codes such as -1 or 6 fall
	 * back to NOTHING.
	 */
	public static PaperSize fromValue(int value) {
		if (value < 0 || value >= PaperSize.values().length) {
			return NOTHING;
		}
		return PaperSize.values()[value];
	}
}
