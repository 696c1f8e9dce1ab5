package com.smart.pen.core.common;

public enum SceneType {
	/**
	 * Paper width and height in millimetres.
	 */
	A5(148, 210), A5_horizontal(210, 148);

	private final int width;
	private final int height;

	SceneType(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public final int getWidth() {
		return width;
	}

	public final int getHeight() {
		return height;
	}
}
