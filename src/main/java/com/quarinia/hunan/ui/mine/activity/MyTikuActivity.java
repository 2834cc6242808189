/*
 * Shows the user's question banks by embedding the view of a StudyModel built for IAdress.myExams.
 * The page is built in onResume rather than onCreate, so it is rebuilt each time the screen comes
 * back to the foreground.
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
import com.quarinia.hunan.ui.study.model.StudyModel;

/***
 * 我的题库
 */
public class MyTikuActivity extends BaseFragmentActivity implements View.OnClickListener {


    /**
     * Container that receives the StudyModel's view.
     */
    @BindView(R.id.contentLayout)
    LinearLayout contentLayout;
    public static void start(Context context) {
        Intent intent = new Intent(context, MyTikuActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_tiku);
        ButterKnife.bind(this);
        getTitleBar().setTitle(getString(R.string.my_tiku));

    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume builds another StudyModel; its view replaces the earlier one.
        init();
    }

    /**
     * Builds the model, asks it to load content for myExams, then places its holder view in the
     * container.
     */
    private void init() {
        StudyModel studyModel = new StudyModel(MyTikuActivity.this, IAdress.myExams,false,3);
        studyModel.getContentList(IAdress.myExams,3,false);
        // Removing old children first keeps only the newest model's view on screen.
        contentLayout.removeAllViews();
        contentLayout.addView(studyModel.getHolderView());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
    }

    @Override
    public void onFragmentTrigger(int result, Bundle args) {

    }



}
