/*
 * Lets the user post a question by picking a category from a popup, typing a title and details,
 * and answering an image captcha that is fetched when the screen opens and again on each tap of
 * the captcha image. The popup callback stores the chosen category id and index in fields that
 * post() checks and the next popup reuses. post() validates the inputs, sends them as a JSON body,
 * and on success opens the Q&A screen and closes this one. A picture chosen from the album or
 * camera comes back through onActivityResult and is shown in the camera icon's place.
 */
package com.quarinia.hunan.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.quarinia.hunan.R;
import com.quarinia.hunan.base.BaseFragmentActivity;
import com.quarinia.hunan.constants.IAdress;
import com.quarinia.hunan.https.CallbackImple;
import com.quarinia.hunan.https.HttpUtil;
import com.quarinia.hunan.ui.home.entity.QuestionTypeBean;
import com.quarinia.hunan.ui.mine.entity.ImCodeData;
import com.quarinia.hunan.ui.mine.entity.ResentPswData;
import com.quarinia.hunan.utils.FileUtil;
import com.quarinia.hunan.utils.JsonToMap;
import com.quarinia.hunan.utils.SelectPictureUtil;
import com.quarinia.hunan.utils.ToastUtil;
import com.quarinia.hunan.view.ChoosePictureDialog;
import com.quarinia.hunan.view.SelectLessionPop;
import com.lzy.okgo.model.HttpParams;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;

/**
 * 发布问题界面
 */
