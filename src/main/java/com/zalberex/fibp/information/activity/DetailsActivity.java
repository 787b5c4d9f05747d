/*
 * Reads a DetailsBean from the intent (a bean, its JSON, or else an empty one). DetailsNavigator
 * then fills in the address, which is loaded in a CordovaWebView placed inside the screen's own
 * layout. Web plugins call the public methods. Those that wait for an answer first store their
 * CallbackContext in mCallbackContext and then start a native screen for a result.
 * onActivityResult answers through that context: a cancel gives "cancel", and success gives a JSON
 * of the returned extras, with a path added for the camera and album. Payment and signature answer
 * through their own SDK callbacks instead, and back first offers the page its own handler.
 */
package com.zalberex.fibp.information.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.pa.share.util.ShareData;
import com.zalberex.fibp.R;
import com.zalberex.fibp.bean.DetailsBean;
import com.zalberex.fibp.plugin.CMUBaseWebView;
import com.zalberex.fibp.sharesdk.activity.ShareActivity;
import com.zalberex.fibp.wechatpay.WeChatPayInfo;

import cn.org.bjca.anysign.Interface.BJCAAnySignOnSignatureResultListener;
import cn.org.bjca.anysign.core.AnySignSignatureManager;
import cn.org.bjca.anysign.core.BJCAAnySignSignatureObj;
import cn.org.bjca.anysign.core.domain.BJCAAnySignSignResult;

import app.details.DetailsNavigator;
import app.pay.wechat.PayCallback;
import app.pay.wechat.WeChatPayManager;
import app.share.config.ShareConfig;
import app.router.navigation.Router2;
import app.search.StringUtils2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.cordova.CordovaWebView;
import org.apache.cordova.api.CallbackContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's page for H5 details (products, articles, activities, agreements, ...), opened by the
 * route /web/details with a DetailsBean: the bean's address is resolved by DetailsNavigator and
 * loaded in the Cordova web view. The page's plugins reach the screen through the methods below
 * (share, native pages opened for a result, picture picking, payment, header and back handling);
 * a result comes back to the page through the callback context the plugin left here.
 */
@Route(path = "/web/details")
public class DetailsActivity extends CMUBaseWebView {
    /**
     * Each native screen opened for a result has its own code. onActivityResult tells only the
     * camera and album apart; every other screen answers the page the same way.
     */
    static final int REQUEST_CUSTOMER_LABEL = 1001;
    static final int REQUEST_CUSTOMER_INFO = 1002;
    static final int REQUEST_SELECT_INFORMATION = 1003;
    static final int REQUEST_SELECT_PRODUCT = 1004;
    static final int REQUEST_MEDAL = 1005;
    static final int REQUEST_PERSON_CARD = 1006;
    static final int REQUEST_CONTACT = 1007;
    static final int REQUEST_DETAILS = 1008;
    static final int REQUEST_CAMERA = 1009;
    static final int REQUEST_ALBUM = 1010;

    /** Opened from outside the app (a link or a notification), not from one of its screens. */
    public boolean isOutBrowserJump;
    /** Where the page's current request waits for its answer. */
    public CallbackContext mCallbackContext;
    public RelativeLayout containerLayout;
    public View shadowView;
    /** The header's right-hand text: shown on the list of one's publications, hidden on a publication. */
    public TextView editTv;
    /**
     * Passing an empty name or null switches the page's handler off again.
     */
    public String backPressedJs;
    public boolean exit;
    public boolean needIntercept;
    public boolean h5Ready;
    public String productId;
    public String shareUrl;
    public String permission;
    /**
     * Where the camera was told to write its picture. It is kept until the result arrives so that
     * its path can be returned.
     */
    public File cameraFile;

