/*
 * Coupon screen with three tabs for unused, used and expired coupons, each backed by its own
 * fragment in a ViewPager that is linked to an XTabLayout. The fragment list and the title array
 * are read by the same position, so their order and length must match. For example, position 1
 * gives UseFragment under the second title.
 */
package com.quarinia.hunan.ui.mine.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.quarinia.hunan.R;
import com.quarinia.hunan.base.BaseFragmentActivity;
import com.quarinia.hunan.ui.mine.fragment.NoUseFragment;
import com.quarinia.hunan.ui.mine.fragment.OverdueFragment;
import com.quarinia.hunan.ui.mine.fragment.UseFragment;

import java.util.ArrayList;
import java.util.List;

public class DiscountActivity extends BaseFragmentActivity implements View.OnClickListener {


    /**
     * Tab labels, in the same order as the fragments added in initView.
     */
    private String[] title = {"未使用", "已使用", "已过期"};
    /**
     * Filled once in initView; the pager adapter hands out these same instances instead of
     * creating new ones.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discount);
        initTitle();
        initView();
    }

    private void initView() {
        XTabLayout tabLayout = findViewById(R.id.discount_tab);
        ViewPager viewPager = findViewById(R.id.discount_viewpager);
        // The fragments must be added before setAdapter, because the adapter reports the list size
        // as its page count.
        fragments.add(new NoUseFragment());
        fragments.add(new UseFragment());
        fragments.add(new OverdueFragment());
        DiscountFragmentStateAdapter adapter = new DiscountFragmentStateAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // Tabs take their text from getPageTitle, so this has to come after the adapter is set.
        tabLayout.setupWithViewPager(viewPager);
    }

    private void initTitle() {
        getTitleBar().setTitle("优惠券");

    }

    @Override
    public void onFragmentTrigger(int tag, Bundle bundle) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }

    }

    /**
     * FragmentPagerAdapter keeps each created fragment in the FragmentManager, so getItem is
     * called for a position only when no fragment for it exists yet.
     */
    private class DiscountFragmentStateAdapter extends FragmentPagerAdapter {

        public DiscountFragmentStateAdapter(FragmentManager fm) {
            super(fm);
        }



        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return title[position];
        }
    }
}
