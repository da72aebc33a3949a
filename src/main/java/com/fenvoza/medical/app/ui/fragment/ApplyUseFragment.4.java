package com.fenvoza.medical.app.ui.fragment;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.fenvoza.core.collection.NameValueList;
import com.fenvoza.core.data.DataList;
import com.fenvoza.core.data.DataListParser;
import com.fenvoza.core.util.StringUtils;
import com.fenvoza.android.util.NetworkUtils;
import com.fenvoza.android.widget.ListViewForScrollView;
import com.fenvoza.medical.app.Constant;
import com.fenvoza.medical.app.R;
import com.fenvoza.medical.app.adapter.MyPowerListAdapter;
import com.fenvoza.medical.app.utilty.ActivityUtils;

import java.util.Calendar;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment that walks the user through a usage application, showing exactly one of four panels at
 * a time according to the server's reply.
 */
public class ApplyUseFragment extends Fragment implements View.OnClickListener {
		
		/**
		 * A value of 0 means no date has been chosen yet, so the picker opens on today's date
		 * instead.
		 */
		private int mYear = 0;
		private int mMonth = 0;
		private int mDay = 0;

		private Resources mResources;
		private LinearLayout mapplyuse_first;
		private LinearLayout mapplyuse_second;
		private LinearLayout mapplyuse_third;
		private LinearLayout mapplyuse_four;
		private ListViewForScrollView mMenuListView;
		private ProgressDialog mDialog;
		private MyPowerListAdapter mListAdapter;

		private TextView mbirthday;
		private TextView menjoy;
		private TextView mjob;
		private TextView mprofession;
		private TextView mtip;
		private ImageView msex_boy_img;
		private ImageView msex_girl_img;
		
		private EditText mthird_realname;
		private EditText mthird_mobile;
		private EditText mthird_phone;
		private EditText mthird_school;
		private EditText mthird_email;
		
		boolean isType2;
		
		private String mPageName = "ApplyUseFragment";
		
		String personid;

                /**
                 * Opens the date picker on the last chosen date, or on today if none is stored.
                 */
                private void showDateSelect(){
                	Calendar lCalendar = Calendar.getInstance();
                    if (mYear == 0 || mMonth == 0 || mDay == 0) {
                    	mYear = lCalendar.get(Calendar.YEAR);
                    	// Calendar.MONTH is zero-based, which is the form DatePickerDialog takes.
                    	mMonth = lCalendar.get(Calendar.MONTH);
                    	mDay = lCalendar.get(Calendar.DAY_OF_MONTH);
                    }

                	new DatePickerDialog( getActivity(),
                			mDateSetListener,
                			mYear, mMonth, mDay)
                			 .show();
                }
    
		/**
		 * onPageEnd must use the same page name as onPageStart in onResume so the analytics calls
		 * pair up.
		 */
		@Override
		public void onPause() {
			super.onPause();
			MobclickAgent.onPageEnd(mPageName);
		}
		
		@Override
		public void onResume() {
			super.onResume();
			MobclickAgent.onPageStart(mPageName);
		}

		/**
		 * Loads the user's MyPower list into the list view. Takes the user name as its only
		 * argument.
		 */
		private class GetNetDataTask extends AsyncTask<String, Void, String>{

