/*
 * Stand-in for the xUtils response info (ResponseInfo), handed to the callback when the download has been
 * written to its file; the code reads nothing from it.
 */
package com.lidroid.xutils.http;

public class ResponseInfo {
}
