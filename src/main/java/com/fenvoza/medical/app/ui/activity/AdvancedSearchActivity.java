/*
 * Builds and submits an advanced book search of up to five query rows, each with a field code, a
 * text value and, from the second row on, an and/or/not connector to the row above. The state
 * lives in parallel strings: field holds comma-separated field codes, logicString holds
 * comma-separated connector words, and conditionCount counts the visible rows. The add, delete,
 * field-picker and connector handlers keep these strings in step with the row views. initData
 * restores this state, plus the publish-date range, exact-match flag and sort order, from the
 * extras of a previous search, so onCreate must bind the views first. On commit the rows are
 * validated and joined with "@_@", connectors are encoded as digits, and everything goes to
 * SearchResultListActivity under the same extra names initData reads back.
 */
package com.fenvoza.medical.app.ui.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.fenvoza.common.data.DataList;
import com.fenvoza.common.util.StringUtils;
import com.fenvoza.android.widget.MarqueeTextView;
import com.fenvoza.medical.app.AppContext;
import com.fenvoza.medical.app.R;
import com.fenvoza.medical.app.utilty.ActivityUtils;

import java.util.Calendar;

/**
 * 高级检索
 */
public class AdvancedSearchActivity extends Activity implements OnClickListener {
	/** 头部-返回按钮 */
	private ImageButton mBack;
	/** 头部-标题按钮 */
	private MarqueeTextView mTitle;
	/** 标题-功能按钮 */
	private ImageButton mfunction;
	/** 资源 */
	private Resources mResources;
	/** 检索项选择 */
	private TextView slectFieldTextView;
	/** 检索条件 */
	private EditText queryEditText;
	/** 添加检索条件 */
	private RelativeLayout addSearchCondition;
	/** 精确检索按钮 */
	private ImageView accureSelect;
	/** 检索范围 */
	private RelativeLayout bookSelect;
	/** 已选书 */
	private TextView bookSelectCount;
	/** 出版时间选择 */
	private ImageView publishDateSelect;
	/** 显示选择出版时间 */
	private RelativeLayout publishDateLayout;
	/** 出版日期显示-开始-结束 */
	private TextView publishDateBeginTextView;
	private TextView publishDateEndTextView;
	/** 结果排序 */
	private RelativeLayout groupBy;
	/** 排序方式 */
	private TextView goupByType;
	/** 检索按钮 */
	private Button commitButton;
	/** 是否显示出版时间检索 */
	private boolean isShowPublishDate;
	/** 是否精确检索 */
	private boolean isAccure;
	/** 多条件逻辑关系 */
	private String logicString;
	/** 默认添加多少个检索项 */
	private int conditionCount;
	/** 检索项 */
	private String field;
	/** exits conditon view */
	private RelativeLayout secondLayout;
	/**
	 * Rows two to five are shown and hidden in order, so the visible rows always form a contiguous
	 * run from row two up to conditionCount. deleteCondition relies on this when it checks which
	 * later row is the last visible one.
	 */
	private RelativeLayout thirdLayout;
	private RelativeLayout fourthLayout;
	private RelativeLayout fifthLayout;
	/** 多条件逻辑关系删除image */
	private ImageView deleteSec;
	/**
	 * Delete icons exist only for rows two to five; the first row has none and can't be removed.
	 */
	private ImageView deleteThr;
	private ImageView deleteFou;
	private ImageView deleteFiv;
	/** 多条件新增加检索项 */
	private TextView selectFieldSec;
	private TextView selectFieldThr;
	private TextView selectFieldFou;
	private TextView selectFieldFiv;
	/** select value */
	private EditText querySec;
	private EditText queryThr;
	private EditText queryFou;
	private EditText queryFiv;
	/** 逻辑条件选择 */
	private TextView logic_and_sec;
	/**
	 * Each connector row has three buttons. The one drawn in the head color marks that row's entry
	 * in logicString, and the other two are white. The suffixes sec to fiv match connector numbers
	 * 1 to 4 in setLoigcBackColor.
	 */
	private TextView logic_or_sec;
	private TextView logic_not_sec;
	private TextView logic_and_thr;
	private TextView logic_or_thr;
	private TextView logic_not_thr;
	private TextView logic_and_fou;
	private TextView logic_or_fou;
	private TextView logic_not_fou;
	private TextView logic_and_fiv;
	private TextView logic_or_fiv;
	private TextView logic_not_fiv;
	/**
	 * Sort direction: empty for relevance, or "up" or "minMax" together with orderBy "time". It is
	 * null for a new search until showOrderBy sets it.
	 */
	private String orderUpAndDown;
	/**
	 * Either empty, meaning relevance order, or "time". initData only recognises the combinations
	 * that showOrderBy writes.
	 */
	private String orderBy;
	/** which publish date is being picked: "begin" or "end" */
	private String dateType;
	/** publish year-month-day */
	private int bYear = 0;
	/**
	 * Months are stored 1-based (January is 1). A zero in any part means that side of the range
	 * hasn't been picked; showDateSelect replaces it with today, and the commit range check skips
	 * the comparison by year.
	 */
	private int bMonth = 0;
	private int bDay = 0;
	/**
	 * End-of-range parts follow the same rules as the begin parts. All six are reset to zero when
	 * the publish-date option is switched off.
	 */
	private int eYear = 0;
	private int eMonth = 0;
	private int eDay = 0;
	private DataList mAllData;
	/**
	 * Views must be bound before initData runs, because restoring a previous search writes
	 * straight into the row, label and date views.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.layout_advsearch_condition);
		this.initView();
		initData();
	}
	
	/**
	 * Looks up every view in layout_advsearch_condition and routes all of their clicks to onClick,
	 * which dispatches by view id. The header function button is hidden. Both option icons start
	 * with the unselected image, and initData swaps them if a restored search had that option on.
	 */
	private void initView() {
		mBack = (ImageButton) findViewById(R.id.back_home_btn);
		mfunction = (ImageButton) findViewById(R.id.funcation_home_btn);
		mfunction.setVisibility(View.GONE);
		mTitle = (MarqueeTextView) findViewById(R.id.another_main_head_center);
		mTitle.setText(getResources().getString(R.string.seniorSearch));
		slectFieldTextView = (TextView) findViewById(R.id.searchFieldSelected);
		queryEditText = (EditText) findViewById(R.id.search_query_edit);
		addSearchCondition = (RelativeLayout) findViewById(R.id.searchCondition_add);
		bookSelect = (RelativeLayout) findViewById(R.id.search_condition_bookselect_relative);
		publishDateSelect = (ImageView) findViewById(R.id.search_conditon_publishdate_ima);
		publishDateLayout = (RelativeLayout) findViewById(R.id.search_condition_publishdate_select_relative);
		publishDateBeginTextView = (TextView) findViewById(R.id.search_condition_publishdate_selec_begin);
		publishDateEndTextView = (TextView) findViewById(R.id.search_condition_publishdate_selec_end);
		accureSelect = (ImageView) findViewById(R.id.search_conditon_accure_ima);
		groupBy = (RelativeLayout) findViewById(R.id.search_condition_resulst_relative);
		goupByType = (TextView) findViewById(R.id.search_conditon_resulst_nub);
		bookSelectCount = (TextView) findViewById(R.id.search_conditon_bookselect_nub);
		commitButton = (Button) findViewById(R.id.search_adv_commit);
		// exists condition view
		secondLayout = (RelativeLayout)findViewById(R.id.searchConditionsec);
		thirdLayout = (RelativeLayout)findViewById(R.id.searchConditionthr);
		fourthLayout = (RelativeLayout)findViewById(R.id.searchConditionfou);
		fifthLayout = (RelativeLayout)findViewById(R.id.searchConditionfiv);
		
		deleteSec = (ImageView)findViewById(R.id.search_condition_delete_sec);
		deleteThr = (ImageView)findViewById(R.id.search_condition_delete_thr);
		deleteFou = (ImageView)findViewById(R.id.search_condition_delete_fou);
		deleteFiv = (ImageView)findViewById(R.id.search_condition_delete_fiv);
		
		selectFieldSec = (TextView)findViewById(R.id.searchFieldSelected_sec);
		selectFieldThr = (TextView)findViewById(R.id.searchFieldSelected_thr);
		selectFieldFou = (TextView)findViewById(R.id.searchFieldSelected_fou);
		selectFieldFiv = (TextView)findViewById(R.id.searchFieldSelected_fiv);
		
		querySec = (EditText)findViewById(R.id.search_query_edit_sec);
		queryThr = (EditText)findViewById(R.id.search_query_edit_thr);
		queryFou = (EditText)findViewById(R.id.search_query_edit_fou);
		queryFiv = (EditText)findViewById(R.id.search_query_edit_fiv);
		
		logic_and_sec = (TextView)findViewById(R.id.search_adv_and_sec);
		logic_or_sec = (TextView)findViewById(R.id.search_adv_or_sec);
		logic_not_sec = (TextView)findViewById(R.id.search_adv_not_sec);
		logic_and_thr = (TextView)findViewById(R.id.search_adv_and_thr);
		logic_or_thr = (TextView)findViewById(R.id.search_adv_or_thr);
		logic_not_thr = (TextView)findViewById(R.id.search_adv_not_thr);
		logic_and_fou = (TextView)findViewById(R.id.search_adv_and_fou);
		logic_or_fou = (TextView)findViewById(R.id.search_adv_or_fou);
		logic_not_fou = (TextView)findViewById(R.id.search_adv_not_fou);
		logic_and_fiv = (TextView)findViewById(R.id.search_adv_and_fiv);
		logic_or_fiv = (TextView)findViewById(R.id.search_adv_or_fiv);
		logic_not_fiv = (TextView)findViewById(R.id.search_adv_not_fiv);
		
		mBack.setOnClickListener(this);
		slectFieldTextView.setOnClickListener(this);
		addSearchCondition.setOnClickListener(this);
		bookSelect.setOnClickListener(this);
		publishDateSelect.setOnClickListener(this);
		publishDateBeginTextView.setOnClickListener(this);
		publishDateEndTextView.setOnClickListener(this);
		accureSelect.setOnClickListener(this);
		groupBy.setOnClickListener(this);
		commitButton.setOnClickListener(this);
		deleteSec.setOnClickListener(this);
		deleteThr.setOnClickListener(this);
		deleteFou.setOnClickListener(this);
		deleteFiv.setOnClickListener(this);
		logic_and_sec.setOnClickListener(this);
		logic_or_sec.setOnClickListener(this);
		logic_not_sec.setOnClickListener(this);
		logic_and_thr.setOnClickListener(this);
		logic_or_thr.setOnClickListener(this);
		logic_not_thr.setOnClickListener(this);
		logic_and_fou.setOnClickListener(this);
		logic_or_fou.setOnClickListener(this);
		logic_not_fou.setOnClickListener(this);
		logic_and_fiv.setOnClickListener(this);
		logic_or_fiv.setOnClickListener(this);
		logic_not_fiv.setOnClickListener(this);
		selectFieldSec.setOnClickListener(this);
		selectFieldThr.setOnClickListener(this);
		selectFieldFou.setOnClickListener(this);
		selectFieldFiv.setOnClickListener(this);
		
		/** default is not select */
		publishDateSelect.setImageDrawable(this.getResources().getDrawable(R.drawable.search_noselectleft));
		accureSelect.setImageDrawable(this.getResources().getDrawable(R.drawable.search_noselectleft));
		
	}
	
