/*
 * Three pressure grades with codes 0 to 2, set by both parsers from header bytes.
 */
package com.smart.pen.core.type;

public enum PressureLevel {
	NOTHING(0), LOW(1), GOOD(2);

	private final int level;

	PressureLevel(int level) {
		this.level = level;
	}

	public final int getLevel() {
		return level;
	}
}
