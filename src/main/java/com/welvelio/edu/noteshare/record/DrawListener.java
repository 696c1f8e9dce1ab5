/*
 * Callback the drawing view fires after first creating its backing bitmap.
 */
package com.welvelio.edu.noteshare.record;

/**
 * 完成绘制事件
 */
public interface DrawListener {
	void onReady();
}
