/*
 * Fills an order form from string extras of the starting Intent: name, price, rebate, daycount,
 * amount and memo. The pay button only shows a short notice through ActivityUtils.showText. It
 * sends nothing and leaves the screen open, while the back button finishes the activity.
 */
package com.fenvoza.medical.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.fenvoza.android.widget.MarqueeTextView;
import com.fenvoza.medical.app.R;
import com.fenvoza.medical.app.utilty.ActivityUtils;

/**
 * Order screen for one goods item of the online store. There is no payment service, so the buy
 * button leaves the order unpaid and grants nothing.
 */
public class ShoppingBuyActivity extends Activity implements View.OnClickListener {

    private MarqueeTextView mHearText;
    private ImageButton mBack;
    private ImageButton mHearFuncation;
    private TextView mName;
    private TextView mPrice;
    private TextView mRebate;
    private TextView mDayCount;
    private TextView mAmount;
    private TextView mMemo;
    private Button mPay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_shoppingbuy);
        // initView must run first, because initData writes into the views it looks up.
        initView();
        initData();
    }

    private void initView() {
        mHearText = (MarqueeTextView) findViewById(R.id.another_main_head_center);
        mBack = (ImageButton) findViewById(R.id.back_home_btn);
        mHearFuncation = (ImageButton) findViewById(R.id.funcation_home_btn);
        // The header's function button has no role on this screen, so it is hidden.
        mHearFuncation.setVisibility(View.GONE);
        mName = (TextView) findViewById(R.id.name);
        mPrice = (TextView) findViewById(R.id.buyprice);
        mRebate = (TextView) findViewById(R.id.buydispay);
        mDayCount = (TextView) findViewById(R.id.buyreadday);
        mAmount = (TextView) findViewById(R.id.buymountspayable);
        mMemo = (TextView) findViewById(R.id.texttv);
        mPay = (Button) findViewById(R.id.pay_btn);

        mBack.setOnClickListener(this);
        mPay.setOnClickListener(this);
    }

    private void initData() {
        Intent intent = getIntent();
        mHearText.setText(getResources().getString(R.string.shoppingbuy));
        mName.setText(intent.getStringExtra("name"));
        // '¥' is a char appended after the value; a missing price extra shows as "null¥", because
        // string concatenation turns null into "null".
        mPrice.setText(intent.getStringExtra("price") + '¥');
        // Rebate, day count and memo are shown exactly as sent; setText with a null extra shows
        // empty text.
        mRebate.setText(intent.getStringExtra("rebate"));
        mDayCount.setText(intent.getStringExtra("daycount"));
        mAmount.setText(intent.getStringExtra("amount") + '¥');
        mMemo.setText(intent.getStringExtra("memo"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.back_home_btn:
            finish();
            break;
        case R.id.pay_btn:
            // Nothing is sent and the activity stays open; the user can only go back.
            ActivityUtils.showText(this, "暂不支持在线支付，订单未支付");
            break;
        default:
            break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This is paired with MobclickAgent.onPause, so the analytics library can time each visit.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
