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
        if (activity.avatarChanged) {
            String newHeadUrl = AppConfig.getInstance().getTempImagePath() + activity.avatarHelper.tempImageName;
            activity.editedUser.setMajor(newHeadUrl);
        }
        try {
            String response = ApiClient.getInstance().updateUserInfo(activity.editedUser, 0);
            if (response == null) {
                activity.refreshHandler.sendEmptyMessage(0);
            } else {
                JSONObject jsonObj = new JSONObject(response);
                if ("1".equals(jsonObj.getString("result"))) {
                    activity.userInfo.setCollege(activity.editedUser
                            .getCollege());
                    activity.userInfo.setAuthor(activity.editedUser
                            .getAuthor());
                    activity.userInfo.setPublisher(activity.editedUser
                            .getPublisher());
                    activity.userInfo.setCoverImage(activity.editedUser
                            .getCoverImage());
                    activity.userInfo.setEdition(activity.editedUser
                            .getEdition());
                    activity.userInfo.setIsbn(activity.editedUser.getIsbn());
                    activity.userInfo.setCategory(activity.editedUser
                            .getCategory());
                    activity.userInfo.setKeywords(activity.editedUser
                            .getKeywords());
                    activity.userInfo.setSummary(activity.editedUser
                            .getSummary());
                    activity.userInfo
                            .setRemarks(activity.editedUser.getRemarks());
                    activity.userInfo.setNotice(activity.editedUser
                            .getNotice());
                    activity.userInfo.setReference(activity.editedUser
                            .getReference());
                    SharedPreferences.Editor prefsEditor = activity.prefs.edit();
                    prefsEditor.putString("loginNickname",
                            activity.editedUser.getPublisher());
                    if (activity.avatarChanged) { // update new head url explicitly
                        prefsEditor.putString("loginHeadUrl",
                                activity.editedUser.getMajor());
                    } else {
                        prefsEditor.putString("loginHeadUrl",
                                activity.userInfo.getMajor());
                    }
                    prefsEditor.commit();

                    if (activity.avatarChanged) {
                        // Replace with the new head image file:
                        FileOutputStream outStream = new FileOutputStream(
                                AppConfig.getInstance().getRootPath() + "head"
                                        + File.separator
                                        + activity.userInfo.getSemester());
                        FileInputStream inStream = new FileInputStream(
                                AppConfig.getInstance().getTempImagePath()
                                        + activity.avatarHelper.tempImageName);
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
                        FileUtils.deleteRecursive(
                                AppConfig.getInstance().getTempImagePath(), false);
                    }
                    activity.refreshHandler.sendEmptyMessage(1);
                } else {
                    activity.refreshHandler.sendEmptyMessage(0);
                }
            }
        } catch (Exception e) {
            activity.refreshHandler.sendEmptyMessage(0);
        }
    }
}
