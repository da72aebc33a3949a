/*
 * Binds a third-party platform identity, taken from the launching Intent, to an account and logs
 * in with it. The account is either an existing one typed in as username and password or one the
 * server creates. A click fills the shared json field and starts SocalLoginTask, which posts a
 * BindSSoAndLogin command with the platform code, both UIDs, the tactic and that json to
 * Constant.WEB_URL. On an "OK" reply with external storage mounted, the task stores or updates the
 * user row in the local zcmmeber table, sets the AppContext user, asks myHandler to rebuild the
 * left menu, sets the result code and finishes.
 */
package com.fenvoza.medical.app.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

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

import org.json.JSONException;
import org.json.JSONObject;

public class V2BindingActivity extends Activity implements View.OnClickListener{
	
	/** 关联账号页面的结果码 */
    public static int RESULTCODE = 144536;//setResult 用的是 LoginActivity 中的 RESULTCODE
    /** 启动关联账号 Activity 的请求码 */
    public static int REQUESTCODE = 2312583;
    private Button mLogin_Binding;
    private TextView mLogin_NoBinding;
    private EditText mUserName_Binding;
    private EditText mPassWord_Binding;
    private TextView introductionTv;
    /**
     * Chooses the introduction text: "QQ" and "Wechat" have their own strings, and any other
     * value, null included, gets the Sina text.
     */
    private String platFormcode;
    private String platUID;
    private String publicPlatUID;
    /**
     * Set true by the bind-existing button and false by the auto-create button.
     */
    private boolean isBinding = false;
    /**
     * At most one task is kept here; SocialLoginThread cancels an unfinished one before replacing
     * it.
     */
    SocalLoginTask socalLogtask;
    private String BUserName;
    private String BPassWord;
    private ProgressDialog progressDialog;
    private Resources mResources;
    private AppContext context;
    /**
     * onClick writes this before starting the task, and doInBackground reads it as BindUserInfo,
     * so it must be set before SocialLoginThread runs.
     */
    private JSONObject json;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_binding_v2);
		// initView must come first, because initData sets text on introductionTv and listeners on
		// the buttons that initView looks up.
		initView();
        initData();
        hideSoftKeyboard();
	}
	private void initData(){
		mResources=getResources();
		context=(AppContext)AppContext.getContext();
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getText(R.string.message_logining));
		progressDialog.setCanceledOnTouchOutside(false);
		Intent intent=getIntent();
		platFormcode =intent.getStringExtra("platFormcode");
		if ("QQ".equals(platFormcode)){
			introductionTv.setText(getResources().getString(R.string.bindinginfo_qqtext_v2));
		}else if ("Wechat".equals(platFormcode)) {
			introductionTv.setText(getResources().getString(R.string.bindinginfo_wechattext_v2));
		}else {
			introductionTv.setText(getResources().getString(R.string.bindinginfo_sinatext_v2));
		}
		// Both UIDs are passed to the server unchanged; a missing extra becomes null here.
		platUID =intent.getStringExtra("platUID");
		publicPlatUID =intent.getStringExtra("publicPlatUID");
		//点击事件
		mLogin_NoBinding.setOnClickListener(this);
		mLogin_Binding.setOnClickListener(this);
	}
	  private void initView() {
		    mUserName_Binding = ((EditText)findViewById(R.id.binding_username));
		    mPassWord_Binding = ((EditText)findViewById(R.id.binding_password));
		    mLogin_Binding = ((Button)findViewById(R.id.binding_btn));
		    mLogin_NoBinding = ((TextView)findViewById(R.id.nobinding_btn));
		    introductionTv= ((TextView)findViewById(R.id.introduntion_tv));
		  }
	 /**
	  * The array order (code, UID, tactic, public UID) must match indices 0 to 3 read in
	  * doInBackground. A new task is always created because an AsyncTask instance can run only
	  * once. A cancelled task gets onCancelled instead of onPostExecute, so a stale reply never
	  * reaches the UI.
	  */
	 private void SocialLoginThread(String platCode,String platUID,String BindTactics,String publicPlatUID) {
		    if ((this.socalLogtask != null) && (this.socalLogtask.getStatus() != AsyncTask.Status.FINISHED)) {
		    	this.socalLogtask.cancel(true);
		    }
		    this.socalLogtask = new SocalLoginTask();
		    socalLogtask.execute(new String[] { platCode, platUID,BindTactics,publicPlatUID });
		  }
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.binding_btn:
			isBinding=true;
			BUserName = mUserName_Binding.getText().toString().trim();
		    BPassWord = mPassWord_Binding.getText().toString().trim();
			// Both fields are trimmed first, so input of only spaces counts as empty and no
			// request is sent.
			if (StringUtils.isEmpty(BUserName))
		      Toast.makeText(this, "用户名不能为空！", Toast.LENGTH_SHORT).show();
		    else if (StringUtils.isEmpty(BPassWord)) {
		      Toast.makeText(this, "密码不能为空！", Toast.LENGTH_SHORT).show();
		    }else{
		    	json=new JSONObject();
		    	try {
			    	json.put("LoginID",BUserName);
			    	json.put("Password",BPassWord);
				} catch (JSONException e) {
					e.printStackTrace();
				}
		    	 // "BindExistUser" asks the server to link the platform UID to the account in
		    	 // json.
		    	 SocialLoginThread(platFormcode, platUID,"BindExistUser",publicPlatUID);	
		    }
			break;
		case R.id.nobinding_btn:
			isBinding=false;
			// Auto-create still sends a BindUserInfo object, with empty LoginID and Password.
			json=new JSONObject();
	    	try {
		    	json.put("LoginID","");
		    	json.put("Password","");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			SocialLoginThread(platFormcode, platUID, "AutoCreate",publicPlatUID);
			break;
		default:
			break;
		}
	}
	private void hideSoftKeyboard() {
	    View view = getWindow().peekDecorView();
	    // Called from onCreate, when the window may not be attached yet; then the token is null
	    // and nothing is hidden.
	    if ((view != null) && (view.getWindowToken() != null)) {
	      // "input_method" is the value of Context.INPUT_METHOD_SERVICE.
	      InputMethodManager internetImm = (InputMethodManager)getSystemService("input_method");
	      internetImm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	    }
	  }
	  private class SocalLoginTask extends AsyncTask<String, Void, String> {
		  
		    SocalLoginTask() {
		    }
		    @Override
		    protected String doInBackground(String[] paramsUID)
		    {
		    	String PlatCode = paramsUID[0];
				String PlatUID = paramsUID[1];
				String NoBindTactics = paramsUID[2];
				String PublicPlatUID = paramsUID[3];
		      String result = null;
		      NameValueList<String, String> paramName = new NameValueList();
		      // With MirrorLogin on, IsLAN is sent as "Y", otherwise as an empty string.
		      boolean mirrorOn=Config.getBooleanValue(V2BindingActivity.this, "MirrorLogin");
		      JSONObject param=new JSONObject();
		      try {
					param.put("PlatCode",PlatCode);
					param.put("PlatUID",PlatUID);
					param.put("NoBindTactics",NoBindTactics);
					param.put("PublicPlatUID",PublicPlatUID);
					param.put("BindUserInfo",V2BindingActivity.this.json);
					if(mirrorOn){
					param.put("IsLAN","Y");
					}else{
					param.put("IsLAN","");
					}
		      // The form has two fields, Command and JSON, the second holding param serialized as
		      // a string.
		      paramName.put("Command", "BindSSoAndLogin");
		      paramName.put("JSON", param.toString());
		    	result = NetworkUtils.postForm(V2BindingActivity.this, Constant.WEB_URL, paramName);
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
		      Log.i("BindSSoAndLogin", "社会化登录:" + result);
		      return result;
		    }
		    @Override
		    protected void onPostExecute(String result)
		    {
		      // Runs on the UI thread. The dialog is dismissed before the reply is checked, so it
		      // closes on every outcome.
		      progressDialog.dismiss();
		      super.onPostExecute(result);
		      // A null reply, from a failed post or a JSON error, and an empty reply both end
		      // here.
		      if (StringUtils.isEmpty(result)) {
		        Toast.makeText(V2BindingActivity.this, "授权失败", Toast.LENGTH_SHORT).show();
		      }
		      else {
		        try {
		          JSONObject bindJson = new JSONObject(result);
		          // A response without "_FENVOZA_STATUS" is treated as "FAIL", so it goes to the
		          // error branch and shows "_FENVOZA_MESSAGE".
		          String status = bindJson.isNull("_FENVOZA_STATUS") ? "FAIL" : bindJson.getString("_FENVOZA_STATUS");
		          if ("OK".equals(status))
		          {
		            // isLogin is set before the storage check, so it stays true even when storage
		            // is not mounted and nothing else happens.
		            AppContext.isLogin = true;
		            String userName = bindJson.getString("UserName");
		            String state=Environment.getExternalStorageState();
		            // Without mounted external storage, the user is not stored and not set, and
		            // the activity stays open.
		            if(state.equals(Environment.MEDIA_MOUNTED)){
		            	//数据库中查询是否有此账号
		            	DbQuery dq=new DbQuery("select count(*) from ZCMmeber where username=?",userName);
		                // The insert always uses id "1". The update sets every column but id, so
		                // the row matches the latest reply either way.
		                if(dq.executeInt()==0){
		                    //没有此账号，插入第一条
		                    new DbQuery("insert into zcmmeber(id,SiteID,username,password,Status,realname,email,addtime,adduser,BranchInnercode,modifytime,prop1) values(?,?,?,?,?,?,?,?,?,?,?,?)",
		                            "1",
		                            bindJson.getString("UID"),
		                    		userName,
		                            CryptoUtils.encryptToHex("ENCRYPTION_KEY_PLACEHOLDER", "PASSWORD_PLACEHOLDER"),
		                            "Login",
		                            bindJson.getString("RealName"),"", DateUtils.getCurrentDateTime(),"android",bindJson.getString("BranchInnercode"),DateUtils.getCurrentDateTime(),bindJson.getString("branchPirv")).executeNoQuery();
		                }else{
		                    //找到了，更新
		                    new DbQuery("update zcmmeber set SiteID=?,username=?,password=?,Status=?,realname=?,email=?,addtime=?,adduser=?,BranchInnercode=?,modifytime=?,prop1=? where username=?",
		                    		bindJson.getString("UID"),
		                    		userName,
		                            CryptoUtils.encryptToHex("ENCRYPTION_KEY_PLACEHOLDER", "PASSWORD_PLACEHOLDER"),
		                            "Login",
		                            bindJson.getString("RealName"),"", DateUtils.getCurrentDateTime(),"android",bindJson.getString("BranchInnercode"),DateUtils.getCurrentDateTime(),bindJson.getString("branchPirv"),userName).executeNoQuery();
		                }
		                // The in-memory user takes the same RealName, BranchInnercode, UID and
		                // branchPirv values just written to the table.
		                UserInfo ui = new UserInfo();
	                  ui.setUserName(userName );
		                ui.setRealName(bindJson.getString("RealName"));
		                ui.setBranchInnercode(bindJson.getString("BranchInnercode"));
		                ui.setUid(bindJson.getString("UID"));
		                ui.setHasPriv(bindJson.getString("branchPirv"));
	                  AppContext.getInstance().setUser(ui);
	                
	                // what 100 is the only code myHandler handles. Sending it queues the menu
	                // rebuild on the main looper, so it runs after this method returns and finish
	                // is called.
	                Message msg=new Message();
                    msg.what=100;
                    myHandler.sendMessage(msg);
	                // The result code comes from LoginActivity, so the caller waiting for a login
	                // result handles this activity's result the same way.
	                setResult(com.fenvoza.medical.app.ui.activity.LoginActivity.RESULTCODE);
	                ActivityUtils.showText(V2BindingActivity.this, mResources.getString(R.string.llogin_success));
	                finish();
		            }
		          }else{
		        	  // If "_FENVOZA_MESSAGE" is missing, getString throws. The catch below only
		        	  // prints it, so the user sees no message.
		        	  String msg = bindJson.getString("_FENVOZA_MESSAGE");
		              ActivityUtils.showText(V2BindingActivity.this, msg);     
		          }
		        } catch (JSONException e) {
		          e.printStackTrace();
		        }
		      }
		    }
		  }
	  //登录成功后刷新左侧菜单
	  Handler myHandler= new Handler(){
		    // The Handler is made as a field initializer when the activity is built on the main
		    // thread, so handleMessage runs on the UI thread and may touch the shared menu views.
		    @Override
		    public void handleMessage(Message msg) {
		    	switch (msg.what) {
		    	case 100:
		    		// Each row pairs a drawable id under "hint" with a label under "name", in
		    		// display order.
		    		DataList list=new DataList();
		    		list.addColumn("hint");
		  		  	list.addColumn("name");
		  		  	list.addRow(new Object[]{Integer.valueOf(R.drawable.leftmenu7),mResources.getString(R.string.menu1)});
		  		  	list.addRow(new Object[] { Integer.valueOf(R.drawable.leftmenu6), mResources.getString(R.string.menu2) });
		  		  	list.addRow(new Object[] { Integer.valueOf(R.drawable.leftmenu8), mResources.getString(R.string.menu3) });
		  		  	list.addRow(new Object[] { Integer.valueOf(R.drawable.leftmenu1), mResources.getString(R.string.menu4) });
		  		  	// The menu13 row appears only when MirrorLogin is off, so the list has 8 rows
		  		  	// then and 7 when mirror login is on.
		  		  	if (!Config.getBooleanValue(V2BindingActivity.this, "MirrorLogin")) {
		  		  		list.addRow(new Object[] { Integer.valueOf(R.drawable.menu13), mResources.getString(R.string.menu13) });
		  		  	}
		  		  	list.addRow(new Object[] { Integer.valueOf(R.drawable.leftmenu2), mResources.getString(R.string.menu5) });
		  		  	list.addRow(new Object[] { Integer.valueOf(R.drawable.leftmenu11), mResources.getString(R.string.menu9) });
		  		  	list.addRow(new Object[] { Integer.valueOf(R.drawable.leftmenu4), mResources.getString(R.string.menu10) });
		  		  	// The adapter is reset with the new list and then reattached to the left menu
		  		  	// list held in AppContext.
		  		  	AppContext.adapterMenu.setDataAndNotify(list);
		  		  	AppContext.menu_left_list.setAdapter(AppContext.adapterMenu);
		  		  	break;
		    	}

		    }};
		    
}
