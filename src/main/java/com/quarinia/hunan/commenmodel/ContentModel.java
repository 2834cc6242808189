/*
 * Shows the comments of one object a page at a time, lets the user vote on them and posts new
 * ones. The super constructor calls initHolderView, which stores the arguments, wires refresh and
 * load-more, and requests page 1. getContentList fetches the page in pageNum, setDate replaces or
 * extends the adapter, and the adapter's vote clicks go to upDown. pageNum is shared by all of
 * these: it advances before a request and steps back when a later page fails or comes back empty.
 */
package com.quarinia.hunan.commenmodel;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinia.hunan.R;
import com.quarinia.hunan.constants.IAdress;
import com.quarinia.hunan.https.CallbackImple;
import com.quarinia.hunan.https.HttpUtil;
import com.quarinia.hunan.ui.lession.adapter.AnswerDetailAdapter;
import com.quarinia.hunan.ui.lession.entity.AnswerDetailBean;
import com.quarinia.hunan.ui.mine.entity.ResentPswData;
import com.quarinia.hunan.utils.JsonToMap;
import com.quarinia.hunan.utils.ToastUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;

/**
 * Comment list of one object (objType "course" with a product id, or "exam" with a paper id),
 * ten per page with pull-to-refresh and load-more, up/down votes on each comment, and commit() to
 * post a new comment.
 */
public class ContentModel extends BaseHolder {

    // No field initialisers: initHolderView runs from the super constructor, and initialisers
    // would run after it and overwrite what it set.
    private Context context;
    private String objType;
    /**
     * The id of the product or paper named by objType, sent as objId in every request.
     */
    private int objId;
    /**
     * The page last requested, starting at 1.
     */
    private int pageNum;
    private RecyclerView contentRecycler;
    private LinearLayout noOrderLayout;
    private AnswerDetailAdapter adapter;

    /**
     * The boolean argument is not used by this holder.
     */
    public ContentModel(Context context, String objType, boolean isRefresh, int objId) {
        super(context, objType, isRefresh, objId);
    }

    @Override
    public View initHolderView(String objType, boolean isRefresh, int objId) {
        // ContentModel's constructor goes through the Context variant, so this overload returns no
        // view.
        return null;
    }

