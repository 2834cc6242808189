/*
 * Shows the shopping cart, keeps the selected items and their total, and starts checkout. onCreate
 * leads to getShopList, which replaces shoppingBeans with the server list; setListDate then builds
 * a new adapter and getCheckAll marks the server's checked items as chosen before the total is
 * computed. Selection changes, from the adapter's checkGroup or the select-all box through
 * doCheckAll, update the local choosed flags first, then send the ids to check and recompute the
 * total. A delete asks for confirmation and reloads the list when the server accepts it; pay calls
 * saveOrder, which opens PayActivity with the returned order id.
 */
package com.quarinia.hunan.ui.home.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinia.hunan.R;
import com.quarinia.hunan.base.BaseFragmentActivity;
import com.quarinia.hunan.constants.IAdress;
import com.quarinia.hunan.https.CallbackImple;
import com.quarinia.hunan.https.HttpUtil;
import com.quarinia.hunan.ui.home.adapter.ShoppingCarAdapter;
import com.quarinia.hunan.ui.home.entity.ShoppingCheckRequest;
import com.quarinia.hunan.ui.home.entity.ShoppingSaveBean;
import com.quarinia.hunan.ui.lession.activity.PayActivity;
import com.quarinia.hunan.ui.lession.entity.LessionInfoData;
import com.quarinia.hunan.ui.lession.entity.ShoppingListBean;
import com.quarinia.hunan.ui.mine.entity.ResentPswData;
import com.quarinia.hunan.utils.JsonToMap;
import com.quarinia.hunan.utils.ToastUtil;
import com.quarinia.hunan.view.recyclerview.LinearLayoutColorDivider;
import com.quarinia.hunan.widget.ShowDeleteDialog;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;

/**
 * Serves as the adapter's CheckInterface and ModifyCountInterface, so row checkbox, count and
 * delete taps call back into this activity by list position.
 */
