/*
 * Loads the teachers of a course from the server and lists them in a RecyclerView. The course id
 * comes from the newInstance argument. A ChangeLevelTwoEvent with a non-empty id replaces it and
 * starts a new request, and each response fills or resets the one adapter kept across loads.
 * showVideoDialog builds a two-button prompt whose positive button opens PayActivity.
 */
package com.quarinia.hunan.play.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinia.hunan.R;
import com.quarinia.hunan.base.BaseFragments;
import com.quarinia.hunan.constants.IAdress;
import com.quarinia.hunan.event.ChangeLevelTwoEvent;
import com.quarinia.hunan.https.CallbackImple;
import com.quarinia.hunan.https.HttpUtil;
import com.quarinia.hunan.play.fragment.adapter.TeacherListAdapter;
import com.quarinia.hunan.ui.lession.activity.PayActivity;
import com.quarinia.hunan.ui.lession.entity.LessionTeacherBean;
import com.quarinia.hunan.utils.EventUtil;
import com.quarinia.hunan.utils.ToastUtil;
import com.quarinia.hunan.widget.CustomDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class TeacherFragment extends BaseFragments implements View.OnClickListener{

    private RecyclerView techerRecycler;
    private TeacherListAdapter teacherListAdapter;
    private int selectTeacherId = 0;
    private int selectYearId = 0;
    private int teacherId = 0;
    /**
     * Appended to IAdress.LessionTeacher to form the request URL. When it is null or empty, no
     * request is made.
     */
    private String courseId;


    public static TeacherFragment newInstance(String id) {
        TeacherFragment fragment = new TeacherFragment();
        Bundle args = new Bundle();
        args.putString("courseId", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public android.view.View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        android.view.View view = inflater.inflate(R.layout.fragment_teacher, container, false);
        // Registration comes before the first load, so a category change posted while that request
        // is pending still triggers a reload.
        EventUtil.register(this);
        techerRecycler = view.findViewById(R.id.techer_recycler);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        techerRecycler.setLayoutManager(manager);
        // Read before initTeacherDate because the request URL depends on it.
        courseId = getArguments().getString("courseId");
        initTeacherDate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getActivity().getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        return view;
    }

    private void initTeacherDate() {
        if(!TextUtils.isEmpty(courseId)){
            String url = IAdress.LessionTeacher + courseId;
            HttpUtil instance = HttpUtil.getInstance();
            Call<LessionTeacherBean> call = instance.getApiInterface().getLessionTeacher(url);
            // enqueue runs the request asynchronously, and the result arrives in the CallbackImple
            // methods below.
            call.enqueue(new CallbackImple<LessionTeacherBean>() {
                @Override
                public void onSuccess(Call<LessionTeacherBean> call, LessionTeacherBean response) {
                    // The server code is checked before the data is used. An empty data list
                    // empties the list, so no teachers of the previous course stay shown.
                    if (instance.isRequestSuccess(context, response.getCode(), response.getMsg())) {
                        List<LessionTeacherBean.DataBean> data = response.getData();
                        if (data != null && data.size() > 0) {
                            // The first non-empty response creates the adapter. Later ones reuse
                            // it through resetDataDates, so the RecyclerView keeps one adapter
                            // across loads.
                            if (teacherListAdapter == null) {
                                teacherListAdapter = new TeacherListAdapter(data);
                                techerRecycler.setAdapter(teacherListAdapter);
                            } else {
                                teacherListAdapter.resetDataDates(data);
                            }
                        } else if (teacherListAdapter != null) {
                            teacherListAdapter.resetDataDates(new ArrayList<>());
                        }
                    }
                }

                // A failed request leaves the list as it was.
                @Override
                public void onError(Call<LessionTeacherBean> call, Throwable t) {

                }
            });

        }
    }

    /**
     * An empty level-two id is ignored, so the current course and its teachers stay shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeLevelTwo(ChangeLevelTwoEvent event) {
        if (!TextUtils.isEmpty(event.getLevelTwo())) {
            courseId = event.getLevelTwo();
            initTeacherDate();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView.
        EventUtil.unRegister(this);
    }

    private void showTeacherDialog() {

    }

    @Override
    public void onClick(View v) {
    }

    /**
     * The positive button dismisses the dialog, shows a toast and starts PayActivity. The negative
     * button shows a toast and dismisses.
     */
    private void showVideoDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
        builder.setMessage("未付费只可试听部分课程\n付费后可观看全部课程 ");
        builder.setTitle("温馨提示");
        builder.setPositiveButton("付费报名", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                ToastUtil.showShortToast(getContext(), "付费报名");
                startActivity(new Intent(getContext(), PayActivity.class));

            }
        });
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ToastUtil.showShortToast(getContext(), "quexiao");
                        dialog.dismiss();
                    }
                });

        builder.create().show();
    }
}
