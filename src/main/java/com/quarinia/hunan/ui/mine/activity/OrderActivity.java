/*
 * Shows orders in three tabs backed by a ViewPager. Each page is an OrderListFragments instance
 * given an orderState query string. Tab titles are added to the EnhanceTabLayout in the same order
 * as the fragments, so tab index and page index match: 0 is orderState=1, 1 is orderState=0 and 2
 * is orderState=2. A fragment callback with result 22 and a "rebuyorder" value of "success"
 * switches the pager to page 1, the orderState=0 list.
 */
package com.quarinia.hunan.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.quarinia.hunan.R;
import com.quarinia.hunan.base.BaseFragmentActivity;
import com.quarinia.hunan.ui.mine.adapter.MyFragmentPagerAdapter;
import com.quarinia.hunan.ui.mine.fragment.OrderListFragments;
import com.quarinia.hunan.view.EnhanceTabLayout;

import java.util.ArrayList;
import java.util.List;

/***
 * 我的订单
 */
public class OrderActivity extends BaseFragmentActivity implements View.OnClickListener {


    @BindView(R.id.enhance_tab_layout)
    EnhanceTabLayout enhanceTabLayout;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    private EnhanceTabLayout mEnhanceTabLayout;
    /**
     * Result code that onFragmentTrigger treats as a rebuy notice.
     */
    private int REBUYORDER = 22;
    /**
     * Query strings handed to each order list fragment; the numeric orderState values are passed
     * through unchanged.
     */
    private String noPayOrder = "?orderState=0";
    private String payOrder = "?orderState=1";
    private String cancelPayOrder = "?orderState=2";
    public static void start(Context context) {
        Intent intent = new Intent(context, OrderActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        ButterKnife.bind(this);
        initTitle();
    }
    private void initTitle() {
        getTitleBar().setTitle(getString(R.string.order));
        //获取TabLayout
        mEnhanceTabLayout = findViewById(R.id.enhance_tab_layout);
        //添加Tab（设置tab的标题）
        //1.数据准备
        List<Fragment> mFragmentList = new ArrayList<>();
        List<String> mTitleList = new ArrayList<>();
        // Fragment order sets page indexes, and onFragmentTrigger relies on the orderState=0 list
        // sitting at index 1.
        mFragmentList.add(OrderListFragments.newInstance(payOrder));
        mFragmentList.add(OrderListFragments.newInstance(noPayOrder));
        mFragmentList.add(OrderListFragments.newInstance(cancelPayOrder));
        mTitleList.add(getString(R.string.pay_order));
        mTitleList.add(getString(R.string.nopay_order));
        mTitleList.add(getString(R.string.cancel_pay_order));
        //2.TabLayout添加tab标题
        mEnhanceTabLayout.addTab(getString(R.string.pay_order));
        mEnhanceTabLayout.addTab(getString(R.string.nopay_order));
        mEnhanceTabLayout.addTab(getString(R.string.cancel_pay_order));
        //注意：TabLayout.Tab的添加必须在setupWithViewPager()之前

        //3.ViewPager设置适配器
        MyFragmentPagerAdapter myFragmentPagerAdapter = new MyFragmentPagerAdapter(
                getSupportFragmentManager(), mFragmentList, mTitleList);
        // Fragments and titles go to the adapter as parallel lists, so each must have three
        // entries in matching order.
        mViewPager.setAdapter(myFragmentPagerAdapter);
        //4.关联ViewPager和TabLayout
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(
                mEnhanceTabLayout.getTabLayout()));
        //将TabLayout，ViewPager联系到一起
        mEnhanceTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
    }

    @Override
    public void onFragmentTrigger(int result, Bundle args) {
        // Page 1 holds the fragment built from noPayOrder.
        if (result == REBUYORDER) {//重新购买-切换到未付款页面
            if (args.getString("rebuyorder").equals("success")) {
                mViewPager.setCurrentItem(1);
            }
        }
    }


}
