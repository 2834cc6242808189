/*
 * Runs a keyword search of one kind, chosen by the type extra, and pages through the results.
 * onCreate loads the first 10 hot keywords for that type. Typing, the search button, the
 * keyboard's search key or a tap on a hot keyword all go through search(). search() saves the
 * keyword, swaps the hot list for the result area and loads page 1. Refresh and load-more reuse
 * the stored keywords and change pageNum before calling initResult. showResult then replaces or
 * appends rows, and steps pageNum back when a later page is empty.
 */
package com.quarinia.hunan.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.model.HttpParams;
import com.quarinia.hunan.R;
import com.quarinia.hunan.base.BaseFragmentActivity;
import com.quarinia.hunan.constants.IAdress;
import com.quarinia.hunan.https.CallbackImple;
import com.quarinia.hunan.https.HttpUtil;
import com.quarinia.hunan.teacher.TeacherDetailActivity;
import com.quarinia.hunan.teacher.adapter.TeacherListAdapter;
import com.quarinia.hunan.teacher.entity.TeacherListBean;
import com.quarinia.hunan.ui.home.adapter.HomeQuestionAnswerAdapter;
import com.quarinia.hunan.ui.home.adapter.SearchHotAdapter;
import com.quarinia.hunan.ui.home.entity.HomeAnswerBean;
import com.quarinia.hunan.ui.home.entity.SearchHotBean;
import com.quarinia.hunan.ui.lession.activity.LessionPackageActivity;
import com.quarinia.hunan.ui.lession.adapter.LessionHomeAdapter;
import com.quarinia.hunan.ui.lession.entity.LessionListBean;
import com.quarinia.hunan.ui.mine.entity.ResentPswData;
import com.quarinia.hunan.utils.DeviceUtil;
import com.quarinia.hunan.utils.JsonToMap;
import com.quarinia.hunan.utils.ToastUtil;
import com.quarinia.hunan.view.recyclerview.BaseAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;

/**
 * Search. type 1: course packages (found by their name or a course in them), from the home and
 * course tabs; 2: questions, from the Q&A screen; 3: teachers by name, from the teacher list.
 * Shows the hot keywords of the type until a search runs; a search saves its keyword and lists
 * the results 10 a page.
 */
public class SearchActivity extends BaseFragmentActivity {
    /**
     * Picks the endpoint and adapter in initHot and initResult. 2 means questions, 3 teachers, and
     * any other value course packages.
     */
    private int type;
    private EditText searchEt;
    private LinearLayout hotLayout;
    private View resultLayout;
    private LinearLayout noOrderLayout;
    private RecyclerView searchRecycler;
    private BaseAdapter adapter;
    /**
     * The last searched text, not the live box content. Paging keeps using it even if the box is
     * edited afterwards.
     */
    private String keywords = "";
    /**
     * 1-based page. Refresh sets it to 1, load-more adds 1, and showResult subtracts 1 again when
     * a later page comes back empty.
     */
    private int pageNum = 1;

