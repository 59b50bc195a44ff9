/*
 * Runs the login start screen and sends the user to the home or channel view once login and
 * authority checks succeed. onCreate skips straight to HomeActivity when an existing login, device
 * support check and loaded user info all pass. Otherwise it wires up the start, manual-login,
 * no-authority and notice panels, registers with the LoginManager singleton, and lets it try an
 * automatic login. Clicks begin password, verify-code or single-tap logins. The listener callbacks
 * move buttons between an in-progress state and an enabled state through setLoginInProgress,
 * updateLoginButtons, enableInputs and disableInputs. Back presses first return from a sub-panel
 * to the start panel; leaving the app then needs two presses within the exit interval.
 */
package com.tencent.qqlivebroadcast.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.AppExitHelper;
import com.tencent.qqlivebroadcast.base.BaseActivity;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.business.personal.activity.UserProtocolActivity;
import com.tencent.qqlivebroadcast.business.userinfo.UserInfoHelper;
import com.tencent.qqlivebroadcast.component.log.AppLogger;
import com.tencent.qqlivebroadcast.component.manager.ActionManager;
import com.tencent.qqlivebroadcast.component.model.base.BaseModel;
import com.tencent.qqlivebroadcast.component.model.base.ModelLoadListener;
import com.tencent.qqlivebroadcast.component.net.NetworkMonitor;
import com.tencent.qqlivebroadcast.component.phonemodeldetect.bean.PhoneModelConfig;
import com.tencent.qqlivebroadcast.component.webPage.activity.BaseJsApiWebActivity;
import com.tencent.qqlivebroadcast.member.login.AuthCheckListener;
import com.tencent.qqlivebroadcast.member.login.AuthChecker;
import com.tencent.qqlivebroadcast.member.login.LoginManager;
import com.tencent.qqlivebroadcast.member.login.LoginSource;
import com.tencent.qqlivebroadcast.member.login.LoginStateListener;
import com.tencent.qqlivebroadcast.member.login.QQLoginListener;
import com.tencent.qqlivebroadcast.member.login.StartUserInfoModel;
import com.tencent.qqlivebroadcast.member.login.ui.LoginUiHelper;
import com.tencent.qqlivebroadcast.util.AppUtils;
import com.tencent.qqlivebroadcast.util.NetworkUtil;
import com.tencent.qqlivebroadcast.util.ToastUtil;
import com.tencent.qqlivebroadcast.view.FlipNumber;
import com.tencent.qqlivebroadcast.view.KeyboardStateListener;
import com.tencent.qqlivebroadcast.view.KeyboradRelativeLayoutView;
import com.tencent.qqlivebroadcast.view.TXImageView;

/**
 * Acts as its own click, model, auth-check, login, login-state and keyboard listener, so every
 * result from LoginManager, AuthChecker and the keyboard layout lands in the callbacks on this one
 * instance.
 */
