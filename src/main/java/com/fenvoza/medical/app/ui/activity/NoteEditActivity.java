/*
 * Lets the user write a new note on an article, edit an existing note, or quote someone else's
 * note, and then posts the note to the server. onCreate binds the views. initData then reads the
 * current user and the intent extras ("resourceID", "resourceType", "resourceTitle",
 * "isEdit"/"editContent", "isQuote"/"row") into fields. Tapping publish opens a three-item dialog,
 * and the chosen index sets NoteState and Action. SendNote sends the twelve positional strings to
 * the server as a JSON form field. When the server replies OK with a message to any request other
 * than Quote, the activity sets RESULTCODE and finishes.
 */
package com.fenvoza.medical.app.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.fenvoza.common.collection.NameValueList;
import com.fenvoza.common.data.DataRecord;
import com.fenvoza.android.util.NetworkUtils;
import com.fenvoza.android.widget.MarqueeTextView;
import com.fenvoza.medical.app.AppContext;
import com.fenvoza.medical.app.Constant;
import com.fenvoza.medical.app.R;
import com.fenvoza.medical.app.model.UserInfo;
import com.fenvoza.medical.app.utilty.ActivityUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 文节笔记编辑界面
 */

public class NoteEditActivity extends Activity implements DialogInterface.OnClickListener, View.OnClickListener {
	
	private ImageButton mNoteEditBack;
	private MarqueeTextView mMainTitle;
	private ImageButton mNotePublish;
	private EditText mNotesEditText;
	/**
	 * Stays empty unless an edit is opened; it is sent as NoteID only by the Edit request.
	 */
	private String mNoteID = "";
	
    private AlertDialog mAlertDialog;
    private TextView mEditQuote;
    /**
     * Both flags are set once in initData and decide which requests the dialog choice sends; when
     * both are true, the quote branch wins and the note is sent as Add, not Edit.
     */
    private boolean mIsEdit;
    private boolean mIsQuote;
    
    /**
     * Only startThread stores a task here; the two quote requests create their own untracked
     * SendNote instances.
     */
    private SendNote mSendNote;
    
    private Resources mResources;
    
    private String mUserName;
	private String mUID;
	/**
	 * Holds the quoted note's record; the code reads "id", "username" and "content" from it, and
	 * it is set only when mIsQuote is true.
	 */
	private DataRecord mQuoteRow;
 
	/** 文章资源ID **/
	private String articleId;
	/** 文章类型 **/
	private String resourceType;
	private String mResourceId;	
	private String resourceTitle;
	private String mResourceType;