public class PostMessageActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * These three views are found in initView() rather than bound by ButterKnife, and all three
     * get this activity as their click listener.
     */
    private ImageView imDown;
    private TextView tvMessage;
    private ImageView camerIv;
    @BindView(R.id.et_login_code)
    EditText etLoginCode;
    @BindView(R.id.iv_code)
    ImageView ivCode;
    @BindView(R.id.titleEt)
    EditText titleEt;
    @BindView(R.id.edt_detail)
    EditText edtDetail;
    @BindView(R.id.tv_code)
    TextView tvCode;
    /**
     * Read from the intent extra and handed to every popup; it stays null if the extra is absent.
     */
    private List<QuestionTypeBean.DataBean> questionTypeList;
    /**
     * Index of the last category chosen in the popup, passed to the next popup so it starts from
     * that entry.
     */
    private int positions=0;
    /**
     * Node id of the chosen category; 0 means none is chosen yet, which post() rejects.
     */
    private int typeId=0;
    /**
     * Opens the screen with the categories its popup offers.
     */
    public static void start(Context context, List<QuestionTypeBean.DataBean> questionTypeList){
        // The cast compiles for any List, but a runtime list that does not implement Serializable
        // throws ClassCastException here.
        context.startActivity(new Intent(context,PostMessageActivity.class).putExtra("questionTypeList", (Serializable) questionTypeList));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_message);
        // Binding has to happen after setContentView and before initView(), because initView()
        // sets a click listener on the bound ivCode, which would still be null otherwise.
        ButterKnife.bind(this);
        initView();
        initDate();
    }

    private void initDate() {
        loadImCode();
        // The categories come as an extra, from start() or the Q&A screen.
        questionTypeList = (List<QuestionTypeBean.DataBean>) getIntent().getSerializableExtra("questionTypeList");

    }

    private void initView() {
        getTitleBar().setTitle("发布问题");
        imDown=findViewById(R.id.iv_arrow_message);
        tvMessage=findViewById(R.id.message_tv);
        camerIv=findViewById(R.id.im_camer);
        TextView tv_post = findViewById(R.id.tv_post);
        camerIv.setOnClickListener(this);
        tvMessage.setOnClickListener(this);
        imDown.setOnClickListener(this);
        tv_post.setOnClickListener(this);
        ivCode.setOnClickListener(this);
    }

    @Override
    public void onFragmentTrigger(int code, Bundle bundle) {

    }

    @Override
    public void onClick(View v) {
        // The arrow icon and the category text both open the same popup, so clicking either one
        // behaves the same.
        switch (v.getId()){
            case R.id.im_camer:
                selectImg();
                break;
            case R.id.iv_arrow_message:
            case R.id.message_tv:
                showSortPopup(v);
                break;
            case R.id.tv_post:
                post();
                break;
            case R.id.iv_code:
                loadImCode();
                break;
        }
    }

    /**
     * 发布问题数据
     */
    private void post() {
        // Checks run in a fixed order (category, title, details, captcha), and only the first
        // failure is toasted. Fields are trimmed, so text made only of spaces counts as empty.
        if(typeId==0){
            ToastUtil.showShortToast(context,"请选择分类");
            return;
        }
        if(TextUtils.isEmpty(titleEt.getText().toString().trim())){
            ToastUtil.showShortToast(context,"请输入标题");
            return;
        }
        if(TextUtils.isEmpty(edtDetail.getText().toString().trim())){
            ToastUtil.showShortToast(context,"请输入详细内容");
            return;
        }
        if(TextUtils.isEmpty(etLoginCode.getText().toString().trim())){
            ToastUtil.showShortToast(context,"请输入图像验证码");
            return;
        }
        // Every value is a string: with typeId 7, the map holds "7" for typeId beside the trimmed
        // title, content and captcha text, and JsonToMap turns the map into the request body.
        Map<String, String> map = new HashMap<>();
        map.put("typeId",""+typeId);
        map.put("title",titleEt.getText().toString().trim());
        map.put("content",edtDetail.getText().toString().trim());
        map.put("imgCode",etLoginCode.getText().toString().trim());
        String json = JsonToMap.mapToJson(map);
        RequestBody requestBody = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, json);
        HttpUtil httpUtil = HttpUtil.getInstance();
        Call<ResentPswData> questionSave = httpUtil.getApiInterface().questionSave(requestBody);

        questionSave.enqueue(new CallbackImple<ResentPswData>() {
            @Override
            public void onSuccess(Call<ResentPswData> call, ResentPswData response) {
                // isRequestSuccess judges the server code and message. Only when it passes does
                // the screen toast, open the Q&A screen and finish, so the back button does not
                // return to the filled form.
                if (httpUtil.isRequestSuccess(PostMessageActivity.this, response.getCode(), response.getMsg())) {
                    ToastUtil.showShortToast(context,"发布成功");
                    QuestionAnswerctivity.start(context);
                    finish();
                }

            }

            @Override
            public void onError(Call<ResentPswData> call, Throwable e) {
            }
        });
    }

    /**
     * 选择图片来源（相册或相机）
     */
    private void selectImg() {
        // The dialog only starts album or camera picking; the result arrives later in
        // onActivityResult under REQUEST_ALBUM or REQUEST_CAMERA.
        ChoosePictureDialog dialog = new ChoosePictureDialog(this, new ChoosePictureDialog.Listener() {
            @Override
            public void choosePic() {
                SelectPictureUtil.getByAlbum(PostMessageActivity.this);
            }
            @Override
            public void chooseCamera() {
                SelectPictureUtil.getByCamera(PostMessageActivity.this);

            }
        });
        dialog.show();
    }

    private void showSortPopup(View view) {
        // A fresh popup is built on each click from the same category list and the last chosen
        // index.
        final SelectLessionPop typePop = new SelectLessionPop(context, questionTypeList, positions);
        typePop.show(view);

        typePop.setOnPopClickListener(new SelectLessionPop.OnPopClickListener() {
            @Override
            public void onPopTypeClick(QuestionTypeBean.DataBean datas,int position) {
                // Picking an item records its node id for post() and its index for the next popup,
                // shows its name in red as the label and closes the popup.
                typeId = datas.getNodeId();
                positions=position;
                String typename = datas.getNodeName();
                tvMessage.setText(typename);
                tvMessage.setTextColor(Color.RED);
                typePop.hide();

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageData) {
        super.onActivityResult(requestCode, resultCode, imageData);
        // 取消选择时没有返回数据
        if (imageData == null) {
            return;
        }
        switch (requestCode) {
            case SelectPictureUtil.REQUEST_ALBUM:
                String filePath = FileUtil.getFilePathByUri(this, imageData.getData());
                if (!TextUtils.isEmpty(filePath)) {
                    // Both Glide caches are skipped, so each pick is loaded straight from its file
                    // path rather than from a cached copy.
                    RequestOptions options = new RequestOptions().skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE);
                    Glide.with(this)
                            .load(filePath)
                            .apply(options)
                            .into(camerIv);
                }
                break;
            case SelectPictureUtil.REQUEST_CAMERA:
                // The camera hands back a thumbnail in the extras.
                camerIv.setImageBitmap((Bitmap) imageData.getExtras().get("data"));
                break;
            default:
                break;
        }
    }

    /**
     * Fetches the captcha image: the returned string is split at commas and the second piece is
     * Base64-decoded into a bitmap. For "head,body", only "body" is decoded. Each call replaces
     * the shown image, which is why tapping ivCode refreshes it.
     */
    private void loadImCode() {
        HttpUtil httpUtil = HttpUtil.getInstance();
        Call<ImCodeData> imCodeDataCall = httpUtil.getApiInterface().getImCode(IAdress.imcode);
        imCodeDataCall.enqueue(new CallbackImple<ImCodeData>() {
            @Override
            public void onSuccess(Call<ImCodeData> call, ImCodeData response) {
                int code = response.getCode();
                // Only code 1 updates the image; any other code leaves the previous captcha in
                // place.
                if(code==1){
                    String lump = response.getData().getData();
                    String[] lumps = lump.split(",");
                    byte[] decode = Base64.decode(lumps[1], Base64.DEFAULT);
                    Bitmap bitmap= BitmapFactory.decodeByteArray(decode, 0, decode.length);
                    ivCode.setImageBitmap(bitmap);
                }
            }
            @Override
            public void onError(Call<ImCodeData> call, Throwable e) {
            }
        });
    }
}