    @Override
    public View getContentView(ViewGroup container) {
        containerLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.details_activity, null);
        header = containerLayout.findViewById(R.id.default_header);
        shadowView = containerLayout.findViewById(R.id.details_shadow);
        // the page's title shows in the header
        titleTv = header.findViewById(R.id.production_details_tv);
        editTv = header.findViewById(R.id.productions_details_edit_tv);
        // The web view is made in code and stretched over the container_WebView slot.
        appView = new CordovaWebView(this);
        ((RelativeLayout) containerLayout.findViewById(R.id.container_WebView)).addView(appView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        return containerLayout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The extra can be a DetailsBean, its JSON text, or absent. Anything else ends as an empty
        // bean, so the later steps never see null.
        Object bean = getIntent().getSerializableExtra("detailsBean");
        // the routes' withObject hands the bean over as JSON (the app's GsonSerializationService)
        bean = bean instanceof String ? new Gson().fromJson((String) bean, DetailsBean.class) : bean;
        detailsBean = bean instanceof DetailsBean ? (DetailsBean) bean : new DetailsBean();
        isOutBrowserJump = getIntent().getBooleanExtra("isOutBrowserJump", false);
        // detailsBean and isOutBrowserJump are set before super.onCreate so that they are already
        // in place while the base screen sets itself up.
        super.onCreate(savedInstanceState);
        initTalkingData();
        // The navigator's returned bean replaces the field, and the title and address are read
        // from it rather than from the bean the intent held.
        detailsBean = DetailsNavigator.resolveDetailsUrl(this, detailsBean);
        setTitleStr(detailsBean.getTitleName());
        // With no address after resolving, nothing is loaded and the page stays blank.
        if (!StringUtils2.isEmpty(detailsBean.getUrl())) {
            loadUrl(detailsBean.getUrl());
        }
    }

    public void setCallbackContext(CallbackContext callbackContext) {
        this.mCallbackContext = callbackContext;
    }

    /** The data the opener handed to the page (the "jsonData" extra), "{}" when none. */
    public String getJsonData() {
        String data = getIntent().getStringExtra("jsonData");
        // A missing or empty extra gives "{}", so the page can always parse the answer as a JSON
        // object.
        return StringUtils2.isEmpty(data) ? "{}" : data;
    }

    /** Back runs the page's own handler (a JS function name) while one is set. */
    public void setBackPressed(String jsName) {
        this.backPressedJs = jsName;
    }

    /** Whether back leaves the page at once instead of going back in its history. */
    public void setExit(boolean exit) {
        this.exit = exit;
    }

    @Override
    public void onBackPressed() {
        if (!StringUtils2.isEmpty(backPressedJs)) {
            // With backPressedJs "goBack", the page runs goBack(), and nothing native happens on
            // this press.
            sendJavascript(backPressedJs + "()");
            return;
        }
        // Checked after the JS handler, so a set handler wins over exit.
        if (exit) {
            finish();
            return;
        }
        // When neither is set, the base screen's own back handling runs.
        super.onBackPressed();
    }

    public void setNeedIntercept(boolean needIntercept) {
        this.needIntercept = needIntercept;
    }

