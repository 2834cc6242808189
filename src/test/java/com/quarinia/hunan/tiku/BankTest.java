package com.quarinia.hunan.tiku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.quarinia.hunan.Host;
import com.quarinia.hunan.R;
import com.quarinia.hunan.ui.tiku.activity.QuestionBankActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The bank tab: the banks of the chosen subject with start or buy, and one bank with its chapter
 * tree, past papers and mock papers.
 */
@RunWith(RobolectricTestRunner.class)
public class BankTest {
    private Host host;

    @Before
    public void setUp() {
        host = Tiku.start();
    }

    @After
    public void tearDown() {
        host.close();
    }

    @Test
    public void theTabListsTheSubjectsBanksAndThePickerChangesTheSubject() throws Exception {
        Tiku.buy(402);
        host.click("题库");
        Tiku.await(host, "the subject's banks", () -> Host.find(Tiku.BANK_NAME) != null
                && Host.find("2024一级建造师《建设工程法规及相关知识》题库") != null);
        assertNotNull(Host.find("章节练习:9题"));
        assertNotNull("bought", Host.find("开始做题"));
        assertNotNull("not bought", Host.find("购买"));
        assertNull(Host.find("2024二级建造师《建设工程施工管理》题库"));

        host.click(((TextView) host.current().findViewById(R.id.select_lession_tv)).getText().toString());
        host.click("施工管理");
        Tiku.await(host, "the other subject's bank", () -> Host.find("2024二级建造师《建设工程施工管理》题库") != null);
        assertNull(Host.find(Tiku.BANK_NAME));
        assertNull(Host.find("开始做题"));
        assertEquals("施工管理", ((TextView) host.current().findViewById(R.id.select_lession_tv)).getText().toString());
    }

    @Test
    public void aBankOpensWithItsChapterTreeAndPapers() throws Exception {
        host.click("题库");
        Tiku.await(host, "banks", () -> Host.find(Tiku.BANK_NAME) != null);
        host.click(Tiku.BANK_NAME);
        assertTrue(host.current() instanceof QuestionBankActivity);
        Tiku.await(host, "chapter tree", () -> Host.find("第一章 资金时间价值的计算及应用") != null);
        assertNotNull(Host.find("题量：5"));
        assertNull("sections start collapsed", Host.find("第一节 利息的计算"));
        host.click("第一章 资金时间价值的计算及应用");
        assertNotNull(Host.find("第一节 利息的计算"));
        host.click("第一篇 工程经济");
        assertNull(Host.find("第一章 资金时间价值的计算及应用"));

        host.click("历年真题");
        Tiku.await(host, "past papers", () -> Host.find("2023年一级建造师《建设工程经济》真题") != null);
        assertNotNull(Host.find("2022年一级建造师《建设工程经济》真题"));
        host.click("模拟练习");
        Tiku.await(host, "mock papers", () -> Host.find("《建设工程经济》模拟试卷（一）") != null);
    }
}