public class LoginStartupActivity extends BaseActivity implements View.OnClickListener, ModelLoadListener, AuthCheckListener, QQLoginListener, LoginStateListener, KeyboardStateListener {
    /**
     * Milliseconds allowed between two back presses on the start panel. For example, presses at
     * 10000 and 11500 are 1500 apart, which is within 2000, so the app exits; a second press at
     * 12500 would be 2500 apart, so the tip is shown again and the window restarts.
     */
    private static final long MAX_EXIT_INTERVAL = 2000;
    private static final int StartUserInfo_LoadFinash = 100;
    private static final String TAG = "LoginStartupActivity";
    /**
     * Boolean extra that, when true, makes onCreate finish and clear every other activity;
     * startLoginActivity always sets it.
     */
    public static String finishStackExtraKey = "Extra_Is_Finish_Stack";
    public static long sdkAppId = 449378638;
    Button mButtonViewNumClear;
    Button mButtonViewPwdClear;
    private Button mLoginBtn;
    /**
     * Picks which LoginManager call the login button makes; showVerifyCodeInput sets it, and
     * hideVerifyCodeInput and onCreate clear it.
     */
    private boolean isNeedVerifyCode;
    /**
     * Set by the change-account button so that onQQLogoutFinish knows to start a fresh login after
     * the logout; it is reset there.
     */
    private boolean bIsChangeAccount = false;
    private RelativeLayout mLayoutStartLogin;
    private LinearLayout mLayoutWechat;
    private KeyboradRelativeLayoutView mLayoutManuallyLogin;
    Button mBtnApplyAccount;
    private Button mBtnQQLogin;
    private LinearLayout mLayoutNoauth;
    private Button mBtnChangeAccount;
    private Button mBtnCloseManuallyLogin;
    EditText mQQPwdEditText;
    EditText mQQNumEditText;
    View mVerifyCodeView;
    private ImageView mVerifyCodeLine;
    private EditText mVerifyCodeEditText;
    private ImageView mVerifyCodeImg;
    TextView mTextAuthTip;
    /**
     * mAccountStr, mPwdStr and mVerifyCodeStr are captured, trimmed, only when all login-button
     * checks pass; mAccountStr is also reused to refresh the verify code, so it stays null until
     * the first validated submit.
     */
    private String mAccountStr;
    private String mPwdStr;
    private String mVerifyCodeStr;
    boolean mCanloginWithPwdSig;
    private RelativeLayout mRootRelativeLayout;
    private TXImageView mTXImageAvatar;
    private StartUserInfoModel mStartUserInfoModel = null;
    private FlipNumber mTextStartUserCount;
    TextView mUserProtocol;
    private TextView mTextProtocol;
    private TextView mTextregisterCheckingReasion;
    private TextView mTextRegister;
    /**
     * Bound to the main looper, so posted runnables run on the UI thread whatever thread the auth
     * callbacks arrive on.
     */
    private final Handler mUIHandler = new Handler(Looper.getMainLooper());
    /**
     * Starts at 0, so the first back press on the start panel is always far more than the interval
     * away and only shows the exit tip.
     */
    private long lastPressExitTime = 0;

    private FrameLayout mLayoutManuallyLoginPanel;

    private LinearLayout mLinearLayoutManuallyLoginPanel;

