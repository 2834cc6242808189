/*
 * Shows a question-and-answer screen where a tab strip sits over a ViewPager of three fragments.
 * Each fragment is created with the subject id saved in SPUtil. A network request fills the list
 * of course categories in the background. The floating button hands that list to the post screen,
 * and the subject picker popup lists the same entries. Picking an entry saves its id, name and
 * industry type, posts a SelectQuestionTypeEvent and relabels the picker button. The setup code,
 * the request callback and the popup callback share typeId, positions and questionTypeList.
 */
package com.quarinia.hunan.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.quarinia.hunan.R;
import com.quarinia.hunan.base.BaseFragmentActivity;
import com.quarinia.hunan.constants.IAdress;
import com.quarinia.hunan.event.SelectQuestionTypeEvent;
import com.quarinia.hunan.https.CallbackImple;
import com.quarinia.hunan.https.HttpUtil;
import com.quarinia.hunan.ui.home.entity.QuestionTypeBean;
import com.quarinia.hunan.ui.home.fragment.AnswerFragment;
import com.quarinia.hunan.ui.home.fragment.MyQuestionFragment;
import com.quarinia.hunan.ui.home.fragment.QuestionFragment;
import com.quarinia.hunan.utils.EventUtil;
import com.quarinia.hunan.utils.PrefUtils;
import com.quarinia.hunan.utils.SPUtil;
import com.quarinia.hunan.view.SelectLessionPop;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class QuestionAnswerctivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * The order of these fragments must match titles, because the adapter indexes both lists with
     * the same position.
     */
    private List<Fragment> mFragment;
    /**
     * getPageTitle reads this array by pager position, so there must be a title for every fragment
     * in mFragment, or the array index goes out of bounds.
     */
    public String[] titles = {"最新提问", "最近回答", "我的提问"};
    /**
     * typeId starts at 0, is replaced by the saved subject id in initView, and changes again when
     * the user picks an entry in the popup.
     */
    private int typeId = 0;
    private TextView allTv;
    private ImageView iv_search;
    private TextView topBarTitle;
    /**
     * positions holds the index of the last picked entry, and it is passed to the popup each time
     * the popup opens.
     */
    private int positions = 0;
    /**
     * The list starts empty, so the popup and the post screen get an empty list until the category
     * request succeeds.
     */
    private List<QuestionTypeBean.DataBean> questionTypeList = new ArrayList<>();

    public int getTypeId() {
        return this.typeId;
    }

    public QuestionAnswerctivity() {
        this.mFragment = new ArrayList<>();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, QuestionAnswerctivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_answerctivity);
        initView();
    }

    private void initView() {
        initLessionType();
        PrefUtils.putInt(this.context, "typeId", 0);
        FloatingActionButton fBtn = findViewById(R.id.floating);
        this.allTv = findViewById(R.id.tv_all);
        LinearLayout top_view = findViewById(R.id.top_view);
        // FLAG_TRANSLUCENT_STATUS exists only from API 19 (KITKAT), so older devices keep the
        // normal status bar and the default spacer size.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Translucent status bar; the top spacer takes the status bar height
            Window window = getWindow();
            // Content draws under the status bar, and top_view is sized to fill that gap.
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight());
            top_view.setLayoutParams(layoutParams);
        }
        fBtn.setOnClickListener(this);
        this.allTv.setOnClickListener(this);
        this.iv_search = findViewById(R.id.iv_search);
        this.iv_search.setOnClickListener(this);
        SlidingTabLayout tabLayout = findViewById(R.id.sliding_tab);
        this.topBarTitle = findViewById(R.id.topBarTitle);
        this.topBarTitle.setOnClickListener(this);
        // The layout's default label stays on the picker button when no subject name has been
        // saved.
        if (!TextUtils.isEmpty(SPUtil.getSubjectName())) {
            this.allTv.setText(SPUtil.getSubjectName());
        }
        // The saved subject becomes the starting filter and is copied under the "typeId" key in
        // PrefUtils as well.
        this.typeId = SPUtil.getSubjectId();
        PrefUtils.putInt(this.context, "typeId", this.typeId);
        ViewPager vp = findViewById(R.id.viewPager);
        // Each fragment receives the id only when it is created. Later selections are not passed
        // here, because showSortPopup broadcasts them as a SelectQuestionTypeEvent.
        this.mFragment.add(QuestionFragment.newInstance(this.typeId));
        this.mFragment.add(AnswerFragment.newInstance(this.typeId));
        this.mFragment.add(MyQuestionFragment.newInstance(this.typeId));
        vp.setAdapter(new QuestionAnswerFragmentStateAdapter(getSupportFragmentManager()));
        // The tab strip reads the page count and titles from the adapter when it is attached, so
        // the adapter has to be set before this call.
        tabLayout.setViewPager(vp);
    }

    private void initLessionType() {
        // Asks for course categories whose parentId is 0.
        String url = IAdress.lessionCategory + "?objType=course&parentId=0";
        final HttpUtil instance = HttpUtil.getInstance();
        instance.getApiInterface().getQuestionTypeList(url).enqueue(new CallbackImple<QuestionTypeBean>() {
            @Override
            public void onSuccess(Call<QuestionTypeBean> call, QuestionTypeBean questionTypeBean) {
                int code = questionTypeBean.getCode();
                String msg = questionTypeBean.getMsg();
                // The list is replaced only when isRequestSuccess accepts the code and the data is
                // non-null and non-empty. Otherwise the earlier list, empty at first, stays in
                // place.
                if (instance.isRequestSuccess(QuestionAnswerctivity.this.context, code, msg) && questionTypeBean.getData() != null && questionTypeBean.getData().size() > 0) {
                    QuestionAnswerctivity.this.questionTypeList = questionTypeBean.getData();
                }
            }

            @Override
            public void onError(Call<QuestionTypeBean> call, Throwable t) {
                t.toString();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.floating:
                Intent intent = new Intent(this.context, PostMessageActivity.class);
                // The post screen receives the current category list as an extra. This screen then
                // finishes, so leaving the post screen does not return here.
                intent.putExtra("questionTypeList", (Serializable) this.questionTypeList);
                startActivity(intent);
                finish();
                return;
            case R.id.iv_search:
                SearchActivity.start(this.context, 2);
                return;
            case R.id.tv_all:
                showSortPopup(v);
                return;
            // A tap on the title closes the screen, so it works like a back button.
            case R.id.topBarTitle:
                finish();
                return;
            default:
                return;
        }
    }

    /**
     * A new popup is built on every tap, using the current category list and the last picked
     * index.
     */
    private void showSortPopup(View view) {
        final SelectLessionPop pop = new SelectLessionPop(this.context, this.questionTypeList, this.positions);
        pop.show(view);
        pop.setOnPopClickListener(new SelectLessionPop.OnPopClickListener() {
            @Override
            public void onPopTypeClick(QuestionTypeBean.DataBean bean, int position) {
                // The id, name and parent id are written through SPUtil, which initView reads on
                // the next launch to restore the picked subject.
                QuestionAnswerctivity.this.typeId = bean.getNodeId();
                SPUtil.setSubjectId(bean.getNodeId());
                SPUtil.setSubjectName(bean.getNodeName());
                SPUtil.setSubjectParentId("" + bean.getIndustryType());
                // The preference value is written before the event is posted, so anything that
                // reads "typeId" while handling the event sees the new value.
                PrefUtils.putInt(QuestionAnswerctivity.this.context, "typeId", QuestionAnswerctivity.this.typeId);
                EventUtil.post(new SelectQuestionTypeEvent(1, QuestionAnswerctivity.this.typeId));
                // The index is remembered so the next popup opens with this entry as its starting
                // position.
                QuestionAnswerctivity.this.positions = position;
                String lessionName = bean.getNodeName();
                QuestionAnswerctivity.this.allTv.setText(lessionName);
                pop.hide();
            }
        });
    }

    @Override
    public void onFragmentTrigger(int id, Bundle bundle) {
    }

    /**
     * Serves the fragments held in mFragment by position, and takes tab titles from titles at the
     * same index.
     */
    private class QuestionAnswerFragmentStateAdapter extends FragmentPagerAdapter {

        public QuestionAnswerFragmentStateAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return QuestionAnswerctivity.this.mFragment.get(position);
        }

        @Override
        public int getCount() {
            return QuestionAnswerctivity.this.mFragment.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return QuestionAnswerctivity.this.titles[position];
        }
    }
}
