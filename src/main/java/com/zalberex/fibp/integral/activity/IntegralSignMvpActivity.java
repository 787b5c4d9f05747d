/*
 * Drives a monthly check-in calendar: six inflated section layouts are stacked in one scroll
 * column, and each day slot is found by its day number; past days are marked signed or missed from
 * a server array, and the user signs today by tapping an animated figure over today's slot.
 * initData reads per-user state from local storage (streak, last sign date, point cycle, auto-sign
 * switch) and asks the presenter for month status, marquee tips, a sign tip and two box lists.
 * Both box callbacks go through refreshBoxes, which lays out boxes and point labels only once both
 * lists have answered. A successful sign-in chains two GIFs through handler messages into
 * showSignSuccess, which opens either box dialogs or a coin reward.
 */
package com.zalberex.fibp.integral.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.zalberex.fibp.CMUApplication;
import com.zalberex.fibp.R;
import com.zalberex.fibp.base.CMUBaseApplication;
import com.zalberex.fibp.bean.DetailsBean;
import com.zalberex.fibp.integral.bean.IntegralSignFrameBean;
import com.zalberex.fibp.integral.bean.IntegralSignSpecialBean;
import com.zalberex.fibp.integral.bean.TreasureBoxsBean;
import com.zalberex.fibp.integral.view.MyScorllView;
import com.zalberex.fibp.mvp.CMUMvpBaseActivity;
import com.zalberex.fibp.rn.ReactManager;
import com.zalberex.fibp.tools.LocalStoreUtils;
import com.zalberex.fibp.track.ScreenTrackEnum;
import com.zalberex.fibp.widget.marqueeview.SimpleMarqueeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.api.ApiUrls;
import app.util2.DateUtils;
import app.event.EventSender;
import app.integral.signin.ui.ShareOptions;
import app.integral.signin.ui.SignInDialogs;
import app.integral.sign.presenter.SignPresenter;
import app.integral.sign.view.SignView;
import app.log.Logger2;
import app.util.NetworkUtils;
import app.router.navigation.Router2;
import app.stats.TalkingDataReporter;
import app.page.model.PageInfo;
import app.page.model.PageSource;
import app.cache.ScreenMetrics;
import app.search.StringUtils2;
import app.account.cancel.marquee.TimeProvider;
import app.core.lib.widget.marquee.TextMarqueeFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 签到界面
 */
@Route(path = "/user/operative/sign_in")
public class IntegralSignMvpActivity extends CMUMvpBaseActivity<SignPresenter> implements SignView,View.OnClickListener,PageSource {
    //滚动
    public MyScorllView signScrollView;
    /**
     * Root column of the scroll view; initDayViews appends the six section views to it in calendar
     * order.
     */
    public LinearLayout contentLayout;
    public SimpleMarqueeView marqueeView;
    /**
     * Ones, tens and hundreds digit images of the streak counter; updateDayCounter decides which
     * of them are visible and which digit each one shows.
     */
    public ImageView onesDigitView;
    public ImageView decadeDigitView;
    public ImageView hundredDigitView;
    public ImageView switchButton;
    /**
     * Shared set that loops the bob of today's figure, the bob of the bubble and the shade pulse.
     * It is cancelled when the server reports today as signed, when a sign-in succeeds, and on
     * destroy.
     */
    public AnimatorSet animatorSet = new AnimatorSet();
    public String rookieShow = "";
    /**
     * Read once when the activity is built. Every "sign" storage key in this class has this id
     * appended, so each user keeps a separate streak, last date and switch state.
     */
    public String userId = CMUApplication.getInstance().getUserInfo().getUserId();
    /**
     * Index of the marquee tip whose duration drives the current flip. It only grows and is
     * reduced modulo the list size where it is used, except on the first read in showSignSpecials.
     */
    public int specialIndex = 0;
    /**
     * Auto-sign switch state kept as a string: exactly "true" shows the on image, and any other
     * stored value, including empty, shows off.
     */
    public String signStatus = "";
    //打卡
    public String lastSignTime = "";
    /**
     * Cycle length, daily points and cycle-day points are stored as strings and parsed in
     * showPointsLabels; there a cycle of 0 or an unparsable cycle falls back to 7.
     */
    public String cycleLength = "";
    public String dayPoint = "";
    public String cyclePoint = "";
    public String cycleDate = "";
    public String signPoints = "";
    /**
     * Current streak length. initData loads it, onSignSuccess increments and saves it, and
     * updateDayCounter clamps it to 999 before drawing it.
     */
    public int signDays = 0;
    /**
     * True when the streak continues into today: yesterday was signed, the stored streak is at
     * least 2, or the stored yesterday flag is "Y". fillBoxes uses it to choose how yesterday's
     * slot looks.
     */
    public boolean continuousSign = false;
    public boolean signedToday = false;
    /**
     * Days in the current month, 28 to 31. It decides which end slots are shown and where box
     * filling and point labels stop.
     */
    public int monthDayCount;
    /**
     * Today's day of month, 1-based. It is used directly as the slot number for getDayButtonId and
     * getDayImageId, so today - 1 is yesterday's slot; on day 1 that is slot 0 in the start
     * section.
     */
    public int todayIndex;
    //日历未签到图标
    public static final int[] unsignedDayIcons = {R.mipmap.ic_sign_not_1, R.mipmap.ic_sign_not_2, R.mipmap.ic_sign_not_3,
            R.mipmap.ic_sign_not_4, R.mipmap.ic_sign_not_5, R.mipmap.ic_sign_not_6, R.mipmap.ic_sign_not_7,
            R.mipmap.ic_sign_not_8, R.mipmap.ic_sign_not_9, R.mipmap.ic_sign_not_10, R.mipmap.ic_sign_not_11,
            R.mipmap.ic_sign_not_12, R.mipmap.ic_sign_not_13, R.mipmap.ic_sign_not_14, R.mipmap.ic_sign_not_15,
            R.mipmap.ic_sign_not_16, R.mipmap.ic_sign_not_17, R.mipmap.ic_sign_not_18, R.mipmap.ic_sign_not_19,
            R.mipmap.ic_sign_not_20, R.mipmap.ic_sign_not_21, R.mipmap.ic_sign_not_22, R.mipmap.ic_sign_not_23,
            R.mipmap.ic_sign_not_24, R.mipmap.ic_sign_not_25, R.mipmap.ic_sign_not_26, R.mipmap.ic_sign_not_27,
            R.mipmap.ic_sign_not_28, R.mipmap.ic_sign_not_29, R.mipmap.ic_sign_not_30, R.mipmap.ic_sign_not_31};
    /**
     * Section views inflated in initView: start holds slot 0, the four season views hold slots
     * 1–7, 8–14, 15–21 and 22–28, and end holds slots 29–31, matching the id switches at the
     * bottom.
     */
    public View startView;
    public View springView;
    public View summerView;
    public View autumnView;
    public View winterView;
    public View endView;
    /**
     * Yesterday's slot button, looked up in initData after the sections are attached.
     */
    public ImageView previousDayButton;
    /**
     * Today's slot button. Both overlays, the bubble and the shade are added to its parent
     * RelativeLayout and placed from its margins.
     */
    public ImageView currentDayButton;
    //动画
    public ImageView pastOverlayView;
    /**
     * Created lazily by the getters below. The today figure is the tappable, bobbing image shown
     * before signing; the past figure holds the appear animation's final frame once today is
     * signed.
     */
    public ImageView todayOverlayView;
    /**
     * Speech bubble and ground shade that exist only next to today's figure; the disappear
     * animation hides both.
     */
    public ImageView bubbleImageView;
    public View shadeView;

    /**
     * The three looping animators are rebuilt each time startOverlayAnimations finds all three
     * views present.
     */
    public ObjectAnimator todayOverlayAnimator;
    public ObjectAnimator bubbleAnimator;
    public ObjectAnimator shadeAnimator;
    /**
     * False until refreshBoxes has been called once. The first call of the four box callbacks only
     * flips it, so layout waits for the second list.
     */
    public boolean dataLoaded = false;
    //宝箱
    public boolean hasTodayBox = false;
    /**
     * Set by refreshBoxes when a box with no box type covers today; it turns today's box state
     * into an active one.
     */
    public boolean todayBoxActive = false;
    /**
     * True when the box that starts today has type "2"; layoutBoxView then shifts a type "4"
     * layout 70dp left instead of 40dp.
     */
    public boolean todayHasSpecialBox = false;
    /**
     * Id, type, item and points of the typed box that starts today. handleTodayBox and its dialogs
     * read them after a sign-in succeeds.
     */
    public String todayBoxId = "";
    public String todayBoxType = "";
    public String todayBoxItem = "";
    public String todayIntegralPoints = "";
    public String todayTaskId = "";
    /**
     * A type "2" box that began before today, shown as a missed box on yesterday's slot. Its item
     * decides which missed dialog opens on click.
     */
    public TreasureBoxsBean pendingBox;
    /**
     * Merged box list, cleared and rebuilt in each refresh. Title labels and click handlers look
     * boxes up in it by id.
     */
    public List<TreasureBoxsBean> allBoxes = new ArrayList<>();
    /**
     * Original left and top margins of each box image, recorded on the first layout so repeated
     * calls to layoutBoxView start from the layout's values instead of shifting again.
     */
    public Map<View, int[]> boxMargins = new HashMap<>();
    //宝箱
    public List<TreasureBoxsBean> primaryBoxes = new ArrayList<>();
    /**
     * primaryBoxes collects the active-box results and extraBoxes the treasure-box results. Both
     * are only appended to, and refreshBoxes merges them in that order.
     */
    public List<TreasureBoxsBean> extraBoxes = new ArrayList<>();
    //Scroll
    public int scrollHeight;
    /**
     * scrollHeight and startViewHeight are measured once by the global layout listener in initView
     * and stay 0 until that first pass has run.
     */
    public int startViewHeight;
    public int scrollOffset = 0;

