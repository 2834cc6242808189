/*
 * Renders a collapsible tree of exam papers in a RecyclerView, with a different row layout for
 * each of three levels. getItemViewType reads a level from the node at a position, and
 * onCreateViewHolder turns that level into one of three holder classes. onBindViewHolder then
 * fills whichever holder it is given by testing the holder's class. Building the tree, expanding
 * it and keeping the node list are left to TreeRecyclerAdapter, which gets the RecyclerView,
 * context, data and default expand level through super. Second- and third-level rows have a start
 * button that opens DoExerciseActivity for that row's node id.
 */
package com.quarinia.hunan.ui.tiku.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarinia.hunan.R;
import com.quarinia.hunan.ui.home.treelist.Node;
import com.quarinia.hunan.ui.home.treelist.OnTreeNodeCheckedChangeListener;
import com.quarinia.hunan.ui.tiku.activity.DoExerciseActivity;

import java.text.DecimalFormat;
import java.util.List;

public class ExamPagersAdapter extends TreeRecyclerAdapter {
    private List<Node> datas;
    private Context context;

    private OnTreeNodeCheckedChangeListener checkedChangeListener;

    public void setCheckedChangeListener(OnTreeNodeCheckedChangeListener checkedChangeListener) {
        this.checkedChangeListener = checkedChangeListener;
    }

    /**
     * Level values that getItemViewType returns through Node.getDateType. onCreateViewHolder tests
     * only the second and third, so FIRST_LEVEL and any other value get the first-level layout.
     */
    protected final static int FIRST_LEVEL = 1;
    protected final static int SECOND_LEVEL = 2;
    protected final static int THIRD_LEVEL = 3;


    /**
     * Both constructors store datas and context, which onCreateViewHolder inflates with.
     */
    public ExamPagersAdapter(RecyclerView mTree, Context context, List<Node> datas,
                            int defaultExpandLevel, int expandIcon, int collapseIcon) {
        // The icon ids go to the superclass here; the four-argument constructor below passes none.
        super(mTree, context, datas, defaultExpandLevel, expandIcon, collapseIcon);
        this.datas = datas;
        this.context = context;
    }

    public ExamPagersAdapter(RecyclerView mTree, Context context, List<Node> datas, int defaultExpandLevel) {
        super(mTree, context, datas, defaultExpandLevel);
        this.datas = datas;
        this.context = context;
    }

