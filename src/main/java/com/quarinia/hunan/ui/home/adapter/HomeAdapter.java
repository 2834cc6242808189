/*
 * Renders the home screen as a RecyclerView in which every row is one list of beans. The row type
 * comes from the class of the list's first element, and the layout comes from that type. convert
 * hands each row to a bind method, which builds a nested RecyclerView with its own child adapter
 * and click routing. Banner rows instead get an auto-playing Banner and a dot indicator, kept in
 * step by a page listener through the shared lastPosition field. Clicks open detail, list or
 * player activities using ids from the clicked bean, switch a tab of the host MainActivity, or ask
 * the injected AddShopCarModel to create an order.
 */
package com.quarinia.hunan.ui.home.adapter;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.quarinia.hunan.MainActivity;
import com.quarinia.hunan.R;
import com.quarinia.hunan.play.PlayActivity;
import com.quarinia.hunan.teacher.TeacherDetailActivity;
import com.quarinia.hunan.teacher.TeacherListActivity;
import com.quarinia.hunan.ui.home.HomeFragment;
import com.quarinia.hunan.ui.home.activity.ExamCalendarActivity;
import com.quarinia.hunan.ui.home.activity.ExamGuideActivity;
import com.quarinia.hunan.ui.home.activity.NewsActivity;
import com.quarinia.hunan.ui.home.activity.NewsDescActivity;
import com.quarinia.hunan.ui.home.entity.HomeListData;
import com.quarinia.hunan.ui.home.entity.HomeTitleBean;
import com.quarinia.hunan.ui.home.entity.NewsListData;
import com.quarinia.hunan.ui.lession.AddShopCarModel;
import com.quarinia.hunan.ui.lession.LessionFragment;
import com.quarinia.hunan.ui.lession.activity.LessionPackageActivity;
import com.quarinia.hunan.ui.tiku.activity.QuestionBankActivity;
import com.quarinia.hunan.view.loopPager.LoopViewPagerAdapter;
import com.quarinia.hunan.view.recyclerview.BaseAdapter;
import com.quarinia.hunan.view.recyclerview.BaseRecycleHolder;
import com.quarinia.hunan.view.recyclerview.MultiItemTypeAdapter;
import com.ms.banner.Banner;
import com.ms.banner.Transformer;
import com.ms.banner.holder.BannerViewHolder;

