/*
 * Two-button confirmation dialog whose message, button labels and click actions are chosen by the
 * runtime type of the host activity. For a MenuActivity host they also depend on the action
 * string. onCreate fills in the texts and wires both buttons to onClick, which runs the
 * host-specific step and then dismisses. The instanceof chains in both methods are checked in
 * order, so the first matching host type wins.
 */
package com.welvelio.edu.noteshare.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.welvelio.edu.noteshare.LoginActivity;
import com.welvelio.edu.noteshare.R;
import com.welvelio.edu.noteshare.StartAppActivity;
import com.welvelio.edu.noteshare.UserCenterActivity;
import com.welvelio.edu.noteshare.VideoModifyActivity;
import com.welvelio.edu.noteshare.adapter.NotePagerAdapter;
import com.welvelio.edu.noteshare.fremework.ActivityStack;
import com.welvelio.edu.noteshare.model.Note;
import com.welvelio.edu.noteshare.player.NotePlayerActivity;
import com.welvelio.edu.noteshare.player.VideoPlayerActivity;
import com.welvelio.edu.noteshare.record.RecordActivity;
import com.welvelio.edu.noteshare.record.RecordSession;
import com.welvelio.edu.noteshare.util.FileUtils;
import com.special.ResideMenus.MenuActivity;

public class ConfirmDialog extends Dialog implements android.view.View.OnClickListener {
	
	private TextView messageView;
	private TextView firstButton;
	private TextView secondButton;
	Activity activity;
	private Note noteBean;
	/**
	 * Selects a variant: "logout" for MenuActivity and "no_record" for RecordActivity, while for
	 * StartAppActivity it is the text appended to the update message.
	 */
	private String action;

	public ConfirmDialog(Activity activity, Note note,String action) {
		super(activity, R.style.DialogTheme2);
		this.activity = activity;
		this.noteBean = note;
		this.action = action;
	}
	