    /**
     * The type travels as the "type" extra.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // A missing extra falls back to 1, the course search.
        type = getIntent().getIntExtra("type", 1);
        searchEt = findViewById(R.id.searchEt);
        hotLayout = findViewById(R.id.hotLayout);
        resultLayout = findViewById(R.id.resultLayout);
        noOrderLayout = findViewById(R.id.noOrderLayout);
        searchRecycler = findViewById(R.id.searchRecycler);
        searchRecycler.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView hotRecycler = findViewById(R.id.hotRecycler);
        hotRecycler.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.backIv).setOnClickListener(this);
        findViewById(R.id.searchTv).setOnClickListener(this);
        // The keyboard's search action runs the same search as the button and consumes the event.
        // Other actions fall through.
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        SmartRefreshLayout refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reloads page 1 of the current keywords, replacing the list through showResult.
                pageNum = 1;
                initResult();
                // The refresh indicator stops after 1000 ms whether or not the request has
                // answered. Load-more below does the same.
                refreshLayout.finishRefresh(1000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Asks for the next page. If it is empty, showResult steps back so the next pull
                // asks the same page again.
                pageNum++;
                initResult();
                refreshLayout.finishLoadMore(1000);
            }
        });
        initHot(hotRecycler);
    }

    private void initHot(RecyclerView hotRecycler) {
        final HttpUtil instance = HttpUtil.getInstance();
        // Always the first page of 10 hot keywords for this type.
        instance.getApiInterface().getSearchHotList(IAdress.searchHotList + "?type=" + type + "&currPage=1&pageSize=10").enqueue(new CallbackImple<SearchHotBean>() {
            @Override
            public void onSuccess(Call<SearchHotBean> call, SearchHotBean bean) {
                if (instance.isRequestSuccess(context, bean.getCode(), bean.getMsg()) && bean.getData() != null) {
                    SearchHotAdapter hotAdapter = new SearchHotAdapter(bean.getData().getDataList());
                    hotAdapter.setOnCustomItemClickListener(new BaseAdapter.OnCustomItemClickListener<SearchHotBean.DataBean.DataListBean>() {
                        @Override
                        public void onCustomItemClick(SearchHotBean.DataBean.DataListBean item, int position) {
                            // A tapped keyword fills the box so search() reads it exactly as typed
                            // text.
                            searchEt.setText(item.getKeywords());
                            search();
                        }
                    });
                    hotRecycler.setAdapter(hotAdapter);
                }
            }

            @Override
            public void onError(Call<SearchHotBean> call, Throwable t) {
            }
        });
    }

    private void search() {
        // Surrounding spaces are trimmed. Text that is empty after trimming only shows a toast,
        // and keywords, page and layouts stay as they were.
        String text = searchEt.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            ToastUtil.showShortToast(context, "请输入关键字");
            return;
        }
        keywords = text;
        Map<String, String> map = new HashMap<>();
        map.put("keywords", keywords);
        map.put("type", "" + type);
        RequestBody body = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, JsonToMap.mapToJson(map));
        // Saving the keyword is fire-and-forget. Its outcome is ignored, and the result request
        // does not wait for it.
        HttpUtil.getInstance().getApiInterface().keywordSave(body).enqueue(new CallbackImple<ResentPswData>() {
            @Override
            public void onSuccess(Call<ResentPswData> call, ResentPswData response) {
            }

            @Override
            public void onError(Call<ResentPswData> call, Throwable t) {
            }
        });
        // The hot list hides for good once any search has run; this screen never shows it again.
        hotLayout.setVisibility(View.GONE);
        resultLayout.setVisibility(View.VISIBLE);
        pageNum = 1;
        initResult();
    }

    private void initResult() {
        // Every branch hides the progress in both onSuccess, even after a failed code, and
        // onError.
        showLoadingProgress();
        String key;
        try {
            // Keywords are URL-encoded as UTF-8 before going into the query. For example "a b"
            // becomes "a+b". UTF-8 is a charset every Java platform must support, so the raw
            // fallback is not reached in practice.
            key = URLEncoder.encode(keywords, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            key = keywords;
        }
        final HttpUtil instance = HttpUtil.getInstance();
        if (type == 2) {
            String url = IAdress.questionSearchList + "?currPage=" + pageNum + "&pageSize=10&keywords=" + key;
            instance.getApiInterface().QuestionSearchList(url).enqueue(new CallbackImple<HomeAnswerBean>() {
                @Override
                public void onSuccess(Call<HomeAnswerBean> call, HomeAnswerBean bean) {
                    if (instance.isRequestSuccess(context, bean.getCode(), bean.getMsg()) && bean.getData() != null) {
                        List<HomeAnswerBean.DataBean.DataListBean> list = bean.getData().getDataList();
                        showResult(list, new HomeQuestionAnswerAdapter(list));
                    }
                    hideLoadingProgress();
                }

                @Override
                public void onError(Call<HomeAnswerBean> call, Throwable t) {
                    hideLoadingProgress();
                }
            });
        } else if (type == 3) {
            // Teachers are searched by name through tName, with an empty categoryLevel1.
            String url = IAdress.teachList + "?currPage=" + pageNum + "&pageSize=10&categoryLevel1=&tName=" + key;
            instance.getApiInterface().teacherList(url).enqueue(new CallbackImple<TeacherListBean>() {
                @Override
                public void onSuccess(Call<TeacherListBean> call, TeacherListBean bean) {
                    if (instance.isRequestSuccess(context, bean.getCode(), bean.getMsg()) && bean.getData() != null) {
                        List<TeacherListBean.DataBean.DataListBean> list = bean.getData().getDataList();
                        TeacherListAdapter teacherAdapter = new TeacherListAdapter(SearchActivity.this, list);
                        teacherAdapter.setOnCustomItemClickListener(new BaseAdapter.OnCustomItemClickListener<TeacherListBean.DataBean.DataListBean>() {
                            @Override
                            public void onCustomItemClick(TeacherListBean.DataBean.DataListBean item, int position) {
                                TeacherDetailActivity.start(context, item.getTeacherId());
                            }
                        });
                        showResult(list, teacherAdapter);
                    }
                    hideLoadingProgress();
                }

                @Override
                public void onError(Call<TeacherListBean> call, Throwable t) {
                    hideLoadingProgress();
                }
            });
        } else {
            // The page number is appended directly after IAdress.searchLessionList, with no
            // parameter name added here.
            String url = IAdress.searchLessionList + pageNum + "&pageSize=10&keywords=" + key;
            instance.getApiInterface().getLessionList(url).enqueue(new CallbackImple<LessionListBean>() {
                @Override
                public void onSuccess(Call<LessionListBean> call, LessionListBean bean) {
                    if (instance.isRequestSuccess(context, bean.getCode(), bean.getMsg()) && bean.getData() != null) {
                        List<LessionListBean.DataBean.DataListBean> list = bean.getData().getDataList();
                        // A tapped package opens LessionPackageActivity by its product id. Teacher
                        // rows open TeacherDetailActivity by teacher id.
                        LessionHomeAdapter lessionAdapter = new LessionHomeAdapter(list, null);
                        lessionAdapter.setOnCustomItemClickListener(new BaseAdapter.OnCustomItemClickListener<LessionListBean.DataBean.DataListBean>() {
                            @Override
                            public void onCustomItemClick(LessionListBean.DataBean.DataListBean item, int position) {
                                LessionPackageActivity.start(context, item.getProdId());
                            }
                        });
                        showResult(list, lessionAdapter);
                    }
                    hideLoadingProgress();
                }

                @Override
                public void onError(Call<LessionListBean> call, Throwable t) {
                    hideLoadingProgress();
                }
            });
        }
    }

    /**
     * Page 1 shows the list in the given adapter (or the empty view); a later page is appended to
     * the current adapter, and an empty later page only says there is no more.
     */
    @SuppressWarnings("unchecked")
    private void showResult(List list, BaseAdapter pageAdapter) {
        // Page 1 installs the adapter built for this page, click listener included. On later pages
        // that new adapter is dropped, and its rows are added to the one already shown.
        if (list != null && list.size() > 0) {
            if (pageNum == 1) {
                adapter = pageAdapter;
                searchRecycler.setAdapter(adapter);
            } else {
                adapter.addData(list);
            }
            noOrderLayout.setVisibility(View.GONE);
        } else if (pageNum == 1) {
            // An empty first page clears the list and shows the empty view.
            adapter = null;
            searchRecycler.setAdapter(null);
            noOrderLayout.setVisibility(View.VISIBLE);
        } else {
            // Example: pageNum 3 comes back empty, so it returns to 2, and only the "no more"
            // toast shows.
            pageNum--;
            DeviceUtil.showToast(context, getResources().getString(R.string.attention_no_more_supply));
        }
    }

    @Override
    public void onClick(View v) {
        // Back closes the screen; the search text button runs search().
        switch (v.getId()) {
            case R.id.backIv:
                finish();
                break;
            case R.id.searchTv:
                search();
                break;
        }
    }

    @Override
    public void onFragmentTrigger(int what, Bundle bundle) {
    }
}
