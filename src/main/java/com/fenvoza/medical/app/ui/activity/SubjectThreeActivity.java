package com.fenvoza.medical.app.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvoza.common.data.DataRecord;
import com.fenvoza.common.util.StringUtils;
import com.fenvoza.medical.app.R;

/**
 * Knowledge-classification tree. It is BookClassifyTree (same extras, ClassCount filter, local
 * tree and layout), except that the journal trees of the Chinese-medicine library (resource type
 * ChinaMedBook, reached without "ischdoc", which only BookListActivity sends as true) open the
 * literature list instead of the book list.
 */
public class SubjectThreeActivity extends BookClassifyTree {

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Every other tree behaves exactly as in BookClassifyTree.
        if (!isLiterature()) {
            super.onItemClick(parent, view, position, id);
            return;
        }
        DataRecord dr = (DataRecord) parent.getAdapter().getItem(position);
        String codeID = dr.getString("code");
        // A node without a code shows a toast and opens nothing.
        if (StringUtils.isEmpty(codeID)) {
            Toast.makeText(this, R.string.code_fail, Toast.LENGTH_SHORT).show();
        } else {
            openLiterature(codeID);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bookCatalogTotalLayout && isLiterature()) {
            // The total row opens the literature list with an empty code.
            openLiterature("");
        } else {
            super.onClick(v);
        }
    }

    private boolean isLiterature() {
        Intent i = getIntent();
        // A missing ischdoc counts as false.
        return "ChinaMedBook".equals(i.getStringExtra("resourceType"))
                && !i.getBooleanExtra("ischdoc", false);
    }

    private void openLiterature(String code) {
        Intent i = getIntent();
        TextView title = (TextView) findViewById(R.id.another_main_head_center);
        Intent intent = new Intent(this, LiteratureListActivity.class);
        intent.putExtra("code", code);
        intent.putExtra("mResourceType", i.getStringExtra("resourceType"));
        // The incoming "code" extra is an int and is passed on as a string; if it is missing this
        // gives "-1". The outgoing "code" extra is the node's string code instead.
        intent.putExtra("mClassType", i.getIntExtra("code", -1) + "");
        // The list takes its title from this screen's header.
        intent.putExtra("title", title.getText().toString());
        intent.putExtra("Tag", true);
        startActivity(intent);
    }
}
