package com.smart.pen.core.model;

import com.smart.pen.core.type.PressureLevel;

public class PenEvent {
	/**
	 * 笔的坐标
	 */
	public short x;
	public short y;
	/**
	 * flagB: the tip is down; flagC: the second flag bit of the header.
	 */
	public boolean flagB;
	public boolean flagC;
	/**
	 * 压力等级
	 */
	public PressureLevel level;
}
