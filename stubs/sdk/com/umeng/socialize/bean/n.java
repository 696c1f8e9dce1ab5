/*
 * Stand-in for the share SDK's obfuscated share entity (com.umeng.socialize.bean.n), handed to the listener
 * with each result: the content the share was given (title, text, web URL, image).
 */
package com.umeng.socialize.bean;

public class n {
	public final String title, text, webUrl, image;

	public n(String title, String text, String webUrl, String image) {
		this.title = title;
		this.text = text;
		this.webUrl = webUrl;
		this.image = image;
	}
}
