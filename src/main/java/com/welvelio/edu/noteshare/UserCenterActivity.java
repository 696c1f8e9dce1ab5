/*
 * Shows the signed-in user's profile and gathers edits to it before a sync. onCreate reads the
 * current user from AppConfig and fills the row views. It then copies the same fields into
 * editedUser, which the update methods and activity results change while userInfo stays as loaded.
 * Edits come from popups, a date dialog and child activities started for result with codes 301 to
 * 304; avatar changes pass through camera and gallery results 100 and 201 to crop result 300.
 * avatarChanged and infoChanged decide whether leaving asks for confirmation, and the save button
 * runs uploadTask on a new thread.
 */
package com.welvelio.edu.noteshare;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvelio.edu.noteshare.e.ImageLoader;
import com.welvelio.edu.noteshare.dialog.ConfirmDialog;
import com.welvelio.edu.noteshare.dialog.GenderPickerPopup;
import com.welvelio.edu.noteshare.dialog.PasswordDialog;
import com.welvelio.edu.noteshare.dialog.UserHeadPickerPopup;
import com.welvelio.edu.noteshare.dialog.UserInfoEditPopup;
import com.welvelio.edu.noteshare.fremework.ActivityStack;
import com.welvelio.edu.noteshare.fremework.BaseActivity;
import com.welvelio.edu.noteshare.fremework.ClickGuard;
import com.welvelio.edu.noteshare.model.NoteDetail;
import com.welvelio.edu.noteshare.session.AppConfig;
import com.welvelio.edu.noteshare.session.AppSettings;
import com.welvelio.edu.noteshare.util.DateUtils;
import com.welvelio.edu.noteshare.util.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.SoftReference;

/**
 * 个人中心
 */
public class UserCenterActivity extends BaseActivity implements View.OnClickListener {
	// 头部
	private RelativeLayout headerRow;
	// 返回
	private RelativeLayout avatarRow;
	// 保存按钮
	private Button saveButton;
	// 退出当前账户
	private Button logoutButton;
	// 用户头像行
	private RelativeLayout headRow;
	// 用户头像
	ImageView avatarImage;

	/** 昵称行. */
	private RelativeLayout nickRow, nameRow;
	// 显示初始昵称数据
	private TextView nickValue, nameValue;

	/** 性别行. */
	private RelativeLayout genderRow;
	// 性别内容
	private TextView genderValue;

	/** 生日行. */
	private RelativeLayout birthdayRow;
	// 生日内容
	TextView birthdayValue;

	private RelativeLayout backRow;
	
	/** 手机. */
	private RelativeLayout phoneRow;
	// 手机内容
	TextView phoneValue;
	
	/** 邮箱 */
	private RelativeLayout emailRow;
	// 邮箱内容
	private TextView emailValue;
	
	/** 描述 */
	private RelativeLayout descRow;
	// 描述内容
	private TextView descValue;
	
	/**  修改登录密码 */
	private RelativeLayout passwordEntry;
	
	private RelativeLayout vipRow;
	// 当前登录用户
	NoteDetail userInfo;

	/**
	 * Holds the last cropped avatar bitmap softly; it is replaced on every crop result 300.
	 */
	private SoftReference avatarRef;
	/** 图片选择框. */
	UserHeadPickerPopup avatarHelper;
	private UserInfoEditPopup infoPopup;
	private GenderPickerPopup genderEditor;
	// 编辑过的用户
	NoteDetail editedUser;
	/**
	 * Created in onCreate before loadUserInfo, because loadAvatar calls it.
	 */
	private ImageLoader imageLoader;
	// 头像是否已经修改
	boolean avatarChanged = false;
	// 用户信息字段是否已经修改
	boolean infoChanged = false;

	/**
	 * Message codes for refreshHandler; onResume sends STATE_TWO.
	 */
	private final int STATE_NONE = 0;
	private final int STATE_ONE = 1;
	private final int STATE_TWO = 2;
	private final int STATE_THREE = 3;

    /**
     * Built with this activity as its argument; startUpload starts it on a fresh Thread for each
     * save press.
     */
    Runnable uploadTask = new UserCenterSyncRunnable(this);

    /**
     * Receives STATE_TWO from onResume whenever AppSettings.needRefresh is set.
     */
    Handler refreshHandler = new UserCenterHandler(this);

