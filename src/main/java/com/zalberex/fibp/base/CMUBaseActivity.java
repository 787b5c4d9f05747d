/*
 * Abstract base for the app's screens: setContentView wraps each screen's layout in a shared frame
 * that holds a normal header, an optional immersive header, a loading overlay inflated on first
 * use, and a colored or translucent status bar. Flags such as setHideHeader, setShowMainHeader,
 * setNeedBaseTable, setNeedImmersiveHeader, setHear2Status and setStatusColor are read while
 * setContentView builds that frame, so subclasses must set them first. Most header setters then
 * use views found during the build. Every instance sits in one static stack from onCreate to
 * onDestroy, and the close-all, close-all-but-one and tag lookup methods walk that stack. Request
 * callbacks disable registered views and drive the loading overlay, and three server error codes
 * send the user to the login screen and finish every stacked screen.
 */
package com.zalberex.fibp.base;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.zalberex.fibp.permission.PermissionActivity;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import app.api.ApiUrls;
import app.log.Logger2;
import app.track.aop.ScreenLifecycleAspect;
import app.cache.DismissListener;
import app.cache.RequestCallback;
import app.search.StringUtils2;
import app.cache.ToastDialog;
import app.cache.ViewCache;
import lib.ui.base.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

/**
 * Also serves as the touch listener for EditTexts registered through setTouchViews, so a
 * scrollable text field can keep vertical drags from its scrolling parent.
 */
public abstract class CMUBaseActivity extends PermissionActivity implements View.OnTouchListener {
    public static final String FRAGMENTS_TAG = "android:support:fragments";
    /**
     * Background resource for the right text button, stored so initViewStub can apply it when set
     * before the header exists; 0 means none.
     */
    private int rightResId;
    private boolean isHideHeader = false;
    private LinearLayout base_ll_service;
    private ImageView base_iv_service,base_iv_notify2;
    private TextView base_tv_notify_point2;
    private ViewGroup base_layout_notify2;
    private TextView header2Title;
    /**
     * A value of 1 gives the immersive header a back arrow and a help icon in initAdd2 and
     * setTitleAlpha; any other value gives the search and service layout.
     */
    private int header2Status;
    public RelativeLayout otherHeader;
    /**
     * Gates showLoading. It is set by initViewStub, initViewStub2 and setBaseLoding, so the
     * overlay can't be inflated before the base layout is in place.
     */
    private boolean isSetContentView;
    public CMUBaseActivity mContext;
    /**
     * Chooses between base_activity and base_activity2_define in both setContentView overloads,
     * and decides whether the status bar is colored, so it must be set before setContentView.
     */
    private boolean needBaseTable = true;
    /**
     * Read only by initViewStub2, which only setContentView(int) calls; the View overload never
     * builds the immersive header.
     */
    private boolean needImmersiveHeader = false;
    private boolean needLoading = true;
    private View baseLoding;
    /**
     * Views that the default and new-style request callbacks disable in onStart and enable again
     * in onFinish.
     */
    public List<View> mList = new ArrayList<>();
    public BroadcastReceiver mNetReceiver;
    private ToastDialog toastDialog;
    private Resources supResource;
    /**
     * EditTexts checked by onTouch; filled by setTouchViews.
     */
    public List<EditText> mTouchList = new ArrayList<>();

    /**
     * Container for the normal header; it stays null when the header is hidden, which is why its
     * setters check for null.
     */
    public RelativeLayout vst;
    public RelativeLayout vst2;
    private boolean clickable = true;
    /**
     * When true, initViewStub inflates header_fragment_product instead of common_header. It must
     * be set before setContentView.
     */
    private boolean mShowMainHeader = false;
    private boolean whiteHead = false;
    private ActivityManager manager;
    private ImageView base_iv_notify, base_left_img,clear_icon, base_iv_notify_point;
    private TextView base_left_text, base_search_input, base_search_input2;
    private ViewGroup base_layout_notify, base_search_entrance;
    private LinearLayout backLayout, baseRightLl, baseSecondLl;
    private  TextView baseRightTv,baseSecondTv,baseTitleTv;
    public String titleTxt = "";
    private RelativeLayout rlCMUBaseTitle,rlCMUBaseTitle2,rlCMUBaseHeader2;
    private TextView baseTitleTv2;
    private LinearLayout backLayout2;
    private ImageView baseLeftBtn,baseLeftBtn2;
    private boolean isShowRightBtn = false;//右边btn显示控制
    private boolean isShowLeftBtn = true;//左边btn显示控制
    private boolean searchBtnVisibility = false;// 搜索按钮是否可见
    private TextView base_tv_notify_point;
    /**
     * A color resource ID, not an ARGB value; initBaseTable falls back to it when given 0.
     */
    private int baseTableColor = R.color.white;
    public ImageView ivSearchBtn;
    public RelativeLayout searchBox;
    public EditText et_search;
    /**
     * Kept so initViewStub can apply text that was set before the header views existed.
     */
    private String rightBtnTxt;

    private RelativeLayout base_search_entrance2;
    public TextView getBaseRightTv() {
        return baseRightTv;
    }
    public boolean isNeedLoading() {
        return needLoading;
    }

    public View getBaseLoding() {
        return baseLoding;
    }

    public void onSearchEntranceClick() {}
    /**
     * Also marks the content as set, so showLoading shows and hides this view instead of inflating
     * the cmu_loading stub.
     */
    public void setBaseLoding(View baseLoding) {
        isSetContentView = true;
        this.baseLoding = baseLoding;
    }

    public void setNeedLoading(boolean needLoading) {
        this.needLoading = needLoading;
    }

    public boolean isShowRightBtn() {
        return isShowRightBtn;
    }

    public void setShowRightBtn(boolean showRightBtn) {
        isShowRightBtn = showRightBtn;
    }

    /**
     * Only initViewStub reads this flag, so it takes effect only when called before
     * setContentView.
     */
    public void setShowRightSearchBtn(boolean searchBtnVisibility) {
        this.searchBtnVisibility = searchBtnVisibility;
    }

    public boolean isNeedBaseTable() {
        return needBaseTable;
    }

    /**
     * 是否需要状态栏
     */
    public void setNeedBaseTable(boolean needBaseTable) {
        this.needBaseTable = needBaseTable;
    }

    public void setNeedImmersiveHeader(boolean needImmersiveHeader) {
        this.needImmersiveHeader = needImmersiveHeader;
    }

    public void setShowLeftBtn(boolean showLeftBtn) {
        isShowLeftBtn = showLeftBtn;
    }
    /**
     * When true, neither header is inflated and the header view fields stay null. Setters without
     * a null check, such as setLeftBtnVisibility, will then throw NullPointerException.
     */
    public void setHideHeader(boolean hideHeader){
        isHideHeader=hideHeader;
    }
    public boolean isHideHeader(){
        return isHideHeader;
    }

    /**
     * 设置header是否可见
     */
    public void setHeaderVisible(boolean visibility) {
        // Null check because vst is assigned only when the header is not hidden.
        if (vst != null) {
            vst.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }

    }

    public String getTitleTxt() {
        return titleTxt;
    }

