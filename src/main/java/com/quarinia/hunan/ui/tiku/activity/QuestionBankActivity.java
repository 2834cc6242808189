/*
 * Opens one question bank as a tabbed screen. The start method puts three int extras. onCreate
 * reads prodId and categoryLevel2, builds a BankPagerAdapter from them, and links the tab bar to
 * the pager so the tabs follow the pages.
 */
package com.quarinia.hunan.ui.tiku.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.quarinia.hunan.R;
import com.quarinia.hunan.base.BaseFragmentActivity;
import com.quarinia.hunan.ui.tiku.adapter.BankPagerAdapter;

/**
 * 题库: one question bank in three tabs (chapter practice, past papers, mock papers), all read by
 * prodId. id (the agency product id) and categoryLevel2 may be 0.
 */
public class QuestionBankActivity extends BaseFragmentActivity {

    public static void start(Context context, int prodId, int id, int categoryLevel2) {
        Intent intent = new Intent(context, QuestionBankActivity.class);
        intent.putExtra("prodId", prodId);
        intent.putExtra("id", id);
        intent.putExtra("categoryLevel2", categoryLevel2);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_bank);
        getTitleBar().setTitle("题库");
        int prodId = getIntent().getIntExtra("prodId", 0);
        // Missing extras fall back to 0, which is passed on to the adapter as is.
        int categoryLevel2 = getIntent().getIntExtra("categoryLevel2", 0);
        ViewPager viewPager = findViewById(R.id.bank_viewpager);
        // The adapter takes categoryLevel2 before prodId, so keep this argument order.
        viewPager.setAdapter(new BankPagerAdapter(getSupportFragmentManager(), categoryLevel2, prodId));
        TabLayout tabLayout = findViewById(R.id.bank_tab);
        // setupWithViewPager builds the tabs from the adapter's page titles and keeps tab and page
        // selection in step.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onFragmentTrigger(int key, Bundle params) {

    }
}
