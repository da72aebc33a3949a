/*
 * Prepares the app at launch and then, 800 ms later, opens either the first-start screen or the
 * main screen. onCreate runs three steps in order. initDB puts the bundled database in place.
 * initSystemSeting writes the default settings and restores a single stored member as the
 * logged-in user. redirectTo can point Constant.WEB_URL at a saved private address. The "IsFirst"
 * flag ties these together: it is read here and in the delayed task, and it is set to true only in
 * onDestroy, so it reads true on every launch after the first Splash is destroyed.
 */
package com.fenvoza.medical.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.fenvoza.common.data.DataRecord;
import com.fenvoza.common.data.DbQuery;
import com.fenvoza.android.storage.FileStore;
import com.fenvoza.android.util.DeviceInfo;
import com.fenvoza.medical.app.AppContext;
import com.fenvoza.medical.app.Config;
import com.fenvoza.medical.app.Constant;
import com.fenvoza.medical.app.R;
import com.fenvoza.medical.app.model.UserInfo;
import com.fenvoza.medical.app.ui.activity.FirstStartActivity;
import com.fenvoza.medical.app.ui.activity.MedicalMainActivity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.zip.ZipInputStream;

public class Splash extends Activity {

	/**
	 * Created only in redirectTo, and only when mirror login is on and the private-address file
	 * exists. Otherwise it stays null.
	 */
	private FileStore fileService;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_splash);
		// initDB runs before initSystemSeting, which queries the member table.
		initDB();
		initSystemSeting();
		redirectTo();

		// Finishing Splash keeps it out of the back stack. Finishing also leads to onDestroy,
		// which sets "IsFirst" to true, so the next launch takes the main-screen branch.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (!Config.getBooleanValue(Splash.this, "IsFirst")) {
					Intent intentStart = new Intent(Splash.this,
							FirstStartActivity.class);
					startActivity(intentStart);
					Splash.this.finish();
				} else {
					Intent intent = new Intent(Splash.this,
							MedicalMainActivity.class);
					startActivity(intent);
					Splash.this.finish();
				}
			}
		}, 800);

		DeviceInfo info = new DeviceInfo(this);
		// Logs the device description as JSON under the tag "splash".
		Log.i("splash", info.toJson());

	}

	/**
	 * Writes the defaults only while "IsFirst" reads false, so settings changed later are not
	 * overwritten. On later launches it only logs the three values.
	 */
	private void initSystemSeting() {
		boolean isSaved = false;
		isSaved = Config.getBooleanValue(this, "IsFirst");

		if (isSaved == false) {

			Config.setValue(getApplicationContext(), "ImageCache", true);// 默认进行图片缓存
			Config.setValue(getApplicationContext(), "ImageLoad", true);// 默认进行图片加载
			Config.setValue(getApplicationContext(), "MirrorLogin", false);// 默认不进行镜像登录
		}

		if (isSaved) {
			Log.i("config1",
					"" + Config.getBooleanValue(this, "ImageCache"));
			Log.i("config1",
					"" + Config.getBooleanValue(this, "ImageLoad"));
			Log.i("config1",
					"" + Config.getBooleanValue(this, "MirrorLogin"));
		}

		// A user is restored only when there is exactly one member row. Zero rows or two and more
		// rows leave the login state as it is.
		DbQuery dq = new DbQuery("select  count(*)  from ZCMmeber");
		int count = dq.executeInt();
		if(count==1)
		{
			dq = new DbQuery("select * from ZCMmeber");
			DataRecord dr = dq.executeTable().getRecord(0);
			
			UserInfo user = new UserInfo();
			user.setEmail(dr.getString("Email"));
			user.setUserName(dr.getString("UserName"));
			user.setRealName(dr.getString("RealName"));
			user.setMobile(dr.getString("Mobile"));
			user.setBranchInnercode(dr.getString("BranchInnercode"));
			// The SiteID column is stored as the uid, and Prop1 is stored through setHasPriv.
			user.setUid(dr.getString("SiteID"));
			user.setHasPriv(dr.getString("Prop1"));
			
			AppContext.getInstance().setUser(user);
			// This static flag is read by AdviceActivity when it decides whether to enable its
			// submit button.
			AppContext.isLogin = true;
		}
	}

	/**
	 * Does nothing when external storage is not mounted. On first use it unzips the bundled
	 * database into a ".tmp" file and renames it only after the copy is closed, so an interrupted
	 * copy never sits under the final name, and the import is retried on the next launch.
	 */
	public void initDB() {
		String state = Environment.getExternalStorageState();
		if (!state.equals(android.os.Environment.MEDIA_MOUNTED)) {
			return;
		}
		try {
			String dbfile = Constant.APP_DB_PATH + "medical.db";
			if (!(new File(dbfile).exists())) {
				// 判断数据库文件是否存在，若不存在则执行导入,否则直接打开数据库
				File path = new File(Constant.APP_DB_PATH);
				path.mkdirs();
				(new File(dbfile + ".tmp")).createNewFile();
				InputStream is = this.getApplicationContext().getResources()
						.openRawResource(R.raw.medical); // 欲导入的数据库
				FileOutputStream fos = new FileOutputStream(dbfile + ".tmp");
				ZipInputStream zipis = new ZipInputStream(
						new BufferedInputStream(is));
				// Only the first entry of the zip archive is read. Any further entries are
				// ignored.
				zipis.getNextEntry();
				BufferedInputStream bis = new BufferedInputStream(zipis);
				byte[] buffer = new byte[8192];
				int count = 0;
				// read returns -1 at the end of the entry, which ends the loop. Each pass writes
				// only the count bytes just read.
				while ((count = bis.read(buffer)) > 0) {
					fos.write(buffer, 0, count);
				}
				fos.close();
				is.close();
				new File(dbfile + ".tmp").renameTo(new File(dbfile));
				
			} else {
				//判断是否需要升级
				SQLiteDatabase openOrCreateDatabase = SQLiteDatabase.openDatabase(dbfile, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
				// When the database file already exists, it is opened only to read its schema
				// version and is then closed.
				int version = openOrCreateDatabase.getVersion();
				if (version < 2) {
				}
				openOrCreateDatabase.close();
			}
		} catch (Exception e) {
			// Any failure is logged and swallowed, so the splash screen and the navigation still
			// go ahead.
			Log.i(null, String.valueOf(e.getMessage()));
			e.printStackTrace();
		}
	}

	/**
	 * With mirror login on and the file present, it sets WEB_URL to the stored "url" plus
	 * "/mobile.a". AdviceActivity and AgencyApplyActivity post to that address. If reading the
	 * file throws, WEB_URL keeps its previous value.
	 */
	private void redirectTo() {
		if (Config.getBooleanValue(this, "MirrorLogin")) {
			if (fileIsExists()) {
				fileService = new FileStore(this);
				try {
					Constant.WEB_URL = (String) fileService
							.readFromFile("privateaddress.txt").get("url") + "/mobile.a";
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Config.setBooleanValue(this, "IsFirst", true);
	}

	/*
	 * 返回私有ip文件是否存在
	 */
	public boolean fileIsExists() {
		// The file SystemSettingFragment writes and FileStore reads, in the app's files directory.
		boolean exists = false;
		try {
			// getFilesDir is the app's private internal files directory, so this check does not
			// depend on external storage.
			File file = new File(getFilesDir(), "privateaddress.txt");
			if (file.exists()) {
				exists = true;
			}
		} catch (Exception e) {
		}
		return exists;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Reports to the Umeng analytics session; this call is paired with the onResume call
		// below.
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
