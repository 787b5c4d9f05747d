/*
 * Builds the personal "my" screen of the main activity: a header with the signed-in user's avatar,
 * name, identity badges and approval state, an income panel with a promotion-fee tab and, for
 * agents, a commission tab, and a grid and rows that open other screens. Data comes from several
 * independent network calls fired from onResume and onRefresh. Each callback writes string or
 * number fields on the fragment and then redraws through refreshMoneyDisplay or a narrower
 * updater, so the panel always reads those fields rather than a response. The flags moneyHidden,
 * commissionMode and agentMode decide what every money and order-count text shows. initView must
 * run before the loaders, because their callbacks write straight into the views it finds.
 */
package app.messagecenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalberex.fibp.CMUApplication;
import com.zalberex.fibp.R;
import com.zalberex.fibp.base.CMUBaseActivity;
import com.zalberex.fibp.bean.AgentPromationFee;
import com.zalberex.fibp.bean.DetailsBean;
import com.zalberex.fibp.bean.UserInfoBean;
import com.zalberex.fibp.main.activity.MainActivity;
import com.zalberex.fibp.main.bean.OwnGridItemBean;
import com.zalberex.fibp.main.bean.PrivilegeCardBean;
import com.zalberex.fibp.retrofit.Result;
import com.zalberex.fibp.tools.LocalStoreUtils;
import com.zalberex.fibp.widget.CMUImageView;
import com.zalberex.fibp.widget.UnderlineTextView;
import com.zalberex.fibp.widget.refreshLayoutView.PullToRefreshLayout;
import com.zalberex.fibp.widget.refreshLayoutView.PullableNoMoreScrollView;
import com.google.gson.reflect.TypeToken;

import app.calendar.NavigationRouter;
import app.api.ApiUrls;
import app.base.BaseFragment;
import app.base.Presenter;
import app.ui.MessageDialog;
import app.router.navigation.Router2;
import app.config.ServerConfig;
import app.http.CmuHttpClient;
import app.http.JsonResponseHandler;
import app.http.JsonResponseHandler2;
import app.http.RequestParams;
import app.image.ImageLoader;
import app.notification.ActivityTracker;
import app.log.Logger2;
import app.net.ssl.ApiClient;
import app.net.ssl.BaseApiCallback;
import app.privilege.PrivilegeCardItem;
import app.privilege2.PrivilegeCardHolder;
import app.router.RouteManager;
import app.stats.TalkingDataReporter;
import app.util2.DateUtils;
import app.image.ToastUtils2;
import app.search.StringUtils2;
import app.details.DetailsNavigator;

