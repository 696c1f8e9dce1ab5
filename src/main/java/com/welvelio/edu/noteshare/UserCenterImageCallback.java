/*
 * Sets the avatar view to each loaded bitmap, ignoring the image URL it came from.
 */
package com.welvelio.edu.noteshare;

import android.graphics.Bitmap;

import com.welvelio.edu.noteshare.e.BitmapLoadListener;

class UserCenterImageCallback implements BitmapLoadListener {
    final UserCenterActivity activity;

    UserCenterImageCallback(UserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmapLoaded(String imageUrl, Bitmap bitmap) {
        activity.avatarImage.setImageBitmap(bitmap);
    }
}
