/*
 * Runs the launch screen and chooses where the app goes next: a privacy agreement, a swipeable
 * guide, an advertisement, or the home page, each shown only after a minimum display time.
 * onCreate drops launches that arrive in the wrong task position, styles the status bar, and
 * passes runLoginCheck as the callback to SslCertificateManager.prepare. checkLogin either reuses
 * the stored user or fetches a virtual-user token, then setupEnvironment calls initData. initData
 * picks a numeric step, and sendStepMessage posts it to SplashHandler, which acts on it. For steps
 * other than 0, 3 and 4, the handler first parses the cached ad list and may route to the ad page.
 * The fields nextStep, cachedToken, adListJson and openAd carry state between these stages.
 */
package com.zalberex.fibp;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.zalberex.fibp.base.CMUBaseActivity;
import com.zalberex.fibp.base.CMUBaseApplication;
import com.zalberex.fibp.bean.UserInfoBean;
import com.zalberex.fibp.rn.cache.RNViewCache;
import com.zalberex.fibp.tools.LocalStoreUtils;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import app.account.cancel.ImageRequest;
import app.api.ApiUrls;
import app.search.StringUtils2;
import app.config.ServerConfig;
import app.ui.ActivityHandler;
import app.router.navigation.Router2;
import app.http.SessionManager;
import app.log.Logger2;
import app.net.ssl.ApiClient;
import app.net.ssl.BaseApiCallback;
import app.net.ssl.SslCertificateManager;
import app.cachedb.KeyValueStore;
import app.util.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;

