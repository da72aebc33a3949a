/*
 * Shows purchasable items from a DataList, one row per item, and hands a tapped item on to the
 * next screen. getView fills in the row's name, counts, full price (daycount × price, struck
 * through), paid amount and term, and picks one of three images from the row's position. Each
 * row's buy button keeps that position in a ShoppingBuyClick, which calls ShoppingBuy when tapped.
 * ShoppingBuy rereads the row and opens either the login screen, when AppContext.isLogin is false,
 * or the purchase screen with the row's fields as string extras. setData keeps the given list
 * itself, and addData inserts into that same list, so setData must come first.
 */
package com.fenvoza.medical.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvoza.common.data.DataList;
import com.fenvoza.common.data.DataRecord;
import com.fenvoza.medical.app.AppContext;
import com.fenvoza.medical.app.R;
import com.fenvoza.medical.app.ui.activity.LoginActivity;
import com.fenvoza.medical.app.ui.activity.ShoppingBuyActivity;

import java.text.DecimalFormat;

public class ShoppingListAdapter extends BaseAdapter {
	/**
	 * Stays null until setData runs; getCount treats null as empty, but getItem, getView and
	 * addData need setData to have been called.
	 */
	private DataList mDt;
	private Context context;
	/**
	 * Written only by ShoppingBuy; it holds the row of the last tapped buy button.
	 */
	DataRecord shoppingbuyRow;

	public ShoppingListAdapter(Context context) {
		this.context = context;
	}

	public void setData(DataList dt) {
		this.mDt = dt;
	}

