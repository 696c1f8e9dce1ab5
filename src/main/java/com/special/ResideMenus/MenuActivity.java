/*
 * Home screen of the app. It holds a side menu whose header shows the user and VIP state, plus
 * menu items for pen connection, VIP top-up, about and update checks. Its tiles open the
 * recording, note-recording and video screens, and two icons toggle AppSettings.portraitMode.
 * onCreate builds the views and the menu and registers two pen broadcast receivers. onResume
 * reloads the user, VIP, pen and login display, and on the first showing per process it enables
 * Bluetooth and starts the auto-connect service. fetchVersionInfo fills newVersion, updateMessage
 * and AppSettings.apkUrl, which showUpdateDialog and downloadApk later read.
 */
package com.special.ResideMenus;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.welvelio.edu.noteshare.LoginActivity;
import com.welvelio.edu.noteshare.R;
import com.welvelio.edu.noteshare.UpdateVIPActivity;
import com.welvelio.edu.noteshare.UserCenterActivity;
import com.welvelio.edu.noteshare.VideoActivity;
import com.welvelio.edu.noteshare.e.ApiClient;
import com.welvelio.edu.noteshare.e.ImageLoader;
import com.welvelio.edu.noteshare.dialog.ConfirmDialog;
import com.welvelio.edu.noteshare.fremework.ActivityStack;
import com.welvelio.edu.noteshare.fremework.NoteApplication;
import com.welvelio.edu.noteshare.model.NoteDetail;
import com.welvelio.edu.noteshare.pen.AtyBTScan;
import com.welvelio.edu.noteshare.pen.AutoConnService;
import com.welvelio.edu.noteshare.pen.BluetoothPenActivity;
import com.welvelio.edu.noteshare.pen.ConnectionStateReceiver;
import com.welvelio.edu.noteshare.pen.PenStateReceiver;
import com.welvelio.edu.noteshare.pen2.PenStatus;
import com.welvelio.edu.noteshare.record.RecordActivity;
import com.welvelio.edu.noteshare.session.AppConfig;
import com.welvelio.edu.noteshare.session.AppSettings;
import com.welvelio.edu.noteshare.util.FileUtils;
import com.welvelio.edu.share.activity.VersionActivity;
import com.special.ResideMenu.OnMenuListener;
import com.special.ResideMenu.ResideMenu;
import com.special.ResideMenu.ResideMenuItem;

import java.io.File;

import org.json.JSONObject;

/**
 * 主页面
 */
@SuppressLint("NewApi")
public class MenuActivity extends BluetoothPenActivity implements View.OnClickListener {
	/** 当前连接的笔名称 */
	public static String currentPenName;
	/** 首次显示时是否已启动蓝牙 */
	private static boolean hasShownWelcome = false;
	/** 侧滑菜单的内容view */
	private View menuView;
	private ResideMenu sideMenu;
	Resources resources;
	/** The pen connection status view. */
	TextView penStatusView;
	/** 版本更新的物理路径. */
	private String apkPath = getStoragePath() + "/qdapp.apk";
	/** 版本信息保存实体对象 */
	private String newVersion, updateMessage;
	private ResideMenuItem updateItem;
	private ResideMenuItem penItem;
	private ResideMenuItem vipItem;

	private ResideMenuItem versionItem;
	private final int modeNone = 0;
	private final int modeOne = 1;
	private final int modeTwo = 2;
	/**
	 * Request code for the user center; a 403 result from it logs the user out.
	 */
	private final int requestUserCenter = 100;
	/** 跳转充值界面时的标示符 */
	final int requestUpdateVip = 300;
	/** 服务器返回过来的版本信息 */
	private String responseJson;

