/*
 * Logs in with the activity's saved user name and password on a background thread, maps the JSON
 * reply's data object onto a NoteDetail, and replaces that user's row in the local T_USER table.
 * The session is marked as logged in only after the database batch succeeds; then the current user
 * is set, settings are synced, and the avatar URL and nickname are stored in preferences. The
 * outcome reaches the UI as a message to the activity's start handler. It sends 2 on success and 1
 * on any failure: a null reply, a result other than "1", a failed batch, or any thrown exception.
 */
package com.welvelio.edu.noteshare;

import android.content.SharedPreferences;

import com.welvelio.edu.noteshare.session.AppConfig;
import com.welvelio.edu.noteshare.session.AppSettings;
import com.welvelio.edu.noteshare.database.DatabaseUtil;
import com.welvelio.edu.noteshare.model.NoteDetail;
import com.welvelio.edu.noteshare.e.ApiClient;
import com.welvelio.edu.noteshare.util.DateUtils;

import org.json.JSONArray;
import org.json.JSONObject;

class StartAppLoginThread extends Thread {
    /**
     * Holds the result of the delete-and-insert batch for this run.
     */
    private boolean saved;
    final StartAppActivity activity;

    StartAppLoginThread(StartAppActivity activity) {
        this.activity = activity;
    }

    // Doubles single quotes so values can be embedded in SQL string literals.
    private static String escapeSql(String value) {
        // For example, O'Brien becomes O''Brien. A null value is passed through, and string
        // concatenation below then writes it as the letters null between the quotes.
        return value == null ? null : value.replace("'", "''");
    }

    @Override
    public void run() {
        try {
            // Cleared at the start of each attempt; nothing in this method sets it back.
            AppSettings.loginStateFlag = false;
            // Perform the actual login.
            String response = ApiClient.getInstance().login(activity.savedUserName,
                    activity.savedPassword);
            // A null reply is turned into an exception so the catch block reports it as message 1,
            // like every other error.
            if (response == null) {
                throw new Exception(activity.getResources().getString(
                        R.string.loginFailed));
            }
            JSONObject jsonObj = new JSONObject(response);
            // A missing result key makes getString throw, which also ends in message 1 through the
            // catch block.
            if (!"1".equals(jsonObj.getString("result"))) {
                activity.startHandler.sendEmptyMessage(1);
            } else {
                // Every field below is read with getString or getLong, so any missing key aborts
                // the whole login through the catch block before anything is saved.
                JSONObject dataObj = jsonObj.getJSONObject("data");
                NoteDetail note = new NoteDetail();
                note.setId(dataObj.getString("uid"));
                note.setUserType(dataObj.getString("utype"));
                note.setAuthor(dataObj.getString("username"));
                note.setNickName(dataObj.getString("nickname"));
                note.setHeadUrl(dataObj.getString("head"));
                note.setRealName(dataObj.getString("name"));
                note.setGender(dataObj.getString("sex"));
                note.setDescription(dataObj.getString("description"));
                note.setBirthday(dataObj.getString("bir"));
                note.setPhone(dataObj.getString("mobile"));
                note.setEmail(dataObj.getString("email"));
                long vip_time = dataObj.getLong("vip");
                // The server value is treated as seconds, so 90 becomes "90000". It is stored as
                // the upload time and later written to the EXPIRATIONDATE column.
                note.setUploadTime(String.valueOf(vip_time * 1000)); // vip time in milliseconds
                note.setRegisterTime(dataObj.getString("regtime")); // register time
                // The password kept is the one the activity saved for this login, not anything
                // taken from the reply.
                note.savePassword(activity.savedPassword);
                JSONArray resourceArray = dataObj.getJSONArray("resources");
                String resources = "";
                // For ["a","b"] the result is ",a,b"; an empty array leaves the empty string.
                for (int i = 0; i < resourceArray.length(); i++) {
                    // Collect the resources as a comma-prefixed list:
                    resources += "," + resourceArray.getString(i);
                }
                note.setResources(resources);
                note.setHeadName(String.valueOf(DateUtils.getCurrentTimeMillis())
                        + ".pdt");

                // Deleting any existing row for this USER_ID in the same batch as the insert means
                // a repeated login replaces the row instead of adding a second one.
                String removeSql = "delete from T_USER where USER_ID='"
                        + escapeSql(note.getId()) + "'";
                // Values follow the column order exactly. Province, city, district, the social IDs
                // and school name are not set in this method, so they hold whatever a fresh
                // NoteDetail returns. LOGIN_TIME is the only value not passed through escapeSql.
                String insertSql = "insert into T_USER(USER_ID,USER_NAME,USER_PWD,REAL_NAME,HEAD_URL,HEAD_NAME,USER_SEX,"
                        + "PROVINCE,CITY,DISTRICT,SINA_UID,TXWB_ID,QQ_ID,SCHOOL_NAME,DESCRIPTION,EMAIL,MOBILE,BORNDATE,"
                        + "RESOURCES,REGTIME,EXPIRATIONDATE,USERTYPE,LOGIN_TIME) values(" + "'"
                        + escapeSql(note.getId()) + "','" + escapeSql(activity.savedUserName)
                        + "','" + escapeSql(activity.savedPassword) + "','" + escapeSql(note.getRealName())
                        + "','" + escapeSql(note.getHeadUrl()) + "','" + escapeSql(note.getHeadName()) + "','"
                        + escapeSql(note.getGender()) + "','" + escapeSql(note.getProvince()) + "','"
                        + escapeSql(note.getCity()) + "','" + escapeSql(note.getDistrict()) + "','"
                        + escapeSql(note.getSinaUid()) + "','" + escapeSql(note.getTxwbId()) + "','"
                        + escapeSql(note.getQqId()) + "','" + escapeSql(note.getSchoolName()) + "','"
                        + escapeSql(note.getDescription()) + "','" + escapeSql(note.getEmail())
                        + "','" + escapeSql(note.getPhone()) + "','" + escapeSql(note.getBirthday())
                        + "','" + escapeSql(note.getResources()) + "','"
                        + escapeSql(note.getRegisterTime()) + "','" + escapeSql(note.getUploadTime()) + "','"
                        + escapeSql(note.getUserType()) + "','" + DateUtils.getCurrentDateTime()
                        + "')";
                String[] sqlList = new String[]{removeSql, insertSql};
                saved = DatabaseUtil.executeSqlBatch(sqlList);
                // A failed batch leaves the session flags, current user and preferences untouched.
                if (!saved) {
                    activity.startHandler.sendEmptyMessage(1);
                    return;
                }
                // Set the flag verifying that login succeeded:
                AppSettings.isLoggedIn = true;
                AppConfig.getInstance().setCurrentUser(note);
                activity.syncUserSettings();
                // Store head image url and nickname in the preferences:
                SharedPreferences.Editor prefsEditor = activity.preferences.edit();
                prefsEditor.putString("loginHeadUrl", note.getHeadUrl());
                prefsEditor.putString("loginNickname", note.getNickName());
                // commit() writes synchronously; this already runs on a background thread.
                prefsEditor.commit();
                // Message 2 is sent only after the database, session state and preferences have
                // all been updated.
                activity.startHandler.sendEmptyMessage(2);
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.startHandler.sendEmptyMessage(1);
        }
    }
}
