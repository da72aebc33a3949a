/*
 * A feedback form. The user enters text, and AdviceTask posts it with the user name as JSON under
 * Command "Message" to Constant.WEB_URL. The submit button is wired only if AppContext.isLogin was
 * true when the screen was created. The server's status decides whether an error message is shown
 * or a thank-you message is shown and the screen closes. Both buttons hide the soft keyboard
 * first.
 */
package com.fenvoza.medical.app.ui.activity;

import android.app.Activity;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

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

public class AdviceActivity extends Activity implements View.OnClickListener {
	private EditText madviceContent;
	private ImageButton mBack;
	private ImageButton mSubmit;
	private MarqueeTextView mHeadText;
	private Resources mResources;
	public static int RESULTCODE = 2312576;
	public static int REQUESTCODE = 2328176;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_advice);
		initView();
		initData();

	}

	private void initView() {
		mBack = (ImageButton) findViewById(R.id.adviceBack);
		mHeadText = (MarqueeTextView) findViewById(R.id.adviceEditTitle);
		mSubmit = (ImageButton) findViewById(R.id.adviceSubmit);
		madviceContent = (EditText) findViewById(R.id.adviceEditText);
		mBack.setOnClickListener(this);
		// The check happens once, at creation. When logged out, tapping submit does nothing, even
		// if the user logs in while this screen is open.
		if (AppContext.isLogin) {
			mSubmit.setOnClickListener(this);
		}
	}

	private void initData() {
		mResources = getResources();
		mHeadText.setText(mResources.getString(R.string.myadvice));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.adviceBack:
			hideSoftKeyboard();
			finish();
			break;
		case R.id.adviceSubmit:
			hideSoftKeyboard();
			// Only reachable when submit is wired, that is, when the user was logged in at
			// creation.
			String userName = AppContext.getInstance().getUser_2().getUserName();
			String content = madviceContent.getText().toString().trim();
			// The content is trimmed first, so input made only of whitespace counts as empty: a
			// toast is shown and no request is sent.
			if (StringUtils.isEmpty(content)) {
				Toast.makeText(this,
						mResources.getString(R.string.advice_empty), Toast.LENGTH_SHORT).show();
			} else {
				// The arguments must stay in this order, because doInBackground reads params[0] as
				// the name and params[1] as the content.
				new AdviceTask().execute(userName, content);
			}
			break;
		default:
			break;
		}
	}

	private class AdviceTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			String nikeName = params[0];
			String content = params[1];
			String result = null;
			NameValueList<String, String> vp = new NameValueList<String, String>();
			JSONObject json = new JSONObject();
			// If building the JSON throws, result stays null and no request is made.
			try {
				json.put("UserName", nikeName);
				json.put("Content", content);
				vp.put("Command", "Message");
				vp.put("JSON", json.toString());
				result = NetworkUtils.postForm(AdviceActivity.this,
						Constant.WEB_URL, vp);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				// A response that is not JSON, or that has no _FENVOZA_STATUS, throws
				// JSONException. It is printed, nothing is shown, and the form stays open.
				JSONObject json = new JSONObject(result);
				String status = json.getString("_FENVOZA_STATUS");
				// On "FAIL", shows the server message, which stays null when _FENVOZA_MESSAGE is
				// absent. Any other status counts as success and closes the form.
				if (status.equals("FAIL")) {
					String _FENVOZA_MESSAGE = null;
					if (!json.isNull("_FENVOZA_MESSAGE")) {
						_FENVOZA_MESSAGE = json.getString("_FENVOZA_MESSAGE");
					}
					ActivityUtils.showText(AdviceActivity.this,
							_FENVOZA_MESSAGE);
				} else {
					ActivityUtils.showText(AdviceActivity.this,
							mResources.getString(R.string.advicemsg));
					AdviceActivity.this.finish();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * peekDecorView returns null before the window has a decor view. Checking both the view and
	 * its token keeps hideSoftInputFromWindow from being called without a window.
	 */
	private void hideSoftKeyboard() {
		View view = getWindow().peekDecorView();
		if (view != null && view.getWindowToken() != null) {
			InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

}
