/*
 * Inflates the question-list layout as a holder view for BaseHolder. The constructor passes all
 * arguments to the superclass. Only the four-argument initHolderView does work: it stores the
 * context and activity string, then inflates R.layout.model_question. The three-argument overload
 * returns null, and bandData has an empty body, so the list, refresh and adapter fields keep their
 * defaults.
 */
package com.quarinia.hunan.ui.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.quarinia.hunan.R;
import com.quarinia.hunan.commenmodel.BaseHolder;
import com.quarinia.hunan.ui.home.adapter.HomeQuestionAnswerAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class QuestionListModel extends BaseHolder {
    private Context context;
    private String questionList;

    private LinearLayout noOrderLayout;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView questionRecyer;
    private HomeQuestionAnswerAdapter adapter;
    private int pageNum = 1;
    private int typeId;


    public QuestionListModel(Context context, String activity, boolean isRefresh, int typeId) {
        super(context, activity, isRefresh,  typeId);

    }

    @Override
    public View initHolderView(String activity, boolean isRefresh, int typeId) {
        return null;
    }

    @Override
    public View initHolderView(Context context, String activity, boolean isRefresh, int typeId) {
        this.questionList = activity;
        this.context = context;
        LayoutInflater.from(context);
        // Inflating with a null parent means the layout parameters on the XML root take effect
        // only once the caller attaches the returned view to a parent.
        View view = LayoutInflater.from(context).inflate(R.layout.model_question, null);


        return view;
    }



    @Override
    public void bandData(Object date, Object classify) {

    }
}
