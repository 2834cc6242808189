/*
 * Lays out an answer sheet as a list whose rows are themselves lists of question beans. The class
 * of a row's first element picks one of five view types. getLayoutId turns that type into a
 * layout, and convert casts the row back to a typed list and passes it to a bind method that puts
 * a nested grid adapter into the row. The five AnswerSheetBean lists behind the getters and
 * setters are fields apart from the row list given to the constructor.
 */
package com.quarinia.hunan.ui.home.adapter;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinia.hunan.R;
import com.quarinia.hunan.ui.home.entity.AnswerAnalysisBean;
import com.quarinia.hunan.ui.home.entity.AnswerIndeiniteBean;
import com.quarinia.hunan.ui.home.entity.AnswerJudgeBean;
import com.quarinia.hunan.ui.home.entity.AnswerMulitBean;
import com.quarinia.hunan.ui.home.entity.AnswerSheetBean;
import com.quarinia.hunan.ui.tiku.adapter.AnalysisAdapter;
import com.quarinia.hunan.ui.tiku.adapter.IndefiniteAdapter;
import com.quarinia.hunan.ui.tiku.adapter.JudgeAdapter;
import com.quarinia.hunan.ui.tiku.adapter.MuliAdapter;
import com.quarinia.hunan.ui.tiku.adapter.SingleAdapter;
import com.quarinia.hunan.view.recyclerview.BaseRecycleHolder;
import com.quarinia.hunan.view.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class AnswerShtAdapter extends MultiItemTypeAdapter<Object> {

    /**
     * These are the view-type codes. The value 0 is left for rows that match none of them, and
     * getLayoutId also returns 0 for it.
     */
    public static final int TYPE_SINGLE_SELECT = 1;
    public static final int TYPE_MULTI_SELECT = 2;
    public static final int TYPE_JUDGE = 3;
    public static final int TYPE_ANALYSIS = 4;
    public static final int TYPE_INDEFINITE = 5;

    /**
     * These start as empty lists, so the getters return an empty list until a setter supplies
     * data.
     */
    List<AnswerSheetBean> single = new ArrayList<>();
    List<AnswerSheetBean> mulit = new ArrayList<>();
    List<AnswerSheetBean> judge = new ArrayList<>();
    List<AnswerSheetBean> analysis = new ArrayList<>();
    List<AnswerSheetBean> indefinite = new ArrayList<>();

    private List<Object> data;

    public List<AnswerSheetBean> getSingle() {
        return single;
    }

    public void setSingle(List<AnswerSheetBean> single) {
        // A null or empty argument is ignored and the previous list stays in place. The same rule
        // holds for each of the five setters.
        if (single != null && single.size() > 0) {
            this.single = single;
        }
    }

    public List<AnswerSheetBean> getMulit() {
        return mulit;
    }

    public void setMulit(List<AnswerSheetBean> mulit) {
        if (mulit != null && mulit.size() > 0) {
            this.mulit = mulit;
        }
    }

    public List<AnswerSheetBean> getJudge() {
        return judge;
    }

    public void setJudge(List<AnswerSheetBean> judge) {
        if (judge != null && judge.size() > 0) {
            this.judge = judge;
        }
    }

    public List<AnswerSheetBean> getAnalysis() {
        return analysis;
    }

    public void setAnalysis(List<AnswerSheetBean> analysis) {
        if (analysis != null && analysis.size() > 0) {
            this.analysis = analysis;
        }

    }

    public List<AnswerSheetBean> getIndefinite() {
        return indefinite;
    }

    public void setIndefinite(List<AnswerSheetBean> indefinite) {
        if (indefinite != null && indefinite.size() > 0) {
            this.indefinite = indefinite;
        }
    }

    public AnswerShtAdapter(List<Object> list) {
        super(list);
        this.data = list;
    }

    @Override
    protected int mulitAapterGetItemViewType(int position, Object o) {
        // A row must be a non-empty List, because only its element at index 0 decides the type. An
        // empty list makes get(0) throw IndexOutOfBoundsException. A non-list row, or a null or
        // unknown first element, falls through to 0.
        if (o instanceof List) {
            Object object = ((List) o).get(0);
            if (object != null) {
                // The checks run in this order and the first match wins. For example, a row
                // [AnswerJudgeBean, ...] fails the first two instanceof tests and returns
                // TYPE_JUDGE (3).
                if (object instanceof AnswerSheetBean) {
                    return TYPE_SINGLE_SELECT;
                }
                if (object instanceof AnswerMulitBean) {
                    return TYPE_MULTI_SELECT;
                }
                if (object instanceof AnswerJudgeBean) {
                    return TYPE_JUDGE;
                } else if (object instanceof AnswerAnalysisBean) {
                    return TYPE_ANALYSIS;
                } else if (object instanceof AnswerIndeiniteBean) {
                    return TYPE_INDEFINITE;
                }

            }
        }
        return 0;
    }

    @Override
    protected int getLayoutId(int viewType) {
        // Maps each TYPE_ constant to its row layout, for example TYPE_JUDGE (3) to
        // item_single_judge. Any other value, including 0 from an unrecognised row, gives 0.
        if (viewType == TYPE_SINGLE_SELECT) {
            return R.layout.item_single_select;
        } else if (viewType == TYPE_MULTI_SELECT) {
            return R.layout.item_single_mulit;
        } else if (viewType == TYPE_JUDGE) {
            return R.layout.item_single_judge;
        } else if (viewType == TYPE_ANALYSIS) {
            return R.layout.item_single_analysis;
        } else if (viewType == TYPE_INDEFINITE) {
            return R.layout.item_single_indefinite;
        }

        return 0;
    }

    @Override
    public void convert(BaseRecycleHolder holder, Object item, int position) {
        // The type is derived again from the position, and the unchecked cast below relies on it
        // matching the row's element class. A row of type 0 is left unbound.
        int itemViewType = getItemViewType(position);
        if (itemViewType == TYPE_SINGLE_SELECT) {
            bindSingleView(holder, (List<AnswerSheetBean>) item, position);
        } else if (itemViewType == TYPE_MULTI_SELECT) {
            bindMuliView(holder, (List<AnswerMulitBean>) item, position);
        } else if (itemViewType == TYPE_JUDGE) {
            bindJudgeView(holder, (List<AnswerJudgeBean>) item, position);
        } else if (itemViewType == TYPE_ANALYSIS) {
            bindAnalsisView(holder, (List<AnswerAnalysisBean>) item, position);
        } else if (itemViewType == TYPE_INDEFINITE) {
            bindIndefinite(holder, (List<AnswerIndeiniteBean>) item, position);
        }
    }

    private void bindAnalsisView(BaseRecycleHolder holder, List<AnswerAnalysisBean> item, int position) {
        RecyclerView analysis_recycler = holder.getView(R.id.analysis_recycler);
        // Analysis answers get a 6-column grid; for example, 14 beans lay out as rows of 6, 6 and
        // 2.
        analysis_recycler.setLayoutManager(new GridLayoutManager(mContext, 6));
        AnalysisAdapter analysisAdapter = new AnalysisAdapter(item);
        analysis_recycler.setAdapter(analysisAdapter);
    }

    private void bindJudgeView(BaseRecycleHolder holder, List<AnswerJudgeBean> item, int position) {
        RecyclerView judge_recycler = holder.getView(R.id.judge_recycler);
        // Judge answers use only 2 columns, so 5 beans take 3 rows (2, 2, 1).
        judge_recycler.setLayoutManager(new GridLayoutManager(mContext, 2));
        JudgeAdapter judgeAdapter = new JudgeAdapter(item);
        judge_recycler.setAdapter(judgeAdapter);
    }

    private void bindMuliView(BaseRecycleHolder holder, List<AnswerMulitBean> item, int position) {
        RecyclerView mulit_recycler = holder.getView(R.id.mulit_recycler);
        mulit_recycler.setLayoutManager(new GridLayoutManager(mContext, 6));
        MuliAdapter muliAdapter = new MuliAdapter(item);
        mulit_recycler.setAdapter(muliAdapter);
    }

    private void bindSingleView(BaseRecycleHolder holder, List<AnswerSheetBean> item, int position) {
        RecyclerView single_recycler = holder.getView(R.id.single_recycler);
        single_recycler.setLayoutManager(new GridLayoutManager(mContext, 6));
        // Unlike AnswerSheetAdapter, which wraps one bean, this hands the whole row list to
        // SingleAdapter.
        SingleAdapter singleAdapter = new SingleAdapter(item);
        single_recycler.setAdapter(singleAdapter);
    }

    private void bindIndefinite(BaseRecycleHolder holder, List<AnswerIndeiniteBean> item, int position) {
        RecyclerView indefinite_recycler = holder.getView(R.id.indefinite_recycler);
        // A new layout manager and adapter are made on every bind, so a recycled holder never
        // keeps the previous row's grid adapter.
        indefinite_recycler.setLayoutManager(new GridLayoutManager(mContext, 6));
        IndefiniteAdapter indefiniteAdapter = new IndefiniteAdapter(item);
        indefinite_recycler.setAdapter(indefiniteAdapter);
    }
}
