/*
 * Stand-in for the share SDK's obfuscated platform enum (com.umeng.socialize.bean.h).
 */
package com.umeng.socialize.bean;

public enum h {
	EMAIL, WEIXIN, WEIXIN_CIRCLE, QQ, SINA, EVERNOTE
}
