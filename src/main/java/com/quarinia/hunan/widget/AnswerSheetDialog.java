/*
 * Builds a bottom-anchored, full-width answer-sheet dialog. It shows the current item's sort
 * number over the total item count and hands the items to AnswerSheetModel together with the
 * RecyclerView. Button labels and the visibility of the ll row are chosen from examState and
 * postPaperResult. The Listener is supplied after construction through setmListener; redo and
 * commit forward to it only when it is set, while the continue button just dismisses. Nothing in
 * this class calls cancle.
 */
package com.quarinia.hunan.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarinia.hunan.R;
import com.quarinia.hunan.ui.tiku.AnswerSheetModel;
import com.quarinia.hunan.ui.tiku.entity.AnswerCardBean;

import java.util.List;

/**
 * 答题卡dialog
 */
public class AnswerSheetDialog extends Dialog {
    private Listener mListener;

    public Listener getmListener() {
        return mListener;
    }

    public void setmListener(Listener mListener) {
        this.mListener = mListener;
    }

    /**
     * model supplies the current sort number and allItems supplies the total. With a sort number
     * of 3 and 20 items, the header reads "3" and "/20". Both arguments must be non-null.
     */
    public AnswerSheetDialog(Context context, List<AnswerCardBean.DataBean.AnswerCardsBean.ItemsBean> allItems, AnswerCardBean.DataBean.AnswerCardsBean.ItemsBean model, boolean showDo, int examState, int postPaperResult) {
        super(context, R.style.style_dialog);
        setContentView(R.layout.activity_answer_sheet);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        RecyclerView answer_sheet_recy = findViewById(R.id.answer_sheet_recy);
        TextView totalCountTv = findViewById(R.id.totalCountTv);
        TextView sortNumTv = findViewById(R.id.sortNumTv);
        //继续做题
        TextView continueTv = findViewById(R.id.continueTv);
        //交卷
        TextView commitTv = findViewById(R.id.commitTv);
        //重新做题
        TextView redoTv = findViewById(R.id.redoTv);
        LinearLayout ll = findViewById(R.id.ll);
        // When examState is 4, ll keeps the visibility given by the layout. Otherwise showDo true
        // hides it (GONE) and false shows it.
        if (examState != 4) {
            if (showDo) {
                ll.setVisibility(View.GONE);
            } else {
                ll.setVisibility(View.VISIBLE);
            }

        }
        // examState 4 relabels both buttons: a non-zero postPaperResult gives 开始练习, zero gives 交卷,
        // and continue reads 继续看题. Any other state relabels only continueTv and leaves commitTv
        // with its layout text.
        if (examState != 4) {
            continueTv.setText("继续做题");
        } else {
            if (postPaperResult != 0) {
                commitTv.setText("开始练习");
            } else {
                commitTv.setText("交卷");
            }
            continueTv.setText("继续看题");
        }
        // The concatenation with an empty string turns the sort number into a String for setText.
        sortNumTv.setText(model.getSortNum() + "");
        totalCountTv.setText("/" + allItems.size());
        // The model is built from allItems, the RecyclerView, showDo and true, and no reference to
        // it is kept here.
        new AnswerSheetModel(allItems, answer_sheet_recy, getContext(), showDo, true);
        redoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.redo();
                }
            }
        });
        continueTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Commit does not dismiss the dialog here; the dialog stays open unless the listener's
        // quit closes it.
        commitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.quit();
                }
            }
        });
    }


    public interface Listener {
        public void cancle();

        public void quit();

        public void redo();
    }
}
