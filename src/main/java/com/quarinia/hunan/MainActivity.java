/*
 * Hosts five tab fragments in one container and switches them with a radio group. Both the radio
 * buttons and the "tab" extra go through setTab, which builds a tab's fragment on first use and
 * afterwards only hides and shows existing fragments, so each tab keeps its state. currentTab and
 * the fragments array are shared by every path that changes the tab.
 */
package com.quarinia.hunan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.quarinia.hunan.base.BaseFragmentActivity;
import com.quarinia.hunan.ui.home.HomeFragment;
import com.quarinia.hunan.ui.lession.LessionFragment;
import com.quarinia.hunan.ui.mine.MineFragment;
import com.quarinia.hunan.ui.study.StudyFragment;
import com.quarinia.hunan.ui.tiku.TikuFragment;

/**
 * The main screen: five tabs (home, question bank, courses, study, mine) over one fragment each.
 * The int extra "tab" selects a tab, also when the running instance is brought back.
 */
public class MainActivity extends BaseFragmentActivity {
    /**
     * Position i is the tab index used by setTab, newTab and the "tab" extra, so this order must
     * match newTab's cases: index 1 is tab_tiku and TikuFragment.
     */
    private static final int[] TAB_IDS = {R.id.tab_home, R.id.tab_tiku, R.id.tab_lession, R.id.tab_study, R.id.tab_mine};
    /**
     * Filled lazily by setTab; a null slot means that tab's fragment has not been added yet.
     */
    private final Fragment[] fragments = new Fragment[TAB_IDS.length];
    private RadioGroup tabGroup;
    /**
     * -1 matches no tab, so the first setTab call always runs.
     */
    private int currentTab = -1;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabGroup = findViewById(R.id.tab_group);
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int i = 0; i < TAB_IDS.length; i++) {
                    if (TAB_IDS[i] == checkedId) {
                        // The check() made inside setTab fires this listener again; setTab then
                        // returns early because currentTab already holds the index.
                        setTab(i);
                    }
                }
            }
        });
        // Without the extra the activity opens on tab 0, home.
        setTab(getIntent().getIntExtra("tab", 0));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Only an explicit extra changes the tab; a plain relaunch keeps the current one.
        if (intent.hasExtra("tab")) {
            setTab(intent.getIntExtra("tab", 0));
        }
    }

    /**
     * index must be 0 to 4, since it indexes TAB_IDS with no range check.
     */
    public void setTab(int index) {
        if (index == currentTab) {
            return;
        }
        // Set before check() so that the listener's re-entrant call sees it and returns.
        currentTab = index;
        tabGroup.check(TAB_IDS[index]);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Every existing fragment is hidden first, so only the chosen one is visible afterwards.
        for (Fragment fragment : fragments) {
            if (fragment != null) {
                transaction.hide(fragment);
            }
        }
        if (fragments[index] == null) {
            fragments[index] = newTab(index);
            if (fragments[index] != null) {
                transaction.add(R.id.main_container, fragments[index]);
            }
        } else {
            transaction.show(fragments[index]);
        }
        // Allows the commit after the state was saved, which can happen when it is reached from
        // onNewIntent; the change may then be lost if the activity is recreated.
        transaction.commitAllowingStateLoss();
    }

    private Fragment newTab(int index) {
        switch (index) {
            case 1:
                return new TikuFragment();
            case 0:
                return new HomeFragment();
            case 2:
                return new LessionFragment();
            case 3:
                return new StudyFragment();
            case 4:
                return new MineFragment();
            default:
                return null;
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onFragmentTrigger(int what, Bundle bundle) {
    }
}