	// 个人中心主界面
	/** The nickname. */
	public TextView nicknameView;
	/** The remaining days view. */
	public TextView remainingDaysView;
	/**
	 * Made visible only while logged in and hidden again by switchUser.
	 */
	private RelativeLayout userInfoLayout;
	/** 用户信息对象 */
	private NoteDetail userInfo = null;
	/** 可用的天数显示布局 */
	private LinearLayout vipDaysLayout;
	/** The vip status view. */
	private TextView vipStatusView;
	ImageLoader imageLoader;
	/**
	 * 蓝牙笔接蓝牙适配器监听器 .
	 */
	PenStateReceiver connReceiver;
	// 蓝牙笔广播状态监听器
	/** The pen state receiver. */
	private ConnectionStateReceiver penStateReceiver;
	/** The nickname. */
	private String nickname;
	/** 登录用户头像地址 */
	String headUrl;
	/**
	 * 共享preference
	 */
	private SharedPreferences prefs;
	/** The prefs editor. */
	private SharedPreferences.Editor prefsEditor;
	/** The first turn vertical. */
	private boolean firstTurnVertical;
	/** The avatar view. */
	public ImageView avatarView;
	/** The menu button. */
	ImageView menuButton;
	/** The record note layout. */
	private RelativeLayout recordNoteLayout;
	/** The record layout. */
	private RelativeLayout recordLayout;
	/** The video layout. */
	private RelativeLayout videoLayout;
	/** The portrait icon. */
	private ImageView portraitIcon;
	/** The landscape icon. */
	private ImageView landscapeIcon;
	/** The back press time. */
	private long lastBackPressTime = 0L;
	/**
	 * Package-visible flag that starts true and is cleared when the pen item is tapped while no
	 * pen is connected.
	 */
	boolean menuClicked = true;
	/**
	 * Built with the activity and handed to the side menu in createSideMenu.
	 */
	private OnMenuListener menuListener = new MenuClickListenerImpl(this);
	/**
	 * updateVipState sends message 2 to it when VIP has expired, and loadLoginInfo posts the
	 * avatar loader to it.
	 */
	Handler menuHandler = new MenuHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls below.
		setContentView(R.layout.activity_menu_home);
		// 初始化SharedPreferences对象
		prefs = getSharedPreferences("config", Context.MODE_PRIVATE);
		// 是否是第一次转换横竖屏
		firstTurnVertical = prefs.getBoolean("isFirtTurnVertical", true);
		// Kept for writing the first-landscape flag when the landscape icon is first chosen.
		prefsEditor = prefs.edit();

		// The same service is stopped in onDestroy.
		penService = NoteApplication.getPenConnection().getPenService();
		// 获取Android手机唯一标识
		AppSettings.androidId = FileUtils.getAndroidId(this);

		portraitIcon = (ImageView) findViewById(R.id.portrait_iv);
		landscapeIcon = (ImageView) findViewById(R.id.landscape_iv);
		menuButton = (ImageView) findViewById(R.id.title_bar_menu_btn);
		recordNoteLayout = (RelativeLayout) findViewById(R.id.recordCanvasId);
		recordLayout = (RelativeLayout) findViewById(R.id.startRecord);
		videoLayout = (RelativeLayout) findViewById(R.id.video);

		videoLayout.setOnClickListener(this);
		menuButton.setOnClickListener(this);
		recordNoteLayout.setOnClickListener(this);
		recordLayout.setOnClickListener(this);
		portraitIcon.setOnClickListener(this);
		landscapeIcon.setOnClickListener(this);

