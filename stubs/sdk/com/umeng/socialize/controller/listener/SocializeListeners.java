/*
 * Stand-in for the share SDK's listeners (SocializeListeners). SnsPostListener: onStart() when a share starts,
 * onComplete(platform, status, entity) when it ends (200 = shared).
 */
package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;

public class SocializeListeners {
	public interface SnsPostListener {
		void onStart();

		void onComplete(SHARE_MEDIA platform, int status, SocializeEntity entity);
	}
}
