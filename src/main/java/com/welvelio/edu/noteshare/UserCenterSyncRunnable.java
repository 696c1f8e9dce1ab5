/*
 * Uploads the user center's edited profile on a background thread. When the server answers with
 * result "1", it copies the edited fields into the activity's userInfo and refreshes the nickname
 * and avatar URL in preferences. If the avatar changed, it also copies the temporary image over
 * the stored head file and clears the temp folder. Outcomes go to refreshHandler: 1 after all of
 * this succeeds, and 0 for a null reply, any other result, or any exception. An exception partway
 * through leaves whatever was already copied or saved in place.
 */
package com.welvelio.edu.noteshare;

import android.content.SharedPreferences;

import com.welvelio.edu.noteshare.session.AppConfig;
import com.welvelio.edu.noteshare.e.ApiClient;
import com.welvelio.edu.noteshare.util.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.json.JSONObject;

class UserCenterSyncRunnable implements Runnable {
    final UserCenterActivity activity;

    UserCenterSyncRunnable(UserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The new head URL is set before the update call, so the request is built from editedUser
        // with the temp image path in place of the previous value.
        if (activity.avatarChanged) {
            String newHeadUrl = AppConfig.getInstance().getTempImagePath() + activity.avatarHelper.tempImageName;
            activity.editedUser.setHeadUrl(newHeadUrl);
        }
        try {
            String response = ApiClient.getInstance().updateUserInfo(activity.editedUser, 0);
            if (response == null) {
                activity.refreshHandler.sendEmptyMessage(0);
            } else {
                JSONObject jsonObj = new JSONObject(response);
                if ("1".equals(jsonObj.getString("result"))) {
                    // The account goes into the author field. The head URL and head name are not
                    // copied into userInfo here.
                    activity.userInfo.setRealName(activity.editedUser
                            .getRealName());
                    activity.userInfo.setAuthor(activity.editedUser
                            .getAccount());
                    activity.userInfo.setNickName(activity.editedUser
                            .getNickName());
                    activity.userInfo.setEmail(activity.editedUser
                            .getEmail());
                    activity.userInfo.setPhone(activity.editedUser
                            .getPhone());
                    activity.userInfo.setBirthday(activity.editedUser.getBirthday());
                    activity.userInfo.setGender(activity.editedUser
                            .getGender());
                    activity.userInfo.setProvince(activity.editedUser
                            .getProvince());
                    activity.userInfo.setCity(activity.editedUser
                            .getCity());
                    activity.userInfo
                            .setDistrict(activity.editedUser.getDistrict());
                    activity.userInfo.setSchoolName(activity.editedUser
                            .getSchoolName());
                    activity.userInfo.setDescription(activity.editedUser
                            .getDescription());
                    SharedPreferences.Editor prefsEditor = activity.prefs.edit();
                    prefsEditor.putString("loginNickname",
                            activity.editedUser.getNickName());
                    // Otherwise the URL already held by userInfo is written back, since it was not
                    // replaced in this run.
                    if (activity.avatarChanged) { // update new head url explicitly
                        prefsEditor.putString("loginHeadUrl",
                                activity.editedUser.getHeadUrl());
                    } else {
                        prefsEditor.putString("loginHeadUrl",
                                activity.userInfo.getHeadUrl());
                    }
                    prefsEditor.commit();

                    if (activity.avatarChanged) {
                        // Replace with the new head image file:
                        FileOutputStream outStream = new FileOutputStream(
                                AppConfig.getInstance().getRootPath() + "head"
                                        + File.separator
                                        + activity.userInfo.getHeadName());
                        FileInputStream inStream = new FileInputStream(
                                AppConfig.getInstance().getTempImagePath()
                                        + activity.avatarHelper.tempImageName);
                        // Copies in 4096-byte chunks until read returns -1 at end of file, writing
                        // only the bytes actually read on each pass. An exception while copying
                        // skips straight to message 0.
                        byte[] buffer = new byte[4096];
                        while (true) {
                            int read = inStream.read(buffer);
                            if (read == -1)
                                break;
                            outStream.write(buffer, 0, read);
                        }
                        outStream.flush();
                        outStream.close();
                        inStream.close();
                        // The temp images are removed only after the copy has finished, because
                        // the copy reads from that folder.
                        FileUtils.deleteRecursive(
                                AppConfig.getInstance().getTempImagePath(), false);
                    }
                    // Success is reported only after the preferences and any avatar file have been
                    // written.
                    activity.refreshHandler.sendEmptyMessage(1);
                } else {
                    activity.refreshHandler.sendEmptyMessage(0);
                }
            }
        } catch (Exception e) {
            // Any exception, whether from JSON parsing or file I/O, is reported as message 0
            // without being logged.
            activity.refreshHandler.sendEmptyMessage(0);
        }
    }
}
