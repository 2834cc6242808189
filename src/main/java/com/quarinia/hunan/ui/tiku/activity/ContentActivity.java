/*
 * Displays the comments of one exam paper: start puts the paper id in the launch intent, and
 * onCreate reads it back to build a ContentModel whose view is added to the layout.
 */
package com.quarinia.hunan.ui.tiku.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarinia.hunan.R;
import com.quarinia.hunan.base.BaseFragmentActivity;
import com.quarinia.hunan.commenmodel.ContentModel;

public class ContentActivity extends BaseFragmentActivity {
    @BindView(R.id.contentLayout)
    LinearLayout contentLayout;

    private ContentModel contentModel;

    /**
     * The paper id travels as a string extra named "paperId", which initDate reads back.
     */
    public static void start(Context context, String paperId) {
        Intent intent = new Intent(context, ContentActivity.class);
        intent.putExtra("paperId", paperId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content);
        ButterKnife.bind(this);
        initDate();
    }

    private void initDate() {
        getTitleBar().setTitle("试题评论");
        String paperId = getIntent().getStringExtra("paperId");
        // Integer.parseInt throws NumberFormatException if the extra is absent or not numeric, so
        // callers of start must pass a numeric id.
        contentModel = new ContentModel(this, "exam", false, Integer.parseInt(paperId));
        contentLayout.addView(contentModel.getHolderView());
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onFragmentTrigger(int key, Bundle params) {

    }
}