    SharedPreferences prefs;

	/**
	 * Built once in onCreate from the birthday text shown at that time, so the birthday row always
	 * opens with that initial date.
	 */
	private DatePickerDialog datePicker;

	private TextView mobileHint;

	Resources resources;
	/**
	 * 初始化视图元素
	 */
	private void initViews() {
				
			// 头部
			headerRow = (RelativeLayout) findViewById(R.id.header_row);
			
			// 手机提示
			mobileHint = (TextView) findViewById(R.id.txt_mobile_hint);

			// 返回
			avatarRow = (RelativeLayout) findViewById(R.id.avatar_row);
			// 保存按钮
			saveButton = (Button) findViewById(R.id.save_button);
			// 退出登录
			logoutButton = (Button) findViewById(R.id.logout_button);
			// Every row registers this activity as its listener, so onClick dispatches on the view
			// id.
			logoutButton.setOnClickListener(this);
			
			// 返回
			avatarRow.setOnClickListener(this);
			// 保存
			saveButton.setOnClickListener(this);
			// The image itself has no listener; taps on headRow open the avatar picker.
			avatarImage = (ImageView) findViewById(R.id.imageViewHead);

			// 头像
			headRow = (RelativeLayout) findViewById(R.id.head_row);
			headRow.setOnClickListener(this);
			// 昵称
			nickRow = (RelativeLayout) findViewById(R.id.nick_row);
			nickValue = (TextView) findViewById(R.id.nick_value);
			nickRow.setOnClickListener(this);
			// 姓名
			nameRow = (RelativeLayout) findViewById(R.id.name_row);
			nameValue = (TextView) findViewById(R.id.name_value);
			nameRow.setOnClickListener(this);

			// 性别
			genderRow = (RelativeLayout) findViewById(R.id.gender_row);
			genderValue = (TextView) findViewById(R.id.gender_value);
			genderRow.setOnClickListener(this);

			// 生日
			birthdayRow = (RelativeLayout) findViewById(R.id.birthday_row);
			birthdayValue = (TextView) findViewById(R.id.birthday_value);
			birthdayRow.setOnClickListener(this);
			
			backRow = (RelativeLayout) findViewById(R.id.back_row);
			backRow.setOnClickListener(this);

			// 手机
			phoneRow = (RelativeLayout) findViewById(R.id.mobile_row);
			phoneValue = (TextView) findViewById(R.id.mobile_value);
			phoneRow.setOnClickListener(this);
			
			// 邮箱
			emailRow = (RelativeLayout) findViewById(R.id.email_row);
			emailValue = (TextView) findViewById(R.id.email_value);
			emailRow.setOnClickListener(this);
			
			// 描述
			descRow = (RelativeLayout) findViewById(R.id.desc_row);
			descValue = (TextView) findViewById(R.id.desc_value);
			descRow.setOnClickListener(this);
			
			// 修改密码
			passwordEntry = (RelativeLayout) findViewById(R.id.update_psw);
			passwordEntry.setOnClickListener(this);

			// VIP充值
			vipRow = (RelativeLayout) findViewById(R.id.my_vip_row);
			vipRow.setOnClickListener(this);
	}

	// 加载用户数据
	private void loadUserInfo() {
		// userInfo and its gender must be non-null, because equals is called on getGender
		// directly.
		userInfo = AppConfig.getInstance().getCurrentUser();
		nickValue.setText(userInfo.getNickName());
		nameValue.setText(userInfo.getRealName());
		// Gender codes: "1" shows male, "2" shows female, and any other value, including an empty
		// one, shows the secrecy text.
		if (userInfo.getGender().equals("1")) {
			genderValue.setText(R.string.male_gender);
		} else if (userInfo.getGender().equals("2")) {
			genderValue.setText(R.string.female_gender);
		} else {
			genderValue.setText(R.string.secrecy_gender);
		}

		birthdayValue.setText(userInfo.getBirthday());
		// A null birthday is shown as empty text, so initDatePicker falls back to today's date.
		if (userInfo.getBirthday() == null) {
			birthdayValue.setText("");
		}
		phoneValue.setText(userInfo.getPhone());
		// The mobile hint is visible only when phone text was set; empty text hides it.
		if (!"".equals(phoneValue.getText())) {
			mobileHint.setVisibility(View.VISIBLE);
		} else {
			mobileHint.setVisibility(View.INVISIBLE);
		}
		emailValue.setText(userInfo.getEmail());
		
		descValue.setText(userInfo.getDescription());
		
		// 加载头像
		loadAvatar();
	}

