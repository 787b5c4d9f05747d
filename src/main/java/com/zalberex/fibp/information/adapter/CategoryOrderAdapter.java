/*
 * Binds an order list in which header rows (view type 1, ProOrderBean) alternate with product rows
 * (any other type, ProductOrderBean). A header shows the supplier name, an edit-mode checkbox when
 * selectMode is "0", and a payment countdown. The countdown's end time is stored on the
 * CountDownHolder, which owns one CountDownTimer that it cancels on detach and restarts on
 * reattach. A product row shows the first listed product, action buttons chosen by shopping type
 * and status, dimmed colours, completion icons and a message line driven by the promotion status.
 * The public fields context, selectMode, orderCallback and serverTimeOffset are read during
 * binding and must be set by the caller first.
 */
package com.zalberex.fibp.information.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalberex.fibp.R;
import com.zalberex.fibp.information.bean.ProOrderBean;
import com.zalberex.fibp.own.activity.servicefee.bean.ProductOrderBean;
import com.zalberex.fibp.refresh.base.BaseMultiItemQuickAdapter;
import com.zalberex.fibp.refresh.base.BaseViewHolder;
import com.zalberex.fibp.refresh.base.entity.MultiItemEntity;

import app.image.ImageLoader;
import app.order.action.OrderActions;
import app.router.navigation.Router2;
import app.stats.TalkingDataReporter;
import app.search.StringUtils2;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 订单列表适配器
 */
public class CategoryOrderAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, CategoryOrderAdapter.CountDownHolder> {

    /**
     * Used for colours, image loading and navigation; convert dereferences it, so it must be set
     * before the first bind.
     */
    public Context context;
    public String selectMode;
    /**
     * Handed unchanged to OrderActions.bindOrderButtons for rows whose shopping type is not "2".
     */
    public OrderActions.OrderCallback orderCallback;
    /**
     * Milliseconds added to the device clock to approximate server time when computing countdowns;
     * e.g. a device 5000 ms behind the server needs +5000.
     */
    public long serverTimeOffset;

    /**
     * Starts with a null data list; the constructor is protected, so only this package or
     * subclasses create instances.
     */
    protected CategoryOrderAdapter() {
        super(null);
    }

