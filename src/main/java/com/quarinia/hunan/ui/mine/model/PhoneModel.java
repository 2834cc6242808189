/*
 * Requests an SMS verification code for a phone number. getVerCode sends the number as a JSON
 * body. When the server accepts it, getVerCode shows a toast and posts a ChangeSuccessEvent tagged
 * with SENDMESSAGE.
 */
package com.quarinia.hunan.ui.mine.model;

import android.app.Activity;
import android.content.Context;

import com.quarinia.hunan.event.ChangeSuccessEvent;
import com.quarinia.hunan.https.CallbackImple;
import com.quarinia.hunan.https.HttpUtil;
import com.quarinia.hunan.ui.mine.entity.ResentPswData;
import com.quarinia.hunan.utils.EventUtil;
import com.quarinia.hunan.utils.JsonToMap;
import com.quarinia.hunan.utils.ToastUtil;
import com.lzy.okgo.model.HttpParams;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;

public class PhoneModel {

   /**
    * Code carried by the posted ChangeSuccessEvent, so subscribers can tell this result apart from
    * other codes.
    */
   public int SENDMESSAGE =2022;
    private Context context;
    private Activity activity;


    public PhoneModel(Context context) {
        this.context = context;
    }


    /**
     * 获取验证码
     */
    public void getVerCode(String phone){
        // The body is a JSON object with the single key mobile, holding the given phone string.
        Map<String, String> map = new HashMap<>();
        map.put("mobile", phone);
        String params = JsonToMap.mapToJson(map);
        RequestBody body = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, params);
        final HttpUtil instance = HttpUtil.getInstance();
        instance.getApiInterface().vCodeSms(body).enqueue(new CallbackImple<ResentPswData>() {
            @Override
            public void onSuccess(Call<ResentPswData> call, ResentPswData response) {
                if(instance.isRequestSuccess(context,response.getCode(),response.getMsg())){
                    ToastUtil.showShortToast(context,"发送验证码成功");
                    EventUtil.post(new ChangeSuccessEvent(SENDMESSAGE, true));
                }else {
                    // When the server rejects the request, its own message is shown to the user.
                    ToastUtil.showShortToast(context,response.getMsg());
                }
            }

            @Override
            public void onError(Call<ResentPswData> call, Throwable e) {

            }
        });
    }

}
