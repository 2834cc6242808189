/*
 * Sends two asynchronous payment requests through HttpUtil's API interface. AliDate posts a JSON
 * body with the order number, amount and a fixed pay method; on success with non-empty data it
 * broadcasts that data in an AliDateBeanEvent and stores the order number and amount in
 * preferences. createOrder asks for an order for one product and opens PayActivity with the
 * returned order id. Both act only when isRequestSuccess accepts the response's code and message,
 * and a failed call has no visible effect beyond a stack trace in AliDate.
 */
package com.quarinia.hunan.ui.lession;

import android.content.Context;
import android.text.TextUtils;

import com.quarinia.hunan.alipay.AliDateBeanEvent;
import com.quarinia.hunan.constants.IAdress;
import com.quarinia.hunan.https.CallbackImple;
import com.quarinia.hunan.https.HttpUtil;
import com.quarinia.hunan.ui.home.entity.ShoppingSaveBean;
import com.quarinia.hunan.ui.lession.activity.PayActivity;
import com.quarinia.hunan.ui.mine.entity.ResentPswData;
import com.quarinia.hunan.utils.EventUtil;
import com.quarinia.hunan.utils.JsonToMap;
import com.quarinia.hunan.utils.PrefUtils;
import com.lzy.okgo.model.HttpParams;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;

/**
 * 购物车添加
 */
public class AddShopCarModel {

    private Context context;
    public AddShopCarModel(Context context) {
        this.context = context;
    }

    /**
     * The amount string is sent unchanged: input "9.90" becomes payAmt "9.90". payMethod is always
     * "2".
     */
    public void AliDate(String orderNo, String input) {
        Map<String, String> params = new HashMap<>();
        params.put("payOrderNo",orderNo);
        params.put("payAmt",input);
        params.put("payMethod","2");
        String json = JsonToMap.mapToJson(params);
        RequestBody body = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, json);
        HttpUtil instance = HttpUtil.getInstance();
        instance.getApiInterface().aliPayDate(body).enqueue(new CallbackImple<ResentPswData>() {
            @Override
            public void onError(Call<ResentPswData> call, Throwable t) {
                t.printStackTrace();
            }

            @Override
            public void onSuccess(Call<ResentPswData> call, ResentPswData bean) {
                if (instance.isRequestSuccess(context, bean.getCode(), bean.getMsg())) {
                    // Null or empty data means no event is posted and nothing is stored, so
                    // AliDateBeanEvent subscribers only ever receive non-empty data.
                    if (!TextUtils.isEmpty(bean.getData())) {
                        EventUtil.post(new AliDateBeanEvent(bean.getData()));

                        // Written after the event is posted. These two keys hold only the latest
                        // order and overwrite whatever an earlier payment stored.
                        PrefUtils.putString(context,"payOrderInfo",orderNo);
                        PrefUtils.putString(context,"payOrderAmt",input);
                    }
                }
            }
        });
    }


    public void createOrder(int agencyProdId) {
        // For example, agencyProdId 42 produces createOrderShopCar + "?agencyProdId=42".
        String url = IAdress.createOrderShopCar+"?"+"agencyProdId="+agencyProdId;
        HttpUtil instance = HttpUtil.getInstance();
        instance.getApiInterface().createOrderShopCar(url).enqueue(new CallbackImple<ShoppingSaveBean>() {
            @Override
            public void onError(Call<ShoppingSaveBean> call, Throwable t) {

            }

            @Override
            public void onSuccess(Call<ShoppingSaveBean> call, ShoppingSaveBean bean) {
                if (instance.isRequestSuccess(context, bean.getCode(), bean.getMsg())) {
                    // A successful code with null data opens nothing. The order id comes from the
                    // response, not from agencyProdId.
                    if (bean.getData()!=null) {
                        int orderId = bean.getData().getOrderId();
                        PayActivity.start(context,orderId);

                    }

                }

            }
        });
    }
}
