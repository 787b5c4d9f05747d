/*
 * Shows one mall order. An order id arrives by intent extra, through handleParams, or again from
 * an event, and loadOrderDetail fetches that order's detail. The detail is stored as orderDetail,
 * and the same JSON goes as a ProductOrderBean to showOrder, which fills the views from the first
 * product line and then runs loadBottomBar. Click handlers read the stored orderDetail, orderId,
 * invoiceStatus and invoiceType to open the tracking, invoice, after-sale or order-completion
 * routes and to report events. The activity registers on EventBus in onCreate and unregisters in
 * onDestroy; refund and invoice-type events reload the current order.
 */
package com.zalberex.fibp.own.activity.servicefee.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.R;
import com.zalberex.fibp.base.CMUBaseActivity;
import com.zalberex.fibp.own.activity.servicefee.bean.InvoiceBean;
import com.zalberex.fibp.own.activity.servicefee.bean.OrderDetailBean;
import com.zalberex.fibp.own.activity.servicefee.bean.ProductOrderBean;
import com.zalberex.fibp.own.activity.servicefee.bean.RefundApplyEvent;
import com.zalberex.fibp.widget.CMUImageView;
import com.zalberex.fibp.widget.time.TimerView;

import common.collection.ParamMap;

import androidx.collection.ArrayMap;

import com.google.gson.Gson;

import org.json.JSONObject;

import app.api.ApiUrls;
import app.net.ssl.ApiClient;
import app.net.ssl.BaseApiCallback;
import retrofit2.Call;
import retrofit2.Response;

import org.greenrobot.eventbus.Subscribe;

import app.search.StringUtils2;
import lib.common.app.mall.order.income.InvoiceTypeEvent;
import app.order.action.OrderActions;
import app.router.navigation.RouteBuilder;
import app.router.navigation.Router2;
import app.stats.TalkingDataReporter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered under this path so that routing calls can open the screen.
 */
@Route(path = "/order/detail_mall")
public class MallOrderdetailActivity extends CMUBaseActivity {

  @BindView(R.id.iv_orderdetail_more) public ImageView mIvMore;
  @BindView(R.id.tv_orderdetail_logistics_status) public TextView mLogisticsStatus;
  @BindView(R.id.tv_orderdetail_receiver) public TextView mTvReceiver;
  @BindView(R.id.tv_orderdetail_waybill) public TextView mTvWayBill;
  @BindView(R.id.tv_orderdetail_mobile_number) public TextView mTvMobile;
  @BindView(R.id.tv_orderdetail_address) public TextView mAddress;
  @BindView(R.id.tv_orderdetail_productname) public TextView mTvProductName;
  @BindView(R.id.tv_orderdetail_attrdesc) public TextView mTvAttrDesc;
  @BindView(R.id.tv_orderdetail_price) public TextView mTvPrice;
  @BindView(R.id.tv_orderdetail_quantity) public TextView mTvQuantity;
  @BindView(R.id.tv_orderdetail_order_no) public TextView mTvOrderNo;
  @BindView(R.id.iv_orderdetail_image) public CMUImageView mIvImage;
  @BindView(R.id.tv_orderdetail_created_date) public TextView mTvCreatedDate;
  @BindView(R.id.tv_orderdetail_pay_type) public TextView mTvPayType;
  @BindView(R.id.tv_orderdetail_deliver_type) public TextView mTvDeliverType;
  @BindView(R.id.tv_orderdetail_invoce_type) public TextView mTvInvoceType;
  @BindView(R.id.tv_orderdetail_rental) public TextView mTvRental;
  @BindView(R.id.tv_orderdetail_deliver_money) public TextView mTvDeliverMoney;
  @BindView(R.id.tv_orderdetail_amount) public TextView mTvAmount;
  @BindView(R.id.tv_orderdetail_preferentialMoney) public TextView mPreferentialMoney;
  @BindView(R.id.cl_orderdetail_loaction) public ConstraintLayout mClLoaction;
  @BindView(R.id.ll_orderdetail_pay_type) public LinearLayout mLlPayType;
  @BindView(R.id.btn_orderdetail_left) public TextView mBtnLeft;
  @BindView(R.id.btn_orderdetail_right) public TextView mBtnRight;
  @BindView(R.id.ll_orderdetail_deliver_type) public LinearLayout mLlDeliverType;
  @BindView(R.id.cl_orderdetail_bottombar) public ConstraintLayout mClBottomBar;
  @BindView(R.id.v_orderdetail_footview) public View mVfootView;
  @BindView(R.id.tv_invoice) public TextView mTvInvoice;
  @BindView(R.id.tv_text) public TextView mTvText;
  @BindView(R.id.rl_type) public RelativeLayout mRlType;
  @BindView(R.id.tv_count_time) public TimerView mCountTime;