	/**
	 * Inserts the new rows in their order onto the held list, then refreshes; an empty list only
	 * triggers the refresh.
	 */
	public void addData(DataList data) {
		for (int i = 0; i < data.getRowCount(); i++) {
			mDt.insertRow(data.getDataRow(i));
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mDt == null ? 0 : mDt.getRowCount();
	}

	@Override
	public DataRecord getItem(int position) {
		return mDt.getDataRow(position);
	}

	/**
	 * When the user is not logged in, no extras are added, so the login screen does not learn
	 * which item was chosen.
	 */
	private void ShoppingBuy(int position) {

		shoppingbuyRow = mDt.getDataRow(position);

		String goodsid = shoppingbuyRow.getString("goodsid");
		String price = shoppingbuyRow.getString("price");
		String name = shoppingbuyRow.getString("name");
		String rebate = shoppingbuyRow.getString("rebate");
		String daycount = shoppingbuyRow.getString("daycount");
		String memo = shoppingbuyRow.getString("memo");
		String amount = shoppingbuyRow.getString("amount");
		Intent intent = null;
		if (!AppContext.isLogin) {
			// The application context only names the target; the adapter's own context (the host
			// activity, from ShoppingFragment) starts it, so no FLAG_ACTIVITY_NEW_TASK is needed.
			intent = new Intent(context.getApplicationContext(),
					LoginActivity.class);

		} else {
			intent = new Intent(context.getApplicationContext(),
					ShoppingBuyActivity.class);
			intent.putExtra("goodsid", goodsid);
			intent.putExtra("price", price);
			intent.putExtra("name", name);
			intent.putExtra("rebate", rebate);
			intent.putExtra("daycount", daycount);
			intent.putExtra("amount", amount);
			intent.putExtra("memo", memo);
		}
		context.startActivity(intent);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final DataRecord row = mDt.getDataRow(position);
		ViewHolder holder;
		// Lookups run once per inflated view; the holder is stored as the tag so that recycled
		// views skip findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.item_shopping_list, null);
			holder.mitemshoppingIma = (ImageView) convertView
					.findViewById(R.id.itemShoppingImg);
			holder.mitemshoppingName = (TextView) convertView
					.findViewById(R.id.itemShoppingName);
			holder.mitemshoppingBook = (TextView) convertView
					.findViewById(R.id.itemShoppingBook);
			holder.mitemshoppingVideo = (TextView) convertView
					.findViewById(R.id.itemShoppingVideo);
			holder.mitemshoppingImage = (TextView) convertView
					.findViewById(R.id.itemShoppingImage);
			holder.mitemshoppingMoney = (TextView) convertView
					.findViewById(R.id.itemShoppingMoney);
			holder.mitemshoppingPay = (TextView) convertView
					.findViewById(R.id.itemShoppingPay);
			holder.mitemshoppingTerm = (TextView) convertView
					.findViewById(R.id.itemShoppingTerm);
			holder.mitemshoppingBuy = (Button) convertView
					.findViewById(R.id.itemShoppingBuy);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The pattern forces exactly two decimals and at least one integer digit, e.g. 2.5 gives
		// "2.50" and 0.5 gives "0.50".
		DecimalFormat df = new DecimalFormat("######0.00");
		// position % 3 rotates the image: positions 0, 3, 6 get the first, 1, 4 the second, and 2,
		// 5 the third; one branch always runs, so a recycled view never keeps an old image.
		if (position % 3 == 0) {
			holder.mitemshoppingIma
					.setImageResource(R.drawable.shoppinglist1);
		}
		if (position % 3 == 1) {
			holder.mitemshoppingIma
					.setImageResource(R.drawable.shoppinglist2);
		}
		if (position % 3 == 2) {
			holder.mitemshoppingIma
					.setImageResource(R.drawable.shoppinglist3);
		}
		holder.mitemshoppingName.setText(row.getString("name"));
		holder.mitemshoppingBook.setText(parent.getContext().getString(
				R.string.book_chart)
				+ ":"
				+ row.getString("bookcount")
				+ parent.getContext().getString(R.string.msg_tag30));

		holder.mitemshoppingVideo.setText(parent.getContext().getString(
				R.string.searchclassify10)
				+ ":"
				+ row.getString("videocount")
				+ parent.getContext().getString(R.string.msg_tag31));
		holder.mitemshoppingImage.setText(parent.getContext().getString(
				R.string.desc)
				+ ":"
				+ row.getString("imagecount")
				+ parent.getContext().getString(R.string.msg_tag32));
		// daycount must parse as an int and price as a double, or getView throws
		// NumberFormatException; e.g. "30" and "1.5" give 45.0, shown as "45.00".
		Double money = Integer.parseInt(row.getString("daycount"))
				* Double.parseDouble(row.getString("price"));
		holder.mitemshoppingMoney.setText(parent.getContext().getString(
				R.string.msg_tag27)
				+ ":" + '¥' + df.format(money));
		// The paid amount is shown as stored, with the yen sign after it rather than before it.
		holder.mitemshoppingPay.setText(row.getString("amount") + '¥');
		holder.mitemshoppingTerm.setText("("
				+ parent.getContext().getString(R.string.msg_tag28)
				+ row.getString("daycount")
				+ parent.getContext().getString(R.string.msg_tag29) + ")");
		// A new listener is set on every bind, so a recycled button acts on the position it now
		// shows.
		holder.mitemshoppingBuy.setOnClickListener(new ShoppingBuyClick(
				position));
		// setFlags replaces every paint flag with just strike-through and anti-aliasing, so the
		// full price is drawn crossed out on each bind.
		holder.mitemshoppingMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
		return convertView;
	}

	private class ViewHolder {
		ImageView mitemshoppingIma;
		TextView mitemshoppingName;
		TextView mitemshoppingBook;
		TextView mitemshoppingVideo;
		TextView mitemshoppingImage;
		TextView mitemshoppingMoney;
		TextView mitemshoppingPay;
		TextView mitemshoppingTerm;
		Button mitemshoppingBuy;
	}

	/**
	 * Keeps the position from bind time; the row itself is read only when the button is clicked.
	 */
	private class ShoppingBuyClick implements OnClickListener {
		private int position;

		public ShoppingBuyClick(int positon) {
			position = positon;
		}

		@Override
		public void onClick(View v) {
			ShoppingBuy(position);
		}
	}
}