	/**
	 * Sets the defaults for a new search: one row, field "Title", no connectors, no dates, not
	 * exact, relevance order. Only if the intent carries a non-empty searchValue are these
	 * overwritten from the previous search's extras.
	 */
	private void initData(){
		mResources = this.getResources();
		isShowPublishDate = false;
		isAccure = false;
		// logicString holds one connector word per row after the first, comma-separated, and stays
		// empty while only one row exists.
		logicString = "";
		// conditionCount is the number of visible rows, from 1 to 5.
		conditionCount = 1;
		// field holds one field code per row, comma-separated and in row order.
		field = "Title";
		orderBy = "";
		/** get search condition from the intent */
		Intent intent = getIntent();
		String searchValue = intent.getStringExtra("searchValue");
		// Without a previous query the defaults above stand, and the screen starts with one empty
		// row.
		if(StringUtils.isNotEmpty(searchValue)){
			/** init search condition */
			field = intent.getStringExtra("searchPart");
			// Connectors arrive as digits and are turned back into words, so "0,1" becomes
			// "and,or". The replacements can't collide because none of the words contain a digit.
			// replace is called on the extra directly, so callers that pass searchValue must also
			// pass logicCause.
			logicString = intent.getStringExtra("logicCause").replace("1", "or").replace("0", "and").replace("2", "not");;
			String beginTime = intent.getStringExtra("beginTime");
			String endTime = intent.getStringExtra("endTime");
			isAccure = "accure".equals(intent.getStringExtra("accureType"))?true:false;
			orderBy = intent.getStringExtra("orderBy");
			orderUpAndDown = intent.getStringExtra("orderByUpAndDown");
			
			// Each "@_@" piece is one row's query, and field and logicString are split in parallel
			// with it. field must therefore have at least as many comma entries as there are
			// pieces. For example, "heart@_@lung" with field "Title,Creator" and logic "and"
			// restores two rows.
			String[] sp = searchValue.split("@_@");
			String[] feild_part = field.split(",");
			String[] logicSplit = logicString.split(",");
			// The row count follows the number of pieces, which is expected to be one to five
			// since only five rows exist.
			conditionCount = sp.length;
            for (int i = 0; i < sp.length; i++) {
                // Index 0, which is row one, falls through to the final else. Rows two to five are
                // made visible as they are filled, and reaching row five hides the add button, as
                // the add handler does.
                if (i + 1 == 2) {
                    secondLayout.setVisibility(View.VISIBLE);
                    querySec.setText(sp[i]);
                } else if (i + 1 == 3) {
                    thirdLayout.setVisibility(View.VISIBLE);
                    queryThr.setText(sp[i]);
                } else if (i + 1 == 4) {
                    fourthLayout.setVisibility(View.VISIBLE);
                    queryFou.setText(sp[i]);
                } else if (i + 1 == 5) {
                    fifthLayout.setVisibility(View.VISIBLE);
                    queryFiv.setText(sp[i]);
                    addSearchCondition.setVisibility(View.GONE);
                } else {
                	 queryEditText.setText(sp[i]);
                }
                
                setFieldText(feild_part[i], i+1);
                // logicSplit[i] is the connector into row i+2, and connector group i+1 is that
                // row's buttons, so a two-row search colors group 1 from logicSplit[0]. With one
                // row, logicString is empty and splits to one empty entry, which setLoigcBackColor
                // ignores.
                if(i<logicSplit.length){
                	setLoigcBackColor(logicSplit[i], i+1);
                }
            }
            // Only the three pairs written by showOrderBy are recognised; any other pair leaves
            // the sort label as laid out.
            if(StringUtils.isEmpty(orderBy)&&StringUtils.isEmpty(orderUpAndDown)){
            	goupByType.setText(mResources.getString(R.string.avds_relative));
            }else if("time".equals(orderBy)&&"minMax".equals(orderUpAndDown)){
            	goupByType.setText(mResources.getString(R.string.avds_timedown));
            }else if("time".equals(orderBy)&&"up".equals(orderUpAndDown)){
            	goupByType.setText(mResources.getString(R.string.avds_timeup));
            }
            if(isAccure){
            	accureSelect.setImageDrawable(this.getResources().getDrawable(R.drawable.adv_search_selectright));
            }else{
            	accureSelect.setImageDrawable(this.getResources().getDrawable(R.drawable.search_noselectleft));
            }
            // Dates arrive as "year-month-day" with 1-based, unpadded months, the form the commit
            // handler writes. For example, "2015-3-7" gives bYear 2015, bMonth 3 and bDay 7. A
            // non-empty value on either side turns the publish-date option on.
            if(StringUtils.isNotEmpty(beginTime)){
            	isShowPublishDate = true;
            	String[] bpd = beginTime.split("-");
            	bYear = Integer.valueOf(bpd[0]);
        		bMonth = Integer.valueOf(bpd[1]);
        		bDay = Integer.valueOf(bpd[2]);
        		publishDateBeginTextView.setText(bYear+mResources.getString(R.string.avds_year)+bMonth+mResources.getString(R.string.avds_month)+bDay+mResources.getString(R.string.avds_day));
            }else{
            	publishDateBeginTextView.setText("");
            }
            if(StringUtils.isNotEmpty(endTime)){
            	isShowPublishDate = true;
            	String[] bpd = endTime.split("-");
            	eYear = Integer.valueOf(bpd[0]);
        		eMonth = Integer.valueOf(bpd[1]);
        		eDay = Integer.valueOf(bpd[2]);
        		publishDateEndTextView.setText(eYear+mResources.getString(R.string.avds_year)+eMonth+mResources.getString(R.string.avds_month)+eDay+mResources.getString(R.string.avds_day));
            }else{
            	publishDateEndTextView.setText("");
            }
            
            // The date row is shown and its icon set only after both sides are read, so a single
            // restored date is enough to enable it.
            if(isShowPublishDate){
            	publishDateLayout.setVisibility(View.VISIBLE);
            	publishDateSelect.setImageDrawable(this.getResources().getDrawable(R.drawable.adv_search_selectright));
            }
		}
	}
	
