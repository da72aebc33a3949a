/*
 * Collects the registration form, checks it on the UI thread, then posts a Register command from a
 * worker thread and hands the outcome back through one Handler that updates the widgets. On
 * success the handler builds a dialog whose login button derives a device UUID and posts a Login
 * command from another worker thread, using the name and password still in the form. A successful
 * login sets AppContext.isLogin. When external storage is mounted it also stores or updates the
 * local member row, sets the current user, opens the main screen and broadcasts an "ExitApp"
 * action.
 */
package com.fenvoza.medical.app.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.fenvoza.common.collection.NameValueList;
import com.fenvoza.common.data.DbQuery;
import com.fenvoza.common.util.DateUtils;
import com.fenvoza.common.util.StringUtils;
import com.fenvoza.android.util.CryptoUtils;
import com.fenvoza.android.util.NetworkUtils;
import com.fenvoza.medical.app.AppContext;
import com.fenvoza.medical.app.Constant;
import com.fenvoza.medical.app.R;
import com.fenvoza.medical.app.model.UserInfo;
import com.fenvoza.medical.app.utilty.ActivityUtils;

import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for both form buttons; onClick dispatches on the view id.
 */
public class RegisterActivity extends Activity implements View.OnClickListener {
    private EditText      musername_et;
    private EditText      mpassword_et;
    private EditText      mrepassword_et;
    private EditText      mphonenum_et;
    private EditText      memail_et;
    private EditText      mjob_et;
    private Button        mregister_btn;
    private Button        mlogin_btn;
    /**
     * These three dialog widgets are reassigned from a newly built dialog on each
     * registration-success message.
     */
    private TextView      mregister_dialog_text;
    private Button        mregister_dialog_login;
    private Button        mregister_dialog_close;
    /**
     * Made visible and paired with a disabled register button while a Register request runs; the
     * handler hides it again for codes 3, 4 and 5.
     */
    private View          mv_zheZhao;
    /**
     * handleMessage dismisses this dialog for every message code, before the switch.
     */
    private ProgressDialog progressDialog;

    /**
     * Created in initHandler during onCreate on the main thread, so handleMessage runs there; both
     * worker threads reach the UI only by posting to it.
     */
    private Handler handler;

