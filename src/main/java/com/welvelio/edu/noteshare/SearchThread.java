/*
 * Runs one local video search on a background thread and hands the rows to the main thread. The
 * constructor registers the thread as the activity's current search, so when searches overlap only
 * the latest one's rows reach the shared result list. run queries T_VIDEO for names or keys
 * containing the keyword and converts each row into a Note. It then posts ShowResultsRunnable or
 * ShowEmptyRunnable to uiHandler, and both call showResults first.
 */
package com.welvelio.edu.noteshare;

import com.welvelio.edu.noteshare.database.DatabaseUtil;
import com.welvelio.edu.noteshare.model.Note;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class SearchThread extends Thread {
   public SearchThread(VideoSearchActivity activity, String keyword) {
	   this.activity = activity;
      this.keyword = keyword;
      // Registering before start means a newer search replaces this one as current the moment it
      // is constructed.
      activity.searchThread = this;
   }

   VideoSearchActivity activity;
   
   private boolean running = true;

   private String keyword;

   /** This search's rows, built here and shown on the main thread. */
   List results = new ArrayList();

   /** On the main thread: shows this search's rows, unless a later search has started. */
   boolean showResults() {
      // A stale thread returns false, and its runnable then skips all view changes.
      if (activity.searchThread != this) {
         return false;
      }
      // Copying into resultList on the main thread keeps the adapter's list unchanged while a
      // background query runs.
      activity.resultList.clear();
      activity.resultList.addAll(results);
      return true;
   }

   @Override
   public void run() {
      // The body runs once, because running is cleared at the end of the first pass.
      while (running) {
         // Quotes in the keyword are doubled so it stays inside the SQL string literal
         String safeKeyword = keyword == null ? null : keyword.replace("'", "''");
         // A null keyword is concatenated as the text null, giving like '%null%'. Newest rows come
         // first, and ties go to the higher VIDEO_ID.
         String sql = "select VIDEO_ID,VIDEO_NAME,VIDEO_PATH,VIDEO_VOICE,"
               + "VIDEO_TEXT,VIDEO_TYPE,VIDEO_TIME,KEYS,SCREENSHOT_L,SCREENSHOT_M,SCREENSHOT_S,"
               + "ISUPLOAD,ZIP_URL,WEB_URL,VIDEO_PAGES,NOTEIMAGES,ISDOWNLOAD,CREATE_TIME,VIDEO_FILES"
               + " from T_VIDEO where VIDEO_NAME like '%" + safeKeyword + "%' or KEYS like '%" + safeKeyword + "%'"
               + " order by CREATE_TIME desc,VIDEO_ID desc";
         List<Map<String, String>> videoList = DatabaseUtil.queryList(sql);
         
         if (videoList != null && videoList.size() > 0) {
            int size = videoList.size();
            for (int i =0; i < size; i ++) {
               Map<String, String> tmp = videoList.get(i);
               Note video = new Note();
               
               video.setNoteId(tmp.get("VIDEO_ID"));
               video.setTitle(tmp.get("VIDEO_NAME"));
               video.setCreateTime(tmp.get("VIDEO_PATH"));
               video.setDirName(tmp.get("VIDEO_VOICE"));
               video.setUpdateTime(tmp.get("VIDEO_TEXT"));
               video.setType(tmp.get("VIDEO_TYPE"));
               video.setCreator(tmp.get("KEYS"));
               video.setTags(tmp.get("VIDEO_TIME"));
               video.setPreview(tmp.get("SCREENSHOT_L"));
               video.setThumbnailUrl(tmp.get("SCREENSHOT_M"));
               video.setPdfUrl(tmp.get("SCREENSHOT_S"));
               video.setCategory(tmp.get("CREATE_TIME"));
               video.setParentId(tmp.get("ZIP_URL"));
               video.setOwnerId(tmp.get("WEB_URL"));
               video.setOwnerName(tmp.get("NOTEIMAGES"));
               // Integer.parseInt throws on a null or non-numeric VIDEO_PAGES, ISUPLOAD or
               // ISDOWNLOAD value. Nothing here catches it, so the thread ends without posting
               // either runnable.
               video.setPageCount(Integer.parseInt(tmp.get("VIDEO_PAGES")));
               video.setFileSize(tmp.get("VIDEO_FILES"));
               video.setViewCount(Integer.parseInt(tmp.get("ISUPLOAD")));
               video.setPageNum(Integer.parseInt(tmp.get("ISDOWNLOAD")));
               
               results.add(video);
            }
         }
         
         // A null or empty query result leaves results empty and takes the empty path.
         if (results.size() > 0) {
        	 activity.uiHandler.post(new ShowResultsRunnable(this));
         } else {
        	 activity.uiHandler.post(new ShowEmptyRunnable(this));
         }
         
         running = false;
      }
   }
}
