/*
 * Lists the options of one question and tracks which are selected. convert draws each option's
 * letter and HTML content, styled from the bean's select flag, the types mode and the correct
 * answer. Taps on an uncommitted option go to the OnItemClickListener and do not change selection
 * themselves; selection changes through setSelectedPosition or checkAnswer. examType 2 or 5
 * toggles options and keeps multipleChoice in step with the select flags, while any other examType
 * keeps a single selection at mSelectedPosition. Setting a correct answer switches to report mode,
 * where wrong and right icons replace the letters.
 */
package com.quarinia.hunan.ui.tiku.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quarinia.hunan.R;
import com.quarinia.hunan.ui.tiku.entity.SelectItemBean;
import com.quarinia.hunan.utils.PrefUtils;
import com.quarinia.hunan.utils.UrlImageGetter;
import com.quarinia.hunan.view.recyclerview.BaseAdapter;
import com.quarinia.hunan.view.recyclerview.BaseRecycleHolder;

import java.util.ArrayList;
import java.util.List;

public class AnswerAdapter extends BaseAdapter<SelectItemBean> implements View.OnClickListener {
    /**
     * Same list object given to super. getItemCount and the selection methods read and change it
     * in place.
     */
    private List<SelectItemBean> mData;
    /**
     * Index of the single-choice selection. It starts at 0, so the first single-choice call clears
     * row 0 before selecting the new row.
     */
    private int mSelectedPosition;
    private OnItemClickListener itemClickListener;
    /**
     * Letters of the selected options in multiple-choice mode, added and removed in
     * setSelectedPosition.
     */
    private List<String> multipleChoice =new ArrayList<>();
    private int examType;//题型，2和5按多选处理
    private int types;//1.练习或者模考界面 2.报告分析界面

    private UrlImageGetter imgGetter;
    private String myAnswer;
    private String correct;

    private Context context;
    public AnswerAdapter(Context context,List<SelectItemBean> dates, int examType, int types) {
        super(dates);
        this.mData=dates;
        this.examType=examType;
        this.types=types;
        this.context=context;
    }

    public List<SelectItemBean> getmData() {
        return mData;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public List<String> getMultipleChoice() {
        return multipleChoice;
    }

    public void setMultipleChoice(List<String> multipleChoice) {
        this.multipleChoice = multipleChoice;
    }

    public String getCorrect() {
        return correct;
    }

    /**
     * Also forces types to 2, so convert draws right and wrong icons on the next bind.
     */
    public void setCorrect(String correct) {
        this.correct = correct;
        types=2;
    }

    public int getTypes() {
        return types;
    }

    public void setTypes(int types) {
        this.types = types;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void convert(BaseRecycleHolder holder, SelectItemBean item, int position) {
        TextView contentTv = holder.getView(R.id.contentTv);//内容
        TextView selectedTv = holder.getView(R.id.seleced_b);//选项

        selectedTv.setText(item.getSelectPlant());

        if (!TextUtils.isEmpty(item.getContent())) {
            //加载图片
            imgGetter = new UrlImageGetter(context, contentTv);
            String str = item.getContent();
            CharSequence charSequence;
            //只有"<"没有">"时不是富文本标签，转义后再解析
            if (str.contains("<") && !str.contains(">")) {
                charSequence = Html.fromHtml(str.replace("<", "&lt;"), imgGetter, null);
            } else {
                charSequence = Html.fromHtml(str, imgGetter, null);
            }
            contentTv.setText(charSequence);
            // Font size comes from the saved textSize preference, or 15 when none is saved.
            int textSize = PrefUtils.getInt(context,"textSize", 15);
            contentTv.setTextSize(textSize);
        }

        if (item.isSelect()) {
            //选中
            if (types == 1) {
                holder.itemView.setBackgroundColor(Color.parseColor("#FFF0DD"));
                selectedTv.setBackgroundResource(R.drawable.bg_options_s);
            } else if (types == 2) {
                holder.itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
                selectedTv.setBackgroundResource(R.mipmap.icon_err);
                selectedTv.setText("");
            }
        } else {
            holder.itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            selectedTv.setBackgroundResource(R.drawable.bg_options);
        }

        if (!TextUtils.isEmpty(correct)&&types==2) {
            // Matches by substring: with correct "AC", options A and C get the right icon, so a
            // selected A ends up right and a selected B stays wrong.
            if (correct.contains(item.getSelectPlant())) {
                selectedTv.setBackgroundResource(R.mipmap.icon_right);
                selectedTv.setText("");
            }
        }

        // Committed options get no new click handlers here.
        if (!item.isIscCommit()){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    click(item,position);
                }
            });
            selectedTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    click(item,position);
                }
            });
            contentTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    click(item,position);
                }
            });
        }



    }

    private void click(SelectItemBean item,int position) {
        if (itemClickListener != null) {
            itemClickListener.onCheck(item,position);
        }
    }

    public void setSelectedPosition(int position) {
        // Multiple choice: tapping B while it is unselected adds "B" to multipleChoice and selects
        // it, and tapping it again removes it. The have check stops a letter being added twice.
        if (examType==2||examType==5){
            SelectItemBean selectItemBean = mData.get(position);
            boolean have = false;
            for (String string : multipleChoice) {
                if (string.equals(selectItemBean.getSelectPlant())) {
                    have = true;
                }
            }
            if (selectItemBean.isSelect()) {
                if (have) {
                    multipleChoice.remove(selectItemBean.getSelectPlant());
                }
                mData.get(position).setSelect(false);

            } else {
                if (!have) {
                    multipleChoice.add(selectItemBean.getSelectPlant());
                }
                mData.get(position).setSelect(true);
            }
            notifyItemChanged(position);

        }else {
            // Single choice: clear the old row, select the new one and redraw both.
            mData.get(mSelectedPosition).setSelect(false);
            notifyItemChanged(mSelectedPosition);
            mData.get(position).setSelect(true);
            notifyItemChanged(position);
            mSelectedPosition = position;
        }
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_exam_answer;

    }

    @Override
    public void onClick(View v) {

    }

    public interface OnItemClickListener {
        void onCheck(SelectItemBean selectItemBean,int position);
    }

    /**
     * Marks a row selected without changing multipleChoice or mSelectedPosition.
     */
    public void checkAnswer(int position){
        mData.get(position).setSelect(true);
        notifyItemChanged(position);
    }
}
