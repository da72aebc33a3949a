/*
 * Lists the device's image albums (buckets) in a grid and opens PicChooseActivity for the album
 * the user taps. AlbumHelper is initialized with the application context before initView reads the
 * bucket list, and the adapter is built from that list afterwards. When the picker returns result
 * code 0 (RESULT_CANCELED), this screen closes as well, so a finished selection returns straight
 * to the screen that opened the albums.
 */
package com.fenvoza.medical.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;

import com.fenvoza.medical.app.R;
import com.fenvoza.medical.app.adapter.ImageBucketAdapter;
import com.fenvoza.medical.app.utilty.album.AlbumHelper;
import com.fenvoza.medical.app.utilty.album.ImageBucket;

import java.io.Serializable;
import java.util.List;

public class PhotoAlbumActivity extends Activity {
	private GridView gridView;
	private ImageBucketAdapter adapter;// 自定义的适配器
	private AlbumHelper helper;
	private List<ImageBucket> dataList;
	/**
	 * Placeholder bitmap decoded again on every onCreate; it is static, so it outlives this
	 * activity instance.
	 */
	public static Bitmap bimap;
	private ImageButton ibBack;
	public static final String EXTRA_IMAGE_LIST = "imagelist";
	/**
	 * Request code for the picker; onActivityResult ignores it and checks only resultCode.
	 */
	private static final int FLAG = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_image_bucket);
		helper = AlbumHelper.getHelper();
		// Must run before initView, which reads the bucket list from the helper.
		helper.init(getApplicationContext());

		initView();
		initListener();
		initData();
	}

	private void initView() {
		dataList = helper.getImagesBucketList(false);// 获取全部图片
		bimap = BitmapFactory.decodeResource(getResources(),
				R.drawable.icon_addpic_unfocused);
		gridView = (GridView) findViewById(R.id.grid_image_bucket_gridview);
		ibBack = (ImageButton) findViewById(R.id.ib_image_bucket_back);

	}

	private void initListener() {
		ibBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PhotoAlbumActivity.this.finish();
			}
		});
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				Intent intent = new Intent(PhotoAlbumActivity.this,
						PicChooseActivity.class);
				// Uses the same "imagelist" key that PicChooseActivity reads; the list is cast to
				// Serializable to fit into the Intent.
				intent.putExtra(EXTRA_IMAGE_LIST,
						(Serializable) dataList.get(position).imageList);
				startActivityForResult(intent, FLAG);
			}
		});
	}

	private void initData() {
		adapter = new ImageBucketAdapter(PhotoAlbumActivity.this, dataList);
		gridView.setAdapter(adapter);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The picker returns 0 after complete(), and the system back key also returns 0, so both
		// close this screen. The picker's own back button returns RESULT_FIRST_USER (1), which
		// matches default and keeps the album list open.
		switch (resultCode) {
		case 0:
			// 结束整个activity
			PhotoAlbumActivity.this.finish();
			break;

		default:
			break;
		}
	}
}