    //---------------------------coin
    public ImageView coinView;
    /**
     * Data object of the last sign response as JSON, handed on unchanged to the coin reward.
     */
    public String signRewardData;
    /**
     * Sign tip parsed in showSignTip. When it is present, showSignSuccess takes the box-dialog
     * route, and receiveTreasureBox shows its dialog only then.
     */
    public IntegralSignFrameBean signFrameBean;

    /**
     * Runs the post-sign sequence on the main looper. 1 comes halfway through the disappear GIF
     * and starts the appear GIF; 2 comes after the appear GIF and finishes the sign-in; 3 hides
     * the coin layer.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // The appear GIF plays on the past figure; its own listener then sends 2 after
                // about the GIF's full length.
                playFrameAnimation(false, getPastOverlayView(), R.mipmap.character_appear);
            } else if (msg.what == 2) {
                // Swaps the animated today figure for the past figure's final frame and covers
                // today's slot, so the screen matches a signed day before the success flow begins.
                getTodayOverlayView().setVisibility(View.GONE);
                getPastOverlayView().setImageDrawable(getResources().getDrawable(R.mipmap.character_appear_47));
                ((ImageView) findViewById(getDayButtonId(todayIndex))).setImageResource(R.mipmap.ic_sign_cover);
                //展示签到成功弹窗
                showSignSuccess();
            } else if (msg.what == 3) {
                findViewById(R.id.cl_coin).setVisibility(View.GONE);
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_integral_sign_mvp;
    }

    @Override
    public void initView() {
        // The six section views are only inflated here; initDayViews attaches them, so the day
        // slot ids become findable only after initData has called it.
        super.initView();
        showOrHideRightBt(true);
        setRightBtnText("规则");
        setTitleTxt(getResources().getString(R.string.sign));
        signScrollView = (MyScorllView) findViewById(R.id.sign_scrollview);
        contentLayout = (LinearLayout) findViewById(R.id.ll_integral_sign_back);
        marqueeView = (SimpleMarqueeView) findViewById(R.id.tv_integral_sign_text);
        onesDigitView = (ImageView) findViewById(R.id.new_integral_sign_ones);
        decadeDigitView = (ImageView) findViewById(R.id.new_integral_sign_decade);
        hundredDigitView = (ImageView) findViewById(R.id.new_integral_sign_hundred);
        switchButton = (ImageView) findViewById(R.id.iv_new_integral_sign_switch);
        startView = View.inflate(IntegralSignMvpActivity.this, R.layout.view_integral_sign_start, null);
        springView = View.inflate(IntegralSignMvpActivity.this, R.layout.view_integral_sign_spring, null);
        summerView = View.inflate(IntegralSignMvpActivity.this, R.layout.view_integral_sign_summer, null);
        autumnView = View.inflate(IntegralSignMvpActivity.this, R.layout.view_integral_sign_autumn, null);
        winterView = View.inflate(IntegralSignMvpActivity.this, R.layout.view_integral_sign_winner, null);
        endView = View.inflate(IntegralSignMvpActivity.this, R.layout.view_integral_sign_end, null);
        // 获取ScrollView和起始视图的高度
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                scrollHeight = signScrollView.getMeasuredHeight();
                startViewHeight = startView.getMeasuredHeight();
                getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    @Override
    public void initEvent() {
        super.initEvent();
        switchButton.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        // Both values must be set before initDayViews, which uses them to show the end slots and
        // to pick today's slot.
        monthDayCount = StringUtils2.getMonthDays();
        todayIndex = StringUtils2.getDayOfMonth();
        // Remembered so that onDestroy can notify the launcher through a broadcast when the screen
        // was opened for automatic signing.
        automaticSign = getIntent().getIntExtra("isAutomatic", 0) == 1;
        LocalStoreUtils instance = LocalStoreUtils.instance;
        signStatus = instance.getString("sign", "sign_status" + userId);
        lastSignTime = instance.getString("sign", "last_sign_time" + userId);
        String signDaysString = instance.getString("sign", "sign_series_days" + userId);
        // A blank stored streak counts as 0.
        signDays = StringUtils2.isBlank(signDaysString) ? 0 : Integer.parseInt(signDaysString);
        cycleLength = instance.getString("sign", "sign_cycle" + userId);
        dayPoint = instance.getString("sign", "sign_day_point" + userId);
        cyclePoint = instance.getString("sign", "sign_cycle_point" + userId);
        cycleDate = instance.getString("sign", "sign_cycle_date" + userId);
        rookieShow = instance.getString("sign", "sign_show_rookie" + userId);
        // Signed today means the stored last-sign date equals today's date formatted the same way;
        // an empty stored date never matches.
        signedToday = lastSignTime.equals(DateUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd"));
        signPoints = dayPoint;
        try {
            // 86,400,000 ms is one day, so this compares the last sign date with yesterday's date.
            // For example, a streak of 1 last signed two days ago gives false here, and then the
            // stored yesterday flag below decides.
            continuousSign = lastSignTime.equals(DateUtils.formatDate(
                    System.currentTimeMillis() - 86400000L,
                    "yyyy-MM-dd")) || signDays >= 2;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!continuousSign) {
            continuousSign = "Y".equalsIgnoreCase(LocalStoreUtils.instance.getString("sign",
                    "sign_yesterday_status" + userId));
        }
        // Attaches the sections and sets currentDayButton. The overlay getters, the post call and
        // previousDayButton below all depend on this step.
        initDayViews();
        //status
        if ("true".equals(signStatus)) {
            switchButton.setImageResource(R.mipmap.new_integral_sign_on);

        } else {
            switchButton.setImageResource(R.mipmap.new_integral_sign_off);
        }
        try {
            // The counter is drawn from the locally stored streak. onSignSuccess and
            // showSignSuccess redraw it after a sign-in.
            updateDayCounter();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // These requests run in parallel; their results arrive through the SignView callbacks
        // below in any order, which is why refreshBoxes waits for both box lists.
        presenter.loadNotice();
        presenter.loadSpecialSigns();
        presenter.loadActiveBoxes();
        presenter.loadTreasureBoxes();
        presenter.loadSignTip();
        // On day 1 this resolves to slot 0 in the start section.
        previousDayButton = (ImageView) findViewById(getDayButtonId(todayIndex - 1));
        // Posting defers the scroll until after layout, when the slot's and its parent's getTop
        // values are real; run earlier, both would still be 0.
        currentDayButton.post(new Runnable() {
            @Override
            public void run() {
                //更新滚动视图的边界
                updateScrollBorders(currentDayButton);
                //滚动到块中心
                signScrollView.scrollTo(0, computeScrollOffset(currentDayButton));
            }
        });
        //标记已签到
        if (signedToday) {
            // Creating either figure here also adds it to today's slot. When today is signed, only
            // the past figure's final frame is shown; otherwise the today figure, bubble and shade
            // appear and their loop starts.
            getPastOverlayView().setImageDrawable(getResources().getDrawable(R.mipmap.character_appear_47));
        } else {
            getTodayOverlayView().setImageDrawable(getResources().getDrawable(R.mipmap.character_appear_47));
        }
    }

    @Override
    public SignPresenter createPresenter() {
        // The presenter gets this activity as its SignView and answers through the show and on
        // callbacks.
        return new SignPresenter(this);
    }

    /**
     * 更新签到次数计数器
     */
    public final void updateDayCounter() {
        // Three digit images can show at most 999, so larger streaks are drawn as 999, and the
        // field itself is clamped too.
        if (signDays > 999) {
            signDays = 999;
        }
        // Splits the streak into digits: 137 gives 1, 3 and 7; 45 gives 0, 4 and 5 with the
        // hundreds image hidden; 7 shows only the ones image.
        int hundredValue = signDays / 100;
        int decadeValue = (signDays - hundredValue * 100) / 10;
        int onesValue = (signDays - hundredValue * 100) - decadeValue * 10;
        //标记不显示
        decadeDigitView.setVisibility(View.GONE);
        hundredDigitView.setVisibility(View.GONE);
        setDigitImage(onesValue, onesDigitView);
        // With a hundreds digit, the tens digit is shown even when it is zero, so 105 shows 1, 0
        // and 5.
        if (hundredValue != 0) {
            decadeDigitView.setVisibility(View.VISIBLE);
            hundredDigitView.setVisibility(View.VISIBLE);
            setDigitImage(decadeValue, decadeDigitView);
            setDigitImage(hundredValue, hundredDigitView);
        } else {
            if (hundredValue == 0 && decadeValue != 0) {
                decadeDigitView.setVisibility(View.VISIBLE);
                setDigitImage(decadeValue, decadeDigitView);
            }
        }
    }

    /**
     * 根据数字显示不同图片
     *
     * @param number 数字
     * @param view  视图
     */
    public final void setDigitImage(int number, ImageView view) {
        // The view is made visible first. A value outside 0–9 leaves whatever image the view
        // already had.
        view.setVisibility(View.VISIBLE);
        switch (number) {
            case 0:
                view.setImageResource(R.mipmap.new_integral_sign_0);
                break;
            case 1:
                view.setImageResource(R.mipmap.new_integral_sign_1);
                break;
            case 2:
                view.setImageResource(R.mipmap.new_integral_sign_2);
                break;
            case 3:
                view.setImageResource(R.mipmap.new_integral_sign_3);
                break;
            case 4:
                view.setImageResource(R.mipmap.new_integral_sign_4);
                break;
            case 5:
                view.setImageResource(R.mipmap.new_integral_sign_5);
                break;
            case 6:
                view.setImageResource(R.mipmap.new_integral_sign_6);
                break;
            case 7:
                view.setImageResource(R.mipmap.new_integral_sign_7);
                break;
            case 8:
                view.setImageResource(R.mipmap.new_integral_sign_8);
                break;
            case 9:
                view.setImageResource(R.mipmap.new_integral_sign_9);
                break;
            default:
                break;
        }
    }

