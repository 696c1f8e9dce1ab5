/*
 * Reads a Note from the "video" extra and optional page paths from "notes" or a single "note". It
 * picks a preview image, shows the title and page count, and sets up the Umeng share service with
 * the note's fields and that preview. Each platform button shares with ShareResultListener; the
 * back button just finishes.
 */
package com.welvelio.edu.share.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.welvelio.edu.noteshare.R;
import com.welvelio.edu.noteshare.fremework.BaseActivity;
import com.welvelio.edu.noteshare.model.Note;
import com.welvelio.edu.noteshare.session.AppConfig;
import com.welvelio.edu.noteshare.util.BitmapUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * Shares a video (extra "video"), one page of a note ("note", the page image path) or all of its
 * pages ("notes") to the platform the user picks; ShareResultListener closes the screen with the
 * result.
 */
public class VideoShareActivity extends BaseActivity implements View.OnClickListener {
	private com.umeng.socialize.controller.UMSocialService shareController;
	private ShareResultListener shareListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_share);
		// Required in every case: its title fills the screen and the share content even when pages
		// are passed.
		Note video = (Note) getIntent().getSerializableExtra("video");
		ArrayList pages = (ArrayList) getIntent().getSerializableExtra("notes");
		// A single "note" replaces any "notes" list.
		if (getIntent().getStringExtra("note") != null) {
			pages = new ArrayList();
			pages.add(getIntent().getStringExtra("note"));
		}
		// A video shows its screenshot; note pages show the first page shared.
		String preview = pages == null || pages.isEmpty()
				? AppConfig.getInstance().getNoteRootDir() + video.getCreateTime() + File.separator + "screenshot.pdt"
				: (String) pages.get(0);
		((ImageView) findViewById(R.id.share_preview)).setImageBitmap(BitmapUtils.decodeScreenSized(preview));
		((TextView) findViewById(R.id.share_title)).setText(video.getTitle());
		((TextView) findViewById(R.id.share_page_count)).setText(
				getString(R.string.share_page_count, pages == null ? video.getPageCount() : pages.size()));
		// Looked up by the "com.umeng.share" descriptor; onClick uses it for every platform.
		shareController = com.umeng.socialize.controller.UMServiceFactory.getUMSocialService("com.umeng.share");
		shareController.setShareContent(video.getTitle(), video.getSubject(), video.getOwnerId(), preview);
		shareListener = new ShareResultListener(this);
		// share_back sits in the same list, so one onClick handles both sharing and leaving.
		int[] buttons = { R.id.share_email, R.id.share_weixin, R.id.share_weixin_circle, R.id.share_qq,
				R.id.share_weibo, R.id.share_evernote, R.id.share_back };
		for (int id : buttons) {
			findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		// The chained comparison maps each share button to its SHARE_MEDIA; share_back matches
		// none and yields null.
		SHARE_MEDIA platform = id == R.id.share_email ? SHARE_MEDIA.EMAIL : id == R.id.share_weixin ? SHARE_MEDIA.WEIXIN
				: id == R.id.share_weixin_circle ? SHARE_MEDIA.WEIXIN_CIRCLE : id == R.id.share_qq ? SHARE_MEDIA.QQ
				: id == R.id.share_weibo ? SHARE_MEDIA.SINA : id == R.id.share_evernote ? SHARE_MEDIA.EVERNOTE : null;
		if (platform == null) {
			finish();
		} else if (platform == SHARE_MEDIA.SINA) {
			shareController.postShare(this, platform, shareListener);
		} else {
			shareController.directShare(this, platform, shareListener);
		}
	}
}
