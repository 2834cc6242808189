/*
 * Shows one course package from two independent requests that are both keyed by prodId.
 * getPackageInfo fills the header views and records agencyProdId. getPackageCourses fills the
 * course list, or shows the empty layout when there are no courses. Each callback touches only its
 * own views, so the replies may arrive in either order. The buy button hands agencyProdId to
 * AddShopCarModel.createOrder, and a course row opens PlayActivity.
 */
package com.quarinia.hunan.ui.lession.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinia.hunan.R;
import com.quarinia.hunan.base.BaseFragmentActivity;
import com.quarinia.hunan.constants.IAdress;
import com.quarinia.hunan.https.CallbackImple;
import com.quarinia.hunan.https.HttpUtil;
import com.quarinia.hunan.play.PlayActivity;
import com.quarinia.hunan.ui.home.adapter.HomeCourseTeacherAdapter;
import com.quarinia.hunan.ui.lession.AddShopCarModel;
import com.quarinia.hunan.ui.lession.adapter.LessionChiderAdapter;
import com.quarinia.hunan.ui.lession.entity.LessionInfoData;
import com.quarinia.hunan.ui.lession.entity.LessionInfoListData;
import com.quarinia.hunan.view.recyclerview.BaseAdapter;

import java.util.List;

import retrofit2.Call;

/**
 * 课程套餐详情: the package's name, price, class count, validity and teachers, then its courses; a
 * course opens the player, and the buy button (shown while the package is not bought) orders it.
 */
public class LessionPackageActivity extends BaseFragmentActivity {

    /**
     * Read from the intent extra "prodId", falling back to 0 when it is absent. It is appended to
     * both request URLs.
     */
    private int prodId;
    /**
     * The value the package is ordered with, from the header reply.
     */
    private int agencyProdId;
    private TextView titleTv;
    private TextView priceTv;
    private TextView partTv;
    private TextView timeTv;
    private TextView buyTv;
    private RecyclerView teacherRv;
    private RecyclerView lessionRcy;
    private LinearLayout noOrderLayout;
    private AddShopCarModel addShopCarModel;

    /**
     * Stores prodId under the key "prodId", the same key onCreate reads back with getIntExtra.
     */
    public static void start(Context context, int prodId) {
        Intent intent = new Intent(context, LessionPackageActivity.class);
        intent.putExtra("prodId", prodId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lession_package);
        setTitle("课程详情");
        prodId = getIntent().getIntExtra("prodId", 0);
        titleTv = findViewById(R.id.courise_title);
        priceTv = findViewById(R.id.courise_price);
        partTv = findViewById(R.id.courise_part);
        timeTv = findViewById(R.id.courise_time);
        buyTv = findViewById(R.id.buyTv);
        teacherRv = findViewById(R.id.teacherRv);
        lessionRcy = findViewById(R.id.lession_recycler);
        noOrderLayout = findViewById(R.id.noOrderLayout);
        // Teachers scroll sideways in one row, while courses stack vertically.
        teacherRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        lessionRcy.setLayoutManager(new LinearLayoutManager(context));
        addShopCarModel = new AddShopCarModel(context);
        // The click lands in this activity's onClick, which checks the view id before ordering.
        buyTv.setOnClickListener(this);
        // Both requests are enqueued one after the other without waiting. Neither depends on the
        // other's result.
        getPackageInfo();
        getPackageCourses();
    }

    private void getPackageInfo() {
        // The id is appended directly to the base address, so prodId 42 requests lessionDesc
        // followed by "42".
        String url = IAdress.lessionDesc + prodId;
        final HttpUtil instance = HttpUtil.getInstance();
        instance.getApiInterface().getLessionDesc(url).enqueue(new CallbackImple<LessionInfoData>() {
            @Override
            public void onSuccess(Call<LessionInfoData> call, LessionInfoData response) {
                // A failed status or missing data returns early and leaves every header view and
                // agencyProdId untouched.
                if (!instance.isRequestSuccess(context, response.getCode(), response.getMsg()) || response.getData() == null) {
                    return;
                }
                LessionInfoData.DataBean data = response.getData();
                titleTv.setText(data.getProdName());
                // salesPrice is a double, so string concatenation prints it with a decimal point:
                // 99 shows as "¥99.0".
                priceTv.setText("¥" + data.getSalesPrice());
                // For example, a classCount of 12 reads "课时: 12节".
                partTv.setText("课时: " + data.getClassCount() + "节");
                timeTv.setText("有效期" + data.getExpireDateInfo());
                teacherRv.setAdapter(new HomeCourseTeacherAdapter(context, data.getTeachers(), 13));
                // Only a successful header reply sets this. It is the value onClick passes when
                // ordering.
                agencyProdId = data.getId();
                // Once the member owns the package the buy button is removed, so it can no longer
                // be clicked.
                buyTv.setVisibility(data.isBought() ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onError(Call<LessionInfoData> call, Throwable t) {
            }
        });
    }

    private void getPackageCourses() {
        String url = IAdress.lessionListDesc + prodId;
        final HttpUtil instance = HttpUtil.getInstance();
        instance.getApiInterface().getLessionListDesc(url).enqueue(new CallbackImple<LessionInfoListData>() {
            @Override
            public void onSuccess(Call<LessionInfoListData> call, LessionInfoListData response) {
                // Same status and null-data gate as the header request.
                if (!instance.isRequestSuccess(context, response.getCode(), response.getMsg()) || response.getData() == null) {
                    return;
                }
                List<LessionInfoListData.DataBean.CoursesBean> courses = response.getData().getCourses();
                // A null list and an empty list are treated alike: the empty layout shows and the
                // list hides.
                if (courses == null || courses.isEmpty()) {
                    noOrderLayout.setVisibility(View.VISIBLE);
                    lessionRcy.setVisibility(View.GONE);
                    return;
                }
                // Both visibilities are set explicitly so the list shows and the empty layout
                // hides whatever the layout file starts with.
                noOrderLayout.setVisibility(View.GONE);
                lessionRcy.setVisibility(View.VISIBLE);
                LessionChiderAdapter adapter = new LessionChiderAdapter(context, courses);
                adapter.setOnCustomItemClickListener(new BaseAdapter.OnCustomItemClickListener<LessionInfoListData.DataBean.CoursesBean>() {
                    @Override
                    public void onCustomItemClick(LessionInfoListData.DataBean.CoursesBean bean, int position) {
                        // The course's prodId and id go to the player, followed by two empty
                        // strings.
                        PlayActivity.start(context, bean.getProdId(), bean.getId(), "", "");
                    }
                });
                lessionRcy.setAdapter(adapter);
            }

            @Override
            public void onError(Call<LessionInfoListData> call, Throwable t) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.buyTv) {
            // Orders with the id taken from the header reply, not with the prodId this screen was
            // opened with.
            addShopCarModel.createOrder(agencyProdId);
        }
    }

    @Override
    public void onFragmentTrigger(int flag, Bundle args) {
    }
}
