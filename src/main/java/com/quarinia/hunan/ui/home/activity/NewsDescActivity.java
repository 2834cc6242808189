/*
 * Reads the article id from the intent and requests that article as soon as the screen is created.
 * On a successful response it fills the title, modification time, view count and body. The body is
 * HTML rendered into contentTv by RichText. Errors and failed statuses only hide the loading
 * dialog, leaving the views as laid out.
 */
package com.quarinia.hunan.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quarinia.hunan.R;
import com.quarinia.hunan.base.BaseFragmentActivity;
import com.quarinia.hunan.constants.IAdress;
import com.quarinia.hunan.https.CallbackImple;
import com.quarinia.hunan.https.HttpUtil;
import com.quarinia.hunan.ui.home.entity.NewsDescData;
import com.zzhoujay.richtext.RichText;

import retrofit2.Call;

/**
 * One article (news or exam guide): title, time, views and the HTML body. Each opening counts as
 * a view on the server.
 */
public class NewsDescActivity extends BaseFragmentActivity {

    public static void start(Context context, int id) {
        Intent intent = new Intent(context, NewsDescActivity.class);
        // Read back with a default of 0, so a missing extra requests id 0.
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_desc);
        getTitleBar().setTitle("资讯详情");
        showLoadingProgress();
        // The id is appended directly to IAdress.newsInfo; for example, id 57 ends the URL in 57.
        String url = IAdress.newsInfo + getIntent().getIntExtra("id", 0);
        final HttpUtil instance = HttpUtil.getInstance();
        instance.getApiInterface().NewsDescDataInfo(url).enqueue(new CallbackImple<NewsDescData>() {
            @Override
            public void onSuccess(Call<NewsDescData> call, NewsDescData bean) {
                hideLoadingProgress();
                // The views are filled only when isRequestSuccess accepts the code and data is
                // present; the count is shown with a suffix, for example 120次浏览.
                if (instance.isRequestSuccess(context, bean.getCode(), bean.getMsg()) && bean.getData() != null) {
                    NewsDescData.DataBean data = bean.getData();
                    ((TextView) findViewById(R.id.titleTv)).setText(data.getNewsTitle());
                    ((TextView) findViewById(R.id.timeTv)).setText(data.getModifyTime());
                    ((TextView) findViewById(R.id.browseCountTv)).setText(data.getBrowseCount() + "次浏览");
                    // RichText parses the HTML body and sets the result on the content TextView.
                    RichText.fromHtml(data.getContent()).into(findViewById(R.id.contentTv));
                }
            }

            @Override
            public void onError(Call<NewsDescData> call, Throwable t) {
                // Only the loading dialog is hidden; the views keep their layout defaults.
                hideLoadingProgress();
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onFragmentTrigger(int what, Bundle bundle) {
    }
}