    /**
     * Chooses the branch by the holder's class rather than by position, so each holder is only
     * ever filled with the views its own layout inflated. node is final so the click listeners
     * below can capture it.
     */
    @Override
    public void onBindViewHolder(final Node node, RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.tvName.setText(node.getName());
            // An icon id of -1 hides the expand image. INVISIBLE rather than GONE keeps its space
            // in the row, and both branches set visibility, so a recycled holder never keeps the
            // previous node's state.
            if (node.getIcon() == -1) {
                viewHolder.ivExpand.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.ivExpand.setVisibility(View.VISIBLE);
                viewHolder.ivExpand.setImageResource(node.getIcon());
            }

        } else if (holder instanceof ChildViewHolder) {
            ChildViewHolder viewHolder = (ChildViewHolder) holder;
            if (node.getIcon() == -1) {
                viewHolder.ivExpand.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.ivExpand.setVisibility(View.VISIBLE);
                viewHolder.ivExpand.setImageResource(node.getIcon());
            }
            viewHolder.papers_title_second.setText(node.getName());
            // The total count is appended as is after the 题量 (question count) label.
            viewHolder.papers_num.setText("题量：" + node.getTotalCount());
            // The 0.00% pattern multiplies by 100 and keeps two decimals, so an accuracy of 0.8567
            // shows as 85.67% and 1 shows as 100.00%.
            DecimalFormat df  = new DecimalFormat("0.00%");
            String accuracy = df.format(node.getAccuracy());
            viewHolder.accuracyTv.setText("正确率：" + accuracy);

            // A new listener replaces the old one on each bind, so after recycling the button
            // launches the node bound last, not the node the holder first showed.
            viewHolder.startAnswerTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Only the node id varies. The other arguments are fixed and match the
                    // third-level button below.
                    DoExerciseActivity.start(mContext, node.getId(), "", 1, 0, 0, false, 0);
                }
            });

        } else if (holder instanceof ChildViewThreeHolder) {
            ChildViewThreeHolder viewHolder = (ChildViewThreeHolder) holder;
            viewHolder.papers_title_three.setText(node.getName());
            int importance = node.getImportance();

            // Stars are reset to empty first, so a recycled holder keeps none from an earlier
            // node; importance outside 1 to 5 fills none.
            viewHolder.im_start1.setImageResource(R.drawable.tiku_ic_star_empty);
            viewHolder.im_start2.setImageResource(R.drawable.tiku_ic_star_empty);
            viewHolder.im_start3.setImageResource(R.drawable.tiku_ic_star_empty);
            viewHolder.im_start4.setImageResource(R.drawable.tiku_ic_star_empty);
            viewHolder.im_start5.setImageResource(R.drawable.tiku_ic_star_empty);
            // Importance n fills the first n stars. For example, 3 fills stars 1 to 3 and leaves 4
            // and 5 empty from the reset above.
            if(importance ==1){
                viewHolder.im_start1.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_star));
            }else if(importance == 2){
                viewHolder.im_start1.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_star));
                viewHolder.im_start2.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_star));
            }else if(importance == 3){
                viewHolder.im_start1.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_star));
                viewHolder.im_start2.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_star));
                viewHolder.im_start3.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_star));
            }else if(importance == 4){
                viewHolder.im_start1.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_star));
                viewHolder.im_start2.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_star));
                viewHolder.im_start3.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_star));
                viewHolder.im_start4.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_star));
            }else if(importance == 5){
                viewHolder.im_start1.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_star));
                viewHolder.im_start2.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_star));
                viewHolder.im_start3.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_star));
                viewHolder.im_start4.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_star));
                viewHolder.im_start5.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_star));
            }
            // Same launch as the second-level button, and again rebound on every bind so that the
            // captured node is the current one.
            viewHolder.startAnswerTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DoExerciseActivity.start(mContext, node.getId(), "", 1, 0, 0, false, 0);

                }
            });
        }
    }

    /**
     * Maps the view type from getItemViewType to a layout and a holder. Inflating with
     * attachToRoot false lets RecyclerView add the view itself, while parent still supplies the
     * layout params.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == SECOND_LEVEL) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_exam_papers_second, parent, false);
            return new ChildViewHolder(view);
        } else if(viewType == THIRD_LEVEL){
            View view = LayoutInflater.from(context).inflate(R.layout.item_exam_papers_three, parent, false);
            return new ChildViewThreeHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_exam_papers, parent, false);
            return new ViewHolder(view);
        }

    }


    /**
     * First-level holder, in which only the name and the expand icon are looked up.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvName;
        private ImageView ivExpand;
        private CheckBox checkBox;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            ivExpand = itemView.findViewById(R.id.iv_expand);
        }
    }

    /**
     * Second-level holder for a paper row with its count, accuracy and start button. The ids must
     * exist in item_exam_papers_second, or findViewById returns null and binding fails.
     */
    private class ChildViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivExpand;
        private TextView papers_title_second;
        private TextView papers_num;

        private TextView accuracyTv;
        private TextView startAnswerTv;


        public ChildViewHolder(View itemView) {
            super(itemView);
            ivExpand = itemView.findViewById(R.id.iv_expand);
            papers_title_second = itemView.findViewById(R.id.papers_title_second);
            papers_num = itemView.findViewById(R.id.papers_num);
            accuracyTv = itemView.findViewById(R.id.accuracyTv);
            startAnswerTv = itemView.findViewById(R.id.startAnswerTv);
        }
    }

    /**
     * Third-level holder: a title, a start button and five star images that onBindViewHolder
     * resets and then fills from importance.
     */
    private class ChildViewThreeHolder extends RecyclerView.ViewHolder {

        private TextView papers_title_three;

        private TextView startAnswerTv;

        private ImageView im_start1;
        private ImageView im_start2;
        private ImageView im_start3;
        private ImageView im_start4;
        private ImageView im_start5;

        public ChildViewThreeHolder(View itemView) {
            super(itemView);
            papers_title_three = itemView.findViewById(R.id.papers_title_three);
            startAnswerTv = itemView.findViewById(R.id.startAnswerTv);
            im_start1 = itemView.findViewById(R.id.im_start1);
            im_start2 = itemView.findViewById(R.id.im_start2);
            im_start3 = itemView.findViewById(R.id.im_start3);
            im_start4 = itemView.findViewById(R.id.im_start4);
            im_start5 = itemView.findViewById(R.id.im_start5);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The node's date type serves as the view type. It must be 2 or 3 to get a child layout;
        // any other value gets the first-level row.
        return mNodes.get(position).getDateType();
    }
}