  /**
   * First product line of the latest loaded order, or the item given to handleParams. It is what
   * gets sent to the order-completion route.
   */
  public ProductOrderBean.ListProductBean productItem;
  /**
   * Replaced on each successful load and null before the first one, which is why the location
   * clicks check it first.
   */
  public OrderDetailBean orderDetail;
  /**
   * Needed only when invoiceStatus is "examine"; if it is null, the invoice click returns without
   * navigating.
   */
  public InvoiceBean invoiceBean;
  public String productType;

  /**
   * Sent as the invoice route's "status". The value "examine" attaches invoiceBean and reports the
   * view-invoice event; any other value reports the late-issue event.
   */
  public String invoiceStatus;

  public int flag;

  /**
   * The last non-empty id given to loadOrderDetail. refreshOrder and the invoice-type event reload
   * with it, and the invoice route needs it to parse as a long.
   */
  public String orderId;
  public String orderSource;


  /**
   * Copied from the first product line in showOrder and sent as the invoice route's "type".
   */
  public String invoiceType;

  public String orderNo;

  /**
   * 订单操作的回调
   */
  public static class InvoiceTypeCallback implements OrderActions.OrderCallback {
    public final MallOrderdetailActivity activity;

    public InvoiceTypeCallback(MallOrderdetailActivity activity) {
      this.activity = activity;
    }
  }

  /**
   * Dispatches clicks by view id. The right bottom button acts by the operation code in its tag;
   * the invoice text and the location row open their routes.
   */
  public static class OrderDetailClickListener implements View.OnClickListener {

    public final MallOrderdetailActivity activity;

