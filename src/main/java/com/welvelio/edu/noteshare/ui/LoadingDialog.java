package com.welvelio.edu.noteshare.ui;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.welvelio.edu.noteshare.R;

/** A small dialog with a spinning progress bar and a message. */
public class LoadingDialog extends Dialog {
	private TextView messageView;
	private ProgressListener progressListener;

	public LoadingDialog(Context context, String message) {
		super(context, R.style.LoadingDialogStyle);
		// Must come before findViewById, which searches this content.
		setContentView(R.layout.dialog_loading);
		// Only outside taps are ignored; the back key still cancels.
		setCanceledOnTouchOutside(false);
		messageView = (TextView) findViewById(R.id.loading_message);
		messageView.setText(message);
	}

	public LoadingDialog(Context context, int messageId) {
		this(context, context.getString(messageId));
	}

	/**
	 * Lets a caller change the text while the dialog is showing.
	 */
	public TextView getMessageView() {
		return messageView;
	}

	/** The listener that shows a download's progress in this dialog. */
	public void setProgressListener(ProgressListener progressListener) {
		this.progressListener = progressListener;
	}
}
