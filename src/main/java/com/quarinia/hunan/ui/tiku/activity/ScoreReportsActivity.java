/*
 * Shows the result of one answer record and leads back into practice. onCreate reads the ids and
 * mode from the intent and calls getReport. getReport fetches the report, sums score, right count
 * and question count across the per-type rows, and fills the list. It also stores examTime, which
 * redo passes on. The two analysis buttons open DoExerciseActivity straight away. Redo first asks
 * the server to reset the record and opens practice only after that succeeds. Every path into
 * practice takes its node argument from examNodeId.
 */
package com.quarinia.hunan.ui.tiku.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinia.hunan.R;
import com.quarinia.hunan.base.BaseFragmentActivity;
import com.quarinia.hunan.constants.IAdress;
import com.quarinia.hunan.https.CallbackImple;
import com.quarinia.hunan.https.HttpUtil;
import com.quarinia.hunan.ui.tiku.adapter.ScoreExamTypeDateAdapter;
import com.quarinia.hunan.ui.tiku.entity.AnswerCardBean;
import com.quarinia.hunan.ui.tiku.entity.ExamScoreBean;

import java.text.DecimalFormat;
import java.util.List;

import retrofit2.Call;

/**
 * 成绩报告 of one answer record: the score and right counts per question type, and the ways back
 * into DoExerciseActivity: wrong-only analysis, full analysis, and redo (the record is reset
 * first). In the error book (examFromType 4) the error library id goes back in the nodeId
 * argument.
 */
public class ScoreReportsActivity extends BaseFragmentActivity {
    private String nodeId;
    private String paperId;
    private String errorLibId;
    private int examFromType;
    private int reportId;
    /**
     * Set only when the report arrives. A redo before then passes 0.
     */
    private int examTime;
    private TextView scoreTv;
    private TextView countTv;
    private RecyclerView examTypeRv;

    public static void start(Context context, String nodeId, String paperId, int examFromType, String errorLibId, int reportId) {
        Intent intent = new Intent(context, ScoreReportsActivity.class);
        intent.putExtra("nodeId", nodeId);
        intent.putExtra("paperId", paperId);
        intent.putExtra("examFromType", examFromType);
        intent.putExtra("errorLibId", errorLibId);
        intent.putExtra("reportId", reportId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_reports);
        getTitleBar().setTitle("成绩报告");
        nodeId = getIntent().getStringExtra("nodeId");
        paperId = getIntent().getStringExtra("paperId");
        errorLibId = getIntent().getStringExtra("errorLibId");
        // The mode picks the node argument in examNodeId and the score visibility below. It
        // defaults to 0 if absent.
        examFromType = getIntent().getIntExtra("examFromType", 0);
        reportId = getIntent().getIntExtra("reportId", 0);
        scoreTv = findViewById(R.id.scoreTv);
        countTv = findViewById(R.id.countTv);
        examTypeRv = findViewById(R.id.examTypeRv);
        examTypeRv.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.wrongAnalysisTv).setOnClickListener(this);
        findViewById(R.id.allAnalysisTv).setOnClickListener(this);
        findViewById(R.id.redoTv).setOnClickListener(this);
        // Chapter practice shows counts only, as its rows do.
        scoreTv.setVisibility(examFromType == 1 ? View.GONE : View.VISIBLE);
        getReport();
    }

    private void getReport() {
        showLoadingProgress();
        HttpUtil instance = HttpUtil.getInstance();
        // The report id is appended to the base path, so a missing id requests report 0.
        instance.getApiInterface().getExamReport(IAdress.examReport + reportId).enqueue(new CallbackImple<ExamScoreBean>() {
            @Override
            public void onSuccess(Call<ExamScoreBean> call, ExamScoreBean response) {
                dismissAll();
                // The data check keeps a success code with no body from reaching the loop.
                if (instance.isRequestSuccess(context, response.getCode(), response.getMsg()) && response.getData() != null) {
                    examTime = response.getData().getExamTime();
                    List<ExamScoreBean.DataBean.ExamTypeDataBean> rows = response.getData().getExamTypeData();
                    double score = 0;
                    int right = 0;
                    int count = 0;
                    // For example, rows scoring 12.5 and 30, with 5 of 8 and 10 of 15 right, give
                    // 42.5, 15 and 23.
                    for (ExamScoreBean.DataBean.ExamTypeDataBean row : rows) {
                        score += row.getMyScore();
                        right += row.getRightCount();
                        count += row.getItemCount();
                    }
                    // The "0.#" format keeps at most one decimal and drops a zero one: 42.0 shows
                    // as "42", and 42.56 shows as "42.6".
                    scoreTv.setText("得分：" + new DecimalFormat("0.#").format(score) + "分");
                    countTv.setText("答对 " + right + " 题，共 " + count + " 题");
                    // The adapter gets the mode too, so its rows can follow the same
                    // chapter-practice rule as scoreTv.
                    examTypeRv.setAdapter(new ScoreExamTypeDateAdapter(rows, examFromType));
                }
            }

            @Override
            public void onError(Call<ExamScoreBean> call, Throwable t) {
                // The progress dialog is also dismissed on failure; the report fields stay blank.
                dismissAll();
            }
        });
    }

    /**
     * The node argument DoExerciseActivity reads: the error library id in the error book.
     */
    private String examNodeId() {
        // For example, examFromType 4 with errorLibId "7" yields "7", while any other mode yields
        // nodeId.
        return examFromType == 4 ? errorLibId : nodeId;
    }

    private void redo() {
        HttpUtil instance = HttpUtil.getInstance();
        // The reset uses the query string form reportId=, unlike the path form of the report
        // request.
        instance.getApiInterface().examRedo(IAdress.examRedo + "?reportId=" + reportId).enqueue(new CallbackImple<AnswerCardBean>() {
            @Override
            public void onSuccess(Call<AnswerCardBean> call, AnswerCardBean response) {
                if (instance.isRequestSuccess(context, response.getCode(), response.getMsg())) {
                    // Opens practice in mode 0 with the redo flag and the stored exam time. The
                    // report then closes, so going back does not show a report of the reset
                    // record.
                    DoExerciseActivity.start(context, examNodeId(), paperId, examFromType, 0, 0, true, examTime);
                    finish();
                }
            }

            @Override
            public void onError(Call<AnswerCardBean> call, Throwable t) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wrongAnalysisTv:
                // Mode 1 is the wrong-only analysis and mode 2 the full analysis. Neither reset
                // nor finish happens, so going back returns to this report.
                DoExerciseActivity.start(context, examNodeId(), paperId, examFromType, 1, 0, false, 0);
                break;
            case R.id.allAnalysisTv:
                DoExerciseActivity.start(context, examNodeId(), paperId, examFromType, 2, 0, false, 0);
                break;
            case R.id.redoTv:
                redo();
                break;
            default:
                break;
        }
    }

    @Override
    public void onFragmentTrigger(int key, Bundle params) {

    }
}
