/*
 * Binds each shopping cart entry to a row of item_shopping_item and turns taps on the row and on
 * its delete icon into calls on a CheckInterface held by the screen. The adapter never changes an
 * entry's chosen flag and never removes entries itself. The listener must update the data and
 * refresh the list, and convert then redraws the checkbox from isChoosed. setCheckInterface must
 * be called before rows can be tapped, because both click handlers call it directly.
 */
package com.quarinia.hunan.ui.home.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarinia.hunan.R;
import com.quarinia.hunan.ui.lession.entity.ShoppingListBean;
import com.quarinia.hunan.utils.GlideImageLoader;
import com.quarinia.hunan.view.recyclerview.BaseAdapter;
import com.quarinia.hunan.view.recyclerview.BaseRecycleHolder;

import java.util.List;

public class ShoppingCarAdapter extends BaseAdapter<ShoppingListBean.DataBean> {

    /**
     * Receives selection toggles and delete requests from every bound row.
     */
    private CheckInterface checkInterface;
    private ModifyCountInterface modifyCountInterface;
    /**
     * Activity passed to the image loader when cover images are drawn.
     */
    private Activity parentThis;

    public void setCheckInterface(CheckInterface checkInterface) {
        this.checkInterface = checkInterface;
    }

    public void setModifyCountInterface(ModifyCountInterface modifyCountInterface) {
        this.modifyCountInterface = modifyCountInterface;
    }


    public ShoppingCarAdapter(Activity context, List<ShoppingListBean.DataBean> list) {
        super(list);
        this.parentThis = context;
    }

    /**
     * Fills one row from its entry. An empty name, expiry date or cover, or a price of zero or
     * below, is skipped, so that view keeps whatever it already held.
     */
    @Override
    public void convert(BaseRecycleHolder holder, final ShoppingListBean.DataBean item, final int position) {
        TextView iv_lession_type = holder.getView(R.id.iv_lession_type);
        // Only types 1 and 2 get a label; any other type leaves the label text untouched.
        if (item.getProdType() == 1) {
            iv_lession_type.setText("单科课程");
        } else if (item.getProdType() == 2) {
            iv_lession_type.setText("课程套餐");
        }

        if (!TextUtils.isEmpty(item.getProdName())) {
            holder.setText(R.id.lession_titles_tv, item.getProdName());
        }
        if (!TextUtils.isEmpty(item.getExpireDate())) {
            holder.setText(R.id.lession_time_tv, "有效期: 至" + item.getExpireDate());
        }
        if (item.getSalesPrice() > 0) {
            holder.setText(R.id.lession_money_tv, "￥" + item.getSalesPrice());
        }

        ImageView courseImg = holder.getView(R.id.iv_lession);
        if (!TextUtils.isEmpty(item.getCoverImg())) {
            GlideImageLoader.displayFitx(parentThis, item.getCoverImg(), courseImg);
        }
        ImageView deleteImg = holder.getView(R.id.im_delete);
        final CheckBox checkbox = holder.getView(R.id.checkbox);
        // The box is set from the entry's flag on every bind, so a recycled row does not carry
        // over the tick of the entry it showed before.
        if (item.isChoosed()) {
            checkbox.setChecked(true);
        } else {
            checkbox.setChecked(false);
        }
        deleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands over both the row index and the entry's id, so the listener can identify
                // the row and the entry.
                checkInterface.delete(position,item.getId());
            }
        });
        // Tapping anywhere on the row asks for the opposite of the box's current state; a ticked
        // box gives checkGroup(position, false). The box itself is not changed here.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkbox.isChecked()) {
                    checkInterface.checkGroup(position, false);
                } else {
                    checkInterface.checkGroup(position, true);
                }
            }
        });


    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_shopping_item;
    }

    /**
     * 复选框接口
     */
    public interface CheckInterface {
        /**
         * 组选框状态改变触发的事件
         *
         * @param position  元素位置
         * @param isChecked 元素选中与否
         */
        void checkGroup(int position, boolean isChecked);

        //删除
        void delete(int position,int id);
    }

    /*
     * 增加、删减回调接口
     * */
    public interface ModifyCountInterface {
        /**
         * 增加操作
         *
         * @param position      元素位置
         * @param showCountView 用于展示变化后数量的View
         * @param isChecked     元素选中与否
         */
        void doIncrease(int position, View showCountView, boolean isChecked);

        /**
         * 删减操作
         *
         * @param position      元素位置
         * @param showCountView 用于展示变化后数量的View
         * @param isChecked     元素选中与否
         */
        void doDecrease(int position, View showCountView, boolean isChecked);

    }
}
