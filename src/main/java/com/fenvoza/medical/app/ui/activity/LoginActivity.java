/*
 * Runs the app's sign-in and sign-up screen. The user picks login or register mode, onClick checks
 * the fields, and an AsyncTask posts a form with a Command name and a JSON string to
 * Constant.WEB_URL. Password login, IP login and QQ, WeChat or Weibo login (UMShareAPI, then
 * umAuthListener, then SocalLoginTask) all finish success the same way. Each upserts a ZCMmeber
 * row in the local database, hands a UserInfo to AppContext, posts message 100 to myHandler to
 * rebuild the left menu, sets RESULTCODE and finishes. Every request reads the "MirrorLogin"
 * config flag to fill IsLAN, and the current mode is held only in mFunGo's label.
 */
package com.fenvoza.medical.app.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.Log;
import com.fenvoza.common.collection.NameValueList;
import com.fenvoza.common.data.DataList;
import com.fenvoza.common.data.DbQuery;
import com.fenvoza.common.util.DateUtils;
import com.fenvoza.common.util.StringUtils;
import com.fenvoza.android.util.CryptoUtils;
import com.fenvoza.android.util.NetworkUtils;
import com.fenvoza.medical.app.AppContext;
import com.fenvoza.medical.app.Config;
import com.fenvoza.medical.app.Constant;
import com.fenvoza.medical.app.R;
import com.fenvoza.medical.app.model.UserInfo;
import com.fenvoza.medical.app.utilty.ActivityUtils;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for every button wired in initView. Its own onGlobalLayout installs
 * the keyboard watcher on mlrhome.
 */
