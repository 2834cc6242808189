/*
 * Sends a member's error report on one exam question. The static start method passes the question
 * id in the intent. The commit button checks that a description was typed, and commit posts the
 * question id and text as JSON to errorSave. The screen closes only after the server accepts the
 * report.
 */
package com.quarinia.hunan.ui.tiku.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.quarinia.hunan.R;
import com.quarinia.hunan.base.BaseFragmentActivity;
import com.quarinia.hunan.https.CallbackImple;
import com.quarinia.hunan.https.HttpUtil;
import com.quarinia.hunan.ui.mine.entity.ResentPswData;
import com.quarinia.hunan.utils.JsonToMap;
import com.quarinia.hunan.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;

/**
 * 纠错: the member describes a fault in one question, sent with errorSave; an empty description is
 * refused before sending.
 */
public class ExamErrorActivity extends BaseFragmentActivity {
    /**
     * Read from the intent in onCreate; it is 0 when the caller gave none, and that value is still
     * sent.
     */
    private int examItemId;
    private EditText errorContentEt;

    public static void start(Context context, int examItemId) {
        Intent intent = new Intent(context, ExamErrorActivity.class);
        intent.putExtra("examItemId", examItemId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_error);
        getTitleBar().setTitle("纠错");
        // The key must match the one start puts, or the id falls back to 0.
        examItemId = getIntent().getIntExtra("examItemId", 0);
        errorContentEt = findViewById(R.id.errorContentEt);
        findViewById(R.id.errorCommitTv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.errorCommitTv) {
            // Trimming first makes whitespace-only input count as empty, so it is refused with a
            // toast.
            String content = errorContentEt.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                ToastUtil.showShortToast(context, "请描述题目中的错误");
                return;
            }
            commit(content);
        }
    }

    private void commit(String content) {
        Map<String, Object> map = new HashMap<>();
        map.put("examItemId", examItemId);
        map.put("content", content);
        // The body is a JSON object with the keys examItemId and content, sent as UTF-8.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JsonToMap.mapToJson(map));
        HttpUtil instance = HttpUtil.getInstance();
        instance.getApiInterface().errorSave(requestBody).enqueue(new CallbackImple<ResentPswData>() {
            @Override
            public void onSuccess(Call<ResentPswData> call, ResentPswData response) {
                // When the server reports failure, isRequestSuccess handles the message and the
                // screen stays open, so the typed text is kept for another try.
                if (instance.isRequestSuccess(context, response.getCode(), response.getMsg())) {
                    ToastUtil.showShortToast(context, "提交成功");
                    finish();
                }
            }

            @Override
            public void onError(Call<ResentPswData> call, Throwable t) {
            }
        });
    }

    @Override
    public void onFragmentTrigger(int key, Bundle params) {

    }
}
