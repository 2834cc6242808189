/*
 * Shows the exam calendar as a vertical list fetched once, from a fixed address, when the screen
 * opens. onCreate inflates the layout, binds the RecyclerView and gives it a layout manager, then
 * initData shows a loading indicator and enqueues the request. On success the list appears only if
 * the response code passes isRequestSuccess and data is present; on failure a toast is shown. Both
 * callbacks close the loading indicator first.
 */
package com.quarinia.hunan.ui.home.activity;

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
import com.quarinia.hunan.ui.home.adapter.ExamCalendarAdapter;
import com.quarinia.hunan.ui.home.entity.ExamCalendarBean;
import com.quarinia.hunan.utils.DeviceUtil;

import retrofit2.Call;

public class ExamCalendarActivity extends BaseFragmentActivity {

    /**
     * Filled in by ButterKnife.bind in onCreate and null before that call.
     */
    @BindView(R.id.examCalendarRv)
    RecyclerView examCalendarRv;

    /**
     * The Intent carries no extras, so every launch shows the same list.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, ExamCalendarActivity.class));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_calendar);

        // Must follow setContentView, because binding looks the RecyclerView up in the inflated
        // layout.
        ButterKnife.bind(this);

        // The layout manager is set before any data arrives, so the adapter assigned later in the
        // callback can lay out its rows at once.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        examCalendarRv.setLayoutManager(layoutManager);

        // Runs last because its callback writes to examCalendarRv, which must already be bound.
        initData();
    }

    private void initData() {
        showLoadingProgress();

        getTitleBar().setTitle("考试日历");

        String url= IAdress.ExamCalendar;
        final HttpUtil instance = HttpUtil.getInstance();
        instance.getApiInterface().ExamCalendarList(url).enqueue(new CallbackImple<ExamCalendarBean>() {
            @Override
            public void onSuccess(Call<ExamCalendarBean> call, ExamCalendarBean bean) {
                // Dismissed before the result is checked, so the indicator also closes when the
                // server rejects the request.
                dismissAll();
                if (instance.isRequestSuccess(context, bean.getCode(), bean.getMsg())) {
                    if (bean != null && bean.getData()!=null ) {
                        // A new adapter is built from the whole response each time; nothing is
                        // appended.
                        ExamCalendarAdapter adapter = new ExamCalendarAdapter(bean.getData(), context);
                        examCalendarRv.setAdapter(adapter);
                    }
                }
            }

            @Override
            public void onError(Call<ExamCalendarBean> call, Throwable t) {
                dismissAll();
                DeviceUtil.showToast(context, "网络请求失败");
            }
        });
    }

    /**
     * Fragment triggers are ignored on this screen.
     */
    @Override
    public void onFragmentTrigger(int trigger, Bundle data) {

    }

    /**
     * Clicks are not handled here.
     */
    @Override
    public void onClick(View v) {

    }
}
