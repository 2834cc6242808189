/*
 * Shows the messages screen with its title set and noTextTv bound by ButterKnife; no data is
 * loaded and clicks do nothing.
 */
package com.quarinia.hunan.ui.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarinia.hunan.R;
import com.quarinia.hunan.base.BaseFragmentActivity;

public class MessageActivity extends BaseFragmentActivity implements View.OnClickListener {

    @BindView(R.id.noTextTv)
    TextView noTextTv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        // Must follow setContentView, so that noTextTv is found in the inflated layout.
        ButterKnife.bind(this);
        initTitle();
        initView();
    }

    private void initView() {
        TextView noTextTv = findViewById(R.id.noTextTv);
    }

    @Override
    public void onFragmentTrigger(int tag, Bundle bundle) {

    }

    private void initTitle() {
        getTitleBar().setTitle("消息");
    }

    private void showDeleteMessage() {
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

        }

    }
}
