/*
 * Shows a popup of share buttons (email, WeChat, WeChat Moments, QQ, Weibo, Evernote) over a video
 * player. A tap hands the matching SHARE_MEDIA to the Umeng UMSocialService. A ShareResultListener
 * then reports the result and closes the popup.
 */
package com.welvelio.edu.noteshare.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.welvelio.edu.noteshare.R;
import com.welvelio.edu.noteshare.player.VideoPlayerActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

public class SharePopup implements View.OnClickListener {
	Context context;
	private LinearLayout contentLayout;
	private Button emailButton;
	private Button weixinButton;
	private Button weixinCircleButton;
	private Button qqButton;
	private Button sinaButton;
	private Button evernoteButton;
	private int measuredHeight;
	private int measuredWidth;
	PopupWindow popup;
	private int offsetY;
	private SnsPostListener shareListener;
	private UMSocialService shareController;

	@SuppressLint("InflateParams")
	public SharePopup(Context context, UMSocialService shareController, int offsetY) {
		// The cast throws ClassCastException unless the context is a VideoPlayerActivity.
		this.context = (VideoPlayerActivity) context;
		this.shareController = shareController;
		this.offsetY = offsetY;
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.share_window, null);
		contentLayout = (LinearLayout) view.findViewById(R.id.media_router_chooser_content);
		// contentLayout must be found before setupPopup, because setupPopup measures it to size
		// the window.
		setupPopup(context, view);
		bindButtons(view);
	}

	private void setupPopup(Context context, View view) {
		int widthSpec = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int heightSpec = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		// With both specs UNSPECIFIED, the content is measured at its natural size.
		contentLayout.measure(widthSpec, heightSpec);
		measuredWidth = contentLayout.getMeasuredWidth();
		measuredHeight = contentLayout.getMeasuredHeight();
		// The window gets 25% more width and 20% more height than its content, using integer
		// arithmetic. For content 400 × 300 the window is 500 × 360.
		popup = new PopupWindow(view, measuredWidth + measuredWidth * 1 / 4,
				measuredHeight + measuredHeight * 1 / 5);
		popup.setFocusable(true);
		popup.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.ic_dialog));
		popup.setOutsideTouchable(true);
	}

	private void bindButtons(View view) {
		emailButton = (Button) view.findViewById(R.id.share_email);
		emailButton.setOnClickListener(this);
		weixinButton = (Button) view.findViewById(R.id.share_weixin);
		weixinButton.setOnClickListener(this);
		weixinCircleButton = (Button) view
				.findViewById(R.id.share_weixin_circle);
		weixinCircleButton.setOnClickListener(this);
		qqButton = (Button) view.findViewById(R.id.share_qq);
		qqButton.setOnClickListener(this);
		sinaButton = (Button) view.findViewById(R.id.share_weibo);
		sinaButton.setOnClickListener(this);
		evernoteButton = (Button) view.findViewById(R.id.share_evernote);
		evernoteButton.setOnClickListener(this);
		shareListener=new ShareResultListener(this);
	}

	private void shareTo(SHARE_MEDIA platform) {
		// SINA goes through postShare and every other platform through directShare; both get the
		// same result listener.
		if (platform == SHARE_MEDIA.SINA) {
			shareController.postShare(context, platform, shareListener);
		} else {
			shareController.directShare(context, platform, shareListener);
		}
	}

	public void showAt(View view, VideoPlayerActivity videoActivity) {
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		// The popup is centered on screen and moved down by twice the offsetY given to the
		// constructor.
		popup.showAtLocation(view, Gravity.CENTER, 0, offsetY * 2);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		SHARE_MEDIA type = null;
		switch (id) {
		case R.id.share_email:
			type = SHARE_MEDIA.EMAIL;
			break;
		case R.id.share_weixin:
			type = SHARE_MEDIA.WEIXIN;
			break;
		case R.id.share_weixin_circle:
			type = SHARE_MEDIA.WEIXIN_CIRCLE;
			break;
		case R.id.share_qq:
			type = SHARE_MEDIA.QQ;
			break;
		case R.id.share_weibo:
			type = SHARE_MEDIA.SINA;
			break;
		case R.id.share_evernote:
			type = SHARE_MEDIA.EVERNOTE;
			break;
		}
		// An unknown id shares nothing, but the popup still closes.
		if (type != null) {
			shareTo(type);
		}
		popup.dismiss();
	}

}
