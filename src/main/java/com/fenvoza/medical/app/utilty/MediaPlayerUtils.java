/*
 * Static helpers behind the video player's learning-progress tracking: they format times, keep one
 * ZECoursewareSchedule row per user, plan (fid) and courseware (kid) in the local database, post
 * rows to Constant.WEB_URL, and reopen VideoPlayActivity for a chosen courseware. A save runs
 * saveProgressToLocalAndUpload, which raises the shared static timeTaskMax, writes the row through
 * playTimeSaveToLocal and saveSch, and then uploads when the login is online.
 * setCoachScheduleFinishCourse afterwards totals the plan's learned hours into ZECoachSchedule.
 * Rows with new progress carry status "N", and a successful upload sets them to "Y". The newThread
 * helpers run this chain off the calling thread, and showCourseList starts it before loadVideo
 * swaps the video.
 */
package com.fenvoza.medical.app.utilty;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.util.Log;

import com.fenvoza.android.util.CryptoUtils;
import com.fenvoza.android.util.DeviceInfo;
import com.fenvoza.android.util.NetworkUtils;
import com.fenvoza.common.collection.ParamMap;
import com.fenvoza.common.data.DataRecord;
import com.fenvoza.common.data.DataList;
import com.fenvoza.common.data.DataListParser;
import com.fenvoza.common.data.DbQuery;
import com.fenvoza.common.util.DateUtils;
import com.fenvoza.common.util.StringUtils;
import com.fenvoza.medical.app.AppContext;
import com.fenvoza.medical.app.Config;
import com.fenvoza.medical.app.Constant;
import com.fenvoza.medical.app.R;
import com.fenvoza.medical.app.model.MediaInformation;
import com.fenvoza.medical.app.ui.activity.VideoPlayActivity;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaPlayerUtils {

	public static String LAST_PATH;
	
	/**
	 * Furthest playback position reached in the current video, in milliseconds.
	 * saveProgressToLocalAndUpload only raises it, and saveSch resets it to 0 once it exceeds four
	 * hours. playTimeSaveToLocal derives the finish percent from it rather than from the current
	 * position. Being static, it is shared by every caller and thread.
	 */
	public static long timeTaskMax=0;

	/**
	 * Pads one field to two digits: 7 gives "07", and 12 stays "12"; values of 100 or more keep
	 * all their digits.
	 */
	public static String timeFormat(int time) {
		String result = "";
		if (time < 10) {
			result = "0" + time;
		} else {
			result = "" + time;
		}
		return result;
	}
	
	/**
	 * Reads the value as an epoch instant and returns its hour, minute and second in the device's
	 * default time zone, so it yields a clock time rather than a duration; 90000 ms gives
	 * "00:01:30" only when that zone is UTC.
	 */
	public static String timeFormat(long time) {
		String t="";
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(time);
		int h=c.getTime().getHours();
		int m=c.getTime().getMinutes();
		int s=c.getTime().getSeconds();
		t=timeFormat(h)+":"+timeFormat(m)+":"+timeFormat(s);
		return t;
	}

	
	
	/**
	 * 保存播放进度到本地数据库
	 * 
	 * @param playedTime
	 *            当前播放位置
	 */
	public static void playTimeSaveToLocal(Activity activity, long playedTime,
			String kId, String fId, int totalTime) {
		// Nothing is saved while either value is 0, so a call before playback starts or before the
		// duration is known leaves the row untouched.
		if (playedTime != 0 && totalTime != 0) {
			try {
				AppContext appContext = (AppContext) activity
						.getApplicationContext();
				// 获取当前播放的比例
				String currentPercent = caluPlayedPercent(timeTaskMax,
						totalTime);
				// 获取课件的已经播放的百分比
				String oldPercent = getOldPercent(activity, kId, fId);
				// Both percents end with "%", which is cut off before they are compared as
				// numbers. If the furthest point is not beyond the stored percent, the stored
				// value is kept and the row is marked "Y"; otherwise the new percent is written
				// with "N" so the next upload picks it up. Example: timeTaskMax 30000 of 120000
				// gives "25%", and against a stored "40%", 25 - 40 <= 0, so "40%" is kept. Any
				// parse failure is swallowed and nothing is saved.
				if (Double.valueOf(caluPlayedPercent(timeTaskMax,
						totalTime).substring(0, currentPercent.length() - 1))
						- Double.valueOf(getOldPercent(activity, kId,
								fId).substring(0, oldPercent.length() - 1)) <= 0) {
					saveSch(playedTime, kId, fId, appContext, oldPercent, "Y");
				} else {
					saveSch(playedTime, kId, fId, appContext, currentPercent,
							"N");
				}
			} catch (Exception e) {
			}
		}

	}

	/**
	 * Inserts the row for this user, plan and courseware if none exists, otherwise updates it.
	 * prop1 holds the current position and prop2 the furthest position, both in milliseconds. The
	 * insert sets prop3 to "0", and the update leaves prop3 as it is. prop4 gets the full current
	 * date-time on insert and a "MM/dd HH:mm" stamp on update.
	 */
	private static void saveSch(long playedTime,String kId,String fId,AppContext appContext,String  currentPercent,String status) {
		String username = Config.getValue(appContext,
				"username");
		int count = new DbQuery(
				"select count(*) from ZECoursewareSchedule where userName=? and kid=? and fid=?",
				username, kId, fId).executeInt();
		// Positions above four hours (14,400,000 ms) are stored as 0; the second check also clears
		// the shared timeTaskMax itself, not only the value written.
		if (playedTime>1000*3600*4) {
			playedTime =0;
		}
		if (timeTaskMax>1000*3600*4) {
			timeTaskMax =0;
		}
		if (count == 0) {
			new DbQuery(
					"insert into ZECoursewareSchedule(id,username,fid,kid,plandays,adduser,addtime,finishpercent,prop1,prop2,prop3,prop4,status) values(?,?,?,?,?,?,?,?,?,?,?,?,?)",
					UUID.randomUUID().toString(), username, fId, kId, "",
					username, DateUtils.getCurrentDateTime(), currentPercent, String.valueOf(playedTime),String.valueOf(timeTaskMax), 
					"0",DateUtils.getCurrentDateTime(),status).executeDataTable();

		} else {
			DbQuery query = new DbQuery(
					"update ZECoursewareSchedule set prop1=?,prop2=? ,finishpercent=?,prop4=?,status=? where fid=? and  kid=? and username=?");
			query.add(String.valueOf(playedTime));
			query.add(String.valueOf(timeTaskMax));
			query.add(currentPercent);
			query.add(DateUtils.getCurrentTime("MM/dd HH:mm"));
			query.add(status);
			query.add(fId);
			query.add(kId);
			query.add(username);
			query.executeNoQuery();
		}
	}

	/**
	 * 获取视频的已经播放到的
	 * 
	 * @param activity
	 * @param kId
	 * @param fId
	 * @return
	 */
	public static long getCurrentTime(Activity activity, String kId, String fId) {
		long cuttentTime = 0;
		String username = Config.getValue(activity, "username");
		String currentTaskTime = new DbQuery(
				"select prop1 from ZECoursewareSchedule where username=? and fid=? and kid=? ",
				username, fId, kId).executeString();
		// Returns the saved position (prop1, milliseconds) for resuming. No row, an empty value or
		// a negative value gives 0, while a non-numeric value throws NumberFormatException.
		cuttentTime = StringUtils.isEmpty(currentTaskTime) ? 0
				: Long.valueOf(currentTaskTime);
		return cuttentTime >= 0 ? cuttentTime : 0;
	}

	/**
	 * 计算播放比率
	 * 
	 * @param currentPosition
	 *            当前播放位置
	 * @param totalTime
	 *            总时间
	 * @return
	 */
	private static String caluPlayedPercent(long currentPosition,
			int totalTime) {
		// Returns "0%" when either value is 0 or above four hours. The "#%" pattern multiplies by
		// 100 and rounds to a whole number, so 30000 of 120000 gives "25%" and 180000 of 120000
		// gives "150%". Only a ratio above 100 is reset to 0 here; uploads later cap the fraction
		// at 1.
		if (totalTime == 0||currentPosition==0||currentPosition>1000*3600*4||totalTime>1000*3600*4)
			return  "0%";
		double percent = (currentPosition * 1.0) / (totalTime == 0 ? 1 : totalTime * 1.0);
		percent = percent > 100 ? 0 : percent;
		DecimalFormat df1 = new DecimalFormat("#%");
		String p = df1.format(percent);
		return p;
	}

	/**
	 * Formats with one decimal place in the default locale, so 12.34 gives "12.3"; "0.0" is
	 * returned if formatting throws.
	 */
	public static String formatDouble(double percent) {
		String result = "0.0";
		try {
			DecimalFormat df1 = new DecimalFormat("0.0");
			result = df1.format(percent);
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * 获取旧的学习进度
	 * 
	 * @param activity
	 * @return
	 */
	public static String getOldPercent(Activity activity, String kId, String fId) {
		AppContext appContext = (AppContext) activity.getApplicationContext();
		String username = Config.getValue(activity, "username");
		String oldLearnPercent = new DbQuery(
				"select finishpercent from ZECoursewareSchedule where username=? and fid=? and kid=? ",
				username, fId, kId).executeString();
		// A missing or empty percent falls back to "0%", so callers that strip the last character
		// and parse the rest get 0 instead of failing on an empty value.
		oldLearnPercent = StringUtils.isEmpty(oldLearnPercent) ? "0%"
				: oldLearnPercent;
		return oldLearnPercent;
	}

	/**
	 * 上传课件播放进度
	 */
	public static boolean uploadCoursewareSchedule(Activity activity,String fId, String kId) {
		String username = Config.getValue(activity,
				"username");
		ParamMap<String, String> params = new ParamMap<String, String>();
		params.put("command", "uploadCoursewareSchedule");
		JSONObject json = new JSONObject();
		DataList coursewareScheduleDt = new DataList();
		DataList unFinishCoursewares = null;
		// A non-empty kId sends just that courseware's row, whatever its status; an empty kId
		// sends every row of the plan still marked "N".
		if (!"".equals(kId)) {
			unFinishCoursewares = new DbQuery(
					"select KID,prop1 Position,prop2 IP,modifytime,FinishPercent from ZECoursewareSchedule where username=? and fid=? and kid=?",
					username,fId, kId).executeDataTable();
			Log.i("info","activity instanceof MediaPlayerActivity");
		} else {
			unFinishCoursewares = new DbQuery(
					"select KID,prop1 Position,prop2 IP,modifytime,FinishPercent from ZECoursewareSchedule where username=? and fid=? and status=?",
					username, fId,"N").executeDataTable();
		}
		int cCount = unFinishCoursewares.getRowCount();
		boolean result = false;
		if (unFinishCoursewares == null || unFinishCoursewares.getRowCount() == 0) {
			Log.i("info","无进度 不上传");
			return result;
		}
		String ip = AppContext.ipAddress;
		for (int i = 0; i < cCount; i++) {
			DataRecord temp = unFinishCoursewares.getDataRow(i);
			try {
				// Rows at "0%" are left out. The percent becomes a fraction capped at 1, so "40%"
				// gives 0.4 and "150%" gives 1.0. The IP column, read from prop2, is replaced by
				// AppContext.ipAddress, and Position goes from milliseconds to whole seconds
				// (95500 gives "95"). A row that fails to parse is printed and skipped.
				if (!"0%".equals(temp.getString("FinishPercent"))) {
					double d = Double.valueOf(temp.getString("FinishPercent")
							.substring(0, temp.getString("FinishPercent").length() - 1)) / 100;
					d = d > 1 ? 1 : d;
					String finishPercent = String.valueOf(d);
					temp.set("IP", ip);
					temp.set("Position",String.valueOf((Integer.parseInt(temp.getString("Position")) / 1000)));
					temp.set("FinishPercent", finishPercent);
					coursewareScheduleDt.insertRow(temp);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The payload is {UserName, FID, Data}; it is posted even when every row was filtered out
		// and Data is empty.
		try {
			json.put("UserName", username);
			json.put("FID",fId);
			json.put(
					"Data",
					DataListParser.toJson(coursewareScheduleDt));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		params.put("json", json.toString());
		Log.i("info","json.toString()="+json.toString());
		String message = NetworkUtils.postRequest(
				activity, Constant.WEB_URL, params);
		Log.i("info","uploadCoursewareSchedule"+message);
		if (!StringUtils.isEmpty(message)) {
			try {
				// 判断上传是否成功
				String json2 = new JSONObject(message).getString("Status");
				// Only a response whose Status is "OK" counts as success. Then every selected row,
				// including any left out of Data, is marked "Y", so an empty-kId upload will not
				// resend it. Empty, non-JSON or other responses return false and leave statuses as
				// they were.
				if ("OK".equals(json2)) {
					Log.i("info","进度上传成功");
					result = true;
					for (int i = 0; i < cCount; i++) {
						DataRecord temp = unFinishCoursewares.getDataRow(i);
						new DbQuery(
								"update ZECoursewareSchedule set status=? where username=? and fid=? and kid=?",
								"Y", username, fId,
								temp.getString("kid")).executeNoQuery();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 保存并且上传进度信息
	 * @param activity
	 * @param currentProgress
	 * @param totalTime
	 */
	public static void saveProgressToLocalAndUpload(Activity activity,int currentProgress,int totalTime){
		AppContext appContext = (AppContext) AppContext.getContext();
		String loginType = Config.getValue(activity, "logintype");
		MediaInformation media = null;
		// Reads the "videoInformation" extra, which loadVideo attaches when it starts
		// VideoPlayActivity; without it media is null and the next line throws.
		media = (MediaInformation) activity.getIntent().getSerializableExtra(
				"videoInformation");
		String fid=media.getFid();
		String kid=media.getKid();
		// Keeps timeTaskMax at the furthest position seen, so seeking backwards lowers prop1 but
		// not the base of the percent.
		if (currentProgress>MediaPlayerUtils.getTimeTaskMax()) {
			MediaPlayerUtils.setTimeTaskMax(currentProgress);
		}
		// Saving runs before the upload so the upload reads the row just written. The upload is
		// limited to this kid and happens only for an online login with the network available.
		if (totalTime != 0) {
			MediaPlayerUtils.playTimeSaveToLocal(activity,currentProgress,kid,fid,totalTime);
		}
		
		if ("online".equals(loginType)
				&& NetworkUtils.isNetworkAvailable(activity)) {
			MediaPlayerUtils.uploadCoursewareSchedule(activity,fid,kid);
		}
	}
	
	
	
	/**
	 * 判断该课件是否为新课件
	 * 
	 * @param id
	 * @return 课件类型为0时返回true
	 */
	public static boolean isNewCourseWare(String id) {
		// True only when the courseware's coursetype is exactly "0".
		return "0".equals(new DbQuery(
				"select coursetype from ZECourseware where id=? ", id)
				.executeString());
	}

	
	
	/**
	 * 获得课件播放路径
	 * 
	 * @param kId
	 * @return
	 */
	public static String getCourseWareURL(String kId) {
		String playURL = new DbQuery(
				"select prop1 from ZECourseware where id=? ", kId).executeString();
		// An empty prop1 becomes "0". loadVideo treats any value not starting with rtsp or http as
		// encrypted hex, and that includes this fallback.
		playURL = StringUtils.isEmpty(playURL) ? "0" : playURL;
		return playURL;
	}

	/**
	 * 设置培训计划已学百分比
	 * @param activity
	 * @param fId
	 */
	public static void setCoachScheduleFinishCourse(Activity activity,
			String fId) {
		String username = Config.getValue(activity, "username");
		double finishCourse = 0.0;
		// 获取单个计划所有课程
		DataList cwSchDt = new DbQuery("select FinishPercent,prop3 from ZECoursewareSchedule where fid=? and username=?",
				fId,username).executeDataTable();
		// A plan with no rows for this user leaves ZECoachSchedule unchanged.
		if (cwSchDt == null || cwSchDt.getRowCount() == 0) {
			return;
		} else {
			try {
				// Each row adds seconds × percent / 6000, which is the minutes learned. For
				// example, prop3 "01:00:00" is 3600 s, and at "50%" it adds 3600 × 50 / 6000 = 30.
				// The total is divided by 60 and stored as hours with one decimal, so 30 minutes
				// gives "0.5". A row that fails to parse aborts the whole update.
				for (int i = 0; i < cwSchDt.getRowCount(); i++) {
					DataRecord temp = cwSchDt.getDataRow(i);
					finishCourse += stringTimeToIntSecond(temp.getString("prop3"))
							* Double.parseDouble(temp.getString("FinishPercent")
									.substring(
											0,
											temp.getString("FinishPercent").length() - 1)) / 6000;
				}
				new DbQuery(
						"update ZECoachSchedule set prop3=? where FID=? and username=?",
						formatDouble(finishCourse / 60), fId,
						username).executeNoQuery();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Drops the colons, left-pads to six digits and reads them as HHMMSS. "1:02:03" becomes
	 * "010203", which is 3723 seconds, and "45:30" becomes "004530", which is 2730 seconds. Minute
	 * and second fields need two digits, since "1:2:3" reads as "000123", or 83 seconds. With more
	 * than six digits only the first six are read, and the saved "0" gives 0.
	 */
	private static double stringTimeToIntSecond(String mediaTime) {
		String[] timeManageList=mediaTime.split(":");
		String finalTime = "";
		for (int i = 0; i < timeManageList.length; i++) {
			finalTime+=timeManageList[i];
		}
		int length = finalTime.length();
		for (int i = 0; i < 6-length; i++) {
			finalTime = "0"+finalTime; 
		}
		return Integer.parseInt(String.valueOf(finalTime.charAt(0)))*36000+Integer.parseInt(String.valueOf(finalTime.charAt(1)))*3600+Integer.parseInt(String.valueOf(finalTime.charAt(2)))*600+Integer.parseInt(String.valueOf(finalTime.charAt(3)))*60+Integer.parseInt(String.valueOf(finalTime.charAt(4)))*10+Integer.parseInt(String.valueOf(finalTime.charAt(5)));
	}

	public static long TIME_TASK=0;
	
	public static long getTimeTaskMax() {
		return timeTaskMax;
	}

	public static void setTimeTaskMax(long timeTaskMax) {
		MediaPlayerUtils.timeTaskMax = timeTaskMax;
	}
	/**
	 * 毫秒转时间  时：分：秒
	 * @param ms
	 * @return
	 */
	public static String milliSecondToTime(int ms) {
		// Treats ms as a duration: 3,723,000 gives 3723 s and "01:02:03". Hours are not wrapped at
		// 24, so 90,000,000 gives "25:00:00".
		int moveTime=ms/1000;
		String mTime = formatTimeInteger(moveTime / 3600) + ":" + formatTimeInteger(moveTime % 3600 / 60) + ":"
				+ formatTimeInteger(moveTime % 60);
		return mTime;
	}

	
	public static String formatTimeInteger(int time) {
		String result = "";
		if (time < 10) {
			result = "0" + time;
		} else {
			result = "" + time;
		}
		return result;
	}

	public static void showCourseList(final Activity activity,
			final DataList coursewareDt, final String fId, int defaultSeclet,
			final MediaPlayer mediaPlayer) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("选择课件");

		// Each label is the name directly followed by the length, with no separator.
		String[] coursewareList = new String[coursewareDt.getRowCount()];
		for (int i = 0; i < coursewareDt.getRowCount(); i++) {
			coursewareList[i] = coursewareDt.getString(i, "name")
					+ coursewareDt.getString(i, "length");
		}
		builder.setSingleChoiceItems(coursewareList, defaultSeclet,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Before switching, the current video's position and duration are read
						// here and then saved and uploaded on a background thread, which also
						// releases this player; loadVideo does not wait for it. If reading the
						// player throws, no save happens but the switch still goes ahead.
						try {
							// 保存并上传这条课件的进度
						newThreadToSaveAndUploadCoachSchedule(activity,mediaPlayer,fId,mediaPlayer.getCurrentPosition(),mediaPlayer.getDuration());
						} catch (Exception e) {
						}
						loadVideo(activity, coursewareDt, fId, which);
					}
				});

		// Cancelling only closes the list; nothing is saved or released.
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		
		AlertDialog dialog=builder.create();
		dialog.show();
	}
	
	
	/**
	 * 显示课件列表（自由播放）
	 * @param activity
	 * @param coursewareDt
	 * @param defaultSeclet
	 * @param mediaPlayer
	 */
	public static void showCourseListFreePlay(final Activity activity,final DataList coursewareDt,int defaultSeclet,final MediaPlayer mediaPlayer) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("选择课件");
		String[] coursewareList = new String[coursewareDt.getRowCount()];
		for (int i = 0; i < coursewareDt.getRowCount(); i++) {
			coursewareList[i] = coursewareDt.getString(i, "name")
					+ "(" + coursewareDt.getString(i, "length") + "分钟)";
		}
		// Free play belongs to no training plan, so the chosen courseware is loaded with no plan
		// id and no progress is saved.
		builder.setSingleChoiceItems(coursewareList, defaultSeclet,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						loadVideo(activity, coursewareDt, "", which);
					}
				});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		AlertDialog dialog=builder.create();
		dialog.show();
	}
	

	/**
	 * 切换当前统一课件下的课件
	 * 
	 * @param which
	 * 
	 * @param fId
	 */
	public static void loadVideo(Activity activity,DataList coursewareDt, String fId, int which) {
		int netType = 0;
		AppContext appContext = (AppContext) activity.getApplicationContext();
		Intent intent;
		// With a "local" login only a completed download can be played; otherwise a message is
		// shown and the current activity stays open. A login type that is neither "local" nor
		// "online" does nothing.
		if ("local".equals(Config.getValue(activity,
				"logintype"))) {
			DataRecord tempCourseWare=coursewareDt.getDataRow(which);
			DataList localCWDt = new DbQuery(
					"select iscomplete,Path from zmdownload where kid=?",
					tempCourseWare.getString("ID")).executeDataTable();
			// A courseware counts as downloaded only when zmdownload has a row whose first
			// iscomplete value is non-zero.
			if (localCWDt.getRowCount() == 0 || localCWDt.getInt(0, "iscomplete") == 0) {
				ActivityUtils.showText(activity, R.string.message_courseware_local_video);
			} else {
				MediaInformation media = new MediaInformation();
				media.setMediaName(tempCourseWare.getString("name"));
				media.setMediaPath(localCWDt.getString(0, "path"));
				media.setPlayedTime(0);
				media.setFid(fId);
				media.setDefaultSeclet(which);
				media.setKid(tempCourseWare.getString("ID"));
				intent = new Intent(activity, VideoPlayActivity.class);
				intent.putExtra("videoInformation", media);
				intent.putExtra("coursewareDt", coursewareDt);
				// Each playable branch finishes the current screen and starts VideoPlayActivity
				// with the chosen kid, the plan id, the chosen index and the whole list, so the
				// new screen can show the same list again.
				activity.finish();
				activity.startActivity(intent);
				activity.overridePendingTransition(R.anim.activity_in,
						R.anim.activity_out);
			}
		} else if ("online".equals(Config.getValue(activity,
				"logintype"))) {
			DataRecord tempCourseWare=coursewareDt.getDataRow(which);
			// Online play is refused when the row's play flag is "0". It is also refused on any
			// network type other than 1, unless play_use2g holds a value other than empty or "N".
			if ("0".equals(tempCourseWare.getString("play"))){//该课件不支持在线播放
				ActivityUtils.showText(activity, "该课件暂不提供在线播放！");
				return;
			}else{
				String playUse2g=Config.getValue(activity, "play_use2g");
				boolean is2o3gNetwork=(StringUtils.isEmpty(playUse2g) || "N".equals(playUse2g));
				if(NetworkUtils.getNetworkType(activity) != 1 && is2o3gNetwork){
					ActivityUtils.showText(activity, "现在为2g/3g网络，不允许播放视频。如需播放，请到设置中设置为允许。");
					return ;
				}
			}
			
			DataList localCWDt = new DbQuery(
					"select iscomplete,Path from zmdownload where kid=?",
					tempCourseWare.getString("ID")).executeDataTable();
			// Without a completed download the video is streamed from the courseware URL; with
			// one, the local file is played even in online mode.
			if (localCWDt.getRowCount() == 0 || localCWDt.getInt(0, "iscomplete") == 0) {
				MediaInformation media = new MediaInformation();
				String playURL = getCourseWareURL(tempCourseWare.getString("ID"));
				// A URL that does not start with rtsp or http is first decrypted with
				// CryptoUtils.decryptFromHex.
				if (!playURL.startsWith("rtsp") && !playURL.startsWith("http")) {
					playURL = CryptoUtils.decryptFromHex("YOUR_CRYPT_KEY", playURL);
				}

				// Only the first character of the OS version is parsed, so "2.3" gives 2 and "10"
				// gives 1; a failed parse leaves netType at 0. At 3 or below, the URL's "rtsp"
				// becomes "http" and "7070" becomes "7088".
				String osVersion = DeviceInfo.getOsVersion();
				if (!StringUtils.isEmpty(osVersion)) {
					try {
						netType = Integer.parseInt(osVersion
								.substring(0, 1));
					} catch (Exception e) {
					}
					if (netType <= 3) {
						playURL = playURL.replace("rtsp", "http").replace("7070",
								"7088");
					}
				}

				// This branch sets no media name or played time, unlike the two local-file
				// branches.
				media.setMediaPath(playURL);
				media.setFid(fId);
				media.setKid(tempCourseWare.getString("ID"));
				media.setDefaultSeclet(which);
				intent = new Intent(activity, VideoPlayActivity.class);
				intent.putExtra("videoInformation", media);
				intent.putExtra("coursewareDt", coursewareDt);
				activity.finish();
				activity.startActivity(intent);
				activity.overridePendingTransition(R.anim.activity_in,
						R.anim.activity_out);
			} else {
				MediaInformation media = new MediaInformation();
				media.setMediaName(tempCourseWare.getString("name"));
				media.setMediaPath(localCWDt.getString(0, "path"));
				media.setPlayedTime(0);
				media.setFid(fId);
				media.setDefaultSeclet(which);
				media.setKid(tempCourseWare.getString("ID"));
				intent = new Intent(activity, VideoPlayActivity.class);
				intent.putExtra("videoInformation", media);
				intent.putExtra("coursewareDt", coursewareDt);
				activity.finish();
				activity.startActivity(intent);
				activity.overridePendingTransition(R.anim.activity_in,
						R.anim.activity_out);
			}
		}
	}

	/**
	 * 开启子线程保存并且上传进度
	 * @param activity
	 * @param mediaPlayer
	 * @param fId
	 * @param currentProgress
	 * @param totalTime
	 */
	public static void newThreadToSaveAndUploadCoachSchedule(
			final Activity activity,final MediaPlayer mediaPlayer, final String fId,final int currentProgress,final int totalTime) {
		// Runs off the calling thread because the work does database writes and a network post.
		// The order matters: progress is saved and uploaded first, then the plan total is
		// recomputed from the saved rows, and only then is the player released. A null player
		// skips all of it.
		new Thread() {
			@Override
			public void run() {
				if (mediaPlayer!=null) {
					MediaPlayerUtils.saveProgressToLocalAndUpload(activity, currentProgress, totalTime);
					MediaPlayerUtils.setCoachScheduleFinishCourse(activity, fId);
					mediaPlayer.release();
				}
			}
		}.start();
	}
	
	/**
	 * 开启子线程上传进度
	 * @param activity
	 * @param fId
	 * @param currentProgress
	 * @param totalTime
	 */
	public static void newThreadToSaveAndUploadCoachSchedule2(
			final Activity activity,final String fId,final int currentProgress,final int totalTime) {
		// Runs the same chain without a player, so nothing is released and no null check can skip
		// the save.
		new Thread() {
			@Override
			public void run() {
				MediaPlayerUtils.saveProgressToLocalAndUpload(activity, currentProgress, totalTime);
				MediaPlayerUtils.setCoachScheduleFinishCourse(activity, fId);
			}
		}.start();
	}
}
