/*
 * Runs an exam-practice screen that fetches a paper's answer card from the server, flattens its
 * items into itemsBeanList and shows one question at a time through setCardDate. Buttons,
 * horizontal swipes on homeSv and SelectSubjectEvent from the event bus all work out a target
 * sortNum and hand it to setCardDate, which makes that item the shared itemsBean and rebuilds the
 * option or short-answer list. Answers are stored on the current item when tapped and committed to
 * the server when the user leaves the question or opens the answer sheet. The field showError
 * switches between answering mode (0) and analysis mode, and submit, redoExam and the countdown
 * close or reset the paper through reportId. initDate must run after the views are bound, and
 * getListDate must finish before any navigation, because itemsBean stays null until then.
 */
package com.quarinia.hunan.ui.tiku.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.quarinia.hunan.R;
import com.quarinia.hunan.base.BaseFragmentActivity;
import com.quarinia.hunan.constants.IAdress;
import com.quarinia.hunan.event.SelectSubjectEvent;
import com.quarinia.hunan.https.CallbackImple;
import com.quarinia.hunan.https.HttpUtil;
import com.quarinia.hunan.ui.mine.activity.PhoneSmsLoginActivity;
import com.quarinia.hunan.ui.mine.entity.ResentPswData;
import com.quarinia.hunan.ui.tiku.adapter.AnswerAdapter;
import com.quarinia.hunan.ui.tiku.adapter.EasyAnswerAdapter;
import com.quarinia.hunan.ui.tiku.entity.AnswerCardBean;
import com.quarinia.hunan.ui.tiku.entity.SelectItemBean;
import com.quarinia.hunan.ui.tiku.entity.SingleEasyAnswerRequestBean;
import com.quarinia.hunan.ui.tiku.entity.SingleExamCommit;
import com.quarinia.hunan.utils.EventUtil;
import com.quarinia.hunan.utils.JsonToMap;
import com.quarinia.hunan.utils.MathUtil;
import com.quarinia.hunan.utils.NetUtil;
import com.quarinia.hunan.utils.PrefUtils;
import com.quarinia.hunan.utils.ToastUtil;
import com.quarinia.hunan.utils.UrlImageGetter;
import com.quarinia.hunan.utils.UserManager;
import com.quarinia.hunan.view.SelectReleasePop;
import com.quarinia.hunan.view.cutdown.DownTimerView;
import com.quarinia.hunan.view.cutdown.base.OnCountDownTimerListener;
import com.quarinia.hunan.widget.AnswerDialog;
import com.quarinia.hunan.widget.AnswerSheetDialog;
import com.quarinia.hunan.widget.ScoreDialog;
import com.quarinia.hunan.widget.ScrollInterceptScrollView;
import com.quarinia.hunan.widget.ShowDeleteDialog;
import com.lzy.okgo.model.HttpParams;
import com.zzhoujay.richtext.RichText;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * 练习界面
 */
