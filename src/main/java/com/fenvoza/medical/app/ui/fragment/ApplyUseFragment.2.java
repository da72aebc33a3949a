package com.fenvoza.medical.app.ui.fragment;

import android.app.Dialog;
import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v4.app.q;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import com.fenvoza.medical.app.R;
import com.fenvoza.medical.app.ui.activity.MedicalMainActivity;
import com.fenvoza.medical.app.utilty.ActivityUtils;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.b.x;

/**
 * Application form screen with two submit paths: a short form sent as "Exper" and a longer form
 * sent as "Trial". It also runs three pickers: a single-choice profession dialog, a multi-choice
 * hobby dialog and a single-choice job dialog, all driven from one click handler.
 */
public class ApplyUseFragment extends Fragment implements
		View.OnClickListener {

	String username, personid;
	private MedicalMainActivity mActivity;
	/**
	 * Each enjoy_selectedN flag tracks whether the Nth hobby is ticked. Any number of hobby flags
	 * can be true at once.
	 */
	private boolean enjoy_selected1 = false;
	private boolean enjoy_selected2 = false;
	private boolean enjoy_selected3 = false;
	private boolean enjoy_selected4 = false;
	private boolean enjoy_selected5 = false;
	private boolean enjoy_selected6 = false;
	private boolean enjoy_selected7 = false;
	private boolean enjoy_selected8 = false;
	private boolean enjoy_selected9 = false;

	/**
	 * Each profession_selectedN flag tracks the Nth profession choice. The click cases below keep
	 * at most one of them true.
	 */
	private boolean profession_selected1 = false;
	private boolean profession_selected2 = false;
	private boolean profession_selected3 = false;
	private boolean profession_selected4 = false;
	private boolean profession_selected5 = false;
	private boolean profession_selected6 = false;
	private boolean profession_selected7 = false;
	private boolean profession_selected8 = false;
	private boolean profession_selected9 = false;

	/**
	 * Stays null until one of the sex buttons actually changes the state, and is then sent
	 * unchanged with the Trial request.
	 */
	String sex;
	/**
	 * Toggle state for the two sex buttons. Each button acts only when this flag is in the
	 * opposite state, so tapping the button that already applies does nothing.
	 */
	private boolean msex = false;
	/**
	 * A hobby slot is null until first tapped, "" after being unticked, and the trimmed label plus
	 * a trailing comma while ticked. The comma is what separates entries when the slots are
	 * concatenated.
	 */
	String enjoy1;
	String enjoy2;
	String enjoy3;
	String enjoy4;
	String enjoy5;
	String enjoy6;
	String enjoy7;
	String enjoy8;
	String enjoy9;
	/**
	 * The profession chosen inside the dialog. It is only copied to the visible field when the OK
	 * button is pressed.
	 */
	String mProfession_text;

	private EditText mapplyuse_phone, mapplyuse_realname, mapplyuse_school,
			mthird_email, mthird_realname, mthird_mobile, mthird_phone,
			mthird_school;
	private ImageView mprofessionimg1, mprofessionimg2, mprofessionimg3,
			mprofessionimg4, mprofessionimg5, mprofessionimg6, mprofessionimg7,
			mprofessionimg8, mprofessionimg9, mselect1, mselect2, mselect3,
			mselect4, mselect5, mselect6, mselect7, mselect8, mselect9,
			msex_boy_img, msex_girl_img;
	private TextView mbirthday;
	private TextView menjoy1, menjoy2, menjoy3, menjoy4, menjoy5, menjoy6,
			menjoy7, menjoy8, menjoy9;
	private TextView mprofession1, mprofession2, mprofession3, mprofession4,
			mprofession5, mprofession6, mprofession7, mprofession8,
			mprofession9;
	private TextView mjob;
	private TextView mprofession;
	private TextView menjoy;
	private TextView mwork1, mwork2, mwork3, mwork4, mwork5, mwork6, mwork7,
			mwork8, mwork9, mwork10, mwork11, mwork12, mwork13, mwork14,
			mwork15, mwork16, mwork17, mwork18, mwork19, mwork20, mwork21,
			mwork22, mwork23, mwork24, mwork25, mwork26, mwork27, mwork28,
			mwork29, mwork30, mwork31, mwork32, mwork33, mwork34, mwork35,
			mwork36, mwork37;
	/**
	 * Set just before a PersonTask starts, so it records which of the two forms made the request.
	 */
	boolean isType2;

	/**
	 * 设置的资源
	 */
	private Resources mResources;
	/**
	 * These dialogs are dismissed from the click cases below, so each one must already exist
	 * before any of its buttons can be clicked.
	 */
	private Dialog enjoyDialog, professionDialog, jobDialog;



	/**
	 * Single dispatcher for every clickable view on the form and in its dialogs. Each case stands
	 * alone, and unknown ids fall through to default and are ignored.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_home_btn:
			// Without a host MedicalMainActivity there is no fragment to return to, so the whole
			// activity is closed instead.
			if (mActivity == null) {
				getActivity().finish();
			} else {
				// One transaction is passed to both calls, so hiding the current fragments and
				// showing fragment 0 are queued together.
				q ft = getFragmentManager().a();
				mActivity.hideFragments(ft);
				mActivity.showFragment(0, ft);

			}
			break;

		case R.id.applyFirstButton:
			String mapplyuse_phoneText = mapplyuse_realname.getText()
					.toString().trim();
			String mapplyuse_realnameText = mapplyuse_phone.getText()
					.toString().trim();
			String mapplyuse_schoolText = mapplyuse_school.getText().toString()
					.trim();

			// The value must be exactly 11 digits, starting with 1, with the second digit one of
			// 3, 4, 5, 7 or 8. Because matches() checks the whole string, "13812345678" passes and
			// "138123456789" fails.
			Pattern p5 = Pattern.compile("[1][34578]\\d{9}");
			Matcher m5 = p5.matcher(mapplyuse_realnameText);

			// The checks run in order and stop at the first failure, so only one tip is shown per
			// tap and the task starts only when every field passes.
			if (x.a(mapplyuse_phoneText)) {
				ActivityUtils.showText(getActivity(),
						mResources.getString(R.string.apply_tip8));
			} else if (x.a(mapplyuse_realnameText)) {
				ActivityUtils.showText(getActivity(),
						mResources.getString(R.string.apply_tip5));
			} else if (!m5.matches()) {
				ActivityUtils.showText(getActivity(),
						mResources.getString(R.string.apply_tip6));
			} else if (x.a(mapplyuse_schoolText)) {
				ActivityUtils.showText(getActivity(),
						mResources.getString(R.string.apply_tip7));
			}

			else {
				// Set before execute, so the flag is already in place when the task reads it.
				isType2 = true;
				// The task takes thirteen positional strings. The short form fills only the first
				// five and pads the rest with "", which keeps each Trial-only field in its usual
				// slot.
				new PersonTask().execute(username, "Exper", mapplyuse_phoneText,
						mapplyuse_realnameText, mapplyuse_schoolText, "", "", "",
						"", "", "", "", "");
			}
			break;

		// 第三页申请提交
		case R.id.applyThreeButton:

			// Every field is trimmed, so input made only of spaces counts as empty in the checks
			// below.
			String mthird_realnameText = mthird_realname.getText().toString()
					.trim();// 真实姓名
			String mthird_mobileText = mthird_mobile.getText().toString()
					.trim();// 联系手机
			String mthird_phoneText = mthird_phone.getText().toString().trim();// 联系电话
			String mthird_emailText = mthird_email.getText().toString().trim();// 邮箱

			String mthird_radioText = sex;
			String mthird_jobText = mjob.getText().toString().trim();
			String mthird_birthdayText = mbirthday.getText().toString().trim();
			String mthird_schoolText = mthird_school.getText().toString()
					.trim();// 所在学校(公司)
			String mprofessionText = mprofession.getText().toString().trim();// 专业
			String menjoyText = menjoy.getText().toString().trim();

			// Landline format: a 0, then 2 or 3 more digits, then 5 to 9 digits, with or without a
			// hyphen. Both "010-12345678" and "01012345678" match.
			Pattern p2 = Pattern.compile("0\\d{2,3}-\\d{5,9}|0\\d{2,3}\\d{5,9}");
			Matcher m2 = p2.matcher(mthird_phoneText);

			// Same mobile rule as the short form: 11 digits, a leading 1, and a second digit of 3,
			// 4, 5, 7 or 8.
			Pattern p3 = Pattern.compile("[1][34578]\\d{9}");
			Matcher m3 = p3.matcher(mthird_mobileText);

			String str = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
			Pattern p = Pattern.compile(str);
			Matcher m = p.matcher(mthird_emailText);

			// The order of these checks decides which tip the user sees first. Only the landline
			// may be left empty; every other field is required.
			if (x.a(mthird_realnameText)) {
				ActivityUtils.showText(getActivity(),
						mResources.getString(R.string.apply_tip8));
			} else if (x.a(mthird_mobileText)) {
				ActivityUtils.showText(getActivity(),
						mResources.getString(R.string.apply_tip5));
			} else if (!m3.matches()) {
				ActivityUtils.showText(getActivity(),
						mResources.getString(R.string.apply_tip9));
			} else if (!x.a(mthird_phoneText)
					&& (!m2.matches() || !m3.matches())) {
				ActivityUtils.showText(getActivity(),
						mResources.getString(R.string.apply_tip10));
			} else if (x.a(mthird_emailText)) {
				ActivityUtils.showText(getActivity(),
						mResources.getString(R.string.apply_tip11));
			} else if (!m.matches()) {
				ActivityUtils.showText(getActivity(),
						mResources.getString(R.string.apply_tip12));
			} else if (x.a(mthird_jobText) || mResources.getString(R.string.apply_select).equals(mthird_jobText) ) {
				ActivityUtils.showText(getActivity(),
						mResources.getString(R.string.apply_tip13));
			}
			else if (x.a(mthird_birthdayText)) {
				ActivityUtils.showText(getActivity(),
						mResources.getString(R.string.apply_tip14));
			} else if (x.a(mthird_schoolText)) {
				ActivityUtils.showText(getActivity(),
						mResources.getString(R.string.apply_tip15));
			} else if (x.a(mprofessionText) || mResources.getString(R.string.apply_select).equals(mprofessionText) ) {
				ActivityUtils.showText(getActivity(),
						mResources.getString(R.string.apply_tip16));
			} else if (x.a(menjoyText) || mResources.getString(R.string.apply_select).equals(menjoyText) ) {
				ActivityUtils.showText(getActivity(),
						mResources.getString(R.string.apply_tip17));
			} else {

				// Cleared before execute, so the task sees the Trial form.
				isType2 = false;
				// Argument order is positional and must match what PersonTask expects: user, type,
				// name, mobile, school, personid, profession, hobbies, job, landline, email, sex,
				// birthday.
				new PersonTask().execute(username,
							"Trial", mthird_realnameText,
							mthird_mobileText, mthird_schoolText, personid,
							mprofessionText, menjoyText,
							mthird_jobText, mthird_phoneText,
							mthird_emailText, mthird_radioText,
							mthird_birthdayText);

			}
			break;

		case R.id.birthday_tv:// 出生日期
			showDateSelect();
			break;


		// 专业
		case R.id.professionRelativeLayout:
			// profession() is called first so the dialog's image views exist. The loop below then
			// re-ticks the stored choice, so reopening the dialog shows what was picked last time.
			profession();
			if (profession_selected1) {
				mprofessionimg1.setImageResource(R.drawable.apply_check);
				profession_selected1 = true;
			}
			if (profession_selected2) {
				mprofessionimg2.setImageResource(R.drawable.apply_check);
				profession_selected2 = true;
			}
			if (profession_selected3) {
				mprofessionimg3.setImageResource(R.drawable.apply_check);
				profession_selected3 = true;
			}
			if (profession_selected4) {
				mprofessionimg4.setImageResource(R.drawable.apply_check);
				profession_selected4 = true;
			}
			if (profession_selected5) {
				mprofessionimg5.setImageResource(R.drawable.apply_check);
				profession_selected5 = true;
			}
			if (profession_selected6) {
				mprofessionimg6.setImageResource(R.drawable.apply_check);
				profession_selected6 = true;
			}
			if (profession_selected7) {
				mprofessionimg7.setImageResource(R.drawable.apply_check);
				profession_selected7 = true;
			}
			if (profession_selected8) {
				mprofessionimg8.setImageResource(R.drawable.apply_check);
				profession_selected8 = true;
			}
			if (profession_selected9) {
				mprofessionimg9.setImageResource(R.drawable.apply_check);
				profession_selected9 = true;
			}
			break;

		// Closing discards the pending choice for the visible field, but mProfession_text and the
		// flags keep it, so the next OK still applies it.
		case R.id.profession_dialog_close:
			professionDialog.dismiss();
			break;
		// The visible profession field changes only here. Tapping rows alone never updates it.
		case R.id.profession_dialog_ok:
			mprofession.setText(mProfession_text);
			professionDialog.dismiss();
			break;

		// Every professionllN case follows the same pattern. The tapped row turns sky blue and the
		// others turn black. If that row was already selected, it is unticked and the pending text
		// is cleared. Otherwise it becomes the only selected row and its label becomes the pending
		// text. All other rows' images are then reset.
		case R.id.professionll1:
			mprofession1
					.setTextColor(getResources().getColor(R.color.sky_blue));
			mprofession2.setTextColor(getResources().getColor(R.color.black));
			mprofession3.setTextColor(getResources().getColor(R.color.black));
			mprofession4.setTextColor(getResources().getColor(R.color.black));
			mprofession5.setTextColor(getResources().getColor(R.color.black));
			mprofession6.setTextColor(getResources().getColor(R.color.black));
			mprofession7.setTextColor(getResources().getColor(R.color.black));
			mprofession8.setTextColor(getResources().getColor(R.color.black));
			mprofession9.setTextColor(getResources().getColor(R.color.black));
			// When the row is deselected, every flag ends up false because selection is exclusive.
			// That leaves the pending text empty, and OK would then write "" to the field.
			if (profession_selected1) {
				mprofessionimg1
						.setImageResource(R.drawable.apply_fanye_yuan);
				profession_selected1 = false;
				mProfession_text = "";
			} else {
				mprofessionimg1.setImageResource(R.drawable.apply_check);
				profession_selected1 = true;
				profession_selected2 = false;
				profession_selected3 = false;
				profession_selected4 = false;
				profession_selected5 = false;
				profession_selected6 = false;
				profession_selected7 = false;
				profession_selected8 = false;
				profession_selected9 = false;
				mProfession_text = mprofession1.getText().toString().trim();
			}
			mprofessionimg2.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg3.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg4.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg5.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg6.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg7.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg8.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg9.setImageResource(R.drawable.apply_fanye_yuan);
			break;

		case R.id.professionll2:
			mprofession1.setTextColor(getResources().getColor(R.color.black));
			mprofession2
					.setTextColor(getResources().getColor(R.color.sky_blue));
			mprofession3.setTextColor(getResources().getColor(R.color.black));
			mprofession4.setTextColor(getResources().getColor(R.color.black));
			mprofession5.setTextColor(getResources().getColor(R.color.black));
			mprofession6.setTextColor(getResources().getColor(R.color.black));
			mprofession7.setTextColor(getResources().getColor(R.color.black));
			mprofession8.setTextColor(getResources().getColor(R.color.black));
			mprofession9.setTextColor(getResources().getColor(R.color.black));
			if (profession_selected2) {
				mprofessionimg2
						.setImageResource(R.drawable.apply_fanye_yuan);
				profession_selected2 = false;
				mProfession_text = "";
			} else {
				mprofessionimg2.setImageResource(R.drawable.apply_check);
				profession_selected1 = false;
				profession_selected2 = true;
				profession_selected3 = false;
				profession_selected4 = false;
				profession_selected5 = false;
				profession_selected6 = false;
				profession_selected7 = false;
				profession_selected8 = false;
				profession_selected9 = false;
				mProfession_text = mprofession2.getText().toString().trim();
			}
			mprofessionimg1.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg3.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg4.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg5.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg6.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg7.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg8.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg9.setImageResource(R.drawable.apply_fanye_yuan);
			break;

		case R.id.professionll3:
			mprofession1.setTextColor(getResources().getColor(R.color.black));
			mprofession2.setTextColor(getResources().getColor(R.color.black));
			mprofession3
					.setTextColor(getResources().getColor(R.color.sky_blue));
			mprofession4.setTextColor(getResources().getColor(R.color.black));
			mprofession5.setTextColor(getResources().getColor(R.color.black));
			mprofession6.setTextColor(getResources().getColor(R.color.black));
			mprofession7.setTextColor(getResources().getColor(R.color.black));
			mprofession8.setTextColor(getResources().getColor(R.color.black));
			mprofession9.setTextColor(getResources().getColor(R.color.black));
			if (profession_selected3) {
				mprofessionimg3
						.setImageResource(R.drawable.apply_fanye_yuan);
				profession_selected3 = false;
				mProfession_text = "";
			} else {
				mprofessionimg3.setImageResource(R.drawable.apply_check);
				profession_selected1 = false;
				profession_selected2 = false;
				profession_selected3 = true;
				profession_selected4 = false;
				profession_selected5 = false;
				profession_selected6 = false;
				profession_selected7 = false;
				profession_selected8 = false;
				profession_selected9 = false;
				mProfession_text = mprofession3.getText().toString().trim();
			}
			mprofessionimg1.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg2.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg4.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg5.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg6.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg7.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg8.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg9.setImageResource(R.drawable.apply_fanye_yuan);
			break;

		case R.id.professionll4:
			mprofession1.setTextColor(getResources().getColor(R.color.black));
			mprofession2.setTextColor(getResources().getColor(R.color.black));
			mprofession3.setTextColor(getResources().getColor(R.color.black));
			mprofession4
					.setTextColor(getResources().getColor(R.color.sky_blue));
			mprofession5.setTextColor(getResources().getColor(R.color.black));
			mprofession6.setTextColor(getResources().getColor(R.color.black));
			mprofession7.setTextColor(getResources().getColor(R.color.black));
			mprofession8.setTextColor(getResources().getColor(R.color.black));
			mprofession9.setTextColor(getResources().getColor(R.color.black));
			if (profession_selected4) {
				mprofessionimg4
						.setImageResource(R.drawable.apply_fanye_yuan);
				profession_selected4 = false;
				mProfession_text = "";
			} else {
				mprofessionimg4.setImageResource(R.drawable.apply_check);
				profession_selected1 = false;
				profession_selected2 = false;
				profession_selected3 = false;
				profession_selected4 = true;
				profession_selected5 = false;
				profession_selected6 = false;
				profession_selected7 = false;
				profession_selected8 = false;
				profession_selected9 = false;
				mProfession_text = mprofession4.getText().toString().trim();
			}
			mprofessionimg1.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg2.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg3.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg5.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg6.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg7.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg8.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg9.setImageResource(R.drawable.apply_fanye_yuan);
			break;

		case R.id.professionll5:
			mprofession1.setTextColor(getResources().getColor(R.color.black));
			mprofession2.setTextColor(getResources().getColor(R.color.black));
			mprofession3.setTextColor(getResources().getColor(R.color.black));
			mprofession4.setTextColor(getResources().getColor(R.color.black));
			mprofession5
					.setTextColor(getResources().getColor(R.color.sky_blue));
			mprofession6.setTextColor(getResources().getColor(R.color.black));
			mprofession7.setTextColor(getResources().getColor(R.color.black));
			mprofession8.setTextColor(getResources().getColor(R.color.black));
			mprofession9.setTextColor(getResources().getColor(R.color.black));
			if (profession_selected5) {
				mprofessionimg5
						.setImageResource(R.drawable.apply_fanye_yuan);
				profession_selected5 = false;
				mProfession_text = "";
			} else {
				mprofessionimg5.setImageResource(R.drawable.apply_check);
				profession_selected1 = false;
				profession_selected2 = false;
				profession_selected3 = false;
				profession_selected4 = false;
				profession_selected5 = true;
				profession_selected6 = false;
				profession_selected7 = false;
				profession_selected8 = false;
				profession_selected9 = false;
				mProfession_text = mprofession5.getText().toString().trim();
			}
			mprofessionimg1.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg2.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg3.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg4.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg6.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg7.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg8.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg9.setImageResource(R.drawable.apply_fanye_yuan);
			break;

		case R.id.professionll6:
			mprofession1.setTextColor(getResources().getColor(R.color.black));
			mprofession2.setTextColor(getResources().getColor(R.color.black));
			mprofession3.setTextColor(getResources().getColor(R.color.black));
			mprofession4.setTextColor(getResources().getColor(R.color.black));
			mprofession5.setTextColor(getResources().getColor(R.color.black));
			mprofession6
					.setTextColor(getResources().getColor(R.color.sky_blue));
			mprofession7.setTextColor(getResources().getColor(R.color.black));
			mprofession8.setTextColor(getResources().getColor(R.color.black));
			mprofession9.setTextColor(getResources().getColor(R.color.black));
			if (profession_selected6) {
				mprofessionimg6
						.setImageResource(R.drawable.apply_fanye_yuan);
				profession_selected6 = false;
				mProfession_text = "";
			} else {
				mprofessionimg6.setImageResource(R.drawable.apply_check);
				profession_selected1 = false;
				profession_selected2 = false;
				profession_selected3 = false;
				profession_selected4 = false;
				profession_selected5 = false;
				profession_selected6 = true;
				profession_selected7 = false;
				profession_selected8 = false;
				profession_selected9 = false;
				mProfession_text = mprofession6.getText().toString().trim();
			}
			mprofessionimg1.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg2.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg3.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg4.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg5.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg7.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg8.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg9.setImageResource(R.drawable.apply_fanye_yuan);
			break;

		case R.id.professionll7:
			mprofession1.setTextColor(getResources().getColor(R.color.black));
			mprofession2.setTextColor(getResources().getColor(R.color.black));
			mprofession3.setTextColor(getResources().getColor(R.color.black));
			mprofession4.setTextColor(getResources().getColor(R.color.black));
			mprofession5.setTextColor(getResources().getColor(R.color.black));
			mprofession6.setTextColor(getResources().getColor(R.color.black));
			mprofession7
					.setTextColor(getResources().getColor(R.color.sky_blue));
			mprofession8.setTextColor(getResources().getColor(R.color.black));
			mprofession9.setTextColor(getResources().getColor(R.color.black));
			if (profession_selected7) {
				mprofessionimg7
						.setImageResource(R.drawable.apply_fanye_yuan);
				profession_selected7 = false;
				mProfession_text = "";
			} else {
				mprofessionimg7.setImageResource(R.drawable.apply_check);
				profession_selected1 = false;
				profession_selected2 = false;
				profession_selected3 = false;
				profession_selected4 = false;
				profession_selected5 = false;
				profession_selected6 = false;
				profession_selected7 = true;
				profession_selected8 = false;
				profession_selected9 = false;
				mProfession_text = mprofession7.getText().toString().trim();
			}
			mprofessionimg1.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg2.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg3.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg4.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg5.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg6.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg8.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg9.setImageResource(R.drawable.apply_fanye_yuan);
			break;

		case R.id.professionll8:
			mprofession1.setTextColor(getResources().getColor(R.color.black));
			mprofession2.setTextColor(getResources().getColor(R.color.black));
			mprofession3.setTextColor(getResources().getColor(R.color.black));
			mprofession4.setTextColor(getResources().getColor(R.color.black));
			mprofession5.setTextColor(getResources().getColor(R.color.black));
			mprofession6.setTextColor(getResources().getColor(R.color.black));
			mprofession7.setTextColor(getResources().getColor(R.color.black));
			mprofession8
					.setTextColor(getResources().getColor(R.color.sky_blue));
			mprofession9.setTextColor(getResources().getColor(R.color.black));
			if (profession_selected8) {
				mprofessionimg8
						.setImageResource(R.drawable.apply_fanye_yuan);
				profession_selected8 = false;
				mProfession_text = "";
			} else {
				mprofessionimg8.setImageResource(R.drawable.apply_check);
				profession_selected1 = false;
				profession_selected2 = false;
				profession_selected3 = false;
				profession_selected4 = false;
				profession_selected5 = false;
				profession_selected6 = false;
				profession_selected7 = false;
				profession_selected8 = true;
				profession_selected9 = false;
				mProfession_text = mprofession8.getText().toString().trim();
			}
			mprofessionimg1.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg2.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg3.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg4.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg5.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg6.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg7.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg9.setImageResource(R.drawable.apply_fanye_yuan);
			break;

		case R.id.professionll9:
			mprofession1.setTextColor(getResources().getColor(R.color.black));
			mprofession2.setTextColor(getResources().getColor(R.color.black));
			mprofession3.setTextColor(getResources().getColor(R.color.black));
			mprofession4.setTextColor(getResources().getColor(R.color.black));
			mprofession5.setTextColor(getResources().getColor(R.color.black));
			mprofession6.setTextColor(getResources().getColor(R.color.black));
			mprofession7.setTextColor(getResources().getColor(R.color.black));
			mprofession8.setTextColor(getResources().getColor(R.color.black));
			mprofession9
					.setTextColor(getResources().getColor(R.color.sky_blue));
			if (profession_selected9) {
				mprofessionimg9
						.setImageResource(R.drawable.apply_fanye_yuan);
				profession_selected9 = false;
				mProfession_text = "";
			} else {
				mprofessionimg9.setImageResource(R.drawable.apply_check);
				profession_selected1 = false;
				profession_selected2 = false;
				profession_selected3 = false;
				profession_selected4 = false;
				profession_selected5 = false;
				profession_selected6 = false;
				profession_selected7 = false;
				profession_selected8 = false;
				profession_selected9 = true;
				mProfession_text = mprofession9.getText().toString().trim();
			}
			mprofessionimg1.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg2.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg3.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg4.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg5.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg6.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg7.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg8.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg9.setImageResource(R.drawable.apply_check);
			break;

		// 兴趣爱好
		case R.id.enjoyRelativeLayout:
			// enjoy() builds the hobby dialog. The stored flags are then used to re-tick
			// previously chosen hobbies, so the ticks carry over between openings.
			enjoy();
			if (enjoy_selected1) {
				mselect1.setImageResource(R.drawable.avdsearch_select);
				enjoy_selected1 = true;
			}
			if (enjoy_selected2) {
				mselect2.setImageResource(R.drawable.avdsearch_select);
				enjoy_selected2 = true;
			}
			if (enjoy_selected3) {
				mselect3.setImageResource(R.drawable.avdsearch_select);
				enjoy_selected3 = true;
			}
			if (enjoy_selected4) {
				mselect4.setImageResource(R.drawable.avdsearch_select);
				enjoy_selected4 = true;
			}
			if (enjoy_selected5) {
				mselect5.setImageResource(R.drawable.avdsearch_select);
				enjoy_selected5 = true;
			}
			if (enjoy_selected6) {
				mselect6.setImageResource(R.drawable.avdsearch_select);
				enjoy_selected6 = true;
			}
			if (enjoy_selected7) {
				mselect7.setImageResource(R.drawable.avdsearch_select);
				enjoy_selected7 = true;
			}
			if (enjoy_selected8) {
				mselect8.setImageResource(R.drawable.avdsearch_select);
				enjoy_selected8 = true;
			}
			if (enjoy_selected9) {
				mselect9.setImageResource(R.drawable.avdsearch_select);
				enjoy_selected9 = true;
			}
			
			break;

		// Joins the ticked hobbies into one comma-separated string. Example: slot 1 ticked as
		// "A,", slot 2 never touched (null), slot 3 ticked as "C,". That gives "A,nullC,", then
		// "A,C," after the "null" text is removed, then "A,C" after the trailing comma is trimmed.
		case R.id.enjoy_dialog_ok:
			enjoyDialog.dismiss();
			// unset entries are still null, so their "null" text is stripped
			String enjoyText = (enjoy1 + enjoy2 + enjoy3 + enjoy4 + enjoy5
					+ enjoy6 + enjoy7 + enjoy8 + enjoy9).trim().replaceAll(
					"null", "");
			// Only one leading and one trailing comma are removed. Unticked slots hold "", so they
			// add no extra commas in between.
			if (enjoyText.startsWith(",")) {
				enjoyText = enjoyText.substring(1, enjoyText.length());
			}
			if (enjoyText.endsWith(",")) {
				enjoyText = enjoyText.substring(0, enjoyText.length() - 1);
			}
			// Unlike the profession picker, OK here rebuilds the text from the current ticks, and
			// closing leaves the visible field as it was.
			menjoy.setText(enjoyText);
			break;
		case R.id.enjoy_dialog_close:
			enjoyDialog.dismiss();
			break;

		// Each select_enjoyN case toggles only its own slot. Multiple hobbies can be ticked, and
		// unticking stores "" rather than null.
		case R.id.select_enjoy1:
			if (enjoy_selected1) {
				mselect1.setImageResource(R.drawable.avdsearch_unselect);
				enjoy_selected1 = false;
				enjoy1 = "";
			} else {
				mselect1.setImageResource(R.drawable.avdsearch_select);
				enjoy_selected1 = true;
				enjoy1 = menjoy1.getText().toString().trim() + ",";
			}
			break;
		case R.id.select_enjoy2:
			if (enjoy_selected2) {
				mselect2.setImageResource(R.drawable.avdsearch_unselect);
				enjoy_selected2 = false;
				enjoy2 = "";
			} else {
				mselect2.setImageResource(R.drawable.avdsearch_select);
				enjoy_selected2 = true;
				enjoy2 = menjoy2.getText().toString().trim() + ",";
			}
			break;
		case R.id.select_enjoy3:
			if (enjoy_selected3) {
				mselect3.setImageResource(R.drawable.avdsearch_unselect);
				enjoy_selected3 = false;
				enjoy3 = "";
			} else {
				mselect3.setImageResource(R.drawable.avdsearch_select);
				enjoy_selected3 = true;
				enjoy3 = menjoy3.getText().toString().trim() + ",";
			}
			break;

		case R.id.select_enjoy4:
			if (enjoy_selected4) {
				mselect4.setImageResource(R.drawable.avdsearch_unselect);
				enjoy_selected4 = false;
				enjoy4 = "";
			} else {
				mselect4.setImageResource(R.drawable.avdsearch_select);
				enjoy_selected4 = true;
				enjoy4 = menjoy4.getText().toString().trim() + ",";
			}
			break;
			
		case R.id.select_enjoy5:
			if (enjoy_selected5) {
				mselect5.setImageResource(R.drawable.avdsearch_unselect);
				enjoy_selected5 = false;
				enjoy5 = "";
			} else {
				mselect5.setImageResource(R.drawable.avdsearch_select);
				enjoy_selected5 = true;
				enjoy5 = menjoy5.getText().toString().trim() + ",";
			}
			break;

		case R.id.select_enjoy6:
			if (enjoy_selected6) {
				mselect6.setImageResource(R.drawable.avdsearch_unselect);
				enjoy_selected6 = false;
				enjoy6 = "";
			} else {
				mselect6.setImageResource(R.drawable.avdsearch_select);
				enjoy_selected6 = true;
				enjoy6 = menjoy6.getText().toString().trim() + ",";
			}
			break;

		case R.id.select_enjoy7:
			if (enjoy_selected7) {
				mselect7.setImageResource(R.drawable.avdsearch_unselect);
				enjoy_selected7 = false;
				enjoy7 = "";
			} else {
				mselect7.setImageResource(R.drawable.avdsearch_select);
				enjoy_selected7 = true;
				enjoy7 = menjoy7.getText().toString().trim() + ",";
			}
			break;

		case R.id.select_enjoy8:
			if (enjoy_selected8) {
				mselect8.setImageResource(R.drawable.avdsearch_unselect);
				enjoy_selected8 = false;
				enjoy8 = "";
			} else {
				mselect8.setImageResource(R.drawable.avdsearch_select);
				enjoy_selected8 = true;
				enjoy8 = menjoy8.getText().toString().trim() + ",";
			}
			break;

		case R.id.select_enjoy9:
			if (enjoy_selected9) {
				mselect9.setImageResource(R.drawable.avdsearch_unselect);
				enjoy_selected9 = false;
				enjoy9 = "";
			} else {
				mselect9.setImageResource(R.drawable.avdsearch_select);
				enjoy_selected9 = true;
				enjoy9 = menjoy9.getText().toString().trim() + ",";
			}
			break;

		// The image and the stored sex change only on a real state change. The value is read from
		// the apply_girl and apply_boy strings at tap time.
		case R.id.sex_boy:
			if (msex) {
				msex_boy_img.setImageResource(R.drawable.apply_check);
				msex_girl_img.setImageResource(R.drawable.apply_fanye_yuan);
				sex = mResources.getString(R.string.apply_girl);
				msex = false;
			}
			break;
			
		case R.id.sex_girl:
			if (!msex) {
				msex_boy_img.setImageResource(R.drawable.apply_fanye_yuan);
				msex_girl_img.setImageResource(R.drawable.apply_check);
				sex = mResources.getString(R.string.apply_boy);
				msex = true;
			}
			break;
			
		// 工作岗位
		case R.id.jobRelativeLayout:
			// work() opens the job dialog. Unlike the other pickers, no earlier choice is
			// re-highlighted here.
			work();
			break;
		// Each jobN case recolours the rows, copies the tapped row's trimmed label into mjob and
		// closes the dialog at once. There is no OK step and no toggle, so tapping the same job
		// twice just sets the same value again.
		case R.id.job1:
			mwork1.setTextColor(getResources().getColor(R.color.sky_blue));
			mwork2.setTextColor(getResources().getColor(R.color.black));
			mwork3.setTextColor(getResources().getColor(R.color.black));
			mwork4.setTextColor(getResources().getColor(R.color.black));
			mwork5.setTextColor(getResources().getColor(R.color.black));
			mwork6.setTextColor(getResources().getColor(R.color.black));
			mwork7.setTextColor(getResources().getColor(R.color.black));
			mwork8.setTextColor(getResources().getColor(R.color.black));
			mwork9.setTextColor(getResources().getColor(R.color.black));
			mwork10.setTextColor(getResources().getColor(R.color.black));
			mwork11.setTextColor(getResources().getColor(R.color.black));
			mwork12.setTextColor(getResources().getColor(R.color.black));
			mwork13.setTextColor(getResources().getColor(R.color.black));
			mwork14.setTextColor(getResources().getColor(R.color.black));
			mwork15.setTextColor(getResources().getColor(R.color.black));
			mwork16.setTextColor(getResources().getColor(R.color.black));
			mwork17.setTextColor(getResources().getColor(R.color.black));
			mwork18.setTextColor(getResources().getColor(R.color.black));
			mwork19.setTextColor(getResources().getColor(R.color.black));
			mwork20.setTextColor(getResources().getColor(R.color.black));
			mwork21.setTextColor(getResources().getColor(R.color.black));
			mwork22.setTextColor(getResources().getColor(R.color.black));
			mwork23.setTextColor(getResources().getColor(R.color.black));
			mwork24.setTextColor(getResources().getColor(R.color.black));
			mwork25.setTextColor(getResources().getColor(R.color.black));
			mwork26.setTextColor(getResources().getColor(R.color.black));
			mwork27.setTextColor(getResources().getColor(R.color.black));
			mwork28.setTextColor(getResources().getColor(R.color.black));
			mwork29.setTextColor(getResources().getColor(R.color.black));
			mwork30.setTextColor(getResources().getColor(R.color.black));
			mwork31.setTextColor(getResources().getColor(R.color.black));
			mwork32.setTextColor(getResources().getColor(R.color.black));
			mwork33.setTextColor(getResources().getColor(R.color.black));
			mwork34.setTextColor(getResources().getColor(R.color.black));
			mwork35.setTextColor(getResources().getColor(R.color.black));
			mwork36.setTextColor(getResources().getColor(R.color.black));
			mwork37.setTextColor(getResources().getColor(R.color.black));
			jobDialog.dismiss();
			mjob.setText(mwork1.getText().toString().trim());
			break;
		case R.id.job2:
			mwork1.setTextColor(getResources().getColor(R.color.black));
			mwork2.setTextColor(getResources().getColor(R.color.sky_blue));
			mwork3.setTextColor(getResources().getColor(R.color.black));
			mwork4.setTextColor(getResources().getColor(R.color.black));
			mwork5.setTextColor(getResources().getColor(R.color.black));
			mwork6.setTextColor(getResources().getColor(R.color.black));
			mwork7.setTextColor(getResources().getColor(R.color.black));
			mwork8.setTextColor(getResources().getColor(R.color.black));
			mwork9.setTextColor(getResources().getColor(R.color.black));
			mwork10.setTextColor(getResources().getColor(R.color.black));
			mwork11.setTextColor(getResources().getColor(R.color.black));
			mwork12.setTextColor(getResources().getColor(R.color.black));
			mwork13.setTextColor(getResources().getColor(R.color.black));
			mwork14.setTextColor(getResources().getColor(R.color.black));
			mwork15.setTextColor(getResources().getColor(R.color.black));
			mwork16.setTextColor(getResources().getColor(R.color.black));
			mwork17.setTextColor(getResources().getColor(R.color.black));
			mwork18.setTextColor(getResources().getColor(R.color.black));
			mwork19.setTextColor(getResources().getColor(R.color.black));
			mwork20.setTextColor(getResources().getColor(R.color.black));
			mwork21.setTextColor(getResources().getColor(R.color.black));
			mwork22.setTextColor(getResources().getColor(R.color.black));
			mwork23.setTextColor(getResources().getColor(R.color.black));
			mwork24.setTextColor(getResources().getColor(R.color.black));
			mwork25.setTextColor(getResources().getColor(R.color.black));
			mwork26.setTextColor(getResources().getColor(R.color.black));
			mwork27.setTextColor(getResources().getColor(R.color.black));
			mwork28.setTextColor(getResources().getColor(R.color.black));
			mwork29.setTextColor(getResources().getColor(R.color.black));
			mwork30.setTextColor(getResources().getColor(R.color.black));
			mwork31.setTextColor(getResources().getColor(R.color.black));
			mwork32.setTextColor(getResources().getColor(R.color.black));
			mwork33.setTextColor(getResources().getColor(R.color.black));
			mwork34.setTextColor(getResources().getColor(R.color.black));
			mwork35.setTextColor(getResources().getColor(R.color.black));
			mwork36.setTextColor(getResources().getColor(R.color.black));
			mwork37.setTextColor(getResources().getColor(R.color.black));
			mjob.setText(mwork2.getText().toString().trim());
			jobDialog.dismiss();
			break;
		case R.id.job3:
			mwork1.setTextColor(getResources().getColor(R.color.black));
			mwork2.setTextColor(getResources().getColor(R.color.black));
			mwork3.setTextColor(getResources().getColor(R.color.sky_blue));
			mwork4.setTextColor(getResources().getColor(R.color.black));
			mwork5.setTextColor(getResources().getColor(R.color.black));
			mwork6.setTextColor(getResources().getColor(R.color.black));
			mwork7.setTextColor(getResources().getColor(R.color.black));
			mwork8.setTextColor(getResources().getColor(R.color.black));
			mwork9.setTextColor(getResources().getColor(R.color.black));
			mwork10.setTextColor(getResources().getColor(R.color.black));
			mwork11.setTextColor(getResources().getColor(R.color.black));
			mwork12.setTextColor(getResources().getColor(R.color.black));
			mwork13.setTextColor(getResources().getColor(R.color.black));
			mwork14.setTextColor(getResources().getColor(R.color.black));
			mwork15.setTextColor(getResources().getColor(R.color.black));
			mwork16.setTextColor(getResources().getColor(R.color.black));
			mwork17.setTextColor(getResources().getColor(R.color.black));
			mwork18.setTextColor(getResources().getColor(R.color.black));
			mwork19.setTextColor(getResources().getColor(R.color.black));
			mwork20.setTextColor(getResources().getColor(R.color.black));
			mwork21.setTextColor(getResources().getColor(R.color.black));
			mwork22.setTextColor(getResources().getColor(R.color.black));
			mwork23.setTextColor(getResources().getColor(R.color.black));
			mwork24.setTextColor(getResources().getColor(R.color.black));
			mwork25.setTextColor(getResources().getColor(R.color.black));
			mwork26.setTextColor(getResources().getColor(R.color.black));
			mwork27.setTextColor(getResources().getColor(R.color.black));
			mwork28.setTextColor(getResources().getColor(R.color.black));
			mwork29.setTextColor(getResources().getColor(R.color.black));
			mwork30.setTextColor(getResources().getColor(R.color.black));
			mwork31.setTextColor(getResources().getColor(R.color.black));
			mwork32.setTextColor(getResources().getColor(R.color.black));
			mwork33.setTextColor(getResources().getColor(R.color.black));
			mwork34.setTextColor(getResources().getColor(R.color.black));
			mwork35.setTextColor(getResources().getColor(R.color.black));
			mwork36.setTextColor(getResources().getColor(R.color.black));
			mwork37.setTextColor(getResources().getColor(R.color.black));
			mjob.setText(mwork3.getText().toString().trim());
			jobDialog.dismiss();
			break;
		case R.id.job4:
			mwork1.setTextColor(getResources().getColor(R.color.black));
			mwork2.setTextColor(getResources().getColor(R.color.black));
			mwork3.setTextColor(getResources().getColor(R.color.black));
			mwork4.setTextColor(getResources().getColor(R.color.sky_blue));
			mwork5.setTextColor(getResources().getColor(R.color.black));
			mwork6.setTextColor(getResources().getColor(R.color.black));
			mwork7.setTextColor(getResources().getColor(R.color.black));
			mwork8.setTextColor(getResources().getColor(R.color.black));
			mwork9.setTextColor(getResources().getColor(R.color.black));
			mwork10.setTextColor(getResources().getColor(R.color.black));
			mwork11.setTextColor(getResources().getColor(R.color.black));
			mwork12.setTextColor(getResources().getColor(R.color.black));
			mwork13.setTextColor(getResources().getColor(R.color.black));
			mwork14.setTextColor(getResources().getColor(R.color.black));
			mwork15.setTextColor(getResources().getColor(R.color.black));
			mwork16.setTextColor(getResources().getColor(R.color.black));
			mwork17.setTextColor(getResources().getColor(R.color.black));
			mwork18.setTextColor(getResources().getColor(R.color.black));
			mwork19.setTextColor(getResources().getColor(R.color.black));
			mwork20.setTextColor(getResources().getColor(R.color.black));
			mwork21.setTextColor(getResources().getColor(R.color.black));
			mwork22.setTextColor(getResources().getColor(R.color.black));
			mwork23.setTextColor(getResources().getColor(R.color.black));
			mwork24.setTextColor(getResources().getColor(R.color.black));
			mwork25.setTextColor(getResources().getColor(R.color.black));
			mwork26.setTextColor(getResources().getColor(R.color.black));
			mwork27.setTextColor(getResources().getColor(R.color.black));
			mwork28.setTextColor(getResources().getColor(R.color.black));
			mwork29.setTextColor(getResources().getColor(R.color.black));
			mwork30.setTextColor(getResources().getColor(R.color.black));
			mwork31.setTextColor(getResources().getColor(R.color.black));
			mwork32.setTextColor(getResources().getColor(R.color.black));
			mwork33.setTextColor(getResources().getColor(R.color.black));
			mwork34.setTextColor(getResources().getColor(R.color.black));
			mwork35.setTextColor(getResources().getColor(R.color.black));
			mwork36.setTextColor(getResources().getColor(R.color.black));
			mwork37.setTextColor(getResources().getColor(R.color.black));
			mjob.setText(mwork4.getText().toString().trim());
			jobDialog.dismiss();
			break;
		case R.id.job5:
			mwork1.setTextColor(getResources().getColor(R.color.black));
			mwork2.setTextColor(getResources().getColor(R.color.black));
			mwork3.setTextColor(getResources().getColor(R.color.black));
			mwork4.setTextColor(getResources().getColor(R.color.black));
			mwork5.setTextColor(getResources().getColor(R.color.sky_blue));
			mwork6.setTextColor(getResources().getColor(R.color.black));
			mwork7.setTextColor(getResources().getColor(R.color.black));
			mwork8.setTextColor(getResources().getColor(R.color.black));
			mwork9.setTextColor(getResources().getColor(R.color.black));
			mwork10.setTextColor(getResources().getColor(R.color.black));
			mwork11.setTextColor(getResources().getColor(R.color.black));
			mwork12.setTextColor(getResources().getColor(R.color.black));
			mwork13.setTextColor(getResources().getColor(R.color.black));
			mwork14.setTextColor(getResources().getColor(R.color.black));
			mwork15.setTextColor(getResources().getColor(R.color.black));
			mwork16.setTextColor(getResources().getColor(R.color.black));
			mwork17.setTextColor(getResources().getColor(R.color.black));
			mwork18.setTextColor(getResources().getColor(R.color.black));
			mwork19.setTextColor(getResources().getColor(R.color.black));
			mwork20.setTextColor(getResources().getColor(R.color.black));
			mwork21.setTextColor(getResources().getColor(R.color.black));
			mwork22.setTextColor(getResources().getColor(R.color.black));
			mwork23.setTextColor(getResources().getColor(R.color.black));
			mwork24.setTextColor(getResources().getColor(R.color.black));
			mwork25.setTextColor(getResources().getColor(R.color.black));
			mwork26.setTextColor(getResources().getColor(R.color.black));
			mwork27.setTextColor(getResources().getColor(R.color.black));
			mwork28.setTextColor(getResources().getColor(R.color.black));
			mwork29.setTextColor(getResources().getColor(R.color.black));
			mwork30.setTextColor(getResources().getColor(R.color.black));
			mwork31.setTextColor(getResources().getColor(R.color.black));
			mwork32.setTextColor(getResources().getColor(R.color.black));
			mwork33.setTextColor(getResources().getColor(R.color.black));
			mwork34.setTextColor(getResources().getColor(R.color.black));
			mwork35.setTextColor(getResources().getColor(R.color.black));
			mwork36.setTextColor(getResources().getColor(R.color.black));
			mwork37.setTextColor(getResources().getColor(R.color.black));
			mjob.setText(mwork5.getText().toString().trim());
			jobDialog.dismiss();
			break;
		case R.id.job6:
			mwork1.setTextColor(getResources().getColor(R.color.black));
			mwork2.setTextColor(getResources().getColor(R.color.black));
			mwork3.setTextColor(getResources().getColor(R.color.black));
			mwork4.setTextColor(getResources().getColor(R.color.black));
			mwork5.setTextColor(getResources().getColor(R.color.black));
			mwork6.setTextColor(getResources().getColor(R.color.sky_blue));
			mwork7.setTextColor(getResources().getColor(R.color.black));
			mwork8.setTextColor(getResources().getColor(R.color.black));
			mwork9.setTextColor(getResources().getColor(R.color.black));
			mwork10.setTextColor(getResources().getColor(R.color.black));
			mwork11.setTextColor(getResources().getColor(R.color.black));
			mwork12.setTextColor(getResources().getColor(R.color.black));
			mwork13.setTextColor(getResources().getColor(R.color.black));
			mwork14.setTextColor(getResources().getColor(R.color.black));
			mwork15.setTextColor(getResources().getColor(R.color.black));
			mwork16.setTextColor(getResources().getColor(R.color.black));
			mwork17.setTextColor(getResources().getColor(R.color.black));
			mwork18.setTextColor(getResources().getColor(R.color.black));
			mwork19.setTextColor(getResources().getColor(R.color.black));
			mwork20.setTextColor(getResources().getColor(R.color.black));
			mwork21.setTextColor(getResources().getColor(R.color.black));
			mwork22.setTextColor(getResources().getColor(R.color.black));
			mwork23.setTextColor(getResources().getColor(R.color.black));
			mwork24.setTextColor(getResources().getColor(R.color.black));
			mwork25.setTextColor(getResources().getColor(R.color.black));
			mwork26.setTextColor(getResources().getColor(R.color.black));
			mwork27.setTextColor(getResources().getColor(R.color.black));
			mwork28.setTextColor(getResources().getColor(R.color.black));
			mwork29.setTextColor(getResources().getColor(R.color.black));
			mwork30.setTextColor(getResources().getColor(R.color.black));
			mwork31.setTextColor(getResources().getColor(R.color.black));
			mwork32.setTextColor(getResources().getColor(R.color.black));
			mwork33.setTextColor(getResources().getColor(R.color.black));
			mwork34.setTextColor(getResources().getColor(R.color.black));
			mwork35.setTextColor(getResources().getColor(R.color.black));
			mwork36.setTextColor(getResources().getColor(R.color.black));
			mwork37.setTextColor(getResources().getColor(R.color.black));
			mjob.setText(mwork6.getText().toString().trim());
			jobDialog.dismiss();
			break;
		case R.id.job7:
			mwork1.setTextColor(getResources().getColor(R.color.black));
			mwork2.setTextColor(getResources().getColor(R.color.black));
			mwork3.setTextColor(getResources().getColor(R.color.black));
			mwork4.setTextColor(getResources().getColor(R.color.black));
			mwork5.setTextColor(getResources().getColor(R.color.black));
			mwork6.setTextColor(getResources().getColor(R.color.black));
			mwork7.setTextColor(getResources().getColor(R.color.sky_blue));
			mwork8.setTextColor(getResources().getColor(R.color.black));
			mwork9.setTextColor(getResources().getColor(R.color.black));
			mwork10.setTextColor(getResources().getColor(R.color.black));
			mwork11.setTextColor(getResources().getColor(R.color.black));
			mwork12.setTextColor(getResources().getColor(R.color.black));
			mwork13.setTextColor(getResources().getColor(R.color.black));
			mwork14.setTextColor(getResources().getColor(R.color.black));
			mwork15.setTextColor(getResources().getColor(R.color.black));
			mwork16.setTextColor(getResources().getColor(R.color.black));
			mwork17.setTextColor(getResources().getColor(R.color.black));
			mwork18.setTextColor(getResources().getColor(R.color.black));
			mwork19.setTextColor(getResources().getColor(R.color.black));
			mwork20.setTextColor(getResources().getColor(R.color.black));
			mwork21.setTextColor(getResources().getColor(R.color.black));
			mwork22.setTextColor(getResources().getColor(R.color.black));
			mwork23.setTextColor(getResources().getColor(R.color.black));
			mwork24.setTextColor(getResources().getColor(R.color.black));
			mwork25.setTextColor(getResources().getColor(R.color.black));
			mwork26.setTextColor(getResources().getColor(R.color.black));
			mwork27.setTextColor(getResources().getColor(R.color.black));
			mwork28.setTextColor(getResources().getColor(R.color.black));
			mwork29.setTextColor(getResources().getColor(R.color.black));
			mwork30.setTextColor(getResources().getColor(R.color.black));
			mwork31.setTextColor(getResources().getColor(R.color.black));
			mwork32.setTextColor(getResources().getColor(R.color.black));
			mwork33.setTextColor(getResources().getColor(R.color.black));
			mwork34.setTextColor(getResources().getColor(R.color.black));
			mwork35.setTextColor(getResources().getColor(R.color.black));
			mwork36.setTextColor(getResources().getColor(R.color.black));
			mwork37.setTextColor(getResources().getColor(R.color.black));
			mjob.setText(mwork7.getText().toString().trim());
			jobDialog.dismiss();
			break;
		case R.id.job8:
			mwork1.setTextColor(getResources().getColor(R.color.black));
			mwork2.setTextColor(getResources().getColor(R.color.black));
			mwork3.setTextColor(getResources().getColor(R.color.black));
			mwork4.setTextColor(getResources().getColor(R.color.black));
			mwork5.setTextColor(getResources().getColor(R.color.black));
			mwork6.setTextColor(getResources().getColor(R.color.black));
			mwork7.setTextColor(getResources().getColor(R.color.black));
			mwork8.setTextColor(getResources().getColor(R.color.sky_blue));
			mwork9.setTextColor(getResources().getColor(R.color.black));
			mwork10.setTextColor(getResources().getColor(R.color.black));
			mwork11.setTextColor(getResources().getColor(R.color.black));
			mwork12.setTextColor(getResources().getColor(R.color.black));
			mwork13.setTextColor(getResources().getColor(R.color.black));
			mwork14.setTextColor(getResources().getColor(R.color.black));
			mwork15.setTextColor(getResources().getColor(R.color.black));
			mwork16.setTextColor(getResources().getColor(R.color.black));
			mwork17.setTextColor(getResources().getColor(R.color.black));
			mwork18.setTextColor(getResources().getColor(R.color.black));
			mwork19.setTextColor(getResources().getColor(R.color.black));
			mwork20.setTextColor(getResources().getColor(R.color.black));
			mwork21.setTextColor(getResources().getColor(R.color.black));
			mwork22.setTextColor(getResources().getColor(R.color.black));
			mwork23.setTextColor(getResources().getColor(R.color.black));
			mwork24.setTextColor(getResources().getColor(R.color.black));
			mwork25.setTextColor(getResources().getColor(R.color.black));
			mwork26.setTextColor(getResources().getColor(R.color.black));
			mwork27.setTextColor(getResources().getColor(R.color.black));
			mwork28.setTextColor(getResources().getColor(R.color.black));
			mwork29.setTextColor(getResources().getColor(R.color.black));
			mwork30.setTextColor(getResources().getColor(R.color.black));
			mwork31.setTextColor(getResources().getColor(R.color.black));
			mwork32.setTextColor(getResources().getColor(R.color.black));
			mwork33.setTextColor(getResources().getColor(R.color.black));
			mwork34.setTextColor(getResources().getColor(R.color.black));
			mwork35.setTextColor(getResources().getColor(R.color.black));
			mwork36.setTextColor(getResources().getColor(R.color.black));
			mwork37.setTextColor(getResources().getColor(R.color.black));
			mjob.setText(mwork8.getText().toString().trim());
			jobDialog.dismiss();
			break;
		case R.id.job9:
			mwork1.setTextColor(getResources().getColor(R.color.black));
			mwork2.setTextColor(getResources().getColor(R.color.black));
			mwork3.setTextColor(getResources().getColor(R.color.black));
			mwork4.setTextColor(getResources().getColor(R.color.black));
			mwork5.setTextColor(getResources().getColor(R.color.black));
			mwork6.setTextColor(getResources().getColor(R.color.black));
			mwork7.setTextColor(getResources().getColor(R.color.black));
			mwork8.setTextColor(getResources().getColor(R.color.black));
			mwork9.setTextColor(getResources().getColor(R.color.sky_blue));
			mwork10.setTextColor(getResources().getColor(R.color.black));
			mwork11.setTextColor(getResources().getColor(R.color.black));
			mwork12.setTextColor(getResources().getColor(R.color.black));
			mwork13.setTextColor(getResources().getColor(R.color.black));
			mwork14.setTextColor(getResources().getColor(R.color.black));
			mwork15.setTextColor(getResources().getColor(R.color.black));
			mwork16.setTextColor(getResources().getColor(R.color.black));
			mwork17.setTextColor(getResources().getColor(R.color.black));
			mwork18.setTextColor(getResources().getColor(R.color.black));
			mwork19.setTextColor(getResources().getColor(R.color.black));
			mwork20.setTextColor(getResources().getColor(R.color.black));
			mwork21.setTextColor(getResources().getColor(R.color.black));
			mwork22.setTextColor(getResources().getColor(R.color.black));
			mwork23.setTextColor(getResources().getColor(R.color.black));
			mwork24.setTextColor(getResources().getColor(R.color.black));
			mwork25.setTextColor(getResources().getColor(R.color.black));
			mwork26.setTextColor(getResources().getColor(R.color.black));
			mwork27.setTextColor(getResources().getColor(R.color.black));
			mwork28.setTextColor(getResources().getColor(R.color.black));
			mwork29.setTextColor(getResources().getColor(R.color.black));
			mwork30.setTextColor(getResources().getColor(R.color.black));
			mwork31.setTextColor(getResources().getColor(R.color.black));
			mwork32.setTextColor(getResources().getColor(R.color.black));
			mwork33.setTextColor(getResources().getColor(R.color.black));
			mwork34.setTextColor(getResources().getColor(R.color.black));
			mwork35.setTextColor(getResources().getColor(R.color.black));
			mwork36.setTextColor(getResources().getColor(R.color.black));
			mwork37.setTextColor(getResources().getColor(R.color.black));
			mjob.setText(mwork9.getText().toString().trim());
			jobDialog.dismiss();
			break;
		case R.id.job10:
			mwork1.setTextColor(getResources().getColor(R.color.black));
			mwork2.setTextColor(getResources().getColor(R.color.black));
			mwork3.setTextColor(getResources().getColor(R.color.black));
			mwork4.setTextColor(getResources().getColor(R.color.black));
			mwork5.setTextColor(getResources().getColor(R.color.black));
			mwork6.setTextColor(getResources().getColor(R.color.black));
			mwork7.setTextColor(getResources().getColor(R.color.black));
			mwork8.setTextColor(getResources().getColor(R.color.black));
			mwork9.setTextColor(getResources().getColor(R.color.black));
			mwork10.setTextColor(getResources().getColor(R.color.sky_blue));
			mwork11.setTextColor(getResources().getColor(R.color.black));
			mwork12.setTextColor(getResources().getColor(R.color.black));
			mwork13.setTextColor(getResources().getColor(R.color.black));
			mwork14.setTextColor(getResources().getColor(R.color.black));
			mwork15.setTextColor(getResources().getColor(R.color.black));
			mwork16.setTextColor(getResources().getColor(R.color.black));
			mwork17.setTextColor(getResources().getColor(R.color.black));
			mwork18.setTextColor(getResources().getColor(R.color.black));
			mwork19.setTextColor(getResources().getColor(R.color.black));
			mwork20.setTextColor(getResources().getColor(R.color.black));
			mwork21.setTextColor(getResources().getColor(R.color.black));
			mwork22.setTextColor(getResources().getColor(R.color.black));
			mwork23.setTextColor(getResources().getColor(R.color.black));
			mwork24.setTextColor(getResources().getColor(R.color.black));
			mwork25.setTextColor(getResources().getColor(R.color.black));
			mwork26.setTextColor(getResources().getColor(R.color.black));
			mwork27.setTextColor(getResources().getColor(R.color.black));
			mwork28.setTextColor(getResources().getColor(R.color.black));
			mwork29.setTextColor(getResources().getColor(R.color.black));
			mwork30.setTextColor(getResources().getColor(R.color.black));
			mwork31.setTextColor(getResources().getColor(R.color.black));
			mwork32.setTextColor(getResources().getColor(R.color.black));
			mwork33.setTextColor(getResources().getColor(R.color.black));
			mwork34.setTextColor(getResources().getColor(R.color.black));
			mwork35.setTextColor(getResources().getColor(R.color.black));
			mwork36.setTextColor(getResources().getColor(R.color.black));
			mwork37.setTextColor(getResources().getColor(R.color.black));
			mjob.setText(mwork10.getText().toString().trim());
			jobDialog.dismiss();
			break;
		case R.id.job11:
			mwork1.setTextColor(getResources().getColor(R.color.sky_blue));
			mwork2.setTextColor(getResources().getColor(R.color.black));
			mwork3.setTextColor(getResources().getColor(R.color.black));
			mwork4.setTextColor(getResources().getColor(R.color.black));
			mwork5.setTextColor(getResources().getColor(R.color.black));
			mwork6.setTextColor(getResources().getColor(R.color.black));
			mwork7.setTextColor(getResources().getColor(R.color.black));
			mwork8.setTextColor(getResources().getColor(R.color.black));
			mwork9.setTextColor(getResources().getColor(R.color.black));
			mwork10.setTextColor(getResources().getColor(R.color.black));
			mwork11.setTextColor(getResources().getColor(R.color.sky_blue));
			mwork12.setTextColor(getResources().getColor(R.color.black));
			mwork13.setTextColor(getResources().getColor(R.color.black));
			mwork14.setTextColor(getResources().getColor(R.color.black));
			mwork15.setTextColor(getResources().getColor(R.color.black));
			mwork16.setTextColor(getResources().getColor(R.color.black));
			mwork17.setTextColor(getResources().getColor(R.color.black));
			mwork18.setTextColor(getResources().getColor(R.color.black));
			mwork19.setTextColor(getResources().getColor(R.color.black));
			mwork20.setTextColor(getResources().getColor(R.color.black));
			mwork21.setTextColor(getResources().getColor(R.color.black));
			mwork22.setTextColor(getResources().getColor(R.color.black));
			mwork23.setTextColor(getResources().getColor(R.color.black));
			mwork24.setTextColor(getResources().getColor(R.color.black));
			mwork25.setTextColor(getResources().getColor(R.color.black));
			mwork26.setTextColor(getResources().getColor(R.color.black));
			mwork27.setTextColor(getResources().getColor(R.color.black));
			mwork28.setTextColor(getResources().getColor(R.color.black));
			mwork29.setTextColor(getResources().getColor(R.color.black));
			mwork30.setTextColor(getResources().getColor(R.color.black));
			mwork31.setTextColor(getResources().getColor(R.color.black));
			mwork32.setTextColor(getResources().getColor(R.color.black));
			mwork33.setTextColor(getResources().getColor(R.color.black));
			mwork34.setTextColor(getResources().getColor(R.color.black));
			mwork35.setTextColor(getResources().getColor(R.color.black));
			mwork36.setTextColor(getResources().getColor(R.color.black));
			mwork37.setTextColor(getResources().getColor(R.color.black));
			mjob.setText(mwork11.getText().toString().trim());
			jobDialog.dismiss();
			break;
		case R.id.job12:
			mwork1.setTextColor(getResources().getColor(R.color.black));
			mwork2.setTextColor(getResources().getColor(R.color.black));
			mwork3.setTextColor(getResources().getColor(R.color.black));
			mwork4.setTextColor(getResources().getColor(R.color.black));
			mwork5.setTextColor(getResources().getColor(R.color.black));
			mwork6.setTextColor(getResources().getColor(R.color.black));
			mwork7.setTextColor(getResources().getColor(R.color.black));
			mwork8.setTextColor(getResources().getColor(R.color.black));
			mwork9.setTextColor(getResources().getColor(R.color.black));
			mwork10.setTextColor(getResources().getColor(R.color.black));
			mwork11.setTextColor(getResources().getColor(R.color.black));
			mwork12.setTextColor(getResources().getColor(R.color.sky_blue));
			mwork13.setTextColor(getResources().getColor(R.color.black));
			mwork14.setTextColor(getResources().getColor(R.color.black));
			mwork15.setTextColor(getResources().getColor(R.color.black));
			mwork16.setTextColor(getResources().getColor(R.color.black));
			mwork17.setTextColor(getResources().getColor(R.color.black));
			mwork18.setTextColor(getResources().getColor(R.color.black));
			mwork19.setTextColor(getResources().getColor(R.color.black));
			mwork20.setTextColor(getResources().getColor(R.color.black));
			mwork21.setTextColor(getResources().getColor(R.color.black));
			mwork22.setTextColor(getResources().getColor(R.color.black));
			mwork23.setTextColor(getResources().getColor(R.color.black));
			mwork24.setTextColor(getResources().getColor(R.color.black));
			mwork25.setTextColor(getResources().getColor(R.color.black));
			mwork26.setTextColor(getResources().getColor(R.color.black));
			mwork27.setTextColor(getResources().getColor(R.color.black));
			mwork28.setTextColor(getResources().getColor(R.color.black));
			mwork29.setTextColor(getResources().getColor(R.color.black));
			mwork30.setTextColor(getResources().getColor(R.color.black));
			mwork31.setTextColor(getResources().getColor(R.color.black));
			mwork32.setTextColor(getResources().getColor(R.color.black));
			mwork33.setTextColor(getResources().getColor(R.color.black));
			mwork34.setTextColor(getResources().getColor(R.color.black));
			mwork35.setTextColor(getResources().getColor(R.color.black));
			mwork36.setTextColor(getResources().getColor(R.color.black));
			mwork37.setTextColor(getResources().getColor(R.color.black));
			mjob.setText(mwork12.getText().toString().trim());
			jobDialog.dismiss();
			break;
		case R.id.job13:
			mwork1.setTextColor(getResources().getColor(R.color.black));
			mwork2.setTextColor(getResources().getColor(R.color.black));
			mwork3.setTextColor(getResources().getColor(R.color.black));
			mwork4.setTextColor(getResources().getColor(R.color.black));
			mwork5.setTextColor(getResources().getColor(R.color.black));
			mwork6.setTextColor(getResources().getColor(R.color.black));
			mwork7.setTextColor(getResources().getColor(R.color.black));
			mwork8.setTextColor(getResources().getColor(R.color.black));
			mwork9.setTextColor(getResources().getColor(R.color.black));
			mwork10.setTextColor(getResources().getColor(R.color.black));
			mwork11.setTextColor(getResources().getColor(R.color.black));
			mwork12.setTextColor(getResources().getColor(R.color.black));
			mwork13.setTextColor(getResources().getColor(R.color.sky_blue));
			mwork14.setTextColor(getResources().getColor(R.color.black));
			mwork15.setTextColor(getResources().getColor(R.color.black));
			mwork16.setTextColor(getResources().getColor(R.color.black));
			mwork17.setTextColor(getResources().getColor(R.color.black));
			mwork18.setTextColor(getResources().getColor(R.color.black));
			mwork19.setTextColor(getResources().getColor(R.color.black));
			mwork20.setTextColor(getResources().getColor(R.color.black));
			mwork21.setTextColor(getResources().getColor(R.color.black));
			mwork22.setTextColor(getResources().getColor(R.color.black));
			mwork23.setTextColor(getResources().getColor(R.color.black));
			mwork24.setTextColor(getResources().getColor(R.color.black));
			mwork25.setTextColor(getResources().getColor(R.color.black));
			mwork26.setTextColor(getResources().getColor(R.color.black));
			mwork27.setTextColor(getResources().getColor(R.color.black));
			mwork28.setTextColor(getResources().getColor(R.color.black));
			mwork29.setTextColor(getResources().getColor(R.color.black));
			mwork30.setTextColor(getResources().getColor(R.color.black));
			mwork31.setTextColor(getResources().getColor(R.color.black));
			mwork32.setTextColor(getResources().getColor(R.color.black));
			mwork33.setTextColor(getResources().getColor(R.color.black));
			mwork34.setTextColor(getResources().getColor(R.color.black));
			mwork35.setTextColor(getResources().getColor(R.color.black));
			mwork36.setTextColor(getResources().getColor(R.color.black));
			mwork37.setTextColor(getResources().getColor(R.color.black));
			mjob.setText(mwork13.getText().toString().trim());
			jobDialog.dismiss();
			break;
		case R.id.job14:
			mwork1.setTextColor(getResources().getColor(R.color.black));
			mwork2.setTextColor(getResources().getColor(R.color.black));
			mwork3.setTextColor(getResources().getColor(R.color.black));
			mwork4.setTextColor(getResources().getColor(R.color.black));
			mwork5.setTextColor(getResources().getColor(R.color.black));
			mwork6.setTextColor(getResources().getColor(R.color.black));
			mwork7.setTextColor(getResources().getColor(R.color.black));
			mwork8.setTextColor(getResources().getColor(R.color.black));
			mwork9.setTextColor(getResources().getColor(R.color.black));
			mwork10.setTextColor(getResources().getColor(R.color.black));
			mwork11.setTextColor(getResources().getColor(R.color.black));
			mwork12.setTextColor(getResources().getColor(R.color.black));
			mwork13.setTextColor(getResources().getColor(R.color.black));
			mwork14.setTextColor(getResources().getColor(R.color.sky_blue));
			mwork15.setTextColor(getResources().getColor(R.color.black));
			mwork16.setTextColor(getResources().getColor(R.color.black));
			mwork17.setTextColor(getResources().getColor(R.color.black));
			mwork18.setTextColor(getResources().getColor(R.color.black));
			mwork19.setTextColor(getResources().getColor(R.color.black));
			mwork20.setTextColor(getResources().getColor(R.color.black));
			mwork21.setTextColor(getResources().getColor(R.color.black));
			mwork22.setTextColor(getResources().getColor(R.color.black));
			mwork23.setTextColor(getResources().getColor(R.color.black));
			mwork24.setTextColor(getResources().getColor(R.color.black));
			mwork25.setTextColor(getResources().getColor(R.color.black));
			mwork26.setTextColor(getResources().getColor(R.color.black));
			mwork27.setTextColor(getResources().getColor(R.color.black));
			mwork28.setTextColor(getResources().getColor(R.color.black));
			mwork29.setTextColor(getResources().getColor(R.color.black));
			mwork30.setTextColor(getResources().getColor(R.color.black));
			mwork31.setTextColor(getResources().getColor(R.color.black));
			mwork32.setTextColor(getResources().getColor(R.color.black));
			mwork33.setTextColor(getResources().getColor(R.color.black));
			mwork34.setTextColor(getResources().getColor(R.color.black));
			mwork35.setTextColor(getResources().getColor(R.color.black));
			mwork36.setTextColor(getResources().getColor(R.color.black));
			mwork37.setTextColor(getResources().getColor(R.color.black));
			mjob.setText(mwork14.getText().toString().trim());
			jobDialog.dismiss();
			break;
		case R.id.job15:
			mwork1.setTextColor(getResources().getColor(R.color.black));
			mwork2.setTextColor(getResources().getColor(R.color.black));
			mwork3.setTextColor(getResources().getColor(R.color.black));
			mwork4.setTextColor(getResources().getColor(R.color.black));
			mwork5.setTextColor(getResources().getColor(R.color.black));
			mwork6.setTextColor(getResources().getColor(R.color.black));
			mwork7.setTextColor(getResources().getColor(R.color.black));
			mwork8.setTextColor(getResources().getColor(R.color.black));
			mwork9.setTextColor(getResources().getColor(R.color.black));
			mwork10.setTextColor(getResources().getColor(R.color.black));
			mwork11.setTextColor(getResources().getColor(R.color.black));
			mwork12.setTextColor(getResources().getColor(R.color.black));
			mwork13.setTextColor(getResources().getColor(R.color.black));
			mwork14.setTextColor(getResources().getColor(R.color.black));
			mwork15.setTextColor(getResources().getColor(R.color.sky_blue));
			mwork16.setTextColor(getResources().getColor(R.color.black));
			mwork17.setTextColor(getResources().getColor(R.color.black));
			mwork18.setTextColor(getResources().getColor(R.color.black));
			mwork19.setTextColor(getResources().getColor(R.color.black));
			mwork20.setTextColor(getResources().getColor(R.color.black));
			mwork21.setTextColor(getResources().getColor(R.color.black));
			mwork22.setTextColor(getResources().getColor(R.color.black));
			mwork23.setTextColor(getResources().getColor(R.color.black));
			mwork24.setTextColor(getResources().getColor(R.color.black));
			mwork25.setTextColor(getResources().getColor(R.color.black));
			mwork26.setTextColor(getResources().getColor(R.color.black));
			mwork27.setTextColor(getResources().getColor(R.color.black));
			mwork28.setTextColor(getResources().getColor(R.color.black));
			mwork29.setTextColor(getResources().getColor(R.color.black));
			mwork30.setTextColor(getResources().getColor(R.color.black));
			mwork31.setTextColor(getResources().getColor(R.color.black));
			mwork32.setTextColor(getResources().getColor(R.color.black));
			mwork33.setTextColor(getResources().getColor(R.color.black));
			mwork34.setTextColor(getResources().getColor(R.color.black));
			mwork35.setTextColor(getResources().getColor(R.color.black));
			mwork36.setTextColor(getResources().getColor(R.color.black));
			mwork37.setTextColor(getResources().getColor(R.color.black));
			mjob.setText(mwork15.getText().toString().trim());
			jobDialog.dismiss();
			break;
		case R.id.job16:
			mwork1.setTextColor(getResources().getColor(R.color.black));
			mwork2.setTextColor(getResources().getColor(R.color.black));
			mwork3.setTextColor(getResources().getColor(R.color.black));
			mwork4.setTextColor(getResources().getColor(R.color.black));
			mwork5.setTextColor(getResources().getColor(R.color.black));
			mwork6.setTextColor(getResources().getColor(R.color.black));
			mwork7.setTextColor(getResources().getColor(R.color.black));
			mwork8.setTextColor(getResources().getColor(R.color.black));
			mwork9.setTextColor(getResources().getColor(R.color.black));
			mwork10.setTextColor(getResources().getColor(R.color.black));
			mwork11.setTextColor(getResources().getColor(R.color.black));
			mwork12.setTextColor(getResources().getColor(R.color.black));
			mwork13.setTextColor(getResources().getColor(R.color.black));
			mwork14.setTextColor(getResources().getColor(R.color.black));
			mwork15.setTextColor(getResources().getColor(R.color.black));
			mwork16.setTextColor(getResources().getColor(R.color.sky_blue));
			mwork17.setTextColor(getResources().getColor(R.color.black));
			mwork18.setTextColor(getResources().getColor(R.color.black));
			mwork19.setTextColor(getResources().getColor(R.color.black));
			mwork20.setTextColor(getResources().getColor(R.color.black));
			mwork21.setTextColor(getResources().getColor(R.color.black));
			mwork22.setTextColor(getResources().getColor(R.color.black));
			mwork23.setTextColor(getResources().getColor(R.color.black));
			mwork24.setTextColor(getResources().getColor(R.color.black));
			mwork25.setTextColor(getResources().getColor(R.color.black));
			mwork26.setTextColor(getResources().getColor(R.color.black));
			mwork27.setTextColor(getResources().getColor(R.color.black));
			mwork28.setTextColor(getResources().getColor(R.color.black));
			mwork29.setTextColor(getResources().getColor(R.color.black));
			mwork30.setTextColor(getResources().getColor(R.color.black));
			mwork31.setTextColor(getResources().getColor(R.color.black));
			mwork32.setTextColor(getResources().getColor(R.color.black));
			mwork33.setTextColor(getResources().getColor(R.color.black));
			mwork34.setTextColor(getResources().getColor(R.color.black));
			mwork35.setTextColor(getResources().getColor(R.color.black));
			mwork36.setTextColor(getResources().getColor(R.color.black));
			mwork37.setTextColor(getResources().getColor(R.color.black));
			mjob.setText(mwork16.getText().toString().trim());
			jobDialog.dismiss();
			break;
		case R.id.job17:
			mwork1.setTextColor(getResources().getColor(R.color.black));
			mwork2.setTextColor(getResources().getColor(R.color.black));
			mwork3.setTextColor(getResources().getColor(R.color.black));
			mwork4.setTextColor(getResources().getColor(R.color.black));
			mwork5.setTextColor(getResources().getColor(R.color.black));
			mwork6.setTextColor(getResources().getColor(R.color.black));
			mwork7.setTextColor(getResources().getColor(R.color.black));
			mwork8.setTextColor(getResources().getColor(R.color.black));
			mwork9.setTextColor(getResources().getColor(R.color.black));
			mwork10.setTextColor(getResources().getColor(R.color.black));
			mwork11.setTextColor(getResources().getColor(R.color.black));
			mwork12.setTextColor(getResources().getColor(R.color.black));
			mwork13.setTextColor(getResources().getColor(R.color.black));
			mwork14.setTextColor(getResources().getColor(R.color.black));
			mwork15.setTextColor(getResources().getColor(R.color.black));
			mwork16.setTextColor(getResources().getColor(R.color.black));
			mwork17.setTextColor(getResources().getColor(R.color.sky_blue));
			mwork18.setTextColor(getResources().getColor(R.color.black));
			mwork19.setTextColor(getResources().getColor(R.color.black));
			mwork20.setTextColor(getResources().getColor(R.color.black));
			mwork21.setTextColor(getResources().getColor(R.color.black));
			mwork22.setTextColor(getResources().getColor(R.color.black));
			mwork23.setTextColor(getResources().getColor(R.color.black));
			mwork24.setTextColor(getResources().getColor(R.color.black));
			mwork25.setTextColor(getResources().getColor(R.color.black));
			mwork26.setTextColor(getResources().getColor(R.color.black));
			mwork27.setTextColor(getResources().getColor(R.color.black));
			mwork28.setTextColor(getResources().getColor(R.color.black));
			mwork29.setTextColor(getResources().getColor(R.color.black));
			mwork30.setTextColor(getResources().getColor(R.color.black));
			mwork31.setTextColor(getResources().getColor(R.color.black));
			mwork32.setTextColor(getResources().getColor(R.color.black));
			mwork33.setTextColor(getResources().getColor(R.color.black));
			mwork34.setTextColor(getResources().getColor(R.color.black));
			mwork35.setTextColor(getResources().getColor(R.color.black));
			mwork36.setTextColor(getResources().getColor(R.color.black));
			mwork37.setTextColor(getResources().getColor(R.color.black));
			mjob.setText(mwork17.getText().toString().trim());
			jobDialog.dismiss();
			break;
		case R.id.job18:
			mwork1.setTextColor(getResources().getColor(R.color.black));
			mwork2.setTextColor(getResources().getColor(R.color.black));
			mwork3.setTextColor(getResources().getColor(R.color.black));
			mwork4.setTextColor(getResources().getColor(R.color.black));
			mwork5.setTextColor(getResources().getColor(R.color.black));
			mwork6.setTextColor(getResources().getColor(R.color.black));
			mwork7.setTextColor(getResources().getColor(R.color.black));
			mwork8.setTextColor(getResources().getColor(R.color.black));
			mwork9.setTextColor(getResources().getColor(R.color.black));
			mwork10.setTextColor(getResources().getColor(R.color.black));
			mwork11.setTextColor(getResources().getColor(R.color.black));
			mwork12.setTextColor(getResources().getColor(R.color.black));
			mwork13.setTextColor(getResources().getColor(R.color.black));
			mwork14.setTextColor(getResources().getColor(R.color.black));
			mwork15.setTextColor(getResources().getColor(R.color.black));
			mwork16.setTextColor(getResources().getColor(R.color.black));
			mwork17.setTextColor(getResources().getColor(R.color.black));
			mwork18.setTextColor(getResources().getColor(R.color.sky_blue));
			mwork19.setTextColor(getResources().getColor(R.color.black));
			mwork20.setTextColor(getResources().getColor(R.color.black));
			mwork21.setTextColor(getResources().getColor(R.color.black));
			mwork22.setTextColor(getResources().getColor(R.color.black));
			mwork23.setTextColor(getResources().getColor(R.color.black));
			mwork24.setTextColor(getResources().getColor(R.color.black));
			mwork25.setTextColor(getResources().getColor(R.color.black));
			mwork26.setTextColor(getResources().getColor(R.color.black));
			mwork27.setTextColor(getResources().getColor(R.color.black));
			mwork28.setTextColor(getResources().getColor(R.color.black));
			mwork29.setTextColor(getResources().getColor(R.color.black));
			mwork30.setTextColor(getResources().getColor(R.color.black));
			mwork31.setTextColor(getResources().getColor(R.color.black));
			mwork32.setTextColor(getResources().getColor(R.color.black));
			mwork33.setTextColor(getResources().getColor(R.color.black));
			mwork34.setTextColor(getResources().getColor(R.color.black));
			mwork35.setTextColor(getResources().getColor(R.color.black));
			mwork36.setTextColor(getResources().getColor(R.color.black));
			mwork37.setTextColor(getResources().getColor(R.color.black));
			mjob.setText(mwork18.getText().toString().trim());
			jobDialog.dismiss();
			break;
		case R.id.job19:
			mwork1.setTextColor(getResources().getColor(R.color.black));
			mwork2.setTextColor(getResources().getColor(R.color.black));
			mwork3.setTextColor(getResources().getColor(R.color.black));
			mwork4.setTextColor(getResources().getColor(R.color.black));
			mwork5.setTextColor(getResources().getColor(R.color.black));
			mwork6.setTextColor(getResources().getColor(R.color.black));
			mwork7.setTextColor(getResources().getColor(R.color.black));
			mwork8.setTextColor(getResources().getColor(R.color.black));
			mwork9.setTextColor(getResources().getColor(R.color.black));
			mwork10.setTextColor(getResources().getColor(R.color.black));
			mwork11.setTextColor(getResources().getColor(R.color.black));
			mwork12.setTextColor(getResources().getColor(R.color.black));
			mwork13.setTextColor(getResources().getColor(R.color.black));
			mwork14.setTextColor(getResources().getColor(R.color.black));
			mwork15.setTextColor(getResources().getColor(R.color.black));
			mwork16.setTextColor(getResources().getColor(R.color.black));
			mwork17.setTextColor(getResources().getColor(R.color.black));
			mwork18.setTextColor(getResources().getColor(R.color.black));
			mwork19.setTextColor(getResources().getColor(R.color.sky_blue));
			mwork20.setTextColor(getResources().getColor(R.color.black));
			mwork21.setTextColor(getResources().getColor(R.color.black));
			mwork22.setTextColor(getResources().getColor(R.color.black));
			mwork23.setTextColor(getResources().getColor(R.color.black));
			mwork24.setTextColor(getResources().getColor(R.color.black));
			mwork25.setTextColor(getResources().getColor(R.color.black));
			mwork26.setTextColor(getResources().getColor(R.color.black));
			mwork27.setTextColor(getResources().getColor(R.color.black));
			mwork28.setTextColor(getResources().getColor(R.color.black));
			mwork29.setTextColor(getResources().getColor(R.color.black));
			mwork30.setTextColor(getResources().getColor(R.color.black));
			mwork31.setTextColor(getResources().getColor(R.color.black));
			mwork32.setTextColor(getResources().getColor(R.color.black));
			mwork33.setTextColor(getResources().getColor(R.color.black));
			mwork34.setTextColor(getResources().getColor(R.color.black));
			mwork35.setTextColor(getResources().getColor(R.color.black));
			mwork36.setTextColor(getResources().getColor(R.color.black));
			mwork37.setTextColor(getResources().getColor(R.color.black));
			mjob.setText(mwork19.getText().toString().trim());
			jobDialog.dismiss();
			break;
		case R.id.job20:
			mwork1.setTextColor(getResources().getColor(R.color.black));
			mwork2.setTextColor(getResources().getColor(R.color.black));
			mwork3.setTextColor(getResources().getColor(R.color.black));
			mwork4.setTextColor(getResources().getColor(R.color.black));
			mwork5.setTextColor(getResources().getColor(R.color.black));
			mwork6.setTextColor(getResources().getColor(R.color.black));
			mwork7.setTextColor(getResources().getColor(R.color.black));
			mwork8.setTextColor(getResources().getColor(R.color.black));
			mwork9.setTextColor(getResources().getColor(R.color.black));
			mwork10.setTextColor(getResources().getColor(R.color.black));
			mwork11.setTextColor(getResources().getColor(R.color.black));
			mwork12.setTextColor(getResources().getColor(R.color.black));
			mwork13.setTextColor(getResources().getColor(R.color.black));
			mwork14.setTextColor(getResources().getColor(R.color.black));
			mwork15.setTextColor(getResources().getColor(R.color.black));
			mwork16.setTextColor(getResources().getColor(R.color.black));
			mwork17.setTextColor(getResources().getColor(R.color.black));
			mwork18.setTextColor(getResources().getColor(R.color.black));
			mwork19.setTextColor(getResources().getColor(R.color.black));
			mwork20.setTextColor(getResources().getColor(R.color.sky_blue));
			mwork21.setTextColor(getResources().getColor(R.color.black));
			mwork22.setTextColor(getResources().getColor(R.color.black));
			mwork23.setTextColor(getResources().getColor(R.color.black));
			mwork24.setTextColor(getResources().getColor(R.color.black));
			mwork25.setTextColor(getResources().getColor(R.color.black));
			mwork26.setTextColor(getResources().getColor(R.color.black));
			mwork27.setTextColor(getResources().getColor(R.color.black));
			mwork28.setTextColor(getResources().getColor(R.color.black));
			mwork29.setTextColor(getResources().getColor(R.color.black));
			mwork30.setTextColor(getResources().getColor(R.color.black));
			mwork31.setTextColor(getResources().getColor(R.color.black));
			mwork32.setTextColor(getResources().getColor(R.color.black));
			mwork33.setTextColor(getResources().getColor(R.color.black));
			mwork34.setTextColor(getResources().getColor(R.color.black));
			mwork35.setTextColor(getResources().getColor(R.color.black));
			mwork36.setTextColor(getResources().getColor(R.color.black));
			mwork37.setTextColor(getResources().getColor(R.color.black));
			mjob.setText(mwork20.getText().toString().trim());
			jobDialog.dismiss();
			break;
		case R.id.job21:
			mwork1.setTextColor(getResources().getColor(R.color.sky_blue));
			mwork2.setTextColor(getResources().getColor(R.color.black));
			mwork3.setTextColor(getResources().getColor(R.color.black));
			mwork4.setTextColor(getResources().getColor(R.color.black));
			mwork5.setTextColor(getResources().getColor(R.color.black));
			mwork6.setTextColor(getResources().getColor(R.color.black));
			mwork7.setTextColor(getResources().getColor(R.color.black));
			mwork8.setTextColor(getResources().getColor(R.color.black));
			mwork9.setTextColor(getResources().getColor(R.color.black));
			mwork10.setTextColor(getResources().getColor(R.color.black));
			mwork11.setTextColor(getResources().getColor(R.color.black));
			mwork12.setTextColor(getResources().getColor(R.color.black));
			mwork13.setTextColor(getResources().getColor(R.color.black));
			mwork14.setTextColor(getResources().getColor(R.color.black));
			mwork15.setTextColor(getResources().getColor(R.color.black));
			mwork16.setTextColor(getResources().getColor(R.color.black));
			mwork17.setTextColor(getResources().getColor(R.color.black));
			mwork18.setTextColor(getResources().getColor(R.color.black));
			mwork19.setTextColor(getResources().getColor(R.color.black));
			mwork20.setTextColor(getResources().getColor(R.color.black));
			mwork21.setTextColor(getResources().getColor(R.color.sky_blue));
			mwork22.setTextColor(getResources().getColor(R.color.black));
			mwork23.setTextColor(getResources().getColor(R.color.black));
			mwork24.setTextColor(getResources().getColor(R.color.black));
			mwork25.setTextColor(getResources().getColor(R.color.black));
			mwork26.setTextColor(getResources().getColor(R.color.black));
			mwork27.setTextColor(getResources().getColor(R.color.black));
			mwork28.setTextColor(getResources().getColor(R.color.black));
			mwork29.setTextColor(getResources().getColor(R.color.black));
			mwork30.setTextColor(getResources().getColor(R.color.black));
			mwork31.setTextColor(getResources().getColor(R.color.black));
			mwork32.setTextColor(getResources().getColor(R.color.black));
			mwork33.setTextColor(getResources().getColor(R.color.black));
			mwork34.setTextColor(getResources().getColor(R.color.black));
			mwork35.setTextColor(getResources().getColor(R.color.black));
			mwork36.setTextColor(getResources().getColor(R.color.black));
			mwork37.setTextColor(getResources().getColor(R.color.black));
			mjob.setText(mwork21.getText().toString().trim());
			jobDialog.dismiss();
			break;
		case R.id.job22:
			mwork1.setTextColor(getResources().getColor(R.color.black));
			mwork2.setTextColor(getResources().getColor(R.color.black));
			mwork3.setTextColor(getResources().getColor(R.color.black));
			mwork4.setTextColor(getResources().getColor(R.color.black));
			mwork5.setTextColor(getResources().getColor(R.color.black));
			mwork6.setTextColor(getResources().getColor(R.color.black));
			mwork7.setTextColor(getResources().getColor(R.color.black));
			mwork8.setTextColor(getResources().getColor(R.color.black));
			mwork9.setTextColor(getResources().getColor(R.color.black));
			mwork10.setTextColor(getResources().getColor(R.color.black));
			mwork11.setTextColor(getResources().getColor(R.color.black));
			mwork12.setTextColor(getResources().getColor(R.color.black));
			mwork13.setTextColor(getResources().getColor(R.color.black));
			mwork14.setTextColor(getResources().getColor(R.color.black));
			mwork15.setTextColor(getResources().getColor(R.color.black));
			mwork16.setTextColor(getResources().getColor(R.color.black));
			mwork17.setTextColor(getResources().getColor(R.color.black));
			mwork18.setTextColor(getResources().getColor(R.color.black));
			mwork19.setTextColor(getResources().getColor(R.color.black));
			mwork20.setTextColor(getResources().getColor(R.color.black));
			mwork21.setTextColor(getResources().getColor(R.color.black));
			mwork22.setTextColor(getResources().getColor(R.color.sky_blue));
			mwork23.setTextColor(getResources().getColor(R.color.black));
			mwork24.setTextColor(getResources().getColor(R.color.black));
			mwork25.setTextColor(getResources().getColor(R.color.black));
			mwork26.setTextColor(getResources().getColor(R.color.black));
			mwork27.setTextColor(getResources().getColor(R.color.black));
			mwork28.setTextColor(getResources().getColor(R.color.black));
			mwork29.setTextColor(getResources().getColor(R.color.black));
			mwork30.setTextColor(getResources().getColor(R.color.black));
			mwork31.setTextColor(getResources().getColor(R.color.black));
			mwork32.setTextColor(getResources().getColor(R.color.black));
			mwork33.setTextColor(getResources().getColor(R.color.black));
			mwork34.setTextColor(getResources().getColor(R.color.black));
			mwork35.setTextColor(getResources().getColor(R.color.black));
			mwork36.setTextColor(getResources().getColor(R.color.black));
			mwork37.setTextColor(getResources().getColor(R.color.black));
			mjob.setText(mwork22.getText().toString().trim());
			jobDialog.dismiss();
			break;
		case R.id.job23:
			mwork1.setTextColor(getResources().getColor(R.color.black));
			mwork2.setTextColor(getResources().getColor(R.color.black));
			mwork3.setTextColor(getResources().getColor(R.color.black));
			mwork4.setTextColor(getResources().getColor(R.color.black));
			mwork5.setTextColor(getResources().getColor(R.color.black));
			mwork6.setTextColor(getResources().getColor(R.color.black));
			mwork7.setTextColor(getResources().getColor(R.color.black));
			mwork8.setTextColor(getResources().getColor(R.color.black));
			mwork9.setTextColor(getResources().getColor(R.color.black));
			mwork10.setTextColor(getResources().getColor(R.color.black));
			mwork11.setTextColor(getResources().getColor(R.color.black));
			mwork12.setTextColor(getResources().getColor(R.color.black));
			mwork13.setTextColor(getResources().getColor(R.color.black));
			mwork14.setTextColor(getResources().getColor(R.color.black));
			mwork15.setTextColor(getResources().getColor(R.color.black));
			mwork16.setTextColor(getResources().getColor(R.color.black));
			mwork17.setTextColor(getResources().getColor(R.color.black));
			mwork18.setTextColor(getResources().getColor(R.color.black));
			mwork19.setTextColor(getResources().getColor(R.color.black));
			mwork20.setTextColor(getResources().getColor(R.color.black));
			mwork21.setTextColor(getResources().getColor(R.color.black));
			mwork22.setTextColor(getResources().getColor(R.color.black));
			mwork23.setTextColor(getResources().getColor(R.color.black));
			mwork24.setTextColor(getResources().getColor(R.color.sky_blue));
			mwork25.setTextColor(getResources().getColor(R.color.black));
			mwork26.setTextColor(getResources().getColor(R.color.black));
			mwork27.setTextColor(getResources().getColor(R.color.black));
			mwork28.setTextColor(getResources().getColor(R.color.black));
			mwork29.setTextColor(getResources().getColor(R.color.black));
			mwork30.setTextColor(getResources().getColor(R.color.black));
			mwork31.setTextColor(getResources().getColor(R.color.black));
			mwork32.setTextColor(getResources().getColor(R.color.black));
			mwork33.setTextColor(getResources().getColor(R.color.black));
			mwork34.setTextColor(getResources().getColor(R.color.black));
			mwork35.setTextColor(getResources().getColor(R.color.black));
			mwork36.setTextColor(getResources().getColor(R.color.black));
			mwork37.setTextColor(getResources().getColor(R.color.black));
			mjob.setText(mwork23.getText().toString().trim());
			jobDialog.dismiss();
			break;
		case R.id.job24:
			mwork1.setTextColor(getResources().getColor(R.color.black));
			mwork2.setTextColor(getResources().getColor(R.color.black));
			mwork3.setTextColor(getResources().getColor(R.color.black));
			mwork4.setTextColor(getResources().getColor(R.color.black));
			mwork5.setTextColor(getResources().getColor(R.color.black));
			mwork6.setTextColor(getResources().getColor(R.color.black));
			mwork7.setTextColor(getResources().getColor(R.color.black));
			mwork8.setTextColor(getResources().getColor(R.color.black));
			mwork9.setTextColor(getResources().getColor(R.color.black));
			mwork10.setTextColor(getResources().getColor(R.color.black));
			mwork11.setTextColor(getResources().getColor(R.color.black));
			mwork12.setTextColor(getResources().getColor(R.color.black));
			mwork13.setTextColor(getResources().getColor(R.color.black));
			mwork14.setTextColor(getResources().getColor(R.color.black));
			mwork15.setTextColor(getResources().getColor(R.color.black));
			mwork16.setTextColor(getResources().getColor(R.color.black));
			mwork17.setTextColor(getResources().getColor(R.color.black));
			mwork18.setTextColor(getResources().getColor(R.color.black));
			mwork19.setTextColor(getResources().getColor(R.color.black));
			mwork20.setTextColor(getResources().getColor(R.color.black));
			mwork21.setTextColor(getResources().getColor(R.color.black));
			mwork22.setTextColor(getResources().getColor(R.color.black));
			mwork23.setTextColor(getResources().getColor(R.color.black));
			mwork24.setTextColor(getResources().getColor(R.color.sky_blue));
			mwork25.setTextColor(getResources().getColor(R.color.black));
			mwork26.setTextColor(getResources().getColor(R.color.black));
			mwork27.setTextColor(getResources().getColor(R.color.black));
			mwork28.setTextColor(getResources().getColor(R.color.black));
			mwork29.setTextColor(getResources().getColor(R.color.black));
			mwork30.setTextColor(getResources().getColor(R.color.black));
			mwork31.setTextColor(getResources().getColor(R.color.black));
			mwork32.setTextColor(getResources().getColor(R.color.black));
			mwork33.setTextColor(getResources().getColor(R.color.black));
			mwork34.setTextColor(getResources().getColor(R.color.black));
			mwork35.setTextColor(getResources().getColor(R.color.black));
			mwork36.setTextColor(getResources().getColor(R.color.black));
			mwork37.setTextColor(getResources().getColor(R.color.black));
			mjob.setText(mwork24.getText().toString().trim());
			jobDialog.dismiss();
			break;
		case R.id.job25:
			mwork1.setTextColor(getResources().getColor(R.color.black));
			mwork2.setTextColor(getResources().getColor(R.color.black));
			mwork3.setTextColor(getResources().getColor(R.color.black));
			mwork4.setTextColor(getResources().getColor(R.color.black));
			mwork5.setTextColor(getResources().getColor(R.color.black));
			mwork6.setTextColor(getResources().getColor(R.color.black));
			mwork7.setTextColor(getResources().getColor(R.color.black));
			mwork8.setTextColor(getResources().getColor(R.color.black));
			mwork9.setTextColor(getResources().getColor(R.color.black));
			mwork10.setTextColor(getResources().getColor(R.color.black));
			mwork11.setTextColor(getResources().getColor(R.color.black));
			mwork12.setTextColor(getResources().getColor(R.color.black));
			mwork13.setTextColor(getResources().getColor(R.color.black));
			mwork14.setTextColor(getResources().getColor(R.color.black));
			mwork15.setTextColor(getResources().getColor(R.color.black));
			mwork16.setTextColor(getResources().getColor(R.color.black));
			mwork17.setTextColor(getResources().getColor(R.color.black));
			mwork18.setTextColor(getResources().getColor(R.color.black));
			mwork19.setTextColor(getResources().getColor(R.color.black));
			mwork20.setTextColor(getResources().getColor(R.color.black));
			mwork21.setTextColor(getResources().getColor(R.color.black));
			mwork22.setTextColor(getResources().getColor(R.color.black));
			mwork23.setTextColor(getResources().getColor(R.color.black));
			mwork24.setTextColor(getResources().getColor(R.color.black));
			mwork25.setTextColor(getResources().getColor(R.color.sky_blue));
			mwork26.setTextColor(getResources().getColor(R.color.black));
			mwork27.setTextColor(getResources().getColor(R.color.black));
			mwork28.setTextColor(getResources().getColor(R.color.black));
			mwork29.setTextColor(getResources().getColor(R.color.black));
			mwork30.setTextColor(getResources().getColor(R.color.black));
			mwork31.setTextColor(getResources().getColor(R.color.black));
			mwork32.setTextColor(getResources().getColor(R.color.black));
			mwork33.setTextColor(getResources().getColor(R.color.black));
			mwork34.setTextColor(getResources().getColor(R.color.black));
			mwork35.setTextColor(getResources().getColor(R.color.black));
			mwork36.setTextColor(getResources().getColor(R.color.black));
			mwork37.setTextColor(getResources().getColor(R.color.black));
			mjob.setText(mwork25.getText().toString().trim());
			jobDialog.dismiss();
			break;
		case R.id.job26:
			mwork1.setTextColor(getResources().getColor(R.color.black));
			mwork2.setTextColor(getResources().getColor(R.color.black));
			mwork3.setTextColor(getResources().getColor(R.color.black));
			mwork4.setTextColor(getResources().getColor(R.color.black));
			mwork5.setTextColor(getResources().getColor(R.color.black));
			mwork6.setTextColor(getResources().getColor(R.color.black));
			mwork7.setTextColor(getResources().getColor(R.color.black));
			mwork8.setTextColor(getResources().getColor(R.color.black));
			mwork9.setTextColor(getResources().getColor(R.color.black));
			mwork10.setTextColor(getResources().getColor(R.color.black));
			mwork11.setTextColor(getResources().getColor(R.color.black));
			mwork12.setTextColor(getResources().getColor(R.color.black));
			mwork13.setTextColor(getResources().getColor(R.color.black));
			mwork14.setTextColor(getResources().getColor(R.color.black));
			mwork15.setTextColor(getResources().getColor(R.color.black));
			mwork16.setTextColor(getResources().getColor(R.color.black));
			mwork17.setTextColor(getResources().getColor(R.color.black));
			mwork18.setTextColor(getResources().getColor(R.color.black));
			mwork19.setTextColor(getResources().getColor(R.color.black));
			mwork20.setTextColor(getResources().getColor(R.color.black));
			mwork21.setTextColor(getResources().getColor(R.color.black));
			mwork22.setTextColor(getResources().getColor(R.color.black));
			mwork23.setTextColor(getResources().getColor(R.color.black));
			mwork24.setTextColor(getResources().getColor(R.color.black));
			mwork25.setTextColor(getResources().getColor(R.color.black));
			mwork26.setTextColor(getResources().getColor(R.color.sky_blue));
			mwork27.setTextColor(getResources().getColor(R.color.black));
			mwork28.setTextColor(getResources().getColor(R.color.black));
			mwork29.setTextColor(getResources().getColor(R.color.black));
			mwork30.setTextColor(getResources().getColor(R.color.black));
			mwork31.setTextColor(getResources().getColor(R.color.black));
			mwork32.setTextColor(getResources().getColor(R.color.black));
			mwork33.setTextColor(getResources().getColor(R.color.black));
			mwork34.setTextColor(getResources().getColor(R.color.black));
			mwork35.setTextColor(getResources().getColor(R.color.black));
			mwork36.setTextColor(getResources().getColor(R.color.black));
			mwork37.setTextColor(getResources().getColor(R.color.black));
			mjob.setText(mwork26.getText().toString().trim());
			jobDialog.dismiss();
			break;
		case R.id.job27:
			mwork1.setTextColor(getResources().getColor(R.color.black));
			mwork2.setTextColor(getResources().getColor(R.color.black));
			mwork3.setTextColor(getResources().getColor(R.color.black));
			mwork4.setTextColor(getResources().getColor(R.color.black));
			mwork5.setTextColor(getResources().getColor(R.color.black));
			mwork6.setTextColor(getResources().getColor(R.color.black));
			mwork7.setTextColor(getResources().getColor(R.color.black));
			mwork8.setTextColor(getResources().getColor(R.color.black));
			mwork9.setTextColor(getResources().getColor(R.color.black));
			mwork10.setTextColor(getResources().getColor(R.color.black));
			mwork11.setTextColor(getResources().getColor(R.color.black));
			mwork12.setTextColor(getResources().getColor(R.color.black));
			mwork13.setTextColor(getResources().getColor(R.color.black));
			mwork14.setTextColor(getResources().getColor(R.color.black));
			mwork15.setTextColor(getResources().getColor(R.color.black));
			mwork16.setTextColor(getResources().getColor(R.color.black));
			mwork17.setTextColor(getResources().getColor(R.color.black));
			mwork18.setTextColor(getResources().getColor(R.color.black));
			mwork19.setTextColor(getResources().getColor(R.color.black));
			mwork20.setTextColor(getResources().getColor(R.color.black));
			mwork21.setTextColor(getResources().getColor(R.color.black));
			mwork22.setTextColor(getResources().getColor(R.color.black));
			mwork23.setTextColor(getResources().getColor(R.color.black));
			mwork24.setTextColor(getResources().getColor(R.color.black));
			mwork25.setTextColor(getResources().getColor(R.color.black));
			mwork26.setTextColor(getResources().getColor(R.color.black));
			mwork27.setTextColor(getResources().getColor(R.color.sky_blue));
			mwork28.setTextColor(getResources().getColor(R.color.black));
			mwork29.setTextColor(getResources().getColor(R.color.black));
			mwork30.setTextColor(getResources().getColor(R.color.black));
			mwork31.setTextColor(getResources().getColor(R.color.black));
			mwork32.setTextColor(getResources().getColor(R.color.black));
			mwork33.setTextColor(getResources().getColor(R.color.black));
			mwork34.setTextColor(getResources().getColor(R.color.black));
			mwork35.setTextColor(getResources().getColor(R.color.black));
			mwork36.setTextColor(getResources().getColor(R.color.black));
			mwork37.setTextColor(getResources().getColor(R.color.black));
			mjob.setText(mwork27.getText().toString().trim());
			jobDialog.dismiss();
			break;
		case R.id.job28:
			mwork1.setTextColor(getResources().getColor(R.color.black));
			mwork2.setTextColor(getResources().getColor(R.color.black));
			mwork3.setTextColor(getResources().getColor(R.color.black));
			mwork4.setTextColor(getResources().getColor(R.color.black));
			mwork5.setTextColor(getResources().getColor(R.color.black));
			mwork6.setTextColor(getResources().getColor(R.color.black));
			mwork7.setTextColor(getResources().getColor(R.color.black));
			mwork8.setTextColor(getResources().getColor(R.color.black));
			mwork9.setTextColor(getResources().getColor(R.color.black));
			mwork10.setTextColor(getResources().getColor(R.color.black));
			mwork11.setTextColor(getResources().getColor(R.color.black));
			mwork12.setTextColor(getResources().getColor(R.color.black));
			mwork13.setTextColor(getResources().getColor(R.color.black));
			mwork14.setTextColor(getResources().getColor(R.color.black));
			mwork15.setTextColor(getResources().getColor(R.color.black));
			mwork16.setTextColor(getResources().getColor(R.color.black));
			mwork17.setTextColor(getResources().getColor(R.color.black));
			mwork18.setTextColor(getResources().getColor(R.color.black));
			mwork19.setTextColor(getResources().getColor(R.color.black));
			mwork20.setTextColor(getResources().getColor(R.color.black));
			mwork21.setTextColor(getResources().getColor(R.color.black));
			mwork22.setTextColor(getResources().getColor(R.color.black));
			mwork23.setTextColor(getResources().getColor(R.color.black));
			mwork24.setTextColor(getResources().getColor(R.color.black));
			mwork25.setTextColor(getResources().getColor(R.color.black));
			mwork26.setTextColor(getResources().getColor(R.color.black));
			mwork27.setTextColor(getResources().getColor(R.color.black));
			mwork28.setTextColor(getResources().getColor(R.color.sky_blue));
			mwork29.setTextColor(getResources().getColor(R.color.black));
			mwork30.setTextColor(getResources().getColor(R.color.black));
			mwork31.setTextColor(getResources().getColor(R.color.black));
			mwork32.setTextColor(getResources().getColor(R.color.black));
			mwork33.setTextColor(getResources().getColor(R.color.black));
			mwork34.setTextColor(getResources().getColor(R.color.black));
			mwork35.setTextColor(getResources().getColor(R.color.black));
			mwork36.setTextColor(getResources().getColor(R.color.black));
			mwork37.setTextColor(getResources().getColor(R.color.black));
			mjob.setText(mwork28.getText().toString().trim());
			jobDialog.dismiss();
			break;
		case R.id.job29:
			mwork1.setTextColor(getResources().getColor(R.color.black));
			mwork2.setTextColor(getResources().getColor(R.color.black));
			mwork3.setTextColor(getResources().getColor(R.color.black));
			mwork4.setTextColor(getResources().getColor(R.color.black));
			mwork5.setTextColor(getResources().getColor(R.color.black));
			mwork6.setTextColor(getResources().getColor(R.color.black));
			mwork7.setTextColor(getResources().getColor(R.color.black));
			mwork8.setTextColor(getResources().getColor(R.color.black));
			mwork9.setTextColor(getResources().getColor(R.color.black));
			mwork10.setTextColor(getResources().getColor(R.color.black));
			mwork11.setTextColor(getResources().getColor(R.color.black));
			mwork12.setTextColor(getResources().getColor(R.color.black));
			mwork13.setTextColor(getResources().getColor(R.color.black));
			mwork14.setTextColor(getResources().getColor(R.color.black));
			mwork15.setTextColor(getResources().getColor(R.color.black));
			mwork16.setTextColor(getResources().getColor(R.color.black));
			mwork17.setTextColor(getResources().getColor(R.color.black));
			mwork18.setTextColor(getResources().getColor(R.color.black));
			mwork19.setTextColor(getResources().getColor(R.color.black));
			mwork20.setTextColor(getResources().getColor(R.color.black));
			mwork21.setTextColor(getResources().getColor(R.color.black));
			mwork22.setTextColor(getResources().getColor(R.color.black));
			mwork23.setTextColor(getResources().getColor(R.color.black));
			mwork24.setTextColor(getResources().getColor(R.color.black));
			mwork25.setTextColor(getResources().getColor(R.color.black));
			mwork26.setTextColor(getResources().getColor(R.color.black));
			mwork27.setTextColor(getResources().getColor(R.color.black));
			mwork28.setTextColor(getResources().getColor(R.color.black));
			mwork29.setTextColor(getResources().getColor(R.color.sky_blue));
			mwork30.setTextColor(getResources().getColor(R.color.black));
			mwork31.setTextColor(getResources().getColor(R.color.black));
			mwork32.setTextColor(getResources().getColor(R.color.black));
			mwork33.setTextColor(getResources().getColor(R.color.black));
			mwork34.setTextColor(getResources().getColor(R.color.black));
			mwork35.setTextColor(getResources().getColor(R.color.black));
			mwork36.setTextColor(getResources().getColor(R.color.black));
			mwork37.setTextColor(getResources().getColor(R.color.black));
			mjob.setText(mwork29.getText().toString().trim());
			jobDialog.dismiss();
			break;
		case R.id.job30:
			mwork1.setTextColor(getResources().getColor(R.color.black));
			mwork2.setTextColor(getResources().getColor(R.color.black));
			mwork3.setTextColor(getResources().getColor(R.color.black));
			mwork4.setTextColor(getResources().getColor(R.color.black));
			mwork5.setTextColor(getResources().getColor(R.color.black));
			mwork6.setTextColor(getResources().getColor(R.color.black));
			mwork7.setTextColor(getResources().getColor(R.color.black));
			mwork8.setTextColor(getResources().getColor(R.color.black));
			mwork9.setTextColor(getResources().getColor(R.color.black));
			mwork10.setTextColor(getResources().getColor(R.color.black));
			mwork11.setTextColor(getResources().getColor(R.color.black));
			mwork12.setTextColor(getResources().getColor(R.color.black));
			mwork13.setTextColor(getResources().getColor(R.color.black));
			mwork14.setTextColor(getResources().getColor(R.color.black));
			mwork15.setTextColor(getResources().getColor(R.color.black));
			mwork16.setTextColor(getResources().getColor(R.color.black));
			mwork17.setTextColor(getResources().getColor(R.color.black));
			mwork18.setTextColor(getResources().getColor(R.color.black));
			mwork19.setTextColor(getResources().getColor(R.color.black));
			mwork20.setTextColor(getResources().getColor(R.color.black));
			mwork21.setTextColor(getResources().getColor(R.color.black));
			mwork22.setTextColor(getResources().getColor(R.color.black));
			mwork23.setTextColor(getResources().getColor(R.color.black));
			mwork24.setTextColor(getResources().getColor(R.color.black));
			mwork25.setTextColor(getResources().getColor(R.color.black));
			mwork26.setTextColor(getResources().getColor(R.color.black));
			mwork27.setTextColor(getResources().getColor(R.color.black));
			mwork28.setTextColor(getResources().getColor(R.color.black));
			mwork29.setTextColor(getResources().getColor(R.color.black));
			mwork30.setTextColor(getResources().getColor(R.color.sky_blue));
			mwork31.setTextColor(getResources().getColor(R.color.black));
			mwork32.setTextColor(getResources().getColor(R.color.black));
			mwork33.setTextColor(getResources().getColor(R.color.black));
			mwork34.setTextColor(getResources().getColor(R.color.black));
			mwork35.setTextColor(getResources().getColor(R.color.black));
			mwork36.setTextColor(getResources().getColor(R.color.black));
			mwork37.setTextColor(getResources().getColor(R.color.black));
			mjob.setText(mwork30.getText().toString().trim());
			jobDialog.dismiss();
			break;
		case R.id.job31:
			mwork1.setTextColor(getResources().getColor(R.color.sky_blue));
			mwork2.setTextColor(getResources().getColor(R.color.black));
			mwork3.setTextColor(getResources().getColor(R.color.black));
			mwork4.setTextColor(getResources().getColor(R.color.black));
			mwork5.setTextColor(getResources().getColor(R.color.black));
			mwork6.setTextColor(getResources().getColor(R.color.black));
			mwork7.setTextColor(getResources().getColor(R.color.black));
			mwork8.setTextColor(getResources().getColor(R.color.black));
			mwork9.setTextColor(getResources().getColor(R.color.black));
			mwork10.setTextColor(getResources().getColor(R.color.black));
			mwork11.setTextColor(getResources().getColor(R.color.black));
			mwork12.setTextColor(getResources().getColor(R.color.black));
			mwork13.setTextColor(getResources().getColor(R.color.black));
			mwork14.setTextColor(getResources().getColor(R.color.black));
			mwork15.setTextColor(getResources().getColor(R.color.black));
			mwork16.setTextColor(getResources().getColor(R.color.black));
			mwork17.setTextColor(getResources().getColor(R.color.black));
			mwork18.setTextColor(getResources().getColor(R.color.black));
			mwork19.setTextColor(getResources().getColor(R.color.black));
			mwork20.setTextColor(getResources().getColor(R.color.black));
			mwork21.setTextColor(getResources().getColor(R.color.black));
			mwork22.setTextColor(getResources().getColor(R.color.black));
			mwork23.setTextColor(getResources().getColor(R.color.black));
			mwork24.setTextColor(getResources().getColor(R.color.black));
			mwork25.setTextColor(getResources().getColor(R.color.black));
			mwork26.setTextColor(getResources().getColor(R.color.black));
			mwork27.setTextColor(getResources().getColor(R.color.black));
			mwork28.setTextColor(getResources().getColor(R.color.black));
			mwork29.setTextColor(getResources().getColor(R.color.black));
			mwork30.setTextColor(getResources().getColor(R.color.black));
			mwork31.setTextColor(getResources().getColor(R.color.sky_blue));
			mwork32.setTextColor(getResources().getColor(R.color.black));
			mwork33.setTextColor(getResources().getColor(R.color.black));
			mwork34.setTextColor(getResources().getColor(R.color.black));
			mwork35.setTextColor(getResources().getColor(R.color.black));
			mwork36.setTextColor(getResources().getColor(R.color.black));
			mwork37.setTextColor(getResources().getColor(R.color.black));
			mjob.setText(mwork31.getText().toString().trim());
			jobDialog.dismiss();
			break;
		case R.id.job32:
			mwork1.setTextColor(getResources().getColor(R.color.black));
			mwork2.setTextColor(getResources().getColor(R.color.black));
			mwork3.setTextColor(getResources().getColor(R.color.black));
			mwork4.setTextColor(getResources().getColor(R.color.black));
			mwork5.setTextColor(getResources().getColor(R.color.black));
			mwork6.setTextColor(getResources().getColor(R.color.black));
			mwork7.setTextColor(getResources().getColor(R.color.black));
			mwork8.setTextColor(getResources().getColor(R.color.black));
			mwork9.setTextColor(getResources().getColor(R.color.black));
			mwork10.setTextColor(getResources().getColor(R.color.black));
			mwork11.setTextColor(getResources().getColor(R.color.black));
			mwork12.setTextColor(getResources().getColor(R.color.black));
			mwork13.setTextColor(getResources().getColor(R.color.black));
			mwork14.setTextColor(getResources().getColor(R.color.black));
			mwork15.setTextColor(getResources().getColor(R.color.black));
			mwork16.setTextColor(getResources().getColor(R.color.black));
			mwork17.setTextColor(getResources().getColor(R.color.black));
			mwork18.setTextColor(getResources().getColor(R.color.black));
			mwork19.setTextColor(getResources().getColor(R.color.black));
			mwork20.setTextColor(getResources().getColor(R.color.black));
			mwork21.setTextColor(getResources().getColor(R.color.black));
			mwork22.setTextColor(getResources().getColor(R.color.black));
			mwork23.setTextColor(getResources().getColor(R.color.black));
			mwork24.setTextColor(getResources().getColor(R.color.black));
			mwork25.setTextColor(getResources().getColor(R.color.black));
			mwork26.setTextColor(getResources().getColor(R.color.black));
			mwork27.setTextColor(getResources().getColor(R.color.black));
			mwork28.setTextColor(getResources().getColor(R.color.black));
			mwork29.setTextColor(getResources().getColor(R.color.black));
			mwork30.setTextColor(getResources().getColor(R.color.black));
			mwork31.setTextColor(getResources().getColor(R.color.black));
			mwork32.setTextColor(getResources().getColor(R.color.sky_blue));
			mwork33.setTextColor(getResources().getColor(R.color.black));
			mwork34.setTextColor(getResources().getColor(R.color.black));
			mwork35.setTextColor(getResources().getColor(R.color.black));
			mwork36.setTextColor(getResources().getColor(R.color.black));
			mwork37.setTextColor(getResources().getColor(R.color.black));
			mjob.setText(mwork32.getText().toString().trim());
			jobDialog.dismiss();
			break;
		case R.id.job33:
			mwork1.setTextColor(getResources().getColor(R.color.black));
			mwork2.setTextColor(getResources().getColor(R.color.black));
			mwork3.setTextColor(getResources().getColor(R.color.black));
			mwork4.setTextColor(getResources().getColor(R.color.black));
			mwork5.setTextColor(getResources().getColor(R.color.black));
			mwork6.setTextColor(getResources().getColor(R.color.black));
			mwork7.setTextColor(getResources().getColor(R.color.black));
			mwork8.setTextColor(getResources().getColor(R.color.black));
			mwork9.setTextColor(getResources().getColor(R.color.black));
			mwork10.setTextColor(getResources().getColor(R.color.black));
			mwork11.setTextColor(getResources().getColor(R.color.black));
			mwork12.setTextColor(getResources().getColor(R.color.black));
			mwork13.setTextColor(getResources().getColor(R.color.black));
			mwork14.setTextColor(getResources().getColor(R.color.black));
			mwork15.setTextColor(getResources().getColor(R.color.black));
			mwork16.setTextColor(getResources().getColor(R.color.black));
			mwork17.setTextColor(getResources().getColor(R.color.black));
			mwork18.setTextColor(getResources().getColor(R.color.black));
			mwork19.setTextColor(getResources().getColor(R.color.black));
			mwork20.setTextColor(getResources().getColor(R.color.black));
			mwork21.setTextColor(getResources().getColor(R.color.black));
			mwork22.setTextColor(getResources().getColor(R.color.black));
			mwork23.setTextColor(getResources().getColor(R.color.black));
			mwork24.setTextColor(getResources().getColor(R.color.black));
			mwork25.setTextColor(getResources().getColor(R.color.black));
			mwork26.setTextColor(getResources().getColor(R.color.black));
			mwork27.setTextColor(getResources().getColor(R.color.black));
			mwork28.setTextColor(getResources().getColor(R.color.black));
			mwork29.setTextColor(getResources().getColor(R.color.black));
			mwork30.setTextColor(getResources().getColor(R.color.black));
			mwork31.setTextColor(getResources().getColor(R.color.black));
			mwork32.setTextColor(getResources().getColor(R.color.black));
			mwork33.setTextColor(getResources().getColor(R.color.sky_blue));
			mwork34.setTextColor(getResources().getColor(R.color.black));
			mwork35.setTextColor(getResources().getColor(R.color.black));
			mwork36.setTextColor(getResources().getColor(R.color.black));
			mwork37.setTextColor(getResources().getColor(R.color.black));
			mjob.setText(mwork33.getText().toString().trim());
			jobDialog.dismiss();
			break;
		case R.id.job34:
			mwork1.setTextColor(getResources().getColor(R.color.black));
			mwork2.setTextColor(getResources().getColor(R.color.black));
			mwork3.setTextColor(getResources().getColor(R.color.black));
			mwork4.setTextColor(getResources().getColor(R.color.black));
			mwork5.setTextColor(getResources().getColor(R.color.black));
			mwork6.setTextColor(getResources().getColor(R.color.black));
			mwork7.setTextColor(getResources().getColor(R.color.black));
			mwork8.setTextColor(getResources().getColor(R.color.black));
			mwork9.setTextColor(getResources().getColor(R.color.black));
			mwork10.setTextColor(getResources().getColor(R.color.black));
			mwork11.setTextColor(getResources().getColor(R.color.black));
			mwork12.setTextColor(getResources().getColor(R.color.black));
			mwork13.setTextColor(getResources().getColor(R.color.black));
			mwork14.setTextColor(getResources().getColor(R.color.black));
			mwork15.setTextColor(getResources().getColor(R.color.black));
			mwork16.setTextColor(getResources().getColor(R.color.black));
			mwork17.setTextColor(getResources().getColor(R.color.black));
			mwork18.setTextColor(getResources().getColor(R.color.black));
			mwork19.setTextColor(getResources().getColor(R.color.black));
			mwork20.setTextColor(getResources().getColor(R.color.black));
			mwork21.setTextColor(getResources().getColor(R.color.black));
			mwork22.setTextColor(getResources().getColor(R.color.black));
			mwork23.setTextColor(getResources().getColor(R.color.black));
			mwork24.setTextColor(getResources().getColor(R.color.black));
			mwork25.setTextColor(getResources().getColor(R.color.black));
			mwork26.setTextColor(getResources().getColor(R.color.black));
			mwork27.setTextColor(getResources().getColor(R.color.black));
			mwork28.setTextColor(getResources().getColor(R.color.black));
			mwork29.setTextColor(getResources().getColor(R.color.black));
			mwork30.setTextColor(getResources().getColor(R.color.black));
			mwork31.setTextColor(getResources().getColor(R.color.black));
			mwork32.setTextColor(getResources().getColor(R.color.black));
			mwork33.setTextColor(getResources().getColor(R.color.black));
			mwork34.setTextColor(getResources().getColor(R.color.sky_blue));
			mwork35.setTextColor(getResources().getColor(R.color.black));
			mwork36.setTextColor(getResources().getColor(R.color.black));
			mwork37.setTextColor(getResources().getColor(R.color.black));
			mjob.setText(mwork34.getText().toString().trim());
			jobDialog.dismiss();
			break;
		case R.id.job35:
			mwork1.setTextColor(getResources().getColor(R.color.black));
			mwork2.setTextColor(getResources().getColor(R.color.black));
			mwork3.setTextColor(getResources().getColor(R.color.black));
			mwork4.setTextColor(getResources().getColor(R.color.black));
			mwork5.setTextColor(getResources().getColor(R.color.black));
			mwork6.setTextColor(getResources().getColor(R.color.black));
			mwork7.setTextColor(getResources().getColor(R.color.black));
			mwork8.setTextColor(getResources().getColor(R.color.black));
			mwork9.setTextColor(getResources().getColor(R.color.black));
			mwork10.setTextColor(getResources().getColor(R.color.black));
			mwork11.setTextColor(getResources().getColor(R.color.black));
			mwork12.setTextColor(getResources().getColor(R.color.black));
			mwork13.setTextColor(getResources().getColor(R.color.black));
			mwork14.setTextColor(getResources().getColor(R.color.black));
			mwork15.setTextColor(getResources().getColor(R.color.black));
			mwork16.setTextColor(getResources().getColor(R.color.black));
			mwork17.setTextColor(getResources().getColor(R.color.black));
			mwork18.setTextColor(getResources().getColor(R.color.black));
			mwork19.setTextColor(getResources().getColor(R.color.black));
			mwork20.setTextColor(getResources().getColor(R.color.black));
			mwork21.setTextColor(getResources().getColor(R.color.black));
			mwork22.setTextColor(getResources().getColor(R.color.black));
			mwork23.setTextColor(getResources().getColor(R.color.black));
			mwork24.setTextColor(getResources().getColor(R.color.black));
			mwork25.setTextColor(getResources().getColor(R.color.black));
			mwork26.setTextColor(getResources().getColor(R.color.black));
			mwork27.setTextColor(getResources().getColor(R.color.black));
			mwork28.setTextColor(getResources().getColor(R.color.black));
			mwork29.setTextColor(getResources().getColor(R.color.black));
			mwork30.setTextColor(getResources().getColor(R.color.black));
			mwork31.setTextColor(getResources().getColor(R.color.black));
			mwork32.setTextColor(getResources().getColor(R.color.black));
			mwork33.setTextColor(getResources().getColor(R.color.black));
			mwork34.setTextColor(getResources().getColor(R.color.black));
			mwork35.setTextColor(getResources().getColor(R.color.sky_blue));
			mwork36.setTextColor(getResources().getColor(R.color.black));
			mwork37.setTextColor(getResources().getColor(R.color.black));
			mjob.setText(mwork35.getText().toString().trim());
			jobDialog.dismiss();
			break;
		case R.id.job36:
			mwork1.setTextColor(getResources().getColor(R.color.black));
			mwork2.setTextColor(getResources().getColor(R.color.black));
			mwork3.setTextColor(getResources().getColor(R.color.black));
			mwork4.setTextColor(getResources().getColor(R.color.black));
			mwork5.setTextColor(getResources().getColor(R.color.black));
			mwork6.setTextColor(getResources().getColor(R.color.black));
			mwork7.setTextColor(getResources().getColor(R.color.black));
			mwork8.setTextColor(getResources().getColor(R.color.black));
			mwork9.setTextColor(getResources().getColor(R.color.black));
			mwork10.setTextColor(getResources().getColor(R.color.black));
			mwork11.setTextColor(getResources().getColor(R.color.black));
			mwork12.setTextColor(getResources().getColor(R.color.black));
			mwork13.setTextColor(getResources().getColor(R.color.black));
			mwork14.setTextColor(getResources().getColor(R.color.black));
			mwork15.setTextColor(getResources().getColor(R.color.black));
			mwork16.setTextColor(getResources().getColor(R.color.black));
			mwork17.setTextColor(getResources().getColor(R.color.black));
			mwork18.setTextColor(getResources().getColor(R.color.black));
			mwork19.setTextColor(getResources().getColor(R.color.black));
			mwork20.setTextColor(getResources().getColor(R.color.black));
			mwork21.setTextColor(getResources().getColor(R.color.black));
			mwork22.setTextColor(getResources().getColor(R.color.black));
			mwork23.setTextColor(getResources().getColor(R.color.black));
			mwork24.setTextColor(getResources().getColor(R.color.black));
			mwork25.setTextColor(getResources().getColor(R.color.black));
			mwork26.setTextColor(getResources().getColor(R.color.black));
			mwork27.setTextColor(getResources().getColor(R.color.black));
			mwork28.setTextColor(getResources().getColor(R.color.black));
			mwork29.setTextColor(getResources().getColor(R.color.black));
			mwork30.setTextColor(getResources().getColor(R.color.black));
			mwork31.setTextColor(getResources().getColor(R.color.black));
			mwork32.setTextColor(getResources().getColor(R.color.black));
			mwork33.setTextColor(getResources().getColor(R.color.black));
			mwork34.setTextColor(getResources().getColor(R.color.black));
			mwork35.setTextColor(getResources().getColor(R.color.black));
			mwork36.setTextColor(getResources().getColor(R.color.sky_blue));
			mwork37.setTextColor(getResources().getColor(R.color.black));
			mjob.setText(mwork36.getText().toString().trim());
			jobDialog.dismiss();
			break;
		case R.id.job37:
			mwork1.setTextColor(getResources().getColor(R.color.black));
			mwork2.setTextColor(getResources().getColor(R.color.black));
			mwork3.setTextColor(getResources().getColor(R.color.black));
			mwork4.setTextColor(getResources().getColor(R.color.black));
			mwork5.setTextColor(getResources().getColor(R.color.black));
			mwork6.setTextColor(getResources().getColor(R.color.black));
			mwork7.setTextColor(getResources().getColor(R.color.black));
			mwork8.setTextColor(getResources().getColor(R.color.black));
			mwork9.setTextColor(getResources().getColor(R.color.black));
			mwork10.setTextColor(getResources().getColor(R.color.black));
			mwork11.setTextColor(getResources().getColor(R.color.black));
			mwork12.setTextColor(getResources().getColor(R.color.black));
			mwork13.setTextColor(getResources().getColor(R.color.black));
			mwork14.setTextColor(getResources().getColor(R.color.black));
			mwork15.setTextColor(getResources().getColor(R.color.black));
			mwork16.setTextColor(getResources().getColor(R.color.black));
			mwork17.setTextColor(getResources().getColor(R.color.black));
			mwork18.setTextColor(getResources().getColor(R.color.black));
			mwork19.setTextColor(getResources().getColor(R.color.black));
			mwork20.setTextColor(getResources().getColor(R.color.black));
			mwork21.setTextColor(getResources().getColor(R.color.black));
			mwork22.setTextColor(getResources().getColor(R.color.black));
			mwork23.setTextColor(getResources().getColor(R.color.black));
			mwork24.setTextColor(getResources().getColor(R.color.black));
			mwork25.setTextColor(getResources().getColor(R.color.black));
			mwork26.setTextColor(getResources().getColor(R.color.black));
			mwork27.setTextColor(getResources().getColor(R.color.black));
			mwork28.setTextColor(getResources().getColor(R.color.black));
			mwork29.setTextColor(getResources().getColor(R.color.black));
			mwork30.setTextColor(getResources().getColor(R.color.black));
			mwork31.setTextColor(getResources().getColor(R.color.black));
			mwork32.setTextColor(getResources().getColor(R.color.black));
			mwork33.setTextColor(getResources().getColor(R.color.black));
			mwork34.setTextColor(getResources().getColor(R.color.black));
			mwork35.setTextColor(getResources().getColor(R.color.black));
			mwork36.setTextColor(getResources().getColor(R.color.black));
			mwork37.setTextColor(getResources().getColor(R.color.sky_blue));
			mjob.setText(mwork37.getText().toString().trim());
			jobDialog.dismiss();
			break;
		default:
			break;
		}
	}
}
