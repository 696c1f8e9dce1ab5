/*
 * Logs in on a background thread and stores the returned user locally. On result "1" it builds a
 * NoteDetail from the "data" object, replaces that user's row in T_USER in one batch, sets the
 * current user and saves the head URL and nickname to preferences. Every outcome ends in a message
 * to the activity's handler. What 1 carries the success text, and what 2 carries a failure text
 * chosen by the result code. The pendingLogin and loggedIn flags are raised before the request and
 * are not reset here.
 */
package com.welvelio.edu.noteshare;

import android.content.SharedPreferences;
import android.os.Message;

import com.welvelio.edu.noteshare.e.ApiClient;
import com.welvelio.edu.noteshare.database.DatabaseUtil;
import com.welvelio.edu.noteshare.model.NoteDetail;
import com.welvelio.edu.noteshare.session.AppConfig;
import com.welvelio.edu.noteshare.util.DateUtils;

import org.json.JSONArray;
import org.json.JSONObject;

class LoginThread extends Thread {
   LoginThread(LoginActivity activity) {
      this.activity = activity;
   }

   LoginActivity activity;
   
   /**
    * Holds the outcome of the local batch write. A false value sends the network-failure message
    * even though the server accepted the login.
    */
   private boolean success;
   
   // Doubles single quotes so a value can sit inside a SQL string literal
   private static String sqlText(Object value) {
      // For example, O'Neil becomes O''Neil. A null value becomes the four-letter text null,
      // because String.valueOf is used.
      return String.valueOf(value).replace("'", "''");
   }
   
