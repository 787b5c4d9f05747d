/*
 * A home-screen entry tile with an icon, a title and a badge, filled first from a fixed type
 * number and later from server data. The constructor reads the oneLayout and defaultType
 * attributes and inflates one of two layouts. initViews then finds the views and calls applyType,
 * which maps the type to a title and an icon. setData maps a bean's location name to a type,
 * applies it again, and overrides the title, icon and colour with the bean's values. The stored
 * bean then drives refreshBadge, loadIcon and onClick.
 */
package com.zalberex.fibp.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalberex.fibp.CMUApplication;
import com.zalberex.fibp.R;
import com.zalberex.fibp.bean.DetailsBean;
import com.zalberex.fibp.bean.UserInfoBean;
import com.zalberex.fibp.information.bean.HomeIconBean;
import com.zalberex.fibp.tools.LocalStoreUtils;

import app.image.ImageLoader;
import app.router.navigation.Router2;
import app.search.StringUtils2;

public class HomeIconLayout extends RelativeLayout implements View.OnClickListener {

    /**
     * The type number that applyType maps to a title and icon; -1 means no type, and applyType
     * throws for it.
     */
    public int defaultType;
    /**
     * Chooses between the two tile layouts; it is read only when the view is inflated.
     */
    public boolean oneLayout;
    public String titleText;
    /**
     * The icon of the current type; it stays null until a type from 0 to 8 has been applied.
     */
    public Integer iconResId;

    public View iconLayout;
    public TextView titleView;
    public ImageView iconView;
    public TextView badgeView;
    public HomeIconBean iconBean;


    public Context context;
    /**
     * Set by initViews, and setData does nothing before then.
     */
    public boolean viewReady = false;
    /**
     * Read from the application once, when the view is built; type 1 chooses its title from it.
     */
    public final UserInfoBean userInfo = CMUApplication.getInstance().getUserInfo();

    /**
     * When true, setData shrinks the icon to 70 dp square and the title to 11 sp.
     */
    public boolean smallSize = false;

    /**
     * Throws when the XML gives no defaultType, because applyType rejects -1.
     */
    public HomeIconLayout(Context context) throws Exception {
        this(context, null);
    }

    public HomeIconLayout(Context context, AttributeSet attrs) throws Exception {
        super(context, attrs);
        this.context = context;

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HomeIconLayout);
        // The attributes are read by index, 1 for oneLayout and 0 for defaultType (-1 when
        // absent), so the order of the styleable's attributes matters.
        oneLayout = typedArray.getBoolean(1, false);
        defaultType = typedArray.getInt(0, -1);
        typedArray.recycle();

