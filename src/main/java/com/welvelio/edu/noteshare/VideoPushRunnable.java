/*
 * Posted to the main looper by VideoPushReceiver, it passes the message's custom field to the
 * video activity's onPushMessage.
 */
package com.welvelio.edu.noteshare;

class VideoPushRunnable implements Runnable {
    final VideoPushReceiver owner;
    private final com.umeng.message.b.a_2 message;

    VideoPushRunnable(VideoPushReceiver owner, com.umeng.message.b.a_2 message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        owner.activity.onPushMessage(message.custom);
    }
}