public class DoExerciseActivity extends BaseFragmentActivity implements View.OnClickListener, View.OnTouchListener {
    /**
     * The fields annotated with BindView are filled by ButterKnife.bind in onCreate, so they are
     * null before that call and only valid while the bound layout is in place.
     */
    @BindView(R.id.backIv)
    ImageView backIv;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.setIv)
    ImageView setIv;
    @BindView(R.id.currentNumberTv)
    TextView currentNumberTv;
    @BindView(R.id.examTypeNameTv)
    TextView examTypeNameTv;
    @BindView(R.id.totalNumberTv)
    TextView totalNumberTv;
    @BindView(R.id.collectIv)
    ImageView collectIv;
    @BindView(R.id.homeSv)
    ScrollInterceptScrollView homeSv;
    @BindView(R.id.showWv)
    TextView showWv;
    @BindView(R.id.answerRv)
    RecyclerView answerRv;
    @BindView(R.id.lastIv)
    TextView lastIv;
    @BindView(R.id.nextIv)
    TextView nextIv;
    @BindView(R.id.scoreFloating)
    FloatingActionButton scoreFloating;
    @BindView(R.id.knowledgeRLayout)
    RelativeLayout knowledgeRLayout;
    @BindView(R.id.knowledgeNameTv)
    TextView knowledgeNameTv;
    @BindView(R.id.analysisTv)
    TextView analysisTv;
    @BindView(R.id.myScoreTv)
    TextView myScoreTv;
    @BindView(R.id.tv_look_score)
    TextView tvLookScore;
    @BindView(R.id.tv_check_error)
    TextView tvCheckError;
    @BindView(R.id.tv_check_remove)
    TextView tvCheckRemove;
    @BindView(R.id.tv_look_answer)
    TextView lookAnswer;
    @BindView(R.id.tv_difficulty)
    TextView tvDifficulty;
    @BindView(R.id.tv_knowledge)
    TextView tvKnowledge;

    @BindView(R.id.doCountTv)
    TextView doCountTv;
    /**
     * Started by startCountdown only for papers outside chapter practice that carry a positive
     * examTime; it stays hidden otherwise.
     */
    @BindView(R.id.count_down_timer_view)
    DownTimerView countDownTimerView;//计时器
    /**
     * These views are looked up with findViewById in onCreate rather than bound, so they share the
     * same lifetime as the bound fields.
     */
    private LinearLayout llAnswer;
    private TextView answerResultTv;
    private RelativeLayout rlAnswer;
    private LinearLayout myAndAnswerLayout;

    private UrlImageGetter imgGetter;
    private ImageView chanageIm;
    private String myAnswers,queitAnswer;
    private int x,y,rawX,rawY;
    /**
     * Start point of the current touch, written on ACTION_DOWN by both dispatchTouchEvent and
     * onTouch; onTouch compares the ACTION_UP position against it to detect a swipe.
     */
    private int mPosX, mPosY;

    /**
     * Recreated by setCardDate for every question that is not a short-answer question, so each
     * question starts with a fresh selection state.
     */
    private AnswerAdapter answerAdapter;

    @BindView(R.id.tv_ananlysis)
    TextView tvAnanlysis;

    private TextView tvAnswer;
    private TextView tvMyAnswer;
    /**
     * Initial text of tvMyAnswer from the layout; checkAnswer declares a local with the same name,
     * so this field is not what that method compares.
     */
    private String myAnswer;

    @BindView(R.id.selectAnswerLayout)
    LinearLayout selectAnswerLayout;
    @BindView(R.id.easyAnswerTv)
    TextView easyAnswerTv;
    @BindView(R.id.easyAnswerCommitTv)
    TextView easyAnswerCommitTv;
    //简答题答题
    private EasyAnswerAdapter easyAnswerAdapter;

    /**
     * Holds the most recently shown sheet so that redoSuccess and onSelectSubjectEvent can dismiss
     * it.
     */
    private AnswerSheetDialog answerSheetDialog;
    private String nodeId;
    private String paperId;
    private List<AnswerCardBean.DataBean.AnswerCardsBean> answerCards;
    /**
     * Items of every answer card in server order, appended by getListDate; navigation finds
     * questions here by their sortNum.
     */
    private List<AnswerCardBean.DataBean.AnswerCardsBean.ItemsBean> itemsBeanList = new ArrayList<>();
    private int sortNum = 1;
    /**
     * Question count from the server's progress block; it becomes the total label unless showError
     * is 1.
     */
    private int totalCount;
    private int pId;
    /**
     * The question on screen; set only by setCardDate and null until the first successful load.
     */
    private AnswerCardBean.DataBean.AnswerCardsBean.ItemsBean itemsBean;


    /**
     * Option i gets the label selectTab[i], so the first option is A and the 27th is #;
     * setCardDate indexes this array directly, so a question with more options than entries would
     * run past its end.
     */
    private String[] selectTab = {"A", "B", "C", "D", "E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z","#"};

    /**
     * Rows of the current choice question, cleared and refilled by setCardDate for each question.
     */
    private List<SelectItemBean> selectItemBeanList = new ArrayList<>();
    private int position = 0;
    /**
     * Server flag for an already submitted paper; it is copied into each option row and keeps the
     * short-answer editor read-only. redoSuccess resets it to false.
     */
    private boolean commited;
    /**
     * Type of the current question as the code treats it: 4 takes the short-answer path, 2 and 5
     * are handled as multi-select, and every other value as single-select.
     */
    private int examType;
    /**
     * Copied from the current item; when false, the look-answer button shows a purchase prompt
     * instead of the analysis.
     */
    private boolean enabled;
    /**
     * sortNum of each loaded item in list order. When showError is 1, a question's place in this
     * list is the number shown to the user: with sortNums 3, 7 and 12 the item 7 is labelled 2 of
     * 3.
     */
    private List<Integer> showErrorPosition = new ArrayList<>();
    /**
     * Set only in mistake-book mode (examFromType 4), where the nodeId extra carries this id
     * instead of a node.
     */
    private String errorLibId;

    private boolean bought;
    /**
     * Report the server ties answers to; taken from each load, or parsed from paperId before a
     * mistake-book redo.
     */
    private int reportId;

    //本模块展示形式,1:章节练习,2:历年真题,3:模拟练习,4:错题集
    private int examFromType;
    /**
     * 0 means answering mode; any other value makes setCardDate open each question with its
     * analysis. 1 also limits navigation to the loaded list, and 2 only changes the title in
     * initDate.
     */
    private int showError;
    /**
     * When not 0, the first load opens the item with this id instead of the first item in the
     * list.
     */
    private int examItemId = 0;
    private boolean isRedo;
    /**
     * Time limit in minutes; startCountdown multiplies it by 60 * 1000 to get milliseconds.
     */
    private int examTime;


    /**
     * Font sizes in sp passed to TextView.setTextSize; smallSize is also the default when no
     * "textSize" preference is stored.
     */
    private int smallSize = 15,middleSize = 18,bigSize = 21;
    /**
     * Packs the arguments into extras under the same keys initDate reads back;
     * FLAG_ACTIVITY_NEW_TASK lets a caller holding a non-activity Context start the screen.
     */
    public static void start(Context context, String nodeId, String paperId, int examFromType, int showError, int examItemId, boolean isRedo, int examTime) {
        Intent intent = new Intent(context, DoExerciseActivity.class);
        intent.putExtra("nodeId", nodeId);
        intent.putExtra("paperId", paperId);
        intent.putExtra("examFromType", examFromType);
        intent.putExtra("showError", showError);
        intent.putExtra("examItemId", examItemId);
        intent.putExtra("isRedo", isRedo);
        intent.putExtra("examTime", examTime);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onFragmentTrigger(int fragmentType, Bundle bundle) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind and the findViewById calls, and
        // initDate runs last because it writes to those views. The event-bus registration here is
        // undone in onDestroy.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_do_exercise);
        ButterKnife.bind(this);

        EventUtil.register(this);
        LinearLayout topView = findViewById(R.id.top_view);
        // With a translucent status bar the layout draws under the bar, so the top spacer view is
        // resized to the bar's height to push the content below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    getStatusBarHeight());
            topView.setLayoutParams(lp);
        }
        llAnswer = findViewById(R.id.tv_answer_ananlysis);
        answerResultTv = findViewById(R.id.look_answer);
        myAndAnswerLayout = findViewById(R.id.myAndAnswerLayout);
        TextView answerSheetTv = findViewById(R.id.tv_answer_sheet);
        answerSheetTv.setOnClickListener(this);
        tvMyAnswer = findViewById(R.id.tv_my_answer);
        // Keeps the layout's default text before any question fills the view.
        myAnswer = tvMyAnswer.getText().toString();

        tvAnswer = findViewById(R.id.answer_tv);
        queitAnswer = tvAnswer.getText().toString();
        rlAnswer = findViewById(R.id.rl_answer);
        chanageIm = findViewById(R.id.im_quit);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        answerRv.setLayoutManager(linearLayoutManager);
        homeSv.fullScroll(ScrollView.FOCUS_UP);
        homeSv.setOnTouchListener(this);
        // The scroll view reports a finished horizontal swipe: LEFTMOVE goes to the next question
        // and any other direction to the previous one, each time scrolling back to the top first.
        homeSv.setItemClickListener(new ScrollInterceptScrollView.OnItemClickListener() {
            @Override
            public void onUpState(int direction) {
                homeSv.fullScroll(ScrollView.FOCUS_UP);
                if (direction == homeSv.LEFTMOVE) {
                    getNextDate();
                } else {
                    getLastDate();
                }
            }
        });
        homeSv.setLongClickable(false);
        // The RichText cache directory is set up before setCardDate renders any question HTML with
        // RichText.fromHtml.
        RichText.initCacheDir(this);
        initDate();
    }

    /**
     * Reads the launch extras, applies the stored text size and title, then picks one of three
     * load paths: isRedo resets locally and reloads, mistake-book answering mode first asks the
     * server to reset the report through redoExam, and every other case loads the card list
     * directly.
     */
    private void initDate() {
        nodeId = getIntent().getStringExtra("nodeId");
        paperId = getIntent().getStringExtra("paperId");
        examFromType = getIntent().getIntExtra("examFromType",0);
        showError = getIntent().getIntExtra("showError",0);
        examItemId = getIntent().getIntExtra("examItemId",0);
        isRedo = getIntent().getBooleanExtra("isRedo", false);
        int textSize = PrefUtils.getInt(context,"textSize",smallSize);
        examTime = getIntent().getIntExtra("examTime",0);
        changeTextSize(textSize);
        if (examFromType == 1) {
            titleTv.setText("章节练习");
        } else if (examFromType == 2) {
            titleTv.setText("历年真题");
        } else if (examFromType == 3) {
            titleTv.setText("模拟练习");
        } else if (examFromType == 4) {
            titleTv.setText("错题集");
            // The id is moved to errorLibId and nodeId is emptied, so getListDate builds the
            // error-card URL from errorLibId and the commit methods skip the node id because of
            // their isEmpty checks.
            errorLibId = nodeId;
            nodeId = "";
        }
        // Checked after the type switch, so showError 2 overrides whichever title was set above.
        if(showError == 2){
            if(examItemId == 0){
                titleTv.setText("全部解析");
            }else {
                titleTv.setText("试题收藏");
            }
        }
        if(isRedo){
            // A redo start always opens in answering mode, and redoSuccess reloads without calling
            // the redo endpoint.
            showError = 0;
            redoSuccess();
        }else {
            if(examFromType != 4){
                tvCheckRemove.setVisibility(View.GONE);
                tvLookScore.setVisibility(View.GONE);
                lookAnswer.setVisibility(View.GONE);
                collectIv.setVisibility(View.VISIBLE);
                tvCheckError.setVisibility(View.VISIBLE);
                getListDate();
            }else {
                tvCheckRemove.setVisibility(View.VISIBLE);
                collectIv.setVisibility(View.GONE);
                tvCheckError.setVisibility(View.GONE);
                if(showError == 0){
                    lookAnswer.setVisibility(View.VISIBLE);
                    tvLookScore.setVisibility(View.GONE);
                    // An empty paperId leaves reportId at 0; a non-numeric one makes
                    // Integer.parseInt throw NumberFormatException.
                    if(!TextUtils.isEmpty(paperId)){
                        reportId = Integer.parseInt(paperId);
                    }
                    redoExam();
                }else {
                    lookAnswer.setVisibility(View.GONE);
                    tvLookScore.setVisibility(View.VISIBLE);
                    getListDate();
                }
            }
        }
        // Runs after every branch above and overrides them: the look-answer button shows only for
        // chapter practice in answering mode. For example, the mistake-book branch makes it
        // visible, but examFromType 4 hides it again here.
        if (examFromType == 1 && showError == 0) {
            lookAnswer.setVisibility(View.VISIBLE);
        } else {
            lookAnswer.setVisibility(View.GONE);
        }
        scoreFloating.setVisibility(View.GONE);
    }

    /**
     * 设置练习文字大小
     * @param size
     */
    private void changeTextSize(int size) {
        showWv.setTextSize(size);
        tvAnanlysis.setTextSize(size);
        tvKnowledge.setTextSize(size);
        tvDifficulty.setTextSize(size);
        doCountTv.setTextSize(size);
        knowledgeNameTv.setTextSize(size);
        analysisTv.setTextSize(size);
        easyAnswerTv.setTextSize(size);
    }

    /**
     * 获取答题卡列表
     */
    private void getListDate() {
        showLoadingProgress();
        String url ;
        // The showError parameter is added to the URL only when showError is 1; mistake-book mode
        // uses a separate endpoint with the library id appended.
        if(examFromType != 4){
            if(showError == 1){
                url = IAdress.answerCardList + "?nodeId=" + nodeId + "&paperId=" + paperId+ "&showError=" + showError;
            }else {
                url = IAdress.answerCardList + "?nodeId=" + nodeId + "&paperId=" + paperId;
            }
        }else {
            url = IAdress.answerErrorCardList + errorLibId;
        }

        HttpUtil instance = HttpUtil.getInstance();
        instance.getApiInterface().getAnswerCardList(url).enqueue(new CallbackImple<AnswerCardBean>() {
            @Override
            public void onError(Call<AnswerCardBean> call, Throwable t) {
                t.printStackTrace();
                // The loading dialog from showLoadingProgress is dismissed in both callbacks, so a
                // failed request does not leave it on screen.
                dismissAll();
                ToastUtil.showShortToast(context, "网络请求失败");
            }

            @Override
            public void onSuccess(Call<AnswerCardBean> call, AnswerCardBean response) {
                dismissAll();
                // Everything below runs only when isRequestSuccess accepts the response's code and
                // message; a rejected response leaves the screen unchanged.
                if (instance.isRequestSuccess(context, response.getCode(), response.getMsg())) {
                    AnswerCardBean.DataBean data = response.getData();
                    // Without a progress block, totalCount keeps its earlier value, which is 0 on
                    // the first load.
                    if (data.getProgress() != null) {
                        totalCount = data.getProgress().getTotalCount();
                    }
                    pId = data.getPId();
                    bought = data.isBought();
                    currentNumberTv.setText("" + sortNum);
                    commited = data.isCommited();
                    reportId = data.getReportId();
                    // Outside the mistake book the server's commit flag sets the mode: an
                    // unsubmitted paper always opens in answering mode with a countdown where one
                    // applies, and a submitted paper opened in answering mode switches to analysis
                    // mode.
                    if(examFromType != 4){
                        if(!commited){
                            // redoSuccess also starts the countdown before it calls this method,
                            // so a redo can start it twice; startCountdown cancels the earlier run
                            // once isCountDown is set.
                            if(examFromType != 1 && examTime > 0){
                                startCountdown();
                            }
                            showError = 0;
                        } else if(commited && showError == 0){
                            showError = 1;
                        }
                    }
                    //答题
                    if (data.getAnswerCards() != null && data.getAnswerCards().size() > 0) {
                        answerCards = data.getAnswerCards();
                        for (AnswerCardBean.DataBean.AnswerCardsBean answerCard : answerCards) {
                            List<AnswerCardBean.DataBean.AnswerCardsBean.ItemsBean> items = answerCard.getItems();
                            // The lists are appended to, not replaced. Callers that reload, such
                            // as redoSuccess and delete(), clear them first.
                            itemsBeanList.addAll(items);
                        }
                        for(AnswerCardBean.DataBean.AnswerCardsBean.ItemsBean itemBean:itemsBeanList){
                            showErrorPosition.add(itemBean.getSortNum());
                        }
                        // getNextDate parses this label as its upper bound, so it must hold the
                        // list size in showError 1 mode and the server total otherwise.
                        if(showError == 1){
                            totalNumberTv.setText(""+showErrorPosition.size());
                        }else {
                            totalNumberTv.setText(""+totalCount);
                        }
                        // All calls to setCardDate are behind this API 24 check, so on older
                        // devices no question is shown.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            setCardDate(true,0);
                        }
                    } else {
                        // A response with no answer cards closes the screen.
                        finish();
                    }

                }
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_answer_sheet:
                //答题卡
                if(TextUtils.isEmpty(itemsBean.getMyAnswer()) || examType == 4 || commited){

                }else {
                    commitAnswer(1,"");
                }
                showSheetDialog();
                break;
            case R.id.topBarLeftLayout://关闭
                // In answering mode, closing asks for confirmation through showAnswerDialog; in
                // analysis mode it closes at once.
                if (showError == 0) {
                    showAnswerDialog();
                } else {
                    finish();
                }
                break;
        }
    }

    /**
     * Builds a new sheet from the current list each time. Its quit callback opens login when
     * logged out, shows a purchase prompt whose callbacks do nothing when the bank is not bought,
     * and otherwise submits, except that in mistake-book analysis mode it starts a redo instead.
     */
    private void showSheetDialog() {
        answerSheetDialog = new AnswerSheetDialog(this, itemsBeanList, itemsBean,commited,examFromType,showError);
        answerSheetDialog.show();
        answerSheetDialog.setmListener(new AnswerSheetDialog.Listener() {
            @Override
            public void quit() {
                if(isLogin()){
                    if(!bought){
                        //弹出购买提示
                        new ShowDeleteDialog(context, new ShowDeleteDialog.Listener() {
                            @Override
                            public void quit() {

                            }

                            @Override
                            public void cancle() {

                            }
                        }, getString(R.string.buy_tiku_tips),getString(R.string.let_me_see),getString(R.string.buy_tiku)).show();
                    }else {
                        if(examFromType != 4){
                            submit();
                        }else {
                            //错题集查看解析时重做
                            if(showError != 0){
                                redoExam();
                            }else {
                                submit();
                            }
                        }
                    }
                }
            }

            @Override
            public void redo() {
                if (isLogin()){
                    redoExam();
                }
            }

            @Override
            public void cancle() {

            }
        });
    }

    /**
     * 重做
     */
    private void redoExam() {
        String url =  IAdress.examRedo + "?reportId=" + reportId;
        HttpUtil instance = HttpUtil.getInstance();
        instance.getApiInterface().examRedo(url).enqueue(new CallbackImple<AnswerCardBean>() {
            @Override
            public void onError(Call<AnswerCardBean> call, Throwable t) {

            }

            @Override
            public void onSuccess(Call<AnswerCardBean> call, AnswerCardBean response) {
                if (instance.isRequestSuccess(context, response.getCode(), response.getMsg())) {
                   redoSuccess();
                }
            }
        });
    }

    /**
     * 重做成功
     */
    private void redoSuccess() {
        if (itemsBeanList.size() > 0) {
            itemsBeanList.clear();
        }
        if (showErrorPosition.size() > 0) {
            showErrorPosition.clear();
        }
        if (answerSheetDialog != null) {
            answerSheetDialog.dismiss();
        }
        easyAnswerTv.setVisibility(View.GONE);
        llAnswer.setVisibility(View.GONE);
        rlAnswer.setVisibility(View.GONE);
        showError = 0;
        commited = false;
        myAndAnswerLayout.setVisibility(View.GONE);
        selectAnswerLayout.setVisibility(View.GONE);
        if(examFromType != 1 && examTime > 0){
            startCountdown();
        }
        getListDate();
    }

    /**
     * 提交试卷
     */
    private void submit() {
        String url =  IAdress.examSubmit + reportId;
        HttpUtil instance = HttpUtil.getInstance();
        instance.getApiInterface().examSubmit(url).enqueue(new CallbackImple<AnswerCardBean>() {
            @Override
            public void onError(Call<AnswerCardBean> call, Throwable t) {
                t.printStackTrace();
            }

            @Override
            public void onSuccess(Call<AnswerCardBean> call, AnswerCardBean response) {
                if (instance.isRequestSuccess(context, response.getCode(), response.getMsg())) {
                    ScoreReportsActivity.start(context,nodeId,paperId,examFromType,errorLibId,reportId);
                    finish();
                }
            }
        });
    }

    /**
     * 退出答题提示
     */
    private void showAnswerDialog() {
        new AnswerDialog(this, new AnswerDialog.Listener() {
            @Override
            public void quit() {
                finish();
            }

            @Override
            public void cancle() {

            }
        }, "", "", "").show();
    }


    @OnClick({R.id.backIv, R.id.setIv, R.id.lastIv, R.id.collectIv, R.id.nextIv, R.id.scoreFloating,R.id.tv_look_answer,
            R.id.tv_check_error,R.id.tv_check_remove,R.id.tv_look_score,R.id.easyAnswerCommitTv
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backIv:
                //返回
                finish();
                break;
            case R.id.collectIv:
                //收藏
                if(isLogin()){
                    collect();
                }
                break;
            case R.id.lastIv:
                //上一题
                getLastDate();
                break;
            case R.id.nextIv:
                //下一题
                getNextDate();
                break;
            case R.id.setIv:
                //设置
                SelectReleasePop selectReleasePop = new SelectReleasePop(this, context);
                // The three callbacks differ only in the size they apply; each one refreshes
                // whichever adapters exist, so the option rows pick up the new size.
                selectReleasePop.setOnPopClickListener(new SelectReleasePop.OnPopClickListener() {

                    @Override
                    public void onPopReleaseSmallClick(View view) {
                        changeTextSize(smallSize);
                        if(answerAdapter != null){
                            answerAdapter.notifyDataSetChanged();
                        }
                        if(easyAnswerAdapter != null){
                            easyAnswerAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onPopReleaseMiddleClick(View view) {
                        changeTextSize(middleSize);
                        if(answerAdapter != null){
                            answerAdapter.notifyDataSetChanged();
                        }
                        if(easyAnswerAdapter != null){
                            easyAnswerAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onPopReleaseBigClick(View view) {
                        changeTextSize(bigSize);
                        if(answerAdapter != null){
                            answerAdapter.notifyDataSetChanged();
                        }
                        if(easyAnswerAdapter != null){
                            easyAnswerAdapter.notifyDataSetChanged();
                        }
                    }

                });
                selectReleasePop.show(view);
                break;
            case R.id.scoreFloating:
                //自主评分
                ScoreDialog scoreDialog = new ScoreDialog(this,itemsBean.getScore());
                scoreDialog.show();
                scoreDialog.setmListener(new ScoreDialog.Listener() {
                    @Override
                    public void quit(String score) {
                        commitAnswer(2, score);
                    }

                });
                break;
            case R.id.tv_check_error:
                if(isLogin()){
                    ExamErrorActivity.start(context,itemsBean.getId());
                }
               break;
            case R.id.tv_check_remove://移除错题
                delete();
                break;
            case R.id.tv_look_answer:
                if(isLogin()){
                    // Before the analysis is shown the login check comes first, then the item's
                    // enabled flag; short-answer questions reveal their reference answers through
                    // checkEasyAnswer instead of checkAnswer.
                    if(!enabled){
                        //弹出购买提示
                        showPayDialog();
                    }else {
                        //简单问答题样式不一样
                        if(examType != 4){
                            checkAnswer();
                        }else {
                            easyAnswerCommitTv.setVisibility(View.GONE);
                            checkEasyAnswer();
                        }
                    }
                }
                break;
            case R.id.tv_look_score:
                //查看成绩报告
                ScoreReportsActivity.start(context,nodeId,paperId,examFromType,errorLibId,reportId);
                finish();
                break;
            case R.id.easyAnswerCommitTv:
                //简单问答题提交
                if(easyAnswerAdapter != null && isLogin()){
                    boolean flag = false;
                    List<AnswerCardBean.DataBean.AnswerCardsBean.ItemsBean.QuestionsBean> mData = easyAnswerAdapter.getmData();
                    if(mData.size() > 0){
                        for(AnswerCardBean.DataBean.AnswerCardsBean.ItemsBean.QuestionsBean questionsBean:mData){
                            if(!TextUtils.isEmpty(questionsBean.getAnswer())){
                                flag = true;
                                break;
                            }
                        }
                        if(flag){
                            easyAnswerCommitTv.setVisibility(View.GONE);
                            commitSingleEasyAnswer(mData);
                        }else {
                            ToastUtil.showShortToast(context,"请至少回答一题");
                        }
                    }
                }
                break;
        }
    }

    /**
     * 删除错题
     */
    private void delete() {
        //标记已知
        String url = IAdress.MyWrongQuestionRemove + itemsBean.getId();
        HttpUtil instance = HttpUtil.getInstance();
        instance.getApiInterface().WrongQuestionDelete(url).enqueue(new CallbackImple<ResentPswData>() {
            @Override
            public void onError(Call<ResentPswData> call, Throwable t) {

            }

            @Override
            public void onSuccess(Call<ResentPswData> call, ResentPswData response) {
                if (instance.isRequestSuccess(context, response.getCode(), response.getMsg())) {
                    itemsBeanList.clear();
                    showErrorPosition.clear();
                    getListDate();
                }
            }
        });
    }

    /**
     * 做下一题
     */
    private void getNextDate() {
        // The bound comes from the label that getListDate set, which is why that label must stay
        // numeric.
        int number = Integer.parseInt(totalNumberTv.getText().toString().trim());
        int index = itemsBean.getSortNum();
        int position = 0;
        if(showError == 1){
            for(int i=0;i<showErrorPosition.size();i++){
                if(showErrorPosition.get(i) == index){
                    index = i;
                    position = i;
                    break;
                }
            }
        }
        if((index < number && showError != 1) || (showError == 1 && index < number-1)){
            //上一题以答题，但是没有提交，在题卡中提交
            if(showError == 0){
                if(!TextUtils.isEmpty(itemsBean.getMyAnswer()) && examType != 4){
                    easyAnswerCommitTv.setVisibility(View.GONE);
                    commitAnswer(1,"");
                }else if(itemsBean.getQuestions() != null && itemsBean.getQuestions().size() > 0 && examType == 4){
                    easyAnswerCommitTv.setVisibility(View.VISIBLE);
                    easyAnswerCommitTv.setBackgroundResource(R.drawable.bg_red_commit);
                }
            }
            // Panels of the old question are hidden before the new one loads; setCardDate shows
            // again what the new question needs.
            scoreFloating.setVisibility(View.GONE);
            rlAnswer.setVisibility(View.GONE);
            myScoreTv.setVisibility(View.GONE);
            myAndAnswerLayout.setVisibility(View.GONE);
            llAnswer.setVisibility(View.GONE);
            if (examFromType == 1 && showError == 0) {
                lookAnswer.setVisibility(View.VISIBLE);
            } else {
                lookAnswer.setVisibility(View.GONE);
            }

            // The label is the sortNum in normal mode and the list position plus one in showError
            // 1 mode.
            if(showError != 1){
                index = itemsBean.getSortNum()+1;
                currentNumberTv.setText(""+index);
            }else{
                index = showErrorPosition.get(position+1);
                currentNumberTv.setText(""+(position+2));
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                setCardDate(false,index);
            }
        }
    }

    /**
     * 做上一道题
     */
    private void getLastDate() {
        if (itemsBean == null || itemsBean.getSortNum() <= 1) {
            return;
        }
        //上一题以答题，但是没有提交，在题卡中提交
        if(showError == 0){
            if(!TextUtils.isEmpty(itemsBean.getMyAnswer()) && examType != 4){
                easyAnswerCommitTv.setVisibility(View.GONE);
                commitAnswer(1,"");
            }else if(itemsBean.getQuestions() != null && itemsBean.getQuestions().size() > 0 && examType == 4){
                easyAnswerCommitTv.setVisibility(View.VISIBLE);
                easyAnswerCommitTv.setBackgroundResource(R.drawable.bg_red_commit);
            }
        }
        rlAnswer.setVisibility(View.GONE);
        scoreFloating.setVisibility(View.GONE);
        myScoreTv.setVisibility(View.GONE);
        myAndAnswerLayout.setVisibility(View.GONE);
        llAnswer.setVisibility(View.GONE);
        // Unlike getNextDate this checks only examFromType; setCardDate sets the button again for
        // the new question.
        if (examFromType == 1) {
            lookAnswer.setVisibility(View.VISIBLE);
        } else {
            lookAnswer.setVisibility(View.GONE);
        }

        int index = itemsBean.getSortNum();
        int position = itemsBean.getSortNum();
        if(showError == 1){
            for(int i=0;i<showErrorPosition.size();i++){
                if(showErrorPosition.get(i) == position){
                    index = i;
                    break;
                }
            }
            if(index==0){
                position = showErrorPosition.get(0);
            }else {
                position = showErrorPosition.get(index-1);
            }
        }else {
            index = itemsBean.getSortNum() - 1;
            position = itemsBean.getSortNum() - 1;
        }

        if(index == 0){
            currentNumberTv.setText("1");
        }else {
            currentNumberTv.setText(""+index);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            setCardDate(false,position);
        }
    }

    /**
     * 简答题展示我的评分结果
     */
    private void checkEasyAnswer() {
        if(easyAnswerAdapter != null){
            easyAnswerAdapter.setShowAnswer(true);
        }
        easyAnswerTv.setVisibility(View.VISIBLE);
        llAnswer.setVisibility(View.VISIBLE);
        rlAnswer.setVisibility(View.GONE);
        myAndAnswerLayout.setVisibility(View.GONE);
        selectAnswerLayout.setVisibility(View.GONE);
        if(examFromType != 1 && showError != 0){
            showMyscore(itemsBean.getMyscore()+"");
        }
        //答案解析
        if (!TextUtils.isEmpty(itemsBean.getAnalysis())) {
            RichText.fromHtml(itemsBean.getAnalysis()).singleLoad(false).into(easyAnswerTv);
        }
    }

    /**
     * 简答题示题卡提交
     * @param mData
     */
    private void commitSingleEasyAnswer(List<AnswerCardBean.DataBean.AnswerCardsBean.ItemsBean.QuestionsBean> mData) {
        List<SingleEasyAnswerRequestBean> requestBeans = new ArrayList<>();
        HttpUtil instance = HttpUtil.getInstance();
        for(AnswerCardBean.DataBean.AnswerCardsBean.ItemsBean.QuestionsBean questionsBean:mData){
            SingleEasyAnswerRequestBean requestBean = new SingleEasyAnswerRequestBean();
            if(!TextUtils.isEmpty(nodeId)){
                // A non-numeric nodeId or paperId makes Integer.parseInt throw; an empty one is
                // simply left out.
                requestBean.setNodeId(Integer.parseInt(nodeId));
            }
            if(!TextUtils.isEmpty(paperId)){
                requestBean.setPaperId(Integer.parseInt(paperId));
            }
            requestBean.setReportId(reportId);
            requestBean.setqIndex(questionsBean.getIndex());
            if(!TextUtils.isEmpty(questionsBean.getAnswer())){
                requestBean.setAnswer(questionsBean.getAnswer());
            }
            requestBean.setExamItemId(itemsBean.getId());
            requestBeans.add(requestBean);
        }
        String json = JsonToMap.mapToJson(requestBeans);
        RequestBody requestBody = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, json);
        Call<ResentPswData> call = null;
        if(mData.size() == 1){
            call = instance.getApiInterface().singleEasyAnswerCommit(requestBody);
        }else if(mData.size() > 1){
            call = instance.getApiInterface().easyAnswerCommit(requestBody);
        }
        if(call != null){
            call.enqueue(new CallbackImple<ResentPswData>() {

                @Override
                public void onSuccess(Call<ResentPswData> call, ResentPswData response) {
                    if (instance.isRequestSuccess(context, response.getCode(), response.getMsg())) {
                        if(easyAnswerAdapter != null){
                            easyAnswerAdapter.setShowAnswer(true);
                        }
                        // Outside chapter practice a successful commit shows the self-score button
                        // and the analysis at once; in chapter practice the look-answer button
                        // reveals them instead.
                        if(examFromType != 1){
                            lookAnswer.setVisibility(View.GONE);
                            scoreFloating.setVisibility(View.VISIBLE);
                            checkEasyAnswer();
                        }
                    }
                }

                @Override
                public void onError(Call<ResentPswData> call, Throwable t) {

                }
            });
        }
    }

    /**
     * 练习模式中提交答案
     * @param fromType 1:选择题 2：自主评分题
     * @param score
     */
    private void commitAnswer(int fromType,String score) {
        HttpUtil instance = HttpUtil.getInstance();
        SingleExamCommit commit = new SingleExamCommit();
        if(fromType == 1){
            commit.setScore(itemsBean.getScore());
            commit.setAnswer(itemsBean.getMyAnswer());
        }else {
            if(!TextUtils.isEmpty(score)){
                // Score text that is not a number makes Double.valueOf throw NumberFormatException
                // before any request is sent.
                commit.setScore(Double.valueOf(score));
            }
        }
        commit.setExamItemId(itemsBean.getId());
        if(!TextUtils.isEmpty(nodeId)){
            commit.setNodeId(Integer.parseInt(nodeId));
        }
        if(!TextUtils.isEmpty(paperId)){
            commit.setPaperId(Integer.parseInt(paperId));
        }
        if(examFromType == 4){
            commit.setFromError(1);
        }
        commit.setReportId(reportId);
        String json = JsonToMap.mapToJson(commit);
        RequestBody requestBody = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, json);
        instance.getApiInterface().singleExamCommit(requestBody).enqueue(new CallbackImple<ResentPswData>() {
            @Override
            public void onError(Call<ResentPswData> call, Throwable t) {
            }

            @Override
            public void onSuccess(Call<ResentPswData> call, ResentPswData response) {
                if (instance.isRequestSuccess(context, response.getCode(), response.getMsg())) {
                   if(fromType == 2){
                       showMyscore(score);
                       scoreFloating.setVisibility(View.GONE);
                   }
                }
            }
        });
    }

    /**
     * 展示我的评分结果
     * @param score
     */
    private void showMyscore(String score) {
        rlAnswer.setVisibility(View.VISIBLE);
        answerResultTv.setText("自主评分");
        rlAnswer.setBackgroundResource(R.drawable.bg_quit_im);
        chanageIm.setBackgroundResource(R.mipmap.icon_my_score);
        int fullScore = MathUtil.toInt(itemsBean.getScore());
        String scoreText = String.format(context.getString(R.string.myScore),fullScore,score);
        SpannableString scoreSpan = new SpannableString(scoreText);
        scoreSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#16BA54")), 13, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        scoreSpan.setSpan(new AbsoluteSizeSpan(48, false), 13, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        myScoreTv.setVisibility(View.VISIBLE);
        myScoreTv.setText(scoreSpan);
    }

    @Override
    public void onDestroy() {
        EventUtil.unRegister(this);
        super.onDestroy();
    }

    /**
     * Jumps to the question picked by sortnum on the main thread. In showError 1 mode the label is
     * the list position plus one, so with sortNums 3, 7 and 12 a pick of 12 shows 3, and a sortnum
     * not in the list gives indexOf -1 and the label 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectSubjectEvent(SelectSubjectEvent event) {
        int sortnum = event.getSortnum();
        if (answerSheetDialog != null) {
            answerSheetDialog.dismiss();
        }
        currentNumberTv.setText(""+(showError == 1 ? showErrorPosition.indexOf(sortnum)+1 : sortnum));
        rlAnswer.setVisibility(View.GONE);
        scoreFloating.setVisibility(View.GONE);
        myScoreTv.setVisibility(View.GONE);
        myAndAnswerLayout.setVisibility(View.GONE);
        selectAnswerLayout.setVisibility(View.GONE);
        llAnswer.setVisibility(View.GONE);
        easyAnswerTv.setVisibility(View.GONE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            setCardDate(false,sortnum);
        }
    }

    /**
     * Shows the analysis of a choice question: correct answer, attempt count, accuracy, analysis
     * HTML and the user's answer compared with the right one.
     */
    private void checkAnswer() {
        rlAnswer.setVisibility(View.VISIBLE);
        myAndAnswerLayout.setVisibility(View.VISIBLE);
        selectAnswerLayout.setVisibility(View.VISIBLE);
        llAnswer.setVisibility(View.VISIBLE);
        easyAnswerTv.setVisibility(View.GONE);
        tvAnswer.setText(itemsBean.getAnswer());
        // Accuracy is a fraction floored to a whole percent: 0.756 becomes 75 and is shown as 75%.
        int accuracy = (int) Math.floor(itemsBean.getAccuracy() * 100d);
        String countAccuracy = String.format(context.getString(R.string.doCount), itemsBean.getDoCount(), accuracy + "%");
        SpannableStringBuilder countSpan = new SpannableStringBuilder(countAccuracy);
        // The red span runs from the character after the first 率 to the end; if 率 is absent,
        // indexOf gives -1 and the whole text turns red.
        int index = countAccuracy.indexOf("率");
        countSpan.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.bred)), index + 1, countAccuracy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        doCountTv.setText(countSpan);

        String knowledgeName = "";
        if (!TextUtils.isEmpty(knowledgeName)) {
            knowledgeNameTv.setText(knowledgeName);
            knowledgeRLayout.setVisibility(View.VISIBLE);
        } else {
            knowledgeRLayout.setVisibility(View.GONE);
        }
        //答案解析
        if (!TextUtils.isEmpty(itemsBean.getAnalysis())) {
            RichText.fromHtml(itemsBean.getAnalysis()).singleLoad(false).into(analysisTv);
        } else {
            analysisTv.setText("暂无");
        }

        String myAnswer = itemsBean.getMyAnswer();
        String answer = itemsBean.getAnswer();
        // Multi-select types mark every option whose label appears in the stored answer; other
        // types select only the option whose label equals the whole answer.
        for(int i=0;i<selectItemBeanList.size();i++){
            SelectItemBean bean = selectItemBeanList.get(i);
            answerAdapter.setTypes(2);
            //判断本题型是多选还是单选
            if(examType == 2 || examType == 5){
                if(!TextUtils.isEmpty(itemsBean.getMyAnswer())){
                    if(itemsBean.getMyAnswer().contains(bean.getSelectPlant())){
                        answerAdapter.checkAnswer(i);
                    }
                }
            }else {
                //查看正确错误,假如不正确，把本题的自己选定的答案置灰
                if(bean.getSelectPlant().equals(itemsBean.getMyAnswer())){
                    answerAdapter.setSelectedPosition(i);
                }
            }
        }
        // The shown answer is rebuilt from the adapter's selected rows and sorted by
        // MathUtil.getSort; the right or wrong verdict below is an exact string comparison, so its
        // format must match the server's answer.
        List<String> stringList = new ArrayList<>();
        for(SelectItemBean bean:answerAdapter.getmData()){
            if(bean.isSelect()){
                stringList.add(bean.getSelectPlant());
            }
        }
        if(stringList.size() > 0){
            myAnswer = MathUtil.getSort(stringList);
        }
        if(!TextUtils.isEmpty(myAnswer)){
            tvMyAnswer.setText(myAnswer);
        }else {
            tvMyAnswer.setTextColor(Color.RED);
            tvMyAnswer.setText("无");
        }
        if(answerAdapter != null){
            answerAdapter.setCorrect(answer);
            answerAdapter.notifyDataSetChanged();
        }
        if (!TextUtils.isEmpty(myAnswer)) {
            if (!myAnswer.equals(answer)) {
                answerResultTv.setText("答案错误");
                rlAnswer.setBackgroundResource(R.drawable.bg_erroe_img);
                chanageIm.setBackgroundResource(R.drawable.img_error);
                tvMyAnswer.setTextColor(Color.RED);

            } else {
                answerResultTv.setText("正确答案");
                rlAnswer.setBackgroundResource(R.drawable.bg_quit_im);
                chanageIm.setBackgroundResource(R.drawable.img_quit);
                tvMyAnswer.setTextColor(Color.GREEN);

            }
        } else {
            answerResultTv.setText("答案错误");
            rlAnswer.setBackgroundResource(R.drawable.bg_erroe_img);
            chanageIm.setBackgroundResource(R.drawable.img_error);
            tvMyAnswer.setTextColor(Color.RED);
        }
    }

    /**
     * Makes the item whose sortNum equals position the current question, or on the first load the
     * examItemId match or the first item, then rebuilds the header, the navigation arrows and the
     * answer area. Every caller passes a sortNum, never a list index.
     */
    private void setCardDate(boolean isFirst,int position) {
        if (itemsBeanList == null || itemsBeanList.size() <= 0) {
            return;
        }
        homeSv.fullScroll(ScrollView.FOCUS_UP);
        // The loop variable shadows the field, so this.itemsBean is the current question and
        // itemsBean is the item being scanned.
        for (AnswerCardBean.DataBean.AnswerCardsBean.ItemsBean itemsBean : itemsBeanList) {
            if(isFirst){
                // If no item has the requested id, the field keeps its earlier value, which is
                // null on the very first load.
                if(examItemId != 0){
                    if(itemsBean.getId() == examItemId){
                        this.itemsBean = itemsBean;
                        itemsBean.setSelect(true);
                        currentNumberTv.setText(""+itemsBean.getSortNum());
                    }
                }else {
                    this.itemsBean = itemsBeanList.get(0);
                    this.itemsBean.setSelect(true);
                }
            }else {
                // Outside the first load every item's select flag is rewritten, so only the target
                // stays marked for the answer sheet.
                if(itemsBean.getSortNum() == position){
                    this.itemsBean = itemsBean;
                    itemsBean.setSelect(true);
                    this.itemsBean.setSelect(true);
                }else {
                    itemsBean.setSelect(false);
                }
            }
        }
        if(selectItemBeanList.size() > 0){
            selectItemBeanList.clear();
        }
        enabled = itemsBean.isEnabled();

        examType = itemsBean.getExamType();
        examTypeNameTv.setText(itemsBean.getExamTypeName());
        // Both arrows are read from the labels set before this call: label 1 gets the
        // first-question left icon, and a label equal to the total gets the grey right icon.
        if (Integer.parseInt(currentNumberTv.getText().toString()) == 1) {
            lastIv.setCompoundDrawablesWithIntrinsicBounds(
                    null, getResources().getDrawable(R.mipmap.icon_exercise_left, null), null, null);
        } else {
            lastIv.setCompoundDrawablesWithIntrinsicBounds(
                    null, getResources().getDrawable(R.mipmap.icon_black_left, null), null, null);
        }
        if (Integer.parseInt(currentNumberTv.getText().toString()) == Integer.parseInt(totalNumberTv.getText().toString())) {
            nextIv.setCompoundDrawablesWithIntrinsicBounds(
                    null, getResources().getDrawable(R.mipmap.icon_right_gray, null), null, null);
        } else {
            nextIv.setCompoundDrawablesWithIntrinsicBounds(
                    null, getResources().getDrawable(R.mipmap.icon_exercise_right, null), null, null);
        }

        if (!TextUtils.isEmpty(itemsBean.getContent())) {
            RichText.fromHtml(itemsBean.getContent()).singleLoad(false).into(showWv);
        }
        if (itemsBean.isFav()) {
            collectIv.setImageResource(R.mipmap.icon_collected);
        } else {
            collectIv.setImageResource(R.drawable.icon_wenda_collect);
        }
        //简单问答题直接添加答题区域
        if(examType != 4){
            easyAnswerCommitTv.setVisibility(View.GONE);
            List<String> options = itemsBean.getOptions();
            if (options != null && options.size() > 0) {
                for (int i = 0; i < options.size(); i++) {
                    SelectItemBean selectItemBean = new SelectItemBean();
                    selectItemBean.setContent(options.get(i));
                    selectItemBean.setIscCommit(commited);
                    selectItemBean.setSelectPlant(selectTab[i]);
                    selectItemBeanList.add(selectItemBean);
                }
            }
            // A new adapter per question drops the previous selection; the stored answer is
            // restored below only in answering mode.
            answerAdapter = new AnswerAdapter(context, selectItemBeanList,examType,1);
            answerRv.setAdapter(answerAdapter);
            //当前展示的是解析,解析中直接展示我的答案，正确答案，还有列表中展示两者的对比
            if(showError != 0){
                checkAnswer();
                lookAnswer.setVisibility(View.GONE);
            }else {
                if (examFromType == 1) {
                    lookAnswer.setVisibility(View.VISIBLE);
                } else {
                    myScoreTv.setVisibility(View.GONE);
                    lookAnswer.setVisibility(View.GONE);
                }
                answerAdapter.setTypes(1);
                if(!TextUtils.isEmpty(itemsBean.getMyAnswer())){
                    for(int i=0;i<selectItemBeanList.size();i++){
                        SelectItemBean bean = selectItemBeanList.get(i);
                        //判断本题型是多选还是单选
                        if(examType == 2 || examType == 5){
                            if(itemsBean.getMyAnswer().contains(bean.getSelectPlant())){
                                answerAdapter.setSelectedPosition(i);
                            }
                        }else {
                            //两个字符串进行判等用equals
                            if(bean.getSelectPlant().equals(itemsBean.getMyAnswer())){
                                answerAdapter.setSelectedPosition(i);
                            }
                        }
                    }
                }
                // Taps only change the stored answer on the item; it is committed when the user
                // leaves the question or opens the answer sheet.
                answerAdapter.setItemClickListener(new AnswerAdapter.OnItemClickListener() {
                    @Override
                    public void onCheck(SelectItemBean selectItemBean, int selectPosition) {
                        if(isLogin()){
                            // For multi-select the tap toggles through the adapter, and the answer
                            // is rebuilt by joining getMultipleChoice with commas: A and C give
                            // "A,C".
                            if(DoExerciseActivity.this.itemsBean.getExamType() == 2 || DoExerciseActivity.this.itemsBean.getExamType() == 5){
                                answerAdapter.setSelectedPosition(selectPosition);
                                if(examType == 2 || examType == 5){
                                    List<String> multipleChoice = answerAdapter.getMultipleChoice();
                                    String answer = "";
                                    for(int i = 0;i<multipleChoice.size();i++){
                                        if(i ==multipleChoice.size() -1){
                                            answer += multipleChoice.get(i);
                                        }else {
                                            answer += multipleChoice.get(i) + ",";
                                        }
                                    }
                                    DoExerciseActivity.this.itemsBean.setMyAnswer(answer);
                                }
                            }else {
                                DoExerciseActivity.this.itemsBean.setMyAnswer(selectItemBean.getSelectPlant());
                                answerAdapter.setSelectedPosition(selectPosition);
                            }
                        }
                    }
                });
            }
        }else {
            //简单问答题
            if(itemsBean.getQuestions() != null && itemsBean.getQuestions().size() > 0){
                easyAnswerAdapter = new EasyAnswerAdapter(itemsBean.getQuestions());
                //如果已经提交就禁止编辑
                if(commited){
                    easyAnswerCommitTv.setVisibility(View.GONE);
                    easyAnswerAdapter.setShowAnswer(true);
                }else {
                    easyAnswerCommitTv.setVisibility(View.VISIBLE);
                    easyAnswerAdapter.setShowAnswer(false);
                }
                answerRv.setAdapter(easyAnswerAdapter);
            }
            //当前展示的是解析,解析中直接展示我的答案，正确答案，还有列表中展示两者的对比
            if(showError != 0){
                checkEasyAnswer();
            }
        }
    }


    /**
     * Purchase prompt whose callbacks both do nothing, so it only informs the user.
     */
    private void showPayDialog() {
        ShowDeleteDialog showDeleteDialog = new ShowDeleteDialog(context, new ShowDeleteDialog.Listener() {
            @Override
            public void quit() {
            }

            @Override
            public void cancle() {

            }
        }, "如需继续做题请购买题库", "我再想想", "购买题库");
        showDeleteDialog.show();
    }


    /**
     * Toggles the favourite state of the current item on the server. paperType is 0, 1 or 2 for
     * examFromType 1, 2 or 3, and no paperType is sent for other sources.
     */
    private void collect() {
        String params = "?examItemId=" + itemsBean.getId();
        if (examFromType == 1) {
            params = params + "&paperType=0";
        } else if (examFromType == 2) {
            params = params + "&paperType=1";
        } else if (examFromType == 3) {
            params = params + "&paperType=2";
        }
        String url =  IAdress.examFavorite + params;
        HttpUtil instance = HttpUtil.getInstance();
        instance.getApiInterface().examFavorite(url).enqueue(new CallbackImple<ResentPswData>() {
            @Override
            public void onError(Call<ResentPswData> call, Throwable t) {

            }

            @Override
            public void onSuccess(Call<ResentPswData> call, ResentPswData response) {
                if (instance.isRequestSuccess(context, response.getCode(), response.getMsg())) {
                    // On success the local flag and icon flip according to the state before the
                    // call, with no reload of the item.
                    if(itemsBean.isFav()){
                        itemsBean.setFav(false);
                        ToastUtil.showCenterToast(context,"取消成功");
                        collectIv.setImageResource(R.drawable.icon_wenda_collect);
                    }else {
                        itemsBean.setFav(true);
                        ToastUtil.showCenterToast(context,"收藏成功");
                        collectIv.setImageResource(R.mipmap.icon_collected);
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Same rule as the close button: confirm in answering mode, close directly in analysis
        // mode.
        if (showError == 0) {
            showAnswerDialog();
        } else {
            finish();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // super runs first so the children still get every event; the down position is recorded
        // here too, and the method returns true no matter what the children did.
        super.dispatchTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mPosX = (int) ev.getX();
            mPosY = (int) ev.getY();
            Log.i("TouchLog", "StartX = " + mPosX);
        }
        return true;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                mPosX = (int) event.getX();
                mPosY = (int) event.getY();
                Log.e("TouchLog", "按下 " + mPosX+"; y = "+mPosY);
                break;
            case MotionEvent.ACTION_MOVE:
                x = (int) event.getX();
                y = (int) event.getY();
                rawX = (int) event.getRawX();
                rawY = (int) event.getRawY();
                Log.e("TouchLog","移动 "+x+"; y = "+y+"; rawX = "+rawX+"; rawY = "+rawY);
                break;
            case MotionEvent.ACTION_UP:
                int upX = (int) event.getRawX();
                int upY = (int) event.getRawY();
                Log.e("TouchLog","抬起 "+upX+"::::::::"+"按下"+mPosX+"抬起YY"+upY+"按下yy"+mPosY);
                if(Math.abs(upX- mPosX)<Math.abs(upY- mPosY)){
                    Log.e("SwipeLog向向向", "onTouch赏析赏析");
                    return true;
                }else if(Math.abs(upX- mPosX)>Math.abs(upY- mPosY)){
                    // The sign of the horizontal difference picks the direction. A leftward move
                    // past 150 px goes to the next question, a rightward move past 150 px goes
                    // back; shorter moves do neither.
                    if((upX- mPosX)<-150) {
                        homeSv.fullScroll(ScrollView.FOCUS_UP);
                        getNextDate();
                        Log.e("SwipeLog向向向", "左左左左左左左滑动滑动滑动滑动滑动");
                    }
                    else if((upX- mPosX)>150){
                        homeSv.fullScroll(ScrollView.FOCUS_UP);
                        getLastDate();
                        Log.e("SwipeLog向向向", "rightrightrightrightrightrightrightright");
                    }
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * Returns whether a user is logged in; when not, the SMS login screen opens for network states
     * 0 and 2, and the caller's action is skipped.
     */
    private boolean isLogin() {
        boolean isLogin = UserManager.getInstance().isUserLogged();
        if (!isLogin) {
            int netWorkStart = NetUtil.getNetWorkStart(this);
            if (netWorkStart == 0) {
                PhoneSmsLoginActivity.start(this);
            } else if (netWorkStart == 2) {
                PhoneSmsLoginActivity.start(this);
            }
        }
        return isLogin;
    }

    //计时功能相关
    private boolean isCountDown = false;

    /**
     * Shows the timer and counts down examTime minutes; 90 minutes becomes 5,400,000 ms. When it
     * ends a dialog opens unless the activity is finishing, and its cancel callback submits the
     * paper while quit does nothing.
     */
    private void startCountdown() {
        if (isCountDown) {
            countDownTimerView.cancelDownTimer();
        }
        countDownTimerView.setVisibility(View.VISIBLE);
        countDownTimerView.setDownTime(examTime * 60 * 1000);//设置倒计时时间
        countDownTimerView.setDownTimerListener(new OnCountDownTimerListener() {
            @Override
            public void onFinish() {
                countDownTimerView.cancelDownTimer();
                if (!isFinishing()) {
                    ShowDeleteDialog deleteDialog = new ShowDeleteDialog(context, new ShowDeleteDialog.Listener() {
                        @Override
                        public void quit() {

                        }

                        @Override
                        public void cancle() {
                            submit();
                        }
                    }, getString(R.string.tiku_time_over), getString(R.string.tiku_commit), getString(R.string.tiku_continue));
                    deleteDialog.setTipsColor();
                    deleteDialog.setTipsText("做题时间结束");
                    deleteDialog.show();
                }
            }
        });
        countDownTimerView.startDownTimer();
        isCountDown = true;
    }
}
