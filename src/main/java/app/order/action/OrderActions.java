/*
 * Binds the two action buttons of an e-commerce order row or order detail screen, and runs what
 * each tap triggers. bindOrderButtons reads followType, status and refundStatus to choose each
 * button's label, visibility, styling and click handler. The handlers log an analytics event whose
 * id and label depend on whether the host is the order list or the order detail activity. They
 * then either navigate through Router2 to the pay page, refund, refund-info or tracking routes, or
 * go through the cancel, delete, remind and confirm-receipt helpers. Those helpers end in
 * redirectToLoginIfNeeded, and every shown caller passes the fixed id "999999", so these paths
 * open the login screen unless it is already running.
 */
package app.order.action;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.zalberex.fibp.R;
import com.zalberex.fibp.bean.DetailsBean;
import com.zalberex.fibp.own.activity.servicefee.activity.MallOrderdetailActivity;
import com.zalberex.fibp.own.activity.servicefee.activity.MyOrderActivity;
import com.zalberex.fibp.own.activity.servicefee.bean.ProductOrderBean;

import app.search.StringUtils2;
import app.config.ServerConfig;
import app.router.navigation.Router2;
import app.stats.TalkingDataReporter;
import app.ui.MessageDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds only static helpers and no fields, so it keeps no state between calls and needs no
 * instance.
 */
public class OrderActions {

    /**
     * 订单操作回调接口
     */
    public interface OrderCallback {

    }

    /**
     * 取消订单
     */
    public static void cancelOrder(final Context context, final String orderId, final View view, OrderCallback callback) {
        // Goes straight to the confirmation dialog; the tap event for cancelling is logged by the
        // button handler in bindOrderButtons before this call.
        showCancelOrderDialog(context, orderId, view, callback);
    }

