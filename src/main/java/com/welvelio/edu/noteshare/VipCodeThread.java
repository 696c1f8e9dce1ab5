/*
 * Checks the typed VIP code and the network state, then sends the code together with the current
 * user's book name for upgrade. The JSON reply is mapped to a message for the activity's handler.
 * Result "1" sends 0 and "40002" sends 2. A missing result key, "40003", any other code, or any
 * exception sends 1.
 */
package com.welvelio.edu.noteshare;

import android.os.Message;

import com.welvelio.edu.noteshare.e.AccountService;
import com.welvelio.edu.noteshare.util.FileUtils;

import org.json.JSONObject;

class VipCodeThread extends Thread {
    final UpdateVIPActivity activity;

    VipCodeThread(UpdateVIPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // Check parameters:
            String vipCode = activity.codeField.getText().toString().trim();
            if (vipCode == null || "".equals(vipCode)) {
                activity.showToast(R.string.updateVIPNoCode);
                return;
            }
            // Check network connection:
            if (!FileUtils.isNetworkConnected(activity)) {
                activity.showToast(R.string.connectFailed);
                return;
            }
            String response = AccountService.getInstance().upgradeVip(
                    vipCode, activity.currentUser.getBookName());
            JSONObject jsonObject = new JSONObject(response);
            if (!jsonObject.has("result")) {
                activity.handler.sendEmptyMessage(1);
            } else {
                String resultCode = jsonObject.getString("result");
                if ("1".equals(resultCode)) {
                    activity.handler.sendEmptyMessage(0);
                } else if ("40002".equals(resultCode)) {
                    // Message.obtain takes a Message from the pool; setting what to 2 has the same
                    // effect as sendEmptyMessage(2).
                    Message message = Message.obtain();
                    message.what = 2;
                    activity.handler.sendMessage(message);
                } else if ("40003".equals(resultCode)) {
                    Message message = Message.obtain();
                    message.what = 1;
                    activity.handler.sendMessage(message);
                } else {
                    Message message = Message.obtain();
                    message.what = 1;
                    activity.handler.sendMessage(message);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.handler.sendEmptyMessage(1);
        }
    }
}