	/**
	 * Single dispatcher for every clickable view bound in initView, switching on the view id.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		/** 检索项选择 */
		case R.id.searchFieldSelected:
			showFeild(1);
			break;
		/** 多条件时第二个选择项选择 */
		case R.id.searchFieldSelected_sec:
			showFeild(2);
			break;
		case R.id.searchFieldSelected_thr:
			showFeild(3);
			break;
		case R.id.searchFieldSelected_fou:
			showFeild(4);
			break;
		case R.id.searchFieldSelected_fiv:
			showFeild(5);
			break;
		/** 下拉选择器 */
		case R.id.search_condition_resulst_relative:
			showOrderBy();
			break;
		/**
		 * 图书选择
		 */
		case R.id.search_condition_bookselect_relative:
			// The book tree returns its choice through onActivityResult under
			// AvdSearchTreeActivity.REQUESTCODE.
			Intent intent = new Intent(AdvancedSearchActivity.this, AvdSearchTreeActivity.class);
			startActivityForResult(intent, AvdSearchTreeActivity.REQUESTCODE);
			break;
		/** 确定发布日期 */
		case R.id.search_condition_publishdate_selec_begin:
			showDateSelect("begin");
			break;
		case R.id.search_condition_publishdate_selec_end:
			showDateSelect("end");
			break;
		/** 选中出版时间检索 */
		case R.id.search_conditon_publishdate_ima:
			// Switching the option off also clears both labels and zeros all six date parts. A
			// later commit then sends empty dates, and reopening a picker starts from today.
			if (isShowPublishDate) {
				publishDateSelect.setImageDrawable(this.getResources().getDrawable(R.drawable.search_noselectleft));
				isShowPublishDate = false;
				publishDateBeginTextView.setText("");
				publishDateEndTextView.setText("");
				bYear = 0;
				bMonth = 0;
				bDay = 0;
				eYear = 0;
				eMonth = 0;
				eDay = 0;
				publishDateLayout.setVisibility(View.GONE);
			} else {
				publishDateLayout.setVisibility(View.VISIBLE);
				publishDateSelect.setImageDrawable(this.getResources().getDrawable(R.drawable.adv_search_selectright));
				isShowPublishDate = true;
			}
			break;
		/** 新加条件 */
		case R.id.searchCondition_add:
			// Adds the next row. Count 2 sets logicString to "and", replacing the empty string;
			// later counts append ",and". Every add appends ",Title" to field, so a third row
			// gives "and,and" and "Title,Title,Title" if nothing else changed. At count 5 the add
			// button hides, which keeps this path from going past five rows.
			conditionCount+=1;
			if(conditionCount == 2){
				secondLayout.setVisibility(View.VISIBLE);
				logicString = "and";
			}else if(conditionCount == 3){
				thirdLayout.setVisibility(View.VISIBLE);
			}else if(conditionCount == 4){
				fourthLayout.setVisibility(View.VISIBLE);
			}else if(conditionCount == 5){
				fifthLayout.setVisibility(View.VISIBLE);
				addSearchCondition.setVisibility(View.GONE);
			}
			if(conditionCount!=2){
				logicString += ",and";
			}
			field += ",Title";
			break;
		/** 删除条件 */
		case R.id.search_condition_delete_sec:
			deleteCondition(2);
			break;
		case R.id.search_condition_delete_thr:
			deleteCondition(3);
			break;
		case R.id.search_condition_delete_fou:
			deleteCondition(4);
			break;
		case R.id.search_condition_delete_fiv:
			deleteCondition(5);
			break;
		/** 精确检索 */
		case R.id.search_conditon_accure_ima:
			if(isAccure){
				isAccure = false;
				accureSelect.setImageDrawable(this.getResources().getDrawable(R.drawable.search_noselectleft));
			}else{
				isAccure = true;
				accureSelect.setImageDrawable(this.getResources().getDrawable(R.drawable.adv_search_selectright));
			}
			break;
		/** 逻辑关系选择 */
		case R.id.search_adv_and_sec:
			setLogicCondition("and", 1);
			break;
		case R.id.search_adv_or_sec:
			setLogicCondition("or", 1);
			break;
		case R.id.search_adv_not_sec:
			setLogicCondition("not", 1);
			break;
		case R.id.search_adv_and_thr:
			setLogicCondition("and", 2);
			break;
		case R.id.search_adv_or_thr:
			setLogicCondition("or", 2);
			break;
		case R.id.search_adv_not_thr:
			setLogicCondition("not", 2);
			break;
		case R.id.search_adv_and_fou:
			setLogicCondition("and", 3);
			break;
		case R.id.search_adv_or_fou:
			setLogicCondition("or", 3);
			break;
		case R.id.search_adv_not_fou:
			setLogicCondition("not", 3);
			break;
		case R.id.search_adv_and_fiv:
			setLogicCondition("and", 4);
			break;
		case R.id.search_adv_or_fiv:
			setLogicCondition("or", 4);
			break;
		case R.id.search_adv_not_fiv:
			setLogicCondition("not", 4);
			break;
		/** search */
		case R.id.search_adv_commit:
			// A logged-out user is sent to LoginActivity and no search is built; the inputs stay
			// as they are.
			if(!AppContext.isLogin){
				startActivity(new Intent(AdvancedSearchActivity.this,LoginActivity.class));
				break;
			}
			String searchValue = "";
			String sValue1 = queryEditText.getText().toString().trim();
			String sValue2 = querySec.getText().toString().trim();
			String sValue3 = queryThr.getText().toString().trim();
			String sValue4 = queryFou.getText().toString().trim();
			String sValue5 = queryFiv.getText().toString().trim();
			// Only the first conditionCount rows are read. The first empty one shows its own toast
			// and returns before anything is sent. Values are trimmed, so a row of spaces counts
			// as empty.
			for (int i = 0; i < conditionCount; i++) {
                if (i + 1 == 1) {
                    if (StringUtils.isEmpty(sValue1)) {
                        Toast.makeText(AdvancedSearchActivity.this, mResources.getString(R.string.avds_search1), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    searchValue += sValue1 + "@_@";
                } else if (i + 1 == 2) {
                	if (StringUtils.isEmpty(sValue2)) {
                        Toast.makeText(AdvancedSearchActivity.this, mResources.getString(R.string.avds_search2), Toast.LENGTH_SHORT).show();
                        return;
                    }
                	searchValue += sValue2 + "@_@";
                } else if (i + 1 == 3) {
                	if (StringUtils.isEmpty(sValue3)) {
                        Toast.makeText(AdvancedSearchActivity.this, mResources.getString(R.string.avds_search3), Toast.LENGTH_SHORT).show();
                        return;
                    }
                	searchValue += sValue3 + "@_@";
                } else if (i + 1 == 4) {
                	if (StringUtils.isEmpty(sValue4)) {
                        Toast.makeText(AdvancedSearchActivity.this, mResources.getString(R.string.avds_search4), Toast.LENGTH_SHORT).show();
                        return;
                    }
                	searchValue += sValue4 + "@_@";
                } else if (i + 1 == 5) {
                	if (StringUtils.isEmpty(sValue5)) {
                        Toast.makeText(AdvancedSearchActivity.this, mResources.getString(R.string.avds_search5), Toast.LENGTH_SHORT).show();
                        return;
                    }
                	searchValue += sValue5 + "@_@";
                } 
			}
			// Every piece was followed by "@_@", so the last three characters are cut: "a@_@b@_@"
			// becomes "a@_@b".
			if(searchValue.endsWith("@_@")){
				searchValue = searchValue.substring(0,searchValue.length()-3);
			}
			// The range check runs only when both years are set, comparing year, then month, then
			// day. A begin date later than the end date shows a toast and leaves the switch via
			// break; equal dates pass.
			if(isShowPublishDate&&(bYear!=0)&&(eYear!=0)){
				if(bYear>eYear){
					Toast.makeText(AdvancedSearchActivity.this, mResources.getString(R.string.avds_starttime), Toast.LENGTH_SHORT).show();
					break;
				}else if(bYear==eYear){
					if(bMonth>eMonth){
						Toast.makeText(AdvancedSearchActivity.this, mResources.getString(R.string.avds_starttime), Toast.LENGTH_SHORT).show();
						break;
					}else if(bMonth==eMonth){
						if(bDay>eDay){
							Toast.makeText(AdvancedSearchActivity.this, mResources.getString(R.string.avds_starttime), Toast.LENGTH_SHORT).show();
							break;
						}
					}
				}
				
			}
			Intent commitIntent = new Intent(AdvancedSearchActivity.this, SearchResultListActivity.class);
			commitIntent.putExtra("searchValue", searchValue);
			commitIntent.putExtra("searchPart", field);
			// Words are encoded back to digits, so "and,or,not" becomes "0,1,2". "and" is replaced
			// first, and none of the later patterns occur inside the digits or the remaining
			// words.
			if(StringUtils.isNotEmpty(logicString)){
				commitIntent.putExtra("logicCause", logicString.replace("and", "0").replace("or", "1").replace("not", "2"));
			}else{
				commitIntent.putExtra("logicCause", "");
			}
			// Dates go out with unpadded 1-based months, as initData parses them. If the option is
			// on but a side was never picked, that side is sent as "0-0-0".
			if(isShowPublishDate){
				commitIntent.putExtra("beginTime", bYear+"-"+bMonth+"-"+bDay);
				commitIntent.putExtra("endTime", eYear+"-"+eMonth+"-"+eDay);
			}else{
				commitIntent.putExtra("beginTime","");
				commitIntent.putExtra("endTime", "");
			}
			if(isAccure){
				commitIntent.putExtra("accureType", "accure");
			}else{
				commitIntent.putExtra("accureType", "normal");
			}
			// The collection extra is fixed for this screen. orderBy and orderByUpAndDown are
			// passed as they stand, including null for the direction if nothing has set it.
			commitIntent.putExtra("chinaOrMedical", "WestMedBook");
			commitIntent.putExtra("orderByUpAndDown", orderUpAndDown);
			commitIntent.putExtra("orderBy", orderBy);
			startActivity(commitIntent);
			break;
		case R.id.back_home_btn:
			this.finish();
			break;
		}
	}

