/*
 * Shows the member's favourite questions by hosting a CollectModel. onCreate builds the model for
 * the collect-list address with false and type 1, puts its holder view into contentLayout, then
 * starts its load with the same address and type, so the two calls must agree.
 */
package com.quarinia.hunan.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.quarinia.hunan.R;
import com.quarinia.hunan.base.BaseFragmentActivity;
import com.quarinia.hunan.constants.IAdress;
import com.quarinia.hunan.ui.mine.model.CollectModel;

/***
 * 我的收藏: the member's favourite questions, shown by CollectModel (type 1, the question list).
 */
public class MyCollectActivity extends BaseFragmentActivity implements View.OnClickListener {

    public static void start(Context context) {
        Intent intent = new Intent(context, MyCollectActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collect);
        getTitleBar().setTitle("我的收藏");
        LinearLayout contentLayout = findViewById(R.id.contentLayout);
        CollectModel collectModel = new CollectModel(this, IAdress.MyCollectList, false, 1);
        // The holder view is attached before the load starts, and the activity keeps no reference
        // to the model afterwards.
        contentLayout.addView(collectModel.getHolderView());
        collectModel.getContentList(IAdress.MyCollectList, 1);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onFragmentTrigger(int result, Bundle args) {
    }
}
