/*
 * Lets the user look up a gift card by number and then activate it. A query click sends the typed
 * number with action "Query" through SeeTask, which posts a JSON command to Constant.WEB_URL; on
 * success it stores the card's number, end time, use time and library type in fields and shows a
 * view link. Tapping that link opens a dialog built from those stored fields, and confirming it
 * runs SeeTask again with the stored card number and an empty action to activate. isActivation
 * tells onPostExecute which kind of reply it is handling, and a successful activation sets
 * mMctivationStatus so the back key broadcasts a close signal and sets a result code.
 */
package com.fenvoza.medical.app.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.fenvoza.common.collection.NameValueList;
import com.fenvoza.android.util.NetworkUtils;
import com.fenvoza.android.widget.MarqueeTextView;
import com.fenvoza.medical.app.AppContext;
import com.fenvoza.medical.app.Constant;
import com.fenvoza.medical.app.R;
import com.fenvoza.medical.app.utilty.ActivityUtils;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

// 礼品卡查询与激活
public class MyCardExchangeActivity extends Activity implements OnClickListener {
    private ImageButton mback, mfunction_btn;
    private MarqueeTextView headMarqueeTV;

    private EditText mcardno;
    private Button msearchbtn, mresetbtn;
    /**
     * Holds the values from the last query click. Activation sends giftcardno, the card the last
     * successful query found and the dialog shows, instead of this cardno.
     */
    String username, action, cardno, addtime, cardpwd;
    
    private MedicalMainActivity mMainActivity;
    
    private Resources mResources;
    
    // 记录礼品卡上次查询的结果
    private String gitfcardtime,giftcardno,giftcardlibrary
                   ,giftcardusetime;
    
