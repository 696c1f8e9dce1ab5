/*
 * Public class with no fields or methods; it holds no state.
 */
package com.smart.pen.core.listener;

public class PenCallbackHub {
}