    public boolean getRightClickAble() {
        return clickable;
    }

    public void setShowMainHeader(boolean showMainHeader) {
        mShowMainHeader = showMainHeader;
    }

    /**
     * Uses rlCMUBaseTitle without a check, so the normal header must already be inflated.
     */
    public void hideTitleInFragment(boolean goneTitle) {
        if (goneTitle) {
            rlCMUBaseTitle.setVisibility(View.GONE);
        } else {
            rlCMUBaseTitle.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The text is stored even before the header exists; initViewStub later copies titleTxt into
     * the title view.
     */
    public void setTitleTxt(String titleTxt) {
        this.titleTxt = titleTxt;
        if (baseTitleTv != null) {
            baseTitleTv.setVisibility(View.VISIBLE);
            baseTitleTv.setText(titleTxt);
        }
    }
    /**
     * Works on the immersive header built by initViewStub2, so it requires needImmersiveHeader and
     * setContentView(int). Negative values are ignored and values above 1 are clamped to 1.
     */
    public void setTitleAlpha(float alpha) {
        if (alpha < 0) {
            return;
        }
        if (alpha > 1) {
            alpha = 1;
        }
        // At 0 the header view stays fully opaque over a transparent background with light icons.
        // Any other alpha switches to dark icons, and in the non-1 status it also fades the whole
        // header view.
        if (alpha == 0) {
            rlCMUBaseHeader2.setAlpha(1);
            if(header2Status!=1) {
                base_iv_notify2.setImageResource(R.mipmap.icon_msg_white);
                base_iv_service.setImageResource(R.mipmap.icon_home_service);
                base_search_entrance2.setBackground(getResources().getDrawable(R.drawable.search_layout_bg2));
            }else{
//设置标题栏
                baseTitleTv2.setTextColor(Color.WHITE);
                base_iv_notify2.setImageResource(R.mipmap.ic_custmoer_help);
                baseLeftBtn2.setImageResource(R.mipmap.ic_arrow_white_left);
            }
        } else {
            if(header2Status!=1) {
                rlCMUBaseHeader2.setAlpha(alpha);
                base_iv_notify2.setImageResource(R.mipmap.icon_msg);
                base_iv_service.setImageResource(R.mipmap.base_iv_service_gray);
                base_search_entrance2.setBackground(getResources().getDrawable(R.drawable.search_layout_bg));
            }else{
//设置标题栏
                baseTitleTv2.setTextColor(getResources().getColor(R.color.color_262626));
                base_iv_notify2.setImageResource(R.mipmap.ic_customer_help_gray);
                baseLeftBtn2.setImageResource(R.mipmap.ic_arrow_gray_left);
            }
        }
        //设置背景
        rlCMUBaseHeader2.setBackgroundColor(Color.argb((int) (alpha * 255), 255, 255, 255));

    }
    /**
     * initAdd2 reads this while setContentView(int) runs, so call it first to get the status-1
     * layout; setTitleAlpha reads it on every call.
     */
    public void setHear2Status(int type){
        header2Status=type;
    }
    /**
     * Shares titleTxt with setTitleTxt, so the latest call of either one wins in getTitleTxt.
     */
    public void setTitleTxt2(String titleTxt) {
        this.titleTxt = titleTxt;
        if (baseTitleTv2 != null) {
            baseTitleTv2.setVisibility(View.VISIBLE);
            baseTitleTv2.setText(titleTxt);
        }
    }

    /**
     * 设置标题栏背景
     */
    public void setBaseTitleColor(int resoureId) {
        if (rlCMUBaseTitle != null) {
            rlCMUBaseTitle.setBackgroundResource(resoureId);
        }
    }

    /**
     * 设置状态栏的颜色
     */
    public void setBaseTableColor(int colorType) {
        // Stores the resource and reapplies at once: initBaseTable() passes 0, which resolves back
        // to this new baseTableColor.
        this.baseTableColor = colorType;
        initBaseTable();
    }


    /**
     * 设置左边按钮的背景
     */
    public void setLeftBtnBg(int res) {
        if (baseLeftBtn != null) {
            baseLeftBtn.setImageResource(res);
        }
    }
    public void setLeftBtnBg2(int res) {
        if (baseLeftBtn2 != null) {
            baseLeftBtn2.setImageResource(res);
        }
    }

    /**
     * 标题字体颜色
     */
    public void setTitleTextColor(int color) {
        if (baseTitleTv != null) {
            baseTitleTv.setTextColor(color);
        }
    }
    public void setTitleTextColor2(int color) {
        if (baseTitleTv2 != null) {
            baseTitleTv2.setTextColor(color);
        }
    }

    public void setRightBtnText(String text) {
        rightBtnTxt = text;
        if (baseRightTv != null) {
            baseRightTv.setText(text);
        }
    }

    /**
     * Unlike the String overload, this one also clears any background image set through
     * setRightBtnBg.
     */
    public void setRightBtnText(int id) {
        rightBtnTxt = this.getResources().getString(id);
        if (baseRightTv != null) {
            baseRightTv.setBackgroundResource(0);
            baseRightTv.setText(this.getResources().getString(id));
        }
    }

    /**
     * 获得右边的text
     */
    public String getRightBtnText() {
        if (baseRightTv != null) {
            return baseRightTv.getText().toString();
        } else {
            return null;
        }
    }


    /**
     * base_back左边按钮
     */
    public void setLeftBtnVisibility(int visibility) {
        // No null check; requires the normal header to be inflated.
        backLayout.setVisibility(visibility);
    }

    /**
     * 右边按钮
     */
    public void setRightBtnVisibility(int visibility) {
        // GONE hides the image button and shows the text button, and VISIBLE does the reverse.
        // INVISIBLE or any other value changes nothing.
        if (visibility == View.GONE) {
            ivSearchBtn.setVisibility(View.GONE);
            baseRightTv.setVisibility(View.VISIBLE);
        } else if (visibility == View.VISIBLE) {
            ivSearchBtn.setVisibility(View.VISIBLE);
            baseRightTv.setVisibility(View.GONE);
        }
    }

    /**
     * 设置按钮的背景
     */
    public void setRightBtnBg(int bk) {
        // Clears the text so that only the image background shows. The value is also stored for
        // initViewStub to apply.
        rightResId = bk;
        if (baseRightTv != null) {
            baseRightTv.setText("");
            baseRightTv.setBackgroundResource(bk);
        }
    }

    /**
     * 设置右边图片按钮的图片
     */
    public void setRightImg(int img) {
        ivSearchBtn.setImageResource(img);
    }

    /**
     * 设置右边按钮是否可点击
     */
    public void setRightClickable(boolean con) {
        // The flag is checked again inside the right-button listener, so a click that still
        // reaches the layout is dropped while it is false.
        clickable = con;
        baseRightLl.setClickable(con);
    }

    /**
     * 根据按钮的状态隐藏title
     */
    public void showOrHideTitle(boolean b) {
            // Same effect as setHeaderVisible.
            if (vst != null) {
                vst.setVisibility(b ? View.VISIBLE : View.GONE);
            }

    }

    /**
     * 根据按钮的状态隐藏左边按钮
     */
    public void showOrHideLeftBt(boolean b) {
        if (backLayout != null) {
            // INVISIBLE rather than GONE, so the title keeps its position when the button is
            // hidden.
            backLayout.setVisibility(b ? View.VISIBLE : View.INVISIBLE);
        }
    }


    /**
     * Besides hiding the back button, it resets the search box margins to 20, 16, 100 and 16 dp,
     * converted to pixels, so the box can use the freed space. It requires searchBox to exist.
     */
    public void showOrGoneLeftBt(boolean b) {
        if (backLayout != null) {
            backLayout.setVisibility(b ? View.VISIBLE : View.GONE);
            // Starts from a copy of the current params, so size settings are kept and only the
            // margins change.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(searchBox.getLayoutParams());
            int left = (int) StringUtils2.dpToPx(this,20.0);
            int top = (int) StringUtils2.dpToPx(this,16.0);
            int right = (int)StringUtils2.dpToPx(this,100.0);
            int bottom = (int)StringUtils2.dpToPx(this,16.0);
            params.setMargins(left, top, right, bottom);
            searchBox.setLayoutParams(params);
        }
    }

    /**
     * 根据按钮的状态隐藏右边按钮
     */
    public void showOrHideRightBt(boolean b) {
        if (baseRightLl != null) {
            baseRightLl.setVisibility(b ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 左边的点击事件
     */
    public void onLeftClick(View view) {
    }

    /**
     * 右侧Btn的点击事件
     */
    public void onRightClick(View view) {

    }


    /**
     * 初始化状态栏
     */

    public void initBaseTable(int color) {
        // The overloads chain as initBaseTable() -> initBaseTable(0) -> initBaseTable(0, true), so
        // a bare call uses baseTableColor with dark status icons for light colors.
        initBaseTable(color, true);
    }
    public void initBaseTable() {
        initBaseTable(0);
    }


    /**
     * 设置状态栏的颜色
     *
     * @param color 颜色资源，为0时使用baseTableColor
     * @param mainActivity 白色或透明状态栏时文字是否为深色
     */
    public void initBaseTable(int color, boolean mainActivity) {
        // The color parameter is a color resource ID; 0 means use the stored baseTableColor.
        if (color == 0) {
            color = baseTableColor;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //5.x开始需要把颜色设置到window上
            Window window = getWindow();
            // The translucent flag must be cleared, and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS added,
            // before setStatusBarColor has any visible effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Compared by resource ID, so a different resource that happens to hold white takes
            // the other branch and gets light icons.
            if (color == R.color.white || color == R.color.trans) {
                if (mainActivity) {
                    // 状态栏文本颜色和图标变为深色
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                } else {
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                }
            } else {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(color));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //4.4到5.X之间
            setTranslucentStatus(true);
            // On 4.4 the window color can't be set, so the bar is made translucent and
            // SystemBarTintManager draws a tinted view behind it.
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintResource(color);
            tintManager.setStatusBarTintEnabled(true);
        }

    }
    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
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

    public void setBaseRightBtnTextSize(int size) {
    }

    /**
     * 设置属性
     */
    private void initViewStub() {
        if (!isHideHeader) {
            vst = (RelativeLayout) findViewById(R.id.new_header);
            // 加载主页的头部
            View rld = null;
            if (mShowMainHeader) {
                int viewId = R.layout.header_fragment_product;
                // ViewCache may hand back a view built earlier for this layout; inflating happens
                // only when it returns null.
                rld = ViewCache.takeView(viewId);
                if(null==rld){
                    rld = getLayoutInflater().inflate(viewId, null);
                }
            } else {
                int viewId = R.layout.common_header;
                rld = ViewCache.takeView(viewId);
                if(null==rld){
                    rld = getLayoutInflater().inflate(viewId, null);
                }
            }
            vst.addView(rld);
            // 初始化头部容器
            initNormalHead(vst);
            // Copies the stored title, which may be the empty default when setTitleTxt has not
            // been called.
            baseTitleTv.setText(getTitleTxt());
            backLayout.setVisibility(isShowLeftBtn ? View.VISIBLE : View.INVISIBLE);
            backLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onLeftClick(v);
                }
            });

            baseRightLl.setVisibility(isShowRightBtn ? View.VISIBLE : View.GONE);
            baseRightLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!getRightClickAble()) {
                        return;
                    }
                        onRightClick(v);
                }
            });