	private void loadAvatar() {
		// 载入用户头像
		Bitmap bitmap = imageLoader.loadBitmap(userInfo.getHeadUrl(), AppConfig.getInstance().getRootPath()
				+ "head" + File.separator + userInfo.getHeadName(),
				new UserCenterImageCallback(this));
		// A null return leaves avatarImage unchanged here.
		if (bitmap != null) {
			avatarImage.setImageBitmap(bitmap);
		}
	}

	/**
	 * 初始化辅助类.
	 */
	private void initHelpers() {

		// 这个类用来保存用户的修改信息
		editedUser = new NoteDetail();
		// The copy gives the update methods a baseline: each compares new input against
		// editedUser, so re-entering the same value changes nothing.
		editedUser.setId(userInfo.getId());
		editedUser.setAuthor(userInfo.getAccount());
		editedUser.setNickName(userInfo.getNickName());
		editedUser.setRealName(userInfo.getRealName());
		editedUser.setGender(userInfo.getGender());
		editedUser.setBirthday(userInfo.getBirthday());
		editedUser.setPhone(userInfo.getPhone());
		editedUser.setEmail(userInfo.getEmail());
		editedUser.setDescription(userInfo.getDescription());

		// 头像选择助手类初始化
		avatarHelper = new UserHeadPickerPopup(this);

		// 姓名修改助手类
		infoPopup = new UserInfoEditPopup(this);

		// 性别修改助手类
		genderEditor = new GenderPickerPopup(this);
	}

	/**
	 * 初始化时间选择控件
	 */
	private void initDatePicker() {

		// The birthday text must be three dash-separated numbers in year, month, day order; the
		// today fallback assumes DateUtils.formatDate yields the same form.
		String dateText = birthdayValue.getText().toString();
		if (dateText == null  || "".equals(dateText)) {
			dateText = DateUtils.formatDate(System.currentTimeMillis());
		} 
		String[] dateArray = dateText.split("-");
		// DatePickerDialog months start at zero, hence the minus one; "1990-07-15" opens at year
		// 1990, month index 6, day 15.
		datePicker = new DatePickerDialog(this, new UserCenterDateListener(
				this), Integer.parseInt(dateArray[0]),
				Integer.parseInt(dateArray[1]) - 1,
				Integer.parseInt(dateArray[2]));
		datePicker.setTitle(dateText);
	}

	private void handleBack() {
		// Only name, gender, crop and results 301 and 303 set these flags, so only those edits
		// bring up the ConfirmDialog.
		if (infoChanged || avatarChanged) {
			new ConfirmDialog(this, null, null).show();
		} else {
			ActivityStack.getInstance().finishAndRemove(this);
		}

	}

	/** Leaves the screen without saving; the confirm dialog's first button calls it. */
	public void exitWithoutSave() {
		ActivityStack.getInstance().finishAndRemove(this);
	}
	
	public void startModifyPhone(){
		// 跳转到修改手机界面
		Intent intent = new Intent(this, ModifyPhoneActivity.class);
		// Request 304 is handled in onActivityResult, which reads the "phoneStr" extra.
		this.startActivityForResult(intent, 304);
	}