    @Override
    public View initHolderView(Context context, String objType, boolean isRefresh, int objId) {
        this.context = context;
        this.objType = objType;
        this.objId = objId;
        pageNum = 1;
        // Inflated without a parent because the host adds getHolderView() to its own container.
        View view = LayoutInflater.from(context).inflate(R.layout.model_content, null);
        SmartRefreshLayout smartRefreshLayout = view.findViewById(R.id.smartRefreshLayout);
        contentRecycler = view.findViewById(R.id.smartRefreshRv);
        noOrderLayout = view.findViewById(R.id.noOrderLayout);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        contentRecycler.setLayoutManager(layoutManager);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reset to 1 so that setDate replaces the list instead of appending to it.
                pageNum = 1;
                getContentList();
                // Closes the refresh header after one second whatever the response; the list
                // itself changes when the callback arrives.
                refreshLayout.finishRefresh(1000);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advanced before the request and stepped back by the callbacks if the page is not
                // loaded: 2 becomes 3, and a failed request sets it back to 2.
                pageNum = pageNum + 1;
                getContentList();
                refreshLayout.finishLoadMore(1000);
            }
        });
        getContentList();
        return view;
    }

    private void getContentList() {
        // Captured so the callbacks act on the page they asked for, even if pageNum has changed
        // meanwhile.
        final int page = pageNum;
        // For example, objType "course", objId 7 and page 2 give
        // ?objType=course&objId=7&currPage=2&pageSize=10.
        String url = IAdress.lessionContentList + "?objType=" + objType + "&objId=" + objId
                + "&currPage=" + page + "&pageSize=10";
        final HttpUtil httpUtil = HttpUtil.getInstance();
        httpUtil.getApiInterface().getLessionContentList(url).enqueue(new CallbackImple<AnswerDetailBean>() {
            @Override
            public void onSuccess(Call<AnswerDetailBean> call, AnswerDetailBean response) {
                // isRequestSuccess has already toasted the server's message when the code is not
                // 1.
                if (response == null || !httpUtil.isRequestSuccess(context, response.getCode(), response.getMsg())) {
                    // The page was not loaded, so the next load-more asks for it again.
                    if (page > 1) {
                        pageNum = page - 1;
                    }
                    return;
                }
                if (response.getData() != null && response.getData().getDataList() != null) {
                    setDate(page, response.getData().getDataList());
                } else {
                    // A successful reply with no list is handled like an empty page.
                    setDate(page, null);
                }
            }

            @Override
            public void onError(Call<AnswerDetailBean> call, Throwable t) {
                if (page > 1) {
                    pageNum = page - 1;
                }
            }
        });
    }

    /**
     * Page 1 replaces the list (or shows the empty view); later pages append, and an empty later
     * page only says there is nothing more.
     */
    private void setDate(int page, List<AnswerDetailBean.DataBean.DataListBean> dataList) {
        if (dataList != null && dataList.size() > 0) {
            // On a later page the adapter is still null when page 1 came back empty, so those rows
            // start a new adapter.
            if (page == 1 || adapter == null) {
                adapter = new AnswerDetailAdapter(dataList, context);
                adapter.setItemClickListener(new AnswerDetailAdapter.OnItemClickListener() {
                    @Override
                    public void onUpDownClick(int position, String type, int resourceId) {
                        upDown(position, type, resourceId);
                    }
                });
                contentRecycler.setAdapter(adapter);
            } else {
                adapter.addData(dataList);
            }
            noOrderLayout.setVisibility(View.GONE);
            contentRecycler.setVisibility(View.VISIBLE);
        } else if (page == 1) {
            if (adapter != null) {
                // Clears the old rows so that stale comments do not stay in the hidden list.
                adapter.clear();
            }
            noOrderLayout.setVisibility(View.VISIBLE);
            contentRecycler.setVisibility(View.GONE);
        } else {
            // Steps back so that the next load-more asks for the same page again.
            pageNum = page - 1;
            ToastUtil.showShortToast(context, context.getString(R.string.attention_no_more_supply));
        }
    }

    /**
     * Sends an up ("up") or down ("down") vote for one comment; on success the row shows it.
     */
    private void upDown(final int position, final String type, int commentId) {
        // The comment id given by the adapter is sent as id, and type is passed through unchanged.
        String url = IAdress.upDownLikes + "?id=" + commentId + "&likeType=" + type;
        final HttpUtil httpUtil = HttpUtil.getInstance();
        httpUtil.getApiInterface().upDownLikes(url).enqueue(new CallbackImple<ResentPswData>() {
            @Override
            public void onSuccess(Call<ResentPswData> call, ResentPswData response) {
                // The position is applied to whichever adapter is current when the reply arrives,
                // and a refresh may have replaced that adapter.
                if (response != null && httpUtil.isRequestSuccess(context, response.getCode(), response.getMsg())
                        && adapter != null) {
                    adapter.setSelectedPosition(position, type);
                }
            }

            @Override
            public void onError(Call<ResentPswData> call, Throwable t) {
            }
        });
    }

    /**
     * Posts a comment on this holder's object. The server reviews it before it is listed.
     */
    public void commit(String commentInfo) {
        // Empty or null text is rejected with a prompt toast before any request is made.
        if (TextUtils.isEmpty(commentInfo)) {
            ToastUtil.showShortToast(context, "请输入评论内容");
            return;
        }
        Map<String, String> commentMap = new HashMap<>();
        // The int id goes into the JSON body as a string.
        commentMap.put("objId", objId + "");
        commentMap.put("objType", objType);
        commentMap.put("commentInfo", commentInfo);
        // Sent as a JSON body whose objType and objId match those used for the list.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                JsonToMap.mapToJson(commentMap));
        final HttpUtil httpUtil = HttpUtil.getInstance();
        httpUtil.getApiInterface().comitContent(requestBody).enqueue(new CallbackImple<ResentPswData>() {
            @Override
            public void onSuccess(Call<ResentPswData> call, ResentPswData response) {
                if (response != null && httpUtil.isRequestSuccess(context, response.getCode(), response.getMsg())) {
                    // The list is not updated here; it reloads on a refresh.
                    ToastUtil.showShortToast(context, "提交成功,请等待审核");
                }
            }

            @Override
            public void onError(Call<ResentPswData> call, Throwable t) {
            }
        });
    }

    @Override
    public void bandData(Object data, Object extra) {
    }
}
