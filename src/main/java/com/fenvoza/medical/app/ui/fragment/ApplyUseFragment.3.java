package com.fenvoza.medical.app.ui.fragment;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.fenvoza.medical.app.R;
import com.fenvoza.medical.app.utilty.ActivityUtils;

/**
 * Fragment that builds three choice dialogs (job, profession, hobby) and routes every click in
 * them to this one listener, so onClick has to tell the sources apart by view id.
 */
public class ApplyUseFragment extends Fragment implements View.OnClickListener {
    /**
     * Each dialog field is replaced whenever its builder method runs. Any earlier dialog built
     * here is no longer held by this fragment.
     */
    private Dialog jobDialog;
    private Dialog professionDialog;
    private Dialog enjoyDialog;

    /**
     * The job dialog's 37 clickable entries, bound in work() to R.id.job1 to R.id.job37 in order.
     */
    private TextView mwork1, mwork2,mwork3,mwork4,mwork5,mwork6,mwork7,mwork8,mwork9;
	private TextView mwork10, mwork11,mwork12,mwork13,mwork14,mwork15,mwork16,mwork17,mwork18;
	private TextView mwork19, mwork20,mwork21,mwork22,mwork23,mwork24,mwork25,mwork26,mwork27;
	private TextView mwork28, mwork29,mwork30,mwork31,mwork32,mwork33,mwork34,mwork35,mwork36,mwork37;
	private TextView mprofession1,mprofession2,mprofession3,mprofession4,mprofession5,mprofession6,mprofession7,mprofession8,mprofession9;
	/**
	 * Per-row images of the profession dialog. These are looked up but not given a listener, so
	 * they only change when code sets them.
	 */
	private ImageView mprofessionimg1,mprofessionimg2,mprofessionimg3,mprofessionimg4,mprofessionimg5,mprofessionimg6,mprofessionimg7,mprofessionimg8,mprofessionimg9;
	/**
	 * Whole profession rows. These receive the clicks, so a tap on the text or the image of a row
	 * reaches onClick as the row.
	 */
	private LinearLayout mprofessionll1,mprofessionll2,mprofessionll3,mprofessionll4,mprofessionll5,mprofessionll6,mprofessionll7,mprofessionll8,mprofessionll9;
	private Button mprofessionselect_ok,mprofessionselect_cancel;
    //点击hobby dialog 出现的控件
    private TextView menjoy1, menjoy2,menjoy3,menjoy4,menjoy5,menjoy6,menjoy7,menjoy8,menjoy9;
	private Button menjoyselect_ok,menjoyselect_cancel; 
        
