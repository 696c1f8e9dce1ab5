/*
 * Applies the download thread's numbered messages to the dialog on the UI thread. 1 sets the bar's
 * maximum, 2 sets its progress, 3 opens the downloaded note and closes the dialog, and 4 shows a
 * failure message.
 */
package com.welvelio.edu.noteshare.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.welvelio.edu.noteshare.R;
import com.welvelio.edu.noteshare.VideoActivity;
import com.welvelio.edu.noteshare.VideoSearchActivity;
import com.welvelio.edu.noteshare.player.NotePlayerActivity;

class DownloadHandler extends Handler {
	final DownloadDialog owner;
	DownloadHandler(DownloadDialog d){
		owner=d;
	}
	@Override
	public void handleMessage(Message msg) {
		// Messages sent before the dialog was dismissed are ignored, so nothing opens after a
		// cancel.
		if (owner.cancelled) {
			return;
		}
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			// maxProgress is the HTTP content length, which is -1 when the server does not send
			// one.
			owner.progressBar.setMax(owner.maxProgress);
			break;
		case 2:
			owner.progressBar.setProgress(owner.progress);
			break;
		case 3:
			// Only VideoActivity and VideoSearchActivity get the note opened. Items of type "note"
			// go to NotePlayerActivity with the Note under the "NOTE" extra. Other types go to the
			// activity's openVideo with true.
			if (owner.activity instanceof VideoActivity) {
				if (!"note".equals(owner.video.getType())) {
					if (owner.activity instanceof VideoActivity) {
						((VideoActivity) owner.activity).openVideo(owner.video, owner.type,
								true);
					}
				} else {
					Intent intent = new Intent(
							owner.activity,
							NotePlayerActivity.class);
					Bundle data = new Bundle();
					data.putSerializable("NOTE", owner.video);
					intent.putExtras(data);
					owner.activity.startActivity(intent);
				}
			} else if (owner.activity instanceof VideoSearchActivity) {
				if (!"note".equals(owner.video.getType())) {
					if (owner.activity instanceof VideoSearchActivity) {
						((VideoSearchActivity) owner.activity).openVideo(
								owner.video, owner.type, true);
					}
				} else {
					Intent intent = new Intent(
							owner.activity,
							NotePlayerActivity.class);
					Bundle data = new Bundle();
					data.putSerializable("NOTE", owner.video);
					intent.putExtras(data);
					owner.activity.startActivity(intent);
				}
			}
			// The dialog is dismissed after success even when the host is neither of the two
			// activities.
			owner.dismiss();
			break;
		case 4:
			// On failure the dialog stays open with the message, and the user closes it with the
			// cancel button.
			if("note".equals(owner.video.getType())){
				owner.messageView
				.setText(R.string.download_note_failed_info);
			}else{
				owner.messageView
				.setText(R.string.download_video_failed_info);
			}
			break;
		}
	}
}