import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends MultiItemTypeAdapter<Object> {


    /**
     * View type values: a type must have cases in mulitAapterGetItemViewType, convert and
     * getLayoutId before its rows are given a layout and bound.
     */
    public static final int TYPE_TITLE = 0;
    public static final int TYPE_BANNER = 1;
    public static final int TYPE_GRIDE = 2;
    public static final int TYPE_TUIJIA = 3;
    public static final int TYPE_COURES = 4;
    public static final int TYPE_TEACHER = 5;
    public static final int TYPE_TIKU = 6;
    public static final int TYPE_HOT_ANSWER = 7;
    public static final int TYPE_NEWS = 8;
    public static final int TYPE_LIVE = 9;
    private OnItemClickListener itemClickListener;
    private LoopViewPagerAdapter mPagerAdapter;
    private boolean isCommiyt = false;
    private ProgressDialog loginProgressDialog;
    private MainActivity activity;
    /**
     * Host fragment. Its nodeId is read when the user taps, so the news list opens with the node
     * current at that moment, not the node when the row was bound.
     */
    private HomeFragment homeFragment;
    /**
     * Gets the exam id when the user taps buy on a question bank that is not yet bought.
     */
    private AddShopCarModel addShopCarModel;
    public HomeAdapter(HomeFragment homeFragment, List<Object> list, AddShopCarModel addShopCarModel) {
        super(list);
        this.homeFragment = homeFragment;
        this.addShopCarModel = addShopCarModel;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }



    /**
     * Only the first element decides the type. A non-List item, an empty list, a null first
     * element or a first element of any other class all fall through to TYPE_TITLE. For example, a
     * list whose first element is a NewsBean gives 8, and one starting with a CoursesBean gives 4.
     */
    @Override
    protected int mulitAapterGetItemViewType(int position, Object object) {

        if (object instanceof List) {
            if (((List) object).size() > 0) {

                Object mObject = ((List) object).get(0);

                if (mObject != null) {
                    if (mObject instanceof HomeListData.DataBean.BannersBean) {
                        return TYPE_BANNER;
                    } else if (mObject instanceof HomeListData.DataBean.TeachersBeanX) {
                        return TYPE_TEACHER;
                    }
                    else if (mObject instanceof HomeListData.DataBean.RecommendsBean) {
                        return TYPE_TUIJIA;
                    }
                    else if (mObject instanceof HomeListData.DataBean.NewsBean) {
                        return TYPE_NEWS;
                    }
                    else if (mObject instanceof HomeListData.DataBean.ExamsBean) {
                        return TYPE_TIKU;
                    }
                    else if (mObject instanceof HomeTitleBean.DataBean) {
                        return TYPE_GRIDE;
                    }
                    else if (mObject instanceof HomeListData.DataBean.CoursesBean) {
                        return TYPE_COURES;
                    }

                }
            }
        }
        return TYPE_TITLE;
    }

    /**
     * The type is worked out again from the position, and the unchecked cast of item depends on it
     * matching the class found by the type method. Types with no branch here, TYPE_TITLE among
     * them, are left unbound.
     */
    @Override
    public void convert(BaseRecycleHolder holder, Object item, int position) {
        int mType = getItemViewType(position);

        if (mType == TYPE_BANNER) {
            bindBannerView(holder, (List<HomeListData.DataBean.BannersBean>) item, position);
        }
        else if(mType==TYPE_TEACHER){
            bindTeacherView(holder, (List<HomeListData.DataBean.TeachersBeanX>) item, position);
        }
        else if(mType==TYPE_TUIJIA){
            bindTuijian(holder, (List<HomeListData.DataBean.RecommendsBean>) item, position);
        }
        else if(mType==TYPE_NEWS){
            bindNewsView(holder, (List<HomeListData.DataBean.NewsBean>) item, position);
        }
        else if(mType==TYPE_TIKU){
            bindTikuView(holder, (List<HomeListData.DataBean.ExamsBean>) item, position);
        }
        else if(mType==TYPE_GRIDE){
            bindGrideView(holder, (List<HomeTitleBean.DataBean>) item, position);
        }
        else if(mType==TYPE_COURES){
            bindCourseView(holder, (List<HomeListData.DataBean.CoursesBean>) item, position);
        }
    }


    /**
     * Each bind builds a new vertical layout manager and a new HomeCourseAdapter over the row's
     * list, so a rebound row shows the new data. Tapping a course opens PlayActivity with its
     * product id and the fixed values 0, "" and "".
     */
    private void bindCourseView(BaseRecycleHolder holder, List<HomeListData.DataBean.CoursesBean> beanList, int position) {
        RecyclerView courseRecycler = holder.getView(R.id.course_recy);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        courseRecycler.setLayoutManager(linearLayoutManager);
        HomeCourseAdapter courseAdapter = new HomeCourseAdapter(beanList);
        courseRecycler.setAdapter(courseAdapter);
        courseAdapter.setOnCustomItemClickListener(new BaseAdapter.OnCustomItemClickListener<HomeListData.DataBean.CoursesBean>() {
            @Override
            public void onCustomItemClick(HomeListData.DataBean.CoursesBean coursesBean, int position) {
              PlayActivity.start(mContext, coursesBean.getProdId(),0,"","");
            }
        });

    }


    /**
     * Turns each home NewsBean into the DataListBean type that HomeNewsAdapter takes, copying id,
     * modify time, title, cover and browse count. The category is copied only when it is
     * non-empty; otherwise the new bean's field stays at its default.
     */
    private void bindNewsView(BaseRecycleHolder holder, List<HomeListData.DataBean.NewsBean> newsList, int position) {
        RecyclerView newsRecycler = holder.getView(R.id.news_recyer);
        TextView mShowMoreTextView = holder.getView(R.id.taining_more_tv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        newsRecycler.setLayoutManager(linearLayoutManager);
        List<NewsListData.DataBean.DataListBean> newses = new ArrayList<>();
        for(HomeListData.DataBean.NewsBean bean:newsList){
            NewsListData.DataBean.DataListBean  newsItem = new NewsListData.DataBean.DataListBean();
            newsItem.setId(bean.getId());
            if(!TextUtils.isEmpty(bean.getCategoryPath())){
                newsItem.setCategoryName1(bean.getCategoryPath());
            }

            newsItem.setModifyTime(bean.getModifyTime());
            newsItem.setNewsTitle(bean.getNewsTitle());
            newsItem.setCoverImg(bean.getCoverImg());
            newsItem.setBrowseCount(bean.getBrowseCount());
           newses.add(newsItem);
        }
        // Tapping an item opens the news detail for the id copied above.
        HomeNewsAdapter newsAdapter = new HomeNewsAdapter(newses);
        newsRecycler.setAdapter(newsAdapter);
        newsAdapter.setOnCustomItemClickListener(new BaseAdapter.OnCustomItemClickListener<NewsListData.DataBean.DataListBean>() {
            @Override
            public void onCustomItemClick(NewsListData.DataBean.DataListBean newsBean, int position) {
                NewsDescActivity.start(mContext, newsBean.getId());
            }
        });

        // 资讯页面
        mShowMoreTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewsActivity.start(mContext,homeFragment.nodeId);
            }
        });
    }


    /**
     * The buy action opens QuestionBankActivity if the exam is already bought; otherwise it asks
     * addShopCarModel to create an order for the exam id. The confirm action always opens the bank
     * with the product id, exam id and level-2 category.
     */
    private void bindTikuView(BaseRecycleHolder holder, List<HomeListData.DataBean.ExamsBean> tikuList, int position) {
        TextView mShowMoreTextView = holder.getView(R.id.tiku_more_tv);
        RecyclerView tikuRecycler = holder.getView(R.id.tiku_recyer);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        tikuRecycler.setLayoutManager(linearLayoutManager);
        HomeTikuAdapter tikuAdapter = new HomeTikuAdapter(tikuList);
        tikuRecycler.setAdapter(tikuAdapter);
        tikuAdapter.setOnPopClickListener(new HomeTikuAdapter.OnPopClickListener() {
            @Override
            public void tikuBuy(View view, HomeListData.DataBean.ExamsBean examsBean) {
                if (examsBean.isBought()) {
                    QuestionBankActivity.start(mContext, examsBean.getProdId(), examsBean.getId(), examsBean.getCategoryLevel2());
                } else {
                    addShopCarModel.createOrder(examsBean.getId());
                }
            }

            @Override
            public void confirm(View view, HomeListData.DataBean.ExamsBean examsBean) {
                QuestionBankActivity.start(mContext, examsBean.getProdId(), examsBean.getId(), examsBean.getCategoryLevel2());
            }
        });

        // The more link needs the adapter's context to be a MainActivity, because the context is
        // cast and told to switch to tab 1. Any other host context throws ClassCastException on
        // tap.
        mShowMoreTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity = (MainActivity) mContext;
                activity.setTab(1);
            }
        });
    }


    /**
     * Teachers scroll horizontally. A tap opens that teacher's detail by teacher id, and the more
     * link opens the full teacher list.
     */
    private void bindTeacherView(BaseRecycleHolder holder, List<HomeListData.DataBean.TeachersBeanX> teacherList, int position) {
        TextView mShowMoreTextView = holder.getView(R.id.taining_more_tv);
        RecyclerView teachRecyclerView = holder.getView(R.id.teacher_recy);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        teachRecyclerView.setLayoutManager(linearLayoutManager);
        HomeTeacherAdapter teacherAdapter = new HomeTeacherAdapter(teacherList);
        teachRecyclerView.setAdapter(teacherAdapter);
        teacherAdapter.setOnCustomItemClickListener(new BaseAdapter.OnCustomItemClickListener<HomeListData.DataBean.TeachersBeanX>() {
            @Override
            public void onCustomItemClick(HomeListData.DataBean.TeachersBeanX teachersX, int position) {
                TeacherDetailActivity.start(mContext, teachersX.getTeacherId());
            }
        });
        // 查看更多名师
        mShowMoreTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TeacherListActivity.start(mContext);
            }
        });
    }


    /**
     * Recommended packages are listed vertically, and a tap opens LessionPackageActivity with the
     * package's product id.
     */
    private void bindTuijian(BaseRecycleHolder holder, List<HomeListData.DataBean.RecommendsBean> data, int position) {
        RecyclerView tuijianRecyclerView = holder.getView(R.id.tuijian_recy);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        tuijianRecyclerView.setLayoutManager(linearLayoutManager);
        HomeTuiJianAdapter tuijianAdapter = new HomeTuiJianAdapter(data);
        tuijianRecyclerView.setAdapter(tuijianAdapter);
        tuijianAdapter.setOnCustomItemClickListener(new BaseAdapter.OnCustomItemClickListener<HomeListData.DataBean.RecommendsBean>() {
            @Override
            public void onCustomItemClick(HomeListData.DataBean.RecommendsBean recommendsBean, int position) {
                LessionPackageActivity.start(mContext, recommendsBean.getProdId());
            }
        });

    }

    /**
     * The first bean also carries the exam tip text. The list is non-empty here because the row
     * type was chosen from its first element.
     */
    private void bindGrideView(BaseRecycleHolder holder, List<HomeTitleBean.DataBean> bean, int position) {
        RecyclerView mHomeGrideView = holder.getView(R.id.homeGrideView);
        TextView redTalkTv = holder.getView(R.id.redTalkTv);
        TextView remainTipsTv = holder.getView(R.id.remainTipsTv);
        // Both tip views are made visible only when the exam name is non-empty. The left-days test
        // turns the int into text first, so it does not depend on the int's value.
        if (!TextUtils.isEmpty(bean.get(0).getExamName()) && !TextUtils.isEmpty(bean.get(0).getLeftDays() + "")) {
            redTalkTv.setVisibility(View.VISIBLE);
            remainTipsTv.setVisibility(View.VISIBLE);
            int leftDays = bean.get(0).getLeftDays();

            // A positive day count gets formatted tip text. Zero or a negative count means the
            // exam is over, and both views show a fixed ended message.
            if(leftDays>0){
                redTalkTv.setText(String.format(mContext.getString(R.string.exma_tips), leftDays));
                String data = String.format(mContext.getString(R.string.exam_remain_day), bean.get(0).getExamName(), leftDays);
                SpannableString spannableString = new SpannableString(data);
                // The highlight starts just after the first "有" and is as long as the day count's
                // digits. If "有" is at index 4 and leftDays is 12, start is 5 and end is 7, so
                // those two characters turn red at 16 dp. With no "有", indexOf gives -1 and the
                // span starts at 0.
                int start = data.indexOf("有") + 1;
                int end = start + String.valueOf(leftDays).length();
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#D83F3C")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(16,true),start,end,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                remainTipsTv.setText(spannableString);
            }
            else {
                redTalkTv.setText("考试已结束");
                remainTipsTv.setText("考试已结束");
            }


        }
        // A span count of 1 makes initRecyclerview choose a four-column GridLayoutManager, so the
        // HORIZONTAL argument has no effect here.
        initRecyclerview(mHomeGrideView, 1, RecyclerView.HORIZONTAL);
        HomeGrideAdapter homeGrideAdapter = new HomeGrideAdapter(mContext, bean);
        mHomeGrideView.setAdapter(homeGrideAdapter);
        // Grid entries act by position, not by bean. Positions 0 to 3 open the calendar, the
        // guide, the teacher list and the news list; any later position does nothing.
        homeGrideAdapter.setOnCustomItemClickListener(new BaseAdapter.OnCustomItemClickListener<HomeTitleBean.DataBean>() {
            @Override
            public void onCustomItemClick(HomeTitleBean.DataBean entity, int position) {
                // 考试日历
                if (position == 0) {
                    ExamCalendarActivity.start(mContext);
                }
                // 考试指南
                else if (position == 1) {
                    ExamGuideActivity.start(mContext);
                }
                // 名师天团
                else if (position == 2) {
                    TeacherListActivity.start(mContext);
                }
                // 考试资讯
                else if (position == 3) {
                    NewsActivity.start(mContext,homeFragment.nodeId);
                }
            }
        });
    }


    /**
     * Adds a new LessionFragment into the R.id.lession container of the context's activity, which
     * must be an AppCompatActivity. Each call adds another instance.
     */
    private void initFragment() {
        FragmentManager fragmentManager = ((AppCompatActivity) mContext).getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment lessionFragment = new LessionFragment();
        transaction.add(R.id.lession, lessionFragment);
        transaction.commit();
    }

    /**
     * Page index of the dot currently highlighted. Each banner bind resets it to 0, because
     * initIndicator marks dot 0 as selected.
     */
    private int lastPosition;

    /**
     * Collects image URLs in banner order, then builds both the Banner and the dots from that one
     * list. mImgList starts empty and is filled by initIndicator after initBanner's listener has
     * captured it; this works because the listener reads the list only when a page changes.
     */
    private void bindBannerView(BaseRecycleHolder holder, List<HomeListData.DataBean.BannersBean> bean, int position) {
        ArrayList<ImageView> mImgList = new ArrayList<>();
        List<String> banners = new ArrayList<>();
        lastPosition = 0;

        for(HomeListData.DataBean.BannersBean bannersBean:bean){
            banners.add(bannersBean.getImgUrl());
        }

        LinearLayout mIndicator = holder.getView(R.id.indicator);
        Banner banner = holder.getView(R.id.banner_find);

        initBanner(banner, banners, mImgList);
        initIndicator(banners, mImgList, mIndicator);
    }


    /**
     * spanCount 1 gives a GridLayoutManager with four columns, which ignores mOrientation. Any
     * other value gives a non-reversed LinearLayoutManager in that orientation.
     */
    private void initRecyclerview(RecyclerView mRecyclerview, int spanCount, int mOrientation) {
        RecyclerView.LayoutManager mLayoutManager = spanCount == 1 ? new GridLayoutManager(mContext, 4) : new LinearLayoutManager(mContext, mOrientation, false);
        mRecyclerview.setLayoutManager(mLayoutManager);
    }

    /**
     * Starts an auto-playing banner that moves on every 3000 ms with a scale transition, keeping
     * as many pages offscreen as there are images. CustomViewHolder builds each page from its URL.
     */
    private void initBanner(Banner mBanner, final List<String> bannersList, final List<ImageView> mImgList) {
        mBanner.setAutoPlay(true)
                .setOffscreenPageLimit(bannersList.size())
                .setBannerStyle(0)
                .setPages(bannersList, new CustomViewHolder())
                .setBannerAnimation(Transformer.Scale)
                .setDelayTime(3 * 1000).start();

        mBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                Log.i("TAG", "onPageSelected: " + bannersList.size());
                // Page positions become dot indices through (position + size) % size; with 3
                // banners, position 4 maps to dot 1. The previous dot is cleared before the new
                // one is set, then lastPosition moves on for the next change.
                mImgList.get((lastPosition + bannersList.size()) % bannersList.size()).setImageResource(R.drawable.ic_home_point);
                mImgList.get((position + bannersList.size()) % bannersList.size()).setImageResource(R.drawable.ic_home_point_selected);
                lastPosition = position;


            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    /**
     * Inflates one banner page per call and loads that page's object, here an image URL, into it
     * with Glide. The fields hold the views of the page created last.
     */
    private class CustomViewHolder implements BannerViewHolder {

        private CardView mCardView;
        private ImageView imageView;

        @SuppressLint("CheckResult")
        @Override
        public View createView(Context context, int position, Object object) {
            View view = LayoutInflater.from(context).inflate(R.layout.banner_item, null);
            mCardView = view.findViewById(R.id.card_find);
            imageView = view.findViewById(R.id.tv_find_banner);
            Glide.with(context).load(object).into(imageView);
            return view;
        }
    }

    private void initIndicator(List<String> bannerList, List<ImageView> mImgList, LinearLayout mIndicator) {
        // One dot per banner, added to mImgList in the same order so page index equals dot index;
        // the dots of an earlier bind of this row are removed first.
        mIndicator.removeAllViews();
        for (int i = 0; i < bannerList.size(); i++) {
            ImageView mImageView = new ImageView(mContext);
            mImageView.setPadding(2, 0, 2, 0);
            mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = 2;
            layoutParams.rightMargin = 2;
            // Dot 0 starts selected, matching the lastPosition reset to 0 in bindBannerView.
            if (i == 0) {
                mImageView.setImageResource(R.drawable.ic_home_point_selected);
            } else {
                mImageView.setImageResource(R.drawable.ic_home_point);
            }
            mImgList.add(mImageView);
            mIndicator.addView(mImageView, layoutParams);
        }
    }

    /**
     * Callback taking a flag and a row position; setItemClickListener stores it in
     * itemClickListener.
     */
    public interface OnItemClickListener {
        void onUpDownClick(int flag,int position);
    }


    /**
     * Maps each row type to its layout resource. Types with no case here, TYPE_TITLE among them,
     * return 0.
     */
    @Override
    protected int getLayoutId(int viewType) {
        if (viewType == TYPE_BANNER) {
            return R.layout.item_home_banner;
        }
        else if(viewType == TYPE_TEACHER){
            return R.layout.item_home_teacher;
        }
       else if(viewType == TYPE_TUIJIA){
            return R.layout.item_home_tuijian;
        }
        else if(viewType == TYPE_NEWS){
            return R.layout.item_home_news;
        }
        else if(viewType == TYPE_TIKU){
            return R.layout.item_home_tiku;
        }
        else if(viewType == TYPE_LIVE){
            return R.layout.item_home_live;
        }
        else if(viewType == TYPE_COURES){
            return R.layout.item_home_courses;
        }
        else if(viewType == TYPE_GRIDE){
            return R.layout.item_home_gride;
        }
        return 0;
    }
}
