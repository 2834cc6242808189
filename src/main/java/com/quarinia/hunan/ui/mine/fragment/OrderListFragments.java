/*
 * Shows one list of orders and lets each row cancel, delete or rebuy its order. The list is
 * fetched from IAdress.MyOrderList with a suffix passed in through newInstance. onCreateView reads
 * that suffix, registers for events, builds the AddShopCarModel and starts the first load.
 * getOrderListDate then fills the ListView through a new OrderGroupAdapter whose callbacks route
 * back to cancelOrder, deleteOrder and the shop-car model. A successful cancel or delete posts a
 * ChangeSuccessEvent of type 1, which onChangeSuccessEvent answers by loading the list again; the
 * registration made in onCreateView is undone in onDestroy.
 */
package com.quarinia.hunan.ui.mine.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;

import com.quarinia.hunan.R;
import com.quarinia.hunan.base.BaseFragments;
import com.quarinia.hunan.constants.IAdress;
import com.quarinia.hunan.event.ChangeSuccessEvent;
import com.quarinia.hunan.https.CallbackImple;
import com.quarinia.hunan.https.HttpUtil;
import com.quarinia.hunan.ui.lession.AddShopCarModel;
import com.quarinia.hunan.ui.mine.adapter.OrderGroupAdapter;
import com.quarinia.hunan.ui.mine.entity.MyOrderListBean;
import com.quarinia.hunan.ui.mine.entity.ResentPswData;
import com.quarinia.hunan.utils.EventUtil;
import com.quarinia.hunan.utils.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class OrderListFragments extends BaseFragments {
    private ListView orderListView;
    /**
     * Rows of the last non-empty response; each reload replaces them rather than merging.
     */
    private List<MyOrderListBean.DataBean> groups;
    private OrderGroupAdapter orderAdapter;
    private String url;
    /**
     * Created in onCreateView and handed to every new adapter; rebuy clicks from rows go through
     * it.
     */
    private AddShopCarModel addShopCarModel;
    private  int REBUYORDER = 22;

    /**
     * Stores url under the key "date", which onCreateView reads back through getArguments(), so
     * the fragment must be created through this factory to have that argument.
     */
    public static OrderListFragments newInstance(String url) {
        Bundle args = new Bundle();
        args.putString("date",url);
        OrderListFragments fragment = new OrderListFragments();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_list, container, false);
        orderListView = view.findViewById(R.id.answer_recyer);
        // The suffix from newInstance; every load requests IAdress.MyOrderList followed by this
        // string.
        url = getArguments().getString("date");
        // Registers for ChangeSuccessEvent, so order changes posted here or elsewhere trigger a
        // reload while the fragment lives.
        EventUtil.register(this);
         addShopCarModel = new AddShopCarModel(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The translucent-status flag goes on the host activity's window, so it affects the
            // whole activity; the version check keeps it off releases before KitKat, where the
            // flag was added.
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Loads the list right away; the ListView and the shop-car model are already set above, so
        // the callbacks can use them.
        initData();
        return view;
    }
    private void initData() {
            getOrderListDate();
    }
    //获取订单列表数据
    private void getOrderListDate() {
        // Both callbacks below hide this progress again.
        showLoadingProgress();
        String url1 = IAdress.MyOrderList + url;
        HttpUtil httpUtil = HttpUtil.getInstance();
        httpUtil.getApiInterface().getOrderList(url1).enqueue(new CallbackImple<MyOrderListBean>() {
            @Override
            public void onError(Call<MyOrderListBean> call, Throwable t) {
                hideLoadingProgress();
            }
            @Override
            public void onSuccess(Call<MyOrderListBean> call, MyOrderListBean response) {
                hideLoadingProgress();
                // The page may have been left before the answer came; its texts need the context.
                if (!isAdded()) {
                    return;
                }
                // On a failed code nothing below runs, and the previous list or empty view stays
                // on screen.
                if (httpUtil.isRequestSuccess(getContext(), response.getCode(), response.getMsg())) {
                    if(response.getData()!=null&&response.getData().size()>0){
                        // Clears any empty view left by an earlier load before the list is shown
                        // again.
                        dismissAll();
                        orderListView.setVisibility(View.VISIBLE);
                        groups = response.getData();
                        if(groups!=null&&groups.size()>0){
                            // A new adapter replaces the old one on each reload, and the listener
                            // is set on that new adapter, so row callbacks act on the current
                            // data.
                            orderAdapter = new OrderGroupAdapter(context,groups);
                            orderAdapter.setShopCarModel(addShopCarModel);
                            orderListView.setAdapter(orderAdapter);
                            orderAdapter.setOnItemClickListener(new OrderGroupAdapter.OnItemClickListener() {
                                @Override
                                public void orderCancel(int id) {
                                    cancelOrder(id);
                                }

                                @Override
                                public void orderDelete(int id) {
                                    deleteOrder(id);
                                }

                                @Override
                                public void orderReBuy(int id) {
                                    // Rebuying is handed to the shop-car model; no request is made
                                    // from this fragment.
                                    if(addShopCarModel!=null){
                                        addShopCarModel.createOrder(id);
                                    }
                                }
                            });
                        }
                       
                    }else{
                        // A successful response with null or empty data shows the empty-order text
                        // and hides the list, so a reload after the last order is deleted ends
                        // here.
                        OrderListFragments.this.showNoDataView(OrderListFragments.this.getString(R.string.empty_order_info));
                        orderListView.setVisibility(View.GONE);
                    }

                }
            }
        });
    }

    private void reBuyOrder(int id) {
        String url1 = IAdress.orderRebuy+"?orderId="+id;
        HttpUtil httpUtil = HttpUtil.getInstance();
        httpUtil.getApiInterface().OrderReBuy(url1).enqueue(new CallbackImple<ResentPswData>() {
            @Override
            public void onSuccess(Call<ResentPswData> call, ResentPswData response) {
                if (httpUtil.isRequestSuccess(context, response.getCode(), response.getMsg())) {
                    // Type 1 with success true makes onChangeSuccessEvent reload the order list, so every
                    // fragment registered for this event refreshes too.
                    EventUtil.post(new ChangeSuccessEvent(1,true));
                    Bundle bundle =  new Bundle();
                    bundle.putString("rebuyorder","success");
                    onFragmentTriggerd(REBUYORDER,bundle);
                }
            }
            @Override
            public void onError(Call<ResentPswData> call, Throwable t) {
            }
        });
    }

    //删除订单
    private void deleteOrder(int id) {
        // The id goes into the query string, e.g. id 42 gives OrderDelete + "?orderId=42".
        String url1 = IAdress.OrderDelete+"?orderId="+id;
        HttpUtil httpUtil = HttpUtil.getInstance();
        httpUtil.getApiInterface().OrderDelete(url1).enqueue(new CallbackImple<ResentPswData>() {
            @Override
            public void onSuccess(Call<ResentPswData> call, ResentPswData response) {
                if (httpUtil.isRequestSuccess(context, response.getCode(), response.getMsg())) {
                    // Type 1 with success true reloads this list through onChangeSuccessEvent, so
                    // the deleted order disappears without a manual refresh.
                    EventUtil.post(new ChangeSuccessEvent(1,true));
                    ToastUtil.showShortToast(context,"订单删除成功");
                }
            }
            @Override
            public void onError(Call<ResentPswData> call, Throwable t) {
            }
        });
    }
    //取消订单
    private void cancelOrder(int id) {
        // Same request shape as deleteOrder but against OrderCancel; on success the same event
        // reloads the list so the row shows its new state.
        String url1 = IAdress.OrderCancel+"?orderId="+id;
        HttpUtil httpUtil = HttpUtil.getInstance();
        httpUtil.getApiInterface().OrderCancel(url1).enqueue(new CallbackImple<ResentPswData>() {
            @Override
            public void onSuccess(Call<ResentPswData> call, ResentPswData response) {
                if (httpUtil.isRequestSuccess(context, response.getCode(), response.getMsg())) {
                    EventUtil.post(new ChangeSuccessEvent(1,true));
                    ToastUtil.showShortToast(context,"订单取消成功");
                }
            }
            @Override
            public void onError(Call<ResentPswData> call, Throwable t) {
            }
        });
    }
    @Override
    public void onDestroy() {
        // Matches the register in onCreateView; without it the bus would keep delivering events to
        // a destroyed fragment.
        EventUtil.unRegister(this);
        super.onDestroy();
    }
    /**
     * Runs on the main thread because getOrderListDate shows progress and changes views; events of
     * another type, or type 1 with success false, are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeSuccessEvent(ChangeSuccessEvent event) {
        if (event.getType()==1&&event.isSuccess()){
            getOrderListDate();
        }
    }
}