    public void setH5Ready(String visible) {
        // Only "Y" or "true", in any case, count as ready; anything else, null included, gives
        // false.
        this.h5Ready = "Y".equalsIgnoreCase(visible) || "true".equalsIgnoreCase(visible);
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void updatePermission(String permission) {
        this.permission = permission;
    }

    public void setShadowView(String isShow) {
        if (shadowView != null) {
            // Same rule as setH5Ready: "Y" or "true" shows the shadow, and any other value removes
            // it from the layout.
            shadowView.setVisibility("Y".equalsIgnoreCase(isShow) || "true".equalsIgnoreCase(isShow) ? View.VISIBLE : View.GONE);
        }
    }

    public void showButton(int visibility) {
        if (editTv != null) {
            editTv.setVisibility(visibility);
        }
    }

    public void setHeaderVisibility(boolean visible, String title) {
        if (header != null) {
            header.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        // An empty title keeps the current one, while the header is shown or hidden either way.
        if (!StringUtils2.isEmpty(title)) {
            setTitleStr(title);
        }
    }

    public void setGraceTitle(JSONObject json) {
        if (json != null) {
            // optString gives an empty string when there is no title.
            setTitleStr(json.optString("title"));
        }
    }

    public void setStatusBarColor(String color) {
        try {
            // Color.parseColor takes #RRGGBB, #AARRGGBB or one of its colour names.
            setStatusColor(Color.parseColor(color));
        } catch (IllegalArgumentException e) {
            // a colour the page sent in another form: the bar keeps its colour
        }
    }

    /** The link the page shares, with its title and text (a JSON of shareUrl, title, description). */
    public void setShareUrl(JSONObject json) {
        if (json == null) {
            return;
        }
        // Missing keys become empty strings. The values go into myShareData, the share data the
        // base screen keeps, so this call shares nothing by itself.
        shareUrl = json.optString("shareUrl");
        myShareData.setDrumpUrl(shareUrl);
        myShareData.setTitle(json.optString("title"));
        myShareData.setDescription(json.optString("description"));
    }

    /** Opens the share sheet for what the page describes; the chosen channel goes back to the page. */
    public void setShareData(JSONObject json, String sharePath, CallbackContext callbackContext) {
        mCallbackContext = callbackContext;
        ShareData data = new ShareData();
        data.setTitle(json.optString("title"));
        data.setDescription(json.optString("description"));
        data.setImageUrl(json.optString("imageUrl"));
        // drumpUrl wins. shareUrl is used only when the JSON has no drumpUrl key, so an empty
        // drumpUrl still wins.
        data.setDrumpUrl(json.optString("drumpUrl", json.optString("shareUrl")));
        data.setShareControl(json.optString("shareControl"));
        data.setInfoType(json.optString("infoType"));
        data.recommendLanguage = json.optString("recommendLanguage");
        data.setSharePath(sharePath);
        Intent intent = new Intent(this, ShareActivity.class);
        intent.putExtra(ShareData.SHARE_DATA_KEY, data);
        intent.putExtra("infoid", detailsBean.getId());
        intent.putExtra("detailsType", detailsBean.getDetailsType());
        // The share sheet's answer arrives in onActivityResult under request code 501, like the
        // native screens opened below.
        startActivityForResult(intent, 501);
        // Zero animations, so the sheet appears over the page without a screen transition.
        overridePendingTransition(0, 0);
    }

    /** Shares a picture the page drew (base64), through the share sheet; wxLable 1 is the moments. */
    public void shareBitmap(String imageBase64, CallbackContext callbackContext, int wxLable) {
        mCallbackContext = callbackContext;
        try {
            // A data URI prefix is cut at the first comma, so "data:image/jpeg;base64,XYZ" leaves
            // "XYZ". Plain base64 is used as given.
            String raw = imageBase64.contains(",") ? imageBase64.substring(imageBase64.indexOf(',') + 1) : imageBase64;
            byte[] bytes = Base64.decode(raw, Base64.DEFAULT);
            // Bad base64 throws IllegalArgumentException. Bytes that are not a picture give a null
            // bitmap, and compressing it throws. Both are RuntimeExceptions, so the page gets the
            // error.
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            // A new file in the app cache for each share, named by the current time.
            File file = new File(getCacheDir(), "share_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            ShareData data = new ShareData();
            data.setImagePath(file.getPath());
            // wxLable 1 picks the moments channel, and any other value a WeChat chat.
            data.setShareControl(wxLable == 1 ? "WeChatCircle" : "WeChat");
            Intent intent = new Intent(this, ShareActivity.class);
            intent.putExtra(ShareData.SHARE_DATA_KEY, data);
            startActivityForResult(intent, 501);
            overridePendingTransition(0, 0);
        } catch (IOException | RuntimeException e) {
            callbackContext.error("share picture failed");
        }
    }

    /** Shows the share sheet at the bottom, with the channels the page names. */
    public void showBottomDialog(JSONObject bundle) {
        // Reuses the request already waiting in mCallbackContext and marks the share path as
        // hotShare.
        setShareData(bundle, "hotShare", mCallbackContext);
    }

    public void getWeChatLoginInfo(CallbackContext callbackContext) {
        mCallbackContext = callbackContext;
        com.pa.share.util.PaShareUtil.instance.init(this);
        com.pa.share.util.PaShareUtil.instance.loginWeixin();
    }

    /** The e-signature of an agreement: the signing screen answers with the signature picture (base64 PNG). */
    public void goTBLCSignature(CallbackContext callbackContext, JSONArray args) {
        mCallbackContext = callbackContext;
        AnySignSignatureManager manager = new AnySignSignatureManager(this);
        // The listener is set after startSignature but before the signing screen is launched.
        manager.startSignature(new BJCAAnySignSignatureObj());
        manager.setOnSignatureResultListener(new BJCAAnySignOnSignatureResultListener() {
            @Override
            public void onSignResult(BJCAAnySignSignResult result) {
                // A non-zero code or no picture sends the code as the error. On success the PNG is
                // sent as a single line of base64 (NO_WRAP), without a data URI prefix.
                if (result.resultCode != 0 || result.signature == null) {
                    callbackContext.error(String.valueOf(result.resultCode));
                    return;
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                result.signature.compress(Bitmap.CompressFormat.PNG, 100, out);
                callbackContext.success(Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
            }

            @Override
            public void onCancel() {
                callbackContext.error("cancel");
            }

            @Override
            public void onClear() {
            }
        });
        // The signing screen of the e-signature SDK; it refuses (a non-zero code) when the SDK isn't set up.
        int code = manager.launchSignatureActivity();
        if (code != 0) {
            // A refused launch answers at once, with the refusal code as the error.
            callbackContext.error(String.valueOf(code));
        }
    }

    public void goCustomerLabel(CallbackContext callbackContext, String ext) {
        // Like each go method below, this stores the request, opens the route for a result and
        // leaves the answer to onActivityResult, which sends the returned extras.
        mCallbackContext = callbackContext;
        Router2.getInstance().build("/customer/label").withString("key_custom_info", ext).navigate(this, REQUEST_CUSTOMER_LABEL);
    }

    public void goCustomerInfo(CallbackContext callbackContext, String ext) {
        mCallbackContext = callbackContext;
        Router2.getInstance().build("/customer/info").withString("key_custom_info", ext).navigate(this, REQUEST_CUSTOMER_INFO);
    }

    public void goSelectInformationResult(ArrayList<String> selectidArray, CallbackContext callbackContext, int roleType) {
        mCallbackContext = callbackContext;
        Router2.getInstance().build("/tools/view_pager").withArrayList("selectIds", selectidArray)
                .withInt("roleType", roleType).navigate(this, REQUEST_SELECT_INFORMATION);
    }

    public void goSelectProductResult(ArrayList<String> selectidArray, CallbackContext callbackContext, int roleType) {
        mCallbackContext = callbackContext;
        Router2.getInstance().build("/product/select").withArrayList("selectIds", selectidArray)
                .withInt("roleType", roleType).navigate(this, REQUEST_SELECT_PRODUCT);
    }

    public void goMedalViewResult(CallbackContext callbackContext) {
        mCallbackContext = callbackContext;
        Router2.getInstance().build("/customer/center").navigate(this, REQUEST_MEDAL);
    }

    public void goEditePersonCardActivity(CallbackContext callbackContext) {
        mCallbackContext = callbackContext;
        Router2.getInstance().build("/own/person_card/edite").navigate(this, REQUEST_PERSON_CARD);
    }

    public void goContactWithResult(CallbackContext callbackContext) {
        mCallbackContext = callbackContext;
        Router2.getInstance().build("/customer/contacts").withBoolean("select", true).navigate(this, REQUEST_CONTACT);
    }

    public void goDetailsWithResult(CallbackContext callbackContext, String url) {
        mCallbackContext = callbackContext;
        DetailsBean bean = new DetailsBean();
        bean.setUrl(url);
        // Opens another copy of this screen. The bean travels as JSON, onCreate reads it back, and
        // type "3" goes to DetailsNavigator with it.
        bean.setDetailsType("3");
        Router2.getInstance().build("/web/details").withObject("detailsBean", bean).navigate(this, REQUEST_DETAILS);
    }

    public void openCamera() {
        // Uses the external cache when it is available and the internal cache otherwise; the file
        // name carries the current time.
        cameraFile = new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT the camera writes into this file, and onActivityResult returns the
        // file's path.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    public void openPhotoAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The chosen picture's content address comes back as the intent data.
        startActivityForResult(intent, REQUEST_ALBUM);
    }

    /** Pays an order through WeChat with the payment data the page sent; the outcome goes back to the page. */
    public void doPay(String paydata) {
        // Taken at this point, so a later request that replaces mCallbackContext while the payment
        // runs does not receive this payment's outcome.
        final CallbackContext callback = mCallbackContext;
        WeChatPayInfo info = new Gson().fromJson(paydata, WeChatPayInfo.class);
        // Initialised on every payment, with the app id from ShareConfig.
        WeChatPayManager.init(getApplicationContext(), ShareConfig.wechatAppId);
        WeChatPayManager.getInstance().pay(this, info, new PayCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.success("success");
                }
            }

            @Override
            public void onError(int reason) {
                if (callback != null) {
                    // The reason code is sent as text. A cancel sends "cancel", the same answer a
                    // cancelled native screen gives.
                    callback.error(String.valueOf(reason));
                }
            }

            @Override
            public void onCancel() {
                if (callback != null) {
                    callback.error("cancel");
                }
            }
        });
    }

    /** Shows the page's pictures large, starting at index. */
    public void browseImage(List<Uri> imgList, int index) {
        ArrayList<String> urls = new ArrayList<>();
        for (Uri uri : imgList) {
            urls.add(uri.toString());
        }
        // With no pictures, nothing is opened.
        if (urls.isEmpty()) {
            return;
        }
        // The index is clamped to the list: index 7 with 3 pictures opens the third picture, and
        // -2 the first. The whole list goes along as imageUrls.
        Router2.getInstance().build("/widget/img_viewer").withString("image_url", urls.get(Math.max(0, Math.min(index, urls.size() - 1))))
                .withArrayList("imageUrls", urls).navigate(this);
    }

    /** Saves a picture of the page to the gallery (from the long-press save dialog). */
    public void savePictureToStorage(Bitmap bitmap, String imageUrl) {
        // The title is cmu_ plus the current time, and the picture's address is kept as the
        // description.
        MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "cmu_" + System.currentTimeMillis(), imageUrl);
    }

    public Activity getActivity() {
        // Lets plugins that need an Activity reach this screen.
        return this;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base screen handles the result first; only then is the waiting request answered.
        super.onActivityResult(requestCode, resultCode, data);
        // With no waiting request, the result reaches the page nowhere.
        if (mCallbackContext == null) {
            return;
        }
        // Any code other than RESULT_OK, the user backing out included, answers "cancel".
        if (resultCode != RESULT_OK) {
            mCallbackContext.error("cancel");
            return;
        }
        try {
            JSONObject result = new JSONObject();
            if (data != null && data.getExtras() != null) {
                for (String key : data.getExtras().keySet()) {
                    // Each extra is copied under its own key, and JSONObject.wrap turns lists,
                    // arrays and maps into JSON. Extras count 3 and tags [a, b] become
                    // {"count":3,"tags":["a","b"]}. A value that wrap cannot convert comes back as
                    // null, and put then leaves that key out.
                    result.put(key, JSONObject.wrap(data.getExtras().get(key)));
                }
            }
            // The camera's picture is in cameraFile, so that file's path is added. For the album,
            // the picked content address is added instead. Both go under "path" and overwrite an
            // extra of that name.
            if (requestCode == REQUEST_CAMERA && cameraFile != null) {
                result.put("path", cameraFile.getPath());
            }
            if (requestCode == REQUEST_ALBUM && data != null && data.getData() != null) {
                result.put("path", data.getData().toString());
            }
            // The page receives JSON text, for example {"path":"..."} for a photo.
            mCallbackContext.success(result.toString());
        } catch (JSONException e) {
            // A NaN or infinite number among the extras makes put throw; the page then gets the
            // exception's message.
            mCallbackContext.error(e.getMessage());
        }
    }
}