    @Override
    public void convert(CountDownHolder helper, MultiItemEntity item) {
        // View type 1 is the order header and every other type is a product row; each branch
        // checks the bean type before casting, so a mismatched item is skipped.
        switch (helper.getItemViewType()) {
            case 1:
                if (item instanceof ProOrderBean) {
                    // In edit mode the checkbox replaces the header icon and its clicks go through
                    // the adapter's child-click registration.
                    if ("0".equals(selectMode)) {
                        // 编辑状态
                        helper.setChecked(R.id.check_order_head, ((ProOrderBean) item).isChecked());
                        helper.addOnClickListener(R.id.check_order_head);
                        helper.setGone(R.id.check_order_head, true);
                        helper.setGone(R.id.img_order_head, false);
                    } else {
                        // 非编辑
                        helper.setGone(R.id.check_order_head, false);
                        helper.setGone(R.id.img_order_head, true);
                    }

                    // 显示订单头部信息
                    ProOrderBean proOrderBean = (ProOrderBean) item;
                    // 标题
                    helper.setText(R.id.title_order_head, proOrderBean.getSupplierName());
                    String countDownTime = proOrderBean.getEndTime();
                    // Status is read from the first entry of getOrderInListVOS, so each header
                    // needs at least one entry or get(0) throws.
                    ProductOrderBean product = proOrderBean.getOrderInListVOS().get(0);
                    String _status = product.getStatus();
                    String _orderStatus = product.getOrderStatus();
                    // Traced through, the label is shown only when shopping type is not "2",
                    // status is "1" and orderStatus is "0"; e.g. status "1" with orderStatus "5"
                    // hides it.
                    if (!"2".equals(product.getShoppingType())) {
                        if ("1".equals(_status) || "5".equals(_orderStatus)) {
                            if ("0".equals(_orderStatus)) {
                                helper.setGone(R.id.head_order_status, true);
                            } else {
                                helper.setGone(R.id.head_order_status, false);
                            }
                        } else {
                            helper.setGone(R.id.head_order_status, false);
                        }
                    } else {
                        helper.setGone(R.id.head_order_status, false);
                    }

                    // The end time must be stored on the holder before startCountDown, which reads
                    // it from there; the timer runs even when the status label is hidden.
                    helper.countDownEndTime = countDownTime;
                    startCountDown(helper);
                }

                break;
            default:
                // 显示产品订单信息
                if (item instanceof ProductOrderBean) {
                    final ProductOrderBean productOrder = (ProductOrderBean) item;
                    TextView OrderTitle = (TextView) helper.getView(R.id.tv_proorder_title);
                    TextView OrderSku = (TextView) helper.getView(R.id.tv_proorder_sku);
                    TextView OrderPrice = (TextView) helper.getView(R.id.tv_proorder_price);
                    TextView OrderCount = (TextView) helper.getView(R.id.tv_proorder_count);
                    ProductOrderBean.ListProductBean product = null;
                    // product stays null when the order has no listed products, and it is still
                    // passed to bindOrderButtons below.
                    if (productOrder.getListProduct() != null && !productOrder.getListProduct().isEmpty()) {
                        // 显示产品信息
                        product = productOrder.getListProduct().get(0);
                        // Order-level delivery money and product price are copied onto the first
                        // product bean itself, so bindOrderButtons receives them with the product.
                        product.setDeliverMoney(productOrder.getDeliverMoney());
                        product.setAmount(productOrder.getProductPrice());
                        OrderTitle.setText(product.getProductName());

                        if (!StringUtils2.isEmpty(product.getAttrDesc())) {
                            OrderSku.setText("已选择：" + product.getAttrDesc());
                        } else {
                            OrderSku.setText("");
                        }
                        OrderCount.setText("X" + product.getQuantity());
                        OrderPrice.setText(StringUtils2.toPriceText(product.getPrice()));

                        ImageView ProMainPath = (ImageView) helper.getView(R.id.img_proorder_mainpath);
                        ImageLoader.load(context, product.getMainPath(), ProMainPath);
                    }


                    // Icons, message and second button are first reset to hidden; the status logic
                    // below then turns on only what applies.
                    helper.setGone(R.id.img_order_complete, false);
                    helper.setGone(R.id.img_order_unavailable, false);
                    helper.setVisible(R.id.tv_proorder_msg, false);
                    helper.setGone(R.id.tv_order_btn2, false);

                    TextView btnSec = (TextView) helper.getView(R.id.tv_order_btn2);
                    TextView btnFirst = (TextView) helper.getView(R.id.tv_order_btn1);
                    String _status = productOrder.getStatus();
                    String _orderStatus = productOrder.getOrderStatus();
                    // Shopping type "2" never shows the second button and shows the first only for
                    // status "1" with orderStatus "2"; every other type delegates button text,
                    // visibility and clicks to OrderActions.
                    if ("2".equals(productOrder.getShoppingType())) {
                        btnSec.setVisibility(View.GONE);
                        if ("1".equals(_status) && "2".equals(_orderStatus)) {
                            // 只有查看物流按钮
                            btnFirst.setVisibility(View.VISIBLE);
                            btnFirst.setText("查看物流");
                            // A new listener is set on each bind and captures this row's order, so
                            // a recycled button opens the tracking page for the order it now
                            // shows.
                            btnFirst.setOnClickListener(new View.OnClickListener(){

                                @Override
                                public void onClick(View v) {
                                    String typeTitle = StringUtils2.getString(R.string.event_id_no_resource_sub_node_action);
                                    String area = "50609";
                                    String pagTitle = "我的-电商订单-查看物流";
                                    String label = "";
                                    // The click is reported to the analytics reporter with the
                                    // fixed area value and page title before navigating.
                                    TalkingDataReporter.collectWithTitle(typeTitle, area, pagTitle, label);

                                    // The tracking route receives the order number under the
                                    // intent_key_id key.
                                    Router2.getInstance()
                                            .build("/order/tracking")
                                            .withString("intent_key_id", productOrder.getOrderNo())
                                            .navigate(context);
                                }
                            });
                        } else {
                            btnFirst.setVisibility(View.GONE);
                        }
                    } else {
                        OrderActions.bindOrderButtons(context, btnFirst, btnSec,
                                _status, _orderStatus, product, productOrder.getId(),
                                productOrder.getOrderNo(), orderCallback,
                                productOrder.getAfterSalesStatus());
                    }
                    TextView txtMsg = (TextView) helper.getView(R.id.tv_proorder_msg);
                    // Statuses "2" and "3" dim all four texts to the same faint colour; every
                    // other status restores the normal colours, which a recycled row needs.
                    if ("2".equals(_status) || "3".equals(_status)) {
                        OrderTitle.setTextColor(context.getResources().getColor(R.color.color_30000000));
                        OrderSku.setTextColor(context.getResources().getColor(R.color.color_30000000));
                        OrderCount.setTextColor(context.getResources().getColor(R.color.color_30000000));
                        OrderPrice.setTextColor(context.getResources().getColor(R.color.color_30000000));

                    } else {
                        OrderTitle.setTextColor(context.getResources().getColor(R.color.color_CC000000));
                        OrderSku.setTextColor(context.getResources().getColor(R.color.color_45000000));
                        OrderCount.setTextColor(context.getResources().getColor(R.color.color_85000000));
                        OrderPrice.setTextColor(context.getResources().getColor(R.color.color_85000000));
                    }

                    // Statuses "2" and "3" show the unavailable icon; otherwise orderStatus "3" or
                    // "8" shows the completed icon, so at most one of the two icons is visible.
                    if ("2".equals(_status) || "3".equals(_status)) {
                        helper.setGone(R.id.img_order_unavailable, true);
                        helper.setGone(R.id.img_order_complete, false);
                    } else {
                        if ("3".equals(_orderStatus) || "8".equals(_orderStatus)) {
                            // 显示已完成图标
                            helper.setGone(R.id.img_order_unavailable, false);
                            helper.setGone(R.id.img_order_complete, true);
                            helper.setImageResource(R.id.img_order_complete, R.mipmap.icon_order_com);
                        } else {
                            helper.setGone(R.id.img_order_unavailable, false);
                            helper.setGone(R.id.img_order_complete, false);
                        }
                    }

                    // promotionStatus "-2" and "-1" hide the promotion fee; any other value, null
                    // included, falls to the last branch and shows it.
                    if ("-2".equals(productOrder.getPromotionStatus())) {
                        txtMsg.setTextColor(context.getResources().getColor(R.color.color_45000000));
                        txtMsg.setText("请确认支付后稍后查看推广费");
                        helper.setVisible(R.id.tv_proorder_msg, true);
                        helper.setGone(R.id.tv_proorder_promotion, false);
                    } else if ("-1".equalsIgnoreCase(productOrder.getPromotionStatus())) {
                        // 不显示推广费模块
                        helper.setGone(R.id.tv_proorder_promotion, false);
                        String prefix = "";
                        // Shopping type "3" prefixes every message with the group-buy label; for
                        // other types the prefix stays empty.
                        if ("3".equals(productOrder.getShoppingType())) {
                            prefix = "拼团订单 ";
                        }
                        if ("4".equals(_orderStatus)
                                || "5".equals(_orderStatus)
                                || "6".equals(_orderStatus)
                                || "7".equals(_orderStatus)
                                || "9".equals(_orderStatus)) {
                            // 退货相关
                            switch (_orderStatus) {
                                case "4":
                                    txtMsg.setTextColor(context.getResources().getColor(R.color.color_30000000));
                                    txtMsg.setText(prefix + "退货审核中");
                                    break;
                                case "5":
                                    txtMsg.setTextColor(context.getResources().getColor(R.color.color_e62e34));
                                    txtMsg.setText(prefix + "退货中");
                                    break;
                                case "6":
                                    txtMsg.setTextColor(context.getResources().getColor(R.color.color_30000000));
                                    txtMsg.setText(prefix + "已退货");
                                    break;
                                case "7":
                                    txtMsg.setTextColor(context.getResources().getColor(R.color.color_e62e34));
                                    txtMsg.setText(prefix + "退货失败");
                                    break;
                                case "9":
                                    txtMsg.setTextColor(context.getResources().getColor(R.color.color_e62e34));
                                    // orderStatus "9" depends on afterSalesStatus: 6 shows refund
                                    // failed, and any other value shows returning.
                                    if (productOrder.getAfterSalesStatus() == 6) {
                                        txtMsg.setText(prefix + "退款失败");
                                    } else {
                                        txtMsg.setText(prefix + "退货中");
                                    }
                                    break;
                            }
                            helper.setVisible(R.id.tv_proorder_msg, true);
                        } else {
                            // With no return status, a group-buy order still shows its prefix
                            // alone in black; other orders hide the message.
                            if (!StringUtils2.isEmpty(prefix)) {
                                // 只显示拼团标签
                                txtMsg.setTextColor(context.getResources().getColor(R.color.black));
                                txtMsg.setText(prefix);
                                helper.setVisible(R.id.tv_proorder_msg, true);
                            } else {
                                helper.setVisible(R.id.tv_proorder_msg, false);
                            }
                        }
                    } else {
                        // 显示推广费模块
                        if ("0".equalsIgnoreCase(productOrder.getPromotionStatus())) {
                            txtMsg.setTextColor(context.getResources().getColor(R.color.color_FB3A3A));
                            txtMsg.setText("待生效");
                        } else {
                            txtMsg.setTextColor(context.getResources().getColor(R.color.color_45000000));
                            if ("1".equalsIgnoreCase(productOrder.getPromotionStatus())) {
                                txtMsg.setText("可提现");
                            } else if ("2".equalsIgnoreCase(productOrder.getPromotionStatus())) {
                                txtMsg.setText("可提现");
                            } else if ("3".equalsIgnoreCase(productOrder.getPromotionStatus())) {
                                txtMsg.setText("已失效");
                            } else {
                                txtMsg.setText("");
                            }
                        }
                        helper.setGone(R.id.tv_proorder_promotion, true);
                        helper.setVisible(R.id.tv_proorder_msg, true);
                        // The fee goes through formatPrice, e.g. "8.5" becomes "￥8.50".
                        helper.setText(R.id.tv_proorder_promotion, "推广费: " + formatPrice(productOrder.getPromotion()));
                    }
                    // Registered only for product rows; header rows register just the edit
                    // checkbox.
                    helper.addOnClickListener(R.id.ll_click_item);
                }
                break;
        }
    }