	/**
	 * Per-item selection images of the hobby dialog. These, not the menjoy texts, receive the
	 * clicks.
	 */
	private ImageView mselect1, mselect2,mselect3,mselect4,mselect5,mselect6,mselect7,mselect8,mselect9;
	/**
	 * Inflates the job dialog and wires its 37 entries. It needs the fragment attached, since it
	 * passes getActivity() to structDialog. Each call builds a new dialog and rebinds all mwork
	 * fields to it.
	 */
	private void work(){
		jobDialog = ActivityUtils.structDialog(getActivity(),
				R.layout.dialog_applyuse_work,
				R.style.alertdialog_style_one, 0, null);
		// findViewById gives null when the layout lacks the id, and the setOnClickListener calls
		// below would then throw. Every id job1 to job37 must stay in dialog_applyuse_work.
		mwork1 = (TextView) jobDialog.findViewById(R.id.job1);
		mwork2 = (TextView) jobDialog.findViewById(R.id.job2);
		mwork3 = (TextView) jobDialog.findViewById(R.id.job3);
		mwork4 = (TextView) jobDialog.findViewById(R.id.job4);
		mwork5 = (TextView) jobDialog.findViewById(R.id.job5);
		mwork6 = (TextView) jobDialog.findViewById(R.id.job6);
		mwork7 = (TextView) jobDialog.findViewById(R.id.job7);
		mwork8 = (TextView) jobDialog.findViewById(R.id.job8);
		mwork9 = (TextView) jobDialog.findViewById(R.id.job9);
		mwork10 = (TextView) jobDialog.findViewById(R.id.job10);
		mwork11 = (TextView) jobDialog.findViewById(R.id.job11);
		mwork12 = (TextView) jobDialog.findViewById(R.id.job12);
		mwork13 = (TextView) jobDialog.findViewById(R.id.job13);
		mwork14 = (TextView) jobDialog.findViewById(R.id.job14);
		mwork15 = (TextView) jobDialog.findViewById(R.id.job15);
		mwork16 = (TextView) jobDialog.findViewById(R.id.job16);
		mwork17 = (TextView) jobDialog.findViewById(R.id.job17);
		mwork18 = (TextView) jobDialog.findViewById(R.id.job18);
		mwork19 = (TextView) jobDialog.findViewById(R.id.job19);
		mwork20 = (TextView) jobDialog.findViewById(R.id.job20);
		mwork21 = (TextView) jobDialog.findViewById(R.id.job21);
		mwork22 = (TextView) jobDialog.findViewById(R.id.job22);
		mwork23 = (TextView) jobDialog.findViewById(R.id.job23);
		mwork24 = (TextView) jobDialog.findViewById(R.id.job24);
		mwork25 = (TextView) jobDialog.findViewById(R.id.job25);
		mwork26 = (TextView) jobDialog.findViewById(R.id.job26);
		mwork27 = (TextView) jobDialog.findViewById(R.id.job27);
		mwork28 = (TextView) jobDialog.findViewById(R.id.job28);
		mwork29 = (TextView) jobDialog.findViewById(R.id.job29);
		mwork30 = (TextView) jobDialog.findViewById(R.id.job30);
		mwork31 = (TextView) jobDialog.findViewById(R.id.job31);
		mwork32 = (TextView) jobDialog.findViewById(R.id.job32);
		mwork33 = (TextView) jobDialog.findViewById(R.id.job33);
		mwork34 = (TextView) jobDialog.findViewById(R.id.job34);
		mwork35 = (TextView) jobDialog.findViewById(R.id.job35);
		mwork36 = (TextView) jobDialog.findViewById(R.id.job36);
		mwork37 = (TextView) jobDialog.findViewById(R.id.job37);
		// Listeners are set only after all 37 lookups, so a missing id fails before any entry is
		// wired.
		mwork1.setOnClickListener(this);
		mwork2.setOnClickListener(this);
		mwork3.setOnClickListener(this);
		mwork4.setOnClickListener(this);
		mwork5.setOnClickListener(this);
		mwork6.setOnClickListener(this);
		mwork7.setOnClickListener(this);
		mwork8.setOnClickListener(this);
		mwork9.setOnClickListener(this);
		mwork10.setOnClickListener(this);
		mwork11.setOnClickListener(this);
		mwork12.setOnClickListener(this);
		mwork13.setOnClickListener(this);
		mwork14.setOnClickListener(this);
		mwork15.setOnClickListener(this);
		mwork16.setOnClickListener(this);
		mwork17.setOnClickListener(this);
		mwork18.setOnClickListener(this);
		mwork19.setOnClickListener(this);
		mwork20.setOnClickListener(this);
		mwork21.setOnClickListener(this);
		mwork22.setOnClickListener(this);
		mwork23.setOnClickListener(this);
		mwork24.setOnClickListener(this);
		mwork25.setOnClickListener(this);
		mwork26.setOnClickListener(this);
		mwork27.setOnClickListener(this);
		mwork28.setOnClickListener(this);
		mwork29.setOnClickListener(this);
		mwork30.setOnClickListener(this);
		mwork31.setOnClickListener(this);
		mwork32.setOnClickListener(this);
		mwork33.setOnClickListener(this);
		mwork34.setOnClickListener(this);
		mwork35.setOnClickListener(this);
		mwork36.setOnClickListener(this);
		mwork37.setOnClickListener(this);
	}
	
	/**
	 * Inflates the profession dialog and wires its nine rows plus the OK and close buttons. As
	 * with work(), a second call discards the references to the first dialog's views.
	 */
	private void profession(){
		professionDialog = ActivityUtils.structDialog(getActivity(),
				R.layout.dialog_applyuse_profession,
				R.style.alertdialog_style_one, 0, null);
		// The text and image views are kept so the handler can update the row that was tapped.
		// Only the LinearLayout rows get listeners.
		mprofession1 = (TextView) professionDialog.findViewById(R.id.profession1);
		mprofession2 = (TextView) professionDialog.findViewById(R.id.profession2);
		mprofession3 = (TextView) professionDialog.findViewById(R.id.profession3);
		mprofession4 = (TextView) professionDialog.findViewById(R.id.profession4);
		mprofession5 = (TextView) professionDialog.findViewById(R.id.profession5);
		mprofession6 = (TextView) professionDialog.findViewById(R.id.profession6);
		mprofession7 = (TextView) professionDialog.findViewById(R.id.profession7);
		mprofession8 = (TextView) professionDialog.findViewById(R.id.profession8);
		mprofession9 = (TextView) professionDialog.findViewById(R.id.profession9);	
		mprofessionimg1=(ImageView) professionDialog.findViewById(R.id.professionimg1);
		mprofessionimg2=(ImageView) professionDialog.findViewById(R.id.professionimg2);
		mprofessionimg3=(ImageView) professionDialog.findViewById(R.id.professionimg3);
		mprofessionimg4=(ImageView) professionDialog.findViewById(R.id.professionimg4);
		mprofessionimg5=(ImageView) professionDialog.findViewById(R.id.professionimg5);
		mprofessionimg6=(ImageView) professionDialog.findViewById(R.id.professionimg6);
		mprofessionimg7=(ImageView) professionDialog.findViewById(R.id.professionimg7);
		mprofessionimg8=(ImageView) professionDialog.findViewById(R.id.professionimg8);
		mprofessionimg9=(ImageView) professionDialog.findViewById(R.id.professionimg9);
		mprofessionll1=(LinearLayout) professionDialog.findViewById(R.id.professionll1);
		mprofessionll2=(LinearLayout) professionDialog.findViewById(R.id.professionll2);
		mprofessionll3=(LinearLayout) professionDialog.findViewById(R.id.professionll3);
		mprofessionll4=(LinearLayout) professionDialog.findViewById(R.id.professionll4);
		mprofessionll5=(LinearLayout) professionDialog.findViewById(R.id.professionll5);
		mprofessionll6=(LinearLayout) professionDialog.findViewById(R.id.professionll6);
		mprofessionll7=(LinearLayout) professionDialog.findViewById(R.id.professionll7);
		mprofessionll8=(LinearLayout) professionDialog.findViewById(R.id.professionll8);
		mprofessionll9=(LinearLayout) professionDialog.findViewById(R.id.professionll9);

		// OK and close share the listener with the rows. Their ids must differ from every
		// professionll id for onClick to keep them apart.
		mprofessionselect_ok = (Button) professionDialog
				.findViewById(R.id.profession_dialog_ok);
		mprofessionselect_cancel = (Button) professionDialog
				.findViewById(R.id.profession_dialog_close);

		mprofessionll1.setOnClickListener(this);
		mprofessionll2.setOnClickListener(this);
		mprofessionll3.setOnClickListener(this);
		mprofessionll4.setOnClickListener(this);
		mprofessionll5.setOnClickListener(this);
		mprofessionll6.setOnClickListener(this);
		mprofessionll7.setOnClickListener(this);
		mprofessionll8.setOnClickListener(this);
		mprofessionll9.setOnClickListener(this);
		mprofessionselect_ok.setOnClickListener(this);
		mprofessionselect_cancel.setOnClickListener(this);
	}
	
