/*
 * Turns a flat list of answer-card items into groups by exam type and shows them in a vertical
 * RecyclerView through AnswerShtAdapter. The constructor does all the work and the class keeps no
 * state. Groups always appear in type order 1 to 5, empty groups are left out, items of any other
 * type are dropped, and each group keeps the input order.
 */
package com.quarinia.hunan.ui.tiku;

import android.content.Context;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinia.hunan.ui.home.adapter.AnswerShtAdapter;
import com.quarinia.hunan.ui.home.entity.AnswerAnalysisBean;
import com.quarinia.hunan.ui.home.entity.AnswerIndeiniteBean;
import com.quarinia.hunan.ui.home.entity.AnswerJudgeBean;
import com.quarinia.hunan.ui.home.entity.AnswerMulitBean;
import com.quarinia.hunan.ui.home.entity.AnswerSheetBean;
import com.quarinia.hunan.ui.tiku.entity.AnswerCardBean;

import java.util.ArrayList;
import java.util.List;

public class AnswerSheetModel {
    /**
     * The list gets its layout manager and adapter during construction, and answerList must be
     * non-null because its size is read.
     */
    public AnswerSheetModel(List<AnswerCardBean.DataBean.AnswerCardsBean.ItemsBean> answerList, final RecyclerView list, Context context, boolean isClickable, boolean isXiangJie) {
        initDate(answerList, list, context, isClickable, isXiangJie);
    }

    private void initDate(List<AnswerCardBean.DataBean.AnswerCardsBean.ItemsBean> answerList, final RecyclerView list, Context context, boolean isClickable, boolean isXiangJie) {
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        list.setLayoutManager(linearLayoutManager);

        // Each element added here is a whole group list, not a single item. For item types [2, 1,
        // 2, 7], this ends up as [[the type-1 item], [both type-2 items]], and the type-7 item is
        // dropped.
        List<Object> sheetListArray = new ArrayList<>();
        //存放单选的条目
        List<AnswerSheetBean> answerSheetBeans = new ArrayList<>();
        //存放多选的条目
        List<AnswerMulitBean> answerMulitBeans = new ArrayList<>();
        //存放判断的条目
        List<AnswerJudgeBean> answerJudgeBeans = new ArrayList<>();
        //存放解析的条目
        List<AnswerAnalysisBean> answerAnalysisBeans = new ArrayList<>();
        //存放不定项的条目
        List<AnswerIndeiniteBean> answerIndeiniteBeans = new ArrayList<>();
        for (int i = 0; i < answerList.size(); i++) {
            AnswerCardBean.DataBean.AnswerCardsBean.ItemsBean answerBean = answerList.get(i);
            // Every group bean receives the same eight values, with isClickable and isXiangJie
            // applied identically to all items.
            if (answerBean.getExamType() == 1) {
                //这是单选
                AnswerSheetBean answerSheetBean = new AnswerSheetBean(answerBean.getMyAnswer(), answerBean.getExamType(), answerBean.getExamTypeName(), answerBean.isSelect(),isClickable ,answerBean.getDoResult(),answerBean.getSortNum(),isXiangJie);
                answerSheetBeans.add(answerSheetBean);
            } else if (answerBean.getExamType() == 2) {
                //这是多选
                AnswerMulitBean answerMulitBean = new AnswerMulitBean(answerBean.getMyAnswer(), answerBean.getExamType(), answerBean.getExamTypeName(), answerBean.isSelect(), isClickable,answerBean.getDoResult(),answerBean.getSortNum(),isXiangJie);
                answerMulitBeans.add(answerMulitBean);
            } else if (answerBean.getExamType() == 3) {
                //这是判断
                AnswerJudgeBean answerJudgeBean = new AnswerJudgeBean(answerBean.getMyAnswer(), answerBean.getExamType(), answerBean.getExamTypeName(), answerBean.isSelect(), isClickable ,answerBean.getDoResult(),answerBean.getSortNum(),isXiangJie);
                answerJudgeBeans.add(answerJudgeBean);
            } else if (answerBean.getExamType() == 4) {
                //这是解析
                String answerStr="";
                // Type 4 takes its answer from the nested questions instead of getMyAnswer. The
                // last non-empty answer wins, so ["A", "", "C"] gives "C", and all-empty answers
                // give "".
                for (AnswerCardBean.DataBean.AnswerCardsBean.ItemsBean.QuestionsBean questionsBean:answerBean.getQuestions()){
                    if (!TextUtils.isEmpty(questionsBean.getAnswer())){
                        answerStr=questionsBean.getAnswer();
                    }
                }
                AnswerAnalysisBean answerAnalysisBean = new AnswerAnalysisBean(answerStr, answerBean.getExamType(), answerBean.getExamTypeName(), answerBean.isSelect(), isClickable ,answerBean.getDoResult(),answerBean.getSortNum(),isXiangJie);
                answerAnalysisBeans.add(answerAnalysisBean);
            } else if (answerBean.getExamType() == 5) {
                //这是不定项
                AnswerIndeiniteBean answerIndeiniteBean = new AnswerIndeiniteBean(answerBean.getMyAnswer(), answerBean.getExamType(), answerBean.getExamTypeName(), answerBean.isSelect(), isClickable ,answerBean.getDoResult(),answerBean.getSortNum(),isXiangJie);
                answerIndeiniteBeans.add(answerIndeiniteBean);
            }
        }
        // The groups are appended in this fixed order whatever the input order, so single choice
        // always comes before multiple choice even when the multiple-choice items come first.
        if (answerSheetBeans.size() > 0) {
            sheetListArray.add(answerSheetBeans);
        }
        if (answerMulitBeans.size() > 0) {
            sheetListArray.add(answerMulitBeans);
        }
        if (answerJudgeBeans.size() > 0) {
            sheetListArray.add(answerJudgeBeans);
        }
        if (answerAnalysisBeans.size() > 0) {
            sheetListArray.add(answerAnalysisBeans);
        }
        if (answerIndeiniteBeans.size() > 0) {
            sheetListArray.add(answerIndeiniteBeans);
        }

        // A new adapter replaces any adapter the RecyclerView already had.
        AnswerShtAdapter sheetAdapter = new AnswerShtAdapter(sheetListArray);
        list.setAdapter(sheetAdapter);
    }
}
