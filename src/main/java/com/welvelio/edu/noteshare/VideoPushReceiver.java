/*
 * Receives custom push messages for the video screen and posts each to the activity's main looper,
 * where VideoPushRunnable forwards its custom field.
 */
package com.welvelio.edu.noteshare;

import android.content.Context;
import android.os.Handler;

class VideoPushReceiver extends com.umeng.message.UmengMessageHandler {
    final VideoActivity activity;
    VideoPushReceiver(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void dealWithCustomMessage(Context context, com.umeng.message.b.a_2 msg) {
        new Handler(activity.getMainLooper())
                .post(new VideoPushRunnable(this, msg));
    }
}
