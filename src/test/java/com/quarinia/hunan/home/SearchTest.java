/*
 * Checks the search screen reached from the home tab, which finds lesson packages, and from the
 * teacher list, which finds teachers. It covers the hot keywords shown first, the refusal of an
 * empty keyword and what a keyword matches. It also checks the per-type usage count the backend
 * keeps for each keyword, read back from the Store's "searchKeywords" list by count.
 */
package com.quarinia.hunan.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import backend.Store;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quarinia.hunan.Host;
import com.quarinia.hunan.R;
import com.quarinia.hunan.teacher.TeacherListActivity;
import com.quarinia.hunan.ui.home.activity.SearchActivity;
import com.quarinia.hunan.ui.lession.activity.LessionPackageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Search from the home tab (packages) and from the teacher list (teachers): hot keywords, what a
 * keyword finds, the keyword counted, an empty keyword refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SearchTest {

    /**
     * Returns the stored usage count for a search type and keyword, or 0 when there is no such
     * entry. Type 1 is the package search here and type 3 the teacher search.
     */
    private static int count(int type, String keywords) {
        for (JsonElement e : Store.get().list("searchKeywords")) {
            JsonObject k = e.getAsJsonObject();
            if (k.get("type").getAsInt() == type && k.get("keywords").getAsString().equals(keywords)) {
                return k.get("count").getAsInt();
            }
        }
        return 0;
    }

    @Test
    public void packagesAreFoundByTheirNameOrACourseInThem() {
        Host host = HomeFlow.start();
        host.click("搜索课程");
        assertTrue(host.current() instanceof SearchActivity);
        HomeFlow.waitFor(host, () -> HomeFlow.onScreen(host, "法规"));

        // Searching with no keyword only shows a toast, and the result area stays GONE.
        host.click("搜索");
        HomeFlow.waitForToast(host, "请输入关键字");
        assertEquals(View.GONE, host.current().findViewById(R.id.resultLayout).getVisibility());

        host.click("法规");
        HomeFlow.waitFor(host, () -> HomeFlow.onScreen(host, "一建法规精讲班"));
        assertFalse(HomeFlow.onScreen(host, "一建经济全程班"));
        // One search for the hot keyword "法规" leaves its count at 9. The new keyword "真题" starts
        // at 1 after its single search.
        assertEquals(9, count(1, "法规"));

        HomeFlow.type(host, R.id.searchEt, "真题");
        host.click("搜索");
        // "真题" finds a package whose name lacks the word, and not the package that matched "法规".
        HomeFlow.waitFor(host, () -> HomeFlow.onScreen(host, "一建经济全程班"));
        assertFalse(HomeFlow.onScreen(host, "一建法规精讲班"));
        assertEquals(1, count(1, "真题"));
        HomeFlow.tapRow(host, "一建经济全程班");
        assertTrue(host.current() instanceof LessionPackageActivity);
    }

    @Test
    public void teachersAreFoundByName() {
        Host host = HomeFlow.start();
        host.click("名师天团");
        assertTrue(host.current() instanceof TeacherListActivity);
        // The teacher list opens the same SearchActivity, whose results there are teachers, shown
        // with their introduction and counted under type 3.
        HomeFlow.tap(host, R.id.iv_search);
        assertTrue(host.current() instanceof SearchActivity);
        HomeFlow.type(host, R.id.searchEt, "李");
        host.click("搜索");
        HomeFlow.waitFor(host, () -> HomeFlow.onScreen(host, "李慧"));
        assertFalse(HomeFlow.onScreen(host, "王建国"));
        assertTrue(HomeFlow.onScreen(host, "律师，一级建造师法规科目主讲，案例教学。"));
        assertEquals(1, count(3, "李"));
    }
}
