/*
 * Click handler for the scan screen's button. It closes the screen by passing it to
 * ActivityStack's finishAndRemove.
 */
package com.welvelio.edu.noteshare.pen;

import android.view.View;

import com.welvelio.edu.noteshare.fremework.ActivityStack;

/**
 * 扫描界面按钮单击事件
 */
class ScanClickListener implements View.OnClickListener {
    final AtyBTScan activity;

    ScanClickListener(AtyBTScan scan) {
        this.activity = scan;
    }

    @Override
    public void onClick(View view) {

        ActivityStack.getInstance().finishAndRemove(activity);
    }
}
