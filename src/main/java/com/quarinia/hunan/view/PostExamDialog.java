/*
 * Shows a full-screen dialog with a left-right window animation that lists exam categories. The
 * constructor prepares the vertical RecyclerView, but nothing is listed until setChildren installs
 * an adapter. When the adapter reports a choice, the position and parent and child names go to the
 * Listener and the dialog closes.
 */
package com.quarinia.hunan.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinia.hunan.R;
import com.quarinia.hunan.ui.lession.adapter.LeftAdapter;
import com.quarinia.hunan.ui.lession.entity.LessionSubjctCategoryBean;

import java.util.List;

/**
 * 考试分类选择弹框
 */
public class PostExamDialog extends Dialog {

    private Context context;
    private RecyclerView leftRecycler;
    public Listener mListener;
    private List<LessionSubjctCategoryBean.DataBean> children;

    public PostExamDialog(Context context, Listener back) {
        super(context, R.style.Dialog);
        this.context = context;
        setContentView(R.layout.layout_post_exam_dialog);
        Window win = getWindow();
        win.setWindowAnimations(R.style.leftRightAnim);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        // The callback given here may be swapped later, because mListener is public.
        this.mListener = back;
        leftRecycler = findViewById(R.id.left_recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        leftRecycler.setLayoutManager(linearLayoutManager);
    }

    public void setChildren(List<LessionSubjctCategoryBean.DataBean> children) {
        // A null or empty list leaves the current adapter, or no adapter, in place.
        if (children != null && children.size() > 0) {
            this.children = children;
            // A new adapter is made on each call, replacing the previous one.
            LeftAdapter leftAdapter = new LeftAdapter(children, context);
            leftRecycler.setAdapter(leftAdapter);
            leftAdapter.setItemClickListener(new LeftAdapter.OnItemClickListener() {
                @Override
                public void close(int position, String parentName, String childrenName) {
                    // With no listener, a choice is ignored and the dialog stays open.
                    if (null != mListener){
                        mListener.quit(position,parentName,childrenName);
                        dismiss();
                    }
                }
            });
        }
    }


    public interface Listener {
        void quit(int position, String parentName, String childrenName);
    }
}