import org.apache.cordova.CordovaWebView;
import org.apache.cordova.api.CordovaInterface;
import org.apache.cordova.api.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class Splash extends CMUBaseActivity implements CordovaInterface {
    /**
     * Ad chosen by SplashHandler from the cached list; while it is null the plain step runs
     * instead of the ad page.
     */
    public OpenAdBean openAd;
    /**
     * Minimum time in milliseconds the splash stays visible, counted from startTime;
     * sendStepMessage enforces it.
     */
    public long splashDelay = 2500;
    public long startTime; // 记录启动时间
    /**
     * Holds only hours, minutes and seconds, so ad display windows are compared as a time of day,
     * not as a date.
     */
    public SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
    public ConstraintLayout container;
    /**
     * Cached JSON ad list loaded in setupEnvironment; when it is null or empty, the handler skips
     * ads entirely.
     */
    public String adListJson;
    /**
     * Token read in initData; the handler only considers ads when this is non-empty.
     */
    public String cachedToken;
    /**
     * Step most recently handled by SplashHandler; it is also forwarded to the ad page as jobFlag.
     */
    public int nextStep;
    /**
     * Cleared when the last guide page's button is tapped, so the next initData call skips the
     * agreement and guide checks and goes to the login checks.
     */
    public boolean showGuide = true; // 是否显示引导页
    public List<View> guideViews;
    public int versionCode;
    public ViewPager guidePager;
    /**
     * Receives the step messages; onDestroy clears it so a delayed step cannot navigate after the
     * activity is gone.
     */
    public SplashHandler handler = new SplashHandler(this);
    public CordovaWebView webView = null;
    /**
     * Text for each guide page, read by the same index as guideImageIds, whose length sets the
     * page count.
     */
    public int[] guideContentIds = {
            R.string.splash_guide_content1,
            R.string.splash_guide_content2,
            R.string.splash_guide_content3,
            R.string.splash_guide_content4};

    public int[] guideImageIds = {
            R.drawable.guide_view1,
            R.drawable.guide_view2,
            R.drawable.guide_view3,
            R.drawable.guide_view4};

    /**
     * One indicator image for every guide page except the last, so it holds one entry fewer than
     * guideImageIds.
     */
    public int[] guidePointIds = {
            R.drawable.iv_guide_point1,
            R.drawable.iv_guide_point2,
            R.drawable.iv_guide_point3};

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A launcher MAIN intent arriving while this activity is not the task root means the app's
        // task already exists, so this instance finishes and the existing task is shown instead of
        // the flow restarting.
        if (!isTaskRoot()) {// 当前类非Task最底部的根Activity
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        } else {// 当前类是Task最底部的根Activity
            // As the task root, only a launcher MAIN launch continues; any other non-null intent
            // finishes the activity, while a null intent lets it continue.
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (!intent.hasCategory(Intent.CATEGORY_LAUNCHER) || !Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }

        setHideHeader(true);
        setContentView(R.layout.activity_splash);
        container = findViewById(R.id.container);
        // Set after the layout is inflated, so the minimum display time counts from here.
        startTime = System.currentTimeMillis(); // 记录启动时间
        versionCode = AppUtils.getVersionCode(this);

        // 统一状态栏样式
        applyStatusBarStyle();

        // Creating the web view is put off until the main queue first goes idle, so it does not
        // hold up the first frame; returning false removes this idle handler after one run.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override public boolean queueIdle() {
                webView = new CordovaWebView(Splash.this);
                return false;
            }
        });

        // All navigation starts from this callback, so the splash screen stays up until prepare
        // invokes it.
        SslCertificateManager.prepare(this::runLoginCheck);
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // A null token removes every pending message, including a delayed step.
        handler.removeCallbacksAndMessages(null);
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }

    @Override public void onResume() {
        super.onResume();
        // 预加载首页 RN 视图
        RNViewCache.INSTANCE.preload(this, "HomePage");
    }

    private void runLoginCheck() {
        checkLogin();
    }

    /**
     * Trace: while showGuide is set and the agreement flag is not stored, step 4 is chosen. If the
     * agreement is stored but version_code still has its default of -1, the guide pager is built
     * and step 3 is chosen. In every other case the login checks run and yield 0 or 2.
     */
    public void initData() {
        if (showGuide) {
            if (LocalStoreUtils.instance.getBoolean("BaseMapId", "isAgree")) {
                // A stored version_code means the guide was finished before, so this case falls
                // through to the login checks even while showGuide is still true.
                if (LocalStoreUtils.instance.getInt("BaseMapId", "version_code", -1) == -1) {
                    buildGuideViews(); // 引导页数据
                    guidePager = new ViewPager(Splash.this);
                    GuidePagerAdapter guidePagerAdapter = new GuidePagerAdapter(guideViews);
                    guidePager.setAdapter(guidePagerAdapter);
                    guidePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override public void onPageScrolled(int position, float positionOffset,
                                                             int positionOffsetPixels) {}

                        @Override public void onPageSelected(int position) {}

                        @Override public void onPageScrollStateChanged(int state) {}
                    });
                    // 显示引导页
                    sendStepMessage(3);
                    return;
                }
            } else {
                // 显示隐私协议
                sendStepMessage(4);
                return;
            }
        }

        // Kept in a field because SplashHandler also checks it before considering ads.
        cachedToken = SessionManager.getToken();
        // 检查是否已登录
        if (TextUtils.isEmpty(cachedToken)) {
            sendStepMessage(0);
            return;
        }

        //判断登录是正常登录还是游客登录
        if (CMUApplication.getInstance().getUserInfo() == null) {
            sendStepMessage(0);
            return;
        }
        String mobile = CMUApplication.getInstance().getUserInfo().getMobileNo();
        // Any non-empty value stored under this user-specific key forces step 0.
        String noLocFlag = LocalStoreUtils.instance.getString(
                "key_not_loc" + CMUApplication.getInstance().getUserInfo().getUserId()
        );

        String userId = CMUApplication.getInstance().getUserInfo().getUserId();
        if (StringUtils2.isEmpty(mobile) || StringUtils2.isEmpty(userId) || !StringUtils2.isEmpty(noLocFlag)) {
            sendStepMessage(0);
            return;
        }

        // Step 2 needs a non-empty token, mobile number and user id, plus an empty flag. It is the
        // only step that can lead to an ad, and the only one that makes openHome save its flag.
        sendStepMessage(2);
    }

    /**
     * 启动页至少停留 splashDelay 毫秒后再处理下一步
     */
    public void sendStepMessage(int step) {
        // Example: a step requested 900 ms after startTime waits 2500 - 900 = 1600 ms. One
        // requested at 3000 ms gets -500, which is clamped to 0, so it is sent at once. The step
        // travels in Message.what.
        long currentTime = System.currentTimeMillis();
        long elapsedTime = currentTime - startTime;
        long remainingTime = splashDelay - elapsedTime;
        if (remainingTime < 0) {
            remainingTime = 0;
        }
        Message message = new Message();
        message.what = step;
        if (remainingTime > 0) {
            handler.sendMessageDelayed(message, remainingTime);
        } else {
            handler.sendMessage(message);
        }
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one openPrivacyAgreement uses. initData reruns whatever the
        // resultCode, so if the agreement flag is still missing, step 4 opens the agreement again.
        if (requestCode == 1) {
            initData();
        }
    }

    /**
     * 统一状态栏样式
     * Android 5.0+: 直接使用setStatusBarColor
     * Android 4.4: 使用SystemBarTintManager + translucentStatus
     */
    public void applyStatusBarStyle() {
        // Below KitKat neither branch runs and the window keeps its themed status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Android 5.0+: 直接设置状态栏颜色
            Window window = getWindow();
            // 清除半透明标志，确保状态栏不透明
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 设置系统UI标志：布局延伸到状态栏下方
            View decorView = window.getDecorView();
            // These flags lay the content out under the status bar while its reserved size stays
            // stable.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // 强制请求绘制系统栏背景，确保状态栏颜色正确显示
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // 直接设置状态栏背景颜色（使用Window API，不依赖主题）
            window.setStatusBarColor(getResources().getColor(R.color.color_f8f8f8));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Android 4.4: 使用translucentStatus + SystemBarTintManager
            setTranslucentStatus(true);
            // The tint manager draws a colored view behind the status bar, which the translucent
            // flag set just above makes see-through.
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintResource(R.color.color_f8f8f8);
            tintManager.setStatusBarTintEnabled(true);
        }
    }

    /**
     * Read-modify-write of the window attributes that turns only the translucent-status bit on or
     * off and keeps every other flag; setAttributes applies the change.
     */
    @TargetApi(19) public void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * A missing user, or one marked virtualUser, always gets a fresh virtual login. A real user is
     * marked as logged in and goes straight to setupEnvironment.
     */
    public void checkLogin() {
        UserInfoBean userInfo = CMUApplication.getInstance().getUserInfo();
        if (userInfo == null || "virtualUser".equals(userInfo.getFlage())) {
            loginVirtualUser();
        } else {
            LocalStoreUtils.instance.saveBoolean("isLogin", true);
            setupEnvironment();
        }
    }

    public void loginVirtualUser() {
        // isLogin is set to false before the request, so it stays false whether the request
        // succeeds or fails.
        LocalStoreUtils.instance.saveBoolean("isLogin", false);
        ApiClient.getInstance().getService().post(ApiUrls.LOGIN_VIRTUAL_USER, new BaseApiCallback() {
            @Override public void onError(String url, String code, String msg) {
                super.onError(url, code, msg);
                // Any request error or exception leads to the login page, not the home page.
                openLoginPage();
            }

            @Override public void onException(Throwable throwable, String msg) {
                super.onException(throwable, msg);
                openLoginPage();
            }

            @Override public void onSuccess(Call<String> call, Response<String> response, String res) {
                Logger2.logDebug("LoginVirtualUser->onResponse:" + response);
                try {
                    JSONObject object = new JSONObject(res);
                    // The response must pass four checks in order: result "000000", a data object,
                    // data.code "000717", and a non-empty token. The first check that fails logs
                    // the reason, shows msg in a toast and opens the login page.
                    if (!TextUtils.equals("000000", object.optString("result"))) {
                        Logger2.logDebug("启动失败：" + "reslut=" + object.optString("result") + "msg=" + object.optString("msg"));
                        showToast("启动失败：" + object.optString("msg"), 2000);
                        openLoginPage();
                        return;
                    }
                    JSONObject data = object.optJSONObject("data");
                    if (data == null) {
                        Logger2.logDebug("启动失败：" + "data==null，msg=" + object.optString("msg"));
                        showToast("启动失败：" + object.optString("msg"), 2000);
                        openLoginPage();
                        return;
                    }
                    String code = data.optString("code");
                    if (!"000717".equals(code)) {
                        Logger2.logDebug("启动失败：" + "code=" + code + "msg=" + object.optString("msg"));
                        showToast("启动失败：" + object.optString("msg"), 2000);
                        openLoginPage();
                        return;
                    }
                    String token = data.optString("token");
                    if (TextUtils.isEmpty(token)) {
                        Logger2.logDebug("启动失败：" + "token为空，msg=" + object.optString("msg"));
                        showToast("启动失败：" + object.optString("msg"), 2000);
                        openLoginPage();
                        return;
                    }

                    UserInfoBean userInfoBean = new UserInfoBean("virtualUser");
                    // The token is saved before setupEnvironment runs, because initData reads it
                    // back through SessionManager.getToken; an empty token there would give step
                    // 0.
                    SessionManager.saveToken(CMUBaseApplication.getAppContext(), token);
                    CMUApplication.getInstance().setUserInfo(userInfoBean);
                    setupEnvironment();
                } catch (Exception e) {
                    Logger2.logInfo(e.toString());
                    openLoginPage();
                }
            }
        });
    }

    /**
     * 设置环境，获取信息
     */
    public void setupEnvironment() {
        initData();
        // Only the constructor's effect is used; the instance is not kept.
        new KeyValueStore(this);
        String envKey = LocalStoreUtils.instance.getString("Environment", "cdn_url");
        // With no stored environment value, cdnUrl falls back to the default.
        if (StringUtils2.isEmpty(envKey)) {
            ServerConfig.cdnUrl = ServerConfig.defaultCdnUrl;
        } else {
            ServerConfig.cdnUrl = envKey;
        }
        // SplashHandler parses this value when a step reaches it.
        adListJson = LocalStoreUtils.instance.getString("BaseMapId", "adListString");
    }

    public void buildGuideViews() {
        // Builds a new list on each call, one page for each entry in guideImageIds.
        guideViews = new ArrayList<>();
        for (int i = 0; i < guideImageIds.length; i++) {
            View view = getLayoutInflater().inflate(R.layout.viewpager_page, null);
            TextView tv_guide_view = view.findViewById(R.id.tv_guide_view_content);
            // Uses the same index as the images, so guideContentIds needs at least as many
            // entries.
            tv_guide_view.setText(guideContentIds[i]);
            ImageView iv_guide_view = view.findViewById(R.id.iv_guide_view);
            iv_guide_view.setImageResource(guideImageIds[i]);
            ImageView iv_guide_point = view.findViewById(R.id.iv_guide_view_point);
            TextView tv_guide_view_come = view.findViewById(R.id.tv_guide_view_come);
            // Every page but the last shows its indicator image and hides the button; the last
            // page does the opposite.
            if (i < guideImageIds.length - 1) {
                iv_guide_point.setVisibility(View.VISIBLE);
                tv_guide_view_come.setVisibility(View.GONE);
                iv_guide_point.setImageResource(guidePointIds[i]);
            } else if (i == guideImageIds.length - 1) {
                iv_guide_point.setVisibility(View.GONE);
                tv_guide_view_come.setVisibility(View.VISIBLE);
                tv_guide_view_come.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        // The showGuide guard makes repeated taps do nothing. The current
                        // versionCode is stored so later launches skip the guide, and initData
                        // then reruns with showGuide false to reach the login checks.
                        if (showGuide) {
                            showGuide = false;
                            LocalStoreUtils.instance.saveInt("BaseMapId", "version_code",
                                    versionCode);
                            initData();
                        }
                    }
                });
            }
            guideViews.add(view);
        }
    }

    /**
     * The constructor stores its list in the outer guideViews field. Each page is the prebuilt
     * view itself, so isViewFromObject only has to compare identity.
     */
    public class GuidePagerAdapter extends PagerAdapter {
        public GuidePagerAdapter(List<View> mList) {
            guideViews = mList;
        }

        @Override public int getCount() {
            return guideViews.size();
        }

        @Override public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * The added view doubles as the page key that destroyItem later removes.
         */
        @Override public Object instantiateItem(ViewGroup container, int position) {
            container.addView(guideViews.get(position));
            return guideViews.get(position);
        }
    }

    /**
     * 显示广告页
     */
    public void openAdvertise() {
        // nextStep travels as jobFlag and the chosen ad as adBean; the splash finishes on arrival
        // so Back does not return to it.
        Router2.getInstance().build("/home/advertise")
                .withInt("jobFlag", nextStep)
                .withSerializable("adBean", openAd)
                .withTransition(0, 0)
                .navigate(this, new NavCallback() {

                    @Override public void onArrival(Postcard postcard) {
                        finish();
                    }
                });
    }

    /**
     * 显示首页
     */
    public void openHome(boolean result) {
        // Only step 2 passes true and saves the flag before the home page opens.
        if (result) {
            StringUtils2.saveFlag("1");
        }
        Router2.getInstance().build("/home/main").navigate(Splash.this, new NavCallback() {

            @Override public void onArrival(Postcard postcard) {
                finish();
            }
        });
    }

    /**
     * 显示隐私协议
     */
    public void openPrivacyAgreement() {
        // The splash stays open here so the result comes back to onActivityResult under request
        // code 1.
        Router2.getInstance().build("/user/privacyAgree")
                .navigate(Splash.this, 1);
    }

    /**
     * 显示登录
     */
    public void openLoginPage() {
        Router2.getInstance().build("/user/login").navigate(Splash.this, new NavCallback() {

            @Override public void onArrival(Postcard postcard) {
                // Finishing on arrival keeps the splash out of the back stack behind the login
                // page.
                Splash.this.finish();
            }
        });
    }

    /**
     * Only steps 0 and 2 act; any other value does nothing.
     */
    public void dispatchStep(int step) {
        switch (step) {
            case 0:
                openHome(false);
                break;
            case 2:
                openHome(true);
                break;
        }
    }

    @Override public void setActivityResultCallback(CordovaPlugin plugin) {

    }

    /**
     * The header is hidden in onCreate, so these header clicks have no action here.
     */
    @Override public void onLeftClick(View v) {

    }

    @Override public void onRightClick(View v) {

    }

    /**
     * Gives Cordova this activity as its host.
     */
    @Override public Activity getActivity() {
        return this;
    }

    @Override public ExecutorService getThreadPool() {
        return null;
    }

    @Override public Object onMessage(String id, Object data) {
        return null;
    }

    @Override
    public void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode) {

    }

    /**
     * Inner handler that reads and writes the outer activity's fields, so it must run with the
     * activity still alive.
     */
    public class SplashHandler extends ActivityHandler {

        public SplashHandler(Activity context) {
            super(context);
        }

        @Override public void handleMessage(Message mMessage) {
            super.handleMessage(mMessage);
            // Stored before the switch so openAdvertise and dispatchStep use the same step.
            nextStep = mMessage.what;
            switch (nextStep) {
                // Step 3 replaces the layout's content with the pager built in initData.
                case 3:
                    // 显示引导页
                    container.removeAllViews();
                    container.addView(guidePager);
                    return;
                // Steps 0, 3 and 4 return here, so only other steps, in practice 2, go on to the
                // ad check.
                case 0:
                    openHome(false);
                    return;
                case 4:
                    openPrivacyAgreement();
                    return;
                default:
                    break;
            }
            // With no ad list or no token, the step runs directly; for step 2 that opens the home
            // page with its flag.
            if (StringUtils2.isEmpty(adListJson)
                    || adListJson.length() <= 0
                    || TextUtils.isEmpty(cachedToken)) {
                dispatchStep(nextStep);
                return;
            }
            try {
                JSONArray jsonArray =
                        new JSONObject(adListJson).optJSONArray("data");
                List<OpenAdBean> openAdBeanList = new ArrayList<>();
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String imageUrl = jsonObject.optString("imageUrl");
                        int duration = jsonObject.optInt("duration");
                        // 校验必要字段
                        if (StringUtils2.isEmpty(imageUrl) || duration <= 0) {
                            continue;
                        }
                            
                        // 校验时间范围
                        String startTime = jsonObject.optString("dislayStartTime");
                        String endTime = jsonObject.optString("dislayEndTime");
                        
                        // 如果时间字段为空，视为全天显示（无时间限制）
                        if (StringUtils2.isEmpty(startTime) || StringUtils2.isEmpty(endTime)) {
                            addAdIfValid(openAdBeanList, jsonObject);
                            continue;
                        }
                        
                        // 解析时间戳
                        long startTimestamp = StringUtils2.parseTime(startTime, timeFormat);
                        long endTimestamp = StringUtils2.parseTime(endTime, timeFormat);
                        
                        // 获取当前时间
                        String currentTimeStr = StringUtils2.formatTime(
                                StringUtils2.getCurrentTime(getApplicationContext()),
                                timeFormat);
                            // The current time goes through the same format and parse as the
                            // window bounds, so all three values compare on the same time-of-day
                            // basis.
                            long currentTimestamp = StringUtils2.parseTime(
                                    currentTimeStr,
                                    timeFormat);
                        
                        // 判断广告是否在有效期内
                        if (startTimestamp < currentTimestamp && currentTimestamp < endTimestamp) {
                            addAdIfValid(openAdBeanList, jsonObject);
                        }
                    }
                }
                // A single candidate is used directly; with several, one is picked uniformly at
                // random.
                if (!openAdBeanList.isEmpty()) {
                    if (openAdBeanList.size() == 1) {
                        openAd = openAdBeanList.get(0);
                    } else {
                        Random random = new Random();
                        int index = random.nextInt(openAdBeanList.size());
                        openAd = openAdBeanList.get(index);
                    }
                }
                if (openAd != null) {
                    openAdvertise();
                } else {
                    dispatchStep(nextStep);
                }
            } catch (Exception e) {
                e.printStackTrace();
                dispatchStep(nextStep);
            }
        }

        /**
         * An entry is kept only when ImageRequest returns a non-null cache path for its image. The
         * fields are copied one by one, and any that are missing become empty strings or 0 through
         * optString and optInt.
         */
        public void addAdIfValid(List<OpenAdBean> list, JSONObject jsonObject) {
            String imageUrl = jsonObject.optString("imageUrl");

            // 检查图片是否可用
            ImageRequest imageRequest = new ImageRequest(imageUrl);
            String cachedImagePath = imageRequest.getCachePath(Splash.this);

            // 只有图片可用时才添加广告数据
            if (cachedImagePath != null) {
                OpenAdBean openAdBean = new OpenAdBean();
                openAdBean.setId(jsonObject.optString("id"));
                openAdBean.setImageUrl(imageUrl);
                openAdBean.setDuration(jsonObject.optInt("duration"));
                openAdBean.setJumpUrl(jsonObject.optString("jumpUrl"));
                openAdBean.setTitle(jsonObject.optString("title"));
                openAdBean.setInfoType(jsonObject.optString("infoType"));
                openAdBean.setProductId(jsonObject.optString("productId"));
                openAdBean.setDetailUrl(jsonObject.optString("detailUrl"));
                openAdBean.setShareUrl(jsonObject.optString("shareUrl"));
                openAdBean.setH5Address(jsonObject.optString("h5Address"));
                openAdBean.setOthersType(jsonObject.optString("othersType"));
                openAdBean.setTransparent(jsonObject.optString("transparent"));

                list.add(openAdBean);
            } // else: 图片不可用，跳过这个广告配置
        }

    }
}