	/**
	 * This constructor leaves noteBean null, and the note player branches put it into their
	 * intents as it stands.
	 */
	public ConfirmDialog(Activity activity, String action) {
		super(activity, R.style.DialogTheme2);
		this.activity = activity;
		this.action = action;
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_button_first:
			// A host type with no branch in this chain, such as VideoModifyActivity, gets only the
			// dismiss at the end.
			if (this.activity instanceof VideoPlayerActivity) {
				((VideoPlayerActivity) this.activity).onDialogConfirm();
			} else if (this.activity instanceof RecordActivity) {
				// Recording is resumed once one has started; the host stops it before this dialog
				// opens, so recordingActive is always false here.
				if (RecordActivity.recordingStarted)
					((RecordActivity) this.activity).startRecording();
			} else if (this.activity instanceof MenuActivity) {
				// Any action other than "logout", including null, opens the login screen instead.
				if("logout".equals(action)) {
					((MenuActivity) this.activity).switchUser();
				}else {
					Intent myLogin = new Intent(activity, LoginActivity.class);
					activity.startActivity(myLogin);
				}
			} else if (this.activity instanceof NotePlayerActivity) {
				// Starts RecordActivity for this note with isNoteRecorde true and is4MenuActivity
				// false, then finishes the player host.
				Intent intent = new Intent(this.activity, RecordActivity.class);
				intent.putExtra("noteBean", this.noteBean);
				intent.putExtra("isNoteRecorde", true);
				intent.putExtra("is4MenuActivity", false);
				this.activity.startActivity(intent);
				ActivityStack.getInstance().finishAndRemove(this.activity);
			}
			else if (this.activity instanceof StartAppActivity) {
				((StartAppActivity)activity).skipUpdate();
			}
			else if (this.activity instanceof UserCenterActivity) {
				((UserCenterActivity)activity).exitWithoutSave();
			}
			break;
		// Second button: confirm. Menu, start app and user center hosts break before the shared
		// finish below; other hosts fall through to it.
		case R.id.dialog_button_second:
			if (this.activity instanceof MenuActivity){
				break;
			} else if (this.activity instanceof StartAppActivity) {
				((StartAppActivity)activity).startUpdate();
				break;
			} else if (this.activity instanceof RecordActivity) {
				// Deletes the session's record directory before the shared finish below.
				FileUtils.deleteRecursive(
						RecordSession.getInstance().getRecordDir(), true);
			} else if (this.activity instanceof NotePlayerActivity) {
				// While the pager is in portrait, a toast is shown and the method returns before
				// dismiss, so the dialog stays open.
				if(NotePagerAdapter.portrait){
					Toast.makeText(activity, R.string.portrait_cannotoperate, Toast.LENGTH_SHORT).show();
					return;
				}
				// Same launch as the first button but with isNoteRecorde false; the shared call
				// below then finishes the player.
				Intent intent = new Intent(this.activity,
						RecordActivity.class);
				intent.putExtra("noteBean", this.noteBean);
				intent.putExtra("isNoteRecorde", false);
				intent.putExtra("is4MenuActivity", false);
				this.activity.startActivity(intent);
			} else if(this.activity instanceof UserCenterActivity) {
				((UserCenterActivity)activity).startUpload();
				break;
			}
			// Finishes the host for record, note player and any other host that reaches here.
			ActivityStack.getInstance().finishAndRemove(this.activity);
			break;
		}
		// Reached by every path except the portrait return, including hosts that no branch
		// matched.
		this.dismiss();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_confirm);
		messageView = ((TextView) findViewById(R.id.dialog_text));
		secondButton = ((TextView) findViewById(R.id.dialog_button_second));
		firstButton = ((TextView) findViewById(R.id.dialog_button_first));
		if (this.activity instanceof VideoPlayerActivity) {
			this.messageView.setText(R.string.dialog_pdt_pause_and_confirm);
			this.secondButton.setText(R.string.dialog_confirm_delete);
			this.firstButton.setText(R.string.dialog_confirm_edit);
		} else if (this.activity instanceof RecordActivity) {
			// Any action other than "no_record", including null, shows the recording-in-progress
			// message.
			if(this.action != null && this.action.equals("no_record"))
				this.messageView.setText(R.string.dialog_confirm_exit);
			else
				this.messageView.setText(R.string.dialog_recording_and_confirm);
			this.secondButton.setText(R.string.dialog_confirm_save);
			this.firstButton.setText(R.string.dialog_continue_record);
		} else if (this.activity instanceof MenuActivity) {
			if("logout".equals(action)) {
				this.messageView.setText(R.string.notice);
				this.secondButton.setText(R.string.cancel);
				this.firstButton.setText(R.string.switch_user);
			}else {
				this.messageView.setText(R.string.dialog_are_you_sure_delete);
				this.secondButton.setText(R.string.dialog_confirm_delete_note);
				this.firstButton.setText(R.string.dialog_continue_edit);
			}
		} else if (this.activity instanceof VideoModifyActivity) {
			this.messageView.setText(R.string.dialog_are_you_sure_update_cover);
			this.secondButton.setText(R.string.dialog_confirm_cover);
			this.firstButton.setText(R.string.dialog_confirm_delete_cover);
		} else if(this.activity instanceof NotePlayerActivity) {
			messageView.setText(R.string.download_local_message);
			secondButton.setText(R.string.re_record);
			firstButton.setText(R.string.download_local_cancel);
		} else if(this.activity instanceof StartAppActivity) {
			messageView.setText(R.string.update_version_message);
			// The action string is appended after a space, so for this host it carries text shown
			// with the update message.
			messageView.append(" "+action);
			secondButton.setText(R.string.update_version_positive);
			firstButton.setText(R.string.update_version_negative);
		} else if(this.activity instanceof UserCenterActivity) {
			messageView.setText(R.string.exit_without_save);
			secondButton.setText(R.string.save);
			firstButton.setText(R.string.exit_without_save_cancel);
		}
		secondButton.setOnClickListener(this);
		firstButton.setOnClickListener(this);
		// Taps outside do not close the dialog, and key presses go to ConfirmDialogKeyListener.
		setCanceledOnTouchOutside(false);
		setOnKeyListener(new ConfirmDialogKeyListener(this));
	}

}
