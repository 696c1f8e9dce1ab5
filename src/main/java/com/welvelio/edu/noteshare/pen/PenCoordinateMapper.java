/*
 * Maps raw pen coordinates to view pixels: setBounds sets the pen range and orientation,
 * updateScale derives per-axis factors from the view size, and toScreenX/Y subtract the minimum
 * and scale.
 */
package com.welvelio.edu.noteshare.pen;

import java.io.Serializable;

public class PenCoordinateMapper implements Serializable {

	// 点笔的原始坐标范围
	public float nominalWidth = 13000; 
	public float nominalHeight = 11000; 
	
	// 实际电子纸横向和纵向范围对应于坐标,横向为1,纵向为2
	public float minX = - 5500, minY = 0, maxX = 7500, maxY = 11000;
	public int orientation = 1;

	// 比例
	private float scaleX = 1, scaleY = 1;
	

	public PenCoordinateMapper() {
		updateOrientation();
	}
	
	/**
	 * 更新屏幕旋转
	 * */
	public void updateOrientation() {
		// The defaults give (-13000)*(-11000) > 0, so orientation 1; one reversed axis or a
		// zero-length range gives 2.
		if ((minX - maxX) * (minY - maxY) > 0) {
			orientation = 1;
		} else {
			orientation = 2;
		}
	}
	
	/**
	 * 更新比例
	 * */
	public void updateScale(float width, float height) {
		if (orientation == 1) { 
			scaleX = width / (maxX - minX);
			scaleY = height / (maxY - minY);
		} else {
			scaleX = height / (maxX - minX);
			scaleY = width / (maxY - minY);
		}
	}
	
	/**
	 * 设置坐标范围
	 * */
	public void setBounds(float minX, float minY, float maxX, float maxY) {
		this.minX = minX;
		this.minY = minY;
		this.maxX = maxX;
		this.maxY = maxY;
		updateOrientation();
	}
	
	/**
	 * 获取 x 
	 * */
	public float toScreenX(long x) {
		// With the default bounds and a width of 1300, scaleX is 0.1, so x = 0 maps to 550.
		return (x - minX) * scaleX;
	}
	
	public float toScreenY(long y) {
		return (y - minY) * scaleY;
	}
}
