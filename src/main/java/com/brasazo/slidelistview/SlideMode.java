package com.brasazo.slidelistview;

/**
 * Which sides of a row can be slid open (attr slideMode): LEFT shows the left back view by a
 * swipe to the right, RIGHT the right back view by a swipe to the left.
 */
public enum SlideMode {
	NONE, LEFT, RIGHT, BOTH;

	boolean allowsLeft() {
		return this == LEFT || this == BOTH;
	}

	boolean allowsRight() {
		return this == RIGHT || this == BOTH;
	}
}
