/*
 * Shows the layout_book_catalog layout; it loads no data and sets no listeners.
 */
package com.fenvoza.medical.app.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.fenvoza.medical.app.R;

public class CatalogActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.layout_book_catalog);
	}
}
