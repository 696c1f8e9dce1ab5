/*
 * Posted to the main looper by VideoClaimPushReceiver, it hands one message's custom field to the
 * claim activity's onPushMessage.
 */
package com.welvelio.edu.noteshare;

class VideoClaimPushRunnable implements Runnable {
    final VideoClaimPushReceiver owner;
    private final com.umeng.message.b.a_2 message;

    VideoClaimPushRunnable(VideoClaimPushReceiver owner, com.umeng.message.b.a_2 message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        owner.activity.onPushMessage(message.custom);
    }
}
