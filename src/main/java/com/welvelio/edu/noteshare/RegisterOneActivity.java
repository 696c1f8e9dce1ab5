/*
 * Runs the first registration step. It validates the entered email, starts RegisterCheckThread
 * when a code is requested, and opens RegisterTwoActivity once the typed code equals expectedCode.
 * Every control's click goes through onClick, which reads the email field and then branches on the
 * view id. smsEventHandler is registered with SMSSDK in onCreate and unregistered both in
 * goToRegisterTwo and in onDestroy.
 */
package com.welvelio.edu.noteshare;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.welvelio.edu.noteshare.e.ApiClient;
import com.welvelio.edu.noteshare.fremework.ActivityStack;
import com.welvelio.edu.noteshare.fremework.BaseActivity;
import com.welvelio.edu.noteshare.fremework.ClickGuard;
import com.welvelio.edu.noteshare.util.FileUtils;

public class RegisterOneActivity extends BaseActivity implements View.OnClickListener {
    private final int stateSending = 4;
    private final int stateSent = 5;
    Resources resources;
    private Button backButton;
    private RelativeLayout backLayout;
    private EditText emailEdit;
    private Button exitButton;
    private Button nextButton;
    Button sendCodeButton;
    /**
     * While expectedCode is null, no typed code can match, because equals(null) is false; a valid
     * email then always leads to resetCountdown.
     */
    String expectedCode, result;
    EditText codeEdit;
    /**
     * Set only in the networked send_code_btn branch. goToRegisterTwo forwards this value, not the
     * current email text, so editing the field after requesting a code does not change what is
     * passed on.
     */
    String account;
    @SuppressWarnings("unused")
	private boolean counting;
    private String email;
    private final int stateIdle;

    String pendingText;

    ApiClient userManager;

    Handler timerHandler;

    Runnable countdownTask;
    int countdownSeconds;
    Handler codeHandler;

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the activity, so work
     * posted to timerHandler runs on that thread.
     */
    public RegisterOneActivity() {
        this.stateIdle = 0;
        this.countdownSeconds = 60;
        this.counting = false;
        this.timerHandler = new Handler();
        this.countdownTask = new RegisterCountdownTask(this);
        this.codeHandler = new RegisterHandler(this);
        this.smsEventHandler = new RegisterEventHandler(this);
    }

    private void closePage() {
        ActivityStack.getInstance().finishAndRemove(this);
    }

    /**
     * Runs when the typed code does not match: it shows the verify error, clears the code field
     * and sets countdownSeconds to 1.
     */
    final void resetCountdown() {
        showToast(R.string.regist_verify_error);
        codeEdit.setText("");
        countdownSeconds = 1;
    }

    /**
     * Does nothing unless account is non-null and non-empty, so send_code_btn must have set it
     * first.
     */
    final void goToRegisterTwo() {
        if (account != null) {
            if (!"".equals(account)) {
                Intent intent = new Intent(this, RegisterTwoActivity.class);
                intent.putExtra("account", account);
                startActivity(intent);
                SMSSDK.unregisterEventHandler(smsEventHandler);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Read on every click, before ClickGuard and before the id switch.
        email = emailEdit.getText().toString().trim();
        if (ClickGuard.isValidClick(v)) {
        switch (v.getId()) {
            case R.id.back_btn:
            case R.id.back_main_layout:
            case R.id.exit_btn:
                closePage();
                break;
            case R.id.next_btn:
                // The checks run in order: empty email first, then pattern mismatch, then the code
                // comparison. Each failure returns, which skips hideSoftInput; only a match breaks
                // out and reaches it. For example, with a valid email, typed code 1234 and
                // expectedCode 1234, the click calls goToRegisterTwo, clears the field and sets
                // countdownSeconds to 1.
                if (!"".equals(email) && email != null) {
                    if (!email.matches(EMAIL_PATTERN)) {
                        showToast(R.string.regist_account_error);
                        return;
                    } else if (codeEdit.getText().toString().trim().equals(expectedCode)) {
                        goToRegisterTwo();
                        codeEdit.setText("");
                        countdownSeconds = 1;
                        break;
                    } else {
                        resetCountdown();
                        return;
                    }
                } else {
                    showToast(R.string.regist_phone_empty);
                    return;
                }
            case R.id.send_code_btn:
                if ("".equals(email)) {
                    showToast(R.string.regist_phone_empty);
                    return;
                }
                else if (!email.matches(EMAIL_PATTERN)) {
                    showToast(R.string.regist_account_error);
                    return;
                }
                else if (FileUtils.isNetworkConnected(this)) {
                    account = email;
                    new RegisterCheckThread(this).start();
                    break;
                } else {
                    showToast(R.string.version_not_network);
                    break;
                }
            case R.id.coutry_phone_address:
            case R.id.phone_code:
                // Any exception from the country picker is printed, and the click still reaches
                // hideSoftInput.
                try {
                    countryPage.showForResult(this, null, fakeActivity);
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            default:
                break;
        } FileUtils.hideSoftInput(this, emailEdit);
    }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so anything BaseActivity's onCreate does with it already sees
        // true.
        enableCountryPage = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_one);
        userManager = ApiClient.getInstance();
        sendCodeButton = (Button) findViewById(R.id.send_code_btn);
        nextButton = (Button) findViewById(R.id.next_btn);
        emailEdit = (EditText) findViewById(R.id.email_edt);
        codeEdit = (EditText) findViewById(R.id.code_edit);
        backLayout = (RelativeLayout) findViewById(R.id.back_main_layout);
        exitButton = (Button) findViewById(R.id.exit_btn);
        backButton = (Button) findViewById(R.id.back_btn);
        backButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        exitButton.setOnClickListener(this);
        resources = getResources();
        phoneCodeView = (TextView) findViewById(R.id.phone_code);
        phoneCodeView.setText("+" + phoneCode);
        phoneCodeView.setOnClickListener(this);
        countryNameView = (TextView) findViewById(R.id.coutry_phone_address);
        countryNameView.setOnClickListener(this);
        
        SMSSDK.registerEventHandler(smsEventHandler);
    }

    @Override
    protected void onDestroy() {
        SMSSDK.unregisterEventHandler(smsEventHandler);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled, by closing the page. Every key returns false and
        // super.onKeyDown is never called.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                closePage();
                break;
        }
        return false;
    }

    EventHandler smsEventHandler;
}