            // Text is applied after the background image, so when both were stored the text wins
            // and the background is cleared.
            if (rightResId != 0) {
                baseRightTv.setText("");
                baseRightTv.setBackgroundResource(rightResId);
            }

            if (!TextUtils.isEmpty(rightBtnTxt)) {
                baseRightTv.setBackgroundResource(0);
                baseRightTv.setText(rightBtnTxt);
            }
            // Stored search flag: the image button is shown and the text button is hidden,
            // matching setRightBtnVisibility(View.VISIBLE).
            if (searchBtnVisibility) {
                ivSearchBtn.setVisibility(View.VISIBLE);
                baseRightTv.setVisibility(View.GONE);
            }

            // Runs only when the header exists. With the header hidden, base_left_text, clear_icon
            // and the notify views stay null.
            initAdd(vst);
        }
        // Set even when the header is hidden, so showLoading still works on header-less screens.
        isSetContentView = true;
        if (needBaseTable) {
            // A color from setStatusColor takes priority; otherwise 0 makes initBaseTable fall
            // back to baseTableColor.
            if (statusColor != 0) {
                initBaseTable(statusColor);
            } else {
                initBaseTable(0);
            }
        }
    }
    /**
     * A color resource ID; 0 means unset.
     */
    private int statusColor;
    public void setStatusColor(int color){
        this.statusColor=color;
    }

    /**
     * Does nothing when needLoading is false or before the content view is set. On the first real
     * call it inflates the cmu_loading stub and keeps the result, so later calls only toggle
     * visibility.
     */
    public void showLoading(boolean b) {
        if (needLoading) {
            if (!isSetContentView) {
                return;
            } else {
                if (baseLoding == null) {
                    int viewId = R.id.cmu_loading;
                    ViewStub vs = (ViewStub) findViewById(viewId);
                    // A ViewStub can be inflated only once; the null check on baseLoding prevents
                    // a second inflate.
                    vs.inflate();
                    baseLoding = findViewById(viewId);
                }
            }
            if (baseLoding != null) {
                baseLoding.setVisibility(b ? View.VISIBLE : View.GONE);
            }
        }

    }


    @Override
    public void setContentView(View view) {
        // This overload builds only the normal header; the immersive header and its fields stay
        // unset.
        if (needBaseTable) {
            super.setContentView(R.layout.base_activity);
        } else {
            super.setContentView(R.layout.base_activity2_define);
        }
        initViewStub();
        ViewGroup contentViewGroup = (ViewGroup) findViewById(R.id.root_content);
        // A null view yields the base frame with an empty content area.
        if (null != view) {
            contentViewGroup.addView(view);
        }
    }

    /**
     * Every screen starts with "default", so findActivityByTag("default") matches the oldest
     * untagged screen.
     */
    private volatile String UI_SHOW_TAG = "default";

    /**
     * 设置ui界面标志，与findActivityByTag一起使用
     */
    public void setUITag(String tag) {
        // Empty or null tags are ignored, so a tag can be changed but never cleared.
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        this.UI_SHOW_TAG = tag;
    }

    /**
     * 获取UI界面显示标志
     */
    public String getUI_SHOW_TAG() {
        return UI_SHOW_TAG;
    }

    /**
     * Static and shared by every subclass. Each instance is pushed in onCreate and removed in
     * onDestroy, so the order is creation order, oldest first.
     */
    private static Stack<CMUBaseActivity> stack = new Stack<>();

    private void addComponent(CMUBaseActivity body)  {
        if (stack == null) {
            stack = new Stack<CMUBaseActivity>();
        }
        stack.add(body);

    }

    private void removeComponent(Activity body)  {
        if (stack == null)
            return;
        stack.remove(body);
    }

    /**
     * Each finish call goes through the overridden finish, so every closing screen uses the
     * slide-out animation. The stack is cleared at once, before the screens reach onDestroy.
     */
    public static void removeAllComponent()  {
        if (stack == null)
            return;
        for (Activity activity : stack) {
            if (activity != null) {
                activity.finish();
            }
        }
        stack.clear();
    }

    /**
     * First checks whether the named class is already on the stack. If not, it starts it, and the
     * main activity is always started again. It then finishes and removes every other screen. For
     * example, with [Main, A, B] and the main name, a new Main is started and A and B are
     * finished, while the old Main stays. canonicalName must be non-null.
     */
    public void removeAllComponentExcept(String canonicalName)  {
        if (stack == null) {
            return;
        }
        boolean needJumptoSpecifiedActivity = true;
        for (Activity activity : stack) {

            if (activity != null) {
                String activityName = activity.getClass().getCanonicalName();
                if (canonicalName.equals(activityName)) {
                    needJumptoSpecifiedActivity = false;
                }
            }
        }
        if ("com.zalberex.fibp.main.activity.MainActivity".equals(canonicalName)) {
            needJumptoSpecifiedActivity = true;
        }
        if (needJumptoSpecifiedActivity) {
            Intent intent = new Intent();
            intent.setClassName(this, canonicalName);
            startActivity(intent);
        }
        // An explicit iterator with it.remove() is needed, because removing from the Stack inside
        // a for-each loop would throw ConcurrentModificationException.
        Iterator<CMUBaseActivity> it = stack.iterator();
        while (it.hasNext()) {
            Activity activity = it.next();
            if (!canonicalName.equals(activity.getClass().getCanonicalName())) {
                it.remove();
                activity.finish();
            }
        }
    }


    /**
     * 根据ui标志查找栈中的activity
     *
     * @param tag 打开的ui标志
     * @return true: 栈中存在且未结束;false: 不存在或已结束。
     */
    public boolean findActivityByTag(String tag)  {

        // Returns at the first match in stack order. If the oldest screen with this tag is
        // finishing, the result is false even when a newer screen has the same tag.
        for (CMUBaseActivity component : stack) {
            if (TextUtils.equals(tag, component.getUI_SHOW_TAG())) {
                Logger2.logInfo("\u5f53\u524d\u6808\u4e2d\u5b58\u5728\u8be5activity");
                return !component.isFinishing();
            }
        }
        return false;
    }


    /**
     * Caches the Resources on first use and applies a default Configuration, for example font
     * scale 1, so text size ignores the system font setting. Every later getResources call reuses
     * the cached object.
     */
    @Override
    public Resources getResources() {
        if (supResource == null) {
            supResource = super.getResources();
            Configuration config = new Configuration();
            config.setToDefaults();
            supResource.updateConfiguration(config, supResource.getDisplayMetrics());
        }
        return supResource;

    }

    /**
     * Null becomes empty text. Blank text doesn't make the text view visible, but the left layout
     * is always shown.
     */
    public void setLeftText(String text) {
        if (text == null) {
            text = "";
        }
        if (!StringUtils2.isBlank(text)) {
            base_left_text.setVisibility(View.VISIBLE);
        }
        base_left_text.setText(text);
        leftLayout.setVisibility(View.VISIBLE);
    }

    public void showLeftImg(boolean visibility) {
        base_left_img.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    public void showLeftText(boolean visibility) {
        base_left_text.setVisibility(visibility ? View.VISIBLE : View.GONE);
        if (visibility) {
            leftLayout.setVisibility(View.VISIBLE);
        }
    }

    public void showLeftLayout(boolean visibility){
        leftLayout.setVisibility(visibility?View.VISIBLE:View.GONE);
    }

    public void setLeftImg(int res) {
        base_left_img.setImageResource(res);
        base_left_img.setVisibility(View.VISIBLE);
        leftLayout.setVisibility(View.VISIBLE);
    }

    public void setSearchHint(String hint) {
        if (hint == null) {
            return;
        }
        base_search_input.setHint(hint);
    }
    public void setSearchHint2(String hint) {
        if (hint == null) {
            return;
        }
        base_search_input2.setHint(hint);
    }

    public void showSearchEntrance(boolean visibility) {
        base_search_entrance.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets a new click listener on every call, replacing the previous one; the click goes to
     * onMsgClick.
     */
    public void showNotify(boolean visibility) {
        base_layout_notify.setVisibility(visibility ? View.VISIBLE : View.GONE);
        base_iv_notify.setVisibility(visibility ? View.VISIBLE : View.GONE);
        base_layout_notify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMsgClick(v);
            }
        });
    }
    /**
     * Both views belong to the immersive header and may be null, hence the checks.
     */
    public void showNotify2(boolean visibility) {
        if(base_layout_notify2!=null) {
            base_layout_notify2.setVisibility(visibility ? View.VISIBLE : View.GONE);
            base_layout_notify2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMsgClick(v);
                }
            });
        }
        if(base_iv_notify2!=null) {
            base_iv_notify2.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }
    public void showClearIcon(boolean visibility) {
        clear_icon.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    public void onClearIconClick() {
        et_search.setText("");
    }


    public void onMsgClick(View v) {

    }

    /**
     * @param visibility View.GONE and View.VISIBLE
     */
    public void setSearchBoxVisNone(int visibility) {
        // Unlike setSearchBoxVisibility, this one leaves the title alone. When visible it focuses
        // the field and asks for the soft keyboard.
        searchBox.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            et_search.setFocusable(true);
            et_search.setFocusableInTouchMode(true);
            et_search.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(et_search, 0);
        }
    }

    /**
     * The title is shown only for GONE; both VISIBLE and INVISIBLE hide it.
     */
    public void setSearchBoxVisibility(int visibility) {
        if (visibility == View.GONE) {
            baseTitleTv.setVisibility(View.VISIBLE);
        } else {
            baseTitleTv.setVisibility(View.GONE);
        }
        searchBox.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            et_search.setFocusable(true);
            et_search.setFocusableInTouchMode(true);
            et_search.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(et_search, 0);
        }
    }

    public void setSearchBoxHint(String hint) {
        if (!StringUtils2.isBlank(hint)) {
            et_search.setHint(hint);
        }
    }

    public void showTitleTv(boolean visibility) {
        baseTitleTv.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    public void showImmersiveHeader() {
        if (null != vst) {
            vst.setVisibility(View.GONE);
        }
        if (vst2 != null) {
            vst2.setVisibility(View.VISIBLE);
        }
    }

    public void hideAllHeader() {
        if (null != vst) {
            vst.setVisibility(View.GONE);
        }
        if (vst2 != null) {
            vst2.setVisibility(View.GONE);
        }
    }

    public void showNormalHeader() {
        if (null != vst) {
            vst.setVisibility(View.VISIBLE);
        }
        if (vst2 != null) {
            vst2.setVisibility(View.GONE);
        }
    }

    /**
     * 设置右边的图片按钮是否可见
     */
    public void showRightImg(boolean isVisible) {
        ivSearchBtn.setVisibility(isVisible?View.VISIBLE:View.GONE);
    }

    /**
     * 设置右边的文字按钮是否可见
     */
    public void showRightText(boolean isVisible) {
        baseRightTv.setVisibility(isVisible?View.VISIBLE:View.GONE);
    }
    /**
     * 设置右侧button按钮是否点击
     */
    public void setRightBtnEnable(boolean isEnable) {
        if(baseRightTv!=null) {
            baseRightTv.setEnabled(isEnable);
            if (isEnable) {
                // The enabled and disabled states use two fixed colors parsed from hex strings.
                baseRightTv.setTextColor(Color.parseColor("#45000000"));
            } else {
                baseRightTv.setTextColor(Color.parseColor("#a9b9e5"));
            }
        }
    }

    /**
     * Counts above MAX_UNREAD_COUNT are clamped: 150 shows "99". A hidden badge uses INVISIBLE, so
     * it keeps its space.
     */
    public void showNotifyPoint2(boolean show, int number) {
        if(base_tv_notify_point2!=null) {
            base_tv_notify_point2.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
            if (show) {
                if (number > MAX_UNREAD_COUNT) {
                    number = MAX_UNREAD_COUNT;
                }
                base_tv_notify_point2.setText(number + "");
            }
        }
    }

    /**
     * Same as showNotifyPoint2, but for the normal header and without a null check.
     */
    public void showNotifyPoint(boolean show, int number) {
        base_tv_notify_point.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        if (show) {
            if (number > MAX_UNREAD_COUNT) {
                number = MAX_UNREAD_COUNT;
            }
            base_tv_notify_point.setText(number + "");
        }
    }

    public void showSecond() {
        baseSecondLl.setVisibility(View.VISIBLE);
    }

    public void setSecond(String second) {
        baseSecondTv.setText(second);
    }

    public void hideSecond() {
        baseSecondLl.setVisibility(View.GONE);
    }

    /**
     * lastClockTime and lastResourceId form the state isQuickClick compares against.
     */
    private long lastClockTime;
    private int lastResourceId;
    private static final int MAX_UNREAD_COUNT = 99;

    /**
     * Returns true when the same resource ID is clicked within 1000 ms of the previous call. The
     * time is updated on every call, so a run of clicks on X at 0, 600 and 1500 ms gives false,
     * true and true, since each gap is under 1000 ms. Any other ID resets the match and returns
     * false.
     */
    public boolean isQuickClick(int resId) {
        long curClickTime = System.currentTimeMillis();
        long timeD = curClickTime - lastClockTime;
        lastClockTime = curClickTime;

        if (timeD < 1000 && lastResourceId == resId) {
            lastClockTime = curClickTime;
            Logger2.logDebug("isQuickClick\u5feb\u901f\u70b9\u51fb\u4e86");
            return true;
        } else {
            lastResourceId = resId;
            return false;
        }
    }

    /**
     * Static join-point descriptors for onResume and onPause, built once in the static initializer
     * with the AspectJ Factory and passed to ScreenLifecycleAspect.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;

    private static void ajc$preClinit() {
        Factory factory = new Factory("CMUBaseActivity.java", CMUBaseActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onResume", "com.zalberex.fibp.base.CMUBaseActivity", "", "", "", "void"), 1630);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onPause", "com.zalberex.fibp.base.CMUBaseActivity", "", "", "", "void"), 1636);
    }

    static {
        ajc$preClinit();
    }


    @Override
    public void onResume() {
        // The lifecycle notice is in finally, so it is sent even if super.onResume or registering
        // the receiver throws.
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, (Object) this, (Object) this);
        try {
            super.onResume();
            registerNetworkReceiver();
        } finally {
            ScreenLifecycleAspect.getInstance().onActiveIfScreen(makeJP);
        }
    }

    @Override
    public void onPause() {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_1, (Object) this, (Object) this);
        // The aspect hears about the pause before super.onPause runs, the reverse of the order in
        // onResume.
        ScreenLifecycleAspect.getInstance().onBackgroundIfScreen(makeJP);
        super.onPause();
        unRegisterNetworkReceiver();
    }

    /**
     * Looks up views inside the given header view only. IDs missing from the inflated layout leave
     * their fields null.
     */
    private void initNormalHead(View view) {
        rlCMUBaseTitle = (RelativeLayout) view.findViewById(R.id.rl_cmu_base_title);
        baseTitleTv = (TextView) view.findViewById(R.id.base_tv);
        backLayout = (LinearLayout) view.findViewById(R.id.base_back);
        baseRightLl = (LinearLayout) view.findViewById(R.id.base_right_ll);
        baseSecondLl = (LinearLayout) view.findViewById(R.id.base_ll_second);
        baseSecondTv = (TextView) view.findViewById(R.id.base_tv_econd);
        baseLeftBtn = (ImageView) view.findViewById(R.id.base_back_icon);
        searchBox = (RelativeLayout) view.findViewById(R.id.ll_search_box);
        et_search = (EditText) view.findViewById(R.id.et_search);
        baseRightTv = (TextView) view.findViewById(R.id.base_right_btn);
        // 获取搜索图标
        ivSearchBtn = (ImageView) view.findViewById(R.id.base_right_search_btn);
        leftLayout = view.findViewById(R.id.base_left_ll);
        bottomDivider = view.findViewById(R.id.divider_header_bottom);
    }

    private View leftLayout;
    private View bottomDivider;
    public void setBottomDividerVisible(boolean visible) {
        if (null != bottomDivider) {
            bottomDivider.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Builds the immersive header into cmu_header2 when it is enabled, then marks the content as
     * set and colors the status bar again, as initViewStub does. It runs after initViewStub only
     * in setContentView(int).
     */
    private void initViewStub2() {
        if (!isHideHeader) {
            if (needImmersiveHeader) {
                vst2 = (RelativeLayout) findViewById(R.id.cmu_header2);
                View beHeaderView;
                int viewId = R.layout.common_header2;
                beHeaderView = ViewCache.takeView(viewId);
                if(null==beHeaderView) {
                    beHeaderView = getLayoutInflater().inflate(viewId, null);
                }
                vst2.addView(beHeaderView);
                // These lookups search the whole window, not just beHeaderView, so the IDs must be
                // unique in the base layout.
                rlCMUBaseHeader2 = (RelativeLayout) findViewById(R.id.rl_common_header2);
                rlCMUBaseTitle2 = (RelativeLayout) findViewById(R.id.rl_cmu_base_title2);
                baseTitleTv2 = (TextView) findViewById(R.id.base_tv_2);
                backLayout2 = (LinearLayout) findViewById(R.id.base_back2);
                backLayout2.setVisibility(isShowLeftBtn ? View.VISIBLE : View.INVISIBLE);
                backLayout2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onLeftClick(v);
                    }
                });
                // Must come before initAdd2, which sets this icon when header2Status is 1.
                baseLeftBtn2 = (ImageView) findViewById(R.id.base_back_icon2);
                initAdd2();
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)rlCMUBaseTitle2.getLayoutParams();
                // The top margin equals the status bar height, so the title row sits below the bar
                // that the fullscreen layout flags let content draw under.
                params.setMargins(0,getStatusBarHeight(this),0,0);
               rlCMUBaseTitle2.setLayoutParams(params);
            }


        }
        isSetContentView = true;
        if (needBaseTable) {
            if (statusColor != 0) {
                initBaseTable( statusColor);
            } else {
                initBaseTable(0);
            }
        }
    }
    /**
     * Reads the platform's status_bar_height dimension in pixels, returning 0 when the resource
     * isn't found.
     */
    public static int getStatusBarHeight(Context context){
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if(resourceId >0){
//根据资源ID获取响应的尺寸值
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    private void initAdd(View view) {
        base_left_text = (TextView) view.findViewById(R.id.base_left_text);
        base_left_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLeftClick(v);
            }
        });
        // Searches the whole window rather than the header view. It fails with
        // NullPointerException if base_left_ll is missing from the inflated header.
        findViewById(R.id.base_left_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLeftClick(v);
            }
        });
        base_left_img = (ImageView) view.findViewById(R.id.base_left_img);
        base_search_entrance = (ViewGroup) view.findViewById(R.id.base_search_entrance);
        base_search_entrance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSearchEntranceClick();
            }
        });
        base_search_input = (TextView) view.findViewById(R.id.base_search_input);
        base_iv_notify = (ImageView) view.findViewById(R.id.base_iv_notify);
        base_layout_notify = (ViewGroup) view.findViewById(R.id.notify_layout);
        base_tv_notify_point = (TextView) view.findViewById(R.id.base_tv_notify_point);
        clear_icon = (ImageView)view.findViewById(R.id.clear_icon);
        clear_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClearIconClick();
            }
        });
    }

    /**
     * Wires the immersive header's search, service and notify views. With header2Status 1, service
     * and search are hidden, the back icon changes, and the notify icon becomes a help icon whose
     * clicks go to onRightClick.
     */
    private void initAdd2() {
        base_search_entrance2 = (RelativeLayout) findViewById(R.id.base_search_entrance2);
        base_search_entrance2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSearchEntranceClick();
            }
        });
        base_search_input2 = (TextView) findViewById(R.id.base_search_input2);
        base_layout_notify2 = (ViewGroup) findViewById(R.id.notify_layout2);
        base_iv_service = (ImageView)findViewById(R.id.base_iv_service);
        base_ll_service = (LinearLayout)findViewById(R.id.base_ll_service);
        base_ll_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goService();

            }
        });
        base_iv_notify2 =(ImageView)findViewById(R.id.base_iv_notify2);
        base_tv_notify_point2= (TextView) findViewById(R.id.base_tv_notify_point2);
        if(header2Status==1){

            baseLeftBtn2.setImageResource(R.mipmap.back_return);
            base_ll_service.setVisibility(View.GONE);
            base_search_entrance2.setVisibility(View.GONE);
            base_iv_notify2.setImageResource(R.mipmap.ic_custmoer_help);
            base_iv_notify2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onRightClick(view);
                }
            });

        }
    }

    /**
     * The dialog is created once and reused, so the isforce flag in the other overload applies
     * only when that overload creates it.
     */
    public boolean showToast(String msg, int time) {
        if (toastDialog == null) {
            toastDialog = new ToastDialog(this, false);
        }
        return toastDialog.showMessage(msg, time);
    }

    public boolean showToast(String msg, int time, boolean isforce) {
        if (toastDialog == null) {
            toastDialog = new ToastDialog(this, isforce);
        }
        return toastDialog.showMessage(msg, time);
    }

    public boolean showToast(String msg, int time,
                             DismissListener listener) {
        if (toastDialog == null) {
            toastDialog = new ToastDialog(this, false);
        }
        return toastDialog.showMessageWithCallback(msg, time, listener);
    }

    public void goService() {

    }

    /**
     * 手机沉侵式
     */
    public void switchStatusBarToFullscreenMode() {


        // Lets content draw under the status bar by undoing switchStatusBarToColorMode. A first
        // child of android.R.id.content whose height equals the status bar height is taken to be
        // the placeholder and removed. The top margin added for it is then taken back.
        // 获取窗口
        Window window = getWindow();
        ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
        View contentFrameLayout = content.getChildAt(0);
        if (contentFrameLayout != null) {
            ViewCompat.setFitsSystemWindows(contentFrameLayout, false);
        }
        int statusBarHeight = getStatusBarHeight(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On one manufacturer's devices from Android N on, the translucent flag is kept
            // instead of cleared; the check is an exact string match on Build.MANUFACTURER.
            if ("Meizu".equals(Build.MANUFACTURER) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (contentFrameLayout != null) {
            // A first child exactly as tall as the status bar is taken to be the placeholder added
            // by switchStatusBarToColorMode, and is removed.
            if (contentFrameLayout.getLayoutParams() != null && contentFrameLayout.getLayoutParams().height == statusBarHeight) {
                content.removeView(contentFrameLayout);
                contentFrameLayout = content.getChildAt(0);
            }
        }
        if (contentFrameLayout != null) {
            FrameLayout.LayoutParams childLp = (FrameLayout.LayoutParams) contentFrameLayout.getLayoutParams();
            if (childLp != null) {
                // The margin is reduced only when it is at least the bar height, so it never goes
                // below zero.
                if (childLp.topMargin >= statusBarHeight) {
                    childLp.topMargin -= statusBarHeight;
                    contentFrameLayout.setLayoutParams(childLp);
                }
            }
        }

    }


    /**
     * 设置颜色模式的状态栏
     */
    public void switchStatusBarToColorMode() {
        switchStatusBarToColorMode(R.color.white);
    }

    /**
     * 恢复给定颜色为背景的状态栏
     */
    public void switchStatusBarToColorMode(int colorId) {

        Window window = getWindow();
        ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
        // 5.0以下没有
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if ("Meizu".equals(Build.MANUFACTURER) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
        int statusBarHeight = getStatusBarHeight(this);
        View contentFrameLayout = content.getChildAt(0);
        if (contentFrameLayout != null) {
            // The cast relies on android.R.id.content being a FrameLayout.
            FrameLayout.LayoutParams childLp = (FrameLayout.LayoutParams) contentFrameLayout.getLayoutParams();
            if (childLp != null) {
                if (childLp.topMargin < statusBarHeight) {
                    // This skips the placeholder itself, so a repeat call doesn't push the
                    // placeholder down.
                    if (contentFrameLayout.getLayoutParams().height != statusBarHeight) {
                        ViewCompat.setFitsSystemWindows(contentFrameLayout, false);
                        childLp.topMargin += statusBarHeight;
                        contentFrameLayout.setLayoutParams(childLp);
                    }
                }
            }
        }
        contentFrameLayout = content.getChildAt(0);
        if (contentFrameLayout != null && contentFrameLayout.getLayoutParams() != null
                && contentFrameLayout.getLayoutParams().height == statusBarHeight) {
            contentFrameLayout.setBackgroundColor(getResources().getColor(colorId));
            return;
        }
        View statusBarView = new View(this);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
        statusBarView.setBackgroundColor(getResources().getColor(colorId));
        content.addView(statusBarView, 0, params);
    }

    /**
     * 注册网络变化监听
     */
    @SuppressLint("MissingPermission")
    public void registerNetworkReceiver() {
        if (mNetReceiver == null) {
            mNetReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                        ConnectivityManager connectivityManager = (ConnectivityManager) context
                                .getSystemService(context.CONNECTIVITY_SERVICE);
                        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
                        // Both a missing network and an unavailable one count as disconnected.
                        if (activeNetInfo == null || !activeNetInfo.isAvailable()) {
                            showToast(getString(R.string.network_disconnected), 0);
                        } else {
                            if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                                networkReconnected();
                            } else if (activeNetInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
                                networkReconnected();
                            } else if (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                                networkReconnected();
                            }
                        }
                        networkChanged();
                    }
                }
            };
        }
        this.registerReceiver(mNetReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void disconnectNetwork() {

    }

    public void connectNetwork() {

    }

    /**
     * Hook for subclasses, called from the receiver when a Wi-Fi, Ethernet or mobile network is
     * available.
     */
    public void networkReconnected() {

    }

    /**
     * Hook for subclasses, called after every connectivity broadcast, after the toast or
     * networkReconnected.
     */
    public void networkChanged() {

    }

    /**
     * 注销网络监听广播
     */
    public void unRegisterNetworkReceiver() {
        if (mNetReceiver != null) {
            this.unregisterReceiver(mNetReceiver);
        }
    }

    /**
     * Registers only when not already registered, since EventBus throws when the same subscriber
     * registers twice.
     */
    public void registerEventBus(Object o) {
        if (!isEventBusRegisted(o)) {
            EventBus.getDefault().register(o);
        }
    }

    /**
     * The check makes unregistering a subscriber that was never registered a no-op.
     */
    public void unregisterEventBus(Object o) {
        if (isEventBusRegisted(o)) {
            EventBus.getDefault().unregister(o);
        }
    }

    public boolean isEventBusRegisted(Object o) {
        return EventBus.getDefault().isRegistered(o);
    }

    /**
     * Disables every listened view while loading and enables it again afterwards, then toggles the
     * overlay.
     */
    private void configLoadingView(boolean isLaoding) {
        for (View view : mList) {
            view.setEnabled(!isLaoding);
        }
        showLoading(isLaoding);
    }

    /**
     * Default request callback. onStart disables the views in mList and shows the overlay,
     * onFinish reverses that, and errors hide the overlay and may show a toast.
     */
    private RequestCallback apiListener = new RequestCallback() {

        @Override
        public void onException(Throwable error, String message) {
            // Only these two exact messages get a toast; other exceptions just hide the overlay.
            if ("socket time out".equals(message)) {
                showToast(getString(R.string.network_timeout), 2000);
            } else if ("network unavailable".equals(message)) {
                showToast(getString(R.string.network_disconnected), 2000);
            }
            showLoading(false);
        }

        @Override
        public void onError(String actionName, String code, String msg) {
            showLoading(false);
            // These three codes send the user to login, unless login is already on top, which
            // keeps login screens from stacking. For 999999 the login screen is told not to show
            // its toast.
            if ("000001".equalsIgnoreCase(code)
                    || "000004".equalsIgnoreCase(code)
                    || "999999".equalsIgnoreCase(code)) {
                if (!isTopActivy("com.zalberex.fibp.login.LoginActivity")) {
                    Intent intent = new Intent();
                    intent.setClassName(CMUBaseActivity.this, "com.zalberex.fibp.login.LoginActivity");
                    intent.putExtra("isKic", true);
                    if ("999999".equalsIgnoreCase(code)) {
                        intent.putExtra("showToast", false);
                    }
                    startActivity(intent);
                    // The login screen is started first. Its onCreate runs later, so it isn't on
                    // the stack when this clears it.
                    CMUBaseActivity.removeAllComponent();
                }
                return;
            } else if (actionName.contains(ApiUrls.URL_PRIMARY)
                    || actionName.contains(ApiUrls.URL_SECONDARY)) {
                // 这些接口不弹提示
            } else {
                Logger2.logDebug("api===" + msg);
                if (!TextUtils.isEmpty(msg)) {
                    showToast(msg, 2000);
                }
            }
        }

        @Override
        public void onFinish() {
            configLoadingView(false);
        }

        @Override
        public void onStart() {
            configLoadingView(true);
        }
    };

    /**
     * Finishes every stacked screen, then kills this process outright.
     */
    public void exitApp() {
        removeAllComponent();
        int pid = android.os.Process.myPid();
        android.os.Process.killProcess(pid);
    }

    public RequestCallback getApiListener() {
        return apiListener;
    }

    public void setApiListener(RequestCallback apiListener) {
        this.apiListener = apiListener;
    }

    /**
     * Builds a new callback each time. needLoading controls the overlay and needClear empties
     * mList after each request. Unlike the default, only a timeout gets a toast (3000 ms), and
     * errors don't hide the overlay; onFinish does.
     */
    public RequestCallback getNewApiListener(boolean needLoading, boolean needClear) {
        return new RequestCallback() {
            @Override
            public void onException(Throwable error, String message) {
                if ("socket time out".equals(message)) {
                    showToast(getString(R.string.network_timeout), 3000);
                }
            }

            @Override
            public void onError(String actionName, String code, String msg) {
                if ("000001".equalsIgnoreCase(code)
                        || "000004".equalsIgnoreCase(code)
                        || "999999".equalsIgnoreCase(code)) {
                    if (!isTopActivy("com.zalberex.fibp.login.LoginActivity")) {
                        Intent intent = new Intent();
                        intent.setClassName(CMUBaseActivity.this, "com.zalberex.fibp.login.LoginActivity");
                        intent.putExtra("isKic", true);
                        if ("999999".equalsIgnoreCase(code)) {
                            intent.putExtra("showToast", false);
                        }
                        startActivity(intent);
                        CMUBaseActivity.removeAllComponent();
                    }
                    return;
                } else if (actionName.contains(ApiUrls.URL_PRIMARY)
                        || actionName.contains(ApiUrls.URL_SECONDARY)) {
                    // 这些接口不弹提示
                } else {
                    Logger2.logDebug("api===" + msg);
                    if (!TextUtils.isEmpty(msg)) {
                        showToast(msg, 2000);
                    }
                }
            }

            @Override
            public void onFinish() {
                for (View view : mList) {
                    view.setEnabled(true);
                }
                // With needClear, views registered through addListenLoadingView apply to one
                // request only and must be added again for the next.
                if (needClear) {
                    mList.clear();
                }
                if (needLoading) {
                    showLoading(false);
                }

            }

            @Override
            public void onStart() {
                for (View view : mList) {
                    view.setEnabled(false);
                }
                if (needLoading) {
                    showLoading(true);
                }

            }
        };
    }


    /**
     * Compares by substring against the ComponentName string of the top activity in the most
     * recent task. If the lookup fails or returns nothing, the string stays empty and the result
     * is false.
     */
    public boolean isTopActivy(String activityName) {
        String topActivity = "";
        ActivityManager mAm = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        manager = mAm;
        try {
            List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);
            if (runningTaskInfos != null && runningTaskInfos.size() >= 1) {
                topActivity = runningTaskInfos.get(0).topActivity.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return topActivity.contains(activityName);
    }


    // 被回调的接口
    public interface ActivityResultCallback {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    /**
     * A single public slot; a later assignment replaces the earlier callback.
     */
    public ActivityResultCallback activityCallback;

    /**
     * The callback runs after super, so fragments and the permission parent handle the result
     * first.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (activityCallback != null) {
            activityCallback.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void preInflateLayout() {
    }

    /**
     * Every plain startActivity, including the ones in removeAllComponentExcept and the login
     * redirects, uses the slide-in-right transition.
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        preInflateLayout();
        overridePendingTransition(R.anim.anim_activity_slide_in_right, R.anim.anim_activity_slide_out_left);

    }

    /**
     * Calls super.startActivity directly, so the default slide animation set in the override is
     * skipped.
     */
    public void startActivityWithAnim(Intent intent, int inAnim, int outnim) {
        super.startActivity(intent);
        preInflateLayout();
        overridePendingTransition(inAnim, outnim);
    }

    public void startActivityWithOutAnim(Intent intent) {
        super.startActivity(intent);
        preInflateLayout();
        overridePendingTransition(0, 0);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        preInflateLayout();
        overridePendingTransition(R.anim.anim_activity_slide_in_right, R.anim.anim_activity_slide_out_left);
    }

    public void startActivityForResultWithAnim(Intent intent, int requestCode,
                                               int inAnim, int outnim) {
        super.startActivityForResult(intent, requestCode);
        preInflateLayout();
        overridePendingTransition(inAnim, outnim);
    }

    public void startActivityForResultWithOutAnim(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        preInflateLayout();
        overridePendingTransition(0, 0);
    }

    /**
     * Calls super.finish directly, which avoids the slide-out that the finish override would
     * apply.
     */
    public void finishWithAnim(int inAnim, int outnim) {
        super.finish();
        overridePendingTransition(inAnim, outnim);
    }

    /**
     * Every finish, including those made by removeAllComponent, slides out to the right with no
     * enter animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.anim_activity_slide_out_right);
    }

    /**
     * Builds both headers in order, normal first, then fills root_content from ViewCache or by
     * inflating the layout into it. Inflating into the parent with a given root attaches the view
     * with proper layout params.
     */
    @Override
    public void setContentView(int id) {
        if (needBaseTable) {
            super.setContentView(R.layout.base_activity);
        } else {
            super.setContentView(R.layout.base_activity2_define);
        }

        initViewStub();
        initViewStub2();
        ViewGroup contentViewGroup = (ViewGroup) findViewById(R.id.root_content);
        View contentView = ViewCache.takeView(id);
        if (contentView != null) {
            contentViewGroup.addView(contentView);
        } else {
            getLayoutInflater().inflate(id, contentViewGroup);
        }
    }

    /**
     * 返回时若带backHome标志则回到主页
     */
    @Override
    public void onBackPressed() {
        // When the starting Intent carries backHome set to "backHome", back closes every screen
        // except the main one and starts it again, instead of going back one step.
        if (getIntent() != null && "backHome".equals(getIntent().getStringExtra("backHome"))) {
            removeAllComponentExcept("com.zalberex.fibp.main.activity.MainActivity");
        } else {
            // A screen that is already finishing ignores back, which avoids a second pop.
            if (!isFinishing()) {
                onStateNotSaved();
                super.onBackPressed();
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mContext = this;
        // Added after super.onCreate, so a subclass onCreate that closes the stack already sees
        // this screen in it.
        addComponent(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removed after super.onDestroy. The toast dialog is then paused, drained of queued
        // messages and dismissed if showing, so it can't outlive the window.
        removeComponent(this);
        if (null != toastDialog) {
            toastDialog.setPaused(true);
            toastDialog.clearMessages();
            if (toastDialog.isShowing()) {
                toastDialog.dismiss();
            }
            toastDialog = null;
        }
        mList.clear();
    }


    /**
     * The range is the text layout height minus the visible content height. With a layout of 500
     * and a view of 300 with 10 + 10 padding, the range is 500 - 280 = 220, and any scrollY above
     * 0 or below 219 returns true. A range of 0 or below returns false.
     */
    private boolean canVerticalScroll(EditText editText) {
        int scrollY = editText.getScrollY();
        int scrollRange = editText.getLayout().getHeight()
                - (editText.getHeight() - editText.getCompoundPaddingTop() - editText
                .getCompoundPaddingBottom());
        if (scrollRange == 0) {
            return false;
        }
        return (scrollY > 0) || (scrollY < scrollRange - 1);
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Matches by view ID, so EditTexts that share an ID all match the touched view.
        for (EditText editText : mTouchList) {
            if (v.getId() == editText.getId()) {
                if (canVerticalScroll(editText)) {
                    // While the text can scroll, the parent is told not to intercept the gesture;
                    // the request is released on ACTION_UP.
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
            }
        }
        // Returns false so the EditText still gets and handles the touch itself.
        return false;
    }


    /**
     * Each EditText is added even if it is already in mTouchList, so repeated calls can leave
     * duplicates.
     */
    public void setTouchViews(EditText... editTexts) {
        for (EditText editText : editTexts) {
            editText.setOnTouchListener(this);
            mTouchList.add(editText);
        }
    }


    /**
     * Views added here are disabled while any request is running through the default callback or
     * getNewApiListener.
     */
    public void addListenLoadingView(View... views) {
        for (View view : views) {
            mList.add(view);
        }
    }

    /**
     * 判断对应的activity是否存在任务栈内
     *
     * @return 存在 true;不存在 false
     */

    public Boolean isActivityExist(Class cls){
        try {
            String packageName = cls.getCanonicalName();
            ActivityManager myManager = (ActivityManager) getBaseContext()
                    .getSystemService(getBaseContext().ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> runningTaskInfo = myManager
                    .getRunningTasks(Integer.MAX_VALUE);
            for (int i = 0; i < runningTaskInfo.size(); i++) {
                if (packageName.equalsIgnoreCase(runningTaskInfo.get(i).baseActivity.getClassName())) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
