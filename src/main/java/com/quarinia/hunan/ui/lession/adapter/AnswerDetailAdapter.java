/*
 * Binds each answer row of a comment list: course name, time, text, round avatar, a marker for the
 * user's own answers, an optional reply block, and up and down vote counts with icons. Clicking
 * either count stores that row's two count views in fields and reports the position, the vote type
 * and the item id to OnItemClickListener. The caller then records the vote in one of two ways. It
 * can call setSelectedPosition, which stores the vote type on the bean and rebinds the row with
 * isCommitted set, so convert adds one to the shown count. Or it can call setLikeUp or
 * setLikeDown, which edit the stored views directly. A count of zero or less shows the placeholder
 * "赞" or "踩" instead of a number, and the counting code treats that placeholder as zero.
 */
package com.quarinia.hunan.ui.lession.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarinia.hunan.R;
import com.quarinia.hunan.ui.lession.entity.AnswerDetailBean;
import com.quarinia.hunan.utils.GlideImageLoader;
import com.quarinia.hunan.view.recyclerview.BaseAdapter;
import com.quarinia.hunan.view.recyclerview.BaseRecycleHolder;

import java.util.List;

public class AnswerDetailAdapter extends BaseAdapter<AnswerDetailBean.DataBean.DataListBean> {

    /**
     * Set by setSelectedPosition to the row last voted on.
     */
    private int mSelectedPosition;
    private OnItemClickListener itemClickListener;
    /**
     * Count views of the row clicked last, written by the click listeners in convert; they stay
     * null until some row is clicked, so setLikeUp and setLikeDown need a prior click.
     */
    private TextView upCountTv;
    private TextView downCountTv;
    /**
     * Set to true by setSelectedPosition and reset at the end of convert, so only the rebind that
     * follows a vote adds one to the count it just wrote.
     */
    private boolean isCommitted = false;

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private Context mContext;
    public AnswerDetailAdapter(List<AnswerDetailBean.DataBean.DataListBean> data, Context context) {
        super(data);
        mContext = context;
    }