    /**
     * 更新滚动视图的边界
     *
     * @param dayView 天数视图
     */
    public final void updateScrollBorders(View dayView) {
        if (null == dayView) {
            return;
        }
        // With the scroll set to slotY - offset, the slot's top lands offset px below the top of
        // the scroll view, which is 210dp above its vertical centre. Example: height 1600px at 3x
        // density gives 800 - 630 = 170.
        int offset = (int) (scrollHeight / 2 - StringUtils2.dip2px(IntegralSignMvpActivity.this, 210));
        // The parent's top plus the slot's top is taken as the slot's y inside the scrolled
        // content; computeScrollOffset uses the same sum.
        int tempScrollHeight = ((View) dayView.getParent()).getTop();
        int dayTop = dayView.getTop();
        if (null != signScrollView && null != endView) {
            //根据View距离屏幕的位置，设置View是否可以滑动
            if (tempScrollHeight + dayTop < startViewHeight + offset) {
                signScrollView.setUpBorder(tempScrollHeight + dayTop - offset);
            } else {
                signScrollView.setUpBorder((int) (startViewHeight * 0.9));
            }

            // The lower limit stops at the end section's top minus the offset, unless today's slot
            // lies at or below the end section, in which case it stops at the slot itself.
            if (tempScrollHeight + dayTop < endView.getTop()) {
                signScrollView.setDownBorder(endView.getTop() - offset);
            } else {
                signScrollView.setDownBorder(tempScrollHeight + dayTop - offset);
            }
        }
    }

    /**
     * 计算滚动偏移量
     *
     * @param dayView 天数视图
     */
    public final int computeScrollOffset(View dayView) {
        // The slot position is worked out the same way as in updateScrollBorders, so the start
        // scroll and the scroll limits agree.
        int tempScrollHeight = ((View) dayView.getParent()).getTop();
        int todyTop = dayView.getTop();
        int offset = (int) (scrollHeight / 2 - StringUtils2.dip2px(IntegralSignMvpActivity.this, 210));
        // A parent top of 0 means the slot's own top is used alone, and the result is clamped at
        // 0. For example, a slot top of 100 with an offset of 170 gives 0 rather than -70.
        if (tempScrollHeight == 0) {
            //分层布局
            if (todyTop > offset) {
                scrollOffset = todyTop - offset;
            } else {
                scrollOffset = 0;
            }
        } else {
            scrollOffset = tempScrollHeight + todyTop - offset;
        }
        return scrollOffset;
    }

    /**
     * 获取今天天数的层叠视图
     *
     * @return return 层叠视图
     */
    public ImageView getTodayOverlayView() {
        // Built on first use on today's slot; building it also creates the bubble and the shade
        // and starts their loop.
        if (todayOverlayView == null) {
            addSignOverlay(currentDayButton, true);
        }
        return todayOverlayView;
    }

    /**
     * 获取已签到天数的层叠视图
     *
     * @return 层叠视图
     */
    public ImageView getPastOverlayView() {
        // Built on first use on today's slot, without a bubble or shade; it is what message 2 and
        // the signed-today branch of initData show.
        if (pastOverlayView == null) {
            addSignOverlay(currentDayButton, false);
        }
        return pastOverlayView;
    }