public class LoginActivity extends Activity implements View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Log tag used for the register response.
     */
    private static final String TAG = "LoginActivity";
    /**
     * Public request code for callers that start this screen for a result.
     */
    public static int REQUESTCODE = 2312583;
    /**
     * Set on each successful login path just before finish(). A caller's onActivityResult can then
     * tell a finished login from a plain back press, which leaves the default result.
     */
    public static int RESULTCODE = 144536;
    /**
     * Terms-agreement flag: true means agreed and pairs with the checkboxyes drawable. Because it
     * is static, a toggled value carries over into later instances of this activity in the same
     * process.
     */
    private static Boolean check_Status = true;
    private RelativeLayout mDialogLayout; // 登录或注册时显示的对话框
    private EditText mRegisterEmail; // 注册邮箱输入框
    private EditText mRegisterUserName; // 注册用户名输入框
    private EditText mRegisterConfirmPwd; // 确认密码输入框
    private EditText mRegisterPwd; // 注册密码输入框
    private EditText mRegisterPhone; // 注册手机号输入框
    private EditText mLoginPwd; // 登录密码输入框
    private EditText mLoginUserName; // 登录用户名输入框
    private Button mForgetPwd; // 忘记密码按钮
    private Button mFunGo; // 登录或注册按钮
    private ImageButton mBack; // 返回按钮
    private FrameLayout mRegisterInputLayout; // 注册输入框
    private FrameLayout mLoginInputLayout; // 登录输入框
    private View mHideShowView1; // 键盘弹出后要隐藏的view
    private View mHideShowView2; // 键盘弹出后要隐藏的view
    private Button mSelectLoginBtn; // 切换登录
    private Button mSelectRegisterBtn; // 切换注册
    private Button mlripLogin; // IP登录
    private TextView mDialogText; // dialog文字
    private ImageButton mimg_Checkbox; // 服务协议选择按钮
    private TextView mtv_checkbox; // 服务协议选择按钮提示
    private TextView mtv_protocol; // 服务协议
    private LinearLayout mSocial_login_ll;
    // 键盘弹出后要隐藏的logo区域
    private RelativeLayout mlrHideShowLogo;

    /**
     * Mode from the "lr" intent extra. Negative, which is also the default when the extra is
     * absent, opens login mode; positive opens register mode. Zero skips both initData branches,
     * so the layout's own visibility stays.
     */
    private int mLr = -1;
    /**
     * Shown only for social login: umAuthListener.onComplete shows it and
     * SocalLoginTask.onPostExecute dismisses it.
     */
    private ProgressDialog progressDialog;

    // 社会化登录
    private Button mSocial_QQ;// QQ登录
    private Button mSocial_WebChat;// 微信登录
    private Button mSocial_WeiBo;// 微博登录
    /**
     * "QQ", "Wechat" or "Weibo", set in onClick before getPlatformInfo. The auth listener,
     * SocalLoginTask and the binding intent all read this shared field later.
     */
    private String platFormcode;
    /**
     * Third-party ids from the latest authorization. They are fields so the binding screen can
     * receive them when the server does not answer OK.
     */
    private String uid = "";
    private String unionid = "";

    /**
     * Device id built once in initData and sent as UUID with every password login, including the
     * one started from the register success dialog.
     */
    private String mUuID;

    private Resources mResources;

    private RelativeLayout mlrhome;

    private UMShareAPI mShareAPI;
    /**
     * Latest social login task; SocialLoginThread cancels it if it is still running before
     * replacing it.
     */
    SocalLoginTask socalLogtask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Every id looked up in initView must exist in whichever layout is chosen, because the
        // findViewById results are used without null checks.
        super.onCreate(savedInstanceState);

        if (android.os.Build.VERSION.SDK_INT >= 11) {// 3.0以上界面
            setContentView(R.layout.layout_login_high);
        } else {
            setContentView(R.layout.layout_login);
        }

        // initView must run before initData, since initData changes the visibility of views that
        // initView finds.
        initView();
        initData();
        hideSoftKeyboard();
    }

    /**
     * Applies the starting mode from the intent, then derives the device UUID sent at login.
     */
    private void initData() {
        mResources = getResources();

        // getIntExtra returns -1 when "lr" is missing, which selects login mode below.
        mLr = getIntent().getIntExtra("lr", -1);

        // Login mode: spacer views and the social row shown, login inputs visible, login tab drawn
        // as selected, mFunGo labelled as login. That label is what onClick later uses to pick the
        // login branch.
        if (mLr < 0) {
            mHideShowView1.setVisibility(View.VISIBLE);
            mHideShowView2.setVisibility(View.VISIBLE);
            mSocial_login_ll.setVisibility(View.VISIBLE);
            mRegisterInputLayout.setVisibility(View.GONE);
            mLoginInputLayout.setVisibility(View.VISIBLE);
            mSelectLoginBtn.setBackgroundResource(R.drawable.login_done);
            mSelectRegisterBtn.setBackgroundResource(R.drawable.login);
            mFunGo.setText(getString(R.string.login_btn));
            mForgetPwd.setVisibility(View.VISIBLE);
        }
        // Register mode mirrors the register tab in onClick. Here the IP login button is made
        // INVISIBLE, which keeps its space, while the tab switch uses GONE.
        if (mLr > 0) {
            mHideShowView1.setVisibility(View.GONE);
            mHideShowView2.setVisibility(View.GONE);
            mSocial_login_ll.setVisibility(View.GONE);
            mRegisterInputLayout.setVisibility(View.VISIBLE);
            mLoginInputLayout.setVisibility(View.GONE);
            mlripLogin.setVisibility(View.INVISIBLE);
            mSelectLoginBtn.setBackgroundResource(R.drawable.register);
            mSelectRegisterBtn.setBackgroundResource(R.drawable.register_done);
            mFunGo.setText(getString(R.string.register_text));
            mForgetPwd.setVisibility(View.GONE);
        }

        // Reading the device and SIM ids requires the phone-state permission.
        TelephonyManager tm = (TelephonyManager) this.getBaseContext().getSystemService(TELEPHONY_SERVICE);
        String tmDevice, tmSerial, androidId;
        // Concatenating with "" turns a null id into the text "null", so the hashCode calls below
        // never see null.
        tmDevice = "" + tm.getDeviceId();
        tmSerial = "" + tm.getSimSerialNumber();
        androidId = "" + android.provider.Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);

        // The most significant half is the Android id hash widened from int. The least significant
        // half puts the device hash in the upper 32 bits and ORs in the serial hash. Example:
        // device hash 1 and serial hash 2 give 0x0000000100000002. A negative serial hash is
        // sign-extended before the OR, so its ones fill the upper 32 bits. String.hashCode is
        // deterministic, so the same ids always give the same UUID.
        UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
        mUuID = deviceUuid.toString();

    }

    /**
     * Sets up the share SDK, binds every field to its view, and routes all buttons to onClick.
     */
    private void initView() {
        mShareAPI = UMShareAPI.get(this);
        UMShareConfig config = new UMShareConfig();
        // Asks the share SDK to authorize whenever user info is fetched through getPlatformInfo.
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(this).setShareConfig(config);


        mSocial_login_ll = (LinearLayout) findViewById(R.id.social_login_ll);
        mDialogLayout = (RelativeLayout) findViewById(R.id.LoginDialogLayout);
        mDialogText = (TextView) findViewById(R.id.dialogLayoutText);
        mRegisterEmail = (EditText) findViewById(R.id.registerEmail);
        mRegisterUserName = (EditText) findViewById(R.id.registerUserName);
        mRegisterPwd = (EditText) findViewById(R.id.registerPwd);
        mRegisterConfirmPwd = (EditText) findViewById(R.id.registerConfirmPwd);
        mRegisterPhone = (EditText) findViewById(R.id.registerConfirmPhone);
        mLoginPwd = (EditText) findViewById(R.id.loginPwd);
        mLoginUserName = (EditText) findViewById(R.id.loginUserName);
        mForgetPwd = (Button) findViewById(R.id.lrForgetPwd);
        mFunGo = (Button) findViewById(R.id.lrFunGo);
        mBack = (ImageButton) findViewById(R.id.lrBack);
        mRegisterInputLayout = (FrameLayout) findViewById(R.id.lrRegisterInputLayout);
        mLoginInputLayout = (FrameLayout) findViewById(R.id.lrLoginInputLayout);
        mHideShowView1 = findViewById(R.id.lrHideShowView1);
        mHideShowView2 = findViewById(R.id.lrHideShowView2);
        mSelectLoginBtn = (Button) findViewById(R.id.lrSelectLoginBtn);
        mSelectRegisterBtn = (Button) findViewById(R.id.lrSelectRegisterBtn);
        mlripLogin = (Button) findViewById(R.id.lripLogin);
        mimg_Checkbox = (ImageButton) findViewById(R.id.layout_register_img_checkbox);
        mtv_checkbox = (TextView) findViewById(R.id.layout_register_tv_checkbox);
        mtv_protocol = (TextView) findViewById(R.id.register_protocol);
        mlrHideShowLogo = (RelativeLayout) findViewById(R.id.lrHideShowLogo);

        mlrhome = (RelativeLayout) findViewById(R.id.lrhome);

        // 社会化登录
        mSocial_QQ = (Button) findViewById(R.id.qq_btn);
        mSocial_WebChat = (Button) findViewById(R.id.wechat_btn);
        mSocial_WeiBo = (Button) findViewById(R.id.sina_btn);
        // Built here and reused for every social attempt; tapping outside does not dismiss it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getText(R.string.message_logining));
        progressDialog.setCanceledOnTouchOutside(false);
        // 下划线
        mForgetPwd.setText(Html.fromHtml("<u>忘记密码？</u>"));
        // Every listener is this activity, so onClick dispatches by view id.
        mSelectLoginBtn.setOnClickListener(this);
        mSelectRegisterBtn.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mlripLogin.setOnClickListener(this);
        mForgetPwd.setOnClickListener(this);
        mFunGo.setOnClickListener(this);
        mimg_Checkbox.setOnClickListener(this);
        mtv_checkbox.setOnClickListener(this);
        mtv_protocol.setOnClickListener(this);
        // 社会化登录
        mSocial_QQ.setOnClickListener(this);
        mSocial_WebChat.setOnClickListener(this);
        mSocial_WeiBo.setOnClickListener(this);

    }

    /**
     * One dispatcher for all buttons. The confirm button's meaning depends on mFunGo's current
     * label, and each failed check shows a single toast and stops at its break.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The checkbox image and its label (next case) toggle the same static flag and swap
            // the same drawable, so tapping either has the same effect.
            case R.id.layout_register_img_checkbox:

                if (check_Status) {
                    mimg_Checkbox.setImageDrawable(getResources().getDrawable(R.drawable.checkboxno));
                    check_Status = false;
                } else {
                    mimg_Checkbox.setImageDrawable(getResources().getDrawable(R.drawable.checkboxyes));
                    check_Status = true;
                }
                break;
            case R.id.layout_register_tv_checkbox:
                if (check_Status) {
                    mimg_Checkbox.setImageDrawable(getResources().getDrawable(R.drawable.checkboxno));
                    check_Status = false;
                } else {
                    mimg_Checkbox.setImageDrawable(getResources().getDrawable(R.drawable.checkboxyes));
                    check_Status = true;
                }
                break;
            // finish() only schedules the close, so the code after it still runs and hides the
            // keyboard for all seven fields.
            case R.id.lrBack:
                // 返回并隐藏键盘
                this.finish();


                // Fields are made focusable before the keyboard is dismissed through each field's
                // window token.
                mRegisterUserName.setFocusable(true);
                mRegisterPwd.setFocusable(true);
                mRegisterConfirmPwd.setFocusable(true);
                mRegisterPhone.setFocusable(true);
                mRegisterEmail.setFocusable(true);
                mLoginPwd.setFocusable(true);
                mLoginUserName.setFocusable(true);
                InputMethodManager mi = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                mi.hideSoftInputFromWindow(mLoginPwd.getWindowToken(), 0);
                mi.hideSoftInputFromWindow(mLoginUserName.getWindowToken(), 0);
                mi.hideSoftInputFromWindow(mRegisterUserName.getWindowToken(), 0);
                mi.hideSoftInputFromWindow(mRegisterPwd.getWindowToken(), 0);
                mi.hideSoftInputFromWindow(mRegisterConfirmPwd.getWindowToken(), 0);
                mi.hideSoftInputFromWindow(mRegisterPhone.getWindowToken(), 0);
                mi.hideSoftInputFromWindow(mRegisterEmail.getWindowToken(), 0);
                break;
            case R.id.lrForgetPwd:

                // Opens the password recovery page in whatever app handles a VIEW intent for this
                // URI.
                Uri uuuri = Uri.parse("http://sso.portal.example/SSORegister/GetPassword.jsp");
                Intent iintent = new Intent("android.intent.action.VIEW", uuuri);
                startActivity(iintent);

                break;
            case R.id.lrFunGo: // 确定按钮

                // Mode comes from mFunGo's label, not from a flag. If that text stops matching the
                // login or register string resources, neither branch runs and the tap only reaches
                // the final break.
                if (mResources.getString(R.string.login_btn).equals(mFunGo.getText().toString())) { // 登录
                    String username = mLoginUserName.getText().toString().trim();
                    String pwd = mLoginPwd.getText().toString().trim();
                    // Values are trimmed before this check, so input of only spaces becomes "" and
                    // is rejected. Example: "   " trims to "" and shows the username toast.
                    if (org.apache.commons.lang.StringUtils.isEmpty(username)) {
                        Toast.makeText(LoginActivity.this, mResources.getString(R.string.lusername), Toast.LENGTH_SHORT).show();
                        break;
                    }
                    if (org.apache.commons.lang.StringUtils.isEmpty(pwd)) {
                        Toast.makeText(LoginActivity.this, mResources.getString(R.string.lpassword), Toast.LENGTH_SHORT).show();
                        break;
                    }

                    // The overlay stays up until LoginTask.onPostExecute hides it.
                    mDialogText.setText(getString(R.string.message_logining));
                    mDialogLayout.setVisibility(View.VISIBLE);
                    LoginTask loginTask = new LoginTask();
                    // LoginTask.doInBackground reads its parameters by index in this order:
                    // username, password, device UUID.
                    loginTask.execute(username, pwd, mUuID);


                    mLoginPwd.setFocusable(true);
                    mLoginUserName.setFocusable(true);

                    InputMethodManager m = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    m.hideSoftInputFromWindow(mLoginPwd.getWindowToken(), 0);
                    m.hideSoftInputFromWindow(mLoginUserName.getWindowToken(), 0);
                    break;
                }

                if (getString(R.string.register_text).equals(mFunGo.getText().toString())) { // 注册
                    String username = mRegisterUserName.getText().toString().trim();
                    String pwd = mRegisterPwd.getText().toString().trim();
                    String re_pwd = mRegisterConfirmPwd.getText().toString().trim();
                    String phone = mRegisterPhone.getText().toString().trim();
                    String email = mRegisterEmail.getText().toString().trim();

                    Pattern pattern = Pattern.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");
                    Pattern pattern2 = Pattern.compile("[1][34578]\\d{9}");
                    Matcher matcher = pattern.matcher(email);
                    Matcher matcher2 = pattern2.matcher(phone);

                    // Checks run in this order: agreement, username, password, length,
                    // confirmation, optional phone, required email.
                    if (!check_Status) {
                        Toast.makeText(LoginActivity.this, mResources.getString(R.string.lagree), Toast.LENGTH_SHORT).show();
                        break;
                    }


                    if (org.apache.commons.lang.StringUtils.isEmpty(username)) {
                        Toast.makeText(LoginActivity.this, mResources.getString(R.string.lusername), Toast.LENGTH_SHORT).show();
                        break;
                    }
                    if (org.apache.commons.lang.StringUtils.isEmpty(pwd)) {
                        Toast.makeText(LoginActivity.this, mResources.getString(R.string.lpassword), Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // Length must be 6 to 16 characters inclusive, after trimming. "abc12" (5) is
                    // rejected and both password fields are cleared; a 16-character password
                    // passes.
                    if (pwd.length() < 6 || pwd.length() > 16) {
                        Toast.makeText(LoginActivity.this, mResources.getString(R.string.lpasswordlong), Toast.LENGTH_SHORT).show();
                        // 清空密码
                        mRegisterPwd.setText(null);
                        mRegisterConfirmPwd.setText(null);
                        break;
                    }
                    // Both values were trimmed before this comparison; on a mismatch both fields
                    // are cleared, as with the length check.
                    if (!re_pwd.equals(pwd)) {
                        Toast.makeText(LoginActivity.this, mResources.getString(R.string.lrepassword), Toast.LENGTH_SHORT).show();
                        // 清空密码
                        mRegisterPwd.setText(null);
                        mRegisterConfirmPwd.setText(null);
                        break;
                    }
                    // Phone is optional: a blank value skips the check, and a non-blank one must
                    // pass isMobileNO.
                    if (!org.apache.commons.lang.StringUtils.isEmpty(phone)) {
                        if (!isMobileNO(phone)) {
                            Toast.makeText(this, mResources.getString(R.string.apply_tip6), Toast.LENGTH_SHORT).show();
                            break;



                        }
                    }

                    // Email is required, unlike phone.
                    if (org.apache.commons.lang.StringUtils.isEmpty(email)) {
                        Toast.makeText(this, mResources.getString(R.string.apply_tip11), Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // The matcher was built from the trimmed email above, so surrounding spaces do
                    // not cause a rejection.
                    if (!matcher.matches()) {
                        Toast.makeText(this, mResources.getString(R.string.apply_tip12), Toast.LENGTH_SHORT).show();
                        break;
                    }

                    // The overlay stays visible until RegisterTask.onPostExecute hides it.
                    mDialogText.setText(getString(R.string.register_text) + "...");
                    mDialogLayout.setVisibility(View.VISIBLE);
                    RegisterTask task = new RegisterTask();
                    // The fifth parameter fills the Job field and is always empty from this
                    // screen.
                    task.execute(username, pwd, phone, email, "");

                    mRegisterUserName.setFocusable(true);
                    mRegisterPwd.setFocusable(true);
                    mRegisterConfirmPwd.setFocusable(true);
                    mRegisterPhone.setFocusable(true);
                    mRegisterEmail.setFocusable(true);
                    InputMethodManager m = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    m.hideSoftInputFromWindow(mRegisterUserName.getWindowToken(), 0);
                    m.hideSoftInputFromWindow(mRegisterPwd.getWindowToken(), 0);
                    m.hideSoftInputFromWindow(mRegisterConfirmPwd.getWindowToken(), 0);
                    m.hideSoftInputFromWindow(mRegisterPhone.getWindowToken(), 0);
                    m.hideSoftInputFromWindow(mRegisterEmail.getWindowToken(), 0);
                    break;
                }

                break;

            // Switching tabs rewrites mFunGo's label, which the confirm dispatch above depends on,
            // and swaps the input layouts and tab drawables.
            case R.id.lrSelectLoginBtn: // 跳转到登录功能
                mHideShowView1.setVisibility(View.VISIBLE);
                mHideShowView2.setVisibility(View.VISIBLE);
                mSocial_login_ll.setVisibility(View.VISIBLE);
                mRegisterInputLayout.setVisibility(View.GONE);
                mLoginInputLayout.setVisibility(View.VISIBLE);
                mSelectLoginBtn.setBackgroundResource(R.drawable.login_done);
                mSelectRegisterBtn.setBackgroundResource(R.drawable.login);

                mFunGo.setText(getString(R.string.login_btn));
                mForgetPwd.setVisibility(View.VISIBLE);
                mlripLogin.setVisibility(View.VISIBLE);
                break;
            // Register tab hides the spacer views, the social row, forget-password and IP login.
            case R.id.lrSelectRegisterBtn: // 跳转到注册功能
                mHideShowView1.setVisibility(View.GONE);
                mHideShowView2.setVisibility(View.GONE);
                mSocial_login_ll.setVisibility(View.GONE);
                mRegisterInputLayout.setVisibility(View.VISIBLE);
                mLoginInputLayout.setVisibility(View.GONE);
                mSelectLoginBtn.setBackgroundResource(R.drawable.register);
                mSelectRegisterBtn.setBackgroundResource(R.drawable.register_done);
                mFunGo.setText(getString(R.string.register_text));
                mForgetPwd.setVisibility(View.GONE);
                mlripLogin.setVisibility(View.GONE);
                break;
            // IP login sends no typed credentials; GetNetDataTask takes no parameters.
            case R.id.lripLogin:
                mDialogText.setText(getString(R.string.ip_login_btn));
                mDialogLayout.setVisibility(View.VISIBLE);
                new GetNetDataTask().execute();
                break;
            // platFormcode must be set before the request, because umAuthListener and
            // SocalLoginTask read it when the callback arrives.
            case R.id.qq_btn:// QQ登录
                platFormcode = "QQ";
                mShareAPI.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.QQ, umAuthListener);

                break;
            case R.id.wechat_btn:// 微信登录
                platFormcode = "Wechat";
                mShareAPI.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, umAuthListener);
                break;
            case R.id.sina_btn:// 微博登录
                // Weibo needs its client installed; otherwise a toast says the client is missing
                // and no request starts.
                if (isWeiboInstalled(this)) {
                    UMShareConfig config1 = new UMShareConfig();
                    // Applies a new share config with Sina auth type 2 just before the Weibo
                    // request.
                    config1.setSinaAuthType(2);
                    UMShareAPI.get(this).setShareConfig(config1);

                    platFormcode = "Weibo";
                    mShareAPI.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.SINA, umAuthListener);

                } else {
                    Toast.makeText(this, "未安装新浪微博客户端", Toast.LENGTH_SHORT).show();
                }


                break;
            // Opens the service agreement page through a VIEW intent.
            case R.id.register_protocol:
                Uri uri = Uri.parse("http://sso.portal.example//SSORegister/protocal.html");
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The MobclickAgent onResume and onPause calls are paired so the analytics agent can track
        // the page session.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Created without a Looper while the activity is constructed on the main thread, so
     * handleMessage runs there. Each login success path posts message 100 to it.
     */
    Handler myHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Builds menu rows of (drawable id in "hint", label in "name").
                case 100:
                    DataList list1 = new DataList();
                    list1.addColumn("hint");
                    list1.addColumn("name");
                    list1.addRow(new Object[]{Integer.valueOf(R.drawable.leftmenu7), mResources.getString(R.string.menu1)});
                    list1.addRow(new Object[]{Integer.valueOf(R.drawable.leftmenu6), mResources.getString(R.string.menu2)});
                    list1.addRow(new Object[]{Integer.valueOf(R.drawable.leftmenu8), mResources.getString(R.string.menu3)});
                    list1.addRow(new Object[]{Integer.valueOf(R.drawable.leftmenu1), mResources.getString(R.string.menu4)});
                    // With MirrorLogin on, the menu13 row is left out, giving 7 rows instead of 8.
                    if (!Config.getBooleanValue(LoginActivity.this, "MirrorLogin")) {
                        list1.addRow(new Object[]{Integer.valueOf(R.drawable.menu13), mResources.getString(R.string.menu13)});
                    }
                    list1.addRow(new Object[]{Integer.valueOf(R.drawable.leftmenu2), mResources.getString(R.string.menu5)});
                    list1.addRow(new Object[]{Integer.valueOf(R.drawable.leftmenu11), mResources.getString(R.string.menu9)});
                    list1.addRow(new Object[]{Integer.valueOf(R.drawable.leftmenu4), mResources.getString(R.string.menu10)});
                    // Writes into static AppContext objects, so the change is visible outside this
                    // activity after it finishes.
                    AppContext.adapterMenu.setDataAndNotify(list1);
                    AppContext.menu_left_list.setAdapter(AppContext.adapterMenu);
                    break;
                default:
                    break;
            }
        }

    };

    @Override
    public void onGlobalLayout() {
        // Each call registers another anonymous listener on mlrhome's tree observer; that inner
        // listener is what reacts to layout changes.
        mlrhome.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Height of the root view not covered by mlrhome. Example: root 1920 and mlrhome
                // 1180 leave 740, treated as keyboard open; mlrhome 1860 leaves 60, treated as
                // closed.
                int mDstBottom = mlrhome.getRootView().getHeight() - mlrhome.getHeight();
                android.util.Log.v("2", "mlrhome.getRootView().getHeight() = " + mlrhome.getRootView().getHeight());
                android.util.Log.v("2", "mlrhome.getHeight() = " + mlrhome.getHeight());
                // 100 pixels is the threshold between keyboard open (spacers and logo hidden) and
                // closed.
                if (mDstBottom > 100) {
                    android.util.Log.v("2", "键盘弹出状态");
                    mHideShowView1.setVisibility(View.GONE);
                    mHideShowView2.setVisibility(View.GONE);
                    mlrHideShowLogo.setVisibility(View.GONE);
                } else {
                    android.util.Log.v("1", "键盘收起状态");
                    // With the keyboard closed, the first branch restores spacers and logo. The
                    // else branch keeps the spacers gone with the logo shown, the same spacer
                    // state register mode sets.
                    if (mFunGo.getText() != mResources.getString(R.string.register_text)) {
                        mHideShowView1.setVisibility(View.VISIBLE);
                        mHideShowView2.setVisibility(View.VISIBLE);
                        mlrHideShowLogo.setVisibility(View.VISIBLE);
                    } else {
                        mHideShowView1.setVisibility(View.GONE);
                        mHideShowView2.setVisibility(View.GONE);
                        mlrHideShowLogo.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    // 注册
    private class RegisterTask extends AsyncTask<String, Void, String> {
        /**
         * Stored in doInBackground so the success dialog's login button can pass the same
         * credentials to LoginTask after the background step has ended.
         */
        private String userName;
        private String pwd;

        @Override
        protected String doInBackground(String... params) {
            // Order fixed by onClick: username, password, mobile, email, job.
            userName = params[0];
            pwd = params[1];
            String mobile = params[2];
            String email = params[3];
            String job = params[4];

            NameValueList<String, String> paramsList = new NameValueList<String, String>();

            paramsList.put("Command", "Register");
            JSONObject json = new JSONObject();
            // Read per request: true sends IsLAN "Y", false sends an empty string.
            boolean mirror = Config.getBooleanValue(LoginActivity.this, "MirrorLogin");

            try {
                json.put("UserName", userName);
                json.put("Password", pwd);
                json.put("Mobile", mobile);
                json.put("Email", email);
                json.put("Job", job);

                if (mirror) {
                    json.put("IsLAN", "Y");
                } else {
                    json.put("IsLAN", "");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            paramsList.put("JSON", json.toString());
            // postForm blocks this background thread; its response string goes unchanged to
            // onPostExecute.
            String result = NetworkUtils.postForm(LoginActivity.this, Constant.WEB_URL, paramsList);

            android.util.Log.e(TAG, "Register result=:" + result.toString());
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The overlay is hidden before parsing, so it clears whatever the response holds.
            mDialogLayout.setVisibility(View.GONE);

            try {
                JSONObject json = new JSONObject(result);
                // Only an explicit FAIL status counts as failure; any other value opens the
                // success dialog. A missing status key throws JSONException, which the catch below
                // only logs.
                if (json.getString("_FENVOZA_STATUS").equals("FAIL")) {
                    String message = json.getString("_FENVOZA_MESSAGE");

                    ActivityUtils.showText(LoginActivity.this, message);
                } else {

                    // 弹出注册成功提示框
                    final Dialog dialog = ActivityUtils.structDialog(LoginActivity.this, R.layout.register_ok_dialog, R.style.alertdialog_style_one, 0, null);
                    Button login = (Button) dialog.findViewById(R.id.register_dialog_login);
                    Button close = (Button) dialog.findViewById(R.id.register_dialog_close);

                    // Starts a login with the stored credentials and the device UUID, reusing the
                    // overlay that LoginTask later hides.
                    login.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDialogText.setText(getString(R.string.login_btn) + "...");
                            mDialogLayout.setVisibility(View.VISIBLE);
                            LoginTask loginTask = new LoginTask();
                            loginTask.execute(userName, pwd, mUuID);
                        }
                    });

                    // Close only dismisses the dialog; the user stays on this screen.
                    close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private class LoginTask extends AsyncTask<String, Void, String> {

        /**
         * Filled in doInBackground and read in onPostExecute for the local database write.
         */
        private String userName;
        private String pwd;
        private String uuid;

        @Override
        protected String doInBackground(String... params) {
            // Order fixed by callers: username, password, device UUID.
            userName = params[0];
            pwd = params[1];
            uuid = params[2];

            NameValueList<String, String> paramsList = new NameValueList<String, String>();

            JSONObject json = new JSONObject();
            // Same IsLAN rule as registration: "Y" only when MirrorLogin is on.
            boolean mirror = Config.getBooleanValue(LoginActivity.this, "MirrorLogin");
            try {
                json.put("UserName", userName);
                json.put("Password", pwd);
                json.put("UUID", uuid);
                if (mirror) {
                    json.put("IsLAN", "Y");
                } else {
                    json.put("IsLAN", "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            paramsList.put("Command", "Login");
            paramsList.put("JSON", json.toString());

            // Command "Login" with the JSON string as the form body.
            String result = NetworkUtils.postForm(LoginActivity.this, Constant.WEB_URL, paramsList);
            System.out.print("----denglu:" + result);
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Hidden before parsing, so the overlay always clears.
            mDialogLayout.setVisibility(View.GONE);

            try {
                JSONObject json = new JSONObject(result);
                String status = json.getString("_FENVOZA_STATUS");

                // Three outcomes: FAIL clears the password field and briefly shows the server
                // message; OK stores the session; any other status only leaves the overlay hidden.
                if ("FAIL".equals(status)) {

                    String message = json.getString("_FENVOZA_MESSAGE");

                    mLoginPwd.setText("");
                    ActivityUtils.showTextShort(LoginActivity.this, message);

                } else if ("OK".equals(status)) {// 登录成功，将用户信息保存到sqlite，并将登录信息保存到内置变量中
                    // Set before the storage check; everything after it, including finish(), runs
                    // only when external storage is mounted.
                    AppContext.isLogin = true;
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        // Counts rows with this username, then inserts when the count is 0 and
                        // otherwise updates every row with that username.
                        DbQuery nq = new DbQuery("select count(*) from ZCMmeber where username=?", userName);
                        int um = nq.executeInt();
                        if (um == 0) {
                            // Insert: id is always "1", SiteID takes UID, password holds
                            // CryptoUtils.hashToHex of the typed password, Status is "Login",
                            // adduser is "android", and addtime and modifytime both get the
                            // current time.
                            DbQuery nt = new DbQuery("insert into zcmmeber(id,SiteID,username,password,Status,realname,email,addtime,adduser,BranchInnercode,modifytime,prop1) values(?,?,?,?,?,?,?,?,?,?,?,?)", "1", json.getString("UID"), userName,
                                    CryptoUtils.hashToHex(pwd), "Login", json.getString("RealName"), json.getString("Email"), DateUtils.getCurrentDateTime(), "android", json.getString("BranchInnercode"),
                                    DateUtils.getCurrentDateTime(), json.getString("branchPirv"));
                            nt.execute();
                        } else {
                            // Update rewrites every written column except id, including addtime.
                            DbQuery nt = new DbQuery("update zcmmeber set SiteID=?,username=?,password=?,Status=?,realname=?,email=?,addtime=?,adduser=?,BranchInnercode=?,modifytime=?,prop1=? where username=?", json.getString("UID"), userName,
                                    CryptoUtils.hashToHex(pwd), "Login", json.getString("RealName"), json.getString("Email"), DateUtils.getCurrentDateTime(), "android", json.getString("BranchInnercode"), DateUtils.getCurrentDateTime(),
                                    json.getString("branchPirv"), userName);
                            nt.execute();
                        }
                        // getString throws JSONException for a missing key. Fields are read in
                        // order, so a missing "Mobile" is found only after the database row is
                        // written.
                        UserInfo infoo = new UserInfo();
                        infoo.setEmail(json.getString("Email"));
                        infoo.setUserName(userName);
                        infoo.setRealName(json.getString("RealName"));
                        infoo.setMobile(json.getString("Mobile"));
                        infoo.setBranchInnercode(json.getString("BranchInnercode"));// branchInnercode
                        infoo.setUid(json.getString("UID"));// uid
                        infoo.setHasPriv(json.getString("branchPirv"));
                        AppContext.getInstance().setUser(infoo);
                        // Queued, so the menu rebuild runs on the main thread after this method
                        // returns.
                        Message msg1 = new Message();
                        msg1.what = 100;
                        myHandler.sendMessage(msg1);
                        // setResult comes before finish so the caller receives RESULTCODE.
                        LoginActivity.this.setResult(RESULTCODE);
                        ActivityUtils.showText(LoginActivity.this, mResources.getString(R.string.llogin_success));
                        LoginActivity.this.finish();
                    }
                }
            } catch (JSONException e) {
                // Bad JSON or a missing key shows the generic login-failure message.
                e.printStackTrace();
                String message = getString(R.string.message_login_fail);
                ActivityUtils.showText(LoginActivity.this, message);
            }
        }
    }

    private class GetNetDataTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {

            // The request carries only IsLAN; the user name comes back in the response.
            boolean mirror = Config.getBooleanValue(LoginActivity.this, "MirrorLogin");
            NameValueList<String, String> paramsList = new NameValueList<String, String>();
            paramsList.put("Command", "IPLogin");
            JSONObject json = new JSONObject();
            try {
                if (mirror) {
                    json.put("IsLAN", "Y");
                } else {
                    json.put("IsLAN", "");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            paramsList.put("JSON", json.toString());

            // Command "IPLogin".
            String result = NetworkUtils.postForm(LoginActivity.this, Constant.WEB_URL, paramsList);

            android.util.Log.i("json.toString()", json.toString());
            System.out.println("ip登陆：" + result);
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            mDialogLayout.setVisibility(View.GONE);

            try {
                JSONObject json = new JSONObject(result);
                String status = json.getString("_FENVOZA_STATUS");

                // Any status other than FAIL counts as success here, while LoginTask needs an
                // explicit OK.
                if (status.equals("FAIL")) {

                    String message = json.getString("_FENVOZA_MESSAGE");
                    ActivityUtils.showText(LoginActivity.this, message);

                } else {
                    // Only this path also sets isIpLogin.
                    AppContext.isLogin = true;
                    AppContext.isIpLogin = true;
                    // As with password login, every step below, including finish(), needs mounted
                    // external storage.
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        DbQuery nq = new DbQuery("select count(*) from ZCMmeber where username=?", json.getString("UserName"));
                        int um = nq.executeInt();
                        if (um == 0) {
                            // Insert fills fewer columns than password login: no id, password,
                            // email or adduser.
                            DbQuery nt = new DbQuery("insert into zcmmeber(username,realname,addtime,BranchInnercode,modifytime,prop1) values(?,?,?,?,?,?)", json.getString("UserName"), json.getString("RealName"), DateUtils.getCurrentDateTime(),
                                    json.getString("BranchInnercode"), DateUtils.getCurrentDateTime(), json.getString("branchPirv"));
                            nt.execute();
                        } else {
                            // Update touches only branch code, modifytime and prop1 for the
                            // returned username.
                            DbQuery nt = new DbQuery("update zcmmeber set BranchInnercode=?,modifytime=?,prop1=? where username=?", json.getString("BranchInnercode"), DateUtils.getCurrentDateTime(), json.getString("branchPirv"),
                                    json.getString("UserName"));
                            nt.execute();
                        }
                        UserInfo infoo = new UserInfo();
                        infoo.setUserName(json.getString("UserName"));
                        // A JSON-null RealName becomes "" in UserInfo; the database calls above
                        // read it with getString directly.
                        infoo.setRealName(json.isNull("RealName") ? "" : json.getString("RealName"));
                        infoo.setBranchInnercode(json.getString("BranchInnercode"));// branchInnercode
                        infoo.setUid(json.getString("UID"));// uid
                        infoo.setHasPriv(json.getString("branchPirv"));
                        AppContext.getInstance().setUser(infoo);
                        Message msg1 = new Message();
                        msg1.what = 100;
                        myHandler.sendMessage(msg1);
                        // The keyboard is hidden here, just before finish, since the IP button
                        // path never hid it.
                        hideSoftKeyboard();
                        LoginActivity.this.setResult(RESULTCODE);
                        ActivityUtils.showText(LoginActivity.this, mResources.getString(R.string.lIplogin_success));
                        finish();
                    }
                }

            } catch (JSONException e) {
                // Parse failures are only logged; the overlay is already hidden and no message
                // appears.
                e.printStackTrace();
            }
        }
    }

    /**
     * One listener serves all three social buttons; platFormcode says which platform started the
     * request.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        // 授权成功后的回调
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Logs each key of the returned map through the share SDK's Log.
            for (String key : data.keySet()) {
                Log.i(key);

            }

            // Weibo supplies its id under "uid" and has no union id. QQ and WeChat supply "openid"
            // and "unionid". A missing key leaves null in the field.
            if ("Weibo".equals(platFormcode)) {
                unionid = "";
                uid = (String) data.get("uid");
            } else {
                unionid = (String) data.get("unionid");
                uid = (String) data.get("openid");
            }
            // "Report" is sent as NoBindTactics for every social login started here.
            progressDialog.show();
            SocialLoginThread(uid, "Report", unionid);
        }

        // Cancel and error show nothing; the progress dialog was never shown for them.
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }
    };

    /**
     * Starts a social login request for the given ids and bind tactic.
     */
    private void SocialLoginThread(String platuid, String noBindTactics, String publicPlatUID) {
        // cancel(true) interrupts the earlier run, and a cancelled AsyncTask calls onCancelled
        // instead of onPostExecute, so only the newest response reaches the UI.
        if (socalLogtask != null && socalLogtask.getStatus() != AsyncTask.Status.FINISHED) {
            socalLogtask.cancel(true);
        }
        socalLogtask = new SocalLoginTask();
        socalLogtask.execute(platuid, noBindTactics, publicPlatUID);
    }

    private class SocalLoginTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            // Order fixed by SocialLoginThread: platform uid, bind tactic, public platform uid.
            String platuid, noBindTactics, publicPlatUID;
            platuid = params[0];
            noBindTactics = params[1];
            publicPlatUID = params[2];
            // Stays null if building the JSON throws, since the post is skipped; onPostExecute
            // then treats it as empty.
            String result = null;
            // 服务：BindSSoAndLogin，传入参数：PlatCode=平台代码,PlatUID=第三方平台UID,PublicPlatUID,NoBindTactics
            boolean mirror = Config.getBooleanValue(LoginActivity.this, "MirrorLogin");
            // 参数集合
            NameValueList<String, String> paramsList = new NameValueList<String, String>();
            // Body fields are PlatCode, PlatUID, PublicPlatUID, NoBindTactics and IsLAN.
            JSONObject json = new JSONObject();
            try {
                // platFormcode is read here on the background thread, so tapping another platform
                // before this runs changes the code sent.
                json.put("PlatCode", platFormcode);
                json.put("PlatUID", platuid);
                json.put("PublicPlatUID", publicPlatUID);
                json.put("NoBindTactics", noBindTactics);
                if (mirror) {
                    json.put("IsLAN", "Y");
                } else {
                    json.put("IsLAN", "");
                }
                paramsList.put("Command", "BindSSoAndLogin");
                paramsList.put("JSON", json.toString());
                // Command "BindSSoAndLogin".
                result = NetworkUtils.postForm(LoginActivity.this, Constant.WEB_URL, paramsList);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            android.util.Log.i("BindSSoAndLogin", "社会化登录:" + result);
            android.util.Log.i("param.toString()", "社会化登录:" + json.toString());
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            // Dismissed before any branch, so the spinner clears on every outcome.
            progressDialog.dismiss();
            super.onPostExecute(result);

            // An empty result is reported as authorization failed.
            if (StringUtils.isEmpty(result)) {
                Toast.makeText(LoginActivity.this, "授权失败", Toast.LENGTH_SHORT).show();
            } else {

                try {
                    JSONObject json = new JSONObject(result);
                    String status = "";
                    // A missing or JSON-null status counts as FAIL, which leads to the binding
                    // screen.
                    status = json.isNull("_FENVOZA_STATUS") ? "FAIL" : json.getString("_FENVOZA_STATUS");

                    // OK follows the password-login steps: isLogin, a storage-gated upsert,
                    // UserInfo, message 100, RESULTCODE and finish.
                    if ("OK".equals(status)) {// 登录成功，将用户信息保存到sqlite，并将登录信息保存到内置变量中
                        AppContext.isLogin = true;
                        String username = json.getString("UserName");
                        // As in the other tasks, the database write, UserInfo, menu rebuild and
                        // finish run only with external storage mounted.
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            DbQuery nq = new DbQuery("select count(*) from ZCMmeber where username=?", username);
                            int um = nq.executeInt();
                            if (um == 0) {

                                // The password column gets CryptoUtils.encryptToHex of two fixed
                                // strings rather than anything the user typed, and email is
                                // written empty.
                                DbQuery nt = new DbQuery("insert into zcmmeber(id,SiteID,username,password,Status,realname,email,addtime,adduser,BranchInnercode,modifytime,prop1) values(?,?,?,?,?,?,?,?,?,?,?,?)", "1", json.getString("UID"), username,
                                        CryptoUtils.encryptToHex("PLACEHOLDER_KEY_24_CHARS", "DEFAULT_PASSWORD_PLACEHOLDER"), "Login", json.getString("RealName"), "", DateUtils.getCurrentDateTime(), "android", json.getString("BranchInnercode"), DateUtils.getCurrentDateTime(), json.getString("branchPirv"));
                                nt.execute();
                            } else {
                                DbQuery nt = new DbQuery("update zcmmeber set SiteID=?,username=?,password=?,Status=?,realname=?,email=?,addtime=?,adduser=?,BranchInnercode=?,modifytime=?,prop1=? where username=?", json.getString("UID"), username,
                                        CryptoUtils.encryptToHex("PLACEHOLDER_KEY_24_CHARS", "DEFAULT_PASSWORD_PLACEHOLDER"), "Login", json.getString("RealName"), "", DateUtils.getCurrentDateTime(), "android", json.getString("BranchInnercode"), DateUtils.getCurrentDateTime(), json.getString("branchPirv"), username);
                                nt.execute();
                            }
                            // UserInfo here carries no email or mobile.
                            UserInfo infoo = new UserInfo();
                            infoo.setUserName(username);
                            infoo.setRealName(json.getString("RealName"));
                            infoo.setBranchInnercode(json.getString("BranchInnercode"));// branchInnercode
                            infoo.setUid(json.getString("UID"));// uid
                            infoo.setHasPriv(json.getString("branchPirv"));
                            AppContext.getInstance().setUser(infoo);
                            Message msg1 = new Message();
                            msg1.what = 100;
                            myHandler.sendMessage(msg1);
                            LoginActivity.this.setResult(RESULTCODE);
                            ActivityUtils.showText(LoginActivity.this, mResources.getString(R.string.llogin_success));
                            LoginActivity.this.finish();
                        }
                    } else {// 需要绑定
                        // Any status other than OK opens the binding screen with the platform code
                        // and the ids held in the listener fields. This screen then finishes, so
                        // leaving the binding screen does not return here.
                        Intent intent = new Intent(LoginActivity.this, V2BindingActivity.class);
                        intent.putExtra("platFormcode", platFormcode);// 平台代码
                        intent.putExtra("platUID", uid);
                        intent.putExtra("publicPlatUID", unionid);
                        startActivity(intent);
                        LoginActivity.this.finish();

                    }
                } catch (JSONException e) {
                    // Parse failures are only logged; the spinner is already dismissed.
                    e.printStackTrace();
                }
            }


        }


    }

    /**
     * Closes the keyboard for the whole window instead of per field.
     */
    private void hideSoftKeyboard() {
        // peekDecorView returns null if the decor view does not exist yet, and the window token
        // stays null until the view is attached.
        View view = getWindow().peekDecorView();
        // The guard skips the call in either of those cases.
        if (view != null && view.getWindowToken() != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Every activity result is forwarded to the share SDK as well as to the base class.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding lets the share SDK finish authorization flows that come back through an
        // activity result.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 判断手机号是否正确
     */
    public static boolean isMobileNO(String mobiles) {
        // Null or empty returns false. Otherwise String.matches requires the whole string to be 11
        // digits starting with 1, then 3, 5, 7 or 8. "13912345678" passes; "14912345678" and the
        // 10-digit "1391234567" fail.
        if (TextUtils.isEmpty(mobiles))
            return false;
        else
            return mobiles.matches("[1][3578]\\d{9}");
    }

    /**
     * 检测是否安装微博客户端
     *
     * @return true安装返回, 否则返回false
     */
    public static boolean isWeiboInstalled(Context context) {
        // Scans every installed package, lowercasing each name with an English locale before
        // comparing it to com.sina.weibo. A null package manager yields false, and the cost grows
        // with the number of installed packages.
        final PackageManager packageManager = context.getApplicationContext().getPackageManager();
        if (packageManager != null) {
            List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName.toLowerCase(Locale.ENGLISH);
                if ("com.sina.weibo".equals(pn)) {
                    return true;
                }
            }
        }
        return false;
    }
}