    @Override
    public void convert(BaseRecycleHolder holder, AnswerDetailBean.DataBean.DataListBean item, int position) {
        // When a value is empty the text view is not written and keeps whatever it showed before.
        if (!TextUtils.isEmpty(item.getCourseName())){
            holder.setText(R.id.answer_name,item.getCourseName());
        }
        if (!TextUtils.isEmpty(item.getCreateTime())){
            holder.setText(R.id.answer_time,item.getCreateTime());
        }
        if (!TextUtils.isEmpty(item.getCommentInfo())){
            holder.setText(R.id.answer_des,item.getCommentInfo());
        }
        ImageView imageView = holder.getView(R.id.im_answer);
        ImageView imMyself = holder.getView(R.id.im_myself);
        if (item.isMy()){
            imMyself.setVisibility(View.VISIBLE);
        }else{
            imMyself.setVisibility(View.GONE);
        }
        // Without a head image URL the bundled user icon is loaded instead; both paths go through
        // GlideImageLoader.displayRound.
        if(!TextUtils.isEmpty(item.getHeadImg())){
            GlideImageLoader.displayRound(mContext,item.getHeadImg(),imageView);
        }else{
            GlideImageLoader.displayRound(mContext,mContext.getResources().getDrawable(R.mipmap.icon_user),imageView);
        }
        // The row's own views; a click hands them to the fields, so setLikeUp and setLikeDown act
        // on the row that was clicked, whatever rows were bound since.
        TextView upCountTv = holder.getView(R.id.upCountTv);
        TextView downCountTv = holder.getView(R.id.downCountTv);
        RelativeLayout replyRLayout = holder.getView(R.id.replyRLayout);
        // A count above zero is shown as a number, e.g. upCount 3 shows "3", while 0 or less shows
        // the placeholder word.
        if (item.getUpCount()>0){
            holder.setText(R.id.upCountTv,""+item.getUpCount());
        }else {
            holder.setText(R.id.upCountTv,"赞");
        }
        if (item.getDownCount()>0){
            holder.setText(R.id.downCountTv,""+item.getDownCount());
        }else {
            holder.setText(R.id.downCountTv,"踩");
        }
        // likeType "up" highlights the up icon, any other non-empty value highlights the down
        // icon, and an empty value shows the no-vote icons; every branch sets both views, so a
        // recycled row never keeps another item's icons.
        if (!TextUtils.isEmpty(item.getLikeType())){
            if (item.getLikeType().equals("up")){

                // Reads the text written just above and adds one, so upCount 4 shown as "4"
                // becomes "5", and "赞" becomes "1"; the bean's upCount itself is left unchanged.
                if (isCommitted){
                    String tvStringUp = upCountTv.getText().toString().trim();
                    if (!TextUtils.isEmpty(tvStringUp)){
                        if (tvStringUp.equals("赞")){
                            upCountTv.setText("1");
                        }else{
                            int intUp = Integer.parseInt(tvStringUp);
                            intUp = intUp+1;
                            upCountTv.setText(""+intUp);
                        }
                    }
                }

                // In the up state the down view gets the same icon as the no-vote state, and only
                // the up view switches to icon_like_up, the icon setLikeUp also sets.
                Drawable up = mContext.getResources().getDrawable(R.drawable.icon_like_down);
                //调用setBounds，设置显示范围
                up.setBounds(0, 0, up.getMinimumWidth(), up.getMinimumHeight());
                downCountTv.setCompoundDrawablePadding(20);
                downCountTv.setCompoundDrawables(up, null, null, null);
                up = mContext.getResources().getDrawable(R.drawable.icon_like_up);
                //调用setBounds，设置显示范围
                up.setBounds(0, 0, up.getMinimumWidth(), up.getMinimumHeight());
                upCountTv.setCompoundDrawablePadding(20);
                upCountTv.setCompoundDrawables(up, null, null, null);
            }else{

                if (isCommitted){
                    String tvStringDown= downCountTv.getText().toString().trim();
                    if (!TextUtils.isEmpty(tvStringDown)){
                        if (tvStringDown.equals("踩")){
                            downCountTv.setText("1");
                        }else{
                            int intDown = Integer.parseInt(tvStringDown);
                            intDown = intDown+1;
                            downCountTv.setText(""+intDown);
                        }
                    }
                }

                // In the down state the up view keeps the no-vote icon, and the down view switches
                // to icon_like_down_af, the same icon setLikeDown sets.
                Drawable up = mContext.getResources().getDrawable(R.drawable.icon_like_up_bf);
                //调用setBounds，设置显示范围
                up.setBounds(0, 0, up.getMinimumWidth(), up.getMinimumHeight());
                upCountTv.setCompoundDrawablePadding(20);
                upCountTv.setCompoundDrawables(up, null, null, null);
                up = mContext.getResources().getDrawable(R.drawable.icon_like_down_af);
                //调用setBounds，设置显示范围
                up.setBounds(0, 0, up.getMinimumWidth(), up.getMinimumHeight());
                downCountTv.setCompoundDrawablePadding(20);
                downCountTv.setCompoundDrawables(up, null, null, null);
            }
        }else{
            Drawable up = mContext.getResources().getDrawable(R.drawable.icon_like_up_bf);
            //调用setBounds，设置显示范围
            up.setBounds(0, 0, up.getMinimumWidth(), up.getMinimumHeight());
            upCountTv.setCompoundDrawablePadding(20);
            upCountTv.setCompoundDrawables(up, null, null, null);
            up = mContext.getResources().getDrawable(R.drawable.icon_like_down);
            //调用setBounds，设置显示范围
            up.setBounds(0, 0, up.getMinimumWidth(), up.getMinimumHeight());
            downCountTv.setCompoundDrawablePadding(20);
            downCountTv.setCompoundDrawables(up, null, null, null);
        }

        // The reply block is visible only when reply text exists; an empty reply time leaves the
        // previous text in place.
        if (!TextUtils.isEmpty(item.getReplyInfo())){
            holder.setText(R.id.reply_des,item.getReplyInfo());
            replyRLayout.setVisibility(View.VISIBLE);
        }else{
            replyRLayout.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(item.getReplyTime())){
            holder.setText(R.id.reply_time,item.getReplyTime());
        }
        // These listeners are replaced on each bind and capture this bind's position, item and
        // count views; a click changes no count itself but leaves that to the caller's follow-up
        // call.
        upCountTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Qualified with the class name because the locals of the same names shadow the
                // fields.
                AnswerDetailAdapter.this.upCountTv = upCountTv;
                AnswerDetailAdapter.this.downCountTv = downCountTv;
                if (itemClickListener!=null){
                    itemClickListener.onUpDownClick(position,"up",item.getId());
                }
            }
        });
        downCountTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnswerDetailAdapter.this.upCountTv = upCountTv;
                AnswerDetailAdapter.this.downCountTv = downCountTv;
                if (itemClickListener!=null){
                    itemClickListener.onUpDownClick(position,"down",item.getId());
                }
            }
        });
        isCommitted = false;
    }

    /**
     * Adds one to the up count and sets the voted icon on the last-clicked row's views, using the
     * same "赞" means zero rule as convert.
     */
    public void setLikeUp(){
        // Uses the same arithmetic as convert: "赞" becomes "1" and "7" becomes "8"; empty text
        // leaves the count alone, but the icon still changes.
        String tvStringUp = upCountTv.getText().toString().trim();
        if (!TextUtils.isEmpty(tvStringUp)){
            if (tvStringUp.equals("赞")){
                upCountTv.setText("1");
            }else{
                int intUp = Integer.parseInt(tvStringUp);
                intUp = intUp+1;
                upCountTv.setText(""+intUp);
            }
        }
                Drawable up = mContext.getResources().getDrawable(R.drawable.icon_like_up);
                up.setBounds(0, 0, up.getMinimumWidth(), up.getMinimumHeight());
                upCountTv.setCompoundDrawablePadding(20);
                upCountTv.setCompoundDrawables(up, null, null, null);
    }

    /**
     * Down-vote counterpart of setLikeUp: it adds one to the down count of the row clicked last,
     * e.g. "踩" to "1" or "2" to "3", and sets icon_like_down_af. The bean's downCount and likeType
     * are not updated, so a later rebind of that row shows the bean's values again.
     */
    public void setLikeDown(){
        String tvStringDown= downCountTv.getText().toString().trim();
        if (!TextUtils.isEmpty(tvStringDown)){
            if (tvStringDown.equals("踩")){
                downCountTv.setText("1");
            }else{
                int intDown = Integer.parseInt(tvStringDown);
                intDown = intDown+1;
                downCountTv.setText(""+intDown);
            }
        }
                Drawable down = mContext.getResources().getDrawable(R.drawable.icon_like_down_af);
                down.setBounds(0, 0, down.getMinimumWidth(), down.getMinimumHeight());
                downCountTv.setCompoundDrawablePadding(20);
                downCountTv.setCompoundDrawables(down, null, null, null);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_answer_detail;
    }

    /**
     * Records the vote type on the item and rebinds the row; since isCommitted is now true, that
     * rebind adds one to the displayed count.
     */
    public void setSelectedPosition(int selectedPosition,String likeType) {
        isCommitted = true;
        // The vote type must reach the bean, because convert picks icons from the bean rather than
        // from the views.
        mData.get(selectedPosition).setLikeType(likeType);
        notifyItemChanged(selectedPosition);

        mSelectedPosition = selectedPosition;
    }


    /**
     * Receives the row position, "up" or "down", and the item id from the count views' click
     * listeners.
     */
    public interface OnItemClickListener{
        void onUpDownClick(int position, String type, int resourceId);
    }
}