	/**
	 * Inflates the hobby dialog and wires its nine selection images plus the OK and close buttons.
	 */
	private void enjoy() {

		enjoyDialog = ActivityUtils.structDialog(getActivity(),
				R.layout.dialog_applyuse_enjoy,
				R.style.alertdialog_style_one, 0, null);
		//点击hobby dialog 出现的控件
		menjoy1 = (TextView) enjoyDialog.findViewById(R.id.enjoy1);
		menjoy2 = (TextView) enjoyDialog.findViewById(R.id.enjoy2);
		menjoy3 = (TextView) enjoyDialog.findViewById(R.id.enjoy3);
		menjoy4 = (TextView) enjoyDialog.findViewById(R.id.enjoy4);
		menjoy5 = (TextView) enjoyDialog.findViewById(R.id.enjoy5);
		menjoy6 = (TextView) enjoyDialog.findViewById(R.id.enjoy6);
		menjoy7 = (TextView) enjoyDialog.findViewById(R.id.enjoy7);
		menjoy8 = (TextView) enjoyDialog.findViewById(R.id.enjoy8);
		menjoy9 = (TextView) enjoyDialog.findViewById(R.id.enjoy9);	
		mselect1=(ImageView) enjoyDialog.findViewById(R.id.select_enjoy1);
		mselect2=(ImageView) enjoyDialog.findViewById(R.id.select_enjoy2);
		mselect3=(ImageView) enjoyDialog.findViewById(R.id.select_enjoy3);
		mselect4=(ImageView) enjoyDialog.findViewById(R.id.select_enjoy4);
		mselect5=(ImageView) enjoyDialog.findViewById(R.id.select_enjoy5);
		mselect6=(ImageView) enjoyDialog.findViewById(R.id.select_enjoy6);
		mselect7=(ImageView) enjoyDialog.findViewById(R.id.select_enjoy7);
		mselect8=(ImageView) enjoyDialog.findViewById(R.id.select_enjoy8);
		mselect9=(ImageView) enjoyDialog.findViewById(R.id.select_enjoy9);

		menjoyselect_ok = (Button) enjoyDialog
				.findViewById(R.id.enjoy_dialog_ok);
		menjoyselect_cancel = (Button) enjoyDialog
				.findViewById(R.id.enjoy_dialog_close);


		// Clicks come from the images. Keeping select_enjoy1 to select_enjoy9 in the same order as
		// enjoy1 to enjoy9 lets the handler pair an image with its text.
		mselect1.setOnClickListener(this);
		mselect2.setOnClickListener(this);
		mselect3.setOnClickListener(this);
		mselect4.setOnClickListener(this);
		mselect5.setOnClickListener(this);
		mselect6.setOnClickListener(this);
		mselect7.setOnClickListener(this);
		mselect8.setOnClickListener(this);
		mselect9.setOnClickListener(this);
		// OK and close are wired last. Both go to the same onClick as the nine images.
		menjoyselect_ok.setOnClickListener(this);
		menjoyselect_cancel.setOnClickListener(this);
	}
	
}
