/*
 * Supplies the fragments and tab titles of a lesson page's view pager. It also keeps the latest
 * lesson data and pushes it into the lesson fragments.
 */
package com.quarinia.hunan.play;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.quarinia.hunan.play.fragment.LessionFragment;
import com.quarinia.hunan.ui.lession.entity.LessionPlayBean;

import java.util.List;

public class LessionPagerAdapter extends FragmentPagerAdapter {
    Fragment fragment;
    private List<Fragment> fragments;
    private List<String> list;
    private LessionPlayBean.DataBean data;
    public String[] titles = {"课程简介","讲师介绍","学员评价"};
    private int prodId=0;
    private String resourcePath;
    private String nordId;

    public <T> LessionPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> list) {
        super(fm);
        this.fragments = fragments;
        this.list = list;
    }

    /**
     * Stores the lesson data, product id, resource path and node id. It then passes the data and
     * the bought flag to each LessionFragment in the list and calls that fragment's onResume.
     * Fragments of any other type in the list are left untouched.
     */
    public void resetDataDates(LessionPlayBean.DataBean data,int prodId,String resourcePath,String nordId,boolean bought) {
        if (this.data != null) {
            this.data = null;
        }
        this.data = data;
        this.prodId = prodId;
        this.resourcePath = resourcePath;
        this.nordId = nordId;

        for (Fragment fragment : fragments) {
            if (fragment instanceof LessionFragment) {
                LessionFragment lessionFragment = (LessionFragment) fragment;
                lessionFragment.setData(data, bought);
                lessionFragment.onResume();
            }
        }
    }



    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from the title list, so the fragment list must have at least as
        // many entries as the title list. For example, 3 titles with 2 fragments would make
        // getItem(2) go past the end of the fragment list.
        return list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return list.get(position);
    }

}
