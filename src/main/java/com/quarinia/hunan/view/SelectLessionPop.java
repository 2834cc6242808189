/*
 * Full-screen popup that lists question types in a three-column grid and highlights the selected
 * one. Clicking a cell moves the highlight, scrolls it toward the middle and reports the type and
 * position to the optional listener. show dims the activity behind it to half opacity, and hide
 * restores full opacity before dismissing. The dismiss listener also routes through hide, so the
 * background is restored however the popup closes.
 */
package com.quarinia.hunan.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinia.hunan.R;
import com.quarinia.hunan.ui.home.adapter.SelectLessionAdapter;
import com.quarinia.hunan.ui.home.entity.QuestionTypeBean;
import com.quarinia.hunan.utils.DeviceUtil;
import com.quarinia.hunan.utils.RecyclerItemUtils;
import com.quarinia.hunan.view.recyclerview.BaseAdapter;

import java.util.List;

public class SelectLessionPop extends PopupWindow {

    private Context context;
    private View root;

    String names;
    public interface OnPopClickListener {
        void onPopTypeClick(QuestionTypeBean.DataBean bean, int position);
    }

    OnPopClickListener onPopClickListener;

    public OnPopClickListener getOnPopClickListener() {
        return onPopClickListener;
    }

    public void setOnPopClickListener(OnPopClickListener onPopClickListener) {
        this.onPopClickListener = onPopClickListener;
    }

    /**
     * The context is cast to Activity here and again in show and hide, so it must be an Activity.
     */
    public SelectLessionPop(Context context, List<QuestionTypeBean.DataBean> questionTypeList, int currentPos) {
        super((Activity) context);
        this.context = context;
        init(questionTypeList,currentPos);

    }

    private void init(List<QuestionTypeBean.DataBean> questionTypeList, int currentPos) {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_lession_pop, null);
        RecyclerView popRecycler = view.findViewById(R.id.pop_recycler);
        ImageView closeIv = view.findViewById(R.id.closeIv);
        setContentView(view);
        // Outside touches do not close the popup; the close icon does.
        setOutsideTouchable(false);
        setFocusable(true);
        setAnimationStyle(R.style.upDownAnim);
        popRecycler.setLayoutManager(new GridLayoutManager(context, 3));
        SelectLessionAdapter selectLessionAdapter = new SelectLessionAdapter(questionTypeList);
        popRecycler.setAdapter(selectLessionAdapter);
        // Sets the initially highlighted cell from the caller's index before any click.
        selectLessionAdapter.setCurrentPostion(currentPos);
        selectLessionAdapter.setOnCustomItemClickListener(new BaseAdapter.OnCustomItemClickListener<QuestionTypeBean.DataBean>() {
            @Override
            public void onCustomItemClick(QuestionTypeBean.DataBean item, int position) {
                selectLessionAdapter.setCurrentPostion(position);
                RecyclerItemUtils.moveToMiddle(popRecycler,position);
                // Full refresh so that both the old and the new highlighted cells are redrawn.
                selectLessionAdapter.notifyDataSetChanged();
                if (onPopClickListener!=null){
                    onPopClickListener.onPopTypeClick(item,position);
                }
            }
        });
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                hide();
            }
        });



    }
    /**
     * Shows at the bottom of the given view's window with the background dimmed to 0.5 alpha; hide
     * undoes the dimming.
     */
    public void show(View view) {
        DeviceUtil.backgroundAlpha((Activity) context,0.5f);
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    public void hide() {
        DeviceUtil.backgroundAlpha((Activity) context,1f);
        dismiss();
    }

}