    /**
     * Always adds the stack-clearing extra. A context that is not an Activity has no task of its
     * own, so Android requires FLAG_ACTIVITY_NEW_TASK to start the activity from it.
     */
    public static void startLoginActivity(Context context) {
        Intent intent = new Intent(context, LoginStartupActivity.class);
        intent.putExtra(LoginStartupActivity.finishStackExtraKey, true);
        if (context instanceof Activity) {
            context.startActivity(intent);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loginstartup);

        mRootRelativeLayout = (RelativeLayout) findViewById(R.id.layout_bg);

        mLayoutStartLogin = (RelativeLayout) findViewById(R.id.layout_startlogin);
        mLayoutNoauth = (LinearLayout) findViewById(R.id.layout_noauth);

        mLayoutWechat = (LinearLayout) findViewById(R.id.wechat_notice);

        mLayoutManuallyLogin = (KeyboradRelativeLayoutView) findViewById(R.id.layout_manuallylogin);
        // The keyboard listener drives onKeyboardStateChanged, and clicks on the panel background
        // reach onClick, which hides the soft keyboard.
        mLayoutManuallyLogin.setKeyboardStateListener(this);
        mLayoutManuallyLogin.setOnClickListener(this);
        mLayoutManuallyLoginPanel = (FrameLayout) findViewById(R.id.frame_manualloginpanel);

        mLinearLayoutManuallyLoginPanel = (LinearLayout) findViewById(R.id.linearlayout_manualloginpanel);

        // Registered before the early-return paths below, so even when onCreate finishes at once,
        // onDestroy still removes both registrations.
        LoginManager.getInstance().setLoginStateListener(this);
        LoginManager.getInstance().registerQQLoginListener(this);

        mBtnQQLogin = (Button) findViewById(R.id.btn_qqlogin);
        mBtnQQLogin.setOnClickListener(this);

        mTXImageAvatar = (TXImageView) findViewById(R.id.tximage_avatar);
        mBtnChangeAccount = (Button) findViewById(R.id.btn_changeaccount);
        mBtnChangeAccount.setOnClickListener(this);
        mTextregisterCheckingReasion = (TextView) findViewById(R.id.text_register_checking_reasion);
        mBtnApplyAccount = (Button) findViewById(R.id.btn_applyaccount);
        mBtnApplyAccount.setOnClickListener(this);
        mTextAuthTip = (TextView) findViewById(R.id.text_auth_tips);
        mUserProtocol = (TextView) findViewById(R.id.tv_protocol);
        mUserProtocol.setOnClickListener(this);

        mQQNumEditText = (EditText) findViewById(R.id.QQ_number);
        mQQPwdEditText = (EditText) findViewById(R.id.QQ_password);
        mVerifyCodeImg = (ImageView) findViewById(R.id.verify_code_img);
        mVerifyCodeEditText = (EditText) findViewById(R.id.verify_code);
        mButtonViewNumClear = (Button) findViewById(R.id.userinfo_clear);
        mButtonViewPwdClear = (Button) findViewById(R.id.userpwd_clear);
        mLoginBtn = (Button) findViewById(R.id.login_btn);

        mVerifyCodeLine = (ImageView) findViewById(R.id.verify_code_line);
        mVerifyCodeView = findViewById(R.id.inputVerifyCode);
        mBtnCloseManuallyLogin = (Button) findViewById(R.id.button_closemanuallylogin);
        mTextRegister = (TextView) findViewById(R.id.tv_fast_register);
        mTextProtocol = (TextView) findViewById(R.id.textview_protocol);
        mTextProtocol.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
        // The phone input type brings up a numeric keypad for the account field.
        mQQNumEditText.setInputType(InputType.TYPE_CLASS_PHONE);
        mQQNumEditText.clearFocus();
        mQQPwdEditText.clearFocus();
        mTextRegister.setOnClickListener(this);
        mTextProtocol.setOnClickListener(this);

        mButtonViewPwdClear.setOnClickListener(this);
        mButtonViewNumClear.setOnClickListener(this);

        mLoginBtn.setOnClickListener(this);
        mVerifyCodeImg.setOnClickListener(this);
        mBtnCloseManuallyLogin.setOnClickListener(this);

        // The clear button follows focus here and follows text content in the watcher below;
        // whichever event fires last decides, so clearing the text of a focused field hides the
        // button again.
        mQQPwdEditText.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mQQPwdEditText.setSelected(true);
                    mButtonViewPwdClear.setVisibility(View.VISIBLE);
                } else {
                    mQQPwdEditText.setSelected(false);
                    mButtonViewPwdClear.setVisibility(View.INVISIBLE);
                }

            }
        });

        mQQPwdEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Null and empty text are treated the same and hide the clear button.
                if (s != null && s.length() > 0) {
                    mButtonViewPwdClear.setVisibility(View.VISIBLE);
                } else {
                    mButtonViewPwdClear.setVisibility(View.INVISIBLE);
                }
            }
        });
        mQQNumEditText.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mQQNumEditText.setSelected(true);
                    mButtonViewNumClear.setVisibility(View.VISIBLE);
                } else {
                    mQQNumEditText.setSelected(false);
                    mButtonViewNumClear.setVisibility(View.INVISIBLE);
                }

            }
        });

        mQQNumEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && s.length() > 0) {
                    mButtonViewNumClear.setVisibility(View.VISIBLE);
                } else {
                    mButtonViewNumClear.setVisibility(View.INVISIBLE);
                }
            }
        });

        mVerifyCodeEditText.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mVerifyCodeEditText.setSelected(true);
                } else {
                    mVerifyCodeEditText.setSelected(false);
                }

            }
        });

        isNeedVerifyCode = false;
        mCanloginWithPwdSig = false;

        // All three gates must pass: a login with a valid ticket or token, a device that is not
        // restricted and is supported, and user info that is loaded and valid. The return then
        // skips button setup, stack clearing and auto-login.
        if (LoginManager.getInstance().isLoggedIn() && (LoginManager.getInstance().hasValidTicket() || LoginManager.getInstance().hasValidToken())) {
            if (!PhoneModelConfig.getInstance().isRestricted() && PhoneModelConfig.getInstance().isSupported()) {
                if (UserInfoHelper.isInfoLoaded() && UserInfoHelper.isInfoValid()) {
                    //直接跳转到首页
                    startActivity(new Intent(this, HomeActivity.class));
                    finish();
                    return;
                }
            }

        }

        // Starts with every login button enabled and showing the default login text.
        updateLoginButtons(false);

        // 需要时清除之前的堆栈
        if (getIntent().getBooleanExtra(finishStackExtraKey, false)) {
            // Runs only when the launching intent asked for it, as startLoginActivity does, so no
            // earlier screen stays under the login screen.
            BroadcastApplication.finishAllActivities();
            BroadcastApplication.clearActivityStack();
        }

        // Both preference flags are set to true on every launch that reaches this point, before
        // any login attempt, so they are set even if login later fails.
        AppUtils.setValueToPrefrences("channelAttendNeedRefresh", true);
        AppUtils.setValueToPrefrences("navicationNeedRefresh", true);

        // With a network, auto-login reports back through the registered listener callbacks.
        // Without one, a cached login goes straight to HomeActivity; otherwise the screen stays up
        // with buttons enabled.
        if (NetworkUtil.isNetworkAvailable(this)) {
            LoginManager.getInstance().startAutoLogin();
        } else {
            if (LoginManager.getInstance().hasCachedLogin()) {
                startActivity(new Intent(this, HomeActivity.class));
                finish();
                return;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back handling checks the manual-login panel first, then the no-authority panel, and only
        // on the start panel applies the two-press exit rule.
        if (mLayoutManuallyLogin != null && mLayoutManuallyLogin.getVisibility() == View.VISIBLE) {
            resetToStartLayout();
            // Also asks LoginManager to cancel the login begun from the manual panel that is being
            // closed.
            LoginManager.getInstance().cancelLogin();
        } else if (mLayoutNoauth != null && mLayoutNoauth.getVisibility() == View.VISIBLE) {
            resetToStartLayout();
        } else {
            long curTime = System.currentTimeMillis();
            if (curTime - lastPressExitTime <= MAX_EXIT_INTERVAL) {
                // Runs the app-exit hook before the default back behavior finishes the activity.
                AppExitHelper.onAppExit();
                super.onBackPressed();
            } else {
                ToastUtil.showToast(LoginStartupActivity.this, R.string.app_exit_tips);
                lastPressExitTime = curTime;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The cast picks which setter overload receives the null that detaches this activity.
        LoginManager.getInstance().setLoginStateListener((LoginStateListener) null);
        LoginManager.getInstance().unregisterQQLoginListener(this);

        // LoginUiHelper.release runs before the base class teardown.
        LoginUiHelper.release();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 701 only acts when the returned extras carry 257 under "result"; a missing
        // intent or missing extras are ignored, and any other value leaves the panels as they are.
        switch (requestCode) {
        case 701:
            if (data == null || data.getExtras() == null) {
                break;
            }
            int resultValue = data.getExtras().getInt("result");
            if (resultValue == 257) {
                mLayoutStartLogin.setVisibility(View.GONE);
                mLayoutNoauth.setVisibility(View.GONE);
                mLayoutWechat.setVisibility(View.GONE);
                mLayoutManuallyLogin.setVisibility(View.VISIBLE);
            }
            break;
        case 1:
            // 注册成功
            if (resultCode == 10) {
                ToastUtil.showToast(LoginStartupActivity.this, R.string.tips_register_finished);
                hideSoftInput();
                mLayoutStartLogin.setVisibility(View.GONE);
                mLayoutNoauth.setVisibility(View.VISIBLE);
                mLayoutWechat.setVisibility(View.VISIBLE);
                mLayoutManuallyLogin.setVisibility(View.GONE);
                new AuthChecker().checkAuth(LoginManager.getInstance().getAccountInfo(), this);
                break;
            }
            break;
        default:
            break;
        }
    }

    @Override
    public final void onKeyboardStateChanged(int paramInt) {
        // 仅竖屏时调整登录面板位置
        if (this.getResources().getConfiguration().orientation == 1) {
            // The inner panel height is reset to wrap content on every keyboard change before the
            // outer frame is repositioned.
            FrameLayout.LayoutParams localLayoutParams1 = (FrameLayout.LayoutParams) this.mLinearLayoutManuallyLoginPanel.getLayoutParams();
            localLayoutParams1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            this.mLinearLayoutManuallyLoginPanel.setLayoutParams(localLayoutParams1);

            RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams) this.mLayoutManuallyLoginPanel.getLayoutParams();
            // State 1 pins the panel to the top margin used without a keyboard and clears both
            // centering rules, since a rule value of 0 removes it; it also hides the protocol
            // link. showVerifyCodeInput forces this state.
            if (paramInt == 1) {
                localLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                localLayoutParams.setMargins(0, getResources().getDimensionPixelOffset(R.dimen.loginpanel_top_offset_without_keyboard), 0, 0);
                localLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
                localLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, 0);
                this.mLayoutManuallyLoginPanel.setLayoutParams(localLayoutParams);
                this.mUserProtocol.setVisibility(View.INVISIBLE);
            } else {
                // Any other state moves the panel to the other top offset, centers it vertically
                // again, and shows the protocol link.
                localLayoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                localLayoutParams.setMargins(0, getResources().getDimensionPixelOffset(R.dimen.loginpanel_top_offset), 0, 0);
                this.mLayoutManuallyLoginPanel.setLayoutParams(localLayoutParams);
                this.mLayoutManuallyLoginPanel.requestLayout();

                localLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                this.mLayoutManuallyLoginPanel.setLayoutParams(localLayoutParams);
                this.mUserProtocol.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; each case is independent, and ids not listed are ignored.
        switch (v.getId()) {
        case R.id.textview_protocol:
            startActivity(new Intent(this, UserProtocolActivity.class));
            this.overridePendingTransition(R.anim.right_in, R.anim.left_out);
            break;
        case R.id.btn_changeaccount:
            // Inputs stay disabled until a logout callback re-enables them; the flag then makes
            // onQQLogoutFinish start a new login.
            bIsChangeAccount = true;
            disableInputs();
            LoginManager.getInstance().logout();
            break;

        case R.id.btn_applyaccount:
            Intent intent = new Intent(LoginStartupActivity.this, BaseJsApiWebActivity.class);
            intent.putExtra("extra_key_web_url", "http://live.example/app/live/registry/index.html");
            // Request code 1 matches the registration branch in onActivityResult.
            startActivityForResult(intent, 1);
            this.overridePendingTransition(R.anim.right_in, R.anim.left_out);
            break;
        case R.id.layout_manuallylogin:
            hideSoftInput();
            break;
        case R.id.button_closemanuallylogin:
            resetToStartLayout();
            LoginManager.getInstance().cancelLogin();
            break;
        case R.id.userinfo_clear:
            mQQNumEditText.getEditableText().clear();
            break;
        case R.id.userpwd_clear:
            mQQPwdEditText.getEditableText().clear();
            break;
        case R.id.verify_code_img:
            // Refreshes the code for the last submitted account; the new image arrives in
            // onVerifyCodeRefreshed.
            LoginManager.getInstance().refreshVerifyCode(mAccountStr);
            break;
        case R.id.tv_fast_register:
            Uri uri_register = Uri.parse("http://register.example/chs/index.html");
            Intent intent_register = new Intent(Intent.ACTION_VIEW, uri_register);
            startActivity(intent_register);
            break;
        case R.id.tv_protocol:
            startActivity(new Intent(this, UserProtocolActivity.class));
            break;
        case R.id.login_btn:
            hideSoftInput();
            // Two network checks must both pass: NetworkUtil here, then NetworkMonitor just before
            // the login call.
            if (NetworkUtil.isNetworkAvailable(this)) {
                boolean needcheck = true;
                AppLogger.log("login", "QQLoginActivity doLogin()", 2);
                // Checks run in order of account, password, then the code only when one is
                // required; the first empty field shows its toast and blocks the login. Values are
                // trimmed only after these checks, so a password of spaces passes the check and is
                // sent as an empty string.
                if (TextUtils.isEmpty(mQQNumEditText.getText())) {
                    needcheck = false;
                    Toast.makeText(this, R.string.input_qq_tips, Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(mQQPwdEditText.getText())) {
                    needcheck = false;
                    Toast.makeText(this, R.string.input_pwd_tips, Toast.LENGTH_SHORT).show();
                } else if (isNeedVerifyCode && TextUtils.isEmpty(mVerifyCodeEditText.getText())) {
                    needcheck = false;
                    Toast.makeText(this, R.string.input_verify_code_tips, Toast.LENGTH_SHORT).show();
                } else {
                    mAccountStr = mQQNumEditText.getText().toString().trim();
                    mPwdStr = mQQPwdEditText.getText().toString().trim();
                    mVerifyCodeStr = mVerifyCodeEditText.getText().toString().trim();
                }
                if (needcheck) {
                    if (!NetworkMonitor.isConnected()) {
                        Toast.makeText(this, R.string.network_error_tips, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Disabling the buttons first stops a second press while the request is
                    // pending; they stay disabled until a callback calls updateLoginButtons.
                    setLoginInProgress();
                    // In verify-code mode, the code is sent in place of the password.
                    if (!isNeedVerifyCode) {
                        LoginManager.getInstance().loginWithPassword(mAccountStr, mPwdStr);

                    } else {
                        LoginManager.getInstance().loginWithVerifyCode(mAccountStr, mVerifyCodeStr);
                    }
                }
            } else {
                ToastUtil.showToast(this, R.string.network_unavailable);
            }
            break;
        case R.id.btn_qqlogin:
            // Online, this starts the single-tap login. Offline, it still opens HomeActivity when
            // a cached login and valid user info exist; otherwise it shows the no-network toast.
            if (NetworkUtil.isNetworkAvailable(this)) {
                LoginManager.getInstance().startQQLogin(this, LoginSource.TENCENTLIVE);
            } else if (LoginManager.getInstance().hasCachedLogin() && UserInfoHelper.isInfoValid()) {
                startActivity(new Intent(this, HomeActivity.class));
                finish();
            } else {
                ToastUtil.showToast(this, R.string.network_unavailable);
            }
            break;
        default:
            break;
        }
    }

    /**
     * Returns to the start panel and hides the other three panels; the keyboard is closed first so
     * it is not left over the start panel.
     */
    private void resetToStartLayout() {
        hideSoftInput();
        mLayoutStartLogin.setVisibility(View.VISIBLE);
        mLayoutNoauth.setVisibility(View.GONE);
        mLayoutWechat.setVisibility(View.GONE);
        mLayoutManuallyLogin.setVisibility(View.GONE);
    }

    /**
     * Hides the soft keyboard only if one of the three fields or the manual panel has focus; with
     * none focused it does nothing.
     */
    final void hideSoftInput() {
        if (mQQNumEditText.hasFocus()) {
            InputMethodManager manager = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);  
            manager.hideSoftInputFromWindow(mQQNumEditText.getWindowToken(), 0);  
        }
        if (mQQPwdEditText.hasFocus()) {
            InputMethodManager manager = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);  
            manager.hideSoftInputFromWindow(mQQPwdEditText.getWindowToken(), 0);  
        }
        if (mVerifyCodeEditText.hasFocus()) {
            InputMethodManager manager = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);  
            manager.hideSoftInputFromWindow(mVerifyCodeEditText.getWindowToken(), 0);  
        }
        if (mLayoutManuallyLogin.hasFocus()) {
            InputMethodManager manager = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);  
            manager.hideSoftInputFromWindow(mLayoutManuallyLogin.getWindowToken(), 0);  
        }
    }

    /**
     * Only the three buttons change; the text fields stay editable, unlike in disableInputs.
     */
    private void setLoginInProgress() {
        mLoginBtn.setEnabled(false);
        mLoginBtn.setText(R.string.logging_in);

        mBtnQQLogin.setEnabled(false);
        mBtnQQLogin.setText(R.string.logging_in);

        mBtnChangeAccount.setEnabled(false);
        mBtnChangeAccount.setText(R.string.logging_in);
    }

    /**
     * Always re-enables the three buttons. The flag only chooses the success or default text for
     * the two login buttons, and change-account always gets its own label.
     */
    private void updateLoginButtons(boolean loginSuccess) {
        mLoginBtn.setEnabled(true);
        mBtnQQLogin.setEnabled(true);
        mBtnChangeAccount.setEnabled(true);

        if (loginSuccess) {
            mLoginBtn.setText(R.string.qq_login_success);
            mBtnQQLogin.setText(R.string.qq_login_success);
        } else {
            mLoginBtn.setText(R.string.login_qqlogin);
            mBtnQQLogin.setText(R.string.login_qqlogin);
        }
        mBtnChangeAccount.setText(R.string.login_changeaccount);
    }

    /**
     * Clears any earlier code, resets the buttons so the user can resubmit, focuses the code
     * field, and forces keyboard state 1 so the taller panel moves to the top layout.
     */
    private void showVerifyCodeInput() {
        isNeedVerifyCode = true;
        mVerifyCodeView.setVisibility(View.VISIBLE);
        mVerifyCodeLine.setVisibility(View.VISIBLE);
        mVerifyCodeEditText.setText("");
        updateLoginButtons(false);
        mVerifyCodeEditText.requestFocus();
        onKeyboardStateChanged(1);
    }

    /**
     * Leaves the code field's text in place; it is ignored while the flag is false.
     */
    final void hideVerifyCodeInput() {
        isNeedVerifyCode = false;
        mVerifyCodeView.setVisibility(View.GONE);
        mVerifyCodeLine.setVisibility(View.GONE);
    }

    /**
     * The manual login button is not touched here; it is governed by setLoginInProgress and
     * updateLoginButtons.
     */
    private void enableInputs() {
        mQQNumEditText.setEnabled(true);
        mQQPwdEditText.setEnabled(true);
        mButtonViewNumClear.setEnabled(true);
        mButtonViewPwdClear.setEnabled(true);
        mBtnQQLogin.setEnabled(true);
        mBtnChangeAccount.setEnabled(true);
    }

    private void disableInputs() {
        mQQNumEditText.setEnabled(false);
        mQQPwdEditText.setEnabled(false);
        mButtonViewNumClear.setEnabled(false);
        mButtonViewPwdClear.setEnabled(false);
        mBtnQQLogin.setEnabled(false);
        mBtnChangeAccount.setEnabled(false);
    }

    @Override
    public void onLoadFinish(BaseModel model, int errCode, boolean isTimeout, boolean isTencentNetError) {
        // Matches the model by identity and only logs the error code.
        if (model == mStartUserInfoModel) {
            AppLogger.log(TAG,"mStartUserInfoModel:" + errCode,2);
        }

    }

    @Override
    public final void onVerifyCodeRefreshed(String reason, int errStatus) {
        // A refresh succeeds only when the status is 0 and an image is returned; both failure
        // cases show the same toast.
        if (errStatus == 0) {
            Bitmap verifyCode = LoginManager.getInstance().getVerifyCodeImage(reason);
            if (verifyCode == null) {
                Toast.makeText(LoginStartupActivity.this, R.string.failed_refresh_verification_code, Toast.LENGTH_SHORT).show();
            } else {
                mVerifyCodeImg.setImageBitmap(verifyCode);
                showVerifyCodeInput();
            }
        } else {
            Toast.makeText(LoginStartupActivity.this, R.string.failed_refresh_verification_code, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onQQLoginFinish(int err, String errMsg) {
        AppLogger.log(TAG, "onQQLoginFinish errCode:" + err + " errMsg:" + errMsg ,2);
        // Success only hides the code input and marks the buttons; leaving this screen is handled
        // by other callbacks.
        if (err == 0) {
            // 登录成功
            hideVerifyCodeInput();
            updateLoginButtons(true);
        } else {
            // 登录错误
            updateLoginButtons(false);
            // Every failure first re-enables buttons and inputs, so the user can retry after any
            // of the error branches below.
            enableInputs();

            // For these two codes, a cached login with valid user info is enough to open the
            // channel view and close this screen without a toast.
            if ((err == -823 || err == -822) && LoginManager.getInstance().hasCachedLogin() && UserInfoHelper.isInfoValid()) {
                hideSoftInput();
                ActionManager.doAction("txlive://views/ChannelView?selected_id=2001", this);
                finish();
            } else {
                switch (err) {
                case -1007:
                case -1000:
                    Toast.makeText(LoginStartupActivity.this, R.string.network_error_tips, Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    Toast.makeText(LoginStartupActivity.this, R.string.login_fail_password_error, Toast.LENGTH_SHORT).show();
                    // A wrong password also clears the password field.
                    mQQPwdEditText.getEditableText().clear();
                    break;
                case 2: {
                    // The code input is shown even when no image is returned, so the user can tap
                    // the image to refresh it.
                    String verifyCodeReason = LoginManager.getInstance().getVerifyCodeAccount();
                    Bitmap verifyCode = LoginManager.getInstance().getVerifyCodeImage(verifyCodeReason);
                    if (verifyCode != null) {
                        mVerifyCodeImg.setImageBitmap(verifyCode);
                    }
                    showVerifyCodeInput();
                    Toast.makeText(LoginStartupActivity.this, R.string.input_verify_code_tips, Toast.LENGTH_SHORT).show();
                }

                    break;
                case 5:
                case 18:

                    Toast.makeText(LoginStartupActivity.this, R.string.login_accountillegal, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    // Any unlisted code shows the raw error number.
                    ToastUtil.showMessage(LoginStartupActivity.this, "登录失败，errcode:" + err);
                    break;
                }
            }

        }
    }

    @Override
    public void onQQLoginCancel() {
        // Cancel re-enables the inputs only; the button texts are left as they were.
        enableInputs();

    }

    @Override
    public void onQQLogoutFinish(int errCode, String errMsg) {
        enableInputs();
        // The flag is cleared before the new login starts, so a later logout does not trigger
        // another login.
        if (bIsChangeAccount) {
            bIsChangeAccount = false;
            LoginManager.getInstance().startQQLogin(this, LoginSource.TENCENTLIVE);
        }

    }

    @Override
    public void onAuthFinish(int errCode, String errMsg) {
        AppLogger.log(TAG, "onAuthFinish : errCode = " + errCode, 2);
        // Codes -2 and 0 both count as success and open the channel view. Any other code also
        // marks the buttons as successful but stays on this screen and shows the code.
        if (errCode == -2 || errCode == 0) {
            updateLoginButtons(true);
            ActionManager.doAction("txlive://views/ChannelView?selected_id=2001", this);
            finish();
        } else {
            updateLoginButtons(true);
            String errMsg1 = "鉴权信息拉取失败，ErrCode:" + errCode;
            ToastUtil.showMessage(LoginStartupActivity.this, errMsg1);
        }

    }

    @Override
    public void onAutoLoginBegin() {
        // Locks buttons and inputs while the automatic login runs.
        setLoginInProgress();
        disableInputs();

    }

    @Override
    public final void onAuthCheckStart() {
    }

    @Override
    public final void onNoAuthority() {
        // Shows the no-authority tip and the apply button, which opens the registration page
        // handled by request 1.
        mTextAuthTip.setText(R.string.login_no_authority);
        mBtnApplyAccount.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAuthChecking() {
        this.mUIHandler.post(new Runnable() {
            public void run() {
            }
        });
    }

    @Override
    public final void onAuthRetry(final String message) {
        this.mUIHandler.post(new Runnable() {
            public void run() {
            }
        });
    }
}
