/*
 * OK button of AtyPenConnect's error dialog. Pressing it finishes the connect screen, so every
 * error shown there ends the screen once confirmed.
 */
package com.welvelio.edu.noteshare.pen;

import android.content.DialogInterface;

/**
 * Dialog弹出框监听类
 */

class DialogOkListener implements DialogInterface.OnClickListener {
    final AtyPenConnect activity;

    DialogOkListener(AtyPenConnect penConnect) {
        this.activity = penConnect;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        this.activity.finish();
    }
}