	/** logic condition back color changed */
	private void setLoigcBackColor(String logicColor,int number){
		// the selected condition gets the head color, the others white
		if(1 == number){
			// number picks the connector group, from 1 for row two's buttons to 4 for row five's.
			// logicColor picks the button drawn in the head color, and the other two are set
			// white. An unknown word or number changes nothing.
			if("and".equals(logicColor)){
				logic_and_sec.setBackgroundColor(getResources().getColor(R.color.head));
				logic_or_sec.setBackgroundColor(getResources().getColor(R.color.white));
				logic_not_sec.setBackgroundColor(getResources().getColor(R.color.white));
			}else if("or".equals(logicColor)){
				logic_and_sec.setBackgroundColor(getResources().getColor(R.color.white));
				logic_or_sec.setBackgroundColor(getResources().getColor(R.color.head));
				logic_not_sec.setBackgroundColor(getResources().getColor(R.color.white));
			}else if("not".equals(logicColor)){
				logic_and_sec.setBackgroundColor(getResources().getColor(R.color.white));
				logic_or_sec.setBackgroundColor(getResources().getColor(R.color.white));
				logic_not_sec.setBackgroundColor(getResources().getColor(R.color.head));
			}
		}else if(2 == number){
			if("and".equals(logicColor)){
				logic_and_thr.setBackgroundColor(getResources().getColor(R.color.head));
				logic_or_thr.setBackgroundColor(getResources().getColor(R.color.white));
				logic_not_thr.setBackgroundColor(getResources().getColor(R.color.white));
			}else if("or".equals(logicColor)){
				logic_and_thr.setBackgroundColor(getResources().getColor(R.color.white));
				logic_or_thr.setBackgroundColor(getResources().getColor(R.color.head));
				logic_not_thr.setBackgroundColor(getResources().getColor(R.color.white));
			}else if("not".equals(logicColor)){
				logic_and_thr.setBackgroundColor(getResources().getColor(R.color.white));
				logic_or_thr.setBackgroundColor(getResources().getColor(R.color.white));
				logic_not_thr.setBackgroundColor(getResources().getColor(R.color.head));
			}			
		}else if(3 == number){
			if("and".equals(logicColor)){
				logic_and_fou.setBackgroundColor(getResources().getColor(R.color.head));
				logic_or_fou.setBackgroundColor(getResources().getColor(R.color.white));
				logic_not_fou.setBackgroundColor(getResources().getColor(R.color.white));
			}else if("or".equals(logicColor)){
				logic_and_fou.setBackgroundColor(getResources().getColor(R.color.white));
				logic_or_fou.setBackgroundColor(getResources().getColor(R.color.head));
				logic_not_fou.setBackgroundColor(getResources().getColor(R.color.white));
			}else if("not".equals(logicColor)){
				logic_and_fou.setBackgroundColor(getResources().getColor(R.color.white));
				logic_or_fou.setBackgroundColor(getResources().getColor(R.color.white));
				logic_not_fou.setBackgroundColor(getResources().getColor(R.color.head));
			}
		}else if(4 == number){
			if("and".equals(logicColor)){
				logic_and_fiv.setBackgroundColor(getResources().getColor(R.color.head));
				logic_or_fiv.setBackgroundColor(getResources().getColor(R.color.white));
				logic_not_fiv.setBackgroundColor(getResources().getColor(R.color.white));
			}else if("or".equals(logicColor)){
				logic_and_fiv.setBackgroundColor(getResources().getColor(R.color.white));
				logic_or_fiv.setBackgroundColor(getResources().getColor(R.color.head));
				logic_not_fiv.setBackgroundColor(getResources().getColor(R.color.white));
			}else if("not".equals(logicColor)){
				logic_and_fiv.setBackgroundColor(getResources().getColor(R.color.white));
				logic_or_fiv.setBackgroundColor(getResources().getColor(R.color.white));
				logic_not_fiv.setBackgroundColor(getResources().getColor(R.color.head));
			}
		}
	}
	