		resources = getResources();
		// Builds the menu views, including penStatusView, before the receivers are registered.
		setUpMenu();
		registerReceivers();
	}

	/**
	 * Start the version check.
	 */
	private void startVersionCheck() {
		// 启动一个线程
		new VersionCheckThread(this).start();
	}

	/**
	 * Fetch version info.
	 * @return true when the server has a version other than the installed one
	 */
	final boolean fetchVersionInfo() {
		// Any failure (network, a missing "data", "version" or "downurl") lands in the catch and
		// returns false, so an error looks like no update. apkUrl may already be set when a later
		// field is missing.
		try {
			responseJson = ApiClient.getInstance().getVersionInfo(this);
			JSONObject json = new JSONObject(responseJson);
			JSONObject data = json.getJSONObject("data");
			newVersion = data.getString("version");
			AppSettings.apkUrl = data.getString("downurl");
			updateMessage = data.optString("content");

			// Only equality is tested: installed "1.2" against server "1.3" gives true, and so
			// does any other differing string, even an older one.
			return !newVersion.equals(FileUtils.getVersionName(getApplicationContext()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Register receivers.
	 */
	private void registerReceivers() {
		// One receiver watches the PenStatus.status action for Bluetooth switching, and the other
		// watches the pen connection-state action.
		connReceiver = new PenStateReceiver();
		IntentFilter filter;
		filter = new IntentFilter(PenStatus.status);
		registerReceiver(connReceiver, filter);
		// The listener is attached after registration, so a broadcast arriving in between reaches
		// a receiver with no listener.
		connReceiver.setListener(new BluetoothSwitchListener(this));

		penStateReceiver = new ConnectionStateReceiver();
		IntentFilter penfilter = new IntentFilter();
		penfilter.addAction("com.welvelio.edu.noteshare.newpen.NorPenStateReceiver.CONN_STATE");
		registerReceiver(penStateReceiver, penfilter);
		// 笔连接状态监听
		penStateReceiver.setCallback(new PenConnStateCallback(this));
	}

	/**
	 * Unregister receivers.
	 */
	private void unregisterReceivers() {

		// Each receiver is nulled after unregistering, so a second call skips it.
		if (connReceiver != null) {
			unregisterReceiver(connReceiver);
			connReceiver = null;
		}
		if (penStateReceiver != null) {
			unregisterReceiver(penStateReceiver);
			penStateReceiver = null;
		}
	}

	/**
	 * 初始化侧滑菜单以及显示内容
	 */
	private void setUpMenu() {
		// The order matters. setupSideMenu needs sideMenu and menuView, and setListeners needs the
		// items, so building them any later would fail on null.
		createSideMenu();
		findMenuItems();
		setListeners();
		setupSideMenu();
	}

	/**
	 * 创建导航界面布局
	 */
	private void setupSideMenu() {
		// The header holds the user view inflated in findMenuItems.
		sideMenu.headerLayout.addView(menuView);
		sideMenu.addMenuItem(penItem, 0);
		sideMenu.addMenuItem(vipItem, 0);
		sideMenu.addMenuItem(versionItem, 0);
		sideMenu.addMenuItem(updateItem, 0);
		sideMenu.setSwipeDirectionDisable(1);
	}

	private void setListeners() {
		penItem.setOnClickListener(this);
		updateItem.setOnClickListener(this);
		vipItem.setOnClickListener(this);
		versionItem.setOnClickListener(this);
		avatarView.setOnClickListener(this);
	}

	/**
	 * Find menu items.
	 */
	private void findMenuItems() {
		// The header views are looked up in this inflated view, not in the activity's content.
		menuView = View.inflate(this, R.layout.history_listview_dialog, null);
		avatarView = (ImageView) menuView.findViewById(R.id.menu_img);
		nicknameView = (TextView) menuView.findViewById(R.id.route_name);
		vipStatusView = (TextView) menuView.findViewById(R.id.vip_status);
		remainingDaysView = (TextView) menuView.findViewById(R.id.remaining_days);
		vipDaysLayout = (LinearLayout) menuView.findViewById(R.id.vip_layout);
		userInfoLayout = (RelativeLayout) menuView.findViewById(R.id.user_info);

		// 充值
		vipItem = new ResideMenuItem(this, R.drawable.i_menu_contacts_white, R.string.title_settings);
		vipItem.setBackgroundResource(R.drawable.circle_pink);

		// 笔连接
		penItem = new ResideMenuItem(this, R.drawable.i_login, R.string.login, R.string.connectting_state);
		penItem.setBackgroundResource(R.drawable.circle_pink);
		// The status text lives inside the pen item's own view; onResume sets it to connected or
		// connecting.
		penStatusView = (TextView) penItem.findViewById(R.id.menu_tag);

		// 关于
		versionItem = new ResideMenuItem(this, R.drawable.i_about, R.string.about);
		versionItem.setBackgroundResource(R.drawable.circle_pink);

		// 检查更新
		updateItem = new ResideMenuItem(this, R.drawable.i_google_settings, R.string.update_title);
		updateItem.setBackgroundResource(R.drawable.circle_pink);
	}

	/**
	 * Creates the side menu.
	 */
	private void createSideMenu() {
		sideMenu = new ResideMenu(this);
		sideMenu.setBackgroundColor(Color.parseColor("#44403d"));
		// Wraps the activity's content so the menu can slide over it.
		sideMenu.attachToActivity(this);
		sideMenu.setMenuListener(menuListener);
		sideMenu.setScaleValue(0.6f);
		sideMenu.setOnScrollUpListener(new MenuScrollUpListener(this));
	}

	/**
	 * Refresh user info.
	 */
	private void refreshUserInfo() {
		// Does nothing when logged out. An empty nickname, a null one or the literal text "null"
		// shows the login prompt.
		if (AppSettings.isLoggedIn) {
			userInfoLayout.setVisibility(View.VISIBLE);
			// 有昵称时显示昵称，否则显示提示登录
			if ("".equals(nickname) || ("null").equals(nickname) || nickname == null) {
				nicknameView.setText(R.string.please_login);
			} else {
				nicknameView.setText(nickname);
			}
		}
	}

	/**
	 * Load the login information.
	 */
	private void loadLoginInfo() {
		headUrl = prefs.getString("loginHeadUrl", "");
		nickname = prefs.getString("loginNickname", "");
		// The avatar is loaded only when logged in and a head URL was saved.
		if (AppSettings.isLoggedIn && !"".equals(headUrl)) {
			menuHandler.post(new LoginHeadRunnable(this));
		}
	}

	/**
	 * 刷新用户VIP状态
	 */
	private void updateVipState() {
		// uploadTime is an expiry in milliseconds stored as text, and dividing by 1000 checks it
		// against -1. For example, a null value or "-1000" gives -1, so the red no-VIP badge shows
		// and the days are hidden.
		if (userInfo != null) {
			// A user that holds only an id (a teacher-assigned board puts one in) has no VIP.
			long timeC = userInfo.getUploadTime() == null ? -1
					: Long.parseLong(userInfo.getUploadTime()) / 1000;
			// 没会员
			if (timeC == -1) {
				vipStatusView.setBackgroundColor(Color.parseColor("#FF3333"));
				vipDaysLayout.setVisibility(View.GONE);
			} else {
				vipStatusView.setBackgroundColor(Color.parseColor("#cccccc"));
				vipDaysLayout.setVisibility(View.VISIBLE);
				// A result of 0 or less counts as expired.
				String remainingLifeTime = computeRemainingDays();
				// 会员过期
				if (Integer.parseInt(remainingLifeTime) <= 0) {
					showToast(R.string.vip_is_end);
					// Message 2 goes to menuHandler on expiry; a valid VIP shows the day count
					// instead.
					menuHandler.sendEmptyMessage(2);
				}
				// 会员有效
				else {
					remainingDaysView.setText(remainingLifeTime);
				}
			}
		}
	}

	/**
	 * 根据当前时间计算剩余天数
	 * @return the remaining days
	 */
	private String computeRemainingDays() {
		long timeC = Long.parseLong(userInfo.getUploadTime());
		// Integer division truncates toward zero. An expiry 36 hours ahead gives 1, while 12 hours
		// ahead or 12 hours past both give 0 and count as expired.
		int t = (int) ((timeC - System.currentTimeMillis()) / 86400000);
		return t + "";
	}

	/**
	 * Clear connection flag.
	 */
	private void clearUserFlags() {
		// Resets the global pen flags that the pen item and onResume read.
		AppSettings.penConnected = false;
		AppSettings.penOnline = false;
	}

	/**
	 * 启动蓝牙连接笔服务
	 */
	final void startAutoConnect() {
		// If the service is already running, Android only delivers another start request to it.
		Intent autoService = new Intent(this, AutoConnService.class);
		startService(autoService);
	}

	/**
	 * 检查最新版本
	 */
	private void checkForUpdate() {
		// The loading dialog is shown first; with no network it is dismissed at once and a toast
		// explains why.
		showLoading(R.string.checkupdate);
		if (FileUtils.isNetworkConnected(getApplicationContext())) {
			// 联网正常
			startVersionCheck();
		} else {
			// 联网不正常提示用户联网状态异常
			dismissLoading();
			showToast(R.string.network_not_connected);
		}
	}

	/**
	 * Logout, then the login screen (switch user).
	 */
	public void switchUser() {
		// Resets the header and the global login flags, clears the stored login, opens the login
		// screen and removes this activity from the activity stack.
		userInfoLayout.setVisibility(View.GONE);
		AppSettings.sessionActive = false;
		AppSettings.isLoggedIn = false;
		AppSettings.accountVerified = false;
		avatarView.setImageResource(R.drawable.i_person);
		menuButton.setImageResource(R.drawable.main_popup);
		nicknameView.setText(R.string.not_logged_in);
		AppConfig.getInstance().clearLoginInfo();
		clearUserFlags();
		startActivity(new Intent(this, LoginActivity.class));
		ActivityStack.getInstance().finishAndRemove(this);
	}

	/**
	 * 更新版本时显示版本更新对话框信息
	 */
	protected void showUpdateDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// 显示当前的版本更新信息
		builder.setTitle(resources.getString(R.string.findNewVersion) + newVersion);
		builder.setMessage(updateMessage);
		// Not cancelable, so the user must pick update or cancel.
		builder.setCancelable(false);
		builder.setIcon(R.drawable.nls__ic_share);
		builder.setPositiveButton(R.string.update, new UpdateConfirmListener(this));
		builder.setNegativeButton(R.string.cancel, new UpdateCancelListener(this));
		builder.show();
	}

	/**
	 * 下载版本更新，并回调响应的函数进行UI更新等操作
	 */
	protected void downloadApk() {
		HttpUtils downloader = new HttpUtils();
		// Downloads from the URL set by fetchVersionInfo into apkPath, which is fixed when the
		// activity is built.
		downloader.download(AppSettings.apkUrl, apkPath, new DownloadCallback(this));
	}

	/**
	 * 调用系统的安装器完成版本安装
	 */
	protected void installApk() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		// Opens the system installer on the downloaded file.
		intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
		startActivityForResult(intent, 0);
	}

	/**
	 * 获取保存地址
	 * @return string
	 */
	public String getStoragePath() {
		// Uses the external storage root when it is mounted, otherwise the data directory.
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ? Environment.getExternalStorageDirectory()
				.toString() : Environment.getDataDirectory().toString();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 个人信息
		if (requestCode == requestUserCenter && resultCode == 403) { // 用户被强制登出
			// 403 is a custom result code meaning the server forced a logout.
			switchUser();
		}
		// vip界面返回
		if (requestCode == requestUpdateVip) {
			if (resultCode == Activity.RESULT_OK) {
				// "-1000" divides to -1 in updateVipState, so the VIP badge shows no VIP until
				// userInfo is reloaded.
				userInfo.setUploadTime("-1000");
			} else if (resultCode == 403) {
				// 重新登陆
				switchUser();
			}
		}
		// Request 200: OK starts the pen service, and any other result shows the hint to turn on
		// the pen.
		if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
			startPenService();
		} else if (requestCode == 200 && resultCode != Activity.RESULT_OK) {
			showToast(R.string.please_open_blueToothPen);
		}
		// Called for every request so the base activity sees all results as well.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		// 蓝牙笔连接
		if (v == penItem) {
			// When a pen is connected, a dialog offers to disconnect currentPenName; the negative
			// button only closes it.
			if (AppSettings.penConnected) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(R.string.disconnect_title);
				String message = resources.getString(R.string.current_conn_pen) + " ： " + currentPenName
						+ resources.getString(R.string.want_to_disconn);
				builder.setMessage(message);
				builder.setPositiveButton(R.string.conn_create_exit, new DisconnectPenListener(this));
				builder.setNegativeButton(R.string.conn_create_cancel, null);
				builder.show();
			}
			// 笔未连接
			else {
				menuClicked = false;
				// With Bluetooth off, enableBluetoothAndStart is used instead.
				if (bluetoothAdapter.isEnabled()) {
					// delayReached, a base-class flag reset in onDestroy, chooses between opening
					// the scan screen and starting the pen service.
					if (delayReached) {
						startActivity(new Intent(this, AtyBTScan.class));
					} else
						startPenService();
				} else {
					// 打开蓝牙
					enableBluetoothAndStart();
				}
			}
		}
		// VIP充值界面
		else if (v == vipItem) {
			// The result comes back to onActivityResult under requestUpdateVip.
			startActivityForResult(new Intent(this, UpdateVIPActivity.class), requestUpdateVip);
		}
		// 关于我们
		else if (v == versionItem) {
			startActivity(new Intent(this, VersionActivity.class));
		}
		// 版本更新
		else if (v == updateItem) {
			checkForUpdate();
		}
		// 点击头像
		else if (v == avatarView) {
			if (!AppSettings.isLoggedIn) {
				// A logged-out user gets the confirm dialog instead of the user center.
				new ConfirmDialog(this, null, null).show();
			}
			// 已经登录进入个人中心
			else {
				startActivityForResult(new Intent(this, UserCenterActivity.class), requestUserCenter);
			}
		}
		// 转到视频播放界面
		else if (v == videoLayout) {
			startActivity(new Intent(this, VideoActivity.class));
		} else if (v == recordNoteLayout) {
			Intent intent = new Intent(this, RecordActivity.class);
			// Both recording tiles open RecordActivity and differ only in the isNoteRecorde extra.
			intent.putExtra("isNoteRecorde", true);
			intent.putExtra("is4MenuActivity", true);
			startActivity(intent);
		} else if (v == recordLayout) {
			// 竖屏(笔记)模式下只提示
			if (AppSettings.portraitMode) {
				// The recording tile is blocked while portraitMode is true.
				showToast(R.string.switch_hint);
			} else {
				Intent intent = new Intent(this, RecordActivity.class);
				intent.putExtra("isNoteRecorde", false);
				intent.putExtra("is4MenuActivity", true);
				startActivity(intent);
			}
		} else if (v == menuButton) {
			sideMenu.openMenu(0);
		} else if (v == portraitIcon) {
			// 已经是横屏
			if (!AppSettings.portraitMode) {
				// portraitMode is false after the portrait icon is chosen and true after the
				// landscape icon; onResume draws the icons with the same mapping.
				showToast(resources.getString(R.string.flag_portrait));
			} else {
				portraitIcon.setImageResource(R.drawable.i_portrait);
				landscapeIcon.setImageResource(R.drawable.i_landscape_unable);
				showToast(resources.getString(R.string.portrait));
				// Shown as a toast only; the change takes effect through the global flag.
				AppSettings.portraitMode = false;
			}
		} else if (v == landscapeIcon) {
			// 已经是竖屏
			if (AppSettings.portraitMode) {
				showToast(resources.getString(R.string.flag_landscape));
			} else {
				// 判断是否是第一次转
				if (firstTurnVertical) {
					showToast(resources.getString(R.string.switch_hint_landscape));
					// commit writes synchronously, so the hint shows only on the first landscape
					// switch, even across restarts.
					prefsEditor.putBoolean("isFirtTurnVertical", false);
					prefsEditor.commit();
					firstTurnVertical = false;
				} else {
					showToast(resources.getString(R.string.landscape));
				}
				portraitIcon.setImageResource(R.drawable.i_protrait_unable);
				landscapeIcon.setImageResource(R.drawable.i_landscape);
				// Set last, after the icons and the toast.
				AppSettings.portraitMode = true;
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Unregisters both receivers and stops the pen service.
		unregisterReceivers();
		if (penService != null) {
			penService.stopSelf();
		}
		// Cleared so a new instance of this screen starts its pen flow from the beginning.
		delayReached = false;
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean returnValue = true;
		switch (keyCode) {
		// 返回键
		case KeyEvent.KEYCODE_BACK:

			// While the compositing dialog is up, Back only cancels it.
			if (loadingDialog != null && loadingDialog.getMessageView().getText().equals(getString(R.string.compositeing))) {
				dismissLoading();
				showToast(R.string.compositeing_canceled);
			} else {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					// lastBackPressTime starts at 0, so the first press always shows a toast. For
					// example, a press at 0 ms toasts, a press at 1500 ms exits and a press at
					// 2500 ms toasts again.
					if ((System.currentTimeMillis() - lastBackPressTime) > (2000)) {
						showToast(resources.getString(R.string.exit_app));
						lastBackPressTime = System.currentTimeMillis();
					} else {
						// Exits the whole app through the activity stack, not just this screen.
						ActivityStack.getInstance().exitApp();
					}
				}
			}
			break;
		default:
			returnValue = super.onKeyDown(keyCode, event);
			break;
		}
		return returnValue;
	}

	@Override
	protected void onResume() {
		// Reloaded on each resume so changes made in other screens show here.
		userInfo = AppConfig.getInstance().getCurrentUser();
		// 会员时间显示
		updateVipState();
		// 刷新笔连接状态显示
		if (AppSettings.penConnected) {
			penStatusView.setText(R.string.connected);
		} else {
			penStatusView.setText(R.string.connectting_state);
		}
		// 加载用户信息
		loadLoginInfo();
		// 刷新登陆信息
		refreshUserInfo();
		// 首次显示时打开蓝牙
		if (!hasShownWelcome) {
			// Static, so Bluetooth and auto-connect start once per process, even when the activity
			// is recreated.
			hasShownWelcome = true;
			enableBluetoothAndStart();
			// Reconnects a saved pen once the pen service is up.
			startAutoConnect();
		}
		// Draws the icons to match portraitMode, which other screens may have changed.
		if (AppSettings.portraitMode) {
			portraitIcon.setImageResource(R.drawable.i_protrait_unable);
			landscapeIcon.setImageResource(R.drawable.i_landscape);
		} else {
			portraitIcon.setImageResource(R.drawable.i_portrait);
			landscapeIcon.setImageResource(R.drawable.i_landscape_unable);
		}
		// The base activity's onResume runs after this screen's refresh.
		super.onResume();
	}
}