    /**
     * 显示取消订单对话框
     */
    public static void showCancelOrderDialog(final Context context, final String orderId, final View view, OrderCallback callback) {
        // No custom content view is supplied here; the prompt text is given through
        // setContentText.
        MessageDialog dialog = new MessageDialog(context, 1) {
            @Override
            public View createContentView() {
                return null;
            }
        };
        dialog.setContentText("是否确认取消订单？");
        // The positive button only records the event labelled as cancelling the prompt, in its
        // list or detail variant, and takes no order action.
        dialog.setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Event ids differ by host: MallOrderdetailActivity gets the detail-screen id,
                // MyOrderActivity gets the list id, and any other context logs nothing.
                if (context instanceof MallOrderdetailActivity){
                    TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_no_resource_sub_node_action),"506080402","我的-电商订单-订单详情-取消订单-取消","");
                } else if(context instanceof MyOrderActivity){
                    TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_no_resource_sub_node_action),"5060702","我的-电商订单-取消订单-取消","");
                }
            }
        });
        // The negative button carries the confirmation: it records the event labelled as
        // confirming, then goes to the login redirect.
        dialog.setNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context instanceof MallOrderdetailActivity){
                    TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_no_resource_sub_node_action),"506080401","我的-电商订单-订单详情-取消订单-确定","");
                } else if(context instanceof MyOrderActivity){
                    TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_no_resource_sub_node_action),"5060701","我的-电商订单-取消订单-确定","");
                }
                // The fixed id "999999" matches the check in redirectToLoginIfNeeded, so this
                // dialog's orderId plays no part in what happens.
                redirectToLogin("999999", context);
            }

        });
        // Hosts other than the two order activities still get the dialog; only their events are
        // skipped.
        dialog.show();
    }

    /**
     * 重定向到登录页（如果需要登录）
     */
    public static void redirectToLoginIfNeeded(String orderId, Context context) {
        // Only the id "999999", compared ignoring case, leads to login; any other value returns
        // without effect.
        if ("999999".equalsIgnoreCase(orderId)) {
            // Avoids starting a second login screen when one is already among the running
            // activities.
            if (!StringUtils2.isActivityRunning(context,"LoginActivity")) {
                Intent intent = new Intent();
                // Targets the login activity by its full class name within the calling context's
                // package.
                intent.setClassName(context, "com.zalberex.fibp.login.LoginActivity");
                intent.putExtra("isKic", true);
                context.startActivity(intent);
            }
        }
    }

    /**
     * 需要登录的点击事件（包装方法）
     */
    public static void requireLogin(Context context, String orderId, View view) {
        // Ignores the orderId and view it receives and always passes "999999", so every call
        // reaches the activity-running check.
        redirectToLoginIfNeeded("999999", context);
    }

    /**
     * 需要登录的点击事件（包装方法）
     */
    public static void requireLoginOnClick(Context context, String orderId, View view) {
        // Used as the remind-shipment tap handler for status "1"; it forwards its arguments
        // unchanged.
        requireLogin(context, orderId, view);
    }

    /**
     * 查看退款进度时的回调
     */
    public static void onProductSelected(Context context, String orderId, ProductOrderBean.ListProductBean bean) {

    }

    /**
     * 查看退款进度时的回调（包装方法）
     */
    public static void selectProduct(Context context, String orderId, ProductOrderBean.ListProductBean bean) {
        // Reached from both view-refund-progress handlers in bindOrderButtons, which pass the
        // bean's own order id rather than the bound orderId.
        onProductSelected(context, orderId, bean);
    }

    /**
     * 重定向到登录页（如果需要登录）
     */
    public static void redirectToLogin(String orderId, Context context) {
        // Passes its arguments through unchanged; the two dialogs call it with "999999".
        redirectToLoginIfNeeded(orderId, context);
    }

    /**
     * 确认收货
     */
    public static void confirmReceipt(Context context, String orderId, View view, OrderCallback callback) {
        // Confirming receipt shows no dialog; the tap goes straight to the login check.
        requireLoginForReceipt(context, orderId, view, callback);
    }

    /**
     * 确认收货前的登录检查
     */
    public static void requireLoginForReceipt(Context context, String orderId, View view, OrderCallback callback) {
        // As in requireLogin, the given orderId is replaced by "999999".
        redirectToLoginIfNeeded("999999", context);
    }

    /**
     * 删除订单
     */
    public static void deleteOrder(Context context, String orderId, View view, OrderCallback callback) {
        // Unlike cancelOrder, the tap event for deleting is logged inside the dialog method
        // itself.
        showDeleteOrderDialog(context, orderId, view, callback);
    }

    /**
     * 显示删除订单对话框
     */
    public static void showDeleteOrderDialog(final Context context, final String orderId, final View view, OrderCallback callback) {
        // Logs the delete tap before the dialog is built, so the event is recorded even if the
        // user then dismisses it.
        if (context instanceof MallOrderdetailActivity){
            TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_no_resource_sub_node_action),"5060808","我的-电商订单-订单详情-删除订单","");
        } else if(context instanceof MyOrderActivity){
            TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_no_resource_sub_node_action),"50615","我的-电商订单-删除订单","");
        }
        MessageDialog dialog = new MessageDialog(context, 1) {
            @Override
            public View createContentView() {
                return null;
            }
        };
        dialog.setContentText("是否确认删除订单？");
        // As in the cancel dialog, the positive button only logs the event labelled as cancelling.
        dialog.setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context instanceof MallOrderdetailActivity){
                    TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_no_resource_sub_node_action),"506080802","我的-电商订单-订单详情-删除订单-取消","");
                } else if(context instanceof MyOrderActivity){
                    TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_no_resource_sub_node_action),"5061502","我的-电商订单-删除订单-取消","");
                }
            }
        });
        // The negative button logs the confirm event and then routes to the login redirect.
        dialog.setNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context instanceof MallOrderdetailActivity){
                    TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_no_resource_sub_node_action),"506080801","我的-电商订单-订单详情-删除订单-确定","");
                } else if(context instanceof MyOrderActivity){
                    TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_no_resource_sub_node_action),"5061501","我的-电商订单-删除订单-确定","");
                }
                redirectToLogin("999999", context);
            }

        });
        dialog.show();
    }

    /**
     * 绑定订单按钮
     */
    public static void bindOrderButtons(final Context context, final TextView operateFirst, final TextView operateSecond, final String followType,
                                        final String status, final ProductOrderBean.ListProductBean bean, final String orderId, final String logNumber, final OrderCallback callback, int refundStatus) {
        // followType "1" is matched ignoring case, while "4" below uses exact equals; any other
        // value, including null, falls to the last branch, which shows delete only.
        if ("1".equalsIgnoreCase(followType)) {
            if (StringUtils2.isEmpty(status)) {
                // With an empty status both buttons keep whatever visibility, text and listeners
                // they already had.
                return;
            }
            // Status "4" hides the first button here, yet the switch still reaches default for it
            // and sets a delete label and listener on the hidden view.
            if ("4".equalsIgnoreCase(status)) {
                operateFirst.setVisibility(View.GONE);
            } else {
                operateFirst.setVisibility(View.VISIBLE);
            }
            // The second button starts hidden, and each case that uses it makes it visible again;
            // cases "5", "9" and default leave it hidden.
            operateSecond.setVisibility(View.GONE);
            // The default red styling depends on the host: the list screen gets a red border with
            // red text, other hosts a solid red fill with white text. Cases "1" and "3"/"8"
            // overwrite this with the gray border.
            if (context instanceof MyOrderActivity) {
                operateSecond.setBackgroundResource(R.drawable.bg_red_border);
                operateSecond.setTextColor(context.getResources().getColor(R.color.color_e62e34));
            } else {
                operateSecond.setBackgroundColor(context.getResources().getColor(R.color.color_e62e34));
                operateSecond.setTextColor(context.getResources().getColor(R.color.white));
            }

            switch (status) {
                // The first button cancels, and the second opens the web pay page for this order.
                case "0":// 待支付 0
                    operateFirst.setText("取消订单");
                    operateFirst.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (context instanceof MallOrderdetailActivity){
                                TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_no_resource_sub_node_action),"5060804","我的-电商订单-订单详情-取消订单","");
                                TalkingDataReporter.trackPageEvent("P2037","订单详情","C2037_04","订单详情-取消订单", "CLICK");
                            } else if(context instanceof MyOrderActivity){
                                TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_no_resource_sub_node_action),"50607","我的-电商订单-取消订单","");
                            }
                            cancelOrder(context, orderId, operateFirst, callback);
                        }
                    });
                    operateSecond.setVisibility(View.VISIBLE);
                    operateSecond.setText("去付款");
                    operateSecond.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (context instanceof MallOrderdetailActivity){
                                TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_no_resource_sub_node_action),"5060806","我的-电商订单-订单详情-去付款","");
                                TalkingDataReporter.trackPageEvent("P2037","订单详情","C2037_05","订单详情-去付款", "CLICK");
                            } else if(context instanceof MyOrderActivity){
                                TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_no_resource_sub_node_action),"50613","我的-电商订单-去付款","");
                            }
                            // Builds the argument for the "/web/details" route with infoId
                            // "OTHERS", type "50" and a pay URL on the image base host. For
                            // orderId "A1" the URL ends with "productMain.html?#/pay?orderId=A1".
                            DetailsBean detailsBean = new DetailsBean();
                            detailsBean.setInfoId("OTHERS");
                            detailsBean.setDetailsType("50");
                            detailsBean.setUrl(ServerConfig.imageBaseUrl+ "/tmall/module/productMain.html?#/pay?orderId=" + orderId);
                            Router2.getInstance().build("/web/details")
                                    .withSerializable("detailsBean", detailsBean)
                                    .navigate(context);
                        }
                    });
                    break;
                case "1"://待发货
                    operateFirst.setText("提醒发货");
                    operateFirst.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (context instanceof MallOrderdetailActivity){
                                TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_no_resource_sub_node_action),"5060807","我的-电商订单-订单详情-提醒发货","");
                            } else if(context instanceof MyOrderActivity){
                                TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_no_resource_sub_node_action),"50614","我的-电商订单-提醒发货","");
                            }
                            // After logging, reminding the seller to ship performs only the login
                            // check.
                            requireLoginOnClick(context, orderId, operateFirst);
                        }
                    });
                    // refundStatus 0 or 1 turns the second button into view-refund-progress and
                    // hides the first; any other value offers apply-for-refund. Both use the gray
                    // border with translucent black text.
                    if(refundStatus == 0 || refundStatus == 1) {
                        operateSecond.setText("查看退款进度");
                        operateFirst.setVisibility(View.GONE);
                        operateSecond.setBackgroundResource(R.drawable.bg_gray_border);
                        operateSecond.setTextColor(Color.parseColor("#B3000000"));
                    } else {
                        operateSecond.setText("申请退款");
                        operateSecond.setBackgroundResource(R.drawable.bg_gray_border);
                        operateSecond.setTextColor(Color.parseColor("#B3000000"));
                    }

                    operateSecond.setVisibility(View.VISIBLE);
                    operateSecond.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The handler branches on the label set at bind time rather than on
                            // refundStatus, so the label and the route always agree. Example:
                            // refundStatus 1 gives "查看退款进度", so a tap logs event 50618 with the
                            // bean's id and name and then calls selectProduct. refundStatus 2
                            // gives "申请退款", so a tap opens "/money/refund".
                            if("查看退款进度".equals(operateSecond.getText().toString().trim())) {
                                // The extra parameters identify the product by id and name and tag
                                // the source type for the event.
                                Map<String,Object> map = new HashMap<>();
                                map.put("oppoSourceId", bean.getId());
                                map.put("oppoSourceName", bean.getProductName());
                                map.put("oppoSourceType", "查看退款进度");
                                TalkingDataReporter.collectWithExtParam(context.getString(R.string.event_id_no_resource_sub_node_action),"50618","我的-电商订单-查看退款进度",map,"电商");
                                selectProduct(context, bean.getOrderId(), bean);
                            } else {
                                // key_deliver_status true is sent only from this awaiting-shipment
                                // branch; the refund route for statuses "3"/"8" omits it.
                                Router2.getInstance().build("/money/refund")
                                        .withSerializable("intent_key_bean", bean)
                                        .withBoolean("key_deliver_status", true).navigate(context);
                            }
                        }
                    });
                    break;
                case "2": //待收货
                    // The first button opens logistics tracking, and the second confirms receipt.
                    operateFirst.setText("查看物流");
                    operateFirst.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only the list screen logs this tap; the detail screen navigates
                            // without an event.
                            if (context instanceof MyOrderActivity){
                                TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_no_resource_sub_node_action),"50609","我的-电商订单-查看物流","");
                            }
                            // The tracking route receives logNumber under "intent_key_id", not the
                            // order id.
                            Router2.getInstance().build("/order/tracking")
                                    .withString("intent_key_id", logNumber)
                                    .navigate(context);
                        }
                    });
                    operateSecond.setText("确认收货");
                    operateSecond.setVisibility(View.VISIBLE);
                    operateSecond.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (context instanceof MallOrderdetailActivity){
                                TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_no_resource_sub_node_action),"5060802","我的-电商订单-订单详情-确认收货","");
                            } else if(context instanceof MyOrderActivity){
                                TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_no_resource_sub_node_action),"50612","我的-电商订单-确认收货","");
                            }
                            // The confirm-receipt event is logged here, before the login check in
                            // confirmReceipt.
                            confirmReceipt(context, orderId, operateSecond, callback);
                        }
                    });
                    break;
                case "3":
                case "8":
                    // Statuses "3" and "8" share this branch: delete on the first button,
                    // apply-for-refund on the second.
                    operateFirst.setText("删除订单");
                    // Nothing is logged here for deleting; the event comes from
                    // showDeleteOrderDialog.
                    operateFirst.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteOrder(context, orderId, operateFirst, callback);
                        }
                    });
                    operateSecond.setBackgroundResource(R.drawable.bg_gray_border);
                    operateSecond.setTextColor(context.getResources().getColor(R.color.color_B3000000));
                    operateSecond.setText("申请退款");
                    operateSecond.setVisibility(View.VISIBLE);
                    operateSecond.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Without a bean the tap is ignored, so nothing is logged and no route
                            // opens.
                            if(bean == null){
                                return;
                            }
                            if (context instanceof MallOrderdetailActivity){
                                TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_no_resource_sub_node_action),"5060803","我的-电商订单-订单详情-申请退款","");
                            } else if(context instanceof MyOrderActivity){
                                // The list variant of this event uses the open-detail event id
                                // string, while the detail variant uses the sub-node-action one.
                                TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_open_detail),"50610","我的-电商订单-申请退款","");
                            }
                            Router2.getInstance().build("/money/refund")
                                    .withSerializable("intent_key_bean", bean)
                                    .navigate(context);
                        }
                    });
                    break;
                case "5": //补充物流信息,查看退款进度
                    // refundStatus 3, 4 or 5 shows view-refund-progress; any other value asks for
                    // return logistics. Example: refundStatus 2 gives "补充退货物流信息", and a tap opens
                    // "/money/refund_info".
                    if(refundStatus != 5
                            && refundStatus != 3
                            && refundStatus != 4) {
                        operateFirst.setText("补充退货物流信息");
                    } else {
                        operateFirst.setText("查看退款进度");
                    }
                    operateFirst.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (bean == null) {
                                return;
                            }
                            // Both labels log the supplement-logistics event before branching, so
                            // a view-progress tap records that event and then event 50618 as well.
                            if (context instanceof MallOrderdetailActivity){
                                TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_open_detail),"5060805","我的-电商订单-订单详情-补充物流信息","");
                            } else if(context instanceof MyOrderActivity){
                                TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_open_detail),"50611","我的-电商订单-补充物流信息","");
                            }
                            // As in status "1", the route is chosen from the label text set at
                            // bind time.
                            if ("查看退款进度".equals(operateFirst.getText().toString().trim())) {
                                selectProduct(context, bean.getOrderId(), bean);

                                Map<String, Object> map = new HashMap<>();
                                map.put("oppoSourceId", bean.getId());
                                map.put("oppoSourceName", bean.getProductName());
                                map.put("oppoSourceType", "查看退款进度");
                                TalkingDataReporter.collectWithExtParam(context.getString(R.string.event_id_no_resource_sub_node_action), "50618", "我的-电商订单-查看退款进度", map, "电商");
                            } else {
                                Router2.getInstance().build("/money/refund_info")
                                        .withSerializable("intent_key_bean", bean)
                                        .navigate(context);
                            }
                        }
                    });
                    break;
                case "9":
                    // refundStatus 6 offers delete; any other value shows a label from the string
                    // resource and opens the return logistics info.
                    if (refundStatus == 6) {
                        operateFirst.setText("删除订单");
                        operateFirst.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deleteOrder(context, orderId, operateFirst, callback);
                            }
                        });
                        // Each branch of this case ends in break, so status "9" never falls
                        // through to default.
                        break;
                    } else {
                        operateFirst.setText(R.string.check_return_logistics_information);
                        operateFirst.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (bean == null) {
                                    return;
                                }
                                if (context instanceof MallOrderdetailActivity) {
                                    TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_no_resource_sub_node_action), "506080501", "我的-电商订单-订单详情-补充物流信息-查看", "");
                                } else if (context instanceof MyOrderActivity) {
                                    TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_no_resource_sub_node_action), "5061102", "我的-电商订单-补充物流信息-查看", "");
                                }
                                // This is the same route as status "5" uses, but here is_check is
                                // set to true.
                                Router2.getInstance().build("/money/refund_info")
                                        .withSerializable("intent_key_bean", bean)
                                        .withBoolean("is_check", true)
                                        .navigate(context);
                            }
                        });
                        break;
                    }
                // Covers every status not listed above, including "4", whose first button was
                // hidden earlier.
                default:
                    operateFirst.setText("删除订单");
                    operateFirst.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteOrder(context, orderId, operateFirst, callback);
                        }
                    });
                    break;
            }
        } else if ("4".equals(followType)) {
            // followType "4" hides both buttons and sets no listeners.
            operateFirst.setVisibility(View.GONE);
            operateSecond.setVisibility(View.GONE);
        } else {
            // Any followType other than "1" or "4" offers only delete on the first button.
            operateSecond.setVisibility(View.GONE);
            operateFirst.setText("删除订单");
            operateFirst.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteOrder(context, orderId, operateFirst, callback);
                }
            });
            // Visibility is set explicitly because status "4" in the first branch hides this same
            // view, and a view bound again would otherwise stay hidden.
            operateFirst.setVisibility(View.VISIBLE);
        }
    }
}