    public OrderDetailClickListener(MallOrderdetailActivity activity) {

      this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
      switch (v.getId()) {
        case R.id.btn_orderdetail_right:
          // The tag must be an Integer: the cast unboxes it, so a missing tag or one of another
          // type throws. Codes not listed below, such as the 0 set in initViews, do nothing.
          int operationType = (int) v.getTag();
          switch (operationType) {
            case 1://确认收货
              TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_open_detail), "5060803", "我的-电商订单-订单详情-确认收货", "");
              break;
            // Codes 15, 16, 18, 20 and 4 all report the same cancel-order event.
            case 15:
            case 16:
            case 18:
            case 20:
            case 4://取消订单
              TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_open_detail), "5060805", "我的-电商订单-订单详情-取消订单", "");
              break;
            case 21://申请退货
              TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_open_detail), "5060808", "我的-电商订单-订单详情-申请退货", "");
              break;
            case 24://完善订单信息
              // productItem is passed as a Serializable extra to the order-completion page.
              Router2.getInstance().build("/order/detail_fill").withSerializable("productItem", activity.productItem).navigate(activity);
              break;
            case 28://售后
              // orderDetail must be loaded and carry a product type, since a null type throws
              // here. Type "2" goes to the after-sale route; any other type goes to the auth
              // route.
              if (!activity.orderDetail.getProductType().equals("2")) {
                Router2.getInstance().build("/order/detail/auth")
                    .withSerializable("orderDetail", activity.orderDetail)
                    .navigate(activity);
              } else {
                Router2.getInstance().build("/order/detail/aftersale")
                    .withSerializable("orderDetail", activity.orderDetail)
                    .navigate(activity);
              }
              break;

          }
          break;
        case R.id.tv_invoice:
          // With order status "1" and an empty (not null) invoiceStatus, the status becomes
          // "examine", so invoiceBean is then required. For example, status "1" with invoiceStatus
          // "" gives "examine", while status "2" leaves it "".
          if ("1".equals(activity.orderDetail.getStatus())) {
            if ("".equals(activity.invoiceStatus)) {
              activity.invoiceStatus = "examine";
            }
          }
            RouteBuilder builder = Router2.getInstance().build("/order/invoice");
            // orderId must be a decimal long; for instance "1024" becomes 1024. A null id or other
            // text throws NumberFormatException.
            builder.withLong("id", Long.parseLong(activity.orderId))
                .withString("status", activity.invoiceStatus)
                .withSerializable("order", activity.orderDetail)
                .withString("type", activity.invoiceType);
            // Without invoiceBean nothing is reported or opened, so an examine click does nothing
            // until invoiceBean is set.
            if ("examine".equals(activity.invoiceStatus)) {
              if (activity.invoiceBean == null) {
                return;
              }
              builder.withSerializable("data", activity.invoiceBean);
              TalkingDataReporter.collectWithExtParam(StringUtils2.getString(R.string.event_id_no_resource_sub_node_action), "5060810", "我的-电商订单-订单详情-查看发票", null, "电商");
            } else {
              TalkingDataReporter.collectWithExtParam(StringUtils2.getString(R.string.event_id_no_resource_sub_node_action), "5060809", "我的-电商订单-订单详情-补开发票", null, "电商");
            }
            builder.navigate(activity);
          break;
        case R.id.cl_orderdetail_loaction:
          //物流追踪
          if (activity.orderDetail != null) {
            TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_open_detail), "5060801", "我的-电商订单-订单详情-物流追踪", "");
            Router2.getInstance()
                .build("/order/tracking")
                .withString("intent_key_id", activity.orderDetail.getOrderNo())
                .navigate(activity);
          }
          break;
      }
    }
  }


  /**
   * Handled on the main thread. If no order id is known yet, loadOrderDetail returns without
   * sending a request.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void updataInvoiceType(InvoiceTypeEvent event){
    // The invoice screen changed the order's invoice: the detail is read again so the invoice
    // row and the bottom buttons show the new state.
    loadOrderDetail(orderId);
  }

  /**
   * Tag 0 matches no operation case in OrderDetailClickListener, so the right button does nothing
   * until another code is set.
   */
  public final void initViews() {
    // The base activity routes left clicks to onLeftClick, which this activity overrides.
    mBtnRight.setTag(0);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Registered here and unregistered in onDestroy. Without the unregister, the bus would keep a
    // reference to the closed activity and still call its handlers.
    EventBus.getDefault().register(this);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_mall_orderdetail);
    // Binding fills the @BindView fields and the location and invoice listeners. It must come
    // before initViews, which uses mBtnRight.
    ButterKnife.bind(this);
    // mContext is the navigation context used by onClick, and it is what contextOf returns.
    mContext = this;
    initViews();
    // its openers (the H5 order pages) send the order's id
    loadOrderDetail(getIntent().getStringExtra("intent_key_id"));
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  /**
   * A missing or wrongly typed productItem leaves productItem null and orderId unchanged, so the
   * reload uses the id already known, if any.
   */
  public void handleParams(ParamMap params) {
    Object item = params.get("productItem");
    productItem = item instanceof ProductOrderBean.ListProductBean ? (ProductOrderBean.ListProductBean) item : null;
    if (productItem != null) orderId = productItem.getOrderId();

    loadOrderDetail(orderId);
  }

  /**
   * A null or empty id returns without a request and keeps the previous orderId. On success, the
   * body's "data" object is parsed twice, once as OrderDetailBean and once as ProductOrderBean.
   * Any exception in parsing or in showOrder is caught and printed, which leaves the views as they
   * were, though orderDetail may already have been replaced.
   */
  public final void loadOrderDetail(String orderId) {
    if (TextUtils.isEmpty(orderId)) return;
    this.orderId = orderId;
    ArrayMap<String, String> params = new ArrayMap<>();
    params.put("orderId", orderId);
    ApiClient.getInstance().getApiService().get(ApiUrls.MALL_ORDER_DETAIL, params, new BaseApiCallback(this) {
      @Override
      public void onSuccess(Call<String> call, Response<String> response, String body) {
        try {
          // A body without a "data" object throws JSONException here, and nothing is updated.
          String data = new JSONObject(body).getJSONObject("data").toString();
          // orderDetail is set before showOrder runs because loadBottomBar, called at the end of
          // showOrder, reads it.
          orderDetail = new Gson().fromJson(data, OrderDetailBean.class);
          showOrder(new Gson().fromJson(data, ProductOrderBean.class));
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
  }

  /**
   * Shows the order: its number and date, its goods (the first line), the money and the bottom bar.
   */
  public final void showOrder(ProductOrderBean order) {
    // Only the first product line is shown. An empty list throws here, and the exception is caught
    // in loadOrderDetail, leaving the views unfilled.
    productItem = order.getListProduct().get(0);
    mTvOrderNo.setText(order.getOrderNo());
    mTvCreatedDate.setText(order.getDateCreated());
    mTvProductName.setText(productItem.getProductName());
    mTvAttrDesc.setText(productItem.getAttrDesc());
    mTvPrice.setText(StringUtils2.toPriceText(productItem.getPrice()));
    // A quantity of 3 is shown as "X3".
    mTvQuantity.setText("X" + productItem.getQuantity());
    mIvImage.loadImage(productItem.getMainPath(), false);
    mTvDeliverMoney.setText(StringUtils2.toPriceText(order.getDeliverMoney()));
    mPreferentialMoney.setText(StringUtils2.toPriceText(order.getTotalPreferentialMoney()));
    mTvAmount.setText(StringUtils2.toPriceText(order.getPrice()));
    invoiceType = productItem.getInvoiceType();
    loadBottomBar();
  }

  /**
   * 重新加载当前订单详情
   */
  public final void refreshOrder() {
    // Until the reload succeeds, productItem stays null, so the order-completion route would
    // receive null.
    productItem = null;
    // The current order id is passed to reload.
    this.loadOrderDetail(orderId);
  }

  // 物流跟踪
  public final void showTracking(String logStr) {
    mLogisticsStatus.setText(logStr);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void updateData(RefundApplyEvent event) {
    // Only the message "000000" triggers a reload; any other message is ignored.
    if ("000000".equals(event.getMessage())) {
      refreshOrder();
    }
  }

  /**
   * 设置订单状态
   */
  public final void setOrderStatus(String status) {
    mTvText.setText(status);
    // Setting a status text also stops the countdown timer.
    mCountTime.timerStop();
  }

  public final void loadBottomBar() {
    // This reads orderDetail, so it must run after a successful load; showOrder calls it only
    // then.
    this.productType = orderDetail.getProductType();
  }

  @Override
  public void onLeftClick(View v) {
    finish();
  }

  /**
   * Bound by MallOrderdetailActivity_ViewBinding to the location row and the invoice text. Unlike
   * OrderDetailClickListener, the invoice case here does not turn an empty invoiceStatus into
   * "examine".
   */
  @OnClick({R.id.cl_orderdetail_loaction, R.id.tv_invoice})
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.cl_orderdetail_loaction://物流追踪
        if (orderDetail != null) {
          TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_open_detail), "5060801", "我的-电商订单-订单详情-物流追踪", "");

          Router2.getInstance().build("/order/tracking").withString("intent_key_id", orderDetail.getOrderNo()).navigate(mContext);
        }
        break;
      case R.id.tv_invoice://查看或补开发票
        RouteBuilder builder = Router2.getInstance().build("/order/invoice");
        // As in the listener, orderId must parse as a long, and examine mode needs invoiceBean or
        // the click returns without opening anything.
        builder.withLong("id", Long.parseLong(orderId))
               .withString("status", invoiceStatus)
               .withSerializable("order", orderDetail)
               .withString("type", invoiceType);
        if ("examine".equals(invoiceStatus)) {
          if (invoiceBean == null) return;
          builder.withSerializable("data", invoiceBean);
          TalkingDataReporter.collectWithExtParam(StringUtils2.getString(R.string.event_id_no_resource_sub_node_action), "5060810", "我的-电商订单-订单详情-查看发票",null, "电商");
        } else {
          TalkingDataReporter.collectWithExtParam(StringUtils2.getString(R.string.event_id_no_resource_sub_node_action), "5060809", "我的-电商订单-订单详情-补开发票",null, "电商");
        }
        builder.navigate(mContext);
        break;
    }
  }

  /**
   * These static accessors let outside code reach the activity's context and its loaded detail;
   * orderDetailOf returns null before the first successful load.
   */
  public static CMUBaseActivity contextOf(MallOrderdetailActivity activity) {
    return activity.mContext;
  }

  public static OrderDetailBean orderDetailOf(MallOrderdetailActivity activity) {
    return activity.orderDetail;
  }
}
