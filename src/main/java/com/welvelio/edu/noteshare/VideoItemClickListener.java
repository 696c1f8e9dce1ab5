/*
 * Opens the tapped item from the activity's video list, choosing by type and page count. For items
 * of type "note", a page count of 1 opens NotePlayerActivity with the note under the key "NOTE".
 * Any other count shows the download dialog when online, or sends 15 for the no-network toast.
 * Other types with a page count of 1 open through activity.openVideo. Otherwise they show the
 * download dialog without any network check.
 */
package com.welvelio.edu.noteshare;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.welvelio.edu.noteshare.model.Note;
import com.welvelio.edu.noteshare.player.NotePlayerActivity;
import com.welvelio.edu.noteshare.util.FileUtils;

class VideoItemClickListener implements AdapterView.OnItemClickListener {
    final VideoActivity activity;
    VideoItemClickListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The adapter position is used directly as an index into videoList, so the two must stay
        // in the same order.
        Note currentNote = (Note) activity.videoList
                .get(position);
        if ("note".equals(currentNote.getType())) {
            if (currentNote.getPageNum() == 1) {
                Intent intent = new Intent(activity,
                        NotePlayerActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("NOTE", currentNote);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            } else {
                if (!FileUtils.isNetworkConnected(activity
                        .getApplicationContext())) { // no network
                    activity.uiHandler
                            .sendEmptyMessage(15);
                } else {
                    activity.downloadDialog
                            .setVideo(currentNote,
                                    "PERSONAL");
                    activity.downloadDialog.show();
                }
            }
        } else {
            if (currentNote.getPageNum() == 1) {
                activity.openVideo(
                        (Note) activity.videoList.get(position),
                        "PERSONAL", false);
            } else {
                activity.downloadDialog
                        .setVideo(currentNote,
                                "PERSONAL");
                activity.downloadDialog.show();
            }
        }
    }
}
