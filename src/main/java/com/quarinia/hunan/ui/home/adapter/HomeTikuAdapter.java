/*
 * Shows exam question-bank products as rows listing the name, three question counts, the sales
 * price and a button. Clicks are not handled here: the button and the whole row forward the bound
 * item to an OnPopClickListener supplied through the setter. With no listener set, the clicks do
 * nothing.
 */
package com.quarinia.hunan.ui.home.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quarinia.hunan.R;
import com.quarinia.hunan.ui.home.entity.HomeListData;
import com.quarinia.hunan.view.recyclerview.BaseAdapter;
import com.quarinia.hunan.view.recyclerview.BaseRecycleHolder;

import java.util.List;

public class HomeTikuAdapter extends BaseAdapter<HomeListData.DataBean.ExamsBean> {
    /**
     * Receives both kinds of click; may be null, in which case every click is ignored.
     */
    OnPopClickListener onPopClickListener;

    public OnPopClickListener getOnPopClickListener() {
        return onPopClickListener;
    }

    public void setOnPopClickListener(OnPopClickListener onPopClickListener) {
        this.onPopClickListener = onPopClickListener;
    }

    public HomeTikuAdapter(List<HomeListData.DataBean.ExamsBean> data) {
        super(data);
    }

    @Override
    public void convert(BaseRecycleHolder holder, final HomeListData.DataBean.ExamsBean item, int position) {
        holder.setText(R.id.tiku_title, item.getProdName());
        holder.setText(R.id.exercisesCountTv, "章节练习:" + item.getExercisesCount() + "题");
        holder.setText(R.id.realExamCountTv, "真题:" + item.getRealPaperCount() + "题");
        holder.setText(R.id.mockExamTv, "模拟题:" + item.getMockPaperCount() + "题");

        TextView createTimeTv = holder.getView(R.id.createTimeTv);
        // The price is written into createTimeTv, prefixed with the yuan sign, and colored red
        // from resources.
        createTimeTv.setText("¥" + item.getSalesPrice() + "");
        createTimeTv.setTextColor(mContext.getResources().getColor(R.color.bred));

        Button buyBt = holder.getView(R.id.tikuBuyBt);
        // The button is forced visible on every bind. Its label switches between a start-practice
        // text for bought items and a buy text otherwise.
        buyBt.setVisibility(View.VISIBLE);
        if (item.isBought()) {
            buyBt.setText("开始做题");
        } else {
            buyBt.setText("购买");
        }
        buyBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPopClickListener != null){
                    onPopClickListener.tikuBuy(v, item);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPopClickListener != null){
                    onPopClickListener.confirm(v, item);
                }
            }
        });
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_home_tiku_item;
    }
    /**
     * confirm fires on a row tap and tikuBuy on a button tap; both receive the clicked view and
     * the row's item.
     */
    public interface OnPopClickListener{
        void confirm(View v, HomeListData.DataBean.ExamsBean obj );
        void tikuBuy(View v, HomeListData.DataBean.ExamsBean obj );
    }
}
