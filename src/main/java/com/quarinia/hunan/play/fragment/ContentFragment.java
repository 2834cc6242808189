/*
 * Comment tab for a product: it builds a ContentModel of type "course" for the product id from its
 * arguments and adds that model's view into its layout. Text entered in an input dialog is sent
 * through the model's commit. The dialog is rebuilt each time it is opened, and the keyboard
 * listener is released when the fragment is destroyed.
 */
package com.quarinia.hunan.play.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarinia.hunan.R;
import com.quarinia.hunan.app.TabHostFragment;
import com.quarinia.hunan.commenmodel.ContentModel;
import com.quarinia.hunan.ui.lession.adapter.AnswerDetailAdapter;
import com.quarinia.hunan.view.keyborad.InputTextMsgDialog;
import com.quarinia.hunan.view.keyborad.SoftKeyBoardListener;

public class ContentFragment extends TabHostFragment implements View.OnClickListener {
    private ContentModel contentModel;
    private TextView noDateTv;
    private RecyclerView contentRecycler;
    private int pageNum = 1;
    private int prodId;

    /**
     * The product id goes through the arguments Bundle, so it is still there when the system
     * recreates the fragment.
     */
    public static ContentFragment newInstance(int prodId) {
        ContentFragment fragment = new ContentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("prodId", prodId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_content;
    }

    @Override
    protected void initPage() {
        // getArguments is non-null only when the fragment was created through newInstance, since
        // nothing else shown sets arguments.
        prodId = getArguments().getInt("prodId");
        LinearLayout linearLayout = mContentView.findViewById(R.id.contentLayout);
        // The ContentModel owns the comment view; this fragment only adds that view into
        // contentLayout.
        contentModel = new ContentModel(getContext(),"course",false, prodId );
        linearLayout.addView(contentModel.getHolderView());
        initDate();
    }

    private void initDate() {
        initListener();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }



    private InputTextMsgDialog inputTextMsgDialog;

    private void initInputTextMsgDialog() {
        // The previous dialog is dismissed and set to null first, so the null check below always
        // passes and a new dialog is made on each call.
        dismissInputDialog();
        if (null == inputTextMsgDialog) {
            inputTextMsgDialog = new InputTextMsgDialog(context, R.style.dialog_center);
            inputTextMsgDialog.setmOnTextSendListener(new InputTextMsgDialog.OnTextSendListener() {
                @Override
                public void onTextSend(String msg) {
                    if (contentModel != null) {
                        // Sent text is dropped when no model exists yet, that is, before initPage
                        // has run.
                        contentModel.commit(msg);
                    }
                }

                @Override
                public void dismiss() {

                }
            });
        }
        showInputTextMsgDialog();
    }


    private void dismissInputDialog() {
        if (inputTextMsgDialog != null) {
            if (inputTextMsgDialog.isShowing()) {
                inputTextMsgDialog.dismiss();
            }
            // cancel runs even when the dialog is not showing, and then the reference is cleared
            // so the next open builds a new dialog.
            inputTextMsgDialog.cancel();
            inputTextMsgDialog = null;
        }
    }

    private void showInputTextMsgDialog() {
        inputTextMsgDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener's callback is cleared before the reference is dropped, so it does not keep
        // calling back into the destroyed fragment.
        if (mKeyBoardListener != null) {
            mKeyBoardListener.setOnSoftKeyBoardChangeListener(null);
            mKeyBoardListener = null;
        }
    }

    private AnswerDetailAdapter answerDetailAdapter;

    private void initListener() {

    }

    private SoftKeyBoardListener mKeyBoardListener;

}
