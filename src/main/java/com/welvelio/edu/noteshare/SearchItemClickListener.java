/*
 * Opens the tapped search result. Rows with page number 1 open directly: notes in the note player,
 * with the Note passed as the serializable "NOTE" extra, and other types through openVideo with
 * "PERSONAL". Any other page number shows the download dialog for that row instead.
 */
package com.welvelio.edu.noteshare;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.welvelio.edu.noteshare.model.Note;
import com.welvelio.edu.noteshare.player.NotePlayerActivity;

class SearchItemClickListener implements AdapterView.OnItemClickListener {
   SearchItemClickListener(VideoSearchActivity activity) {
      this.activity = activity;
   }
   
   VideoSearchActivity activity;

   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	   final Note note = (Note) activity.resultList.get(position);
	  if(note.getPageNum() == 1){
		  if("note".equals(note.getType())){
			  Intent intent = new Intent(activity, NotePlayerActivity.class);
	           Bundle mbundle = new Bundle();
	           mbundle.putSerializable("NOTE", note);
	           intent.putExtras(mbundle);
			   activity.startActivity(intent); 
		  }else{
			   activity.openVideo(note, "PERSONAL", false);
		  }
		 
	  }else{
			// Show popup
		  activity.downloadDialog.setVideo(note, "PERSONAL");
		  activity.downloadDialog.show();
	  }
   }

}