import org.apache.http.Header;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OwnFragment extends BaseFragment implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener, PullableNoMoreScrollView.OnScrollViewListener {

    /**
     * Static, so it is shared by every instance. Only loadMobileStatus writes it, and it is read
     * when the sign-contract row is tapped to decide whether the identity dialog may appear.
     */
    private static boolean authorized;
    /**
     * Key under which the current user's id is stored while amounts are hidden. initListeners
     * compares the stored id with the signed-in user, so the hidden state applies only to the user
     * who chose it.
     */
    private static final String HIDE_MONEY = "hide_money";

    private CMUImageView headerImage;
    private TextView nameText;
    private String userName;
    private UnderlineTextView chargeTab;
    private UnderlineTextView commissionTab;   //佣金
    private TextView countText;
    private TextView show_money;
    /**
     * True while amounts are masked with asterisks. Every money update passes it on to
     * refreshMoneyDisplay or updateOrderCountDisplay.
     */
    private boolean moneyHidden = false;
    private ImageView hideIcon;
    /**
     * Taken from the profile response's allowChangeIDCard. It is sent as "1" or "0" when the
     * profile screen opens, and stays false until loadUserInfo returns.
     */
    private boolean idCardVisible;
    private TextView generalIncomeText;  //总收入
    /**
     * Withdrawable promotion amount from the withdraw-info call. Non-agents see it directly. The
     * withdrawal paths parse it to a double and fall back to 0 when it cannot be parsed.
     */
    public String withdrawAmount = "0.00";
    /**
     * Last profile response. It stays null until loadUserInfo succeeds, and the withdraw button
     * only starts loading while it is null.
     */
    private JSONObject infoJson;
    private TextView additionalIncomeText;
    /**
     * Promotion-fee totals kept as the strings the server sent. loadWithdrawInfo replaces an empty
     * value with "0.00", or "0" for the card count, so the texts are never blank.
     */
    private String totalSum = "0.00";
    private String monthTotalSum = "0.00";
    private TextView increaseOrdersText;
    private String cardCount = "0";
    private String uneffectSum = "0.00";
    private String invalidSum = "0.00";
    /**
     * Total order count handed to the order screen. It changes only when loadAllOrderCount gets a
     * positive count.
     */
    private String allOrderCount = "0"; //全部订单数量
    private String avatarUrl;
    private RelativeLayout headerLayout;
    private RelativeLayout agentHeaderLayout;
    private ImageView identifyIcon;
    private TextView completeDegreeText;  //完整度
    private RelativeLayout serviceChargeBtn;
    private LinearLayout generalIncomeLayout;
    private RelativeLayout renewalLayout;
    private PullToRefreshLayout refreshLayout;

    private View tips; //帮助按钮
    private boolean agentMode;  //是否为经纪人
    /**
     * Last header opacity computed from scrolling, normally 0 to 1. It is reapplied whenever the
     * fragment becomes visible or hidden, so the title bar matches the scroll position.
     */
    private float scrollAlpha;

    private RelativeLayout main_layout_titlebar;
    private TextView title_text;
    private View completeDegreeLayout;
    private PullableNoMoreScrollView scrollView;
    private LinearLayout bottomMarginedView;
    /**
     * Measured header height, captured once after the first layout. Scrolling through this many
     * pixels fades the title bar from transparent to opaque. It stays 0 until that layout happens.
     */
    private float maxScrollY;
    private View dividerView;
    private LinearLayout teamManageLayout;
    private LinearLayout studyLayout;
    private TextView countDownText;
    private TextView officerText;
    private LinearLayout countDownLayout;
    private ProgressBar progressBar;
    private ImageView cardIcon;
    private ImageView arrowIcon;
    /**
     * Unselected tab text size in raw pixels, read from the commission tab. styleTab adds 4 pixels
     * for the selected tab.
     */
    private float titleTextSize;
    private GridView gridView;
    /**
     * Labels and icons are paired by index. initServiceGrid reads both arrays at the same position
     * and onOwnItemClick switches on the label text, so renaming a label also means changing its
     * case there.
     */
    private String[] items = {"购物车", "特权卡", "积分", "奖品", "客服", "设置", "离职办理"};
    private int[] itemsIcon = {R.mipmap.ic_own_shoppingcart, R.mipmap.owm_vipcard, R.mipmap.own_integral, R.mipmap.own_winning, R.mipmap.own_customerservice, R.mipmap.own_setting, R.mipmap.own_leaveoffice};
    private List<OwnGridItemBean> items1;
    private ServiceGridAdapter adapter;
    private ImageView signIcon;
    /**
     * Commission figures filled by loadCommissionOverview. effectiveIncome becomes the
     * withdrawable amount on the commission tab, and monthIncome the month's income there.
     */
    private String effectiveIncome = "0";
    private String monthIncome = "0";
    /**
     * Card passed to the withdrawal screens. The event bus sets or clears it, and startWithdrawal
     * fills it from PrivilegeCardHolder when it is still null.
     */
    private PrivilegeCardBean privilegeCard;  //特权卡信息
    /**
     * Set once the red-envelope entry has been bound, so later responses do not bind it again.
     */
    private boolean redEnvelopeShown;  //红包入口是否已显示
    /**
     * This month's new commission orders as text. The value "0" switches the panel to the
     * no-new-orders message.
     */
    private String newOrderCountCommission = "0"; //本月新增 佣金 订单数量
    private String totalIncome = "0";  //佣金总收入
    private String newOrderCountNormal = "0"; //本月新增推广费 订单数量
    private boolean viewInited;
    /**
     * Which income tab is selected; false means promotion fee. Only tabClickListener changes it.
     * Every money text reads it, and so do the order, withdraw and income buttons when choosing
     * their target.
     */
    private boolean commissionMode = false;  //当前是否选中佣金
    private boolean receiverRegistered;
    private ScaleAnimation animation;

    /**
     * Year followed by the month number with no zero padding, built in initView and sent by
     * loadMonthlyOrders.
     */
    private String queryTime;
    private UserInfoBean userInfo; //用户信息
    /**
     * Filled by loadPromotionFee. Agents on the promotion tab see it as the withdrawable amount,
     * and it is the amount passed on when an agent withdraws from that tab.
     */
    public double notLifeIncome; //非寿险推广费
    private String ekbUrl = "";
    private Map<String, Object> extraParams = new HashMap<String, Object>();
    private MainActivity mainActivity;
    private LinearLayout prayviewLayout;
    private LinearLayout invitationSignLayout;
    private ImageView approveImage;
    private LinearLayout approveLayout;
    private LinearLayout approveMsgLayout;
    private TextView approveMsgText;
    private TextView approveText;
    private TextView approveSubTitle;

    /**
     * Kept in a field so the close button inside the dialog's own content can dismiss it. Each tap
     * on the tips button replaces it with a new dialog.
     */
    MessageDialog costDialog = null;

    /**
     * Bound to the looper of the thread that constructs the fragment. refreshView posts the scroll
     * here so it runs after the current message, once layout has caught up.
     */
    private final Handler handler = new Handler();

    /**
     * Receives the "move_to_buttom" broadcast registered in registerMoveReceiver and scrolls the
     * page to its end through refreshView.
     */
    private BroadcastReceiver moveToBottomReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshView();
        }
    };

    private Runnable scrollRunnable = new Runnable() {

        @Override
        public void run() {
            // Lines the bottom of the content up with the bottom of the scroll view. Content 2000
            // px tall in a 1200 px view gives an offset of 800. When the content fits, the offset
            // is zero or negative and nothing moves.
            int offset = bottomMarginedView.getMeasuredHeight() -
                    scrollView.getHeight();
            if (offset > 0) {
                scrollView.scrollTo(0, offset);
            }
        }
    };

    /**
     * loadMobileStatus passes true only when the returned status equals "1".
     */
    public static void setAuthorized(boolean authorized) {
        OwnFragment.authorized = authorized;
    }

    @Override
    public int getLayoutId() {
        return R.layout.own_main_fragment;
    }

    @Override
    public Presenter createPresenter() {
        // No presenter; all loading is done directly in this fragment.
        return null;
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onFirstVisible();
        // When shown, the host's own title is hidden in favour of this fragment's title bar and
        // the badge pulse restarts. When hidden, the host title comes back and the pulse stops.
        // The stored scrollAlpha is reapplied in both cases.
        if (visible) {
            mainActivity.hideTitleInFragment(true);
            setHeaderAlpha(scrollAlpha);
            startPulseAnimation();
            return;
        }

        setHeaderAlpha(scrollAlpha);
        mainActivity.hideTitleInFragment(false);
        stopAnimation();
    }

    @Override
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        // Registers for EventBus so onReceivePrivilegeCard gets card events; onDestroy
        // unregisters.
        registerEventBus(this);
    }

    /**
     * Runs on the main thread. Index 0 carries the selected card, index 1 clears it, and any other
     * index is ignored. The card kept here is what the withdrawal screen later receives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivePrivilegeCard(PrivilegeCardItem item) {
        if (item == null) {
            return;
        }
        if (item.getIndex() == 0) {
            privilegeCard = item.getCard();
        } else if (item.getIndex() == 1) {
            privilegeCard = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only initData registers the receiver, so this flag keeps onDestroy from unregistering
        // one that never was. Android throws IllegalArgumentException in that case.
        if (receiverRegistered) {
            attachedContext.unregisterReceiver(moveToBottomReceiver);
        }
        unregisterEventBus(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the badge pulse while paused; onResume starts it again.
        stopAnimation();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every visit re-fires the same loaders as onRefresh, plus the sign badge, countdown and
        // pulse. The requests run in parallel and may finish in any order. Each writes its own
        // fields and redraws from them, so nothing here depends on their order. Passing null means
        // there is no pull indicator to reset.
        loadMonthlyOrders(null);
        // Profile-summary request; its completeness value updates the header line.
        requestWithParams(new RequestParams(), ApiUrls.ownInfoUrl);
        loadUserInfo(); //获取头像等信息
        // Restyles the header from the cached user bean right away. The profile response may later
        // change the bean and restyle it again.
        updateAgentHeader();
        startPulseAnimation();
        loadAllOrderCount();
        onAfterLoad();
        // Commission data is fetched only for agents. loadPromotionFee is not repeated here; it
        // runs from initAgentState and onRefresh.
        if (agentMode) {
            loadCommissionOverview();
            loadCommissionOrderCount();
        }
        loadWhitelist(); //加载白名单
        // Visibility of the sign badge comes from a locally stored flag. INVISIBLE rather than
        // GONE keeps its space in the header layout.
        boolean ownVisible = LocalStoreUtils.instance.getBoolean("BaseMapId", "fuer_signcon");
        if (ownVisible) {
            signIcon.setVisibility(View.VISIBLE);
        } else {
            signIcon.setVisibility(View.INVISIBLE);
        }
        loadInvitationSignVisibility();
        loadMobileStatus();
        // The countdown text view is handed to DateUtils, which drives it.
        DateUtils.startCountDown(countDownText);
    }

    @Override
    public void onViewCreated(View view, Bundle paramBundle) {
        super.onViewCreated(view, paramBundle);
    }

    @Override
    public void initData() {
        super.initData();
        // The move-to-bottom receiver registered here is the one onDestroy unregisters when
        // receiverRegistered is set.
        registerMoveReceiver();
    }

    @SuppressLint("CutPasteId")
    @Override
    public void initView(View rootView) {
        viewInited = true;
        // The host must be a MainActivity, or the cast throws. Several loaders later call
        // mainActivity.getApiListener().
        mainActivity = (MainActivity) getActivity();

        //布局
        refreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.prl_own);
        // Pulling down calls onRefresh on this fragment.
        refreshLayout.setOnRefreshListener(this);
        scrollView = (PullableNoMoreScrollView) rootView.findViewById(R.id.own_pnsv_own);
        bottomMarginedView = (LinearLayout) rootView.findViewById(R.id.mLayout);
        headerImage = (CMUImageView) rootView.findViewById(R.id.iv_own_header);
        nameText = (TextView) rootView.findViewById(R.id.tv_own_name);
        completeDegreeText = (TextView) rootView.findViewById(R.id.tv_own_complete_degree);
        generalIncomeText = (TextView) rootView.findViewById(R.id.tv_own_generalincome);
        increaseOrdersText = (TextView) rootView.findViewById(R.id.iv_own_increase_orders);
        additionalIncomeText = (TextView) rootView.findViewById(R.id.tv_own_additional_income);
        show_money = (TextView) rootView.findViewById(R.id.tv_show_money);
        hideIcon = (ImageView) rootView.findViewById(R.id.iv_hide_money);
        agentHeaderLayout = (RelativeLayout) rootView.findViewById(R.id.rl_own_header);
        completeDegreeLayout = rootView.findViewById(R.id.view_complete_degree);
        main_layout_titlebar = (RelativeLayout) rootView.findViewById(R.id.rl_own_titlebar);
        title_text = (TextView) rootView.findViewById(R.id.tv_own_title);
        headerLayout = (RelativeLayout) rootView.findViewById(R.id.rl_own_header);
        signIcon = (ImageView) rootView.findViewById(R.id.iv_sfsj);
        identifyIcon = (ImageView) rootView.findViewById(R.id.iv_own_identify);
        cardIcon = (ImageView) rootView.findViewById(R.id.iv_person_card_own_mainfragment); //个人名片

        /**佣金相关布局*/
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        countDownText = (TextView) rootView.findViewById(R.id.tv_count_down);
        officerText = (TextView) rootView.findViewById(R.id.tv_publicity_officer);
        countDownLayout = (LinearLayout) rootView.findViewById(R.id.ll_count_down);

        countText = (TextView) rootView.findViewById(R.id.tv_own_count);

        //续保管理
        renewalLayout = (RelativeLayout) rootView.findViewById(R.id.rl_own_renewal);
        teamManageLayout = (LinearLayout) rootView.findViewById(R.id.ll_own_teammanage);
        //我的学习
        studyLayout = (LinearLayout) rootView.findViewById(R.id.ll_my_study);

        approveImage = (ImageView) rootView.findViewById(R.id.own_approve_img);
        approveLayout = (LinearLayout) rootView.findViewById(R.id.own_approve_img_desc_layout);

        approveMsgLayout = (LinearLayout) rootView.findViewById(R.id.own_approve_msg_layout);
        approveMsgText = (TextView) rootView.findViewById(R.id.own_approve_msg);
        approveText = (TextView) rootView.findViewById(R.id.approve_status_third);
        approveSubTitle = (TextView) rootView.findViewById(R.id.approve_status_second);
        serviceChargeBtn = (RelativeLayout) rootView.findViewById(R.id.rl_own_service_charge);
        generalIncomeLayout = (LinearLayout) rootView.findViewById(R.id.ll_own_general_income);

        //点击事件
        rootView.findViewById(R.id.iv_to_cash).setOnClickListener(this);
        rootView.findViewById(R.id.btn_hide_money).setOnClickListener(this);
        rootView.findViewById(R.id.ll_own_general_income).setOnClickListener(this);
        rootView.findViewById(R.id.rl_own_orders_details).setOnClickListener(this);
        rootView.findViewById(R.id.rl_own_service_charge).setOnClickListener(this);
        rootView.findViewById(R.id.ll_own_additional).setOnClickListener(this);
        rootView.findViewById(R.id.own_complete_degree_layout).setOnClickListener(this);
        rootView.findViewById(R.id.ll_own_my_share).setOnClickListener(this);
        rootView.findViewById(R.id.ll_own_collection).setOnClickListener(this);
        rootView.findViewById(R.id.ll_own_my_prayfor).setOnClickListener(this);
        rootView.findViewById(R.id.ll_own_taskmanage).setOnClickListener(this);

        rootView.findViewById(R.id.ll_own_inviteuser).setOnClickListener(this);
        rootView.findViewById(R.id.ll_own_signcon).setOnClickListener(this);
        rootView.findViewById(R.id.ll_own_invitation_sign).setOnClickListener(this);
        rootView.findViewById(R.id.ll_own_car).setOnClickListener(this);
        rootView.findViewById(R.id.ll_own_puhui).setOnClickListener(this);
        rootView.findViewById(R.id.ll_own_proxy_claim).setOnClickListener(this); //代办服务
        rootView.findViewById(R.id.ll_own_policy_services).setOnClickListener(this);


        //滚动事件
        scrollView.setScrollViewListener(this);

        headerImage.setOnClickListener(this);
        signIcon.setOnClickListener(this);
        identifyIcon.setOnClickListener(this);
        cardIcon.setOnClickListener(this);
        countDownText.setOnClickListener(this);
        officerText.setOnClickListener(this);
        renewalLayout.setOnClickListener(this); //续保管理
        teamManageLayout.setOnClickListener(this); //团队管理
        studyLayout.setOnClickListener(this);//我的学习

        // Without a cached user the method stops here. The header-height listener, service grid,
        // income tabs and red envelope below are then never set up.
        userInfo = CMUApplication.getInstance().getUserInfo();
        if (userInfo == null) {
            return;
        }
        updateAgentHeader();
        // Calendar months start at 0, hence the +1. The third month gives the year digits followed
        // by "3", not "03".
        queryTime = "" + Calendar.getInstance().get(Calendar.YEAR) + (Calendar.getInstance().get(Calendar.MONTH) + 1);

        ViewTreeObserver viewTreeObserver = headerLayout.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call, so maxScrollY is measured once,
                // after the header has a real height.
                headerLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                maxScrollY = headerLayout.getMeasuredHeight();
            }
        });

        gridView = (GridView) rootView.findViewById(R.id.service_grid_view);
        initServiceGrid();

        chargeTab = (UnderlineTextView) rootView.findViewById(R.id.tv_own_service_charge);
        // The promotion-fee tab starts bold, matching the default commissionMode of false.
        chargeTab.getPaint().setFakeBoldText(true);
        arrowIcon = (ImageView) rootView.findViewById(R.id.arrow_sum);

        commissionTab = (UnderlineTextView) rootView.findViewById(R.id.tv_own_service_commission);
        titleTextSize = commissionTab.getTextSize();
        tips = rootView.findViewById(R.id.btn_tips);
        dividerView = rootView.findViewById(R.id.mDivider);

        // initAgentState uses the tabs, tips button and divider found just above, so it has to run
        // after them.
        initAgentState();
        loadRedEnvelope(rootView);
        prayviewLayout = (LinearLayout) rootView.findViewById(R.id.ll_own_my_prayfor);
        invitationSignLayout = (LinearLayout) rootView.findViewById(R.id.ll_own_invitation_sign);
    }

    /**
     * Fetches a promotional entry. It is shown only when result is "000000", iconUrl and iconTitle
     * are both non-empty, and it has not been shown before. A missing data object throws inside
     * the try, which swallows it and leaves the entry hidden.
     */
    private void loadRedEnvelope(final View rootView) {
        ApiClient.getInstance().getService().get(ApiUrls.redEnvelopeUrl, new BaseApiCallback() {
            private View redEnvelopeView;

            private void openRedEnvelope(final JSONObject data, final View v) {
                // Opens the forwardUrl from the response that bound the entry.
                DetailsNavigator.openWebPage(attachedContext, data.optString("forwardUrl"));
            }

            @Override
            public void onSuccess(Call<String> call, Response<String> response, String info) {
                try {
                    if (StringUtils2.isEmpty(info)) {
                        return;
                    }
                    JSONObject json = new JSONObject(info);
                    if (!"000000".equals(json.optString("result"))) {
                        return;
                    }
                    final JSONObject data = json.optJSONObject("data");
                    String iconUrl = data.optString("iconUrl");
                    String iconTitle = data.optString("iconTitle");
                    // Once the entry is bound the flag short-circuits, so later resumes and
                    // refreshes do not rebind a different icon.
                    if (redEnvelopeShown || StringUtils2.isEmpty(iconUrl) || StringUtils2.isEmpty(iconTitle)) {
                        return;
                    }
                    redEnvelopeView = rootView.findViewById(R.id.ll_own_red_envelop);
                    redEnvelopeView.setVisibility(View.VISIBLE);
                    ImageView target = (ImageView) rootView.findViewById(R.id.iv_own_red_envelop);
                    ((TextView) rootView.findViewById(R.id.tv_own_red_envelop)).setText(iconTitle);
                    ImageLoader.display(hostActivity, iconUrl, target);
                    redEnvelopeView.setOnClickListener(v -> openRedEnvelope(data, v));
                    redEnvelopeShown = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Maps the profile's lordType to the approval badge. An empty status hides both the message
     * and the badge. Otherwise the description line shows only when it is non-empty, whatever the
     * status. Codes A, C, E and Z set the same text and differ in image and opacity: A and Z dim
     * the main text to 0.45, and Z also dims the subtitle. B shows the failure image and full
     * opacity. Unknown codes hide the badge.
     */
    public void updateApproveStatus(String approveStatus, String description) {
        if (StringUtils2.isEmpty(approveStatus)) {
            approveMsgLayout.setVisibility(View.GONE);
            setApproveVisibility(false);
            return;
        }
        if (!StringUtils2.isEmpty(description)) {
            approveMsgLayout.setVisibility(View.VISIBLE);
            approveMsgText.setText(description);
        } else {
            approveMsgLayout.setVisibility(View.GONE);
        }
        switch (approveStatus) {
            case "A":
                approveImage.setImageResource(R.mipmap.own_approve_wait);
                approveText.setText("  审核通过");
                approveText.setAlpha(0.45f);
                approveSubTitle.setAlpha(1.0f);
                setApproveVisibility(true);
                break;
            case "B":
                approveImage.setImageResource(R.mipmap.own_approve_fail);
                approveText.setText("审核不通过");
                approveText.setAlpha(1.0f);
                approveSubTitle.setAlpha(1.0f);
                setApproveVisibility(true);
                break;
            case "C":
                approveImage.setImageResource(R.mipmap.own_approve_succ);
                approveText.setText("  审核通过");
                approveText.setAlpha(1.0f);
                approveSubTitle.setAlpha(1.0f);
                setApproveVisibility(true);
                break;
            case "E":
                approveImage.setImageResource(R.mipmap.own_approve_succ);
                approveText.setText("  审核通过");
                approveText.setAlpha(1.0f);
                approveSubTitle.setAlpha(1.0f);
                setApproveVisibility(true);
                break;
            case "Z":
                approveImage.setImageResource(R.mipmap.own_approve_commit);
                approveSubTitle.setAlpha(0.45f);
                approveText.setAlpha(0.45f);
                approveText.setText("  审核通过");
                setApproveVisibility(true);
                break;
            default:
                setApproveVisibility(false);
                break;
        }
    }

    /**
     * Toggles the badge image and its text block together, so one never shows without the other.
     */
    private void setApproveVisibility(boolean visible) {
        approveImage.setVisibility(visible ? View.VISIBLE : View.GONE);
        approveLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /*修改本月新增订单数*/
    private void updateOrderCountDisplay(boolean isHide) {
        if (commissionMode) {        //本月新增 佣金 订单数量
            if ("0".equalsIgnoreCase(newOrderCountCommission)) {
                increaseOrdersText.setText("本月无新增");
            } else {
                if (isHide) {
                    increaseOrdersText.setText("本月新增*单");
                } else {
                    increaseOrdersText.setText("本月新增" + newOrderCountCommission + "单");
                }
            }
        } else {
            if ("0".equalsIgnoreCase(newOrderCountNormal)) {
                increaseOrdersText.setText("本月无新增");
            } else {
                if (isHide) {
                    increaseOrdersText.setText("本月新增*单");
                } else {
                    increaseOrdersText.setText("本月新增" + newOrderCountNormal + "单");
                }
            }
        }
    }

    //设置头部透明
    public void setHeaderAlpha(float f) {
        // Ignores negative values and clamps values above 1, so callers can pass raw scroll
        // ratios. NaN also fails the >= 0 test and is dropped.
        if (f >= 0) {
            if (f > 1) {
                f = 1f;
            }
            main_layout_titlebar.setAlpha(f);
            title_text.setAlpha(f);
        }
    }

    public void initAgentState() {
        // Agent mode is read from the cached user bean each time this runs. loadUserInfo keeps
        // that bean's agent flag current.
        agentMode = CMUApplication.getInstance().getUserInfo().isAgentFlag(); //取本地模式，经纪人OR游客
        //注册点击事件
        commissionTab.setOnClickListener(tabClickListener);
        chargeTab.setOnClickListener(tabClickListener);

        Logger2.logDebug("当前用户是经纪人：" + agentMode);
        /**如果是经纪人模式，则展示佣金相关入口，然后再更新数据**/
        if (agentMode) {
            // In agent mode the tips button opens the cost-description dialog.
            tips.setOnClickListener(this::onCostDescClick);
            // Underlines the fee tab only when the commission tab is not already underlined, so
            // running this again after a tab switch keeps the user's choice.
            if (!commissionTab.isUnderlined()) {
                chargeTab.setUnderline(true);
            }
            commissionTab.setVisibility(View.VISIBLE);
            tips.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
            // These three loads run each time agent state is initialised, including from
            // loadUserInfo when a contract identity arrives. An agent can therefore fetch them
            // more than once per visit.
            loadCommissionOverview();
            loadCommissionOrderCount(); //请求佣金订单数
            loadPromotionFee();
        }

    }

    int lastClickedId = -1;
    /**
     * Tab click handler. A repeated tap on the tab chosen last is ignored. lastClickedId starts at
     * -1, so the first tap always goes through, even on the tab already styled as selected.
     */
    View.OnClickListener tabClickListener = (v) -> {
        if (v.getId() == lastClickedId) {
            return;
        }

        lastClickedId = v.getId();
        // Only the commission tab's id turns commission mode on; any other view using this
        // listener means the promotion-fee tab.
        commissionMode = (v.getId() == R.id.tv_own_service_commission);  //点击的是佣金

        if (commissionMode) {
            styleTab(commissionTab, true);
            styleTab(chargeTab, false);
            // Commission amounts go through formatAmount. The promotion-fee sums below are shown
            // exactly as stored from the server.
            generalIncomeText.setText(StringUtils2.formatAmount(totalIncome));       //佣金总收入
            additionalIncomeText.setText(StringUtils2.formatAmount(monthIncome));    //佣金的本月收入
        } else {
            styleTab(commissionTab, false);
            styleTab(chargeTab, true);
            generalIncomeText.setText(totalSum);
            additionalIncomeText.setText(monthTotalSum);     //推广费的本月收入
        }

        // When hidden, asterisks overwrite all three money views after the unmasked values were
        // written above.
        String showMoney = getDisplayMoney();
        if (!moneyHidden) {
            show_money.setText(showMoney);
        } else {
            generalIncomeText.setText("***");
            show_money.setText("******");
            additionalIncomeText.setText("***");
        }

        updateOrderCountDisplay(moneyHidden);//更新本月新增订单数
    };

    /**
     * Picks the withdrawable figure. Agents on the commission tab see formatted effectiveIncome.
     * Agents on the fee tab see notLifeIncome in Java's default double text, so 1234.5 shows as
     * "1234.5" with no fixed decimals. Non-agents see withdrawAmount unchanged.
     */
    private String getDisplayMoney() {
        String displayMoney;
        if (agentMode) {
            if (commissionMode) {
                displayMoney = StringUtils2.formatAmount(effectiveIncome);
            } else {
                displayMoney = "" + notLifeIncome; //非寿险推广费
            }
        } else {
            displayMoney = withdrawAmount;
        }
        return displayMoney;
    }

    /*选项卡-文本样式处理*/
    private void styleTab(UnderlineTextView tab, boolean selected) {
        tab.getPaint().setFakeBoldText(selected);
        tab.setUnderline(selected);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, selected ? (titleTextSize + 4) : titleTextSize);
    }

    @Override
    public void onClick(View paramView) {
        // One handler for the rows and icons registered in initView. Most branches report the
        // click and then navigate. Ids without a case do nothing.
        switch (paramView.getId()) {
            //跳到资料完整度页面
            case R.id.own_complete_degree_layout:
            case R.id.iv_own_header:
                TalkingDataReporter.collect(StringUtils2.getResString(R.string.event_id_open_module), "501", "资料完整度");
                TalkingDataReporter.trackPageEventAction("P0005", "管理", "C0005_03", "我的-账号管理", "CLICK", "打开账号管理模块");
                // Sends the id-card flag from the last profile response as "1" or "0".
                Router2.getInstance().build("/account/personal_info").withString("key_show_idcard", idCardVisible ? "1" : "0").navigate(hostActivity);
                break;

            case R.id.iv_sfsj:
                RouteManager.checkSignStatus(attachedContext, false);
                TalkingDataReporter.trackPageEventAction("P0005", "我的", "C0005_38", "我的-去升级", "CLICK", "打开模块");
                break;

            /**隐藏金额或显示金额*/
            case R.id.btn_hide_money:
                // Toggles masking. Showing removes the stored id. Hiding stores the current user's
                // id, which initListeners checks next time, so the choice survives only for that
                // user.
                if (moneyHidden) {
                    TalkingDataReporter.collectWithTitle(StringUtils2.getResString(R.string.event_id_no_resource_sub_node_action), "502", "隐藏金额", "显示");
                    TalkingDataReporter.trackPageEventRemark("P0005", "管理", "C0005_05", "我的-隐藏金额", "", "", "打开");
                    moneyHidden = false;
                    hideIcon.setImageResource(R.mipmap.own_eye_show);
                    refreshMoneyDisplay(moneyHidden);
                    LocalStoreUtils.instance.remove("BaseMapId", HIDE_MONEY);
                } else {
                    TalkingDataReporter.collectWithTitle(StringUtils2.getResString(R.string.event_id_no_resource_sub_node_action), "502", "隐藏金额", "隐藏");
                    TalkingDataReporter.trackPageEventRemark("P0005", "管理", "C0005_05", "我的-隐藏金额", "", "", "隐藏");
                    moneyHidden = true;
                    hideIcon.setImageResource(R.mipmap.own_eye_hide);
                    refreshMoneyDisplay(moneyHidden);
                    LocalStoreUtils.instance.save("BaseMapId", HIDE_MONEY, CMUApplication.getInstance().getUserInfo().getUserId());
                }
                break;

            /**去提现*/
            case R.id.iv_to_cash:
                if (agentMode && commissionMode) {
                    TalkingDataReporter.collectWithTitle(StringUtils2.getResString(R.string.event_id_open_module), "504", "去提现", "");
                    TalkingDataReporter.trackPageEventRemark("P0005", "管理", "C0005_06", "我的-去提现", "CLICK", "打开提现模块", "我的佣金");
                } else {
                    TalkingDataReporter.collectWithTitle(StringUtils2.getResString(R.string.event_id_open_module), "504", "去提现", "");
                    TalkingDataReporter.trackPageEventRemark("P0005", "管理", "C0005_06", "我的-去提现", "CLICK", "打开提现模块", "我的推广费");
                }
                // Withdrawal needs the profile. If it has not loaded yet, this tap only starts
                // loadUserInfo, and the user has to tap again after it arrives.
                if (infoJson == null) {
                    loadUserInfo();
                } else {
                    checkWithdrawCondition();
                }
                break;

            /**总收入*/
            case R.id.ll_own_general_income:
                // Agents on the commission tab open the commission-detail web page. Everyone else
                // opens the income history with both promotion-fee sums.
                if (agentMode && commissionMode) {
                    DetailsBean detailsBean = new DetailsBean();
                    detailsBean.setUrl(ApiUrls.commissionDetailUrl);
                    detailsBean.setDetailsType("50");
                    Router2.getInstance().build("/web/details").withObject("detailsBean", detailsBean).navigate(hostActivity);
                } else {
                    Router2.getInstance().build("/money/history_income").withString("totalsum", totalSum).withString("monthTotalSum", monthTotalSum).navigate(hostActivity);
                    TalkingDataReporter.collectWithTitle(StringUtils2.getResString(R.string.event_id_open_module), "505", "历史收入", "");
                    TalkingDataReporter.trackPageEventAction("P0005", "管理", "C0005_07", "我的-收入", "CLICK", "打开历史收入模块");
                }
                break;

            /**佣金或推广费*/
            case R.id.rl_own_service_charge:
            /**本月收入*/
            case R.id.ll_own_additional:
                // Both the fee block and the month-income row land here. In commission mode the
                // user id is appended as a query parameter; if reading it throws, an empty userId
                // is sent so the page still opens.
                if (agentMode && commissionMode) {
                    TalkingDataReporter.trackPageEvent("P0005", "管理", "C0005_22", "我的-我的佣金", "CLICK");
                    DetailsBean detailsBean = new DetailsBean();
                    try {
                        detailsBean.setUrl(ApiUrls.myCommissionUrl + "?userId=" + CMUApplication.getInstance().getUserInfo().getUserId());
                    } catch (Exception e) {
                        e.printStackTrace();
                        detailsBean.setUrl(ApiUrls.myCommissionUrl + "?userId=");
                    }
                    detailsBean.setDetailsType("50");
                    Router2.getInstance().build("/web/details").withObject("detailsBean", detailsBean).navigate(hostActivity);
                }
                //推广费
                else {
                    TalkingDataReporter.collectWithTitle(StringUtils2.getResString(R.string.event_id_open_module), "507", "我的服务费", "");
                    TalkingDataReporter.trackPageEventAction("P0005", "管理", "C0005_04", "我的-我的推广费", "CLICK", "打开我的推广费模块");
                    // Passes the stored promotion-fee sums, the withdrawable amount and the tab
                    // flag to the fee screen as extras.
                    Router2.getInstance().build("/own/service").withBoolean("key_commission", commissionMode)
                            .withString("key_monthTotalSum", monthTotalSum).withString("key_withdraw", withdrawAmount)
                            .withString("key_uneffect", uneffectSum).withString("key_invalid", invalidSum).navigate(hostActivity);
                }
                break;

            /**我的收藏*/
            case R.id.ll_own_collection:
                TalkingDataReporter.collectWithTitle(StringUtils2.getResString(R.string.event_id_open_module), "513", "我的收藏", "");
                Router2.getInstance().build("/own/collection").navigate(hostActivity);
                break;

            /**我分享的产品*/
            case R.id.ll_own_my_share: {
                TalkingDataReporter.collectWithTitle(StringUtils2.getResString(R.string.event_id_open_module), "511", "我分享的产品", "");
                DetailsBean detailsBean = new DetailsBean();
                detailsBean.setId("DETAILS_SHARED_PRODUCT");
                detailsBean.setInfoId("DETAILS_SHARED_PRODUCT");
                detailsBean.setTitleName("我分享的产品");
                detailsBean.setDetailsType("96");
                Router2.getInstance().build("/web/details").withObject("detailsBean", detailsBean).navigate(hostActivity);
                break;
            }

            // Team building, invite-customer and team management below open fixed web addresses
            // from ApiUrls through DetailsNavigator.
            case R.id.ll_own_my_prayfor:
                DetailsNavigator.openUrl(attachedContext, ApiUrls.teamBuildUrl);
                TalkingDataReporter.collect(getString(R.string.event_id_open_module), "534", "组建团队");
                TalkingDataReporter.trackPageEventAction("P0005", "管理", "C0005_11", "我的-组建团队", "CLICK", "打开组建团队模块");
                break;

            /**邀请客户*/
            case R.id.ll_own_inviteuser:
                DetailsNavigator.openUrl(attachedContext, ApiUrls.inviteCustomerUrl);
                TalkingDataReporter.collect(getString(R.string.event_id_open_module), "535", "邀请客户");
                TalkingDataReporter.trackPageEventAction("P0005", "管理", "C0005_12", "我的-邀请客户", "CLICK", "打开邀请客户模块");
                break;

            /**我的订单*/
            case R.id.rl_own_orders_details:
                TalkingDataReporter.collectWithTitle(StringUtils2.getResString(R.string.event_id_open_module), "506", "累计订单", "");
                TalkingDataReporter.trackPageEventRemark("P0005", "管理", "C0005_08", "我的-我的订单", "CLICK", "打开我的订单模块", commissionMode ? "我的佣金" : "我的推广费");
                // The action tells the order screen which tab the user came from: "1" for
                // commission, "0" for promotion fee. The stored total count goes along with it.
                Router2.getInstance().build("/order/my").withString("allCount", allOrderCount).withAction(commissionMode ? "1" : "0").navigate(hostActivity);
                break;

            /**我的团队*/
            case R.id.ll_own_teammanage:
                TalkingDataReporter.trackPageEventAction("P0005", "管理", "C0005_10", "我的-团队管理", "CLICK", "打开团队管理模块");
                DetailsNavigator.openUrl(attachedContext, ApiUrls.teamManageUrl);
                TalkingDataReporter.collect(StringUtils2.getResString(R.string.event_id_open_module), "533", "团队管理");
                break;

            case R.id.tv_count_down: {
                // Builds the rights-day page from the image base address plus a path, and
                // navigates with the attached context rather than the host activity.
                DetailsBean detailsBean1 = new DetailsBean("50", "权益日", "DETAILS_OTHERS", "DETAILS_OTHERS");
                detailsBean1.setUrl(ServerConfig.imageBaseUrl + ApiUrls.rightsDayUrl);
                Router2.getInstance().build("/web/details").withObject("detailsBean", detailsBean1).navigate(attachedContext);
                break;
            }

            case R.id.tv_publicity_officer:
                TalkingDataReporter.trackPageEventAction("P0005", "管理", "C0005_37", "我的-宣传官权益", "CLICK", "打开签约宣传官模块");
                RouteManager.checkFaceRecognition(getActivity(), true);
                break;

            case R.id.iv_own_identify:
                TalkingDataReporter.collect(StringUtils2.getResString(R.string.event_id_open_module), "510", "我的权益");
                /**经纪人**/
                if (CMUApplication.getInstance().getUserInfo().isAgentFlag()) {
                    TalkingDataReporter.trackPageEventRemark("P0005", "管理", "C0005_01", "我的-我的权益", "CLICK", "打开我的权益模块", "签约经纪人");
                    DetailsBean detailsBean = new DetailsBean("108", "", "DETAILS_MYRIGHTS", "DETAILS_MYRIGHTS");
                    Router2.getInstance().build("/web/details").withObject("detailsBean", detailsBean).navigate(hostActivity);
                } else {
                    if ("0".equals(CMUApplication.getInstance().getUserInfo().getContractIdentity())) {
                        TalkingDataReporter.trackPageEventRemark("P0005", "管理", "C0005_01", "我的-我的权益", "CLICK", "打开我的权益模块", "注册会员");
                        DetailsBean detailsBean = new DetailsBean("108", "", "DETAILS_MYRIGHTS", "DETAILS_MYRIGHTS");
                        Router2.getInstance().build("/web/details").withObject("detailsBean", detailsBean).navigate(hostActivity);
                    } else if ("1".equals(CMUApplication.getInstance().getUserInfo().getContractIdentity())) {
                        TalkingDataReporter.trackPageEventRemark("P0005", "管理", "C0005_13", "我的-签约宣传官", "CLICK", "打开签约宣传官模块", "签约宣传官");
                        RouteManager.checkFaceRecognition(getActivity(), false);
                    }
                }
                break;

            case R.id.ll_own_car:
                // The car-loan page address is the API base plus a fixed path.
                DetailsNavigator.openUrl(attachedContext, ServerConfig.apiBaseUrl + "/image/cmu-core-app/stg1/module/car-loan.html#/home");
                TalkingDataReporter.trackPageEventAction("P0005", "管理", "C0005_21", "我的-车主贷", "CLICK", "打开车主贷模块");
                break;

            case R.id.ll_own_signcon:
                // Contract identity "1" goes straight to face recognition. Otherwise, when the
                // static authorized flag is set and the stored switch is "1", which is also the
                // default when nothing is stored, the identity dialog opens and the method
                // returns. Both of that dialog's buttons store "0", so this branch only fires
                // until one of them is pressed.
                if ("1".equals(userInfo.getContractIdentity())) {
                    TalkingDataReporter.trackPageEventAction("P0005", "管理", "C0005_37", "我的-宣传官权益", "CLICK", "打开签约宣传官模块");
                    RouteManager.checkFaceRecognition(getActivity(), true);
                } else {
                    if (authorized) {
                        String switchStatus = LocalStoreUtils.instance.getString("BaseMapId", "switch", "1");
                        if ("1".equals(switchStatus)) {
                            showIdentityDialog();
                            return;
                        }
                        TalkingDataReporter.trackPageEventAction("P0005", "管理", "C0005_37", "我的-宣传官权益", "CLICK", "打开签约宣传官模块");
                        RouteManager.checkFaceRecognition(getActivity(), true);

                    } else {
                        TalkingDataReporter.trackPageEventAction("P0005", "管理", "C0005_37", "我的-宣传官权益", "CLICK", "打开签约宣传官模块");
                        RouteManager.checkFaceRecognition(getActivity(), true);
                    }

                }
                break;
            case R.id.ll_own_puhui:
                RouteManager.openStudentsLoanProgress(attachedContext);
                TalkingDataReporter.trackPageEventAction("P0005", "管理", "C0005_23", "我的-恒信普惠", "CLICK", "打开恒信普惠模块");
                break;
            //我的学习
            case R.id.ll_my_study:
                TalkingDataReporter.trackPageEventAction("P0005", "我的", "C0005_40", "我的-我的学习", "CLICK", "打开模块");
                Router2.getInstance().build("/learning/document").navigate(hostActivity);
                break;
            case R.id.iv_person_card_own_mainfragment:
                TalkingDataReporter.collectWithTitle("个人名片", "539", "个人名片", "");
                TalkingDataReporter.trackPageEventAction("P0005", "管理", "C0005_02", "我的-个人名片", "CLICK", "打开个人名片模块");
                // The business-card page gets the current user id as a query parameter after its
                // hash route.
                DetailsNavigator.openUrl(attachedContext, ServerConfig.apiBaseUrl + "/image/cmu-core-app/stg2/module/business-card.html?/#/home?userId=" + CMUApplication.getInstance().getUserInfo().getUserId());
                break;
            case R.id.ll_own_invitation_sign: {
                TalkingDataReporter.collect(StringUtils2.getResString(R.string.event_id_open_module), "", "邀请签约");
                TalkingDataReporter.trackPageEventAction("P0005", "我的", "C0005_33", "我的-邀请签约", "CLICK", "打开邀请签约模块");
                DetailsBean detailsBean2 = new DetailsBean("50", "邀请签约", "DETAILS_OTHERS", "DETAILS_OTHERS");
                // Appends the URL-encoded username to the invitation address. If encoding throws,
                // the raw name is appended instead.
                StringBuffer sb = new StringBuffer(ApiUrls.invitationSignUrl);
                String userName = userInfo.getUsername();

                try {
                    userName = URLEncoder.encode(userName, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                sb.append(userName);
                detailsBean2.setUrl(sb.toString());
                Router2.getInstance().build("/web/details").withObject("detailsBean", detailsBean2).navigate(attachedContext);
                break;
            }
            case R.id.rl_own_renewal://续保管理
                // The row stays disabled until the renewal request's onFinish re-enables it, so
                // repeated taps cannot stack requests.
                paramView.setEnabled(false);
                TalkingDataReporter.collectWithTitle(StringUtils2.getResString(R.string.event_id_open_module), "529", "我的-续保管理", "");
                TalkingDataReporter.trackPageEventAction("P0005", "管理", "C0005_14", "我的-续保管理", "CLICK", "打开续保模块");
                //获取续保信息
                requestInsuranceRenew();
                break;

            case R.id.ll_own_proxy_claim://代办服务
                DetailsNavigator.openUrl(attachedContext, ApiUrls.proxyClaimUrl);
                TalkingDataReporter.trackPageEventAction("P0005", "管理", "C0005_24", "我的-代办服务", "CLICK", "打开模块");
                break;
            case R.id.ll_own_policy_services:
                TalkingDataReporter.trackPageEventAction("P0005", "我的", "C0005_36", "我的-保单服务", "CLICK", "打开模块");
                // Policy services open the renewal route directly, unlike the renewal row, which
                // first checks a remote switch.
                Router2.getInstance().build("/insurance/renew").navigate(hostActivity);
                break;
            case R.id.ll_own_taskmanage:
                TalkingDataReporter.trackPageEventAction("P0005", "管理", "C0005_09", "我的-任务管理", "CLICK", "打开任务管理模块");
                NavigationRouter.navigate(getActivity(), "task_management", null);
                break;
        }

    }

    /**
     * Builds one scale animation on first use: from 1.0 to 1.1 around each view's centre, 800 ms
     * per pass, repeated 5 more times with REVERSE. That makes 6 passes, 4.8 s in all, ending back
     * at normal size. The same instance runs on both badge icons, and the card icon is skipped
     * when null.
     */
    private void startPulseAnimation() {//开启动画
        if (identifyIcon == null) {
            return;
        }
        if (animation == null) {
            animation = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(800);
            animation.setRepeatCount(5);
            animation.setRepeatMode(Animation.REVERSE);
        }

        identifyIcon.startAnimation(animation);
        if (cardIcon == null) {
            return;
        }
        cardIcon.startAnimation(animation);
    }

    private void stopAnimation() {
        animation.cancel();
    }


    /**
     * Single redraw point for the income panel, called after each money response and when masking
     * toggles. Hidden mode writes asterisks over all three amounts. Otherwise the tab decides
     * which fields feed the totals, and getDisplayMoney supplies the withdrawable figure. The
     * order count is redrawn in both cases.
     */
    public void refreshMoneyDisplay(boolean hideMoney) {
        if (hideMoney) {
            generalIncomeText.setText("***");
            show_money.setText("******");
            additionalIncomeText.setText("***");

        } else {
            if (commissionMode) {
                generalIncomeText.setText(StringUtils2.formatAmount(totalIncome));         //总收入
                additionalIncomeText.setText(StringUtils2.formatAmount(monthIncome));      //月收入
            } else {
                generalIncomeText.setText(totalSum);         //总收入
                additionalIncomeText.setText(monthTotalSum);      //月收入
            }
            String showMoney = getDisplayMoney();
            show_money.setText(showMoney);
        }
        updateOrderCountDisplay(hideMoney);
    }

    /**
     * Restyles the header, badges and team-management row from the cached user. Agents hide the
     * countdown. Contract identities "0" and "1" show it, with different progress drawables,
     * labels and colours. Any other identity leaves the previous styling in place.
     */
    public void updateAgentHeader() {
        userInfo = CMUApplication.getInstance().getUserInfo();
        //签约经纪人
        if (userInfo.isAgentFlag()) {
            countDownLayout.setVisibility(View.GONE);
            agentHeaderLayout.setBackground(getResources().getDrawable(R.mipmap.rl_own_agent_header_bg));
            completeDegreeText.setTextColor(getResources().getColor(R.color.color_F554337));
            nameText.setTextColor(getResources().getColor(R.color.color_F554337));

            identifyIcon.setBackground(getResources().getDrawable(R.mipmap.ic_own_agent));
            cardIcon.setBackground(getResources().getDrawable(R.mipmap.mypersoncard_pink));
            teamManageLayout.setVisibility(View.VISIBLE);

        } else {
            String contractIdentity = userInfo.getContractIdentity();
            if ("0".equals(contractIdentity)) { // 注册会员
                countDownLayout.setVisibility(View.VISIBLE);
                progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.shape_horizontal_gray_gradient));
                officerText.setBackgroundResource(R.drawable.shape_activities_time);
                officerText.setText("签约享特权");
                agentHeaderLayout.setBackground(getResources().getDrawable(R.mipmap.rl_own_visitor_header_bg));
                completeDegreeText.setTextColor(getResources().getColor(R.color.color_FF404352));
                nameText.setTextColor(getResources().getColor(R.color.color_FF404352));
                identifyIcon.setBackground(getResources().getDrawable(R.mipmap.ic_own_vip));
                cardIcon.setBackground(getResources().getDrawable(R.mipmap.mypersoncard_grey));
                teamManageLayout.setVisibility(View.GONE);

            } else if ("1".equals(contractIdentity)) { //签约宣传官
                countDownLayout.setVisibility(View.VISIBLE);
                progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.shape_horizontal_gradient));
                officerText.setBackgroundResource(R.drawable.shape_activities_time);
                officerText.setText("签约官权益");
                agentHeaderLayout.setBackground(getResources().getDrawable(R.mipmap.rl_own_schoolmate_header));
                completeDegreeText.setTextColor(getResources().getColor(R.color.color_F554337));
                nameText.setTextColor(getResources().getColor(R.color.color_F554337));
                identifyIcon.setBackground(getResources().getDrawable(R.mipmap.ic_own_signvip));
                cardIcon.setBackground(getResources().getDrawable(R.mipmap.mypersoncard_yellow));
                teamManageLayout.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * 佣金订单数
     */
    private void loadCommissionOrderCount() {
        // Only stores the count; it appears on the next refreshMoneyDisplay or tab switch. This
        // endpoint reports success as resultCode "200", unlike the "000000" result checked by
        // other calls, and a missing totalElements counts as 0.
        ApiClient.getInstance().getService().get(ApiUrls.commissionOrderCountUrl, new BaseApiCallback() {
            @Override
            public void onException(Throwable throwable, String message) {
                super.onException(throwable, message);
                Logger2.logInfo("GET_COMMISSION_ORDER_NUMBER_ERROR:" + message);
            }

            @Override
            public void onSuccess(Call<String> call, Response<String> response, String info) {
                try {
                    JSONObject jsonObject = new JSONObject(info);
                    if ("200".equals(jsonObject.optString("resultCode"))) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        int totalElements = data.optInt("totalElements", 0);
                        newOrderCountCommission = "" + totalElements;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Each empty field becomes "0.00" on its own. The panel is redrawn for any resultCode "200",
     * even when data is absent, in which case the previous values show.
     */
    private void loadCommissionOverview() {
        Logger2.logDebug("getCommissionOverView");
        RequestParams params = new RequestParams();
        CmuHttpClient.getWithParams(attachedContext, ApiUrls.commissionOverviewUrl, params, new JsonResponseHandler2(mainActivity.getApiListener(), false) {
            @Override
            public void onJsonSuccess(int statusCode, Header[] headers, JSONObject result) {
                super.onJsonSuccess(statusCode, headers, result);
                String resultCode = result.optString("resultCode");
                if ("200".equals(resultCode)) {
                    JSONObject data = result.optJSONObject("data");
                    if (data != null) {
                        effectiveIncome = StringUtils2.isEmpty(data.optString("effectiveIncome")) ? "0.00" : data.optString("effectiveIncome");
                        monthIncome = StringUtils2.isEmpty(data.optString("monthIncome")) ? "0.00" : data.optString("monthIncome");
                        totalIncome = StringUtils2.isEmpty(data.optString("totalIncome")) ? "0.00" : data.optString("totalIncome");
                    }
                    refreshMoneyDisplay(moneyHidden);
                }
            }


            @Override
            public void dispatchSuccess(int statusCode, Header[] headers, String response) {
                super.dispatchSuccess(statusCode, headers, response);
            }
        });
    }

    private void registerMoveReceiver() {
        IntentFilter filter = new IntentFilter();
        // The action must match the broadcast sender exactly. It is registered on attachedContext,
        // the same context onDestroy unregisters from.
        filter.addAction("move_to_buttom");
        attachedContext.registerReceiver(moveToBottomReceiver, filter);
        receiverRegistered = true;
    }

    /*获取续保信息*/
    private synchronized void requestInsuranceRenew() {
        ApiClient.getInstance().getService().get(ApiUrls.ekbSwitchUrl, new BaseApiCallback() {
            @Override
            public void onException(Throwable throwable, String message) {
                super.onException(throwable, message);
                Logger2.logInfo("GET_COMMISSION_ORDER_NUMBER_ERROR:" + message);
                ToastUtils2.showToast(OwnFragment.this.getActivity(), "网络开小差,请稍后再试");
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Re-enables the renewal row that onClick disabled before sending this request.
                if (renewalLayout != null)
                    renewalLayout.setEnabled(true);
            }

            @Override
            public void onSuccess(Call<String> call, Response<String> response, String info) {
                try {
                    JSONObject jsonObject = new JSONObject(info);
                    if ("000000".equals(jsonObject.optString("result"))) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        if ("ON".equals(data.optString("switch"))) {
                            ekbUrl = data.optString("jumpUrl");
                            LocalStoreUtils.instance.save("ekbUrl", "" + ekbUrl);
                            DetailsBean detailsBean = new DetailsBean();
                            detailsBean.setDetailsType("50");
                            detailsBean.setNeedNativeHead("Y");
                            detailsBean.setUrl(ekbUrl);
                            detailsBean.setTitleName("健康险续保");
                            if (!TextUtils.isEmpty(ekbUrl)) {
                                Router2.getInstance().build("/web/details").withObject("detailsBean", detailsBean).withFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).navigate(hostActivity);
                            } else {
                                ToastUtils2.showToast(OwnFragment.this.getActivity(), "敬请期待.");
                            }
                        } else {
                            ToastUtils2.showToast(OwnFragment.this.getActivity(), "敬请期待");
                        }
                    } else {
                        ToastUtils2.showToast(OwnFragment.this.getActivity(), "" + jsonObject.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Profile-summary request whose response goes to updateCompleteDegree. It uses mainActivity
     * for both the context and the listener, so initView must have run first.
     */
    public void requestWithParams(final RequestParams params, String url) {
        CMUBaseActivity activity = mainActivity;
        CmuHttpClient.getWithParams(activity, url, params, new JsonResponseHandler2(activity.getApiListener(), false) {

            @Override
            public void onRestfulFailure(int statusCode, Header header, String response) {
                super.onRestfulFailure(statusCode, header, response);
            }

            @Override
            public void onJsonSuccess(int statusCode, Header[] headers, JSONObject result) {
                super.onJsonSuccess(statusCode, headers, result);
                updateCompleteDegree(result);
            }
        });
    }

    /**
     * Requests withdraw info with type "1". The pull indicator is reset from onFinish,
     * dispatchSuccess and onJsonSuccess, so resetRefresh can run more than once per request. Empty
     * values default to "0.00", and the card count to "0". A missing data object keeps the old
     * values but still redraws.
     */
    private void loadWithdrawInfo(final PullToRefreshLayout layout) {
        RequestParams params = new RequestParams();
        params.addParam("type", "1");
        CmuHttpClient.getWithParams(attachedContext, ApiUrls.withdrawInfoUrl, params, new JsonResponseHandler2(mainActivity.getApiListener(), false) {
            @Override
            public void onFinish() {
                super.onFinish();
                if (layout != null) {
                    layout.resetRefresh();
                }
            }

            @Override
            public void dispatchSuccess(int statusCode, Header[] headers, String response) {
                super.dispatchSuccess(statusCode, headers, response);
                if (layout != null) {
                    layout.resetRefresh();
                }
            }

            @Override
            public void onJsonSuccess(int statusCode, Header[] headers, JSONObject result) {
                super.onJsonSuccess(statusCode, headers, result);
                if (layout != null) {
                    layout.resetRefresh();
                }

                JSONObject data = result.optJSONObject("data");
                if (data != null) {
                    withdrawAmount = StringUtils2.isEmpty(data.optString("withdraw")) ? "0.00" : data.optString("withdraw");
                    totalSum = StringUtils2.isEmpty(data.optString("totalsum")) ? "0.00" : data.optString("totalsum");
                    monthTotalSum = StringUtils2.isEmpty(data.optString("monthTotalSum")) ? "0.00" : data.optString("monthTotalSum");
                    cardCount = StringUtils2.isEmpty(data.optString("cardCount")) ? "0" : data.optString("cardCount");
                    uneffectSum = StringUtils2.isEmpty(data.optString("uneffect")) ? "0.00" : data.optString("uneffect");
                    invalidSum = StringUtils2.isEmpty(data.optString("invalid")) ? "0.00" : data.optString("invalid");
                }

                refreshMoneyDisplay(moneyHidden);
            }
        });
    }


    /**
     * @Desc 加载用户信息
     */
    public void loadUserInfo() {
        // Caches the whole response in infoJson for the withdrawal flow and shows the masked name.
        // It writes the agent flag, identity, name, avatar and nickname back into the shared user
        // bean. When a contract identity is present, the header and agent state are rebuilt, which
        // can fire the commission loaders again. The avatar then loads with a default image, and
        // the approval badge is updated.
        CmuHttpClient.getRequest(attachedContext, ApiUrls.messageUrl, new JsonResponseHandler(mainActivity.getApiListener(), false) {
            @Override
            public void onData(JSONObject json) {
                super.onData(json);
                Logger2.logDebug("GETMESSAGERequest onSuccess:" + json);
                infoJson = json;
                if (json != null) {
                    userName = json.optString("userName");
                    idCardVisible = infoJson.optBoolean("allowChangeIDCard");
                    if (StringUtils2.isNotEmpty(userName)) {
                        // Only non-empty names go through maskName; an empty name is set as it is.
                        nameText.setText(StringUtils2.maskName(userName));
                    } else {
                        nameText.setText(userName);
                    }

                    UserInfoBean userInfo = CMUApplication.getInstance().getUserInfo();
                    // optBoolean yields false when agentFlag is absent, so such a response marks
                    // the cached user as a non-agent.
                    userInfo.setAgentFlag(infoJson.optBoolean("agentFlag"));
                    String contractIdentity = infoJson.optString("contractIdentity");
                    // With an empty identity the header and agent state are not rebuilt here. The
                    // agent flag written above then takes effect at the next updateAgentHeader or
                    // initAgentState call.
                    if (!StringUtils2.isEmpty(contractIdentity)) {
                        userInfo.setContractIdentity(contractIdentity);
                        updateAgentHeader();
                        initAgentState();
                    }
                    userInfo.setUsername(userName);
                    userInfo.setHeadImg(infoJson.optString("faviconUrl"));
                    userInfo.setNickname(infoJson.optString("nickname"));
                    CMUApplication.getInstance().setUserInfo(userInfo);

                    avatarUrl = infoJson.optString("faviconUrl");
                    headerImage.loadImage(avatarUrl, true, -1, R.mipmap.default_header);

                    String approveStatus = infoJson.optString("lordType");
                    String description = infoJson.optString("raisfailPrompt");
                    updateApproveStatus(approveStatus, description);
                }

            }

            @Override
            public void onFailure(Throwable t, String errorMsg) {
                super.onFailure(t, errorMsg);
                Logger2.logDebug("GETMESSAGERequest onFailure:" + errorMsg);
            }
        });
    }


    /**
     * Sends queryTime to get this month's order count; an empty or missing value becomes "0". It
     * always chains loadWithdrawInfo and hands it the refresh layout, so that call is the one that
     * resets the pull indicator.
     */
    private void loadMonthlyOrders(PullToRefreshLayout refreshLayout) {
        RequestParams params = new RequestParams();
        params.addParam("queryTime", queryTime);                            //查询时间
        CmuHttpClient.postRaw(attachedContext, ApiUrls.ownUrl, params, new JsonResponseHandler(mainActivity.getApiListener(), false) {

            @Override
            public void onData(JSONObject json) {
                super.onData(json);
                Logger2.logDebug("OWNRequest onSuccess:" + json);
                JSONObject object = json.optJSONObject("data");
                if (object != null) {
                    newOrderCountNormal = StringUtils2.isEmpty(object.optString("monthlyTotalOrder")) ? "0" : object.optString("monthlyTotalOrder");
                } else {
                    newOrderCountNormal = "0";
                }
                updateOrderCountDisplay(moneyHidden);//更新本月新增订单数
            }

            @Override
            public void onFailure(Throwable t, String errorMsg) {
                super.onFailure(t, errorMsg);
                Logger2.logDebug("OWNRequest onFailure:" + errorMsg);
            }
        });

        loadWithdrawInfo(refreshLayout);
    }

    /*获取总单数*/
    private void loadAllOrderCount() {
        // A positive count shows the badge and is saved for the order screen. Zero or less hides
        // the badge and leaves allOrderCount at its previous value.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("type", "all");
        ApiClient.getInstance().getService().get(ApiUrls.allOrderCountUrl, map, new BaseApiCallback(getActivity()) {
            @Override
            public void onSuccess(Call<String> call, Response<String> response, String info) {
                try {
                    int allCount = new JSONObject(info).optJSONObject("data").optInt("allCount");
                    if (allCount > 0) {
                        countText.setVisibility(View.VISIBLE);
                        countText.setText("" + allCount);
                        allOrderCount = String.valueOf(allCount);
                    } else {
                        if (countText.getVisibility() == View.VISIBLE) {
                            countText.setVisibility(View.GONE);
                        }
                    }

                } catch (JSONException e) {
                    Logger2.logInfo(e.toString());
                }

            }
        });
    }

    public void loadMobileStatus() {
        androidx.collection.ArrayMap<String, String> params = new androidx.collection.ArrayMap<>();
        // Sends the cached user's mobile number. Only a "000000" result updates the flag: status
        // "1" sets authorized and anything else clears it. A missing data object throws into the
        // catch and leaves the flag unchanged.
        params.put("mobileNo", CMUApplication.getInstance().getUserInfo().getMobileNo());
        ApiClient.getInstance().getService().jsonPost(ApiUrls.mobileStatusUrl, params, new BaseApiCallback() {
            @Override
            public void onException(Throwable throwable, String message) {
                super.onException(throwable, message);
            }

            @Override
            public void onError(String code, String msg, String rawResp) {
                super.onError(code, msg, rawResp);

            }

            @Override
            public void onSuccess(Call<String> call, Response<String> response, String info) {
                try {
                    JSONObject jsonObject = new JSONObject(info);
                    if ("000000".equals(jsonObject.optString("result"))) {
                        String status = jsonObject.optJSONObject("data").optString("status");
                        if (TextUtils.equals("1", status)) {
                            setAuthorized(true);
                        } else {
                            setAuthorized(false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Shows the team-building row only when data equals "1". Every other outcome hides it,
     * including exceptions, error responses, a missing data key and parse errors.
     */
    private void loadWhitelist() {
        androidx.collection.ArrayMap<String, String> params = new androidx.collection.ArrayMap<>();
        ApiClient.getInstance().getService().get(ApiUrls.whitelistUrl, params, new BaseApiCallback() {
            @Override
            public void onException(Throwable throwable, String message) {
                super.onException(throwable, message);
                hidePrayforLayout();
            }

            @Override
            public void onError(String code, String msg, String rawResp) {
                super.onError(code, msg, rawResp);
                hidePrayforLayout();
            }

            @Override
            public void onSuccess(Call<String> call, Response<String> response, String info) {
                try {
                    JSONObject jsonObject = new JSONObject(info);
                    if (jsonObject.has("data")) {

                        // optString turns a number into text, so a data value of 1 and one of "1"
                        // both match.
                        if (TextUtils.equals("1", jsonObject.optString("data"))) {
                            showPrayforLayout();
                        } else {
                            hidePrayforLayout();
                        }

                        Logger2.logDebug("白名单：" + info);
                    } else {
                        hidePrayforLayout();
                    }

                } catch (JSONException e) {
                    Logger2.logException(e);
                    hidePrayforLayout();

                }

            }

        });

    }

    /**
     * @Desc 加载邀请签约入口是否显示
     */
    private void loadInvitationSignVisibility() {
        // Sends the cached user id. A "000000" result shows the invitation row; any other result,
        // a parse error or an exception hides it. onError leaves the row as it was.
        androidx.collection.ArrayMap<String, String> params = new androidx.collection.ArrayMap<>();
        params.put("userId", CMUApplication.getInstance().getUserInfo().getUserId());
        ApiClient.getInstance().getService().jsonPost(ApiUrls.userStatusUrl, params, new BaseApiCallback(getActivity()) {
            @Override
            public void onException(Throwable throwable, String message) {
                super.onException(throwable, message);
                invitationSignLayout.setVisibility(View.GONE);
            }

            @Override
            public void onError(String code, String msg, String rawResp) {
                super.onError(code, msg, rawResp);

            }

            @Override
            public void onSuccess(Call<String> call, Response<String> response, String info) {
                try {
                    JSONObject jsonObject = new JSONObject(info);
                    boolean data = "000000".equals(jsonObject.optString("result"));
                    if (data) {
                        invitationSignLayout.setVisibility(View.VISIBLE);
                    } else {
                        invitationSignLayout.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    Logger2.logException(e);
                    invitationSignLayout.setVisibility(View.GONE);
                }

            }
        });
    }

    private void showPrayforLayout() {
        prayviewLayout.setVisibility(View.VISIBLE);
    }

    private void hidePrayforLayout() {
        prayviewLayout.setVisibility(View.GONE);
    }

    public void initServiceGrid() {
        items1 = new ArrayList<OwnGridItemBean>();

        // Starting at 1 leaves out the first label and icon, so the grid holds the six entries
        // after it, each tagged with its array index.
        for (int i = 1; i < items.length; i++) {
            OwnGridItemBean gridItemBean = new OwnGridItemBean(itemsIcon[i], items[i]);
            gridItemBean.setIndex(i);

            items1.add(gridItemBean);
            adapter = new ServiceGridAdapter(getContext(), items1);
            gridView.setAdapter(adapter);

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // Dispatches on the item's label text, which must match a case in
                    // onOwnItemClick.
                    onOwnItemClick(adapter.items.get(position).getStr_content());

                }


            });

        }

    }


    /**
     * Routes a grid tap by label. Customer service only reports the click. Resignation asks the
     * hosting MainActivity to handle it, and a failed cast or call is logged. An unknown label
     * does nothing.
     */
    public void onOwnItemClick(String items) {
        switch (items) {
            /**
             * 奖品
             */
            case "奖品":
                TalkingDataReporter.collectWithTitle(StringUtils2.getResString(R.string.event_id_open_module), "509", "我的奖品", "");
                TalkingDataReporter.trackPageEventAction("P0005", "管理", "C0005_17", "我的-奖品", "CLICK", "打开奖品模块");
                Router2.getInstance().build("/own/award").navigate(hostActivity);
                break;
            /**
             * 客服
             */
            case "客服":
                TalkingDataReporter.collectWithTitle(StringUtils2.getResString(R.string.event_id_open_module), "514", "我的问问", "");
                TalkingDataReporter.trackPageEventAction("P0005", "管理", "C0005_18", "我的-客服", "CLICK", "打开客服模块");
                break;
            /**
             * 积分
             */
            case "积分":
                TalkingDataReporter.collectWithTitle(StringUtils2.getResString(R.string.event_id_open_module), "508", "我的积分", "");
                TalkingDataReporter.trackPageEventAction("P0005", "管理", "C0005_16", "我的-积分", "CLICK", "打开积分模块");
                Router2.getInstance().build("/user/operative/score").navigate(hostActivity);
                break;
            /**
             * 设置
             */
            case "设置":
                TalkingDataReporter.collectWithTitle(StringUtils2.getResString(R.string.event_id_open_module), "516", "设置", "");
                TalkingDataReporter.trackPageEventAction("P0005", "管理", "C0005_19", "我的-设置", "CLICK", "打开设置模块");

                Router2.getInstance().build("/own/setting").navigate(hostActivity);
                break;
            /**
             * 特权卡
             */
            case "特权卡":
                TalkingDataReporter.collectWithTitle(StringUtils2.getResString(R.string.event_id_open_module), "522", "我的特权卡", "");
                TalkingDataReporter.trackPageEventAction("P0005", "管理", "C0005_15", "我的-特权卡", "CLICK", "打开特权卡模块");
                DetailsBean detailsBean = new DetailsBean();
                detailsBean.setId("DETAILS_VIPCARD");
                detailsBean.setInfoId("DETAILS_VIPCARD");
                detailsBean.setTitleName("我的特权卡");
                detailsBean.setDetailsType("94");
                Router2.getInstance().build("/web/details").withObject("detailsBean", detailsBean).navigate(hostActivity);
                break;
            /**
             * 购物车
             */
            case "购物车":
                Router2.getInstance().build("/shopping/cart").navigate(hostActivity);
                TalkingDataReporter.collectWithExtParam("打开模块", "528", "我的-购物车", null, "电商");
                TalkingDataReporter.trackPageEventAction("P0005", "管理", "C0005_25", "我的-购物车", "CLICK", "打开模块");
                break;
            /**
             * 离职办理
             */
            case "离职办理":
                TalkingDataReporter.trackPageEventAction("P0005", "管理", "C0005_20", "我的-离职办理", "CLICK", "打开离职办理模块");

                try {

                    ((MainActivity) getContext()).fetchAiDimission();

                } catch (Exception e2) {
                    Logger2.logInfo(e2.toString());
                }
                break;
        }

    }


    /**
     * Adapter over OwnGridItemBean entries. Entries of view type 1 use the layout with a count
     * badge; any other type uses the plain layout.
     */
    public class ServiceGridAdapter extends BaseAdapter {
        List<OwnGridItemBean> items;   //宫格数据
        LayoutInflater inflater;


        public ServiceGridAdapter(Context context, List<OwnGridItemBean> items) {

            super();
            this.inflater = LayoutInflater.from(context);
            this.items = items;
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            return items.get(position).getType();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A new view is inflated for every position; the recycled convertView is discarded.
            convertView = null;
            if (getItemViewType(position) == 1) {
                convertView = inflater.inflate(R.layout.item_own_gridview_count, null);
                TextView tv = (TextView) convertView.findViewById(R.id.tv_count);
                if (items.get(position).isVisible()) {
                    tv.setVisibility(View.VISIBLE);
                    tv.setText(items.get(position).getCountStr());
                } else {
                    tv.setVisibility(View.GONE);
                }

                // This check runs after the visibility flag, so the numeric count settles the
                // badge: a positive count shows the number, anything else hides it.
                if (items.get(position).getCount() > 0) {
                    tv.setVisibility(View.VISIBLE);
                    tv.setText("" + items.get(position).getCount());
                } else {
                    tv.setVisibility(View.GONE);
                }
            } else {
                convertView = inflater.inflate(R.layout.item_own_gridview, null);
            }
            TextView textView = (TextView) convertView.findViewById(R.id.tv_content);
            ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_icon);
            textView.setText(items.get(position).getStr_content());
            // getId holds the icon resource taken from itemsIcon.
            imageView.setImageResource(items.get(position).getId());


            return convertView;
        }

    }

    public void refreshView() {
        // Posting defers the scroll to a later message, so the measured heights it reads are
        // current.
        handler.post(scrollRunnable);
    }

    /**
     * @Desc 更新完整度
     */
    private void updateCompleteDegree(JSONObject json) {
        json.optString("fansCount");
        json.optString("attentionCount");
        String mProfileInt = json.optString("complete"); //完整度

        if (!"100".equals(mProfileInt)) {
            completeDegreeText.setText("资料完整度: " + (StringUtils2.isEmpty(mProfileInt) ? "0" : mProfileInt) + "%");
        } else {
            completeDegreeText.setVisibility(View.GONE);
            completeDegreeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Same loaders as onResume. The pull layout goes only to loadMonthlyOrders, whose chained
     * withdraw-info call resets it. Agents also reload the promotion fee here.
     */
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        //月收入数据
        loadMonthlyOrders(pullToRefreshLayout);
        if (agentMode) {
            loadCommissionOverview();
            loadCommissionOrderCount(); //同步加载佣金订单数
            loadPromotionFee();
        }
        requestWithParams(new RequestParams(), ApiUrls.ownInfoUrl);
        loadUserInfo();
        updateAgentHeader();
        loadAllOrderCount();
        onAfterLoad();
        loadWhitelist();
        loadInvitationSignVisibility();
        loadMobileStatus();
    }

    /**
     * Empty hook, called from onResume and onRefresh after the loaders have started.
     */
    public final void onAfterLoad() {
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
    }

    @Override
    public void onScrollChanged2(ScrollView view, int x, int y, int oldX, int oldY) {
        // The title bar fades in over the header height. With maxScrollY 400, y 100 gives 0.25 and
        // y 400 gives 1, while y 600 takes the else branch and stores 1. Before the header is
        // measured maxScrollY is 0. Then y 0 gives 0/0, which is NaN; setHeaderAlpha ignores it,
        // though scrollAlpha keeps it. Any positive y gives full opacity.
        float scrollY = y;
        float maxY = maxScrollY;
        if (scrollY <= maxY) {
            setHeaderAlpha(scrollAlpha = scrollY / maxY);
        } else if (scrollY > maxY) {
            scrollAlpha = 1.0f;
            setHeaderAlpha(1.0f);
        }
    }

    private void onCostDescClick(View v) {
        showCostDescDialog();
    }

    /**
     * Builds a dialog whose content comes from dialog_cost_desc, with its own close button. The
     * default title is hidden, and a touch outside dismisses it.
     */
    private void showCostDescDialog() {
        costDialog = new MessageDialog(hostActivity, 2) {

            private void onCloseClick(View v) {
                costDialog.dismiss();

            }

            @Override
            public View createContentView() {
                View view = View.inflate(hostActivity, R.layout.dialog_cost_desc, null);
                view.findViewById(R.id.own_close).setOnClickListener(v -> {
                    onCloseClick(v);
                });
                return view;
            }
        };
        costDialog.setTitleVisible(false);
        costDialog.setCanceledOnTouchOutside(true);//点击外部是否可以关闭
        costDialog.show();
    }

    @Override
    public void initListeners() {
        try {
            // 获取存在首选项中的隐藏金额
            String id = LocalStoreUtils.instance.getString("BaseMapId", HIDE_MONEY);
            if (id.equals(CMUApplication.getInstance().getUserInfo().getUserId())) {
                moneyHidden = true;
                refreshMoneyDisplay(true);
                hideIcon.setImageResource(R.mipmap.own_eye_hide);
            } else {
                refreshMoneyDisplay(moneyHidden);
                hideIcon.setImageResource(R.mipmap.own_eye_show);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*提现前检查个人信息与银行账户是否完善*/
    public void checkWithdrawCondition() {
        String name = infoJson.optString("userName");
        String accountNo = infoJson.optString("accountNo");
        UserInfoBean user = CMUApplication.getInstance().getUserInfo();
        if (StringUtils2.isEmpty(infoJson.optString("empIdNo"))) {
            showCompleteInfoDialog(name, false, infoJson);
        } else if (StringUtils2.isEmpty(accountNo)) {
            showCompleteInfoDialog(name, true, infoJson);
        } else if (!"0".equals(user.getIsMember()) && !"Y".equals(user.getHasEmpIdNo())) {
            showCompleteInfoDialog(name, false, infoJson);
        } else {
            startWithdrawal(infoJson, name, accountNo, agentMode, commissionMode);
        }
    }

    /**
     * Agents on the commission tab open a web page with the device id, plus the card's id, type,
     * amount and type id as query parameters when a card exists. If reading the device id throws,
     * the page opens without it. Everyone else goes to the native withdrawal screen with the
     * amount, account, name, bank fields and card, which may be null.
     */
    public void startWithdrawal(JSONObject infoJson, String userNane, String accountno, boolean isAgent, boolean isCommission) {
        if (privilegeCard == null) {
            privilegeCard = PrivilegeCardHolder.getInstance().getCard();
        }
        if (isAgent && isCommission) {
            DetailsBean detailsBean = new DetailsBean();
            String param = "";
            if (privilegeCard != null) {
                param = "&cardId=" + privilegeCard.getCardId() + "&cardType=" + privilegeCard.getCardType() + "&cardAmount=" + privilegeCard.getCardAmount() + "&typeId=" + privilegeCard.getTypeId();
            }
            try {
                detailsBean.setUrl(ApiUrls.healthInsuranceUrl + "?deviceId=" + StringUtils2.getDeviceId(getContext()) + param);
            } catch (Exception e) {
                e.printStackTrace();
                detailsBean.setUrl(ApiUrls.healthInsuranceUrl + "?deviceId=" + param);
            }
            detailsBean.setDetailsType("50");
            Router2.getInstance().build("/web/details").withObject("detailsBean", detailsBean).navigate(hostActivity);
        } else {
            double money;
            try {
                // Agents withdraw notLifeIncome as it is. Others parse withdrawAmount, so "12.50"
                // becomes 12.5 and an unparsable string becomes 0.
                if (isAgent) {
                    money = notLifeIncome;
                } else {
                    money = Double.parseDouble(withdrawAmount);
                }
            } catch (Exception e) {
                e.printStackTrace();
                money = 0;
            }
            Router2.getInstance().build("/money/withdrawal").withDouble("withdrawMoney", money)
                    .withString("accountNo", accountno).withString("userName", userNane)
                    .withString("claimBankNo", infoJson.optString("claimBankNo"))
                    .withString("bankCode", infoJson.optString("bankCode"))
                    .withSerializable("privilegeCard", privilegeCard).navigate(hostActivity);
        }

    }

    /*提示先完善个人信息或银行账户*/
    public void showCompleteInfoDialog(String name, boolean needBankAccount, JSONObject json) {
        // Attaches to the first tracked activity rather than this fragment's host. The negative
        // button, labelled 现在就去, does the navigation. The positive button, labelled 暂时不去, only
        // reports.
        Activity activity = ActivityTracker.getInstance().getFirstActivity();
        MessageDialog dialog = new MessageDialog(activity, 0) {
            @Override
            public View createContentView() {
                return null;
            }
        };
        if (!needBankAccount) {
            dialog.setContentText("请先去完善个人信息吧");
            TalkingDataReporter.collectWithTitle(StringUtils2.getResString(R.string.event_id_no_resource_sub_node_action), "50401", "去提现-完善信息", "");
        } else {
            dialog.setContentText("请先去完善个人账户吧");
            TalkingDataReporter.collectWithTitle(StringUtils2.getResString(R.string.event_id_no_resource_sub_node_action), "50402", "去提现-更新银行卡", "");
        }
        dialog.setNegativeText("现在就去");
        dialog.setPositiveListener(v -> {
            if (!needBankAccount) {
                TalkingDataReporter.collectWithTitle(StringUtils2.getResString(R.string.event_id_no_resource_sub_node_action), "5040101", "去提现-完善信息-暂时不去", "");
            } else {
                TalkingDataReporter.collectWithTitle(StringUtils2.getResString(R.string.event_id_no_resource_sub_node_action), "5040201", "去提现-更新银行卡-暂时不去", "");
            }
        });
        dialog.setPositiveText("暂时不去");
        dialog.setNegativeListener(v -> {
            dialog.dismiss();
            // The bank-account branch opens the change-bank screen with request code 200 and the
            // parsed withdrawable amount, which is 0 if it cannot be parsed. Its action tells
            // commission withdrawal apart from the default kind. The info branch opens the upgrade
            // screen with request code 1.
            if (needBankAccount) {
                double withdrawMoney;
                try {
                    withdrawMoney = Double.parseDouble(withdrawAmount);
                } catch (Exception e) {
                    e.printStackTrace();
                    withdrawMoney = 0.0;
                }
                TalkingDataReporter.collectWithTitle(StringUtils2.getResString(R.string.event_id_no_resource_sub_node_action), "5040202", "去提现-更新银行卡-立即前往", "");
                Router2.getInstance().build("/account/change_bank").withString("times", "-1").withString("userName", name).withBoolean("isWithDraw", true)
                        .withDouble("withdrawMoney", withdrawMoney)
                        .withAction(agentMode && commissionMode ? "fuer_withdraw" : "default_withdraw").navigate(activity, 200);
            } else {
                TalkingDataReporter.collectWithTitle(StringUtils2.getResString(R.string.event_id_no_resource_sub_node_action), "5040102", "去提现-完善信息-立即前往", "");
                Router2.getInstance().build("/account/info/upgrade").withBoolean("is_to_withdraw", true).navigate(activity, 1);
            }
        });
        dialog.show();
    }

    /**
     * @Desc 获取非寿险推广费
     */
    private void loadPromotionFee() {
        androidx.collection.ArrayMap params = new androidx.collection.ArrayMap<>();
        params.put("orderStatus", 1);
        ApiClient.getInstance().getService().get(ApiUrls.promotionFeeUrl, params, new BaseApiCallback() {
            @Override
            public void onSuccess(Call<String> call, Response<String> response, String info) {
                Logger2.logDebug(info);
                try {
                    Result<AgentPromationFee> dataResult = gson.fromJson(info, new TypeToken<Result<AgentPromationFee>>() {
                    }.getType());
                    if ("000000".equals(dataResult.getResult())) {
                        AgentPromationFee agentPromationFee = dataResult.getData();
                        notLifeIncome = agentPromationFee.getNotLifeIncome();
                        refreshMoneyDisplay(moneyHidden);
                    } else {
                        if (!TextUtils.isEmpty(dataResult.getMsg())) {
                            Logger2.logDebug("OWNRequest onFailure:" + dataResult.getMsg());
                        }
                    }
                } catch (Exception e) {

                }

            }
        });
    }

    /**
     * Both buttons store switch "0", so the sign row stops opening this dialog. The verification
     * button also posts entrance type "2" and starts face recognition before closing.
     */
    public void showIdentityDialog() {
        Activity activity = ActivityTracker.getInstance().getFirstActivity();
        MessageDialog dialog = new MessageDialog(activity, 1) {
            @Override
            public View createContentView() {
                return null;
            }
        };
        dialog.setContentText("恭喜您 获得恒信宣传官身份，请进行身份验证，解锁完整权益");
        dialog.setNegativeText("身份认证");
        dialog.setPositiveListener(v -> {
            LocalStoreUtils.instance.save("BaseMapId", "switch", "0");
            dialog.dismiss();
        });
        dialog.setPositiveText("残忍拒绝");
        dialog.setNegativeListener(v -> {
            RouteManager.postEntranceType(activity, "2");
            RouteManager.checkFaceRecognition(activity, true);
            LocalStoreUtils.instance.save("BaseMapId", "switch", "0");
            dialog.dismiss();
        });
        dialog.show();
    }

}
