/*
 * Stand-in for the share SDK's share entity (SocializeEntity), handed to the listener with each result: the
 * content the share was given (title, text, web URL, image).
 */
package com.umeng.socialize.bean;

public class SocializeEntity {
	public final String title, text, webUrl, image;

	public SocializeEntity(String title, String text, String webUrl, String image) {
		this.title = title;
		this.text = text;
		this.webUrl = webUrl;
		this.image = image;
	}
}
