/*
 * Shows a modal download screen for one note: a thumbnail, a progress bar, a message and a cancel
 * button. The caller sets the note with setVideo and then calls show. show starts a DownloadThread
 * that writes maxProgress and progress and posts numbered messages to a DownloadHandler, which
 * updates the views on the thread that built the dialog. Dismissing through the cancel button,
 * Back or the handler runs DownloadDismissListener. That listener sets cancelled, which stops both
 * the thread's loop and the handler. setVideo must come before show, because show, the thread and
 * the handler all read video, type and storageDir.
 */
package com.welvelio.edu.noteshare.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvelio.edu.noteshare.R;
import com.welvelio.edu.noteshare.model.Note;
import com.welvelio.edu.noteshare.session.AppConfig;
import com.welvelio.edu.noteshare.util.BitmapUtils;

import java.io.File;

public class DownloadDialog extends Dialog implements View.OnClickListener {
	/**
	 * Built in the constructor with Handler's no-argument constructor, so it runs messages on the
	 * looper of the constructing thread. The dialog must therefore be built on the UI thread.
	 */
	Handler handler;
	Activity activity;
	TextView messageView;
	private RelativeLayout container;
	private int thumbnailHeight;
	private int screenWidth;
	private ImageView screenshotView;
	Bitmap screenshot;
	ProgressBar progressBar;
	String type;
	Note video;
	private float scale;
	Resources resources;
	private DownloadThread downloadThread;
	String storageDir;
	private Button cancelButton;
	/**
	 * Written by DownloadThread and read by DownloadHandler when it handles messages 1 and 2.
	 */
	int maxProgress = 0;
	int progress = 0;
	/**
	 * Set by the dismiss listener and checked by both the download loop and the handler; show
	 * resets it for each new run.
	 */
	boolean cancelled = false;

	public DownloadDialog(Activity activity) {
		super(activity, R.style.DownloadDialog);
		handler = new DownloadHandler(this);
		this.activity = activity;
		this.resources = activity.getResources();
	}

	/**
	 * type "PERSONAL" selects the note root folder; any other value selects the boutique folder.
	 * DownloadThread later unzips into storageDir plus the note's create time.
	 */
	public void setVideo(Note video, String type) {
		this.video = video;
		this.type = type;
		if (type.equals("PERSONAL")) {
			storageDir = AppConfig.getInstance().getNoteRootDir();
		} else {
			storageDir = AppConfig.getInstance().getBoutiqueDir();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.download_dialog_cancel_button:
			dismiss();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This is the full screen height, used only as the height limit for the thumbnail.
		thumbnailHeight = AppConfig.getInstance().getScreenHeight();
		screenWidth = AppConfig.getInstance().getScreenWidth();
		scale = AppConfig.getInstance().getDensity();
		LayoutInflater inflater = (LayoutInflater) this.activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.download_dialog, null);
		container = (RelativeLayout) view
				.findViewById(R.id.download_dialog_container);
		ViewGroup.LayoutParams params = container.getLayoutParams();
		// The container is sized from the screen width alone: for a width of 1080 it becomes 648
		// high by 864 wide.
		params.height = (int) (screenWidth * 0.6);
		params.width = (int) (screenWidth * 0.8);
		container.setLayoutParams(params);
		setContentView(view, new LinearLayout.LayoutParams(
				this.screenWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
		view.setBackgroundColor(Color.argb(150, 0, 0, 0));
		// Along with setCancelable(false), this leaves only the cancel button, Back (through
		// DialogBackKeyListener) and the handler able to close the dialog.
		setCanceledOnTouchOutside(false);
		setCancelable(false);
		setOnKeyListener(new DialogBackKeyListener(this));
		setOnDismissListener(new DownloadDismissListener(this));
		messageView = (TextView) findViewById(R.id.download_dialog_message);
		cancelButton = (Button) findViewById(R.id.download_dialog_cancel_button);
		cancelButton.setOnClickListener(this);
		screenshotView = (ImageView) findViewById(R.id.download_dialog_thumbnail);
		progressBar = (ProgressBar) findViewById(R.id.download_dialog_progress);
	}

	@Override
	public void show() {
		// super.show must run first: on the first show it triggers onCreate, which finds the views
		// used below.
		super.show();
		if ("PERSONAL".equals(this.type)) {
			// The screenshot is limited to the screen width minus 20 dp. For example, 1080 - 20 *
			// 3.0 gives 1020 pixels.
			screenshot = BitmapUtils.loadScaledBitmap(
					AppConfig.getInstance().getNoteRootDir() + video.getCreateTime() + File.separator
							+ "screenshot" + ".pdt",
					(int) (screenWidth - 20.0F * scale),
					thumbnailHeight);
		} else {
			screenshot = BitmapUtils.loadScaledBitmap(
					AppConfig.getInstance().getBoutiqueDir() + video.getCreateTime() + File.separator
							+ "screenshot" + ".pdt",
					(int) (screenWidth - 20.0F * scale),
					thumbnailHeight);
		}
		// If there is no stored screenshot, or it cannot be loaded, the bundled default background
		// is scaled to the same size.
		if (screenshot == null) {
			screenshot = BitmapUtils.scaleBitmap(
					BitmapFactory.decodeResource(this.activity.getResources(),
							R.drawable.default_video_background_small),
					(int) (screenWidth - 20.0F * scale),
					thumbnailHeight);
		}
		screenshotView.setImageBitmap(screenshot);
		// The progress state is reset on every show, so reopening the dialog does not carry over
		// the previous run's totals.
		progressBar.setMax(0);
		progressBar.setProgress(0);
		this.maxProgress = 0;
		this.progress = 0;
		messageView.setText(R.string.download_video_tip_info);
		this.cancelled = false;
		// A new thread is started on each show; the thread reads the fields above directly.
		downloadThread = new DownloadThread(this);
		downloadThread.start();
	}
}
