/*
 * Loads the user's course list from the IAdress.myLesionList endpoint and shows it in a
 * RecyclerView. The request is sent asynchronously through the HttpUtil singleton. On success with
 * a non-empty data list, the response becomes a MyLessionAdapter whose item clicks open the
 * course, while an empty list shows a no-data view instead. Clicks on hidden items do nothing.
 * Type 2 opens LessionPackageActivity and type 1 opens PlayActivity, both given the product id.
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
import com.quarinia.hunan.app.App;
import com.quarinia.hunan.base.BaseFragmentActivity;
import com.quarinia.hunan.constants.IAdress;
import com.quarinia.hunan.https.CallbackImple;
import com.quarinia.hunan.https.HttpUtil;
import com.quarinia.hunan.play.PlayActivity;
import com.quarinia.hunan.ui.lession.activity.LessionPackageActivity;
import com.quarinia.hunan.ui.mine.adapter.MyLessionAdapter;
import com.quarinia.hunan.ui.study.entity.MyCourseBean;
import com.quarinia.hunan.view.recyclerview.BaseAdapter;

import retrofit2.Call;

/***
 * 我的课程
 */
public class MyLessionActivity extends BaseFragmentActivity implements View.OnClickListener {


    /**
     * Bound in onCreate; visible only after a successful, non-empty response.
     */
    @BindView(R.id.courseRv)
    RecyclerView courseRv;

    private int positions = 0;

    public static void start(Context context) {
        Intent intent = new Intent(context, MyLessionActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_lession);
        // Binding must precede initView, which configures courseRv before the request is sent.
        ButterKnife.bind(this);
        getTitleBar().setTitle(getString(R.string.my_course));
        initView();
    }

    private void initView() {
        init(IAdress.myLesionList);

    }
    /**
     * Sets the layout manager, then requests the course list from the given url; the response
     * arrives later on the callback.
     */
    private void init(String url) {
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        courseRv.setLayoutManager(manager);
        HttpUtil instance = HttpUtil.getInstance();
        instance.getApiInterface().myCourse(url).enqueue(new CallbackImple<MyCourseBean>() {
            @Override
            public void onSuccess(Call<MyCourseBean> call, MyCourseBean myCourseBean) {
                // Loading indicators are dismissed before the response code is checked, so they
                // close on both accepted and rejected responses.
                dismissAll();
                // isRequestSuccess judges the response by its code and message; nothing below runs
                // when it returns false.
                if (instance.isRequestSuccess(App.context,myCourseBean.getCode(),myCourseBean.getMsg())) {
                    if (myCourseBean.getData() != null && myCourseBean.getData().size() > 0) {
                        // Each successful load builds a fresh adapter from the response data.
                        MyLessionAdapter myLessionAdapter = new MyLessionAdapter(myCourseBean.getData());
                        courseRv.setAdapter(myLessionAdapter);
                        courseRv.setVisibility(View.VISIBLE);
                        myLessionAdapter.setOnCustomItemClickListener(new BaseAdapter.OnCustomItemClickListener<MyCourseBean.DataBean>() {
                            @Override
                            public void onCustomItemClick(MyCourseBean.DataBean item, int position) {
                                if (!item.isHidden()) {//未失效的
                                    // Product types other than 1 and 2 fall through with no
                                    // action.
                                    if (item.getProdType() == 2) {//课程包类型
                                        LessionPackageActivity.start(context, item.getProdId());
                                    }else if (item.getProdType() == 1) {
                                        // Play screen opened with the product id, 0 and two empty
                                        // strings.
                                        PlayActivity.start(context, item.getProdId(), 0,"","");
                                    }
                                }
                            }
                        });
                    }else {
                        // Null or empty data shows the no-course tip and hides the list.
                        showNoDataView(getString(R.string.no_course_tips));
                        courseRv.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(Call<MyCourseBean> call, Throwable t) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
    }

    @Override
    public void onFragmentTrigger(int result, Bundle args) {

    }



}
