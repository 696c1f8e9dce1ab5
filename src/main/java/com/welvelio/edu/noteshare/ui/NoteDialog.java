package com.welvelio.edu.noteshare.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.welvelio.edu.noteshare.R;
import com.welvelio.edu.noteshare.record.RecordActivity;
import com.welvelio.edu.noteshare.session.AppSettings;

/**
 * Asks which kind of recording to start, a note or a video, and starts the record screen for
 * result 100, which hands the saved note back to the list. In the portrait note mode only notes
 * can be recorded, as on the home screen.
 */
public class NoteDialog extends Dialog implements View.OnClickListener {
	private final Activity activity;

	public NoteDialog(Activity activity, String title) {
		super(activity, R.style.LoadingDialogStyle);
		this.activity = activity;
		setContentView(R.layout.dialog_note_type);
		((TextView) findViewById(R.id.note_type_title)).setText(title);
		findViewById(R.id.note_type_note).setOnClickListener(this);
		findViewById(R.id.note_type_video).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Any view other than the note button counts as the video choice.
		boolean noteRecord = view.getId() == R.id.note_type_note;
		// The hint is shown and the dialog stays open, so the user can still pick a note.
		if (!noteRecord && AppSettings.portraitMode) {
			Toast.makeText(activity, R.string.switch_hint, Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent(activity, RecordActivity.class);
		// True for a note recording, false for a video.
		intent.putExtra("isNoteRecorde", noteRecord);
		activity.startActivityForResult(intent, 100);
		// The result goes to the activity's onActivityResult, so the dialog can close now.
		dismiss();
	}
}
