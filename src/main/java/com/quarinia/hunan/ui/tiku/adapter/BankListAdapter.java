/*
 * Shows product cards in one of two modes, chosen by the type given at construction: 4 shows
 * question-bank cards and 1 shows course cards, and getLayoutId picks the matching layout. A
 * question-bank card has a button that opens the bank when it is bought, or otherwise asks the
 * AddShopCarModel to create an order. Course cards embed a horizontal list of teachers. Any other
 * type inflates the course layout but binds nothing.
 */
package com.quarinia.hunan.ui.tiku.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinia.hunan.R;
import com.quarinia.hunan.ui.home.adapter.HomeCourseTeacherAdapter;
import com.quarinia.hunan.ui.lession.AddShopCarModel;
import com.quarinia.hunan.ui.lession.entity.LessionListBean;
import com.quarinia.hunan.ui.tiku.activity.QuestionBankActivity;
import com.quarinia.hunan.view.recyclerview.BaseAdapter;
import com.quarinia.hunan.view.recyclerview.BaseRecycleHolder;

import java.util.List;

public class BankListAdapter extends BaseAdapter<LessionListBean.DataBean.DataListBean> {
    private Context context;
    /**
     * Set through setShopCarModel. While it is null, tapping Buy on an unbought bank does nothing.
     */
    private AddShopCarModel addShopCarModel;
    public BankListAdapter(Context context, List<LessionListBean.DataBean.DataListBean> dates, int type) {
        super(dates);
        this.context=context;
        this.type=type;
    }
    private int type;
    /**
     * Passed as the type to each nested HomeCourseTeacherAdapter.
     */
    private  int LESSIONHOME = 13;


    public void setShopCarModel(AddShopCarModel addShopCarModel) {
        this.addShopCarModel = addShopCarModel;
    }

    @Override
    public void convert(BaseRecycleHolder holder, LessionListBean.DataBean.DataListBean bean, int position) {
        if (type==4){
            //题库
            bindTikuView(holder, bean, position);
        }else if (type==1){
            //精品课程列表
            bindCourseView(holder, bean, position);

        }

    }

    /**
     * 课程
     */
    private void bindCourseView(BaseRecycleHolder holder, LessionListBean.DataBean.DataListBean dataListBean, int position) {
        holder.setText(R.id.courise_title,dataListBean.getProdName());
        holder.setText(R.id.courise_price,"¥"+ dataListBean.getSalesPrice());
        holder.setText(R.id.courise_part,"课时: " + dataListBean.getClassCount() + "节");
        holder.setText(R.id.courise_time,"有效期"+dataListBean.getExpireDateInfo());

        RecyclerView rvTeacher = holder.getView(R.id.teacherRv);
        // The nested list's adapter is kept across recycling. The first bind creates it, and later
        // binds only swap in this course's teachers with resetDataDates.
        HomeCourseTeacherAdapter adapter = (HomeCourseTeacherAdapter) rvTeacher.getAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvTeacher.setLayoutManager(linearLayoutManager);
        if (adapter == null) {
            rvTeacher.setAdapter(new HomeCourseTeacherAdapter(mContext, dataListBean.getTeachers(), LESSIONHOME));
        } else {
            adapter.resetDataDates(dataListBean.getTeachers());
        }

    }

    /**
     * 题库
     */
    private void bindTikuView(BaseRecycleHolder holder, LessionListBean.DataBean.DataListBean item, int position) {
        // An empty product name leaves the title view unchanged.
        if (!TextUtils.isEmpty(item.getProdName())) {
            holder.setText(R.id.tiku_title, item.getProdName());
        }
        holder.setText(R.id.exercisesCountTv, "章节练习:" + item.getExercisesCount() + "题");
        holder.setText(R.id.realExamCountTv, "真题:" + item.getRealPaperCount() + "题");
        holder.setText(R.id.mockExamTv, "模拟题:" + item.getMockPaperCount() + "题");


        TextView createTimeTv = holder.getView(R.id.createTimeTv) ;
        // Despite its id, this view shows the price, prefixed with ¥ and drawn in red.
        createTimeTv.setText("¥"+ item.getSalesPrice());
        createTimeTv.setTextColor(context.getResources().getColor(R.color.bred));
        Button buyBt= holder.getView(R.id.tikuBuyBt);
        buyBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isBought is read at tap time. A bought bank opens QuestionBankActivity with the
                // product id, item id and second-level category; an unbought one creates an order
                // for the item id.
                if (item.isBought()) {
                    QuestionBankActivity.start(context,item.getProdId(),item.getId(),item.getCategoryLevel2());
                }else{
                    if (addShopCarModel!=null){
                        addShopCarModel.createOrder(item.getId());
                    }
                }
            }
        });
        // The button label follows the same bought flag that the tap handler checks.
        if (item.isBought()){
            buyBt.setText("开始做题");
        }else {
            buyBt.setText("购买");
        }

        buyBt.setVisibility(View.VISIBLE);
    }


    @Override
    protected int getLayoutId(int viewType) {
        // Type 4 gets the question-bank layout; every other type, including 1, gets the course
        // layout.
        if (type == 4) {
            return R.layout.item_home_tiku_item;
        } else {
            //课程
            return R.layout.item_lession_home_list;
        }
    }
}
