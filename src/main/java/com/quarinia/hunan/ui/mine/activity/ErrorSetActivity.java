/*
 * Shows the user's wrong-question collection in a vertical list loaded from the server when the
 * screen is created. getErrorDate sets the title and layout manager, then enqueues the request. A
 * successful response with items hides the placeholder views and sets a new ErrorSetAdapter, while
 * an empty or missing item list shows the no-data view and hides the list.
 */
package com.quarinia.hunan.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarinia.hunan.R;
import com.quarinia.hunan.base.BaseFragmentActivity;
import com.quarinia.hunan.constants.IAdress;
import com.quarinia.hunan.https.CallbackImple;
import com.quarinia.hunan.https.HttpUtil;
import com.quarinia.hunan.ui.mine.adapter.ErrorSetAdapter;
import com.quarinia.hunan.ui.mine.entity.ErrorSetListBean;

import retrofit2.Call;

/**
 * 错题集
 */
public class ErrorSetActivity extends BaseFragmentActivity {
    @BindView(R.id.errorSetRv)
    RecyclerView errorSetRv;

    /**
     * Opens this screen. It needs no extras.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ErrorSetActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_set);
        // Binding must come before getErrorDate, which uses errorSetRv.
        ButterKnife.bind(this);
        getErrorDate();
    }

    private void getErrorDate() {
        getTitleBar().setTitle(getString(R.string.error_set));
        getTitleBar().setLeftPadding(30);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        errorSetRv.setLayoutManager(layoutManager);
        HttpUtil retrofitHelper = HttpUtil.getInstance();
        // The request runs asynchronously, and its callbacks update the list once the response
        // arrives.
        retrofitHelper.getApiInterface().getErrorSetList(IAdress.MyErrorSetList)
                .enqueue(new CallbackImple<ErrorSetListBean>() {
                    @Override
                    public void onSuccess(Call<ErrorSetListBean> call, ErrorSetListBean errorSetListBean) {

                        // isRequestSuccess judges the response by its code and message. The body's
                        // data is used only when it passes.
                        if (retrofitHelper.isRequestSuccess(context, errorSetListBean.getCode(), errorSetListBean.getMsg())) {

                            if (errorSetListBean != null) {
                                if (errorSetListBean.getData() != null && errorSetListBean.getData().size() > 0) {
                                    // Placeholder views are cleared before the list is made
                                    // visible.
                                    dismissAll();
                                    errorSetRv.setVisibility(View.VISIBLE);
                                    ErrorSetAdapter errorSetAdapter = new ErrorSetAdapter(errorSetListBean.getData());
                                    errorSetRv.setAdapter(errorSetAdapter);
                                } else {
                                    showNoDataView(getString(R.string.empty_errorset_history));
                                    errorSetRv.setVisibility(View.GONE);
                                }
                            }


                        }

                    }

                    // Does nothing, so a failed request leaves the screen as it was.
                    @Override
                    public void onError(Call<ErrorSetListBean> call, Throwable t) {
                    }

                });
    }

    @Override
    public void onFragmentTrigger(int triggerId, Bundle args) {

    }

    @Override
    public void onClick(View view) {

    }
}