    /**
     * Counts down to the holder's end time. Holders are recycled, so the previous row's timer is
     * cancelled first. Otherwise it would keep writing into a label that now belongs to another
     * order.
     */
    private void startCountDown(CountDownHolder helper) {
        // Remaining time is measured against the server-adjusted clock; an unparseable end time
        // yields 0 and is handled as already expired.
        long diffMillis = CategoryOrderAdapter.millisUntil(helper.countDownEndTime, System.currentTimeMillis() + serverTimeOffset);
        if (CountDownHolder.getCountDownTimer(helper) != null) {
            CountDownHolder.getCountDownTimer(helper).cancel();
        }
        // An expired countdown clears the holder's timer and blanks the label; with a null timer,
        // the attach listener does not restart it.
        if (diffMillis <= 0) {
            CountDownHolder.setCountDownTimer(helper, null);
            helper.setText(R.id.head_order_status, "");
        } else {
            // Ticks every 1000 ms, but formatCountdown shows only hours and minutes, so the
            // visible text changes once a minute.
            CountDownHolder.setCountDownTimer(helper, new CountDownTextTimer(diffMillis, 1000, (TextView) helper.getView(R.id.head_order_status)));
            CountDownHolder.getCountDownTimer(helper).start();
        }
    }

    /**
     * Formats a price string to two decimals after the currency sign: "12.5" gives "￥12.50". A
     * value that fails to parse is kept as given, so "abc" gives "￥abc". One that
     * StringUtils2.isEmpty reports as empty gives just the sign.
     */
    public static String formatPrice(String price) {
        if (!StringUtils2.isEmpty(price)) {
            DecimalFormat df = new DecimalFormat("0.00");
            try {
                // 使用0.00格式化
                price = df.format(Double.parseDouble(price));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            price = "";
        }
        return "￥" + price;
    }

    /**
     * Parses endTime as yyyy-MM-dd HH:mm:ss in the device's default time zone and returns end
     * minus serverTime in milliseconds, negative once past; an end 90 seconds after serverTime
     * gives 90000. A null or malformed endTime is caught and yields 0.
     */
    public static long millisUntil(String endTime, long serverTime) {
        long diffMillis = 0;
        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date endDate = df.parse(endTime);
            long endMillis = endDate.getTime();
            diffMillis = (endMillis - serverTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return diffMillis;
    }

    /**
     * Inner class so its attach listener can call the adapter's startCountDown; it keeps the row's
     * timer and end time across rebinds.
     */
    public class CountDownHolder extends BaseViewHolder {

        public CountDownTimer countDownTimer;
        private String countDownEndTime;

        public CountDownHolder(View view) {
            super(view);
            // Timers are cancelled while the row is off screen and rebuilt on reattach from the
            // stored end time, so the countdown resumes at the true remaining time rather than
            // where it paused.
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    // Only rows that had a timer at their last bind restart, which leaves product
                    // rows and headers found expired at bind idle.
                    if (countDownTimer != null) {
                        startCountDown(CountDownHolder.this);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                }
            });
        }

        public static CountDownTimer getCountDownTimer(CountDownHolder holder) {
            return holder.countDownTimer;
        }

        /**
         * Stores the timer on the holder and returns it, null included.
         */
        public static CountDownTimer setCountDownTimer(CountDownHolder holder, CountDownTimer timer) {
            holder.countDownTimer = timer;
            return holder.countDownTimer;
        }
    }

