package com.brasazo.slidelistview;

/**
 * How a row's back view shows while the front view slides: SCROLL moves it in beside the front
 * view, REVEAL leaves it in place under the front view (attrs slideLeftAction, slideRightAction).
 */
public enum SlideAction {
	SCROLL, REVEAL
}