        LayoutInflater inflater = LayoutInflater.from(context);
        if (oneLayout) {
            inflater.inflate(R.layout.layout_home_icon_one, this);
        } else {
            inflater.inflate(R.layout.layout_home_icon_two, this);
        }
        initViews();
    }

    public final void initViews() throws Exception {
        // Both tile layouts must contain these four ids, or the field for a missing one is left
        // null.
        iconLayout = findViewById(R.id.layout_home_icon);
        titleView = (TextView) findViewById(R.id.tv_home_icon);
        iconView = (ImageView) findViewById(R.id.iv_home_icon);
        badgeView = (TextView) findViewById(R.id.tv_home_bg);
        // A tap anywhere on the tile's root view goes to onClick.
        iconLayout.setOnClickListener(this);

        viewReady = true;

        applyType();
    }

    /**
     * Sets titleText and iconResId for defaultType and shows them. A negative type throws before
     * anything changes; a type above 8 keeps whatever title and icon were set before.
     */
    public final void applyType() throws Exception {
        if (defaultType < 0) {
            throw new Exception("Must set a default type");
        }
        switch (defaultType) {
            case 0:
                titleText = context.getString(R.string.newuser_task);
                iconResId = R.mipmap.benefit_newsuertask;
                break;
            case 1:
                // A contract identity of "1" gets the home_signcon title; any other value gets
                // signcon.
                if ("1".equals(userInfo.getContractIdentity())) {
                    titleText = context.getString(R.string.home_signcon);
                } else {
                    titleText = context.getString(R.string.signcon);
                }
                iconResId = R.mipmap.benefit_sign_con;
                break;
            case 2:
                titleText = context.getString(R.string.build_team);
                iconResId = R.mipmap.benefit_build_team;
                break;
            case 3:
                titleText = context.getString(R.string.team_manage);
                iconResId = R.mipmap.benefit_team_manage;
                break;
            case 4:
                titleText = context.getString(R.string.customer_center);
                iconResId = R.mipmap.benefit_custom_center;
                break;
            case 5:
                titleText = context.getString(R.string.basic_law);
                iconResId = R.mipmap.benefit_basic_law;
                break;
            case 6:
                titleText = context.getString(R.string.task_manage);
                iconResId = R.mipmap.benefit_task_manage;
                break;
            case 7:
                titleText = context.getString(R.string.fuer_signcon);
                iconResId = R.mipmap.benefit_jjrqy;
                break;
            case 8:
                titleText = context.getString(R.string.newborn_zone);
                iconResId = R.mipmap.benefit_self;
                break;
            default:
                break;
        }
        titleView.setText(titleText);
        iconView.setImageResource(iconResId);

    }

    public void setData(HomeIconBean bean) {
        // Ignored until the views exist.
        if (!viewReady) {
            return;
        }
        if (smallSize) {
            // The icon's existing layout params are changed in place; 70 dp becomes pixels through
            // StringUtils2.dpToPx.
            ViewGroup.LayoutParams lp = iconView.getLayoutParams();
            lp.width = (int) StringUtils2.dpToPx(context, 70.0);
            lp.height = (int) StringUtils2.dpToPx(context, 70.0);

            titleView.setTextSize(11);
        }
        // The badge shows the bean's float text and is hidden when that text is empty.
        badgeView.setVisibility(StringUtils2.isEmpty(bean.getFloatText()) ? View.GONE : View.VISIBLE);
        badgeView.setText(bean.getFloatText());

        // Without a location, the type, title, icon and colour stay as they were, and iconBean is
        // not stored.
        if (bean.getLocation() == null) {
            return;
        }
        // Maps server location names to type numbers; an unknown name keeps the current type.
        switch (bean.getLocation()) {
            case "noviceTaskIcon":
                defaultType = 0;
                break;
            case "signingIcon":
                defaultType = 1;
                break;
            case "creatTeamIcon":
                defaultType = 2;
                break;
            case "teamManagementIcon":
                defaultType = 3;
                break;
            case "customerCenterIcon":
                defaultType = 4;
                break;
            case "rightsIcon":
                defaultType = 5;
                break;
            case "taskManagementIcon":
                defaultType = 6;
                break;
            case "fuerSignEntranceIcon":
                defaultType = 7;
                // This entry alone also writes a flag to LocalStoreUtils each time setData handles
                // it.
                LocalStoreUtils.instance.saveBoolean("BaseMapId", "fuer_signcon", true);
                break;
            case "welfareReceiveIcon":
                defaultType = 8;
                break;
        }
        // applyType throws only for a negative type; here the exception is printed and the title
        // and icon fields keep their values.
        try {
            applyType();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The server's icon word takes the place of the type's title when it is present.
        titleView.setText(StringUtils2.isEmpty(bean.getIconWord()) ? titleText : bean.getIconWord());
        // The type's icon stands in while the server image loads; DiskCacheStrategy.ALL keeps both
        // the source and the resized image on disk.
        ImageLoader.load(context, bean.getImgUrl(), iconResId, DiskCacheStrategy.ALL, iconView, false);


        // The colour is applied after the title text, and a missing colour keeps the title's
        // current colour.
        applyTextColor(bean.getColor(), titleView);

        // Stored last, so onClick, refreshBadge and loadIcon see the bean only after a setData
        // that had a location.
        this.iconBean = bean;
    }

    public void setSmallSize(boolean smallSize) {
        this.smallSize = smallSize;
    }

    /**
     * A class-wide flag shared by every tile; setShowCheckWhitelist is the only method here that
     * writes it.
     */
    public static boolean whitelistChecked;
    public static void setShowCheckWhitelist(boolean whitelistChecked) {
        HomeIconLayout.whitelistChecked = whitelistChecked;
    }
    /** Shows the badge of the last bean again (its text, or none). */
    public void refreshBadge() {
        // With no stored bean, the text is null and the badge is hidden.
        String text = iconBean == null ? null : iconBean.getFloatText();
        badgeView.setVisibility(StringUtils2.isEmpty(text) ? View.GONE : View.VISIBLE);
        badgeView.setText(text);
    }

    public void resetState() {
        // Back to -1, so any applyType before a new type is set throws.
        setDefaultType(-1);
    }

    public final void setDefaultType(int defaultType) {
        this.defaultType = defaultType;
    }

    public final void showRedDot() {
        // An empty but visible badge, so only its background shows.
        badgeView.setText("");
        badgeView.setVisibility(View.VISIBLE);
    }

    public final void hideRedDot() {
        badgeView.setText("");
        badgeView.setVisibility(View.GONE);
    }

    public final void hideBadge() {
        // Hides the badge only when it has no text: a badge with text stays, and a dot from
        // showRedDot is hidden.
        if (TextUtils.isEmpty(badgeView.getText().toString())) {
            badgeView.setText("");
            badgeView.setVisibility(View.GONE);
        }
    }

    /** The server's title colour ("#RRGGBB"); a missing or malformed one keeps the layout's. */
    public final void applyTextColor(String hexColor, TextView textView) {
        if (TextUtils.isEmpty(hexColor)) {
            return;
        }
        try {
            // Color.parseColor also accepts #AARRGGBB and colour names such as "red".
            textView.setTextColor(Color.parseColor(hexColor));
        } catch (IllegalArgumentException malformed) {
            // keep the colour the layout gives
        }
    }

    /** The server's icon, the type's own icon while it loads or when there is none. */
    public final void loadIcon() {
        if (iconBean == null || StringUtils2.isEmpty(iconBean.getImgUrl())) {
            // Without a bean or an image URL, the type's own icon is shown directly.
            iconView.setImageResource(iconResId);
        } else {
            ImageLoader.load(context, iconBean.getImgUrl(), iconResId, DiskCacheStrategy.ALL, iconView, false);
        }
    }

    /** Opens the page the server gave the icon (its hrefUrl) in the details screen. */
    @Override
    public void onClick(View v) {
        // A tile whose bean has no link does nothing when tapped.
        if (iconBean == null || StringUtils2.isEmpty(iconBean.getHrefUrl())) {
            return;
        }
        // The page title is the title the tile shows at that moment, so a server icon word becomes
        // the page title.
        DetailsBean details = new DetailsBean("50", titleView.getText().toString(), "DETAILS_OTHERS", "DETAILS_OTHERS");
        details.setUrl(iconBean.getHrefUrl());
        Router2.getInstance().build("/web/details").withObject("detailsBean", details).navigate(context);
    }
}
