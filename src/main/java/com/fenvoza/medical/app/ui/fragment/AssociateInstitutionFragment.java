/*
 * Lets a signed-in user apply to be linked to a medical institution. The form collects a real
 * name, a mobile number, a job number, a photo, and either a branch picked through three cascading
 * spinners or a typed institution name. Each server call is an AsyncTask that posts a Command plus
 * a JSON string to Constant.WEB_URL, and each helper cancels any unfinished task of its kind
 * before starting a new one. District results fill the province or city table, and branch results
 * fill the hospital table. Spinner selections feed parentID, areaID and branchinnerCode into later
 * requests, while the photo lives in the shared Bimp.selectedImages list. A successful submission
 * makes mHandler refetch the user's application list and then show it in a dialog.
 */
package com.fenvoza.medical.app.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.fenvoza.common.collection.NameValueList;
import com.fenvoza.common.data.DataList;
import com.fenvoza.common.data.DataListParser;
import com.fenvoza.android.util.NetworkUtils;
import com.fenvoza.android.widget.GridViewForScrollView;
import com.fenvoza.android.widget.MarqueeTextView;
import com.fenvoza.medical.app.AppContext;
import com.fenvoza.medical.app.Constant;
import com.fenvoza.medical.app.R;
import com.fenvoza.medical.app.adapter.AssociaOrgAdapter;
import com.fenvoza.medical.app.adapter.ChooseOranizationAdapter;
import com.fenvoza.medical.app.adapter.SelectedImageAdapter;
import com.fenvoza.medical.app.ui.activity.MedicalMainActivity;
import com.fenvoza.medical.app.ui.activity.PhotoAlbumActivity;
import com.fenvoza.medical.app.utilty.ActivityUtils;
import com.fenvoza.medical.app.utilty.album.Bimp;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AssociateInstitutionFragment extends Fragment {

	private static final String TAG = "AssociateInstitution";
	
	/** 添加相册CODE */
	private final static int RESULT_LOAD_IMAGE = 1;
	private final static int RESULT_VIEW_IMAGE = 2;
	private final static int CHOOSE_PICTURE = 7;
	/** 拍照 */
	private final static int TAKE_PICTURE = 0;

	/**
	 * Handler message codes: 1 is sent after a successful submission to refetch the application
	 * list, and 2 is sent once that refetched list arrives, to open the list dialog.
	 */
	private final static int ADDR_DATA_SUCCES = 1;
	private final static int APPLAY_DATA_SUCCES = 2;
	
	private final static int CAMERA_REQUEST = 3;
	private final static int CAMERANF_REQUEST = 4;
	private final static int CROP_1_REQUEST = 5;
	private final static int CROP_2_REQUEST = 6;

	Bitmap photo;

	/**
	 * Request code for the crop step that follows a camera shot; its result is the image actually
	 * kept.
	 */
	private final static int CROP_BIG_PICTURE = 3;

	// 照片路径
	String picturePath;
	/**
	 * Camera output target, set in takePhoto and read back when TAKE_PICTURE returns so the shot
	 * can be handed to the crop step.
	 */
	Uri mOutPutFileUri;

	/*********************** Properties *******************/

	private View mView;
	private EditText mobileEdit, realNameEdit, orgEdit,jobNum;
	GetApplayList getApplayListThread;
	GetDistrictList getDistricListThread;
	GetBranchList getBranchListThread;
	// 申请接口
	GetBranchOutOfIPApplay getBranchOutOfIPApplayThread;
	// 保存地址
	private DataList addrDataTable;
	private DataList cityDataTable;
	private DataList hospitalDataTable;

	/**
	 * Latest application list for the user, shown by initAssociaOrg; each GetApplayList result
	 * replaces it wholesale.
	 */
	private DataList mDataTable;

	// 添加图片
	private GridViewForScrollView addPic;

	private View menuAssocia;

	/**
	 * Selection state from the spinners: parentID and innerCode come from the province row, areaID
	 * from the city row, and branchinnerCode from the hospital row; branchinnerCode is emptied
	 * when hospital position 0 is chosen.
	 */
	private String areaID, parentID, innerCode, branchinnerCode;
	private String userName, realName;

	private MedicalMainActivity mMainActivity;

	private ImageButton mBack;
	private ImageButton mFunction;
	private MarqueeTextView mTitle;
	private Handler mHandler;
	private GridViewForScrollView displayPhoto;
	private TextView subBtn;
	private Spinner mPrivince;
	private Spinner mCity;
	private Spinner mHospital;
	ImageView chooseAddr;
	ImageView chooseCity;
	ImageView chooseHospital;
	private RelativeLayout rlPrivince, rlCity, rlHospital;
	private ProgressDialog mDialog;
	ChooseOranizationAdapter addrAdapter;
	ChooseOranizationAdapter cityAdapter;
	ChooseOranizationAdapter hospitalAdapter;
	private SelectedImageAdapter gridAdapter;
	ImageView select_addr;
	ImageView takePhoto;
	private LinearLayout orgAssocia;
	ListView mListView;
	private LinearLayout mllListView;
	private EditText myAddr;
	int isShow = 0;
	/**
	 * Set to 0 for the load on start, so that result is only stored; set to 1 by the post-submit
	 * handler message, so the next result also opens the dialog.
	 */
	private int isFirst = 0;
	private PopupWindow popup;
	private TextView tvCancel;
	private TextView tvOk;
	boolean isFlag = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Views are bound before initData, which sets adapters and listeners on them. The handler
		// is created last, which still works because every task's onPostExecute runs on the main
		// thread only after this method has returned.
		mView = inflater.inflate(R.layout.fragment_associateinstitution, null);
		iniView();
		initData();
		initHandler();

		return mView;
	}
	private void initHandler(){
		mHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case ADDR_DATA_SUCCES:
					isFirst = 1;
					getApplayListTask();
					break;
				case APPLAY_DATA_SUCCES:
					initAssociaOrg();
				default:
					break;
				}

			}
		};
	}
	/**
	 * Binds every view and gives each clickable one a BtnListener. mMainActivity stays null when
	 * the host is another activity, and the back button uses that to choose between finishing and
	 * switching fragments.
	 */
	private void iniView() {
		if (getActivity() instanceof MedicalMainActivity) {
			mMainActivity = (MedicalMainActivity) getActivity();
		} else {
			mMainActivity = null;
		}
		isShow = 0;
		mDialog = new ProgressDialog(getActivity());
		mDialog.setCanceledOnTouchOutside(false);
		mBack = (ImageButton) mView.findViewById(R.id.back_home_btn);
		mFunction = (ImageButton) mView.findViewById(R.id.funcation_home_btn);
		mTitle = (MarqueeTextView) mView
				.findViewById(R.id.another_main_head_center);
		realNameEdit = (EditText) mView.findViewById(R.id.applyuse_realname);
		mobileEdit = (EditText) mView.findViewById(R.id.applyuse_phone);
		takePhoto = (ImageView) mView.findViewById(R.id.applyuse_takephoto);
		jobNum = (EditText) mView.findViewById(R.id.applyuse_worknum);
		mFunction.setVisibility(View.GONE);
		mTitle.setText(getActivity().getResources().getString(R.string.menu13));
		subBtn = (TextView) mView.findViewById(R.id.applyFirstButton);

		mPrivince = (Spinner) mView.findViewById(R.id.privince_edit);
		mCity = (Spinner) mView.findViewById(R.id.city_edit);
		mHospital = (Spinner) mView.findViewById(R.id.hospital_edit);

		chooseAddr = (ImageView) mView.findViewById(R.id.choose_addr);
		chooseCity = (ImageView) mView.findViewById(R.id.choose_city);
		chooseHospital = (ImageView) mView.findViewById(R.id.choose_hospital);
		mCity.setBackgroundColor(getActivity().getResources().getColor(
				R.color.gray));
		mHospital.setBackgroundColor(getActivity().getResources().getColor(
				R.color.gray));
		orgEdit = (EditText) mView.findViewById(R.id.applyuse_note);
		addPic = (GridViewForScrollView) mView
				.findViewById(R.id.grid_layout_question_addpic);
		select_addr = (ImageView) mView.findViewById(R.id.choose_addr);
		displayPhoto = (GridViewForScrollView) mView
				.findViewById(R.id.display_photo);

		rlPrivince = (RelativeLayout) mView.findViewById(R.id.rl_privince);
		rlCity = (RelativeLayout) mView.findViewById(R.id.rl_city);
		rlHospital = (RelativeLayout) mView.findViewById(R.id.rl_hospital);

		orgAssocia = (LinearLayout) mView.findViewById(R.id.associa_org);
		orgAssocia.setVisibility(View.VISIBLE);

		mPrivince.setSelection(0);
		takePhoto.setOnClickListener(new BtnListener());
		mBack.setOnClickListener(new BtnListener());
		subBtn.setOnClickListener(new BtnListener());
		rlPrivince.setOnClickListener(new BtnListener());
		rlCity.setOnClickListener(new BtnListener());
		rlHospital.setOnClickListener(new BtnListener());
		select_addr.setOnClickListener(new BtnListener());
		chooseAddr.setOnClickListener(new BtnListener());
		chooseCity.setOnClickListener(new BtnListener());
		chooseHospital.setOnClickListener(new BtnListener());
		orgAssocia.setOnClickListener(new BtnListener());

		// click事件(查看大图)
		displayPhoto.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				
					final View photoView = LayoutInflater.from(getActivity())
							.inflate(R.layout.fg_show_photo, null);
					final AlertDialog dialog = new AlertDialog.Builder(
							getActivity()).create();
					ImageView imageView = (ImageView) photoView
							.findViewById(R.id.show_big_photo);
					ImageLoader.getInstance().displayImage("file://"+Bimp.selectedImages.get(0),
							imageView, AppContext.options);
					dialog.setView(photoView);
					dialog.show();
					photoView.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							dialog.cancel();
						}
					});
				}
		});
	}
	private void initData(){
		if(AppContext.isLogin){
			userName = AppContext.getInstance().getCurrentUser().getUserName();
			realName = AppContext.getInstance().getCurrentUser().getRealName();
		}
	/* 清空已选照片 */
		if (Bimp.selectedImages.size() != 0) {
			for(int i=Bimp.selectedImages.size()-1;i>=0;i--){
				Bimp.selectedImages.remove(i);
			}
			Log.e("selectedImages", "selectedImages.size=:"
					+ Bimp.selectedImages.size());
		}

		isFirst = 0;
		// ParentID "0" asks for top-level districts, which GetDistrictList recognises and stores
		// in the province table.
		getDistrictListTask("0");
		// 获取申请成功的列表
		getApplayListTask();

		// The tables are created after the tasks start. That is fine because results are applied
		// later on the main thread, but the tables must exist before any spinner listener or
		// result handler reads them.
		addrDataTable = new DataList();
		cityDataTable = new DataList();
		hospitalDataTable = new DataList();

		mDataTable = new DataList();
		// 图片附件
		gridAdapter = new SelectedImageAdapter(getActivity());
		gridAdapter.setSelectedPosition(0);
		displayPhoto.setAdapter(gridAdapter);
		gridAdapter.notifyDataSetChanged();

		mPrivince.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Province position 0 clears the hospital rows and rebinds the hospital spinner to
				// the emptied table. Any other position p reads row p-1 of addrDataTable, then
				// loads that province's cities and branches; for example, position 3 uses row 2.
				if (position == 0) {
					mHospital.setEnabled(true);
					int count = hospitalDataTable.getRowCount();
					if (count != 0) {
						for (int j = 0; j < count; j++) {
							hospitalDataTable.deleteRow(0);
						}
					}
					initHospitalData();
				} else {
					mHospital.setEnabled(true);
					parentID = addrDataTable.getString(position - 1, "id");
					innerCode = addrDataTable.getString(position - 1, "innercode");
					Log.e(TAG, "parentID+areaID=:" + parentID + areaID);
					getDistrictListTask(parentID);
					getBranchListTask(innerCode, parentID);
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		mCity.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// City position 0 falls back to the branches of the whole province via parentID.
				// Position p takes areaID from row p-1 of cityDataTable and loads that city's
				// branches.
				if (position == 0) {
					mHospital.setSelection(0);
					int count = hospitalDataTable.getRowCount();
					if (count != 0) {
						for (int j = 0; j < count; j++) {
							hospitalDataTable.deleteRow(0);
						}
					}
					mHospital.setEnabled(true);
					getBranchListTask(innerCode, parentID);
				} else {
					areaID = cityDataTable.getString(position - 1, "id");
					Log.e(TAG, "id=:" + areaID);

					getBranchListTask(innerCode, areaID);
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		mHospital.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// An empty branchinnerCode means no hospital was chosen, which the submit check
				// accepts only if an institution name was typed.
				if (position == 0) {
					branchinnerCode = "";
				} else {
					branchinnerCode = hospitalDataTable.getString(position - 1,
							"branchinnercode");
					Log.e(TAG, "branchinnerCode=:" + branchinnerCode);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

	}
	/**
	 * Each init*Data method builds a fresh adapter over the current table, so it must run again
	 * whenever a table field is replaced by a parse result.
	 */
	private void initAddrData() {
		addrAdapter = new ChooseOranizationAdapter(getActivity(), addrDataTable);
		mPrivince.setAdapter(addrAdapter);
	}

	private void initHospitalData() {
		hospitalAdapter = new ChooseOranizationAdapter(getActivity(),
				hospitalDataTable);
		mHospital.setAdapter(hospitalAdapter);
	}
	private void initCityData() {
		cityAdapter = new ChooseOranizationAdapter(getActivity(),
				cityDataTable);
		mCity.setAdapter(cityAdapter);
	}
	
	/** 拍照 */
	private void takePhoto() {
		// The camera writes the full image to a new file under APP_DATA_PATH/images, named by the
		// current millisecond time, creating the folder first. picturePath points at this file
		// until cropImageUri replaces it with the crop file.
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		String pathPrex = Constant.APP_DATA_PATH + "/images/";
		File fileDir = new File(pathPrex);
		if (!fileDir.exists()) {
			fileDir.mkdirs();
		}
		File file = new File(fileDir, String.valueOf(System
				.currentTimeMillis()) + ".jpg");

		// 保存图片Uri
		mOutPutFileUri = Uri.fromFile(file);

		// 照片路径
		picturePath = file.getAbsolutePath();
		intent.putExtra(MediaStore.EXTRA_OUTPUT, mOutPutFileUri);
		startActivityForResult(intent, TAKE_PICTURE);
	}
	
	/*** 查看图片 */
	private void viewPhoto() {
		// Opens the album screen, which fills Bimp.selectedImages; on return this fragment only
		// refreshes the grid.
		Intent intent = new Intent(getActivity(), PhotoAlbumActivity.class);
		startActivityForResult(intent, RESULT_LOAD_IMAGE);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes: 1 is the album, 0 the camera and 3 the crop; any other code just
		// refreshes the grid.
		switch (requestCode) {
		case RESULT_LOAD_IMAGE:
			// The grid is refreshed only on RESULT_CANCELED, the code the picker returns.
			if (resultCode == Activity.RESULT_CANCELED) {// 选中图片回调
				gridAdapter.notifyDataSetChanged();
			}
			break;
		case TAKE_PICTURE:
			// Only a completed shot goes on to be cropped into a 512 x 512 square.
			if (resultCode == Activity.RESULT_OK) {
				cropImageUri(mOutPutFileUri, 512, 512, CROP_BIG_PICTURE);
			}
			break;

		// Only a completed crop is kept. picturePath was set to the crop output file before
		// the crop activity started, and the list is cleared first so only this one image stays
		// selected.
		case CROP_BIG_PICTURE:
			if (resultCode != Activity.RESULT_OK) {
				break;
			}
			// 保存照片路径
			if (Bimp.selectedImages.size() != 0) {
				for(int i=Bimp.selectedImages.size()-1;i>=0;i--){
					Bimp.selectedImages.remove(i);
				}
			}
			Bimp.selectedImages.add(picturePath);
			Log.e(TAG, "ImageSize=:" + Bimp.selectedImages.size());
			
			gridAdapter.notifyDataSetChanged();
			break;
		default:
			gridAdapter.notifyDataSetChanged();
			break;
		}

	}
	
	/**
	 * Submits the application, with params in getBranchOutOfIPApplayTask order: user name, branch
	 * code, typed institution, real name, mobile, job number, picture. The picture argument is not
	 * read; the Picture field is built from the first selected image instead.
	 */
	public class GetBranchOutOfIPApplay extends
			AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			String userName = params[0];
			String branchInnerCode = params[1];
			String extraBranch = params[2];
			String realName = params[3];
			String mobile = params[4];
			String jobNumber = params[5];
			String picture = params[6];
			NameValueList<String, String> data = new NameValueList<String, String>();
			// The whole request goes out as a form with two fields, the Command name and the JSON
			// text.
			data.put("Command", "BranchOutOfIPApplay");
			JSONObject json = new JSONObject();
			try {
				json.put("UserName", userName);
				json.put("BranchInnerCode", branchInnerCode);
				json.put("ExtraBranch", extraBranch);
				json.put("RealName", realName);
				json.put("Mobile", mobile);
				json.put("JobNumber", jobNumber);
				// Loads the first selected file synchronously, which is allowed on this background
				// thread, then JPEG-compresses and Base64-encodes it behind a data URI header.
				// With no selection, only the header is sent.
				json.put("Picture", "data:image/png;base64,"+((Bimp.selectedImages.size() != 0) ? bitmap2StrByBase64(ImageLoader.getInstance()
						.loadImageSync("file://"+Bimp.selectedImages.get(0), AppContext.options)) : ""));
				Log.e(TAG, "branchInnerCode" + branchInnerCode);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			data.put("JSON", json.toString());
			String result = NetworkUtils.postForm(getActivity(),
					Constant.WEB_URL, data);
			Log.e(TAG, "BranchOutOfIPApplay=:" + result.toString());
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Every task dismisses the same shared mDialog when it finishes.
			mDialog.dismiss();

			try {
				JSONObject json = new JSONObject(result);
				// getString throws JSONException when a key is missing, and the catch only logs
				// it, so no message is shown in that case.
				String status = json.getString("_FENVOZA_STATUS");
				String message = json.getString("_FENVOZA_MESSAGE");
				// The server message is shown either way. Only a non-FAIL status sends message 1,
				// which refetches the application list and, through isFirst, opens the list
				// dialog.
				if (status.equals("FAIL")) {
					ActivityUtils.showText(getActivity(), message);
				} else {
					ActivityUtils.showText(getActivity(), message);
					mHandler.sendEmptyMessage(1);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}
	
	/**
	 * Builds the list dialog over mDataTable as it stands now; it is called both from the
	 * associa_org row and after a post-submit refetch.
	 */
	public void initAssociaOrg() {
		final Dialog saveDialog = ActivityUtils.structDialog(getActivity(),
				R.layout.popwindow_layout, R.style.alertdialog_style_one, 0,
				null);

		DisplayMetrics dm = new DisplayMetrics();
		Display d = getActivity().getWindowManager().getDefaultDisplay();
		d.getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		Log.e(TAG, "width+height=:" + width + "  " + height);
		final Window win = saveDialog.getWindow();
		WindowManager.LayoutParams params = win.getAttributes();
		// Sizes the dialog to four fifths of the screen width and three fifths of the height.
		// Dividing first truncates, so a 1080 x 1920 screen gives 216*4 = 864 by 384*3 = 1152
		// pixels.
		params.width = (width / 5) * 4;
		params.height = (height / 5) * 3;
		win.setAttributes(params);
		tvCancel = (TextView) saveDialog.findViewById(R.id.cancel);
		tvOk = (TextView) saveDialog.findViewById(R.id.confirm);
		mListView = (ListView) saveDialog.findViewById(R.id.orgName);
		mllListView = (LinearLayout) saveDialog.findViewById(R.id.ll_listview);
		AssociaOrgAdapter adapter = new AssociaOrgAdapter(getActivity(),
				mDataTable);
		mListView.setAdapter(adapter);
		// Tapping the list area, Cancel or OK only dismisses the dialog; no choice is read from
		// the list.
		mllListView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (saveDialog != null) {
					saveDialog.dismiss();
				}
			}
		});
		tvCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (saveDialog != null) {
					saveDialog.dismiss();
				}
			}
		});
		tvOk.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (saveDialog != null) {
					saveDialog.dismiss();
				}
			}
		});

	}

	/**
	 * One listener class is shared by all clickable views and dispatches on the view id.
	 */
	class BtnListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.applyFirstButton:
				// Checks run in order and stop at the first failure: real name, non-empty mobile,
				// mobile format, at least one photo, then a typed institution or a chosen branch.
				// The picture argument passed on is empty because the task reads
				// Bimp.selectedImages itself.
				if ("".equals(realNameEdit.getText().toString())) {
					ActivityUtils.showText(getActivity(), "请输入您的真实姓名");
				} else if ("".equals(mobileEdit.getText().toString())) {
					ActivityUtils.showText(getActivity(), "请输入您的手机号码");
				} else if (!isMobileNO(mobileEdit.getText().toString())) {
					ActivityUtils.showText(getActivity(), "请输入正确的手机号码");
				} else if (Bimp.selectedImages.size() == 0) {
					ActivityUtils.showText(getActivity(), "请上传照片");
				} else if ("".equals(orgEdit.getText().toString())
						&& "".equals(branchinnerCode)) {
					ActivityUtils.showText(getActivity(), "请填写或选择机构");
				}else {
					
					getBranchOutOfIPApplayTask(userName, branchinnerCode,
							orgEdit.getText().toString(), realNameEdit.getText()
									.toString(), mobileEdit.getText()
									.toString(), jobNum.getText().toString(), "");
					
				}
				break;
			// The arrow icons open their spinner's dropdown as if the spinner itself were tapped.
			case R.id.choose_addr:
				mPrivince.performClick();
				break;
			case R.id.choose_city:
				mCity.performClick();
				break;
			case R.id.choose_hospital:
				mHospital.performClick();
				break;
			case R.id.applyuse_takephoto:
				new PopupWindows(getActivity(), addPic);
				break;
			case R.id.associa_org:
				initAssociaOrg();
				break;
			case R.id.back_home_btn:
				// Outside MedicalMainActivity the host activity is finished. Inside it, every
				// fragment is hidden and fragment 0 is shown within one transaction.
				if (mMainActivity == null) {
					getActivity().finish();
				} else {
					FragmentTransaction transaction = getFragmentManager()
							.beginTransaction();
					mMainActivity.hideFragments(transaction);
					mMainActivity.showFragment(
							0,
							transaction);
				}
			default:
				break;
			}
		}
	}
	
	/**
	 * Fetches branches for an area. params are innerCode then areaID, but only AreaID goes into
	 * the request. A non-FAIL result replaces hospitalDataTable and rebinds the hospital spinner.
	 */
	public class GetBranchList extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			String innerCode = params[0];
			String areaID = params[1];

			NameValueList<String, String> data = new NameValueList<String, String>();
			data.put("Command", "BranchList");
			JSONObject json = new JSONObject();
			try {
				json.put("AreaID", areaID);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			data.put("JSON", json.toString());
			String result = NetworkUtils.postForm(getActivity(),
					Constant.WEB_URL, data);
			Log.e(TAG, "BranchList=:" + result.toString());
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			mDialog.dismiss();
			try {
				JSONObject json = new JSONObject(result);
				if (json.getString("_FENVOZA_STATUS").equals("FAIL")) {
					String msg = json.getString("_FENVOZA_MESSAGE");
					ActivityUtils.showText(getActivity(), msg);
				} else {
					String list = json.getString("_FENVOZA_RESULT");
					JSONArray array = new JSONArray(list);
					int count = hospitalDataTable.getRowCount();
					if (count != 0) {
						for (int j = 0; j < count; j++) {
							hospitalDataTable.deleteRow(0);
						}
					}
					hospitalDataTable = DataListParser.parse(array);
					initHospitalData();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 根据上级地区ID获取地区列表
	 *
	 */
	public class GetDistrictList extends AsyncTask<String, Void, String> {
		/**
		 * Stored by doInBackground so that onPostExecute knows which request the result answers.
		 */
		String parentId;
		String result = null;

		@Override
		protected String doInBackground(String... params) {
			parentId = params[0];

			NameValueList<String, String> data = new NameValueList<String, String>();
			data.put("Command", "DistrictList");
			JSONObject json = new JSONObject();
			try {
				json.put("ParentID", parentId);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			data.put("JSON", json.toString());
			result = NetworkUtils.postForm(getActivity(), Constant.WEB_URL, data);
			Log.e(TAG, "districtList=:" + result.toString());
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			mDialog.dismiss();
			try {
				JSONObject json = new JSONObject(result);
				if (json.getString("_FENVOZA_STATUS").equals("FAIL")) {
					String msg = json.getString("_FENVOZA_MESSAGE");
					ActivityUtils.showText(getActivity(), msg);
				} else {
					String list = json.getString("_FENVOZA_RESULT");
					JSONArray array = new JSONArray(list);
					// A ParentID of "0" is the top-level request from initData, and its result
					// becomes the province list; any other parent's children become the city list.
					if ("0".equals(parentId)) {
						int count = addrDataTable.getRowCount();
						if (count != 0) {
							for (int j = 0; j < count; j++) {
								addrDataTable.deleteRow(0);
							}
						}
						addrDataTable = DataListParser.parse(array);
						initAddrData();
					} else {
						cityDataTable = DataListParser.parse(array);
						initCityData();
					}

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 获取机构申请列表
	 *
	 */
	public class GetApplayList extends AsyncTask<String, Void, String> {
		/**
		 * Requests the current user's applications using the userName field, which initData sets
		 * only when AppContext.isLogin is true.
		 */
		String result = null;

		@Override
		protected String doInBackground(String... params) {

			NameValueList<String, String> data = new NameValueList<String, String>();
			data.put("Command", "BranchOutOfIPApplayList");
			JSONObject json = new JSONObject();
			try {
				json.put("UserName", userName);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			data.put("JSON", json.toString());
			result = NetworkUtils.postForm(getActivity(), Constant.WEB_URL, data);
			Log.e(TAG, "BranchOutOfIPApplayList=:" + result.toString());
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			mDialog.dismiss();
			try {
				JSONObject json = new JSONObject(result);
				if (json.getString("_FENVOZA_STATUS").equals("FAIL")) {
					String msg = json.getString("_FENVOZA_MESSAGE");
					ActivityUtils.showText(getActivity(), msg);
				} else {
					String list = json.getString("_FENVOZA_RESULT");
					JSONArray array = new JSONArray(list);

					mDataTable = DataListParser.parse(array);
					// Only the post-submit refetch, with isFirst at 1, opens the dialog; the first
					// load in initData just stores the list.
					if (isFirst == 1) {
						mHandler.sendEmptyMessage(APPLAY_DATA_SUCCES);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Each *Task helper cancels the previous task of its kind if it has not finished, then starts
	 * a new one. A cancelled AsyncTask does not run onPostExecute, so a slower old response cannot
	 * overwrite the data for a newer selection.
	 */
	private void getDistrictListTask(String parentId) {
		if (getDistricListThread != null) {
			if (getDistricListThread.getStatus() != AsyncTask.Status.FINISHED) {
				getDistricListThread.cancel(true);
			}
		}
		getDistricListThread = new GetDistrictList();
		
			getDistricListThread.execute(parentId);
		
	}

	private void getBranchListTask(String innerCode, String areaID) {
		if (getBranchListThread != null) {
			if (getBranchListThread.getStatus() != AsyncTask.Status.FINISHED) {
				getBranchListThread.cancel(true);
			}
		}
		getBranchListThread = new GetBranchList();
		
			getBranchListThread.execute(innerCode, areaID);
	}

	/**
	 * The same cancel check applies to submissions, so only the latest submission's response is
	 * applied.
	 */
	public void getBranchOutOfIPApplayTask(String userName,
			String branchInnerCode, String extraBranch, String realName,
			String mobile, String jobNumber, String picture) {
		if (getBranchOutOfIPApplayThread != null) {
			if (getBranchOutOfIPApplayThread.getStatus() != AsyncTask.Status.FINISHED) {
				getBranchOutOfIPApplayThread.cancel(true);
			}
		}
		getBranchOutOfIPApplayThread = new GetBranchOutOfIPApplay();
		
			getBranchOutOfIPApplayThread.execute(userName, branchInnerCode,
					extraBranch, realName, mobile, jobNumber, picture);
		
	}

	public void getApplayListTask() {
		if (getApplayListThread != null) {
			if (getApplayListThread.getStatus() != AsyncTask.Status.FINISHED) {
				getApplayListThread.cancel(true);
			}
		}
		getApplayListThread = new GetApplayList();
	
			getApplayListThread.execute();
	}
	@SuppressLint("NewApi")
	public String bitmap2StrByBase64(Bitmap bit) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		bit.compress(Bitmap.CompressFormat.JPEG, 50, bos);// 参数100表示不压缩
		byte[] bytes = bos.toByteArray();
		return Base64.encodeToString(bytes, Base64.DEFAULT);
	}


	/**
	 * Accepts exactly 11 digits that start with 1 and whose second digit is 3, 5, 7 or 8. For
	 * example, 15012345678 passes, 14012345678 fails on the second digit, and a 10-digit string
	 * fails on length. Empty or null input returns false before matching.
	 */
	public static boolean isMobileNO(String mobiles) {
		if (TextUtils.isEmpty(mobiles))
			return false;
		else
			return mobiles.matches("[1][3578]\\d{9}");
	}
	
	/**
	 * Asks a crop activity for a 1:1 crop scaled to outputX by outputY, written as JPEG to a new
	 * timestamped file rather than returned in the intent. picturePath is switched to that file
	 * before launch, so the CROP_BIG_PICTURE result adds the cropped image rather than the raw
	 * shot.
	 */
	private void cropImageUri(Uri uri, int outputX, int outputY, int requestCode) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", outputX);
		intent.putExtra("outputY", outputY);

		intent.putExtra("scale", true);

		String pathPrex = Constant.APP_DATA_PATH + "/images/";
		File fileDir = new File(pathPrex);
		if (!fileDir.exists()) {
			fileDir.mkdirs();
		}
		File file = new File(fileDir, String.valueOf(System.currentTimeMillis())
				+ ".jpg");
		Uri outputUri = Uri.fromFile(file);

		// 保存路径
		picturePath = file.getAbsolutePath();
		intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
		intent.putExtra("return-data", false);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true); // no face detection
		startActivityForResult(intent, requestCode);
	}
	
	/**
	 * Full-screen chooser anchored at the bottom of addPic, shown as soon as it is constructed.
	 * Camera starts the shoot-then-crop path, and album first clears the shared selection so the
	 * album screen starts empty; both dismiss the popup after starting.
	 */
	private class PopupWindows extends PopupWindow {

		private PopupWindows(Context mContext, View parent) {
			View view = View
					.inflate(mContext, R.layout.item_popupwindows, null);
			setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(view);
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			update();

			Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
			Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
			Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
			bt1.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					takePhoto();
					dismiss();
				}
			});
			bt2.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (Bimp.selectedImages.size() != 0) {
						for(int i=Bimp.selectedImages.size()-1;i>=0;i--){
							Bimp.selectedImages.remove(i);
						}
					}
					viewPhoto();
					dismiss();
				}
			});
			bt3.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					dismiss();
				}
			});
		}
	}
	
}
