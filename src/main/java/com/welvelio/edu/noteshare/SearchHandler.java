/*
 * Main-thread dispatcher for the video search screen, keyed on msg.what. Messages 0 and 1 start a
 * SearchThread for a pending keyword or category, 4 records a finished search in the saved history
 * and 5 opens the editor for the selected video. Codes 7 through 11, 22, 15, 20 and 23 drive
 * upload, download and sharing of the selected video around a loading dialog. Sharing paths are
 * gated on AppSettings.shareLimited, and codes not listed do nothing.
 */
package com.welvelio.edu.noteshare;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.welvelio.edu.noteshare.e.VideoUploader;
import com.welvelio.edu.noteshare.session.AppSettings;
import com.welvelio.edu.noteshare.ui.LoadingDialog;
import com.welvelio.edu.noteshare.util.VideoDownloadThread;
import com.welvelio.edu.share.activity.VideoShareActivity;

class SearchHandler extends Handler {
   SearchHandler(VideoSearchActivity activity) {
      this.activity = activity;
   }

   VideoSearchActivity activity;
   
   /**
    * Holds the name resolved in case 0; no other case reads it.
    */
   String keyword;
   
   @Override
   public void handleMessage(Message msg) {
      switch (msg.what) {
      case 0:
    	  // The search runs on the result of findCategoryName, not the raw text. pendingKeyword is
    	  // cleared after the thread starts, so a later message 0 does not repeat it.
    	  keyword = activity.findCategoryName(activity.pendingKeyword);
         new SearchThread(activity, keyword).start();
         activity.pendingKeyword = "";
         break;
      case 1:
         activity.searchInput.setText(activity.pendingCategory);
         
         // The five fixed category labels are searched by their resolved name and remembered in
         // activity.category. Any other text is searched as typed and clears category, which case
         // 4 reads later.
         if("小学".equals(activity.pendingCategory)||"初中".equals(activity.pendingCategory)||"高中".equals(activity.pendingCategory)
      			|| "大学".equals(activity.pendingCategory)||"其他".equals(activity.pendingCategory)){
        	activity.category = activity.pendingCategory;
        	 String categoryName = activity.findCategoryName(activity.pendingCategory);
            new SearchThread(activity, categoryName).start();
         }else{
        	 activity.category = null;
        	 new SearchThread(activity, activity.pendingCategory).start(); 
         }
         activity.pendingCategory = "";
         break;
      case 4:
         // After a category search, the category label rather than the typed text is what goes
         // into history.
         if(activity.category != null){
        	 activity.currentKeyword = activity.category;
         }
         // Only new terms enter history. A term already in history, the category list or the
         // recommend list is skipped, so repeated searches add no duplicates. The whole history
         // string is then rewritten to "historyStr".
         if(!activity.historyItems.contains(activity.currentKeyword)
        		 && !activity.categories.contains(activity.currentKeyword) && !activity.recommendList.contains(activity.currentKeyword)){
            activity.addHistory(activity.currentKeyword);
            SharedPreferences.Editor editor = activity.preferences.edit();
            editor.putString("historyStr", activity.historyStr);
            editor.commit();
         }
         break;
      case 5:
         activity.resultAdapter.notifyDataSetChanged();

        	 // Request code 100 tags this editor launch so its result can be matched when it
        	 // returns to the activity.
        	 Intent intent = new Intent(activity, VideoModifyActivity.class);
        	 intent.putExtra("video", activity.selectedVideo);
        	 activity.startActivityForResult(intent, 100);
         break;
      case 6:
         Toast.makeText(activity, R.string.text_dialog_tag_duplicate, Toast.LENGTH_SHORT).show();
         break;
      case 7:
    	  // When sharing is limited, the upload is never started; the adapter is refreshed and the
    	  // method returns at once.
    	  if (AppSettings.shareLimited) {
    		  activity.showToast(activity.resources.getString(R.string.text_share_note_limits));
    		  activity.resultAdapter.notifyDataSetChanged();
    		  return;
  		}
    	  // A new uploader is built on each message 7. It reports to uiHandler and carries the
    	  // selected video's note id.
    	  activity.videoUploader = new VideoUploader(activity.uiHandler, activity);
    	  activity.videoUploader.setVideoId(activity.selectedVideo.getNoteId());
    	  activity.videoUploader.startUpload();
    	  activity.loadingDialog = new LoadingDialog(activity, activity.resources.getString(R.string.text_share_lite_loading_note));
    	  activity.loadingDialog.show();
    	  // A key press on the dialog only dismisses it; the upload started above is not touched
    	  // here.
    	  activity.loadingDialog.setOnKeyListener(new DismissOnKeyListener(this));
         break;
      case 8:
      	if (!AppSettings.shareLimited) {
      		// A "note" type with page number 0 is downloaded first through VideoDownloadThread.
      		// Any other selected video opens the share screen directly. Nothing happens when
      		// sharing is limited or nothing is selected.
      		if (activity.selectedVideo != null && "note".equals(activity.selectedVideo.getType()) && activity.selectedVideo.getPageNum() == 0) {
      			new VideoDownloadThread(activity, activity.selectedVideo, activity.uiHandler).start();
      		} else {
      			if (activity.selectedVideo != null) {
      				Intent lineintent = new Intent(activity.getApplicationContext(), VideoShareActivity.class);
      				lineintent.putExtra("video", activity.selectedVideo);
      				activity.startActivity(lineintent);
      			}
      		}
      	}
         break;
      case 9:
    	  activity.loadingDialog = new LoadingDialog(activity, activity.resources.getString(R.string.text_share_lite_wait));
    	  activity.loadingDialog.show();
         break;
      case 10:
      	// Cases 10 and 11 dismiss the dialog only if it exists and is showing, so a dialog already
      	// closed by a key press is left alone.
      	if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
      		activity.loadingDialog.dismiss();
      	}

      	Intent shareIntent = new Intent(activity, VideoShareActivity.class);
      	shareIntent.putExtra("video", activity.selectedVideo);
      	activity.startActivity(shareIntent);
         break;
      case 11:
      	if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
      		activity.loadingDialog.dismiss();
      	}

      	Toast.makeText(activity, R.string.text_share_note_failure, Toast.LENGTH_SHORT).show();
        break;
      case 22: // 上传成功, 接着分享
      	// Re-enters this handler as message 8, so the download-or-share choice is made only after
      	// the upload has finished.
      	activity.dismissLoading();
      	sendEmptyMessage(8);
        break;
      case 15: // 上传时无网络
      case 20: // 上传失败
      case 23:
      	activity.dismissLoading();
      	// Of the three codes, only 15 gets the duplicate-tag text; 20 and 23 show the
      	// share-failure text.
      	Toast.makeText(activity, msg.what == 15 ? R.string.text_dialog_tag_duplicate : R.string.text_share_note_failure, Toast.LENGTH_SHORT).show();
        break;
      }
   }
}