		    @Override
			protected String doInBackground(String... arg0) {
		    	String username = arg0[0];		    	
			    	NameValueList<String,String> paramList = new NameValueList<String,String>();
					JSONObject mJson = new JSONObject();
					// Stays null if building the JSON fails, and onPostExecute then shows the
					// network failure toast.
					String mResult = null;
					try {
						mJson.put("UserName", username);
						paramList.put("Command", "MyPower");
						paramList.put("JSON", mJson.toString());						
						mResult = NetworkUtils.postForm(getActivity(), Constant.WEB_URL, paramList);						
					} catch (JSONException e) {
						e.printStackTrace();
					}
					return mResult;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				// The dialog is dismissed before anything else, so the caller must have shown
				// mDialog before starting this task.
				mDialog.dismiss();
				if(StringUtils.isEmpty(result)){
					Toast.makeText(getActivity(), mResources.getString(R.string.network_fail), Toast.LENGTH_SHORT).show();
				}else{
					try {
						JSONObject mJson = new JSONObject(result);
						String mStatus = mJson.getString("_FENVOZA_STATUS");
						if("OK".equals(mStatus)){
							String mResult = mJson.getString("_FENVOZA_RESULT");
							// The result is compared as a literal string: "[]" means an empty list
							// and shows a tip instead of an adapter.
							if("[]".equals(mResult)){
								Toast.makeText(getActivity(), mResources.getString(R.string.apply_tip3), Toast.LENGTH_SHORT).show();
							}else{
								DataList dataList = DataListParser.parse(new JSONArray(mResult));
								mListAdapter = new MyPowerListAdapter();
								mListAdapter.setData(dataList);
								mMenuListView.setAdapter(mListAdapter);
							}
						}else if("FAIL".equals(mStatus) && !mJson.isNull("_FENVOZA_MESSAGE")){
							String mMessage = mJson.getString("_FENVOZA_MESSAGE");
							ActivityUtils.showText(getActivity(), mMessage);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			
		}
		
		/**
		 * Submits the personal details form. Arguments must come in this fixed order: user name,
		 * action, real name, mobile, school, person id, major, enjoy, profession, tel, email,
		 * gender, birthday. Fewer than 13 arguments throws an ArrayIndexOutOfBoundsException.
		 */
		private class PersonTask extends AsyncTask<String, Void, String>{
			
			private String username;
			private String action;
			private String realname;
			private String mobile;
			private String school;
			/**
			 * This field hides the fragment's own personid while inside this task.
			 */
			private String personid;
			private String major;
			private String enjoy;
			private String profession;
			private String tel;
			private String email;
			private String gender;
			private String birthday;
			
		    @Override
			protected String doInBackground(String... arg0) {
		    	username = arg0[0];
		    	action = arg0[1];
		    	realname = arg0[2];
		    	mobile = arg0[3];
		    	school = arg0[4];
		    	personid = arg0[5];
		    	major = arg0[6];
		    	enjoy = arg0[7];
		    	profession = arg0[8];
		    	tel = arg0[9];
		    	email = arg0[10];
		    	gender = arg0[11];
		    	birthday = arg0[12];
		    	
				NameValueList<String,String> paramList = new NameValueList<String,String>();
				JSONObject mJson = new JSONObject();	
				try {
					mJson.put("UserName", username);
					mJson.put("Action", action);
					mJson.put("RealName", realname);
					mJson.put("Mobile", mobile);
					mJson.put("School", school);
					mJson.put("PersonID", personid);
					mJson.put("Major", major);
					mJson.put("Enjoy", enjoy);
					mJson.put("Profession", profession);
					mJson.put("Tel", tel);
					mJson.put("Email", email);
					mJson.put("Gender", gender);
					mJson.put("Birthday", birthday);
				}catch (Exception e){
					e.printStackTrace();
				}
				paramList.put("Command", "Person");
				paramList.put("JSON", mJson.toString());						
				String mResult = NetworkUtils.postForm(getActivity(), Constant.WEB_URL, paramList);	
					
				return mResult;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				mDialog.dismiss();
				try {
					JSONObject object = new JSONObject(result);
					String status = object.getString("_FENVOZA_STATUS");
					// Read for both outcomes, so a reply without _FENVOZA_MESSAGE throws and the
					// catch shows apply_tip2 even on success.
					String message = object.getString("_FENVOZA_MESSAGE");
					if("FAIL".equals(status)){
						ActivityUtils.showTextShort(getActivity(), message);
					}else{
						// When isType2 is set, success goes straight to the second panel and
						// reloads the list. Otherwise it shows the fourth panel.
						if(isType2){
							ActivityUtils.showTextShort(getActivity(), message);
							mapplyuse_first.setVisibility(View.GONE);
							mapplyuse_second.setVisibility(View.VISIBLE);
							mapplyuse_third.setVisibility(View.GONE);
							mapplyuse_four.setVisibility(View.GONE);
							new GetNetDataTask().execute(username);
						}else{
							mapplyuse_first.setVisibility(View.GONE);
							mapplyuse_second.setVisibility(View.GONE);
							mapplyuse_third.setVisibility(View.GONE);
							mapplyuse_four.setVisibility(View.VISIBLE);
							
							ActivityUtils.showTextShort(getActivity(), message);
						}
						
					}						
				} catch (JSONException e) {
					e.printStackTrace();
					ActivityUtils.showText(getActivity(), mResources.getString(R.string.apply_tip2));
				}
			}
			
		}
		
		/**
		 * Asks the server for the user's application state and picks the panel to show. Takes the
		 * user name as its only argument.
		 */
		private class PersonStatusTask extends AsyncTask<String, Void, String>{
			
			private String username;

		    @Override
			protected String doInBackground(String... arg0) {
		    	username = arg0[0];
		    	    	
				NameValueList<String,String> paramList = new NameValueList<String,String>();
				JSONObject mJson = new JSONObject();	
				try {
					mJson.put("UserName", username);
				}catch (Exception e){
					e.printStackTrace();
				}
				paramList.put("Command", "PersonStatus");
				paramList.put("JSON", mJson.toString());						
				String mResult = NetworkUtils.postForm(getActivity(), Constant.WEB_URL, paramList);	
				
				System.out.println("-----"+mResult+"PersonStatus------++++");
				
				return mResult;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				mDialog.dismiss();
				try {
					JSONObject object =new JSONObject(result);
					String status = object.getString("_FENVOZA_STATUS");
					if("FAIL".equals(status)){
						String message = object.getString("_FENVOZA_MESSAGE");
						ActivityUtils.showTextShort(getActivity(), message);						
					}else{
						// Type picks the panel: 0 shows the first, 1 depends on Trial, 2 and 3
						// show the fourth (3 also sets a tip), and 4 shows the third, filled in.
						// Any other value leaves the panels as they were.
						int type = object.getInt("Type");
						if(type == 0){
							mapplyuse_first.setVisibility(View.VISIBLE);
							mapplyuse_second.setVisibility(View.GONE);
							mapplyuse_third.setVisibility(View.GONE);
							mapplyuse_four.setVisibility(View.GONE);
						}else if(type == 1){
							String trial = object.getString("Trial");
							// Trial "NO" shows the list panel and loads it. Any other value opens
							// an empty form, and clearing personid marks it as a new entry.
							if("NO".equals(trial)){
								mapplyuse_first.setVisibility(View.GONE);
								mapplyuse_second.setVisibility(View.VISIBLE);
								mapplyuse_third.setVisibility(View.GONE);
								mapplyuse_four.setVisibility(View.GONE);
								
								new GetNetDataTask().execute(username);
							}else{
								mapplyuse_first.setVisibility(View.GONE);
								mapplyuse_second.setVisibility(View.GONE);
								mapplyuse_third.setVisibility(View.VISIBLE);
								mapplyuse_four.setVisibility(View.GONE);
								
								personid = "";
							}
							
						}else if(type == 2){
							mapplyuse_first.setVisibility(View.GONE);
							mapplyuse_second.setVisibility(View.GONE);
							mapplyuse_third.setVisibility(View.GONE);
							mapplyuse_four.setVisibility(View.VISIBLE);
						}else if(type == 3){
							mapplyuse_first.setVisibility(View.GONE);
							mapplyuse_second.setVisibility(View.GONE);
							mapplyuse_third.setVisibility(View.GONE);
							mapplyuse_four.setVisibility(View.VISIBLE);
							mtip.setText(mResources.getString(R.string.apply_tip1));
						}else if(type == 4){
							mapplyuse_first.setVisibility(View.GONE);
							mapplyuse_second.setVisibility(View.GONE);
							mapplyuse_third.setVisibility(View.VISIBLE);
							mapplyuse_four.setVisibility(View.GONE);
							
							// Every key except TEL is required here. A missing one throws
							// JSONException and falls through to the apply_tip2 message.
							personid = object.getString("PERSONID");
							String realname = object.getString("REALNAME");
							String mobile = object.getString("MOBILE");
							String school = object.getString("SCHOOL");
							String major = object.getString("MAJOR");
							String enjoy = object.getString("ENJOY");
							String profession = object.getString("PROFESSION");
							// TEL may be absent or JSON null, and the phone field is then left
							// empty.
							String tel = "";
							if(!object.isNull("TEL")){
								tel = object.getString("TEL");
							}
							String email = object.getString("EMAIL");
							String gender = object.getString("GENDER");
							String birthday = object.getString("BIRTHDAY");
							
							mthird_realname.setText(realname);
							mthird_mobile.setText(mobile);
							mthird_phone.setText(tel);
							mthird_school.setText(school);
							mthird_email.setText(email);
							// The profession view receives MAJOR and the job view receives
							// PROFESSION.
							mprofession.setText(major);
							menjoy.setText(enjoy);
							mjob.setText(profession);
							// Strips a midnight time part from the birthday. For example
							// "1990-05-01 00:00:00" becomes "1990-05-01 " with a trailing space.
							mbirthday.setText(birthday.replace("00:00:00", ""));
							// Only this exact gender value checks the boy image. Any other value,
							// including empty, checks the girl image.
							if("男".equals(gender)){
								msex_boy_img.setImageResource(R.drawable.apply_check);
								msex_girl_img.setImageResource(R.drawable.apply_fanye_yuan);
							}else{
								msex_boy_img.setImageResource(R.drawable.apply_fanye_yuan);
								msex_girl_img.setImageResource(R.drawable.apply_check);
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ActivityUtils.showText(getActivity(), mResources.getString(R.string.apply_tip2));
				}
			}
			
		}

	
}
