/*
 * Shows the images of one album in a grid and lets the user pick at most two, which are added to
 * the shared Bimp.selectedImages list. The image list comes from the "imagelist" extra. The
 * adapter gets mHandler and a count callback, and it keeps the chosen paths in its map. A handler
 * message 0 shows the two-image limit and message 1 triggers complete(). complete() copies the
 * chosen paths, sets RESULT_CANCELED and finishes, which also closes PhotoAlbumActivity.
 */
package com.fenvoza.medical.app.ui.activity;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.Toast;

import com.fenvoza.medical.app.R;
import com.fenvoza.medical.app.adapter.ImageGridAdapter;
import com.fenvoza.medical.app.utilty.album.AlbumHelper;
import com.fenvoza.medical.app.utilty.album.Bimp;
import com.fenvoza.medical.app.utilty.album.ImageItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class PicChooseActivity extends Activity {
	private GridView gridView;

	private ImageGridAdapter adapter;// 自定义的适配器
	private AlbumHelper helper;
	private Button btnComplete;
	private ImageButton ibBack;
	private List<ImageItem> dataList;
	public static final String EXTRA_IMAGE_LIST = "imagelist";
	private Handler mHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_image_grid);
		initHandler();// 下面有形式参数，所以要initHandler在initView之前
		initView();
		initListener();
	}

	private void initView() {
		helper = AlbumHelper.getHelper();
		helper.init(getApplicationContext());

		dataList = (List<ImageItem>) getIntent().getSerializableExtra(
				EXTRA_IMAGE_LIST);

		gridView = (GridView) findViewById(R.id.gv_image_grid);
		// A transparent selector removes the grid's default press highlight.
		gridView.setSelector(new ColorDrawable(0));
		adapter = new ImageGridAdapter(PicChooseActivity.this, dataList,
				mHandler);
		gridView.setAdapter(adapter);
		btnComplete = (Button) findViewById(R.id.btn_image_grid_complete);
		ibBack = (ImageButton) findViewById(R.id.ib_image_grid_back);
	}

	private void initListener() {
		ibBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// RESULT_FIRST_USER tells PhotoAlbumActivity to stay open, so the user can pick
				// another album.
				setResult(RESULT_FIRST_USER);
				finish();
			}
		});
		btnComplete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				complete();
			}
		});

		adapter.setTextCallback(new ImageGridAdapter.TextCallback() {
			@Override
			public void onListen(int count) {
				// The adapter reports the current selection count, e.g. 1 gives the label "完成(1)".
				btnComplete.setText("完成(" + count + ")");
			}
		});
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				// 通知适配器绑定数据
				adapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * The limit includes paths already in Bimp.selectedImages. For example, with one path already
	 * stored and three in the map, only the first map value is added, giving a size of 2. Paths
	 * are added without checking whether they are already in the list.
	 */
	private void complete() {
		ArrayList<String> list = new ArrayList<String>();
		// The adapter's map holds the paths of the images ticked in this grid.
		Collection<String> c = adapter.map.values();
		Iterator<String> it = c.iterator();
		for (; it.hasNext();) {
			list.add(it.next());
		}
		for (int i = 0; i < list.size(); i++) {
			// 只能选择两张
			if (Bimp.selectedImages.size() < 2) {
				Log.i("info", "选择图片：" + list.get(i));
				Bimp.selectedImages.add(list.get(i));
			}
		}
		Log.e("TAG", "size=:" + Bimp.selectedImages.size());
		// RESULT_CANCELED (0) is the code PhotoAlbumActivity answers by finishing, so both screens
		// close together.
		setResult(RESULT_CANCELED);
		finish();
	}

	private void initHandler() {
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// The adapter sends 0 when the user tries to exceed the limit and 1 to finish the
				// selection directly.
				switch (msg.what) {
				case 0:
					Toast.makeText(PicChooseActivity.this, "最多选择2张图片", 400).show();
					break;
				case 1:
					complete();
					break;
				}
			}
		};
	}
}