    /**
     * Codes for handler messages; the handler below acts on each of them, and code 1 shows the
     * login failure text.
     */
    private static final int  MSG_LOGIN_FAILE = 1;
    /**
     * Code 3 covers both an empty reply and one that cannot be parsed; code 5 carries the server's
     * own message in obj; code 4 opens the success dialog.
     */
    private static final int  MSG_REGISTER_FAILE = 3;
    private static final int  MSG_REGISTER_OK = 4;
    private static final int  MSG_REGISTER_ERROR = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_register);
        // Wires both button listeners and creates the progress dialog the handler later dismisses.
        initView();
        initHandler();
    }

    private void initView() {
        musername_et = (EditText) findViewById(R.id.username);
        mpassword_et = (EditText) findViewById(R.id.password);
        mrepassword_et = (EditText) findViewById(R.id.repassword);
        mphonenum_et = (EditText) findViewById(R.id.phonenumber);
        memail_et = (EditText) findViewById(R.id.email);
        mjob_et = (EditText) findViewById(R.id.job);
        mregister_btn = (Button) findViewById(R.id.register_btn);
        mlogin_btn = (Button) findViewById(R.id.login_user_register);
        mv_zheZhao = findViewById(R.id.rl_zhezhao);

        // Outside touches do not cancel this dialog.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getText(R.string.message_logining));
        progressDialog.setCanceledOnTouchOutside(false);

        mregister_btn.setOnClickListener(this);
        mlogin_btn.setOnClickListener(this);
    }

    private void initHandler() {

        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                progressDialog.dismiss();
                switch (msg.what) {
                    case MSG_REGISTER_FAILE:
                        // Undoes the overlay and the disabled button set in onClick before the
                        // request thread started.
                        mregister_btn.setClickable(true);
                        mv_zheZhao.setVisibility(View.GONE);
                        Toast.makeText(RegisterActivity.this, "网络连接失败请重试！", Toast.LENGTH_SHORT).show();
                        break;
                    case MSG_REGISTER_OK:
                        mregister_btn.setClickable(true);
                        mv_zheZhao.setVisibility(View.GONE);
                        // The success dialog comes from ActivityUtils.structDialog with the
                        // success layout; its text and both buttons are looked up from it.
                        final Dialog trailDialog = ActivityUtils
                                .structDialog(RegisterActivity.this, R.layout.register_ok_dialog,
                                              R.style.alertdialog_style_one, 0, null);
                        mregister_dialog_text = (TextView) trailDialog
                                .findViewById(R.id.register_dialog_text);
                        mregister_dialog_login = (Button) trailDialog
                                .findViewById(R.id.register_dialog_login);
                        mregister_dialog_close = (Button) trailDialog
                                .findViewById(R.id.register_dialog_close);

                        // Read again from the form when the message arrives, so the later login
                        // uses whatever trimmed text the fields hold then.
                        final String userName = musername_et.getText().toString().trim();
                        final String passWord = mpassword_et.getText().toString().trim();
                        mregister_dialog_login.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TelephonyManager phonemanager = (TelephonyManager) getBaseContext()
                                        .getSystemService(Context.TELEPHONY_SERVICE);
                                // String concatenation turns a null id into the text "null", so
                                // the hash calls below get a non-null string.
                                String imei = "" + phonemanager.getDeviceId();
                                String imsi = "" + phonemanager.getSimSerialNumber();
                                final String androidId = ""
                                        + Settings.Secure.getString(getContentResolver(),
                                                                    Settings.Secure.ANDROID_ID);
                                UUID deviceUuid;
                                // The most significant half is androidId's int hash sign-extended
                                // to a long. The least significant half puts the imei hash in the
                                // upper 32 bits and ORs in the imsi hash. Example: imei hash 1 and
                                // imsi hash 2 give 0x0000000100000002. Because the imsi hash is
                                // also sign-extended, a negative imsi hash sets all upper 32 bits.
                                deviceUuid = new UUID(androidId.hashCode(),
                                        ((long) imei.hashCode() << 32) | imsi.hashCode());
                                String uuidStr = deviceUuid.toString();
                                // Login runs off the main thread because verifyUser does network
                                // and database work on the thread that calls it.
                                newThreadToVerifyUser(userName, passWord, uuidStr);
                            }
                        });

                        mregister_dialog_close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                trailDialog.dismiss();
                            }
                        });

                        break;
                    case MSG_REGISTER_ERROR:
                        mregister_btn.setClickable(true);
                        mv_zheZhao.setVisibility(View.GONE);
                        // Holds the server's _FENVOZA_MESSAGE text from newTreadToRegister.
                        String obj = (String) msg.obj;
                        Toast.makeText(RegisterActivity.this, obj, Toast.LENGTH_SHORT).show();
                        break;
                    case MSG_LOGIN_FAILE:
                        // obj is either the server message or the login-fail string resource, both
                        // set in verifyUser.
                        Toast.makeText(RegisterActivity.this, (CharSequence) msg.obj,
                                       Toast.LENGTH_SHORT).show();
                        break;

                    default:
                        break;
                }
            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_btn:
                // Every field is trimmed, so a name of only spaces counts as empty below.
                String username = musername_et.getText().toString().trim();
                String password = mpassword_et.getText().toString().trim();
                String repassword = mrepassword_et.getText().toString().trim();
                String phonenumber = mphonenum_et.getText().toString().trim();
                String email = memail_et.getText().toString().trim();
                String jobspace = mjob_et.getText().toString().trim();
                Pattern pattern = Pattern
                        .compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");
                Matcher matcher = pattern.matcher(email);

                Pattern pattern2 = Pattern.compile("[1][34578]\\d{9}");
                Matcher matcher2 = pattern2.matcher(phonenumber);
                // Checks run in order and only the first failure shows a toast; no request is sent
                // unless all pass. The job field is not checked and may be empty.
                if (org.apache.commons.lang.StringUtils.isEmpty(username)) {
                    Toast.makeText(RegisterActivity.this, "用户名不能为空", Toast.LENGTH_SHORT).show();
                } else if (org.apache.commons.lang.StringUtils.isEmpty(password)) {
                    Toast.makeText(RegisterActivity.this, "密码不能为空", Toast.LENGTH_SHORT).show();
                } else if (password.length() < 6 || password.length() > 16) {
                    Toast.makeText(RegisterActivity.this, "密码长度必须为6-16位！",
                                   Toast.LENGTH_SHORT).show();
                } else if (!repassword.equals(password)) {
                    Toast.makeText(RegisterActivity.this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
                    // A mismatch clears both password fields so the user enters them again.
                    mpassword_et.setText(null);
                    mrepassword_et.setText(null);
                } else if (!isMobileNO(phonenumber)) {
                    Toast.makeText(RegisterActivity.this, "手机号码格式不正确，请重新输入！",
                                   Toast.LENGTH_SHORT).show();
                } else if (org.apache.commons.lang.StringUtils.isEmpty(email)) {
                    Toast.makeText(RegisterActivity.this, "Email不能为空", Toast.LENGTH_SHORT).show();
                } else if (!matcher.matches()) {
                    Toast.makeText(RegisterActivity.this, "邮箱格式不正确，请重新输入！",
                                   Toast.LENGTH_SHORT).show();
                } else {
                    // The overlay and disabled button block repeated taps until the handler
                    // restores them.
                    mv_zheZhao.setVisibility(View.VISIBLE);
                    mregister_btn.setClickable(false);
                    newTreadToRegister(username, password, phonenumber, email, jobspace);
                }

                break;
            case R.id.login_user_register:
                // Opens the login screen without finishing this one.
                startActivity(new Intent(RegisterActivity.this, LoginActivity.class));
                break;

            default:
                break;
        }
    }

    private void newTreadToRegister(final String username, final String password,
            final String phonenumber, final String email, final String jobspace) {
        // Runs the network call off the main thread and reports back only through handler
        // messages.
        new Thread() {
            public void run() {
                String response = null;
                NameValueList<String, String> params = new NameValueList<String, String>();
                params.put("Command", "Register");
                JSONObject json = new JSONObject();
                // A JSONException while filling the body is only printed; the request is still
                // sent with whatever fields were put.
                try {
                    json.put("UserName", username);
                    json.put("Password", password);
                    json.put("Mobile", phonenumber);
                    json.put("Email", email);
                    json.put("Job", jobspace);
                    json.put("IsLAN", "");
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                params.put("JSON", json.toString());
                // 提交注册信息
                response = NetworkUtils.postForm(RegisterActivity.this, Constant.WEB_URL, params);
                Log.i("info", "----->>>>>>>>>>" + response);
                // A null or empty reply gives code 3. A status of "FAIL" gives code 5 with the
                // server message, and any other status gives code 4. A reply that is not JSON, or
                // one that lacks a key read here, throws JSONException and also gives code 3.
                if (!StringUtils.isEmpty(response)) {
                    try {
                        JSONObject jsonObj = new JSONObject(response);
                        String status = jsonObj.getString("_FENVOZA_STATUS");
                        Message msg = new Message();
                        if (status.equals("FAIL")) {
                            String obj = jsonObj.getString("_FENVOZA_MESSAGE");
                            msg.what = MSG_REGISTER_ERROR;
                            msg.obj = obj;
                            handler.sendMessage(msg);
                        } else {
                            handler.sendEmptyMessage(MSG_REGISTER_OK);
                            handler.sendMessage(msg);
                        }
                    } catch (JSONException e) {
                        handler.sendEmptyMessage(MSG_REGISTER_FAILE);
                        e.printStackTrace();
                    }

                } else {
                    handler.sendEmptyMessage(MSG_REGISTER_FAILE);
                }
            }
        }.start();
    }

    /**
     * Wraps verifyUser in a new thread so its network and database calls stay off the main thread.
     */
    private void newThreadToVerifyUser(final String userName, final String passWord, final String uuID){
        new Thread() {
            public void run() {
                verifyUser(userName, passWord, uuID);
            }
        }.start();
    }
    // 验证用户名密码
    public void verifyUser(final String username, final String password, final String uuid) {
        // Posts a Login command with name, password and device UUID, then acts on the reply's
        // _FENVOZA_STATUS. The caller must run it off the main thread.
        String response;
        NameValueList<String, String> params = new NameValueList<String, String>();
        JSONObject json = new JSONObject();
        try {
            json.put("UserName", username);
            json.put("Password", password);
            json.put("UUID", uuid);
            json.put("IsLAN", "");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        params.put("Command", "Login");
        params.put("JSON", json.toString());
        response = NetworkUtils.postForm(RegisterActivity.this, Constant.WEB_URL, params);
        try {
            JSONObject jsonObj = new JSONObject(response);

            String status = jsonObj.getString("_FENVOZA_STATUS");
            // A failed login is reported with code 1, which the handler above shows as a toast.
            if ("FAIL".equals(status)) {
                Message msg = new Message();
                msg.what = MSG_LOGIN_FAILE;
                msg.obj = jsonObj.getString("_FENVOZA_MESSAGE");
                handler.sendMessage(msg);
            } else {
                // Set as soon as the status is not "FAIL", before the storage check and before any
                // further key is read.
                AppContext.isLogin = true;
                String sdcardState = Environment.getExternalStorageState();
                // All local storing, the user setup, navigation and the analytics event happen
                // only inside this branch; with storage unmounted, isLogin is the only change.
                if (sdcardState.equals(Environment.MEDIA_MOUNTED)) {

                    // Zero matching rows leads to an insert, anything else to an update. Both
                    // store CryptoUtils.hashToHex(password) and take the branch values from the
                    // login reply.
                    DbQuery dbQu = new DbQuery(
                            "select count(*) from ZCMmeber where username=?", username);
                    if (dbQu.executeInt() == 0) {
                        DbQuery dbQuery = new DbQuery(
                                "insert into zcmmeber(username,password,realname,email,mobile,addtime,adduser,BranchInnercode,prop1,modifytime) values(?,?,?,?,?,?,?,?,?,?)",
                                username, CryptoUtils.hashToHex(password), jsonObj.getString("RealName"),
                                jsonObj.getString("Email"), jsonObj.getString("Mobile"),
                                DateUtils.getCurrentDateTime(), "android",
                                jsonObj.getString("BranchInnercode"),
                                jsonObj.getString("branchPirv"), DateUtils.getCurrentDateTime());
                        dbQuery.executeUpdate();
                    } else {
                        DbQuery dbQuery = new DbQuery(
                                "update zcmmeber set password=?,BranchInnercode=?,modifytime=?,prop1=? where username=?",
                                CryptoUtils.hashToHex(password),
                                jsonObj.getString("BranchInnercode"), DateUtils.getCurrentDateTime(),
                                jsonObj.getString("branchPirv"), username);
                        dbQuery.executeUpdate();
                    }

                    UserInfo userInfo = new UserInfo();
                    userInfo.setEmail(jsonObj.getString("Email"));
                    userInfo.setUserName(username);
                    userInfo.setRealName(jsonObj.getString("RealName"));
                    userInfo.setMobile(jsonObj.getString("Mobile"));
                    userInfo.setHasPriv(jsonObj.getString("branchPirv"));
                    // The user is set before the main screen starts.
                    AppContext.getInstance().setUser(userInfo);
                    startActivity(new Intent(RegisterActivity.this, MedicalMainActivity.class));
                    // myExit finishes this screen and broadcasts "ExitApp"; finish is then called
                    // again on it.
                    RegisterActivity.this.myExit();
                    finish();
                    // The analytics event is tagged with the logged-in username.
                    MobclickAgent.onEvent(RegisterActivity.this, "Login", "username:"
                            + username);
                }
            }
        } catch (JSONException e) {
            // Any JSON failure, whether from parsing or from a missing key, reports the login-fail
            // string resource through code 1.
            Message msg = new Message();
            msg.what = MSG_LOGIN_FAILE;
            msg.obj = (String) getText(R.string.message_login_fail);
            handler.sendMessage(msg);
            e.printStackTrace();
        }
    }

    /**
     * Calls the superclass finish directly, then sends an "ExitApp" broadcast for any receiver
     * registered for that action.
     */
    private void myExit(){
        super.finish();
        Intent intent = new Intent();
        intent.setAction("ExitApp");
        sendBroadcast(intent);
    }

    /**
     * Returns false for null or empty input. Otherwise the whole string must be 11 digits: 1, then
     * 3, 5, 7 or 8, then nine more. Example: "13812345678" passes, while "14812345678" and
     * "+8613812345678" fail.
     */
    public static boolean isMobileNO(String mobiles) {
        if (TextUtils.isEmpty(mobiles)) {
            return false;
        } else {
            return mobiles.matches("[1][3578]\\d{9}");
        }

    }
}
