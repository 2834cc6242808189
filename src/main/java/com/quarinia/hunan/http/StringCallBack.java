/*
 * OkGo callback that turns the raw OkHttp response into a string using OkGo's StringConvert and
 * then closes the response. onSuccess parses the body as a JSON envelope and reads its errorCode,
 * errorMessage, sTime and data fields without keeping them, swallowing any parse error.
 */
package com.quarinia.hunan.http;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;

import org.json.JSONObject;

/**
 *
 * 通用解析类
 *
 */
public class StringCallBack extends AbsCallback<String> {

    private StringConvert convert = new StringConvert();

    @Override
    public void onSuccess(Response<String> response) {
        try {
            JSONObject object = new JSONObject(response.body());
            object.optInt("errorCode");
            object.optString("errorMessage");
            object.optLong("sTime");
            object.optString("data");
        } catch (Exception e) {

        }
    }

    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        String s = convert.convertResponse(response);
        response.close();
        return s;
    }
}