    /**
     * Writes the remaining payment time into the one TextView it was created for on each tick, and
     * clears it when finished.
     */
    public class CountDownTextTimer extends CountDownTimer {

        public TextView textView;

        public CountDownTextTimer(long millisInFuture, long countDownInterval, TextView textView) {
            super(millisInFuture, countDownInterval);
            this.textView = textView;
        }

        @Override
        public void onFinish() {
            textView.setText("");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            textView.setText(CategoryOrderAdapter.formatCountdown(millisUntilFinished));
        }
    }

    /**
     * Renders hours (not wrapped at 24) and minutes after the fixed remaining-payment prefix; the
     * text has no seconds. 3,725,000 ms is 1 hour 2 minutes, giving "剩余支付时间:01时02分".
     */
    public static String formatCountdown(long millis) {
        String leftTime = "剩余支付时间:";
        int second = (int) ((millis / 1000) % 60);
        int minute = (int) ((millis / (1000 * 60)) % 60);
        int hour = (int) ((millis / (1000 * 60 * 60)));
        leftTime += padTwoDigits(hour);
        leftTime += "时";
        leftTime += padTwoDigits(minute);

        leftTime += "分";
        return leftTime;
    }

    /**
     * Zero-pads 0 to 9 to two digits (7 gives "07"), returns larger values as they are (123 gives
     * "123") and returns an empty string for negatives.
     */
    public static String padTwoDigits(long value) {
        String str = "";
        if (value > 9)
            str = str + value;
        else if (value > -1)
            str = str + "0" + value;
        return str;
    }

    /**
     * Static accessor for an adapter's context field.
     */
    public static Context contextOf(CategoryOrderAdapter adapter) {
        return adapter.context;
    }
}