public class ShoppingCarActivity extends BaseFragmentActivity implements ShoppingCarAdapter.CheckInterface, View.OnClickListener,
        ShoppingCarAdapter.ModifyCountInterface {
    private RecyclerView carRcycler;
    private ShoppingCarAdapter carAdapter;
    private CheckBox all_check;
    private TextView tvTotal;
    private TextView tvPay;
    private RelativeLayout rlSelect;
    private LinearLayout noOrderLayout;

    /**
     * Starts as an empty list, so the size check in onClick and the loop in calculate both work
     * before the first response arrives.
     */
    List<ShoppingListBean.DataBean> shoppingBeans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_car);
        initTitle();
        initView();
    }

    private void initTitle() {
        getTitleBar().setTitle("购物车");
    }

    private void initView() {
        tvPay = findViewById(R.id.tv_quit_pay);
        tvPay.setOnClickListener(this);
        rlSelect = findViewById(R.id.rl_all_select);
        tvTotal = findViewById(R.id.total);
        all_check = findViewById(R.id.check);
        all_check.setOnClickListener(this);
        carRcycler = findViewById(R.id.car_recycler);
        noOrderLayout = findViewById(R.id.noOrderLayout);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        carRcycler.addItemDecoration(new LinearLayoutColorDivider("#fff4f4f4", 1, 1), 0);
        carRcycler.setLayoutManager(manager);
        //初始化购物车数据
        getShopList();
    }

    private void getShopList() {
        // Both callbacks hide the progress indicator, so a failed request also clears it.
        showLoadingProgress();
        String url = IAdress.shopCarList;
        HttpUtil instance = HttpUtil.getInstance();
        instance.getApiInterface().getShopCarList(url)
                .enqueue(new CallbackImple<ShoppingListBean>() {
                    @Override
                    public void onError(Call<ShoppingListBean> call, Throwable t) {
                        hideLoadingProgress();
                    }

                    @Override
                    public void onSuccess(Call<ShoppingListBean> call, ShoppingListBean response) {
                        hideLoadingProgress();
                        // When isRequestSuccess returns false, no view or list is touched, so the
                        // previous cart and total stay on screen.
                        boolean isSuccess = instance.isRequestSuccess(ShoppingCarActivity.this, response.getCode(), response.getMsg());
                        if (isSuccess) {
                            if (response.getData() != null) {
                                // The list is replaced on every result, so after the last
                                // item is deleted the pay click guard sees an empty cart.
                                shoppingBeans = response.getData();
                                // A non-empty list rebuilds the adapter. An empty one shows
                                // noOrderLayout, a zero total and a gray pay button, and leaves
                                // the old adapter attached but hidden.
                                if (response.getData().size() > 0) {
                                    setListDate();
                                    carRcycler.setVisibility(View.VISIBLE);
                                    noOrderLayout.setVisibility(View.GONE);
                                    tvPay.setBackground(getResources().getDrawable(R.drawable.bg_grad_red));
                                } else {
                                    tvTotal.setText("\u00a50.0");
                                    carRcycler.setVisibility(View.GONE);
                                    noOrderLayout.setVisibility(View.VISIBLE);
                                    tvPay.setBackgroundColor(getResources().getColor(R.color.bg_gray));
                                }
                            } else {
                                // A null data field is handled like an empty cart; resetting the
                                // list makes the pay guard in onClick see size zero.
                                shoppingBeans = new ArrayList<>();
                                tvTotal.setText("\u00a50.0");
                                carRcycler.setVisibility(View.GONE);
                                noOrderLayout.setVisibility(View.VISIBLE);
                                tvPay.setBackgroundColor(getResources().getColor(R.color.bg_gray));
                            }
                        }
                    }
                });
    }

    private void setListDate() {
        // A new adapter is created on each successful non-empty load, so both listeners have to be
        // set again each time, as the next two lines do.
        carAdapter = new ShoppingCarAdapter(this, shoppingBeans);
        carAdapter.setCheckInterface(this);//关键代码--自定义接口，实现Checkboxode 监听
        carAdapter.setModifyCountInterface(this);//关键代码--自定义接口，实现增减 商品数量 的监听
        carRcycler.setAdapter(carAdapter);//设置适配器
        getCheckAll();
    }



    /**
     * Copies the server's isChecked flags into choosed. It only ever sets flags to true and makes
     * no server call. It is reached only from setListDate, so carAdapter is never null here.
     */
    private void getCheckAll() {
        List<Integer> ids = new ArrayList<Integer>();
        for (int i = 0; i < shoppingBeans.size(); i++) {
            ShoppingListBean.DataBean s = shoppingBeans.get(i);
            //遍历总商品，已勾选的商品标记为选中
            if (s.isChecked()) {
                s.setChoosed(true);
                ids.add(s.getId());
            }
        }
        // calculate reads choosed, so it must run after the loop has copied the flags.
        calculate();
        carAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.check:
                //全选按钮
                doCheckAll();
                break;
            case R.id.tv_quit_pay:
                // The guard only blocks an empty cart. It does not require any item to be chosen,
                // and saveOrder sends no item ids, only the URL.
                if (shoppingBeans.size() > 0) {
                    saveOrder();
                }
                break;
        }
    }

    private void saveOrder() {
        showLoadingProgress();
        String url = IAdress.saveShopCar;
        HttpUtil instance = HttpUtil.getInstance();
        instance.getApiInterface().saveShopCar(url)
                .enqueue(new CallbackImple<ShoppingSaveBean>() {
                    @Override
                    public void onError(Call<ShoppingSaveBean> call, Throwable t) {
                        hideLoadingProgress();
                        call.toString();
                    }

                    @Override
                    public void onSuccess(Call<ShoppingSaveBean> call, ShoppingSaveBean response) {
                        hideLoadingProgress();
                        boolean isSuccess = instance.isRequestSuccess(ShoppingCarActivity.this, response.getCode(), response.getMsg());
                        if (isSuccess) {
                            int orderId = response.getData().getOrderId();
                            //跳转到支付界面
                            PayActivity.start(ShoppingCarActivity.this, orderId );
                            // Finishing after starting PayActivity drops the cart from the back
                            // stack, so leaving the payment screen does not return here.
                            finish();
                        }
                    }
                });
    }


    /**
     * Always selects every item and never toggles off; the checkbox's own checked state is not
     * read. Type 1 matches checkGroup, where 1 means checked.
     */
    private void doCheckAll() {
        List<Integer> ids = new ArrayList<Integer>();
        for (int i = 0; i < shoppingBeans.size(); i++) {
            //修改数据：全选，并进行全选操作
            shoppingBeans.get(i).setChoosed(true);
            ids.add(shoppingBeans.get(i).getId());
        }
        // With an empty cart the ids list is empty, but check still sends a request.
        check(ids, 1);
        calculate();
        // A cart that was empty when the screen opened has no adapter yet.
        if (carAdapter != null) carAdapter.notifyDataSetChanged();
    }


    /**
     * Only the quit callback leads to deleteDate; cancle leaves the cart as it is.
     */
    private void showDeleteDialog(final int id) {
        new ShowDeleteDialog(ShoppingCarActivity.this, new ShowDeleteDialog.Listener() {
            @Override
            public void cancle() {
            }

            @Override
            public void quit() {
                deleteDate(id);
            }
        }, "是否确认删除?", "我再想想", "删除").show();
    }

    private void deleteDate(int id) {
        // The item id goes into a query parameter. For example, id 42 gives deleteShopCar followed
        // by ?id=42.
        String url = IAdress.deleteShopCar + "?id=" + id;
        HttpUtil instance = HttpUtil.getInstance();
        // The call goes through getLessionDesc and parses the reply as LessionInfoData, of which
        // only the code and msg are read. No progress indicator is shown here.
        instance.getApiInterface().getLessionDesc(url)
                .enqueue(new CallbackImple<LessionInfoData>() {
                    @Override
                    public void onError(Call<LessionInfoData> call, Throwable t) {
                    }

                    @Override
                    public void onSuccess(Call<LessionInfoData> call, LessionInfoData response) {
                        boolean isSuccess = instance.isRequestSuccess(ShoppingCarActivity.this, response.getCode(), response.getMsg());
                        if (isSuccess) {
                            ToastUtil.showShortToast(ShoppingCarActivity.this, "删除成功");
                            // The cart is reloaded instead of removing the row locally, so
                            // getShopList rebuilds the adapter, the total and the empty state from
                            // the server list.
                            getShopList();
                        }
                    }
                });
    }


    /**
     * 商品选中/不选中 回调
     *
     * @param position     商品组元素位置
     * @param isChecked    该商品组元素是否选中
     */
    @Override
    public void checkGroup(int position, boolean isChecked) {
        // position must be a valid index into shoppingBeans. The local flag and the total change
        // at once, without waiting for the reply to check. type is 1 for checked and 0 for
        // unchecked.
        List<Integer> ids = new ArrayList<Integer>();
        shoppingBeans.get(position).setChoosed(isChecked);
        ids.add(shoppingBeans.get(position).getId());
        int type = 0;
        if (isChecked) {
            type = 1;
        }
        check(ids, type);
        calculate();
        // carAdapter exists here because this callback only comes from the adapter.
        carAdapter.notifyDataSetChanged();
    }

    /**
     * 商品增加操作
     *
     * @param groupPosition  商品组元素位置
     * @param showCountView  改变的增加数量改变的View
     * @param isChecked      该组元素是否选中
     */
    @Override
    public void doIncrease(int groupPosition, View showCountView, boolean isChecked) {
        // The item is looked up by position, but neither its quantity nor the total changes here
        // or in doDecrease.
        ShoppingListBean.DataBean good = shoppingBeans.get(groupPosition);
    }

    @Override
    public void doDecrease(int groupPosition, View showCountView, boolean isChecked) {
    }


    /**
     * 删除操作
     *
     * @param groupPosition 商品组元素位置
     */
    @Override
    public void delete(int groupPosition, int id) {
        // groupPosition is not used; the server id alone identifies the item to delete.
        showDeleteDialog(id);
    }


    /**
     * 计算商品总价
     */
    private void calculate() {
        // Only choosed is read, not isChecked, so the total follows the local selection that
        // getCheckAll, checkGroup and doCheckAll set.
        double totalCount = 0;
        for (int j = 0; j < shoppingBeans.size(); j++) {
            ShoppingListBean.DataBean good = shoppingBeans.get(j);
            if (good.isChoosed()) {
                //只计算选中的商品
                totalCount += good.getSalesPrice();
            }
        }
        // The total is the plain sum of sales prices of chosen items, one unit each, with no
        // quantity factor. For example, chosen items at 19.9 and 30.0 show ￥49.90.
        tvTotal.setText(String.format("￥%.2f", totalCount));
    }

    @Override
    public void onFragmentTrigger(int what, Bundle data) {
    }

    /**
     * Builds a ShoppingCheckRequest from the ids and type, turns it into JSON with JsonToMap and
     * posts it as the body. The reply only goes to isRequestSuccess, so a failed sync leaves the
     * on-screen selection and total unchanged.
     */
    public void check(List<Integer> id, int type) {
        HttpUtil instance = HttpUtil.getInstance();
        ShoppingCheckRequest shoppingSelectRequest = new ShoppingCheckRequest();
        shoppingSelectRequest.setType(type);
        shoppingSelectRequest.setIds(id);
        String shopSelectString = JsonToMap.mapToJson(shoppingSelectRequest);
        RequestBody requestBody = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, shopSelectString);
        instance.getApiInterface().shopCarCheck(requestBody)
                .enqueue(new CallbackImple<ResentPswData>() {
                    @Override
                    public void onError(Call<ResentPswData> call, Throwable t) {
                    }

                    @Override
                    public void onSuccess(Call<ResentPswData> call, ResentPswData response) {
                        instance.isRequestSuccess(ShoppingCarActivity.this, response.getCode(), response.getMsg());
                    }
                });
    }


    /**
     * 是否所有商品都已选中
     */
    private boolean isAllCheck() {

        // An empty cart returns true, because the loop has nothing to reject. For example, choosed
        // flags true and false give false.
        for (ShoppingListBean.DataBean group : shoppingBeans) {
            if (!group.isChoosed())
                return false;
        }
        return true;
    }


}
