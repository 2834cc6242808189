/*
 * Binds each MessageBean to an item_message_adapter row, showing its title and description, and
 * makes the row's detail area open MessageDescActivity. BaseAdapter keeps the list and calls
 * convert for each row and getLayoutId for the layout.
 */
package com.quarinia.hunan.ui.mine.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.quarinia.hunan.R;
import com.quarinia.hunan.ui.home.activity.MessageDescActivity;
import com.quarinia.hunan.ui.mine.entity.MessageBean;
import com.quarinia.hunan.view.recyclerview.BaseAdapter;
import com.quarinia.hunan.view.recyclerview.BaseRecycleHolder;

import java.util.List;

/**
 * 消息列表的适配器
 */

public class MessageAdapter extends BaseAdapter<MessageBean> {

    public MessageAdapter(List<MessageBean> mData) {
        super(mData);
    }

    @Override
    public void convert(BaseRecycleHolder holder, MessageBean item, int position) {
        holder.setText(R.id.message_title,item.getTitle());
        holder.setText(R.id.message_desc,item.getDesc());
        RelativeLayout rlDesc = holder.getView(R.id.rl_look_desc);
        // A new listener is set on every bind and replaces the one left by a recycled row. The
        // intent carries no extras, so every item opens the detail screen the same way.
        rlDesc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext,MessageDescActivity.class));
            }
        });
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_message_adapter;
    }
}
