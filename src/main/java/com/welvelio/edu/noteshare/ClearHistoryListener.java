/*
 * Clears the search history on click. It empties the in-memory list and string, refreshes the
 * adapter, overwrites the saved "historyStr" preference with an empty string and hides the history
 * container.
 */
package com.welvelio.edu.noteshare;

import android.content.SharedPreferences;
import android.view.View;

class ClearHistoryListener implements View.OnClickListener {
   ClearHistoryListener(VideoSearchActivity activity) {
      this.activity = activity;
   }
   
   VideoSearchActivity activity;

   public void onClick(View v) {
      activity.historyItems.clear();
      activity.historyStr = "";
      activity.historyAdapter.notifyDataSetChanged();
      SharedPreferences.Editor editor = activity.preferences.edit();
      editor.putString("historyStr", "");
      editor.commit();
      
      activity.historyContainer.setVisibility(View.INVISIBLE);
   }
}