	/** 选择逻辑关系 */
	private void setLogicCondition(String logicColor,int number){
		// Recolors first, then rewrites entry number-1 of logicString and re-joins it with commas.
		// For example, "and,and,and" with "or" on number 2 becomes "and,or,and". If number is past
		// the last entry, the string is rebuilt unchanged. With a single row, the whole string
		// becomes the one word.
		this.setLoigcBackColor(logicColor, number);
		if(conditionCount > 1){
			// and,or,and,and
			String[] logicSplit = this.logicString.split(",");
			for(int i=0;i<logicSplit.length;i++){
				if((i+1)==number){
					logicSplit[i] = logicColor;
					break;
				}
			}
			logicString = "";
			for(int i=0;i<logicSplit.length;i++){
				String string = logicSplit[i];
				if(i == logicSplit.length - 1){
					logicString += string;
				}else{
					logicString += string + ",";
				}
			}
		}else{
			logicString = logicColor;
		}
	}
	
	/** 删除条件 */
	private void deleteCondition(int condi){
		// Removes row condi (2 to 5) by moving the query texts and connectors of the rows below it
		// up by one, then hiding the last visible row so the rows stay contiguous. The count is
		// decremented first, so conditionCount+1 below is the count before the delete. The add
		// button comes back because fewer than five rows remain.
		conditionCount -= 1;
		if(conditionCount < 5){
			addSearchCondition.setVisibility(View.VISIBLE);
		}
		if(condi == 2){
			// and,or,and,and
			String[] logicArray = logicString.split(",");
			// The branch depends on the last visible row. With three rows, row three moves up;
			// with four or five rows, every later row moves up. With only two rows none applies,
			// and the row is simply hidden below.
			if(thirdLayout.getVisibility() == View.VISIBLE && fourthLayout.getVisibility() == View.GONE){
				querySec.setText(queryThr.getText());
				queryThr.setText("");
				// With three rows the connector list is two entries long; dropping row two leaves
				// the second entry as the only connector, now shown on group 1.
				logicString = logicArray[1];
				this.setLoigcBackColor(logicArray[1], 1);
				logic_and_thr.setBackgroundColor(getResources().getColor(R.color.head));
			}else if(fourthLayout.getVisibility() == View.VISIBLE && fifthLayout.getVisibility() == View.GONE){
				querySec.setText(queryThr.getText());
				queryThr.setText(queryFou.getText());
				queryFou.setText("");
				logicString = "";
				// Drops entry 0, re-joins the rest and colors each kept entry one group higher.
				// For example, "and,or,not" becomes "or,not", with group 1 on or and group 2 on
				// not. Group 3 is reset to and for the row about to be hidden.
				for(int i=0;i<logicArray.length;i++){
					if(i==0){
						continue;
					}else if(i==logicArray.length-1){
						logicString += logicArray[i];
					}else{
						logicString += logicArray[i] + ",";
					}
					this.setLoigcBackColor(logicArray[i], i);
				}
				this.setLoigcBackColor("and", 3);
			}else if(fifthLayout.getVisibility() == View.VISIBLE){
				querySec.setText(queryThr.getText());
				queryThr.setText(queryFou.getText());
				queryFou.setText(queryFiv.getText());
				logicString = "";
				for(int i=0;i<logicArray.length;i++){
					if(i==0){
						continue;
					}else if(i==logicArray.length-1){
						logicString += logicArray[i];
					}else{
						logicString += logicArray[i] + ",";
					}
					this.setLoigcBackColor(logicArray[i], i);
				}
				this.setLoigcBackColor("and", 4);
				queryFiv.setText("");
			}
		}else if(condi == 3){
			String[] logicArray = logicString.split(",");
			// Keeps the connector into row two and drops the one into row three. With four rows
			// "and,or,not" becomes "and,not"; with five rows "and,or,not,and" becomes
			// "and,not,and". With three rows only the first entry remains.
			logicString = logicArray[0];
			if(fourthLayout.getVisibility() == View.VISIBLE && fifthLayout.getVisibility() == View.GONE){
				queryThr.setText(queryFou.getText());
				queryFou.setText("");
				logicString = logicString + "," + logicArray[2];
				this.setLoigcBackColor(logicArray[2], 2);
				this.setLoigcBackColor("and", 3);
			}else if(fifthLayout.getVisibility() == View.VISIBLE){
				queryThr.setText(queryFou.getText());
				queryFou.setText(queryFiv.getText());
				queryFiv.setText("");
				for(int i=0;i<logicArray.length;i++){
					if(i == 0 || i == 1){
						continue;
					}
					logicString = logicString + "," + logicArray[i];
					this.setLoigcBackColor(logicArray[i], i);
				}
				this.setLoigcBackColor("and", 4);
			}
		}else if(condi == 4){
			String[] logicArray = logicString.split(",");
			// Keeps the first two connectors. With five rows the one into row five is appended, so
			// "and,or,not,or" becomes "and,or,or".
			logicString = logicArray[0] + "," + logicArray[1];
			if(fifthLayout.getVisibility() == View.VISIBLE){
				queryFou.setText(queryFiv.getText());
				queryFiv.setText("");
				logicString = logicString + "," + logicArray[3];
				this.setLoigcBackColor("and", 4);
			}
		}else if(condi == 5){
			// Row five is always the last row, so it is cleared and only the first three
			// connectors are kept.
			queryFiv.setText("");
			String[] logicArray = logicString.split(",");
			String[] feildArray = field.split(",");
			logicString = logicArray[0] + "," + logicArray[1]+","+logicArray[2];
			this.setLoigcBackColor("and", 4);
		}
		/** hide the view */
		if(conditionCount+1 == 5){
			fifthLayout.setVisibility(View.GONE);
			this.setLoigcBackColor("and", 4);
		}else if(conditionCount+1 == 4){
			fourthLayout.setVisibility(View.GONE);
			this.setLoigcBackColor("and", 3);
		}else if(conditionCount+1 == 3){
			thirdLayout.setVisibility(View.GONE);
			this.setLoigcBackColor("and", 2);
		}else if(conditionCount+1 == 2){
			secondLayout.setVisibility(View.GONE);
			this.setLoigcBackColor("and", 1);
		}
		/** 重新排列检索项 */
		String[] feildArray = field.split(",");
		field = "";
		for(int i=0;i<feildArray.length;i++){
			if(i+1!=condi){
				field += feildArray[i] + ",";
			}
		}
		if(field.endsWith(",")){
			field = field.substring(0, field.length()-1);
		}
		String[] newFeild = field.split(",");
		for(int i=0;i<newFeild.length;i++){
			this.setFieldText(newFeild[i], i+1);
		}
		for(int i=0;i<5-newFeild.length;i++){
			this.setFieldText("Title", 5-i);
		}
		// Prints the new connector list to standard output.
		System.out.println(logicString);
	}
	