	/** 返回的结果 **/
	public static int RESULTCODE = 2312576;
	public static int REQUESTCODE= 2328176;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_writer_notes);
		initView();
		initData();
	}
	private void initView() {
		mEditQuote = (TextView) findViewById(R.id.editQuote);
		mMainTitle = (MarqueeTextView) findViewById(R.id.noteEditTitle);
		mNotePublish = (ImageButton) findViewById(R.id.bookNotePublish);
		mNoteEditBack = (ImageButton) findViewById(R.id.bookNoteBack);
		mNotesEditText = (EditText) findViewById(R.id.notesEditText); 
		mNoteEditBack.setOnClickListener(this);
		mNotePublish.setOnClickListener(this);
	}

	private void initData() {
		mResources = getResources();
		UserInfo user = AppContext.getInstance().getUser_2();
		mUserName = user.getUserName();
		mUID = user.getUid();
		Intent intent = getIntent();
		articleId = intent.getStringExtra("resourceID");
		resourceType = intent.getStringExtra("resourceType");
		resourceTitle = intent.getStringExtra("resourceTitle");
		mMainTitle.setText(mResources.getString(R.string.NE_newnote));//新笔记
		boolean isEdit = intent.getBooleanExtra("isEdit", false);
		mIsEdit = isEdit;
		if (isEdit) {
			// Pre-fills the editor with the stored content and puts the cursor after its last
			// character, e.g. content of 12 chars gives selection 12.
			DataRecord rows = (DataRecord) intent.getSerializableExtra("editContent");
			String editC = rows.getString("content");
			mNotesEditText.setText(editC);
			mNotesEditText.setSelection(editC.length());
			mNoteID = rows.getString("id");
			mMainTitle.setText(mResources.getString(R.string.NE_edit));//编辑
		}
		
		boolean isQuote = intent.getBooleanExtra("isQuote", false);
		mIsQuote = isQuote;
		if (isQuote) {
			mQuoteRow = (DataRecord) getIntent().getSerializableExtra("row");
			String userName=mQuoteRow.getString("username");
			String quoteC = mQuoteRow.getString("content");
			// Shows a header made of NE_use + username + NE_de + ":", then the quoted content on
			// the next line.
			mEditQuote.setText(mResources.getString(R.string.NE_use)+userName+mResources.getString(R.string.NE_de)+":"+"\n"+quoteC+"\n");//引用   的   笔记
			mEditQuote.setVisibility(View.VISIBLE);
		}
		
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Content is trimmed but not checked, so an empty note is still sent.
		String content = mNotesEditText.getText().toString().trim();
		switch (which) {
		case 0:
			if (mIsQuote) {
				// 引用过来
				String text = mQuoteRow.getString("id");
				// The quoted text is wrapped in a span with a fixed CSS class and ends with a
				// dashed separator line.
				String quoteContent = "<span class=\"sj_center_fb_nl\">"+mResources.getString(R.string.NE_use) + mQuoteRow.getString("username") + mResources.getString(R.string.NE_de)+":" + "\n"
						+ mQuoteRow.getString("content") + "\n"+"-------------------\n</span>";
				// Quoting sends two requests: a Quote request carrying the quoted note's id as
				// NoteID, then an Add request carrying both the quote and the new text.
				new SendNote().execute(mUID, mUserName,"",text,"",articleId,
						resourceType, resourceTitle,"Quote",quoteContent,"","");
				
				// On publish, Type is "1" for a quoted Add; on save (case 1), it is "0".
				new SendNote().execute(mUID, mUserName,"1","","1",articleId,
						resourceType, resourceTitle,"Add",quoteContent,content,"");
			} else {
				if(mIsEdit==false){
					startThread(mUID,mUserName,"1","","0",articleId,resourceType,resourceTitle,
							"Add","",content,"");
				}
				if(mIsEdit){
					// Edit sends the stored mNoteID and an empty ResourceTitle; Add sends an empty
					// NoteID and the title.
					startThread(mUID,mUserName,"1",mNoteID,"0",articleId,resourceType,"",
							"Edit","",content,"");
				}
			}
			break;
		case 1:
			if (mIsQuote) {
				// 引用过来
				String text = mQuoteRow.getString("id");
				// Builds the same quote block as case 0; only NoteState and Type differ.
				String quoteContent = "<span class=\"sj_center_fb_nl\">"+mResources.getString(R.string.NE_use) + mQuoteRow.getString("username") + mResources.getString(R.string.NE_de)+":" + "\n"
						+ mQuoteRow.getString("content") + "\n"+"-------------------\n" +"</span>";
				new SendNote().execute(mUID, mUserName,"",text,"",articleId,
						resourceType, resourceTitle,"Quote",quoteContent,"","");
				
				new SendNote().execute(mUID, mUserName,"0","","0",articleId,
						resourceType, resourceTitle,"Add",quoteContent,content,"");
			} else {
				if(!mIsEdit){
					startThread(mUID,mUserName,"0","","0",articleId,resourceType,resourceTitle,
							"Add","",content,"");
				}
				if(mIsEdit){
					startThread(mUID,mUserName,"0",mNoteID,"0",articleId,resourceType,"",
							"Edit","",content,"");
				}
			}
			break;
		default:
			break;
		}
	}
    @Override
    public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bookNoteBack:
			hideSoftKeyboard();
			finish();
			break;
		case R.id.bookNotePublish:
			hideSoftKeyboard();
			String items[]={mResources.getString(R.string.Ne_publish),mResources.getString(R.string.Ne_save),mResources.getString(R.string.Ne_cancel)};
            mAlertDialog = new AlertDialog.Builder(NoteEditActivity.this).setTitle(mResources.getString(R.string.Ne_operate))
            		.setItems(items,this).create();
            mAlertDialog.show();
			break;
		}
	}
    /**
     * If an earlier Add/Edit task has not finished, it is cancelled first, so only the latest one
     * can deliver its result. The argument order must match the indexes that doInBackground reads.
     */
    private void startThread(String UID,String userName,String NoteState,String NoteId,
			String Type,String ResourceId,String ResourceType,String ResourceTitle,
			String Action,String QuoteContent,String Content,String memo){
    	if (mSendNote != null && mSendNote.getStatus() != AsyncTask.Status.FINISHED) {
    		mSendNote.cancel(true);
		}	
		mSendNote  = new SendNote();
		mSendNote.execute(UID,userName,NoteState,NoteId,Type,ResourceId,ResourceType,ResourceTitle,Action,
				 QuoteContent,Content,memo);
    }
	private class SendNote extends AsyncTask<String, Void, String> {
		/**
		 * Each task keeps its own action so onPostExecute can ignore OK replies to Quote requests.
		 */
		private String mAction = "";
		@Override
		protected String doInBackground(String... params) {
			String UID = params[0];
			String userName = params[1];
			String NoteState = params[2];
			String NoteId = params[3];
			String Type = params[4];
			String ResourceId = params[5];
			String ResourceType = params[6];
			String ResourceTitle = params[7];
			String Action = params[8];
			String QuoteContent = params[9];
			String Content = params[10];
			String memo = params[11];
			mAction = params[8];
			// 资源返回的json数据
			String SendNote = null;
			NameValueList<String, String> commParams = new NameValueList<>();
			JSONObject json = new JSONObject();
			try {
				json.put("UID", UID);
				json.put("UserName", userName);
				json.put("NoteState", NoteState);
				json.put("NoteID", NoteId);
				json.put("Type", Type);
				json.put("ResourceID", ResourceId);
				json.put("ResourceType", ResourceType);
				json.put("ResourceTitle", ResourceTitle);
				json.put("Action", Action);
				json.put("QuoteContent", QuoteContent);
				json.put("Content", Content);
				json.put("Memo", memo);
				// The form has two fields: Command "Note" and the whole note as a JSON string.
				commParams.put("Command", "Note");
				commParams.put("JSON", json.toString());
				// Runs on the background thread; if building the JSON throws, SendNote stays null
				// and the task returns null.
				SendNote = NetworkUtils.postForm(NoteEditActivity.this,
						Constant.WEB_URL, commParams);

			} catch (JSONException e) {
				e.printStackTrace();
			}
			return SendNote;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			JSONObject jsonObject;
			try {
				// A null result, from a failed post or a JSONException in doInBackground, is
				// ignored.
				if (result == null) {
					return;
				}
				jsonObject = new JSONObject(result);
				String status = jsonObject.getString("_FENVOZA_STATUS");
				// When quoting, both replies arrive here, but only the Add reply closes the
				// screen.
				if ("OK".equals(status) && !jsonObject.isNull("_FENVOZA_MESSAGE") &&!"Quote".equals(mAction)) {
					String msg = jsonObject.getString("_FENVOZA_MESSAGE");
					ActivityUtils.showText(NoteEditActivity.this, msg);
					NoteEditActivity.this.setResult(RESULTCODE);
					finish();
				}
				if ("FAIL".equals(status)&& !jsonObject.isNull("_FENVOZA_MESSAGE")) {
					String msg = jsonObject.getString("_FENVOZA_MESSAGE");
					ActivityUtils.showText(NoteEditActivity.this, msg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// Umeng session tracking; each onResume call is paired with the onPause call below.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	private void hideSoftKeyboard() {
		// peekDecorView can return null before the window exists, and the token is null when the
		// view is detached; in either case nothing is done.
		View view = getWindow().peekDecorView();
		if (view != null && view.getWindowToken() != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(
			      Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
}
