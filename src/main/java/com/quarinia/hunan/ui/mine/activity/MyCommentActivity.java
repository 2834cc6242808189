/*
 * Shows the member's course comments. The list view is supplied by a CommentModel placed inside
 * contentLayout. On every resume a new model is built, its holder view replaces the previous one,
 * and it is asked to load the MyCourseCommentList address for tab index positionTab.
 */
package com.quarinia.hunan.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarinia.hunan.R;
import com.quarinia.hunan.base.BaseFragmentActivity;
import com.quarinia.hunan.constants.IAdress;
import com.quarinia.hunan.ui.mine.model.CommentModel;

public class MyCommentActivity extends BaseFragmentActivity implements View.OnClickListener {

    @BindView(R.id.contentLayout)
    LinearLayout contentLayout;


    /**
     * Only read in checkDate and never changed here, so every request uses tab 0.
     */
    private int positionTab = 0;

    private CommentModel commentModel;

    public static void start(Context context) {
        Intent intent = new Intent(context, MyCommentActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_comment);

        ButterKnife.bind(this);

        initView();

    }

    @Override
    public void onFragmentTrigger(int type, Bundle args) {
    }

    private void initView() {
        getTitleBar().setTitle(getString(R.string.my_comment));
    }

    @Override
    public void onResume() {
        super.onResume();

        initData();

    }

    /**
     * Runs on every resume and builds a new CommentModel, whose view replaces the earlier one.
     */
    private void initData() {
        commentModel = new CommentModel(context, IAdress.MyCourseCommentList, false, 1);
        // Clearing the layout first keeps exactly one model view on screen, even after many
        // resumes.
        contentLayout.removeAllViews();
        contentLayout.addView(commentModel.getHolderView());
        // The list is requested only after the holder view is in the layout.
        checkDate();
    }

    private void checkDate() {
        commentModel.getContentList(IAdress.MyCourseCommentList, positionTab);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }
}
