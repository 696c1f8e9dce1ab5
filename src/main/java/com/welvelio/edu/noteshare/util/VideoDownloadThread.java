/*
 * Downloads a note's zip from the URL held in its parent id and saves it in the zip folder under
 * its creation time. It then extracts the zip into the note's folder and marks the row downloaded.
 * Handler codes depend on the activity type: 26, 24 and 25 for VideoActivity, and 9, 10 and 11 for
 * VideoSearchActivity, for started, finished and failed. Other activities get no messages. On any
 * failure the zip is deleted, and in every case the files in the zip folder are cleared.
 */
package com.welvelio.edu.noteshare.util;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Handler;

import com.welvelio.edu.noteshare.R;
import com.welvelio.edu.noteshare.VideoActivity;
import com.welvelio.edu.noteshare.VideoSearchActivity;
import com.welvelio.edu.noteshare.database.DatabaseUtil;
import com.welvelio.edu.noteshare.model.Note;
import com.welvelio.edu.noteshare.session.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class VideoDownloadThread extends Thread {

	private Activity activity;
	private Handler handler;

	private Note video = null;
	private Resources resources = null;

	private String zipPath = null;
	/**
	 * Read once when the thread is built. The creation time is appended directly, so the path must
	 * end with a separator.
	 */
	private String downloadDir=AppConfig.getInstance().getNoteRootDir();
	
	public VideoDownloadThread(Activity activity,Note video,Handler handler){
		this.activity=activity;
		this.video=video;
		this.handler=handler;
		this.resources=this.activity.getResources();
	}
	 
	public void run() {
		InputStream in = null;
		OutputStream out=null;
		HttpURLConnection connection=null;
		File file = null;

		try {		
			URL url = new URL(video.getParentId());
			connection = (HttpURLConnection)url.openConnection();
			connection.setConnectTimeout(15000);
			connection.setUseCaches(false);
			connection.setDoInput(true);

			in = connection.getInputStream();
			
			zipPath =AppConfig.getInstance().getZipDir()+video.getCreateTime()+".zip";
			file=new File(zipPath);
			out = new FileOutputStream(file);
	
			
			byte[] buffer = new byte[4096];
			int count = 0;
			// The start message goes out only after the connection's input stream has opened.
			if(activity instanceof VideoActivity) handler.sendEmptyMessage(26);
			else if(activity instanceof VideoSearchActivity) handler.sendEmptyMessage(9);
			while ((count = in.read(buffer)) != -1) {
			     out.write(buffer, 0, count);
			}
			out.flush();
			
			// The extraction path must end with a separator because unzip concatenates entry names
			// onto it. unzip writes into the note's folder, which a note not yet downloaded lacks.
			new File(downloadDir+video.getCreateTime()).mkdirs();
			boolean isSuccess=FileUtils.unzip(zipPath, downloadDir+video.getCreateTime()+File.separator);
			if(!isSuccess){
				// Removes whatever unzip wrote before it failed.
				FileUtils.deleteRecursive(downloadDir+video.getCreateTime()+File.separator, true);
				throw new Exception(resources.getString(R.string.SaveDataError));
			}
			
			isSuccess=DatabaseUtil.executeSql(
					 "update T_VIDEO set ISDOWNLOAD=1 where VIDEO_ID='"+String.valueOf(video.getNoteId()).replace("'", "''")+"'");
			if(!isSuccess){
				// A failed update also removes the extracted folder, so the files and the row stay
				// in step.
				FileUtils.deleteRecursive(downloadDir+video.getCreateTime()+File.separator, true);
				throw new Exception(resources.getString(R.string.SaveDataError2));
			}
			
			video.setPageNum(1);
			
			if(activity instanceof VideoActivity) handler.sendEmptyMessage(24);
			else if(activity instanceof VideoSearchActivity) handler.sendEmptyMessage(10);
			
		} catch (Exception e) {
			e.printStackTrace();
			if (file!=null) file.delete();
			if(activity instanceof VideoActivity) handler.sendEmptyMessage(25);
			else if(activity instanceof VideoSearchActivity ) handler.sendEmptyMessage(11);
		} finally {
			 // Passing false deletes the files in the zip folder but leaves its directories, on
			 // success as well as failure.
			 FileUtils.deleteRecursive(AppConfig.getInstance().getZipDir(), false);
			 try
			 {
				 if(out!=null) out.close();
				 if(in!=null) in.close();
			 }catch(Exception ex){}
			 try
			 {
				 // connection is null when the URL could not be opened, and the empty catch
				 // absorbs that.
				 connection.disconnect();
			 }catch(Exception ex){}
		}
	}
}