    /**
     * 签到成功后 展示积分/宝箱
     */
    public final void showSignSuccess() {
        // Runs from handler message 2, which may arrive after the user has left, so a finishing
        // activity does nothing.
        if (isFinishing()) {
            return;
        }
        updateDayCounter();
        // Today's state: no box gives DONE (4); an untyped active box gives ACTIVE (1); a type "1"
        // or "2" box gives BOX (2), or BOX_ACTIVE (3) when an active box is there too. setBoxState
        // ignores 4, so a plain day stays unchanged.
        int state = STATE_DONE;
        if (todayBoxActive) {
            // With an active box on today's slot, the past figure stops taking clicks.
            getPastOverlayView().setClickable(false);
            state = STATE_ACTIVE;
        }
        if ("1".equals(todayBoxType) || "2".equals(todayBoxType)) {
            if (state == STATE_ACTIVE) {
                state = STATE_BOX_ACTIVE;
            } else {
                state = STATE_BOX;
            }
        }
        setBoxState(todayIndex, state, "", false, todayTaskId);
        try {
            // When a sign tip or a typed box exists, a toast with today's month and day is shown,
            // and the box dialogs follow 2s later on the same handler, so onDestroy's cleanup also
            // removes them. Otherwise the coin reward is shown instead.
            if (signFrameBean != null || hasTodayBox) {
                Toast.makeText(this, StringUtils2.formatTime(System.currentTimeMillis() + "", new SimpleDateFormat("MM月dd日")) + "已签到成功", Toast.LENGTH_SHORT).show();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        handleTodayBox();
                    }
                }, 2000);
            } else {
                showCoinReward(signRewardData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理今日宝箱
     */
    public final void handleTodayBox() {
        // Type "1" goes straight to the points dialog (item "1") or the privilege dialog (any
        // other item). Other types first show a gift dialog whose failure callback leads to the
        // same two dialogs. Without a box, only the sign-tip dialog is left.
        if (hasTodayBox) {
            TalkingDataReporter.collectWithTitle(getString(R.string.event_id_no_resource_sub_node_action), "20105", "签到-领取宝箱", "");
            if ("1".equals(todayBoxType)) {
                if ("1".equals(todayBoxItem)) {
                    openTreasureBox();
                } else {
                    unlockTreasureBox();
                }
            } else {
                dispatchBoxAction();
            }
        } else {
            receiveTreasureBox();
        }
    }

    /**
     * 签到宝箱事件
     */
    public final void dispatchBoxAction() {
        if (isFinishing()) {
            return;
        }
        // Only onShareFailure continues the chain. The other callbacks keep ShareOptions' own
        // behaviour.
        SignInDialogs.getInstance().showGiftDialog(IntegralSignMvpActivity.this, new ShareOptions() {
            @Override
            public void onShareFailure() {
                super.onShareFailure();
                if ("1".equals(todayBoxItem)) {
                    openTreasureBox();
                } else {
                    unlockTreasureBox();
                }
            }
        });
    }

    public final void receiveTreasureBox() {
        if (isFinishing()) {
            return;
        }
        // Last step of every dialog chain: the sign-tip dialog opens only when a tip was loaded,
        // so without one the chain ends silently.
        if (signFrameBean != null) {
            TalkingDataReporter.collectWithTitle(getString(R.string.event_id_no_resource_sub_node_action), "20105", "签到-领取宝箱", "");
            SignInDialogs.getInstance().showConstellationDialog(IntegralSignMvpActivity.this, signPoints, signFrameBean, new ShareOptions() {
                @Override
                public void onShareSuccess() {
                    TalkingDataReporter.collectWithTitle(getString(R.string.event_id_no_resource_sub_node_action), "2010501", "签到-关闭宝箱", "");
                    super.onShareSuccess();
                }
            });
        }
    }

    /**
     * 打开宝箱
     */
    public final void openTreasureBox() {
        if (isFinishing()) {
            return;
        }
        // Closing the points dialog records a close event and then moves on to the sign-tip
        // dialog.
        SignInDialogs.getInstance().showIntegralDialog(IntegralSignMvpActivity.this, todayBoxId, todayIntegralPoints, new ShareOptions() {
            @Override
            public void onShareSuccess() {
                super.onShareSuccess();
                TalkingDataReporter.collectWithTitle(getString(R.string.event_id_no_resource_sub_node_action), "2010501", "签到-关闭宝箱", "");
                receiveTreasureBox();
            }
        });
    }

    /**
     * 领取条件
     */
    public final void unlockTreasureBox() {
        if (isFinishing()) {
            return;
        }
        // This chain continues from onShareStart rather than onShareSuccess; it records the close
        // event and moves on to the sign-tip dialog.
        SignInDialogs.getInstance().showPrivilegeDialog(IntegralSignMvpActivity.this, todayBoxId, new ShareOptions() {
            @Override
            public void onShareStart() {
                super.onShareStart();
                TalkingDataReporter.collectWithTitle(getString(R.string.event_id_no_resource_sub_node_action), "2010501", "签到-关闭宝箱", "");
                receiveTreasureBox();
            }
        });
    }

    /**
     * 设置箱子状态
     *
     * @param index 索引
     * @param state 状态
     * @param type  类型
     * @param flag  是否启用类型判断
     * @param taskId 关联业务标识 这里用taskid
     */
    public final void setBoxState(int index, int state, String type, boolean flag, String taskId) {
        // Acts only on visible slots, so the end slots that initDayViews leaves unchanged in short
        // months are skipped.
        View dayTextView = findViewById(getDayButtonId(index));
        if (dayTextView.getVisibility() == View.VISIBLE) {
            ImageView boxImageView = (ImageView) findViewById(getDayImageId(index));
            // A positive state redraws a day from today's box state; state 0 comes from
            // setDayState and lets type and flag choose the look.
            if (state > 0) {
                switch (state) {
                    case STATE_ACTIVE:
                        boxImageView.setImageResource(R.mipmap.new_integral_sign_active_off);
                        boxImageView.setVisibility(View.VISIBLE);
                        // Each state maps to its own layout code: ACTIVE lays out as "1", BOX as
                        // "2", and BOX_ACTIVE as "4", the largest size.
                        layoutBoxView(boxImageView, taskId, typeActiveCode);
                        break;
                    case STATE_BOX:
                        boxImageView.setImageResource(R.mipmap.new_integral_sign_box_on);
                        boxImageView.setVisibility(View.VISIBLE);
                        layoutBoxView(boxImageView, taskId, typeBoxCode);
                        break;
                    case STATE_BOX_ACTIVE:
                        boxImageView.setImageResource(R.mipmap.new_integral_sign_boxandactive_on);
                        boxImageView.setVisibility(View.VISIBLE);
                        layoutBoxView(boxImageView, taskId, typeDoneCode);
                        break;
                    default:
                        break;
                }
            } else {
                // Typed boxes from fillBoxes. "1" uses the combined image with layout "3" when an
                // image is already visible on the day, and layout "1" otherwise; "3" hides the
                // image but keeps its space; "4" shows a missed box that can be clicked.
                if (flag) {
                    switch (type) {
                        case "1":
                            if (boxImageView.getVisibility() == View.VISIBLE) {
                                boxImageView.setImageResource(R.mipmap.new_integral_sign_boxandactive_off);
                                layoutBoxView(boxImageView, taskId, typeBoxActiveCode);
                            } else {
                                layoutBoxView(boxImageView, taskId, typeActiveCode);
                            }
                            boxImageView.setVisibility(View.VISIBLE);
                            break;
                        case "3":
                            boxImageView.setVisibility(View.INVISIBLE);
                            break;
                        case "4":
                            layoutBoxView(boxImageView, taskId, typeActiveCode);
                            boxImageView.setImageResource(R.mipmap.ic_sign_missedbox);
                            boxImageView.setVisibility(View.VISIBLE);
                            // A click opens the missed-points dialog (item "1") or the
                            // missed-privilege dialog (item "2") for pendingBox, the box recorded
                            // for yesterday in refreshBoxes.
                            boxImageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (isFinishing()) {
                                        return;
                                    }
                                    String boxValue = pendingBox.getIntegralPoints();
                                    if (pendingBox != null) {
                                        if ("1".equals(pendingBox.getBoxItem())) {
                                            SignInDialogs.getInstance().showMissedIntegralDialog(IntegralSignMvpActivity.this, boxValue, new ShareOptions());
                                        } else if ("2".equals(pendingBox.getBoxItem())) {
                                            SignInDialogs.getInstance().showMissedPrivilegeDialog(IntegralSignMvpActivity.this, new ShareOptions());
                                        }
                                    }
                                }
                            });
                            break;
                        default:
                            break;
                    }
                } else {
                    // Untyped boxes are tasks. The image is clickable and carries the task id so
                    // that its title label and link can be found in allBoxes.
                    boxImageView.setImageResource(R.mipmap.new_integral_sign_active_off);
                    boxImageView.setVisibility(View.VISIBLE);
                    boxImageView.setClickable(true);
                    layoutBoxView(boxImageView, taskId, typeActiveCode);
                    boxImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the web details page of each box in allBoxes whose id equals
                            // the task id and whose link is not empty. Info type "rushPurchase"
                            // opens as a product (details type "3", detail URL); anything else
                            // opens as "others" (type "50", plain URL).
                            for (TreasureBoxsBean mBean : allBoxes) {
                                if (mBean.getId().equals(taskId)) {
                                    if (!StringUtils2.isEmpty(mBean.getHrefUrl())) {
                                        DetailsBean bean = new DetailsBean();
                                        if (mBean.getInfoType().equals("rushPurchase")) {
                                            bean.setId(mBean.getId());
                                            bean.setInfoId("product");
                                            bean.setDetailsType("3");
                                            bean.setDetailUrl(mBean.getHrefUrl());
                                        } else {
                                            bean.setInfoId("others");
                                            bean.setDetailsType("50");
                                            bean.setUrl(mBean.getHrefUrl());
                                        }
                                        Router2.getInstance().build("/web/details").withSerializable("detailsBean", bean).navigate(mContext);
                                    }
                                }
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * The int states feed setBoxState's switch. The *_CODE strings are the type values fillBoxes
     * passes for yesterday's slot, and type*Code are the size presets of layoutBoxView.
     */
    public final int STATE_ACTIVE = 1;
    public final int STATE_BOX = 2;
    public final int STATE_BOX_ACTIVE = 3;
    public final int STATE_DONE = 4;
    public final String STATE_ACTIVE_CODE = "1";
    public final String STATE_BOX_CODE = "2";
    public final String STATE_BOX_ACTIVE_CODE = "3";
    public final String STATE_DONE_CODE = "4";
    public final String typeActiveCode = "1";
    public final String typeBoxCode = "2";
    public final String typeBoxActiveCode = "3";
    public final String typeDoneCode = "4";

    /**
     * 填充箱子数据
     *
     * @param startIndex 起始值
     * @param days      天
     * @param type      类型
     * @param isPeriod  是否为宝箱
     */
    public final void fillBoxes(int startIndex, int days, String type, boolean isPeriod, String taskId) {
        // Fills one slot and recurses for the next, so it covers days slots starting at startIndex
        // and stops at days 0. A startIndex of 0 or less fills nothing, for example on day 1 when
        // the start is yesterday. Example: (10, 3) fills slots 10, 11 and 12.
        if (days > 0 && startIndex > 0) {
            String hasDone = "";
            // Only yesterday's slot is overridden: code "3" (hidden) when the streak continues or
            // the box type is "1", and code "4" (missed box) otherwise. Every other slot keeps the
            // box's own type.
            if (startIndex == todayIndex - 1) {
                if (continuousSign || type.equals("1")) {
                    hasDone = STATE_BOX_ACTIVE_CODE;
                } else {
                    hasDone = STATE_DONE_CODE;
                }
            }
            setDayState(startIndex, StringUtils2.isEmpty(hasDone) ? type : hasDone, isPeriod, taskId);
            fillBoxes(startIndex + 1, days - 1, type, isPeriod, taskId);
        }
    }

    /**
     * 设置天数状态
     *
     * @param day  天数
     * @param type 类型
     * @param flag 是否标签显示
     * @param taskId 关联业务标识
     */
    public final void setDayState(int day, String type, boolean flag, String taskId) {
        // A state of 0 makes setBoxState draw from the type and flag instead of today's state.
        setBoxState(day, 0, type, flag, taskId);
    }

    /**
     * 标记布局
     *
     * @param boxImageView 盒子图片视图
     * @param taskId 任务id
     * @param type 类型
     */
    public final void layoutBoxView(ImageView boxImageView, String taskId, String type) {
        // Sizes are fixed dp per type code 1–4. Types 2–4 also shift the box up or left from its
        // layout's margins (kept at its first call, so a repeated call doesn't move it again), and
        // type 4 shifts further left when today has a type "2" box.
        RelativeLayout.LayoutParams boxLayoutParams = (RelativeLayout.LayoutParams) boxImageView
                .getLayoutParams();
        // The first call for a view stores its layout margins. Every call restarts from them, so
        // the dp shifts below never add up across calls.
        int[] layoutMargins = boxMargins.computeIfAbsent(boxImageView, v -> new int[]{boxLayoutParams.leftMargin, boxLayoutParams.topMargin});
        boxLayoutParams.leftMargin = layoutMargins[0];
        boxLayoutParams.topMargin = layoutMargins[1];
        // Example at 3x density: type "2" becomes 429×423px and moves 60px up and 60px left of its
        // stored margins.
        if ("1".equals(type)) {
            boxLayoutParams.width = (int) StringUtils2.dip2px(IntegralSignMvpActivity.this, 106);
            boxLayoutParams.height = (int) StringUtils2.dip2px(IntegralSignMvpActivity.this, 103);
        } else if ("2".equals(type)) {
            boxLayoutParams.width = (int) StringUtils2.dip2px(IntegralSignMvpActivity.this, 143);
            boxLayoutParams.height = (int) StringUtils2.dip2px(IntegralSignMvpActivity.this, 141);
            boxLayoutParams.leftMargin = boxLayoutParams.leftMargin - (int) StringUtils2.dip2px(IntegralSignMvpActivity.this, 20);
            boxLayoutParams.topMargin = boxLayoutParams.topMargin - (int) StringUtils2.dip2px(IntegralSignMvpActivity.this, 20);

        } else if ("3".equals(type)) {
            boxLayoutParams.width = (int) StringUtils2.dip2px(IntegralSignMvpActivity.this, 185);
            boxLayoutParams.height = (int) StringUtils2.dip2px(IntegralSignMvpActivity.this, 112);
            boxLayoutParams.leftMargin = boxLayoutParams.leftMargin - (int) StringUtils2.dip2px(IntegralSignMvpActivity.this, 40);

        } else if ("4".equals(type)) {
            boxLayoutParams.width = (int) StringUtils2.dip2px(IntegralSignMvpActivity.this, 219);
            boxLayoutParams.height = (int) StringUtils2.dip2px(IntegralSignMvpActivity.this, 155);
            boxLayoutParams.topMargin = boxLayoutParams.topMargin - (int) StringUtils2.dip2px(IntegralSignMvpActivity.this, 40);

            if (todayHasSpecialBox) {
                boxLayoutParams.leftMargin = boxLayoutParams.leftMargin - (int) StringUtils2.dip2px(IntegralSignMvpActivity.this, 70);
            } else {
                boxLayoutParams.leftMargin = boxLayoutParams.leftMargin - (int) StringUtils2.dip2px(IntegralSignMvpActivity.this, 40);
            }
        }
        boxImageView.setLayoutParams(boxLayoutParams);
        // Types 1, 3 and 4 get a two-line bold title next to the box. The label is kept in the
        // image's tag, so later calls move the same TextView instead of adding another.
        if ("1".equals(type) || "3".equals(type) || "4".equals(type)) {
            TextView taskNameView = null;
            RelativeLayout.LayoutParams taskNameLayoutParams = null;
            boolean exists = false;
            RelativeLayout boxParent = null;
            boxParent = (RelativeLayout) boxImageView.getParent();
            if (boxImageView.getTag() == null) {
                // A new label is made only when allBoxes has a box with this task id; with no
                // match nothing is added and the tag stays empty.
                for (TreasureBoxsBean mBean : allBoxes) {
                    if (mBean.getId().equals(taskId)) {
                        taskNameView = new TextView(IntegralSignMvpActivity.this);
                        taskNameLayoutParams = new RelativeLayout.LayoutParams(
                                (int) StringUtils2.dip2px(IntegralSignMvpActivity.this, 65), (int) StringUtils2.dip2px(IntegralSignMvpActivity.this, 70));
                        taskNameView.setText(mBean.getTitle());
                        taskNameView.setTextSize(10.0f);
                        taskNameView.setMaxLines(2);
                        taskNameView.setLineSpacing(1.2f, 1.2f);
                        taskNameView.setTypeface(Typeface.DEFAULT_BOLD);
                        taskNameView.setEllipsize(TextUtils.TruncateAt.END);
                        taskNameView.setTextColor(getResources().getColor(R.color.color_AF6711));
                        break;
                    }
                }
            } else {
                taskNameView = (TextView) boxImageView.getTag();
                taskNameLayoutParams = (RelativeLayout.LayoutParams) taskNameView.getLayoutParams();
                exists = true;
            }
            if (taskNameView != null && taskNameLayoutParams != null) {
                if ("1".equals(type)) {
                    // When the box has no top margin, the label is bottom-aligned to it and lifted
                    // by half the height difference, which centres it vertically. Example at 2x
                    // density: (206 - 140) / 2 = 33px.
                    if (boxLayoutParams.topMargin == 0) {
                        taskNameLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, boxImageView.getId());
                        taskNameLayoutParams.bottomMargin = (boxLayoutParams.height - taskNameLayoutParams.height) / 2;
                    } else {
                        taskNameLayoutParams.topMargin = boxLayoutParams.topMargin + (int) StringUtils2.dip2px(IntegralSignMvpActivity.this, 20);
                    }
                    taskNameLayoutParams.leftMargin = boxLayoutParams.leftMargin + (int) StringUtils2.dip2px(IntegralSignMvpActivity.this, 25);
                } else if ("3".equals(type)) {
                    if (boxLayoutParams.topMargin == 0) {
                        taskNameLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, boxImageView.getId());
                        taskNameLayoutParams.bottomMargin = (boxLayoutParams.height - taskNameLayoutParams.height) / 2;
                    } else {
                        taskNameLayoutParams.topMargin = boxLayoutParams.topMargin + (int) StringUtils2.dip2px(IntegralSignMvpActivity.this, 20);
                    }
                    taskNameLayoutParams.leftMargin = boxLayoutParams.leftMargin + (int) StringUtils2.dip2px(IntegralSignMvpActivity.this, 105);
                } else if ("4".equals(type)) {
                    if (boxLayoutParams.topMargin == 0) {
                        taskNameLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, boxImageView.getId());
                        taskNameLayoutParams.bottomMargin = (boxLayoutParams.height - taskNameLayoutParams.height) / 2;
                    } else {
                        taskNameLayoutParams.topMargin = boxLayoutParams.topMargin + (int) StringUtils2.dip2px(IntegralSignMvpActivity.this, 65);
                    }
                    taskNameLayoutParams.leftMargin = boxLayoutParams.leftMargin + (int) StringUtils2.dip2px(IntegralSignMvpActivity.this, 145);
                }
                taskNameView.setLayoutParams(taskNameLayoutParams);
                // Only a newly made label is tagged and added to the box's parent; an existing one
                // just takes the new parameters.
                if (!exists) {
                    boxImageView.setTag(taskNameView);
                    boxParent.addView(taskNameView);
                }
            }
        }
    }

    /**
     * 本月签到状态
     * @param message 签到状态数组
     */
    @Override
    public void showNotice(String message) {
        // The message is a JSON array of booleans with one entry per day, starting at day 1; entry
        // today - 1 is today.
        JSONArray iconsToDisplay = null;
        try {
            iconsToDisplay = new JSONArray(message);
            signedToday = iconsToDisplay.getBoolean(todayIndex - 1);
            if (signedToday) {
                animatorSet.cancel();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // If the array could not be parsed at all, the method stops. If only today's entry is
            // unreadable, it goes on with signedToday unchanged.
            if (iconsToDisplay == null) {
                return;
            }
        }
        boolean isSigned = false;
        // Walks from day 1 through today. An unreadable entry keeps the value read for the day
        // before it, because isSigned is declared outside the loop.
        for (int i = 0; i < todayIndex; i++) {
            try {
                isSigned = iconsToDisplay.getBoolean(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (!isSigned) {
                // An unsigned past day gets its numbered background, index i for day i + 1. Today
                // is left as it is so the sign figure stays in charge of it.
                if (i + 1 != todayIndex) {
                    View mButton = findViewById(getDayButtonId(i + 1));
                    mButton.setBackgroundResource(unsignedDayIcons[i]);
                }
            } else {
                ImageView mButton = (ImageView) findViewById(getDayButtonId(i + 1));
                mButton.setImageResource(R.mipmap.ic_sign_cover);
            }

        }
    }

    @Override
    public void showSignTip(String message) {
        if (!StringUtils2.isEmpty(message)){
            try {
                // The tip is decoded into IntegralSignFrameBean, and its link is sent to the
                // presenter, whose answer arrives through showMessage.
                JSONObject json = new JSONObject(message);
                signFrameBean = new Gson().fromJson(json.toString(), new TypeToken<IntegralSignFrameBean>() {
                }.getType());
                if (signFrameBean != null) {
                    presenter.requestMessage(signFrameBean.getHrefUrl());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showMessage(String message) {
        // Stores the presenter's answer to the tip link as the tip's short URL for the sign-tip
        // dialog.
        signFrameBean.setShortUrl(message);
    }

    @Override
    public void showTreasureBoxes(List<TreasureBoxsBean> mTreasureBoxesList) {
        // The list is appended, and refreshBoxes then either just sets its gate or lays everything
        // out.
        extraBoxes.addAll(mTreasureBoxesList);
        refreshBoxes();
    }

    @Override
    public void showTreasureBoxesFailed(List<TreasureBoxsBean> mTreasureBoxesList) {
        // A failure still counts toward the two answers refreshBoxes waits for, so boxes from the
        // other list are drawn anyway.
        refreshBoxes();
    }

    @Override
    public void showActiveBoxes(List<TreasureBoxsBean> mTreasureBoxesList) {
        primaryBoxes.addAll(mTreasureBoxesList);
        refreshBoxes();
    }

    @Override
    public void showActiveBoxesFailed(List<TreasureBoxsBean> mTreasureBoxesList) {
        refreshBoxes();
    }

    /**
     * 刷新盒子
     */
    public final void refreshBoxes() {
        if (dataLoaded) {
            // Rebuilt from both source lists on every call after the first.
            allBoxes.clear();
            allBoxes.addAll(primaryBoxes);
            allBoxes.addAll(extraBoxes);
            for (TreasureBoxsBean mBean : allBoxes) {
                //开始日期相对今天的偏移天数
                int rawStart = StringUtils2.daysBetween(mBean.getStartTime().contains(":") ? mBean.getStartTime()
                        : StringUtils2.formatTimestamp(mBean.getStartTime()), StringUtils2
                        .getCurrentDate(IntegralSignMvpActivity.this)) - 1;
                // rawStart is the box start relative to today, so startIndex = todayIndex +
                // rawStart and a negative value means the box began earlier. duration is the box
                // length in days, and tempStart is how many days remain counted from today.
                int duration = StringUtils2.daysBetween(mBean.getEndTime().contains(":") ? mBean.getEndTime()
                        : StringUtils2.formatTimestamp(mBean.getEndTime()), mBean.getStartTime().contains(":")
                        ? mBean.getStartTime() : StringUtils2.formatTimestamp(mBean.getStartTime()));
                int tempStart = duration + rawStart;
                if (!StringUtils2.isEmpty(mBean.getBoxType())) {
                    // Example on day 10: a box that began 2 days ago and lasts 5 days gives
                    // rawStart -2 and tempStart 3, so it covers slots 10–12. Starting 3 days
                    // ahead, it begins at slot 13.
                    if (tempStart >= 1) {
                        if (rawStart <= 0) {
                            duration = tempStart;
                        }
                        int startIndex = todayIndex + rawStart;
                        if (startIndex < todayIndex) {
                            startIndex = todayIndex;
                        } else if (startIndex > monthDayCount) {
                            // Boxes that begin after the month's last day are skipped.
                            continue;
                        }
                        // The length is clipped at the month's end: start 29 with 5 days in a
                        // 30-day month gives 30 - 29 + 1 = 2 slots.
                        int startRest = duration + startIndex > monthDayCount ? monthDayCount - startIndex + 1 : duration;
                        if (startIndex == todayIndex) {
                            // The typed box that starts today becomes the one handled after
                            // signing; when several match, the last one in allBoxes wins.
                            hasTodayBox = true;
                            todayBoxId = mBean.getId();
                            todayBoxType = mBean.getBoxType();
                            todayBoxItem = mBean.getBoxItem();
                            todayIntegralPoints = mBean.getIntegralPoints();
                            if ("2".equals(mBean.getBoxType())) {
                                todayHasSpecialBox = true;
                            }
                        }
                        // Only type "1" boxes are drawn over their days; a type "2" box only sets
                        // today's fields or the yesterday case below.
                        if ("1".equals(mBean.getBoxType())) {
                            fillBoxes(startIndex, startRest, mBean.getBoxType(), true, "");
                        }
                    }
                    // A type "2" box that began before today and has not yet run out is shown on
                    // yesterday's slot as a missed box and kept in pendingBox for its click.
                    if (rawStart < 0 && tempStart >= 0 && "2".equals(mBean.getBoxType())) {
                        int startIndex = todayIndex - 1;
                        pendingBox = mBean;
                        fillBoxes(startIndex, 1, mBean.getBoxType(), true, "");
                    }
                } else {
                    // Boxes without a type are tasks. They are drawn over their days with their id
                    // as task id, and the one starting today marks today as active.
                    if (tempStart >= 1) {
                        if (rawStart <= 0) {
                            duration = tempStart;
                        }
                        int startIndex = rawStart + todayIndex;
                        if (startIndex < todayIndex) {
                            startIndex = todayIndex;
                        } else if (startIndex > monthDayCount) {
                            continue;
                        }
                        int startRest = duration + startIndex > monthDayCount ? monthDayCount - startIndex + 1 : duration;
                        if (startIndex == todayIndex) {
                            todayBoxActive = true;
                            todayTaskId = mBean.getId();
                        }
                        fillBoxes(startIndex, startRest, "", false, mBean.getId());
                    }
                }
            }
            // Today's state is worked out the same way as in showSignSuccess. When today is not
            // signed yet it is forced to DONE, which setBoxState ignores, so the box appears only
            // after signing.
            int state = STATE_DONE;
            if (todayBoxActive) {
                getPastOverlayView().setClickable(false);
                state = STATE_ACTIVE;
            }
            if ("1".equals(todayBoxType) || "2".equals(todayBoxType)) {
                if (state == STATE_ACTIVE) {
                    state = STATE_BOX_ACTIVE;
                } else {
                    state = STATE_BOX;
                }
            }
            if (signedToday) {
                setBoxState(todayIndex, state, "", false, todayTaskId);
            } else {
                state = STATE_DONE;
                setBoxState(todayIndex, state, "", false, todayTaskId);
            }
            //显示箱子下方积分文案信息
            showPointsLabels();
            // The figures are brought to the front so the box images and labels just added do not
            // cover them.
            if (todayOverlayView != null) {
                todayOverlayView.bringToFront();
            }
            if (pastOverlayView != null) {
                pastOverlayView.bringToFront();
            }
        }
        // Set on every call, so only the first call returns without drawing.
        dataLoaded = true;
    }

    public final void showPointsLabels() {
        // Starting from yesterday, presentDays counts the streak forward one per day. Any day
        // whose count is a non-zero multiple of the cycle shows cycle points, and every other day
        // shows daily points.
        int presentDays = signDays;
        int dayPointsTemp = 0;
        int cyclePointsTemp = 0;
        // Parsing stops at the first bad value, so the later values keep these defaults (0 points
        // and a 7-day cycle).
        int cycleDaysTemp = 7;
        try {
            dayPointsTemp = Integer.parseInt(dayPoint);
            cyclePointsTemp = Integer.parseInt(cyclePoint);
            cycleDaysTemp = Integer.parseInt(cycleLength);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A cycle of 0 would make the modulo below divide by zero.
        if (cycleDaysTemp == 0) {
            cycleDaysTemp = 7;
        }
        int dayPointsActual;
        int daysActual;
        // 如果今天已经签到了
        if (signedToday) {
            // When today is signed, the streak already includes today, so counting starts one
            // lower. Example: streak 6, unsigned, cycle 7, from day 9: day 9 counts 6 and day 10
            // counts 7, which gets the cycle points.
            presentDays--;
        }
        daysActual = todayIndex - 1;
        while (daysActual <= monthDayCount) {
            // Hidden end slots in short months get no label, but the count still moves on.
            if (findViewById(getDayButtonId(daysActual)).getVisibility() == View.VISIBLE) {
                if ((presentDays != 0) && (presentDays % cycleDaysTemp == 0)) {
                    dayPointsActual = cyclePointsTemp;
                } else {
                    dayPointsActual = dayPointsTemp;
                }
                addPointsLabel(findViewById(getDayImageId(daysActual)), "" + dayPointsActual);
            }
            daysActual++;
            presentDays++;
        }

    }

    /**
     * @param parentView parentView, 宝箱视图, 积分文字添加到其父视图
     * @param pointsText pointsText, 积分显示文字
     */
    public final void addPointsLabel(View parentView, String pointsText) {
        // A hidden box image keeps its place, so the label is top-aligned to it. A visible box
        // puts the label 25dp above its top margin, or, with no top margin, bottom-aligned and
        // raised by the box height minus 15dp.
        boolean isAligned = parentView.getVisibility() != View.VISIBLE;

        RelativeLayout parentLayout = (RelativeLayout) parentView.getParent();
        RelativeLayout.LayoutParams pointsParams = new RelativeLayout.LayoutParams((int) StringUtils2.dip2px(IntegralSignMvpActivity.this,
                100), (int) StringUtils2.dip2px(IntegralSignMvpActivity.this, 40));
        //积分
        TextView pointsTextView = new TextView(IntegralSignMvpActivity.this);
        pointsTextView.setBackground(getResources().getDrawable(R.mipmap.bg_integral_add));
        pointsTextView.setText("+" + pointsText + "积分");
        pointsTextView.setTextSize(8.0f);
        pointsTextView.setTextColor(Color.WHITE);
        pointsTextView.setGravity(Gravity.CENTER);
        ViewGroup.MarginLayoutParams boxParams = (ViewGroup.MarginLayoutParams) parentView.getLayoutParams();
        int imageWidth = boxParams.width;
        if (isAligned) {
            pointsParams.addRule(RelativeLayout.ALIGN_TOP, parentView.getId());
        } else {
            if (boxParams.topMargin != 0) {
                pointsParams.topMargin = (int) (boxParams.topMargin - StringUtils2.dip2px(IntegralSignMvpActivity.this, 25));
            } else {
                pointsParams.addRule(RelativeLayout.ALIGN_BOTTOM, parentView.getId());
                pointsParams.bottomMargin = (int) (boxParams.height
                        - StringUtils2.dip2px(IntegralSignMvpActivity.this, 15));
            }
        }

        // Centres the 100dp label on the box. For a 106dp box that is the box's left margin plus
        // 3dp, in pixels.
        pointsParams.leftMargin = boxParams.leftMargin + (imageWidth - pointsParams.width) / 2;
        pointsTextView.setLayoutParams(pointsParams);
        parentLayout.addView(pointsTextView);

        // Keeps the speech bubble above the newly added labels.
        if (bubbleImageView != null) {
            bubbleImageView.bringToFront();
        }
    }

    @Override
    public void showSignSpecials(List<IntegralSignSpecialBean> specialaTips) {
        // Each tip's duration is given in seconds. It becomes the animation time in ms, and the
        // flip interval is 250ms longer so each tip finishes moving before the next flip.
        if (specialaTips != null && specialaTips.size() != 0) {
            List<CharSequence> messages = new ArrayList<>();
            final List<Integer> durations = new ArrayList<>();
            for (IntegralSignSpecialBean signBean : specialaTips) {
                messages.add(signBean.getTitle());
                durations.add(Integer.parseInt(signBean.getDuration()));
            }
            TimeProvider markv = new TextMarqueeFactory<>(this);
            markv.setData(messages);
            marqueeView.setMarqueeFactory(markv);
            marqueeView.setAnimDuration(durations.get(specialIndex) * 1000);
            marqueeView.setFlipInterval(durations.get(specialIndex) * 1000 + 250);
            marqueeView.startFlipping();
            marqueeView.getInAnimation().setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // After each incoming animation the index moves on and the next tip's timing
                    // is applied. With durations [3, 5], the tips run 3000/3250, then 5000/5250,
                    // then 3000 again.
                    specialIndex = specialIndex + 1;
                    marqueeView.setAnimDuration(durations.get(specialIndex % durations.size()) * 1000);// 修改MarqueeView animDuration，动画执行时间随之改变
                    marqueeView.setFlipInterval(durations.get(specialIndex % durations.size()) * 1000 + 250);// 修改ViewFlipper flipInterval，动画执行时间随之改变
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
    }

    @Override
    public void showSignFailed() {
        // The failure is reported to the event endpoint before the toast appears.
        reportSignResult(false);
        showToast("签到失败，请稍候再试", 3000);
    }

    /**
     * 报告签到结果
     * @param succ succ, false：失败  true：成功
     */
    public final void reportSignResult(boolean succ) {
        // Builds the sign-result event: txResult is "0" on success and "1" on failure, together
        // with user id, mobile number, a fixed scene number and the local IP. A JSON error is
        // logged instead of being sent.
        try {
            JSONObject obj = new JSONObject();
            obj.put("account_login", CMUApplication.getInstance().getUserInfo().getUserId());
            obj.put("account_mobile", CMUApplication.getInstance().getUserInfo().getMobileNo());
            obj.put("second_scene_no", "0901");
            obj.put("txResult", succ ? "0" : "1");
            obj.put("ip_address", NetworkUtils.getLocalIpAddress());
            EventSender.report(CMUBaseApplication.getAppContext(), ApiUrls.SIGN_RESULT_EVENT, obj.toString());
        } catch (JSONException e) {
            Logger2.logFatal(e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 签到成功处理
     * @param message 签到结果
     */
    @Override
    public void onSignSuccess(String message) {
        try {
            JSONObject root = new JSONObject(message);
            // Any other result code shows the response's msg text and changes no state.
            if ("000000".equals(root.optString("result"))) {
                JSONObject mData = root.optJSONObject("data");
                reportSignResult(true);
                // The streak and today's date are saved at once, so reopening the screen the same
                // day reads signedToday as true.
                signDays = signDays + 1;
                LocalStoreUtils.instance.save("sign","sign_series_days" + userId, "" + signDays);
                LocalStoreUtils.instance.save("sign","last_sign_time" + userId, DateUtils.formatDate(System
                        .currentTimeMillis(), "yyyy-MM-dd"));
                signedToday = true;
                // When the today figure exists, its clicks stop, the bobbing loop stops, and the
                // disappear GIF starts the chain through message 1.
                if (todayOverlayView != null) {
                    todayOverlayView.setClickable(false);
                    cancelAnimations();
                    playFrameAnimation(true, todayOverlayView, R.mipmap.character_disappear);
                }
                // The raw data and its points value feed the coin reward and the sign-tip dialog.
                signRewardData = mData.toString();
                signPoints = mData.optString("points");
            } else {
                String msg = new JSONObject(message).optString("msg");
                showToast(msg,3000);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放一次帧动画，播放到一半时通知handler
     * @param disappear 是否为签到后的消失动画
     * @param view 显示动画的视图
     * @param id 动画资源id
     */
    public final void playFrameAnimation(final boolean disappear, final ImageView view, final int id) {
        // The GIF is loaded into a Glide target that plays it once. When it is ready, half its
        // length is worked out to time the next step on the handler.
        Glide.with(IntegralSignMvpActivity.this)
                .load(id)
                .listener(new RequestListener<Integer, GlideDrawable>() {
                    @Override
                    public boolean onResourceReady(GlideDrawable resource, Integer model, Target<GlideDrawable> target,
                                        boolean isFromMemoryCache, boolean isFirstResource) {
                        GifDrawable drawable = (GifDrawable) resource;
                        GifDecoder durations = drawable.getDecoder();
                        int endIndex = drawable.getFrameCount();
                        int len = 0;
                        // Adds up the delays of the first frameCount / 2 frames. Example: 48
                        // frames of 40ms give 960ms. Disappear sends 1 after 960ms; appear sends 2
                        // after 1920ms, about the whole GIF.
                        for (int i = 0; i < endIndex / 2; i++) {
                            len += durations.getDelay(i);
                        }
                        // The disappear step also hides the bubble and shade at once, leaving only
                        // the vanishing figure.
                        if (disappear) {
                            if (bubbleImageView != null) {
                                bubbleImageView.setVisibility(View.GONE);
                                shadeView.setVisibility(View.GONE);
                            }
                            handler.sendEmptyMessageDelayed(1, len);
                        } else {
                            Message msg = Message.obtain();
                            msg.what = 2;
                            handler.sendEmptyMessageDelayed(2, len * 2);
                        }
                        // Returning false lets Glide put the drawable into the target as usual.
                        return false;
                    }

                    @Override
                    public boolean onException(Exception e, Integer model, Target<GlideDrawable> target,
                                        boolean isFirstResource) {
                        return false;
                    }
                })
                .into(new GlideDrawableImageViewTarget(view, 1));
    }

    /**
     * 显示金币奖励
     * @param rewardData 奖励信息
     */
    public final void showCoinReward(String rewardData) {
        // A newer React Native build shows the reward in a React Native dialog ("Calendar" module)
        // with the sign data as its parameters. Otherwise the native coin layer shows the points
        // and plays the coin GIF.
        if (ReactManager.INSTANCE.isAfterBuildNo("1.67.0")) {
            Bundle bundle =new Bundle();
            bundle.putString("moduleParams",rewardData);
            Router2.getInstance().build("/rn/react_native_dialog")
                    .withBundle("moduleParams", bundle)
                    .withString("moduleName", "Calendar")
                    .navigate(this);
            return;
        }
        findViewById(R.id.cl_coin).setVisibility(View.VISIBLE);
        coinView = (ImageView) findViewById(R.id.iv_coin);
        ((TextView) findViewById(R.id.tv_integral)).setText("积分+"+signPoints);
        Glide.with(IntegralSignMvpActivity.this)
                .load(R.mipmap.coin)
                .listener(new RequestListener<Integer, GlideDrawable>() {
                    @Override
                    public boolean onResourceReady(GlideDrawable resource, Integer model, Target<GlideDrawable> target,
                                        boolean isFromMemoryCache, boolean isFirstResource) {
                        GifDrawable drawable = (GifDrawable) resource;
                        GifDecoder durations = drawable.getDecoder();
                        int endIndex = drawable.getFrameCount();
                        int len = 0;
                        for (int i = 0; i < endIndex / 2; i++) {
                            len += durations.getDelay(i);
                        }
                        // 动画结束后隐藏金币
                        handler.sendEmptyMessageDelayed(3, len*2);
                        return false;
                    }

                    @Override
                    public boolean onException(Exception e, Integer model, Target<GlideDrawable> target,
                                        boolean isFirstResource) {
                        return false;
                    }
                })
                .into(new GlideDrawableImageViewTarget(coinView, 1));
    }


    /**
     * 取消所有动画
     */
    public final void cancelAnimations() {
        // Stops all three looping animators together.
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }

    /**
     * Maps a slot number 0–31 to the box image inside that day's slot: 0 is the start section,
     * 1–7, 8–14, 15–21 and 22–28 are the season sections, and 29–31 are the end section. Any other
     * number gives 0.
     */
    public final int getDayImageId(int id) {
        int imageId = 0;
        switch (id) {
            case 0:
                imageId = R.id.integral_sign_start_iv1;
                break;
            case 1:
                imageId = R.id.integral_sign_spring_iv1;
                break;
            case 2:
                imageId = R.id.integral_sign_spring_iv2;
                break;
            case 3:
                imageId = R.id.integral_sign_spring_iv3;
                break;
            case 4:
                imageId = R.id.integral_sign_spring_iv4;
                break;
            case 5:
                imageId = R.id.integral_sign_spring_iv5;
                break;
            case 6:
                imageId = R.id.integral_sign_spring_iv6;
                break;
            case 7:
                imageId = R.id.integral_sign_spring_iv7;
                break;
            case 8:
                imageId = R.id.integral_sign_summer_iv1;
                break;
            case 9:
                imageId = R.id.integral_sign_summer_iv2;
                break;
            case 10:
                imageId = R.id.integral_sign_summer_iv3;
                break;
            case 11:
                imageId = R.id.integral_sign_summer_iv4;
                break;
            case 12:
                imageId = R.id.integral_sign_summer_iv5;
                break;
            case 13:
                imageId = R.id.integral_sign_summer_iv6;
                break;
            case 14:
                imageId = R.id.integral_sign_summer_iv7;
                break;
            case 15:
                imageId = R.id.integral_sign_autumn_iv1;
                break;
            case 16:
                imageId = R.id.integral_sign_autumn_iv2;
                break;
            case 17:
                imageId = R.id.integral_sign_autumn_iv3;
                break;
            case 18:
                imageId = R.id.integral_sign_autumn_iv4;
                break;
            case 19:
                imageId = R.id.integral_sign_autumn_iv5;
                break;
            case 20:
                imageId = R.id.integral_sign_autumn_iv6;
                break;
            case 21:
                imageId = R.id.integral_sign_autumn_iv7;
                break;
            case 22:
                imageId = R.id.integral_sign_winner_iv1;
                break;
            case 23:
                imageId = R.id.integral_sign_winner_iv2;
                break;
            case 24:
                imageId = R.id.integral_sign_winner_iv3;
                break;
            case 25:
                imageId = R.id.integral_sign_winner_iv4;
                break;
            case 26:
                imageId = R.id.integral_sign_winner_iv5;
                break;
            case 27:
                imageId = R.id.integral_sign_winner_iv6;
                break;
            case 28:
                imageId = R.id.integral_sign_winner_iv7;
                break;
            case 29:
                imageId = R.id.integral_sign_end_iv1;
                break;
            case 30:
                imageId = R.id.integral_sign_end_iv2;
                break;
            case 31:
                imageId = R.id.integral_sign_end_iv3;
                break;
                default:
                    break;
        }
        return imageId;
    }

    /**
     * Same slot numbering as getDayImageId, giving the day button id; any other number gives 0.
     */
    public final int getDayButtonId(int index) {
        int dayTextViewId = 0;
        switch (index) {
            case 0:
                dayTextViewId = R.id.integral_sign_start_btn1;
                break;
            case 1:
                dayTextViewId = R.id.integral_sign_spring_btn1;
                break;
            case 2:
                dayTextViewId = R.id.integral_sign_spring_btn2;
                break;
            case 3:
                dayTextViewId = R.id.integral_sign_spring_btn3;
                break;
            case 4:
                dayTextViewId = R.id.integral_sign_spring_btn4;
                break;
            case 5:
                dayTextViewId = R.id.integral_sign_spring_btn5;
                break;
            case 6:
                dayTextViewId = R.id.integral_sign_spring_btn6;
                break;
            case 7:
                dayTextViewId = R.id.integral_sign_spring_btn7;
                break;
            case 8:
                dayTextViewId = R.id.integral_sign_summer_btn1;
                break;
            case 9:
                dayTextViewId = R.id.integral_sign_summer_btn2;
                break;
            case 10:
                dayTextViewId = R.id.integral_sign_summer_btn3;
                break;
            case 11:
                dayTextViewId = R.id.integral_sign_summer_btn4;
                break;
            case 12:
                dayTextViewId = R.id.integral_sign_summer_btn5;
                break;
            case 13:
                dayTextViewId = R.id.integral_sign_summer_btn6;
                break;
            case 14:
                dayTextViewId = R.id.integral_sign_summer_btn7;
                break;
            case 15:
                dayTextViewId = R.id.integral_sign_autumn_btn1;
                break;
            case 16:
                dayTextViewId = R.id.integral_sign_autumn_btn2;
                break;
            case 17:
                dayTextViewId = R.id.integral_sign_autumn_btn3;
                break;
            case 18:
                dayTextViewId = R.id.integral_sign_autumn_btn4;
                break;
            case 19:
                dayTextViewId = R.id.integral_sign_autumn_btn5;
                break;
            case 20:
                dayTextViewId = R.id.integral_sign_autumn_btn6;
                break;
            case 21:
                dayTextViewId = R.id.integral_sign_autumn_btn7;
                break;
            case 22:
                dayTextViewId = R.id.integral_sign_winner_btn1;
                break;
            case 23:
                dayTextViewId = R.id.integral_sign_winner_btn2;
                break;
            case 24:
                dayTextViewId = R.id.integral_sign_winner_btn3;
                break;
            case 25:
                dayTextViewId = R.id.integral_sign_winner_btn4;
                break;
            case 26:
                dayTextViewId = R.id.integral_sign_winner_btn5;
                break;
            case 27:
                dayTextViewId = R.id.integral_sign_winner_btn6;
                break;
            case 28:
                dayTextViewId = R.id.integral_sign_winner_btn7;
                break;
            case 29:
                dayTextViewId = R.id.integral_sign_end_btn1;
                break;
            case 30:
                dayTextViewId = R.id.integral_sign_end_btn2;
                break;
            case 31:
                dayTextViewId = R.id.integral_sign_end_btn3;
                break;
                default:
                    break;
        }
        return dayTextViewId;
    }

    @Override
    public void onSignStateLoaded() {
        // Runs after the presenter has handled the switch tap. It flips the stored state (anything
        // other than "true" becomes "true"), saves it, redraws the switch and records the new
        // position.
        TalkingDataReporter.collectWithTitle(getString(R.string
                .event_id_no_resource_sub_node_action), "20104", "签到-自动进入签到", "");
        signStatus = !StringUtils2.isEmpty(signStatus) && signStatus.equals("true") ? "false" : "true";
        LocalStoreUtils.instance.save("sign", "sign_status" + userId, signStatus);
        switchButton.setImageResource(signStatus.equals("true") ? R.mipmap.new_integral_sign_on : R.mipmap
                .new_integral_sign_off);
        TalkingDataReporter.trackPageEventRemark("P1014", "签到", "C1014_02", "签到_自动进入签到", "CLICK", "",
                signStatus.equals("true") ? "打开" : "关闭");
    }

    @Override
    public void onRightClick(View view) {
        super.onRightClick(view);
        // Newer React Native builds show the rules in a React Native dialog ("Rule" module);
        // others open the rules URL in the web details page. Both paths record the same two
        // events.
        if (ReactManager.INSTANCE.isAfterBuildNo("1.67.0")) {
            Router2.getInstance().build("/rn/react_native_dialog")
                    .withString("moduleName", "Rule")
                    .navigate(this);
        } else {
            DetailsBean bean = new DetailsBean();
            bean.setDetailsType("10");
            bean.setId("DETALS_integral_RULE");
            bean.setInfoId("DETALS_integral_RU" + " LE");
            bean.setTitleName("签到规则");
            bean.setUrl(ApiUrls.SIGN_RULE_URL);
            Router2.getInstance().build("/web/details")
                    .withSerializable("detailsBean", bean)
                    .navigate(mContext);
        }

        TalkingDataReporter.collectWithTitle(getString(R.string.event_id_no_resource_sub_node_action), "20101", "签到-签到规则", "");
        TalkingDataReporter.trackPageEvent("P1014", "签到", "C1014_01", "签到_规则", "CLICK");
    }

    @Override
    public Map<String, Object> getExtras2() {
        // No extra page-tracking parameters are supplied.
        return null;
    }

    @Override
    public PageInfo getPageInfo() {
        return ScreenTrackEnum.INTEGRAL_SIGN_MVP;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes every pending message and delayed runnable, including the 2s box-dialog post and
        // the GIF steps, so none of them runs against a destroyed screen.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // When opened for automatic signing, tells the opener through a broadcast with result code
        // 5.
        if (automaticSign) {
            Intent resultActivity = new Intent("activityBackBroadcastReceiver");
            resultActivity.putExtra("resultCode", 5);
            sendBroadcast(resultActivity);
        }
        cancelAnimations();
        TalkingDataReporter.collectWithTitle(getString(R.string.event_id_no_resource_sub_node_action), "20103", "签到-关闭", "");
    }

    public final void startOverlayAnimations(View overlayView, View bubbleView, View shadeImageView) {
        // The animators are built only when the figure, bubble and shade all exist, that is after
        // today's overlay was created. The set is started in every case.
        if (overlayView != null && bubbleView != null && shadeImageView != null) {
            // The figure and bubble move between 40dp up and rest, and the shade scales between 1
            // and 1.2. Each animator reverses forever, and the set's 1000ms applies to each cycle.
            todayOverlayAnimator = ObjectAnimator.ofFloat(overlayView, "translationY", -StringUtils2.dip2px(this, 40), 0f);
            todayOverlayAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            todayOverlayAnimator.setRepeatMode(ObjectAnimator.REVERSE);
            todayOverlayAnimator.setInterpolator(new AccelerateInterpolator());
            bubbleAnimator = ObjectAnimator.ofFloat(bubbleView, "translationY", -StringUtils2.dip2px(this, 40), 0f);
            bubbleAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            bubbleAnimator.setRepeatMode(ObjectAnimator.REVERSE);
            bubbleAnimator.setInterpolator(new AccelerateInterpolator());
            shadeAnimator = ObjectAnimator.ofPropertyValuesHolder(shadeImageView, PropertyValuesHolder.ofFloat("scaleX", 1f, 1.2f),
                    PropertyValuesHolder.ofFloat("scaleY", 1f, 1.2f));
            shadeAnimator.setInterpolator(new AccelerateInterpolator());
            shadeAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            shadeAnimator.setRepeatMode(ObjectAnimator.REVERSE);
            animatorSet.setDuration(1000);
            animatorSet.playTogether(todayOverlayAnimator, bubbleAnimator, shadeAnimator);
        }
        animatorSet.start();
    }

    /**
     * Puts a 200dp tappable figure over the day slot, 30dp up from its bottom and 30dp left of its
     * margin. A tap signs in through the presenter, or shows a toast when today is already signed.
     */
    public final void addSignOverlay(View parentView, boolean isToday) {
        RelativeLayout signedOverlayParams = (RelativeLayout) parentView.getParent();
        RelativeLayout.LayoutParams overlayParams = new RelativeLayout.LayoutParams(
                (int) StringUtils2.dip2px(IntegralSignMvpActivity.this, 200),
                (int) StringUtils2.dip2px(IntegralSignMvpActivity.this, 200));
        ImageView signedLayout = new ImageView(IntegralSignMvpActivity.this);
        ViewGroup.MarginLayoutParams boxMarginParams = (ViewGroup.MarginLayoutParams) parentView.getLayoutParams();
        overlayParams.addRule(RelativeLayout.ALIGN_BOTTOM, parentView.getId());
        overlayParams.bottomMargin = (int) StringUtils2.dip2px(IntegralSignMvpActivity.this, 30);
        overlayParams.leftMargin = boxMarginParams.leftMargin - (int) StringUtils2.dip2px(IntegralSignMvpActivity.this, 30);
        signedLayout.setId(R.id.Integral_dog_view);
        signedLayout.setBackgroundColor(getResources().getColor(R.color.trans));
        signedLayout.setLayoutParams(overlayParams);
        signedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (signedToday) {
                    showToast("今日已签到，不能重复签到", 3000);
                } else {
                    TalkingDataReporter.collectWithTitle(getString(R.string.event_id_no_resource_sub_node_action), "20102", "签到-签到打卡", "");
                    TalkingDataReporter.trackPageEvent("P1014", "签到", "C1014_03", "签到_签到", "CLICK");
                    presenter.signIn(IntegralSignMvpActivity.this);
                }
            }
        });
        signedOverlayParams.addView(signedLayout);
        // Only today's figure gets the shade under it and the speech bubble above it. The past
        // figure is kept as a plain overlay.
        if (isToday) {
            todayOverlayView = signedLayout;
            //弹窗对话框
            ImageView bubbleLayout = new ImageView(IntegralSignMvpActivity.this);
            //底部动画
            ImageView shadeLayout = new ImageView(IntegralSignMvpActivity.this);
            shadeLayout.setImageResource(R.mipmap.ic_sign_shade);
            shadeLayout.setScaleType(ImageView.ScaleType.FIT_XY);
            RelativeLayout.LayoutParams bubbleLayoutParams = new RelativeLayout.LayoutParams((int) StringUtils2.dip2px(
                    IntegralSignMvpActivity.this, 246), (int) StringUtils2.dip2px(IntegralSignMvpActivity.this, 71));
            RelativeLayout.LayoutParams shadeLayoutParams = new RelativeLayout.LayoutParams((int) StringUtils2.dip2px(
                    IntegralSignMvpActivity.this, 64), (int) StringUtils2.dip2px(IntegralSignMvpActivity.this, 24));
            shadeLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, signedLayout.getId());
            shadeLayoutParams.leftMargin = boxMarginParams.leftMargin + (int) StringUtils2.dip2px(
                    IntegralSignMvpActivity.this, 35);
            shadeLayoutParams.topMargin = (int) StringUtils2.dip2px(IntegralSignMvpActivity.this, 20);

            bubbleLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, parentView.getId());
            bubbleLayoutParams.bottomMargin = (int) StringUtils2.dip2px(IntegralSignMvpActivity.this, 125);
            int width = new ScreenMetrics(this).getWidthPixels();
            // The bubble goes on the side with more room: when the figure's centre (left + 100dp)
            // is left of the screen middle, it sits 170dp to the right with a right-pointing
            // image. Example: 1080px wide at 3x density with left 150 gives 450 < 540.
            if (overlayParams.leftMargin + StringUtils2.dip2px(IntegralSignMvpActivity.this, 100) < width / 2) {
                bubbleLayoutParams.leftMargin = (int) (overlayParams.leftMargin + StringUtils2.dip2px(
                        IntegralSignMvpActivity.this, 170));
                bubbleLayout.setImageResource(R.mipmap.img_signdialog_right);
            } else {
                bubbleLayoutParams.leftMargin = overlayParams.leftMargin - (int) StringUtils2.dip2px(
                        IntegralSignMvpActivity.this, 216);
                bubbleLayout.setImageResource(R.mipmap.img_signdialog_left);
            }
            bubbleImageView = bubbleLayout;
            shadeView = shadeLayout;
            signedOverlayParams.addView(shadeLayout, shadeLayoutParams);
            signedOverlayParams.addView(bubbleLayout, bubbleLayoutParams);
        } else {
            pastOverlayView = signedLayout;
        }
        // Runs for both figures. When only the past figure exists, no animators are built and the
        // set starts with whatever it already holds.
        startOverlayAnimations(todayOverlayView, bubbleImageView, shadeView);
    }

    public final void initDayViews() {
        // The sections are added in calendar order, so slot numbers grow downward in the scroll
        // column.
        contentLayout.addView(startView);
        contentLayout.addView(springView);
        contentLayout.addView(summerView);
        contentLayout.addView(autumnView);
        contentLayout.addView(winterView);
        contentLayout.addView(endView);
        // Shows end slots 29, 30 and 31 as the month's length needs; a 28-day month leaves all
        // three as the layout has them.
        switch (monthDayCount) {
            case 29:
                findViewById(getDayButtonId(29)).setVisibility(View.VISIBLE);
                break;
            case 30:
                findViewById(getDayButtonId(29)).setVisibility(View.VISIBLE);
                findViewById(getDayButtonId(30)).setVisibility(View.VISIBLE);
                break;
            case 31:
                findViewById(getDayButtonId(29)).setVisibility(View.VISIBLE);
                findViewById(getDayButtonId(30)).setVisibility(View.VISIBLE);
                findViewById(getDayButtonId(31)).setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        // Today's slot forwards clicks to onClick, which acts only on the switch id; signing
        // itself goes through the overlay figure.
        currentDayButton = (ImageView) findViewById(getDayButtonId(todayIndex));
        currentDayButton.setOnClickListener(IntegralSignMvpActivity.this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_new_integral_sign_switch) {
            // The presenter's answer arrives in onSignStateLoaded, which flips and saves the
            // switch.
            presenter.loadSignState();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning with request code 1 resumes the dialog chain at the sign-tip dialog.
        if (requestCode == 1) {
            receiveTreasureBox();
        }
    }

    /**
     * Set in initData from the "isAutomatic" extra being 1, and read only in onDestroy.
     */
    public boolean automaticSign;
}