    // 礼品卡后面那串号
    private TextView mcardno_see, mcardno_tv, mcardno_time;
    // 判断显示可激活的卡，还是显示已经激活的卡
    private boolean isActivation = false;
    // 判断点击返回之后，是否通知其他页面关闭
    private boolean mMctivationStatus = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.layout_cardexchange);
	initView();
	initData();
    }

    private void initView() {
	mback = (ImageButton) findViewById(R.id.back_home_btn);
	mfunction_btn = (ImageButton) findViewById(R.id.funcation_home_btn);
	headMarqueeTV = (MarqueeTextView) findViewById(R.id.another_main_head_center);
	mfunction_btn.setVisibility(View.GONE);
	mcardno = (EditText) findViewById(R.id.card_code);
	msearchbtn = (Button) findViewById(R.id.card_search_btn);
	mresetbtn = (Button) findViewById(R.id.resetbtn);
	mcardno_tv= (TextView)findViewById(R.id.cardno_tv);
	mcardno_time= (TextView)findViewById(R.id.cardno_time_tv);
	mcardno_see= (TextView)findViewById(R.id.cardno_see_btn);
	mback.setOnClickListener(this);
	msearchbtn.setOnClickListener(this);
	mresetbtn.setOnClickListener(this);
	mcardno_see.setOnClickListener(this);
	// The view link stays hidden until a query succeeds, because the dialog it opens reads fields
	// that only a successful query fills.
	mcardno_see.setVisibility(View.GONE);
    }

    private void initData() {
    	 mResources=getResources();
	 headMarqueeTV.setText(mResources.getString(R.string.cardexchange));
	Intent intent=getIntent();
	// The caller may pass a card number in the intent; with no such extra this is null and the
	// input starts empty.
	String cardno = intent.getStringExtra("cardno");
	mcardno.setText(cardno);
    }

    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	case R.id.back_home_btn:
	    finish();
	    break;
	case R.id.card_search_btn:
	    // Cleared here so the reply to this request is read as a query reply, even after an
	    // earlier activation.
	    isActivation = false;
	    username = AppContext.getInstance().getUser_2().getUserName();
	    action = "Query";
	    // Trimmed so a number typed with surrounding spaces is sent bare, and an entry of only
	    // spaces counts as empty.
	    cardno = mcardno.getText().toString().trim();
	    
	    if (StringUtils.isEmpty(cardno)) {
		ActivityUtils.showText(MyCardExchangeActivity.this,
			mResources.getString(R.string.cardnoempty));
	    } else {
		// 进行网络请求
		new SeeTask().execute(username, cardno, action);
	    }
	    break;
	case R.id.cardno_see_btn:
	    // The dialog shows the values saved by the last successful query, not the current input
	    // text, so editing the number after a query changes neither what is shown nor what is
	    // activated.
	    final Dialog dialog = ActivityUtils.structDialog(
		    MyCardExchangeActivity.this, R.layout.activation_dialog,
		    R.style.alertdialog_style_one, 0, null);
	    Button submit = (Button) dialog.findViewById(R.id.card_ok);
	    Button cancel = (Button) dialog.findViewById(R.id.card_cancel);
	    // 最后显示的TextView
	    TextView giftcardtime=(TextView)dialog.findViewById(R.id.cardbookusetime);
	    TextView giftcardno_text=(TextView)dialog.findViewById(R.id.cardnum);
	    TextView giftcardendtime=(TextView)dialog.findViewById(R.id.cardendtime);
	    TextView giftcardlibrary_text=(TextView)dialog.findViewById(R.id.cardlibrary);
	    
	    // Fills the dialog from the last query's fields; below, the LibraryType code is mapped to
	    // a localized name, and a code not in the list leaves the label as the layout sets it.
	    giftcardtime.setText(giftcardusetime);
	    giftcardno_text.setText(giftcardno);
	    giftcardendtime.setText(gitfcardtime);
	    //类型
	    if("ReferenceBook".equals(giftcardlibrary)){
	    	//中文参考
	    	giftcardlibrary_text.setText(mResources.getString(R.string.searchclassify0));
	    }else if("CaseBook".equals(giftcardlibrary)){
	    	//病例参考书
	    	giftcardlibrary_text.setText(mResources.getString(R.string.searchclassify2));
	    }else if("MedicalBook".equals(giftcardlibrary)){
	    	//教材
	    	giftcardlibrary_text.setText(mResources.getString(R.string.searchclassify3));
	    }else if("GuideBook".equals(giftcardlibrary)){
	    	//临床指南
	    	giftcardlibrary_text.setText(mResources.getString(R.string.searchclassify4));
	    }else if("ImageBook".equals(giftcardlibrary)){
	    	//图像参考
	    	giftcardlibrary_text.setText(mResources.getString(R.string.searchclassify12));
	    }else if("VideoBook".equals(giftcardlibrary)){
	    	//视频课程
	    	giftcardlibrary_text.setText(mResources.getString(R.string.searchclassify10));
	    }else if("LectureBook".equals(giftcardlibrary)){
	    	//课堂笔记
	    	giftcardlibrary_text.setText(mResources.getString(R.string.searchclassify11));
	    }else if("ChinaMedBook".equals(giftcardlibrary)){
	    	//中医参考
	    	giftcardlibrary_text.setText(mResources.getString(R.string.search_china));
	    }else if("WholeLibrary".equals(giftcardlibrary)){
	    	//全部书籍
	    	giftcardlibrary_text.setText(mResources.getString(R.string.searchclassify13));		
	    	
	    }

	    submit.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View v) {
		    // 进行网络请求
		    isActivation = true;
		    // isActivation is set before execute so onPostExecute, which runs later on the main
		    // thread, treats the reply as an activation; this request differs from a query by its
		    // empty action.
		    new SeeTask().execute(username, giftcardno, "");
		    dialog.dismiss();
		}
	    });
	    cancel.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View v) {
		    dialog.dismiss();
		}
	    });
	    break;
	case R.id.resetbtn:
		// Reset clears the input and the shown texts but not the stored gift card fields or the
		// link's visibility, so the blank link still opens the last card's dialog.
		this.mcardno.setText("");
		this.mcardno_tv.setText("");
		this.mcardno_time.setText("");
		this.mcardno_see.setText("");
		break;
	}
    
	
    }

    /**
     * 生命周期
     */
    public void onResume() {
	super.onResume();
	/** 友盟统计 */
	MobclickAgent.onResume(this);
    }

    /**
     * 生命周期方法
     */
    public void onPause() {
	super.onPause();
	/** 友盟统计 */
	MobclickAgent.onPause(this);
    }

    // 进行激活码的查询
    private class SeeTask extends AsyncTask<String, Void, String> {
	private String username, cardno, action;
	
	@Override
	protected String doInBackground(String... params) {
	    // Parameters are positional: user name, card number, action. All three go into one JSON
	    // object, sent as the JSON form field under the Card command.
	    this.username = params[0];
	    this.cardno = params[1];
	    this.action = params[2];
	    NameValueList<String, String> nameValues = new NameValueList<String, String>();
	    JSONObject jsonObject = new JSONObject();
	    try {
		jsonObject.put("UserName", username);
		jsonObject.put("CardNo", cardno);
		jsonObject.put("Action", action);
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	    nameValues.put("Command", "Card");
	    nameValues.put("JSON", jsonObject.toString());
	    // Runs on the worker thread; the value postForm returns is passed unchanged to
	    // onPostExecute, which parses it as JSON.
	    String jsonString = NetworkUtils.postForm(
		    MyCardExchangeActivity.this, Constant.WEB_URL, nameValues);
	    return jsonString;
	}

	@Override
	protected void onPostExecute(String result) {
	    super.onPostExecute(result);
	    try {
		JSONObject jsonObject;
		// A reply that is not valid JSON, or that lacks a key read below, throws JSONException and
		// shows the lookup-failed message.
		jsonObject = new JSONObject(result);
		String status = jsonObject.getString("_FENVOZA_STATUS");
		// The request succeeded only when the status is anything other than "FAIL"; then
		// _FENVOZA_MESSAGE is shown as the error.
		if ("FAIL".equals(status)) {
		    String failmessage = jsonObject.getString("_FENVOZA_MESSAGE");
		    ActivityUtils.showTextShort(MyCardExchangeActivity.this,
			    failmessage);
		} else {
		    // isActivation is the activity's field and is read when the reply arrives, so it
		    // reflects the most recent click, not necessarily the request that produced this
		    // reply.
		    if (!isActivation) {
			// getString throws on a missing key, so if a later key is absent the fields already
			// assigned keep the new values while the catch shows the failure message.
			giftcardno = jsonObject.getString("CardNo");
			gitfcardtime = jsonObject.getString("EndTime");
			giftcardusetime = jsonObject.getString("BookUseTime");
			giftcardlibrary=jsonObject.getString("LibraryType");
			mcardno_tv.setText(giftcardno);
			mcardno_time.setText(gitfcardtime);
			mcardno_see.setVisibility(View.VISIBLE);
			mcardno_see.setText("点击查看");
			ActivityUtils.showText(MyCardExchangeActivity.this,
				mResources.getString(R.string.cardsuccess));

		    } else {
			ActivityUtils.showText(MyCardExchangeActivity.this,
				mResources.getString(R.string.cardActivatesuccess));
			// Only a successful activation sets this, and nothing clears it, so every later back
			// press sends the close signal.
			mMctivationStatus = true;
		    }
		}
	    } catch (JSONException e) {
		e.printStackTrace();
		ActivityUtils.showText(MyCardExchangeActivity.this,
			mResources.getString(R.string.cardlookfail));
	    }
	   
	}
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
	if (keyCode != KeyEvent.KEYCODE_BACK) {
	    return super.onKeyDown(keyCode, event);
	}
	// 如果激活后点击返回按钮，发送关闭广播并传递激活成功标识
	if (mMctivationStatus && !AppContext.shoppingTag) {
	    // The close broadcast and the result code LoginActivity.RESULTCODE are sent only after a
	    // successful activation and only while AppContext.shoppingTag is false.
	    Intent mIntent = new Intent();
	    mIntent.setAction("com.fenvoza.medical.app.ui.activity.finishAct");
	    setResult(LoginActivity.RESULTCODE);
	    sendBroadcast(mIntent);
	}
	// The back key closes this screen and is consumed.
	finish();
	return true;
    }
}