	public void cropImage(Uri uri, int outputX, int outputY, int requestCode) {
		// Asks for a square crop (aspect 1:1) of the given size, with return-data so the result
		// can carry the bitmap in its "data" extra; callers here pass 100 by 100 and request 300.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", outputX);
		intent.putExtra("outputY", outputY);
		intent.putExtra("scale", true);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, requestCode);
	}
	
	public void updateNickName(String data) {
		// TODO 校验数据合法性

		// 更新完成
		if (!editedUser.getNickName().equals(data)) {
			nickValue.setText(data);
			saveButton.setEnabled(true);
			editedUser.setNickName(data);
		}

	}
	
	public void startModifyEmail(){
		// 跳转到邮箱修改界面
		Intent intent = new Intent(this, ModifyEamilActivity.class);
		// Request 302 is handled in onActivityResult, which reads the "emailStr" extra.
		this.startActivityForResult(intent, 302);
	}
	
	public void updateEmail(String data){
		// TODO 校验数据合法性

		// 更新完成
		if (!editedUser.getEmail().equals(data)) {
			emailValue.setText(data);
			saveButton.setEnabled(true);
			editedUser.setEmail(data);
		}
	}

	// 开始同步
	public void startUpload() {
		// Without a connection only a toast appears; with one, the loading view is shown before
		// the upload thread starts.
		if (FileUtils.isNetworkConnected(this)) {
			showLoading(R.string.sync_tip);
			new Thread(uploadTask).start();
		} else {
			showToast(R.string.err_network_unavailable);
		}
	}

	public void updateName(String data) {
		// TODO 校验数据合法性

		// 更新完成
		if (!editedUser.getRealName().equals(data) && !"".equals(data)) {
			nameValue.setText(data);
			saveButton.setEnabled(true);
			editedUser.setRealName(data);
			infoChanged = true;
		}
	}

	public void updateGender(String genderData) {
		// 更新完成
		if (!editedUser.getGender().equals(genderData)) {
			if ("1".equals(genderData)) {
				genderValue.setText(R.string.male_gender);
			} else if ("2".equals(genderData)) {
				genderValue.setText(R.string.female_gender);
			} else {
				genderValue.setText(R.string.secrecy_gender);
			}
			saveButton.setEnabled(true);
			editedUser.setGender(genderData);
			infoChanged = true;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result that is not RESULT_OK, such as a cancelled crop, is ignored entirely.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {

			// take photo
			case 100:
				// The camera output is the temp image path plus the picker's tempImageName; it is
				// then cropped to 100 by 100 under request 300.
				File picture = new File(AppConfig.getInstance().getTempImagePath()
						+ avatarHelper.tempImageName);
				cropImage(Uri.fromFile(picture), 100, 100, 300);
				break;

			// pick picture
			case 201:
				if (data != null && data.getData() != null) {// 判断图片路径是否合法
					Uri uri = data.getData();
					cropImage(uri, 100, 100, 300);
				} else {
					String noSdcardAccess = resources
							.getString(R.string.no_sd_card_access);
					this.showToast(noSdcardAccess);
				}
				break;

			// 裁剪
			case 300:
				// First tries to decode the file at the path of the returned URI.
				Bitmap photo = null;
				if (data != null && data.getData() != null) {
					photo = BitmapFactory.decodeFile(data.getData().getPath());
				}
				// When the crop result carries no readable file URI, the bitmap is taken from the
				// "data" extra when the crop put one there (cropImage asks for return-data); data is
				// dereferenced here without a null check.
				if (photo == null) {
					Bundle extra = data.getExtras();
					if (extra != null && extra.get("data") != null) {
						photo = (Bitmap) extra.get("data");
						ByteArrayOutputStream stream = new ByteArrayOutputStream();
						photo.compress(Bitmap.CompressFormat.JPEG, 100,
								stream);
					}
				}

				if (photo != null) {
					try {
						// The cropped bitmap is written as PNG over the same temp file name, so
						// the upload can find it there; a write failure is only printed and leaves
						// both flags and the save button unchanged.
						FileOutputStream outStream = new FileOutputStream(
								AppConfig.getInstance().getTempImagePath()
										+ avatarHelper.tempImageName);
						photo.compress(Bitmap.CompressFormat.PNG, 100,
								outStream);
						outStream.close();
						avatarChanged = true;
						saveButton.setEnabled(true);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}

				// The image view is set even when photo is null, which clears the avatar shown.
				avatarRef = new SoftReference(photo);
				avatarImage.setImageBitmap((Bitmap) avatarRef.get());
				break;
			/** 昵称修改 */
			case 301:
				// Results 301 to 304 each need a non-null intent with extras, since getExtras is
				// dereferenced directly.
				String nickStr = data.getExtras().getString("nickStr");
				nickValue.setText(nickStr);
				editedUser.setNickName(nickStr);
				infoChanged = true;
				break;
			/** 邮箱修改 */
			case 302:
				// An email result updates the view and editedUser but sets no change flag.
				String emailStr = data.getExtras().getString("emailStr");
				emailValue.setText(emailStr);
				editedUser.setEmail(emailStr);
				break;
			/** 描述设置 */
			case 303:
				String descStr = data.getExtras().getString("descStr");
				descValue.setText(descStr);
				editedUser.setDescription(descStr);
				infoChanged = true;
				break;
			/** 手机绑定*/
			case 304:
				// The phone result sets no change flag; with no break it reaches default, which
				// only breaks.
				String phoneStr = data.getExtras().getString("phoneStr");
				phoneValue.setText(phoneStr);
				editedUser.setPhone(phoneStr);
			default:
				break;
			}

			// Request 3 comes from the VIP row; the resultCode test repeats the outer check.
			if (requestCode == 3 && resultCode == RESULT_OK) {
				// 充值成功
				// 修改用户信息 VIP字段

				editedUser.setVipType("-1000");
			}
		}

	}

	@Override
	public void onClick(View v) {
		// Clicks rejected by ClickGuard.isValidClick do nothing.
		if (ClickGuard.isValidClick(v)) {
			switch (v.getId()) {
			// avatar_row works as the back control and goes through the same confirmation as the
			// back key.
			case R.id.avatar_row:
				handleBack();
				break;

			case R.id.save_button:
				startUpload();
				break;

			case R.id.head_row:
				avatarHelper.showAtAnchor(v);
				break;

			case R.id.nick_row:
				Intent intent = new Intent(this, ModifyNickNameActivity.class);
				// Passes the shown nickname as "nickNameStr"; the reply comes back as request 301.
				intent.putExtra("nickNameStr", nickValue.getText().toString());

				startActivityForResult(intent, 301);

				break;

			case R.id.name_row:
				// The popup is anchored at the header row and given the "name" key and the trimmed
				// current name.
				infoPopup.showAt(headerRow, "name", getTrimmedText(nameValue));
				break;

			case R.id.gender_row:
				genderEditor.showAtAnchor(v);
				break;

			case R.id.birthday_row:
				datePicker.show();
				break;
			
			// 设置手机	
			case R.id.mobile_row:
				// PasswordDialog gets 0 for the mobile row and 1 for the email row.
				new PasswordDialog(this, 0).show();
				
			  break;
			
			// 设置邮箱
			case R.id.email_row:
				new PasswordDialog(this, 1).show();
				break;
			
			// 设置描述
			case R.id.desc_row:
				Intent descIntent = new Intent(this, ModifyDescActivity.class);
				// Passes the shown description as "desc"; the reply comes back as request 303.
				descIntent.putExtra("desc", descValue.getText().toString());

				startActivityForResult(descIntent, 303);
				break;
				             
			// 修改密码登录
			case R.id.update_psw:
				startActivity(new Intent(this, ModifyPwdActivity.class));
				break;
			case R.id.my_vip_row:

				startActivityForResult(new Intent(this, UpdateVIPActivity.class), 3);

				break;

			case R.id.logout_button:
				// Result code 403 tells the caller the user logged out before this activity is
				// finished.
				setResult(403);
				ActivityStack.getInstance().finishAndRemove(this);
				break;
			
			default:
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Order matters: views must exist before loadUserInfo fills them, helpers copy the loaded
		// userInfo, and the date picker reads the birthday text already set.
		setContentView(R.layout.activity_user_center2);
		
		// 获取偏好设置
		prefs = getSharedPreferences("config",
				Activity.MODE_PRIVATE);

		// 获取资源
		resources = this.getResources();

		//  图片加载器
		imageLoader = new ImageLoader();
		
		// 初始化布局
		initViews();
				
		// 加载用户信息
		loadUserInfo();

		// 初始化辅助工具
		initHelpers();
		
		// 初始化日期选择器
		initDatePicker();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// The back key runs handleBack; the method returns false for every key and never calls
		// super.
		case KeyEvent.KEYCODE_BACK: // 返回键
			handleBack();
			break;
		}
		return false;
	}

		@Override
		protected void onResume() {
			// needRefresh is read as a static flag and is not cleared here.
			if(AppSettings.needRefresh){
			 	refreshHandler.sendEmptyMessage(STATE_TWO);
			 }
			super.onResume();
		}
}
