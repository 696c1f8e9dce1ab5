/*
 * Starts a new search on every non-empty change to the search box and tracks whether the user was
 * adding or deleting text. afterTextChanged stores the text as the current keyword, shows the
 * clear button, swaps the history title for the cancel view and starts a SearchThread. Empty text
 * starts no search. onTextChanged sets inputAdded, which ShowEmptyRunnable reads to decide whether
 * to toast that nothing was found.
 */
package com.welvelio.edu.noteshare;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {
   SearchTextWatcher(VideoSearchActivity activity) {
      this.activity = activity;
      lastLength = 0;
   }
   
   VideoSearchActivity activity;
   
   private int lastLength;

   public void afterTextChanged(Editable s) {
      activity.currentKeyword = s.toString();
      
      if (!("".equals(activity.currentKeyword))) {
    	  activity.clearButton.setVisibility(View.VISIBLE);
    	  activity.clearButton.setEnabled(true);
         
         if (activity.historyTitle.getVisibility() == View.VISIBLE) {
        	 activity.historyTitle.setVisibility(View.GONE);
        	 activity.cancelView.setVisibility(View.VISIBLE);
         }
         
         if("小学".equals(activity.currentKeyword)||"初中".equals(activity.currentKeyword)||"高中".equals(activity.currentKeyword)
         			|| "大学".equals(activity.currentKeyword)||"其他".equals(activity.currentKeyword)){
        	 activity.category = activity.currentKeyword;
         	String categoryName = activity.findCategoryName(activity.currentKeyword);
        	new SearchThread(activity, categoryName).start();
         }else{
        	 activity.category = null;
        	 new SearchThread(activity, activity.currentKeyword).start();
         }
      } 
   }

   public void beforeTextChanged(CharSequence s, int start, int count,
         int after) {
      
   }

   public void onTextChanged(CharSequence s, int start, int before, int count) {
      // Compares this edit's start offset with the previous one. After typing "abc" the last start
      // is 2, so deleting 'c' (start 2) still counts as added. Deleting 'b' next (start 1 < 2)
      // sets inputAdded false.
      if (lastLength > start) {
    	  activity.inputAdded = false;
      } else {
    	  activity.inputAdded = true;
      }
      lastLength = start;
   }

}
