// Stands in for the OkGo 3.x HTTP library (com.lzy.okgo), which no served repository provides.
package com.lzy.okgo.convert;

import okhttp3.ResponseBody;

public class StringConvert {

    public String convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        return body.string();
    }
}
