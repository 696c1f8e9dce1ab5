/*
 * Stand-in for the obfuscated downloader SDK's response info (com.c.a.d.h), handed to the callback when the
 * download has been written to its file; the code reads nothing from it.
 */
package com.c.a.d;

public class h {
}
