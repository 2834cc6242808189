/*
 * Supplies three tabs for chapter practice, past papers and mock practice, each a fragment built
 * for the product and category passed in. The title array gives both the tab count and the labels.
 */
package com.quarinia.hunan.ui.tiku.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.quarinia.hunan.ui.tiku.fragment.ExamPapersFragment;
import com.quarinia.hunan.ui.tiku.fragment.SectionFragment;
import com.quarinia.hunan.ui.tiku.fragment.SimulationFragment;

public class BankPagerAdapter extends FragmentPagerAdapter {

    private String[] title={"章节练习","历年真题","模拟练习"};
    private Fragment fragment;
    private int categoryLevel2;
    private int prodId;

    public BankPagerAdapter(FragmentManager fm, int categoryLevel2, int prodId) {
        super(fm);
        this.categoryLevel2=categoryLevel2;
        this.prodId=prodId;
    }

    @Override
    public Fragment getItem(int position) {
        // Picks the fragment by the tab's title, so reordering title reorders the pages. The
        // chapter tab takes only prodId; the other two also take categoryLevel2.
        if (title[position].equals("章节练习")){
            fragment= SectionFragment.newInstance(prodId);
        }else if (title[position].equals("历年真题")){
            fragment=ExamPapersFragment.newInstance(categoryLevel2,prodId);
        }else if(title[position].equals("模拟练习")){
            fragment= SimulationFragment.newInstance(categoryLevel2,prodId);

        }
        return fragment;
    }

    @Override
    public int getCount() {
        return title.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return title[position];
    }
}
