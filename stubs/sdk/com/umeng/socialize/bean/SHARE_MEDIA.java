/*
 * Stand-in for the share SDK's platform enum (SHARE_MEDIA).
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	EMAIL, WEIXIN, WEIXIN_CIRCLE, QQ, SINA, EVERNOTE
}