   @Override
   public void run() {
	   // Both flags are set before the network call, so the activity sees a login in progress even
	   // if the request then fails.
	   activity.pendingLogin = true;
	   activity.loggedIn = true;
      try {
         String result = ApiClient.getInstance().login(activity.phone, activity.pwd);

         // A null response is thrown as an exception so that it shares the catch path and its
         // network-failure message.
         if (result == null) {
        	 throw new Exception(activity.mRes.getString(R.string.text_login_failure_check_network));
         } else {
            JSONObject json = new JSONObject(result);
            // getString throws when "result" is missing, which also lands in the catch.
            String resultValue = json.getString("result");
            if ("1".equals(resultValue)) {
               JSONObject datas = json.getJSONObject("data");
               NoteDetail detail = new NoteDetail();
               detail.setId(datas.getString("uid"));
               detail.setUserType(datas.getString("utype"));
               detail.setAuthor(datas.getString("username"));
               detail.setNickName(datas.getString("nickname"));
               detail.setHeadUrl(datas.getString("head"));
               detail.setRealName(datas.getString("name"));
               detail.setGender(datas.getString("sex"));
               detail.setDescription(datas.getString("description"));
               detail.setBirthday(datas.getString("bir"));
               detail.setPhone(datas.getString("mobile"));
               detail.setEmail(datas.getString("email"));
               // "vip" is read as seconds and scaled to milliseconds, so 1700000000 becomes the
               // string 1700000000000. It is stored as the upload time and written to
               // EXPIRATIONDATE below.
               detail.setUploadTime(datas.getLong("vip")*1000 + "");
               detail.setRegisterTime(datas.getString("regtime"));
               detail.savePassword(activity.pwd);
               
               // Each resource is prefixed with a comma, so ["a","b"] becomes ",a,b". An empty
               // array leaves the empty string.
               JSONArray resourceArray = datas.getJSONArray("resources");
               String resources = "";
               for (int i = 0; i < resourceArray.length(); i ++) {
            	   resources = resources + "," + resourceArray.getString(i);
               }
               detail.setResources(resources);
               detail.setHeadName(DateUtils.getCurrentTimeMillis()+".pdt");
               
               String[] sqls = new String[2];

               // Deleting before inserting replaces any earlier row for this user id, so repeated
               // logins keep one row per user.
               String deleteSql = "delete from T_USER where USER_ID='" + sqlText(detail.getId()) + "'";
               // Province, city, district, school and the social ids are not set from the
               // response, so they carry whatever a new NoteDetail holds. LOGIN_TIME takes the
               // current date-time directly.
               String insertSql = "insert into T_USER(USER_ID,USER_NAME,USER_PWD,REAL_NAME,HEAD_URL,HEAD_NAME,"
                     + "USER_SEX,PROVINCE,CITY,DISTRICT,SINA_UID,TXWB_ID,QQ_ID,SCHOOL_NAME,DESCRIPTION,"
                     + "EMAIL,MOBILE,BORNDATE,RESOURCES,REGTIME,EXPIRATIONDATE,USERTYPE,LOGIN_TIME)"
                     + " values('"+ sqlText(detail.getId()) +"','"+ sqlText(activity.phone) +"','"
                     + sqlText(activity.pwd) +"','"+ sqlText(detail.getRealName())+"','" + sqlText(detail.getHeadUrl())+"','"
                     + sqlText(detail.getHeadName())+"','"+ sqlText(detail.getGender())+"','"+ sqlText(detail.getProvince())+"','"
                     + sqlText(detail.getCity())+"','"+ sqlText(detail.getDistrict())+"','"+ sqlText(detail.getSinaUid())+"','"
                     + sqlText(detail.getTxwbId())+"','"+ sqlText(detail.getQqId())+"','"+ sqlText(detail.getSchoolName())+"','"
                     + sqlText(detail.getDescription())+"','" + sqlText(detail.getEmail())+"','"+ sqlText(detail.getPhone())+"','"
                     + sqlText(detail.getBirthday())+"','" + sqlText(detail.getResources())+"','"+ sqlText(detail.getRegisterTime())+"','"
                     + sqlText(detail.getUploadTime())+"','"+ sqlText(detail.getUserType())+"','" + DateUtils.getCurrentDateTime()+"')";

               sqls[0] = deleteSql;
               sqls[1] = insertSql;
               
               // Both statements go through a single batch call, and its boolean result decides
               // between success and failure below.
               success = DatabaseUtil.executeSqlBatch(sqls);
               
               if (!success) {
            	   Message msg = activity.mHandler.obtainMessage();
            	   msg.what = 2;
            	   msg.obj = activity.mRes.getString(R.string.text_login_failure_check_network);
            	   activity.mHandler.sendMessage(msg);
               } else {
            	   // The current user and the saved preferences are updated only after the local
            	   // write succeeds.
            	   AppConfig.getInstance().setCurrentUser(detail);
            	   
            	   SharedPreferences.Editor editor = activity.prefs.edit();
                   editor.putString("loginHeadUrl", detail.getHeadUrl());
                   editor.putString("loginNickname", detail.getNickName());
                   editor.commit();
                   
            	  Message msg = activity.mHandler.obtainMessage();
            	  msg.what = 1;
            	  msg.obj = activity.mRes.getString(R.string.text_login_success);
            	  activity.mHandler.sendMessage(msg);
               }
            } else if("401".equals(resultValue)) {
            	Message msg = activity.mHandler.obtainMessage();
            	msg.what = 2;
            	msg.obj = activity.mRes.getString(R.string.text_login_failure);
            	activity.mHandler.sendMessage(msg);
            } else if("402".equals(resultValue)) {
            	Message msg = activity.mHandler.obtainMessage();
            	msg.what = 2;
            	msg.obj = activity.mRes.getString(R.string.text_login_failure_user_not_exist);
            	activity.mHandler.sendMessage(msg);
            } else {
            	Message msg = activity.mHandler.obtainMessage();
          	  	msg.what = 2;
          	  	msg.obj = activity.mRes.getString(R.string.text_login_failure_check_network);
          	  	activity.mHandler.sendMessage(msg);
            }
         }
      } catch (Exception e) {
    	  e.printStackTrace();
    	  // Any exception, including JSON errors and the null-response throw, ends in message 2
    	  // with the network-failure text. obtainMessage(2, obj) builds the same message as the
    	  // explicit steps above.
    	  activity.mHandler.obtainMessage(2, activity.mRes.getString(R.string.text_login_failure_check_network)).sendToTarget();
      }
   }
}