	/** 检索项选择 */
	private void showFeild(final int row) {
		// Opens the field picker for one row. Each of the six items writes its fixed field code
		// into entry row-1 of field, re-joins the list and updates that row's label. For example,
		// field "Title,Title" with row 2 and the Creator item gives "Title,Creator". If field has
		// fewer entries than row, the string is rebuilt unchanged and only the label changes.
		final Dialog fieldDialog = ActivityUtils.structDialog(this, R.layout.dialog_search_select, R.style.alertdialog_style_one, 0, null);
		TextView item1 = (TextView) fieldDialog.findViewById(R.id.search_popo1);
		TextView item2 = (TextView) fieldDialog.findViewById(R.id.search_popo2);
		TextView item3 = (TextView) fieldDialog.findViewById(R.id.search_popo3);
		TextView item4 = (TextView) fieldDialog.findViewById(R.id.search_popo4);
		TextView item5 = (TextView) fieldDialog.findViewById(R.id.search_popo5);
		TextView item6 = (TextView) fieldDialog.findViewById(R.id.search_popo6);
		item1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String[] feildArray = field.split(",");
				field = "";
				for(int i=0;i<feildArray.length;i++){
					if(i != row-1){
						field += feildArray[i] + ",";
					}else{
						field += "Title" + ",";
					}
				}
				if(field.endsWith(",")){
					field = field.substring(0, field.length()-1);
				}
				setFieldText("Title", row);
				fieldDialog.dismiss();
			}
		});
		item2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String[] feildArray = field.split(",");
				field = "";
				for(int i=0;i<feildArray.length;i++){
					if(i != row-1){
						field += feildArray[i] + ",";
					}else{
						field += "keyWords" + ",";
					}
				}
				if(field.endsWith(",")){
					field = field.substring(0, field.length()-1);
				}
				setFieldText("keyWords", row);
				fieldDialog.dismiss();
			}
		});
		item3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String[] feildArray = field.split(",");
				field = "";
				for(int i=0;i<feildArray.length;i++){
					if(i != row-1){
						field += feildArray[i] + ",";
					}else{
						field += "MainTitle" + ",";
					}
				}
				if(field.endsWith(",")){
					field = field.substring(0, field.length()-1);
				}
				setFieldText("MainTitle", row);
				fieldDialog.dismiss();
			}
		});
		item4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String[] feildArray = field.split(",");
				field = "";
				for(int i=0;i<feildArray.length;i++){
					if(i != row-1){
						field += feildArray[i] + ",";
					}else{
						field += "ContentText" + ",";
					}
				}
				if(field.endsWith(",")){
					field = field.substring(0, field.length()-1);
				}
				setFieldText("ContentText", row);
				fieldDialog.dismiss();
			}
		});
		item5.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String[] feildArray = field.split(",");
				field = "";
				for(int i=0;i<feildArray.length;i++){
					if(i != row-1){
						field += feildArray[i] + ",";
					}else{
						field += "Creator" + ",";
					}
				}
				if(field.endsWith(",")){
					field = field.substring(0, field.length()-1);
				}
				setFieldText("Creator", row);
				fieldDialog.dismiss();
			}
		});
		item6.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String[] feildArray = field.split(",");
				field = "";
				for(int i=0;i<feildArray.length;i++){
					if(i != row-1){
						field += feildArray[i] + ",";
					}else{
						field += "Contributor" + ",";
					}
				}
				if(field.endsWith(",")){
					field = field.substring(0, field.length()-1);
				}
				setFieldText("Contributor", row);
				fieldDialog.dismiss();
			}
		});
	}
	
	/**
	 * Maps a field code to its label resource and writes it into the label of row 1 to 5. An
	 * unknown code or row leaves every label as it was. The codes are the same six that showFeild
	 * writes into field.
	 */
	private void setFieldText(String fieldText,int row){
		if("Title".equals(fieldText)){
			if(1 == row){
				slectFieldTextView.setText(mResources.getString(R.string.avds_title));
			}else if(2 == row){
				selectFieldSec.setText(mResources.getString(R.string.avds_title));
			}else if(3 == row){
				selectFieldThr.setText(mResources.getString(R.string.avds_title));
			}else if(4 == row){
				selectFieldFou.setText(mResources.getString(R.string.avds_title));
			}else if(5 == row){
				selectFieldFiv.setText(mResources.getString(R.string.avds_title));
			}
		}else if("keyWords".equals(fieldText)){
			if(1 == row){
				slectFieldTextView.setText(mResources.getString(R.string.avds_keyword));
			}else if(2 == row){
				selectFieldSec.setText(mResources.getString(R.string.avds_keyword));
			}else if(3 == row){
				selectFieldThr.setText(mResources.getString(R.string.avds_keyword));
			}else if(4 == row){
				selectFieldFou.setText(mResources.getString(R.string.avds_keyword));
			}else if(5 == row){
				selectFieldFiv.setText(mResources.getString(R.string.avds_keyword));
			}
		}else if("MainTitle".equals(fieldText)){
			if(1 == row){
				slectFieldTextView.setText(mResources.getString(R.string.avds_bookname));
			}else if(2 == row){
				selectFieldSec.setText(mResources.getString(R.string.avds_bookname));
			}else if(3 == row){
				selectFieldThr.setText(mResources.getString(R.string.avds_bookname));
			}else if(4 == row){
				selectFieldFou.setText(mResources.getString(R.string.avds_bookname));
			}else if(5 == row){
				selectFieldFiv.setText(mResources.getString(R.string.avds_bookname));
			}
		}else if("ContentText".equals(fieldText)){
			if(1 == row){
				slectFieldTextView.setText(mResources.getString(R.string.avds_content));
			}else if(2 == row){
				selectFieldSec.setText(mResources.getString(R.string.avds_content));
			}else if(3 == row){
				selectFieldThr.setText(mResources.getString(R.string.avds_content));
			}else if(4 == row){
				selectFieldFou.setText(mResources.getString(R.string.avds_content));
			}else if(5 == row){
				selectFieldFiv.setText(mResources.getString(R.string.avds_content));
			}
		}else if("Creator".equals(fieldText)){
			if(1 == row){
				slectFieldTextView.setText(mResources.getString(R.string.avds_creator));
			}else if(2 == row){
				selectFieldSec.setText(mResources.getString(R.string.avds_creator));
			}else if(3 == row){
				selectFieldThr.setText(mResources.getString(R.string.avds_creator));
			}else if(4 == row){
				selectFieldFou.setText(mResources.getString(R.string.avds_creator));
			}else if(5 == row){
				selectFieldFiv.setText(mResources.getString(R.string.avds_creator));
			}
		}else if("Contributor".equals(fieldText)){
			if(1 == row){
				slectFieldTextView.setText(mResources.getString(R.string.avds_contributor));
			}else if(2 == row){
				selectFieldSec.setText(mResources.getString(R.string.avds_contributor));
			}else if(3 == row){
				selectFieldThr.setText(mResources.getString(R.string.avds_contributor));
			}else if(4 == row){
				selectFieldFou.setText(mResources.getString(R.string.avds_contributor));
			}else if(5 == row){
				selectFieldFiv.setText(mResources.getString(R.string.avds_contributor));
			}
		}
	}
	
	/**
	 * Records which side is being edited in dateType, because both dialogs share mDateSetListener.
	 * If any part of that side is zero, the parts are set to today's date at once, before the user
	 * confirms, and the dialog opens on that date.
	 */
	private void showDateSelect(String select) {
		DatePickerDialog dateDialog = null;
		Calendar c = Calendar.getInstance();
		if("begin".equals(select)){
			dateType = "begin";
			if(bYear == 0||bMonth == 0||bDay == 0){
				bYear = c.get(Calendar.YEAR);
				bMonth = c.get(Calendar.MONTH) + 1;
				bDay = c.get(Calendar.DATE);
			}
			// stored months are 1-based, the picker expects 0-based
			dateDialog = new DatePickerDialog(this, mDateSetListener, bYear, bMonth - 1, bDay);
		}else{
			dateType = "end";
			if(eYear == 0||eMonth == 0||eDay == 0){
				eYear = c.get(Calendar.YEAR);
				eMonth = c.get(Calendar.MONTH) + 1;
				eDay = c.get(Calendar.DATE);
			}
			dateDialog = new DatePickerDialog(this, mDateSetListener, eYear, eMonth - 1, eDay);
		}
		dateDialog.show();
	}
	
	/**
	 * Writes the picked date into the side named by dateType and shows it on that side's label.
	 * The picker's 0-based month becomes the stored 1-based one, so March arrives as 2 and is kept
	 * as 3.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			/** get publish date value */
			if("begin".equals(dateType)){
				bYear = year;
				bMonth = monthOfYear + 1;
				bDay = dayOfMonth;
				publishDateBeginTextView.setText(bYear + mResources.getString(R.string.avds_year) + bMonth + mResources.getString(R.string.avds_month) + bDay + mResources.getString(R.string.avds_day));
			}else{
				eYear = year;
				eMonth = monthOfYear + 1;
				eDay = dayOfMonth;
				publishDateEndTextView.setText(eYear + mResources.getString(R.string.avds_year) + eMonth + mResources.getString(R.string.avds_month) + eDay + mResources.getString(R.string.avds_day));
			}
		}
	};
	
	/** 排序方式选择 */
	private void showOrderBy() {
		// Highlights the current sort choice, then lets one of three items set the
		// orderBy/orderUpAndDown pair and the label: empty/empty for relevance, "time"/"up", and
		// "time"/"minMax". The third item is highlighted for any non-empty orderBy whose direction
		// isn't "up".
		final Dialog book_resultDialog = ActivityUtils.structDialog(AdvancedSearchActivity.this, R.layout.dialog_search_orderby_select, R.style.alertdialog_style_one, 0, null);
		TextView item1 = (TextView) book_resultDialog.findViewById(R.id.search_popo1);
		TextView item2 = (TextView) book_resultDialog.findViewById(R.id.search_popo2);
		TextView item3 = (TextView) book_resultDialog.findViewById(R.id.search_popo3);
		if(StringUtils.isEmpty(orderBy)){
			item1.setBackgroundColor(getResources().getColor(R.color.head));
			item2.setBackgroundColor(getResources().getColor(R.color.white));
			item3.setBackgroundColor(getResources().getColor(R.color.white));
		}else if("up".equals(orderUpAndDown)){
			item1.setBackgroundColor(getResources().getColor(R.color.white));
			item2.setBackgroundColor(getResources().getColor(R.color.head));
			item3.setBackgroundColor(getResources().getColor(R.color.white));
		}else{
			item1.setBackgroundColor(getResources().getColor(R.color.white));
			item2.setBackgroundColor(getResources().getColor(R.color.white));
			item3.setBackgroundColor(getResources().getColor(R.color.head));
		}
		item1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				book_resultDialog.dismiss();
				orderBy = "";
				orderUpAndDown = "";
				goupByType.setText(mResources.getString(R.string.avds_relative));
			}
		});
		item2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				book_resultDialog.dismiss();
				orderBy = "time";
				orderUpAndDown = "up";
				goupByType.setText(mResources.getString(R.string.avds_timeup));
			}
		});
		item3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				book_resultDialog.dismiss();
				orderBy = "time";
				orderUpAndDown = "minMax";
				goupByType.setText(mResources.getString(R.string.avds_timedown));
			}
		});
	}
	
	/**
	 * Acts only when both the book tree's request code and its result code match. It reads the
	 * returned count, defaulting to 0, and shows it between two message strings.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == AvdSearchTreeActivity.REQUESTCODE && resultCode == AvdSearchTreeActivity.resultCode){
			DataList selectedData = (DataList)data.getSerializableExtra("data");
			int count = data.getIntExtra("count", 0);
			bookSelectCount.setText(getString(R.string.msg_tag39) + count + getString(R.string.msg_tag40));
		}
		
	}
	
	/**
	 * Umeng analytics session tracking; each onResume call here is paired with the onPause call
	 * below.
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	/**
	 * Closes the analytics session that onResume opened.
	 */
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
