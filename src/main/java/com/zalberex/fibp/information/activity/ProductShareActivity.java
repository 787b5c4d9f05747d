/*
 * Shows a product's share screen. It reads the product id and tracking JSON from the launching
 * intent, loads that product's share data, and lets the user send either the copy text with a link
 * or a generated poster image. The loaded data fills productBean, the poster image list and the
 * channel list. A channel tap rebuilds shareUrl from the product's base URL, reports analytics and
 * hands a ShareData to ShareActivity. For posters, the chosen image is loaded into an off-screen
 * layout beside a QR code of a shortened link, drawn to a bitmap, saved to app storage and passed
 * on by path; the radio state, selectedPosition and shareId are shared state that the adapters,
 * click handlers and share paths all read.
 */
package com.zalberex.fibp.information.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.zalberex.fibp.R;
import com.zalberex.fibp.base.CMUBaseActivity;
import com.zalberex.fibp.customercenter.activity.Payment_Bounced_Activity;
import com.zalberex.fibp.information.bean.ProductShareBean;
import com.zalberex.fibp.sharesdk.activity.ShareActivity;
import com.zalberex.fibp.tools.LocalStoreUtils;
import com.zalberex.fibp.track.ScreenTrackEnum;
import com.google.gson.Gson;
import com.google.zxing.WriterException;
import com.pa.share.util.ShareData;

import org.greenrobot.eventbus.EventBus;

import app.api.ApiUrls;
import app.image.ImageLoader;
import shared.app.common.info.event.OutRefreshDetailPage;
import app.details.DetailsNavigator;
import app.log.Logger2;
import app.net.ssl.ApiClient;
import app.net.ssl.BaseApiCallback;
import app.qrcode.QrCodeUtils;
import app.image.ShortUrlHelper;
import app.cachedb.KeyValueStore;
import app.stats.TalkingDataReporter;
import app.page.model.PageInfo;
import app.page.model.PageSource;
import app.cache.BitmapFileUtils;
import app.cache.BitmapUtil2;
import app.search.StringUtils2;
import app.share.config.ShareUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Registered for router navigation. Callers must pass productId as an intent extra. They may also
 * pass shareId, tdData, params, isAuth and isFromActivity, all of which onCreate reads.
 */
@Route(path = "/product/share")
public class ProductShareActivity extends CMUBaseActivity implements View.OnClickListener, PageSource,
        CompoundButton.OnCheckedChangeListener {

    private static final String className = ProductShareActivity.class.getSimpleName();

    /**
     * 普通样式
     */
    private final int TYPE_NORMAL = 0;
    /**
     * 精品样式
     */
    private final int TYPE_BOUTIQUE = 1;

    private TextView contentText;
    private View exchangeLayout;
    private TextView exchangeText;
    private TextView copyText;
    private View agentView;
    private RadioButton urlRadio;
    private RadioButton bitmapRadio;
    private CheckBox agentCheck;
    private RecyclerView bitmapRecycler;
    private RecyclerView controlRecycler;
    /**
     * The radio button that is currently checked. onCheckedChanged unchecks it before recording
     * the new one, so only one of urlRadio and bitmapRadio stays checked. It starts as urlRadio,
     * set in initView.
     */
    private CompoundButton checkedButton;

    /**
     * 产品ID
     */
    private String productId;
    /**
     * Share identifier appended to every share URL. It comes from the intent, or it is generated
     * on the first share as a UUID with its dashes removed (32 hex characters). Later shares from
     * this screen reuse the same value.
     */
    private String shareId;
    /**
     * Raw tracking JSON from the intent. Its local source fields feed sourceMap; trackChannelClick
     * parses it again, and both share paths copy it into ShareData.
     */
    private String tdData;
    private String paramsString;
    /**
     * The parsed params extra. It stays null when the extra is empty or fails to parse; then
     * appendShareParams adds neither addUrlParams nor the agent flag, and the agent row keeps the
     * visibility set in the layout.
     */
    private JSONObject paramsJson;
    /**
     * True only when the isAuth extra equals "Y", ignoring case. In that case shareAsLink also
     * sets a WeChat share URL built by DetailsNavigator.buildWechatAuthUrl.
     */
    private boolean isAuth;
    /**
     * When true, every link share also posts an activity task report.
     */
    private boolean isFromActivity;
    /**
     * Holds the three localSource values from tdData and is empty when tdData is absent, so
     * lookups then return null. It is the base of the click-event maps and the source of
     * getExtras2.
     */
    private HashMap<String, String> sourceMap = new HashMap<>();

    private ProductShareBean productBean;
    /**
     * 文案索引
     */
    private int copyIndex;
    /**
     * The final link for the current share. Every channel tap resets it from productBean's share
     * URL before appendShareParams extends it, so parameters from an earlier tap never pile up.
     */
    private String shareUrl;
    /**
     * The product's ad image. It is the thumbnail for link shares, and it becomes the only poster
     * image when neither poster path list is provided.
     */
    private String shareImageUrl;
    /**
     * 精品图个数
     */
    private int advancedCount;
    /**
     * Index into shareImages of the poster the user picked, starting at 0. BitmapAdapter changes
     * it, and the poster path reads it to choose both the layout type and the image to load.
     */
    private int selectedPosition;
    /**
     * Poster image URLs. Boutique entries come first and normal ones after, so the first
     * advancedCount entries are boutique.
     */
    private List<String> shareImages = new ArrayList<>();

    /**
     * Time label of the latest poster share. shareAsPoster creates it before requesting the short
     * link, and saveAndShareBitmap copies it into ShareData.
     */
    private String timeLabel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_share);
        setTitleTxt("分享");
        productId = getIntent().getStringExtra("productId");
        // Without a product id there is nothing to load, so the screen closes before views are
        // wired or any request is sent.
        if (StringUtils2.isEmpty(productId)) {
            finish();
            return;
        }
        // Views are looked up before the extras are parsed because the params block below sets
        // agentView's visibility.
        initView();
        shareId = getIntent().getStringExtra("shareId");
        tdData = getIntent().getStringExtra("tdData");
        paramsString = getIntent().getStringExtra("params");
        isAuth = "Y".equalsIgnoreCase(getIntent().getStringExtra("isAuth"));
        isFromActivity = getIntent().getBooleanExtra("isFromActivity", false);
        // Both parses share one try block, so a malformed tdData also skips reading params. Either
        // failure is only logged, and initData still runs.
        try {
            sourceMap = new HashMap<>();
            if (!TextUtils.isEmpty(tdData)) {
                JSONObject tdObject = new JSONObject(tdData);
                sourceMap.put("localSourceName", tdObject.optString("localSourceName"));
                sourceMap.put("localSourceId", tdObject.optString("localSourceId"));
                sourceMap.put("localSourceType", tdObject.optString("localSourceType"));
            }
            if (!TextUtils.isEmpty(paramsString)) {
                paramsJson = new JSONObject(paramsString);
                agentView.setVisibility(paramsJson.optBoolean("isShowAgent") ? View.VISIBLE : View.GONE);
            }
        } catch (Exception e) {
            Logger2.logInfo("ProductShareActivity#onCreate error. " + e.getMessage());
        }
        // The share data request comes last so that the views and parsed extras it relies on
        // already exist.
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Sends this local broadcast every time the screen is destroyed, whether or not anything
        // was shared.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.cmu.share.success.receiver"));
    }

    @Override
    public void onLeftClick(View v) {
        super.onLeftClick(v);
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Posts Payment_Bounced_Activity.postCodeKey on the default EventBus every time the screen
        // pauses, including when ShareActivity opens on top of it.
        EventBus.getDefault().post(Payment_Bounced_Activity.postCodeKey);
    }

    /**
     * 上报任务
     */
    private void reportShare() {
        // Every share first records the product share through requestShareInfo, whether or not a
        // task is pending.
        requestShareInfo();

        // A pending task is kept under taskModule_ and taskId_. With no module saved there is
        // nothing to update, so the method returns.
        String taskModule = LocalStoreUtils.instance.getString("taskModule_");
        if (TextUtils.isEmpty(taskModule)) return;
        String taskId = LocalStoreUtils.instance.getString("taskId_");
        Map<String, Object> params = new ArrayMap<>();
        params.put("id", taskId);
        params.put("taskModule", taskModule);
        params.put("taskStatus", "1");
        params.put("productId", productId);
        // Marks the task as done (taskStatus 1) for this product. The stored keys are cleared only
        // when the server answers result 000000 with status 1, so a failed update leaves the task
        // pending and the next share tries again.
        ApiClient.getInstance().getService().jsonPost(ApiUrls.UPDATE_TASK_STATUS, params, new BaseApiCallback() {
            @Override
            public void onException(Throwable e, String msg) {
                super.onException(e, msg);
                e.printStackTrace();
            }

            @Override
            public void onSuccess(Call<String> call, Response<String> response, String data) {
                try {
                    JSONObject result = new JSONObject(data);
                    if ("000000".equals(result.optString("result"))) {
                        JSONObject objData = result.optJSONObject("data");
                        if (1 == objData.optInt("status")) {
                            LocalStoreUtils.instance.remove("taskId_");
                            LocalStoreUtils.instance.remove("taskModule_");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Chooses the poster layout by position: the first advancedCount positions are boutique and
     * the rest are normal. With advancedCount 2, positions 0 and 1 give TYPE_BOUTIQUE and position
     * 2 gives TYPE_NORMAL. With advancedCount 0, every position is normal.
     */
    public int getViewType(int position) {
        return advancedCount > 0 && position <= advancedCount - 1 ? TYPE_BOUTIQUE : TYPE_NORMAL;
    }

    /**
     * 时间标签
     */
    public String generateTimeLabel() {
        // Concatenating with an empty string turns whatever StringUtils2.getCurrentTime returns
        // into a String.
        return StringUtils2.getCurrentTime(this) + "";
    }

    /**
     * 为分享链接添加参数
     */
    private void appendShareParams() {
        // An id from the intent, or one generated on an earlier tap, is kept as it is.
        if (TextUtils.isEmpty(shareId)) {
            shareId = UUID.randomUUID().toString().replace("-", "");
        }
        // The separator depends on whether the URL already has a query. A URL with no '?' gets
        // "?shareId=" plus the id; a URL already ending in "?a=1" gets "&shareId=".
        if (shareUrl.contains("?")) {
            shareUrl += "&shareId=" + shareId;
        } else {
            shareUrl += "?shareId=" + shareId;
        }
        if (paramsJson != null) {
            // addUrlParams is appended exactly as given, so it must carry its own leading
            // separator. optString returns an empty string when the key is missing, which adds
            // nothing.
            shareUrl += paramsJson.optString("addUrlParams");
            if (paramsJson.optBoolean("isShowAgent")) {
                // Adds agent=true or agent=false from the checkbox, but only when the params ask
                // for the agent option.
                shareUrl += "&agent=" + agentCheck.isChecked();
            }
        }
    }

    /**
     * Builds the extend JSON for the two WeChat channel reports. It starts from tdData's
     * extendParam object when one is present and adds contentId, source "out" and shareid. It
     * relies on appendShareParams having set shareId first. If extendParam is not valid JSON, it
     * returns an empty object without these keys.
     */
    private JSONObject buildExtendParams(JSONObject tdObject) {
        String extendParam = tdObject.optString("extendParam");
        try {
            JSONObject extendObject = null;
            if (!TextUtils.isEmpty(extendParam)) {
                extendObject = new JSONObject(extendParam);
            }
            if (extendObject == null) {
                extendObject = new JSONObject();
            }
            extendObject.put("contentId", productId);
            extendObject.put("source", "out");
            extendObject.put("shareid", shareId);
            return extendObject;
        } catch (JSONException e) {
            Logger2.logInfo("ProductShareActivity#parseExtendParam parse json error: " + extendParam);
            return new JSONObject();
        }
    }

    @Override
    public Map<String, Object> getExtras2() {
        // Supplies the source fields to page tracking. Each value is null when tdData did not
        // provide it.
        Map<String, Object> extras2 = new HashMap<>();
        extras2.put("localSourceId", sourceMap.get("localSourceId"));
        extras2.put("localSourceName", sourceMap.get("localSourceName"));
        extras2.put("localSourceType", sourceMap.get("localSourceType"));
        return extras2;
    }

    private void initData() {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("productId", productId);
        // Requests the share data, passing this activity to the callback. All view filling happens
        // in onSuccess, and an empty body leaves the screen unchanged.
        ApiClient.getInstance().getService().get(ApiUrls.PRODUCT_SHARE_INFO, params, new BaseApiCallback(this) {
            @Override
            public void onSuccess(Call<String> call, Response<String> response, String data) {
                if (!StringUtils2.isEmpty(data)) {
                    Gson gson = new Gson();
                    // Gson maps the body onto ProductShareBean. A null result skips everything
                    // below.
                    productBean = gson.fromJson(data, ProductShareBean.class);
                    if (productBean != null) {
                        // Shows the layout_bitmap container and starts in link mode, showing the
                        // first copy text.
                        findViewById(R.id.layout_bitmap).setVisibility(View.VISIBLE);
                        showCopyWriter(true);

                        // 分享模块
                        if (!StringUtils2.isEmpty(productBean.getShareChannel())) {
                            // Arrays.asList returns a fixed-size list, so the channels are copied
                            // into a LinkedList that allows "Group" to be removed.
                            String[] channels = ShareUtils.parseChannels(productBean.getShareChannel());
                            List list = Arrays.asList(channels);
                            List<String> controlDatas = new LinkedList<>(list);
                            // 去除群组分享功能
                            controlDatas.remove("Group");
                            // The channel row stays hidden when no channel remains after the
                            // removal.
                            if (controlDatas.size() > 0) {
                                controlRecycler.setVisibility(View.VISIBLE);
                                ChannelAdapter adapter = new ChannelAdapter(ProductShareActivity.this, controlDatas);
                                // The order on a tap matters. shareUrl is rebuilt and extended
                                // before tracking so that shareId exists for buildExtendParams,
                                // and the poster or link path then reads the finished URL. Poster
                                // mode applies to every channel except Link, which always shares
                                // as a link.
                                adapter.setClickListener((view, position1) -> {
                                    EventBus.getDefault().post(new OutRefreshDetailPage());
                                    shareUrl = productBean.getShareUrl();
                                    appendShareParams();
                                    trackChannelClick(controlDatas.get(position1));
                                    if (bitmapRadio.isChecked() && !"Link".equals(controlDatas.get(position1))) {
                                        shareAsPoster(controlDatas.get(position1));
                                    } else {
                                        shareAsLink(controlDatas.get(position1));
                                    }
                                    // The share is reported on every tap, right after the chosen
                                    // share path has been started.
                                    reportShare();
                                });
                                controlRecycler.setAdapter(adapter);
                            }
                        }

                        shareImageUrl = productBean.getAdPath();
                        // Boutique paths are added first and counted. For advanced "a,b" and
                        // normal "c", the list becomes a, b, c and advancedCount is 2.
                        if (!StringUtils2.isEmpty(productBean.getAdvancedSharePath())) {
                            String[] paths = productBean.getAdvancedSharePath().split(",");
                            shareImages.addAll(Arrays.asList(paths));
                            advancedCount = shareImages.size();
                        }
                        if (!StringUtils2.isEmpty(productBean.getSharePath())) {
                            String[] normalPath = productBean.getSharePath().split(",");
                            shareImages.addAll(Arrays.asList(normalPath));
                        }
                        // The ad image is used only when neither list supplied a path.
                        if (!StringUtils2.isEmpty(shareImageUrl) && shareImages.size() == 0) {
                            shareImages.add(shareImageUrl);
                        }
                        // No adapter is attached when there are no images, so the poster list
                        // stays empty.
                        if (shareImages.size() > 0) {
                            bitmapRecycler.setAdapter(new BitmapAdapter());
                        }
                    }
                }
            }
        });
    }

    /**
     * 初始化view
     */
    private void initView() {
        contentText = findViewById(R.id.tv_content_txt);
        exchangeLayout = findViewById(R.id.ll_exchange);
        exchangeText = findViewById(R.id.tv_product_exchange);
        copyText = findViewById(R.id.tv_product_copy);
        agentView = findViewById(R.id.share_agent);
        urlRadio = findViewById(R.id.radio_url);
        bitmapRadio = findViewById(R.id.radio_bitmap);
        agentCheck = findViewById(R.id.check_agent);
        bitmapRecycler = findViewById(R.id.rv_bitmap);
        controlRecycler = findViewById(R.id.rv_share_control);
        // Both the channel row and the poster list scroll horizontally.
        LinearLayoutManager controlManager = new LinearLayoutManager(this);
        controlManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        controlRecycler.setLayoutManager(controlManager);
        LinearLayoutManager bitmapManager = new LinearLayoutManager(this);
        bitmapManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        bitmapRecycler.setLayoutManager(bitmapManager);

        //文案交换和复制按钮
        exchangeText.setOnClickListener(this);
        copyText.setOnClickListener(this);
        //选择
        urlRadio.setOnCheckedChangeListener(this);
        bitmapRadio.setOnCheckedChangeListener(this);
        // The URL radio is recorded as the current selection, so the first poster tap unchecks it.
        checkedButton = urlRadio;
    }

    /**
     * Poster mode shows the image list and hides the copy text and its exchange and copy row.
     */
    private void showPosterView() {
        bitmapRecycler.setVisibility(View.VISIBLE);
        contentText.setVisibility(View.GONE);
        exchangeLayout.setVisibility(View.GONE);
    }

    /**
     * Link mode shows the copy text when the product has any, and it always hides the poster list.
     * isCopy true resets the text to the first copy; false keeps whatever the exchange button last
     * showed. The exchange button appears only when there are two or more copies.
     */
    private void showCopyWriter(boolean isCopy) {
        if(productBean != null && productBean.getCopyWriter() != null && !productBean.getCopyWriter().isEmpty()){
            if (isCopy) {
                contentText.setText(productBean.getCopyWriter().get(0));
            }
            // Lets long copy text scroll inside its view.
            contentText.setMovementMethod(ScrollingMovementMethod.getInstance());
            contentText.setVisibility(View.VISIBLE);
            exchangeLayout.setVisibility(View.VISIBLE);
            if (productBean.getCopyWriter().size() > 1) {
                exchangeText.setVisibility(View.VISIBLE);
            } else {
                exchangeText.setVisibility(View.GONE);
            }
        }
        bitmapRecycler.setVisibility(View.GONE);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking the previous button calls this method again with isChecked false. That call
        // is ignored, so only the newly checked button runs the switch.
        if (isChecked) {
            if (checkedButton != null) {
                checkedButton.setChecked(false);
            }
            checkedButton = buttonView;
            switch (buttonView.getId()) {
                case R.id.radio_url:
                    // Returns to link mode without resetting the displayed copy, then reports the
                    // tab click with the source fields.
                    showCopyWriter(false);
                    Map<String, Object> values = new HashMap<>(sourceMap);
                    TalkingDataReporter.collectWithMap(StringUtils2.getStringById(R.string.event_id_click_tab),
                            "70306", "详情页-转发-勾选链接", "", values);
                    TalkingDataReporter.trackLocalSource("P1072", "转发分享页", "C1072_01",
                            "分享-分享链接", "CLICK", "", "", sourceMap.get("localSourceId"),
                            sourceMap.get("localSourceName"), sourceMap.get("localSourceType"));
                    break;
                case R.id.radio_bitmap:
                    // Shows the poster list. selectedPosition is kept, so the earlier pick stays
                    // marked.
                    showPosterView();
                    Map<String, Object> values2 = new HashMap<>(sourceMap);
                    TalkingDataReporter.collectWithMap(StringUtils2.getStringById(R.string.event_id_click_tab),
                            "70305", "详情页-转发-勾选海报", "", values2);
                    TalkingDataReporter.trackLocalSource("P1072", "转发分享页", "C1072_02",
                            "分享-分享产品海报", "CLICK", "", "", sourceMap.get("localSourceId"),
                            sourceMap.get("localSourceName"), sourceMap.get("localSourceType"));
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks before the share data has loaded do nothing.
        if (productBean == null) return;
        if (v.getId() == R.id.tv_product_copy) {
            // Copies the text as shown, trimmed. After the exchange button has been used, this is
            // the rotated copy.
            String copyText = contentText.getText().toString().trim();
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("Label", copyText);
            cmb.setPrimaryClip(clipData);
            showToast("复制成功", 3000);
            TalkingDataReporter.trackLocalSource("P1072", "转发分享页", "C1072_03",
                    "分享-复制文案", "CLICK", "", "", sourceMap.get("localSourceId"),
                    sourceMap.get("localSourceName"), sourceMap.get("localSourceType"));
        } else if (v.getId() == R.id.tv_product_exchange) {
            // Cycles through the copies and wraps back to the start: with three copies the index
            // goes 0, 1, 2, 0.
            copyIndex += 1;
            if (copyIndex >= productBean.getCopyWriter().size()) copyIndex = 0;
            contentText.setText(productBean.getCopyWriter().get(copyIndex));
        }
    }

    /**
     * 分享图
     */
    private void saveAndShareBitmap(final String shareControl, final ImageView bitmapImg, final ImageView qrImg,
            final View viewBitmap, String url) {
        // QR creation can throw WriterException, which is caught at the end; in that case no image
        // is loaded and nothing is shared.
        try {
            // Stops when the screen is closing or there is no poster image to draw.
            if (isFinishing() || shareImages.isEmpty()) return;
            // The QR code encodes the URL it was given, which is the short link when one came
            // back.
            Bitmap qrBitmap = QrCodeUtils.createQrBitmap(ProductShareActivity.this, url);
            qrImg.setImageBitmap(qrBitmap);
            // Loads the selected poster into the image inside the off-screen view. The capture
            // happens only after Glide delivers the image.
            Glide.with(this).load(shareImages.get(selectedPosition))
                    .priority(Priority.NORMAL)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .into(new GlideDrawableImageViewTarget(bitmapImg) {

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            // A failed load shows a toast and shares nothing.
                            super.onLoadFailed(e, errorDrawable);
                            showToast("图片下载出错，分享失败", 3000);
                        }

                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            // Calling super first puts the drawable into bitmapImg so that it
                            // appears in the capture.
                            super.onResourceReady(resource, glideAnimation);
                            try {
                                // The poster view is never attached to a window, so it is measured
                                // and laid out by hand. It is measured first without constraints,
                                // then again at exactly the width and height in its layout params,
                                // and that second pass sets the bitmap size.
                                viewBitmap.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                                viewBitmap.layout(0, 0, viewBitmap.getMeasuredWidth(), viewBitmap.getMeasuredHeight());
                                viewBitmap.buildDrawingCache();
                                viewBitmap.setDrawingCacheEnabled(true);
                                int widthSpec = View.MeasureSpec.makeMeasureSpec(viewBitmap.getLayoutParams().width, View.MeasureSpec.EXACTLY);
                                int heightSpec = View.MeasureSpec.makeMeasureSpec(viewBitmap.getLayoutParams().height, View.MeasureSpec.EXACTLY);
                                viewBitmap.measure(widthSpec, heightSpec);
                                int width = viewBitmap.getMeasuredWidth();
                                int height = viewBitmap.getMeasuredHeight();
                                viewBitmap.layout(0, 0, width, height);
                                // Draws the laid-out view into a new ARGB_8888 bitmap of the
                                // view's width and height.
                                Bitmap bmpSource = Bitmap.createBitmap(viewBitmap.getWidth(), viewBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                                Canvas canvas = new Canvas(bmpSource);
                                viewBitmap.draw(canvas);
                                // Deletes the file saved by the previous poster share, whose path
                                // is kept under sharePic, so only the newest poster remains on
                                // disk.
                                String lastPath = new KeyValueStore(ProductShareActivity.this).getValue("sharePic");
                                if (!StringUtils2.isEmpty(lastPath)) {
                                    File lastPicFile = new File(lastPath);
                                    if (lastPicFile.exists() && lastPicFile.isFile()) {
                                        lastPicFile.delete();
                                    }
                                }
                                String prTitle = StringUtils2.isEmpty(productBean.getTitle()) ? "" : productBean.getTitle();
                                String prContent = StringUtils2.isEmpty(productBean.getAdIntroduction()) ? "" : productBean.getAdIntroduction();
                                // The compressed bitmap, not bmpSource, is the one written to the
                                // file.
                                Bitmap picBitmap = BitmapUtil2.compressBitmapToKb(bmpSource, 90);
                                String sdPath = BitmapFileUtils.getExternalFilesDirPath(ProductShareActivity.this) + File.separator + "cache" + File.separator + "sharePic";
                                // The file name is the title with path separators removed plus the
                                // current time in milliseconds. A title "a/b" gives "ab", then the
                                // time, then ".jpg".
                                String picName = prTitle.replace(File.separator, "") + System.currentTimeMillis() + ".jpg";
                                BitmapFileUtils.saveBitmap(picBitmap, sdPath, picName, true);
                                String localPicPath =  sdPath + File.separator + picName;
                                // Stores the new path so that the next poster share can remove
                                // this file.
                                new KeyValueStore(ProductShareActivity.this).putValue("sharePic", localPicPath);
                                // The ShareData carries both the local file and the remote image
                                // URL, along with the link, the tracking data and the time label.
                                ShareData data = new ShareData();
                                data.setImagePath(localPicPath);
                                data.setImageUrl(shareImages.get(selectedPosition));
                                data.setShareControl(shareControl);
                                data.setDrumpUrl(shareUrl);
                                data.setTdData(tdData);
                                data.setTimeLabel(timeLabel);
                                data.setInfoType("product");
                                data.setTitle(prTitle);
                                data.setDescription(prContent);
                                data.setSharePath("hotShare");
                                Intent intent = new Intent(ProductShareActivity.this, ShareActivity.class);
                                intent.putExtra("sharedata", data);
                                intent.putExtra("infoid", productId);
                                // Poster shares use details type 1001; link shares use 3.
                                intent.putExtra("detailsType", "1001");
                                startActivityWithOutAnim(intent);
                            } catch (Exception e) {
                                // Any failure during capture, compression or saving is only
                                // logged, and no share screen opens.
                                Logger2.logInfo(e.toString());
                            }
                        }
                    });
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    /**
     * 分享渠道1：分享海报
     */
    private void shareAsPoster(final String shareControl) {
        // Picks the poster layout for the selected image. Inflating against the decor view with
        // attach false gives the view layout params without adding it to the screen, and
        // saveAndShareBitmap reads those params for its exact measure.
        View posterView = null;
        switch (getViewType(selectedPosition)) {
            case TYPE_BOUTIQUE:
                posterView = LayoutInflater.from(this).inflate(R.layout.view_share_picture_boutique, (ViewGroup) this.getWindow().getDecorView(), false);
                break;
            case TYPE_NORMAL:
                posterView = LayoutInflater.from(this).inflate(R.layout.view_share_picture_normal, (ViewGroup) this.getWindow().getDecorView(), false);
                // Only the normal layout gets title, descriptions and prices filled in here; the
                // boutique branch sets no text.
                TextView shareEditTextView = posterView.findViewById(R.id.tv_share_pic_title);
                TextView titleTextView = posterView.findViewById(R.id.tv_share_pic_des);
                TextView saletextView = posterView.findViewById(R.id.tv_share_pic_sale);
                TextView priceTextView = posterView.findViewById(R.id.tv_share_pic_price);
                TextView desTextView = posterView.findViewById(R.id.tv_share_pic_des2);
                shareEditTextView.setText(StringUtils2.isEmpty(productBean.getShareEditText()) ? "" : productBean.getShareEditText());
                titleTextView.setText(StringUtils2.isEmpty(productBean.getTitle()) ? "" : productBean.getTitle());
                desTextView.setText(StringUtils2.isEmpty(productBean.getAdIntroduction()) ? "" : productBean.getAdIntroduction());
                saletextView.setText(StringUtils2.isEmpty(productBean.getSaleprice()) ? "" : productBean.getSaleprice());
                priceTextView.setText(StringUtils2.isEmpty(productBean.getPrice()) ? "" : productBean.getPrice());
                priceTextView.getPaint().setFlags(priceTextView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // 中间横线
                break;
        }
        final View viewBitmap = posterView;
        final ImageView bitmapImg = viewBitmap.findViewById(R.id.iv_shre_pic_image);
        final ImageView qrImg = viewBitmap.findViewById(R.id.iv_share_pic_qrcode);
        // A new time label is made for each poster share and kept in the field for
        // saveAndShareBitmap.
        timeLabel = generateTimeLabel();
        String shortUrl;
        // When StringUtils2.hasTimeLabelPlaceholder reports a placeholder, both the
        // percent-encoded and the plain marker are replaced. Otherwise only the plain marker is
        // replaced.
        if (StringUtils2.hasTimeLabelPlaceholder(shareUrl)) {
            shortUrl = shareUrl.replace("%23%23TIMELABEL%23%23", timeLabel).replace("##TIMELABEL##", timeLabel);
        } else {
            shortUrl = shareUrl.replace("##TIMELABEL##", timeLabel);
        }
        // The poster is built only when the short link callback runs; the result passes through
        // saveAndShareBitmapWithUrl.
        ShortUrlHelper.getInstance().getShortUrl(shortUrl, url -> saveAndShareBitmapWithUrl(shareControl, bitmapImg, qrImg, viewBitmap, url));
    }

    private void saveAndShareBitmapWithUrl(String shareControl,final ImageView bitmapImg, final ImageView qrImg, final View viewBitmap, String result) {
        // An empty short link result falls back to shareUrl for the QR code.
        saveAndShareBitmap(shareControl, bitmapImg, qrImg, viewBitmap, StringUtils2.isEmpty(result) ? shareUrl : result);
    }
    /**
     * Reports a channel tap. The event map gets tdData's oppo and local source fields plus a
     * channel code: WeChat 02, WeChatCircle 03, QQ 05, QQZone 06, Link 07, any name starting with
     * WeChatWork 08, and an empty code for any other name. If tdData does not parse, the exception
     * is caught and nothing is reported.
     */
    private void trackChannelClick(String shareControl) {
        try {
            JSONObject tdObject = new JSONObject(tdData);
            Map<String, Object> values = new HashMap<>();
            values.put("oppoSourceName", tdObject.optString("oppoSourceName"));
            values.put("oppoSourceId", tdObject.optString("oppoSourceId"));
            values.put("oppoSourceType", tdObject.optString("oppoSourceType"));
            values.put("localSourceName", tdObject.optString("localSourceName"));
            values.put("localSourceId", tdObject.optString("localSourceId"));
            values.put("localSourceType", tdObject.optString("localSourceType"));
            JSONObject extendObject = buildExtendParams(tdObject);
            String contentId = "";
            // Only the two WeChat channels add an action to the extend data and send the extended
            // report that carries it.
            if ("WeChat".equals(shareControl)) {
                contentId = "02";
                extendObject.put("action", "transmit_material_wechat");
                TalkingDataReporter.trackLocalSourceExt("P1072", "转发分享页", "C1072_04",
                        "分享-微信", "CLICK", "", "", tdObject.optString("localSourceId"),
                        tdObject.optString("localSourceName"), tdObject.optString("localSourceType"),
                        extendObject.toString());
            } else if ("WeChatCircle".equals(shareControl)) {
                contentId = "03";
                extendObject.put("action", "transmit_material_moments");
                TalkingDataReporter.trackLocalSourceExt("P1072", "转发分享页", "C1072_05",
                        "分享-朋友圈", "CLICK", "", "", tdObject.optString("localSourceId"),
                        tdObject.optString("localSourceName"), tdObject.optString("localSourceType"),
                        extendObject.toString());
            } else if ("QQ".equals(shareControl)) {
                contentId = "05";
                TalkingDataReporter.trackLocalSource("P1072", "转发分享页", "C1072_06",
                        "分享-QQ", "CLICK", "", "", tdObject.optString("localSourceId"),
                        tdObject.optString("localSourceName"), tdObject.optString("localSourceType"));
            } else if ("QQZone".equals(shareControl)) {
                contentId = "06";
                TalkingDataReporter.trackLocalSource("P1072", "转发分享页", "C1072_07",
                        "分享-QQ空间", "CLICK", "", "", tdObject.optString("localSourceId"),
                        tdObject.optString("localSourceName"), tdObject.optString("localSourceType"));
            } else if ("Link".equals(shareControl)) {
                contentId = "07";
                TalkingDataReporter.trackLocalSource("P1072", "转发分享页", "C1072_08",
                        "分享-复制链接", "CLICK", "", "", tdObject.optString("localSourceId"),
                        tdObject.optString("localSourceName"), tdObject.optString("localSourceType"));
            } else if (shareControl.startsWith("WeChatWork")) {
                contentId = "08";
                TalkingDataReporter.trackLocalSource("P1072", "转发分享页", "C1072_11",
                        "分享-企业微信", "CLICK", "", "", tdObject.optString("localSourceId"),
                        tdObject.optString("localSourceName"), tdObject.optString("localSourceType"));
            }
            // The general event is sent for every channel, using the event id and labels from
            // tdData.
            TalkingDataReporter.collectWithMap(tdObject.optString("eventId"),
                    tdObject.optString("labelId"), tdObject.optString("labelTitle"),
                    contentId, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 分享渠道2：分享链接图文
     */
    private void shareAsLink(final String shareControl) {
        // Builds a link share from the ad title, the ad introduction, the ad image when present,
        // and the prepared shareUrl.
        if (productBean != null) {
            ShareData data = new ShareData();
            if (!StringUtils2.isEmpty(shareImageUrl)) {
                data.setImageUrl(shareImageUrl);
            }
            data.setInfoType("product");
            data.setShareControl(shareControl);
            data.setDrumpUrl(shareUrl);
            if (isAuth) {
                data.setWxShareUrl(DetailsNavigator.buildWechatAuthUrl(shareUrl));
            }
            data.setTitle(productBean.getAdTitle());
            data.setDescription(StringUtils2.isEmpty(productBean.getAdIntroduction()) ? "" : productBean.getAdIntroduction());
            data.setSharePath("hotShare");
            data.setTdData(tdData);
            // 活动标签打点
            if (isFromActivity) {
                // Posts taskType 2 and, on result 000000, posts OutRefreshDetailPage. The share
                // screen opens without waiting for this reply.
                ArrayMap<String, String> params = new ArrayMap<>();
                params.put("taskType", "2");
                ApiClient.getInstance().getService().post(ApiUrls.ACTIVITY_TASK_REPORT, params, new BaseApiCallback() {

                    @Override
                    public void onSuccess(Call<String> call, Response<String> response, String data) {
                        try {
                            JSONObject result = new JSONObject(data);
                            if ("000000".equals(result.optString("result"))) {
                                EventBus.getDefault().post(new OutRefreshDetailPage());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
            // Link shares hand over the ShareData with details type 3.
            Intent intent = new Intent(this, ShareActivity.class);
            intent.putExtra("sharedata", data);
            intent.putExtra("infoid", productId);
            intent.putExtra("detailsType", "3");
            startActivityWithOutAnim(intent);
        }
    }

    /**
     * Reports that this product was shared. The response body is ignored and errors are only
     * printed.
     */
    private void requestShareInfo() {
        Map<String, Object> params = new ArrayMap<>();
        params.put("productId", productId);
        ApiClient.getInstance().getService().jsonPost(ApiUrls.PRODUCT_SHARE_REPORT, params, new BaseApiCallback() {
            @Override
            public void onException(Throwable e, String msg) {
                super.onException(e, msg);
                e.printStackTrace();
            }

            @Override
            public void onSuccess(Call<String> call, Response<String> response, String data) {
            }
        });
    }

    /**
     * Callback for channel taps. It receives the tapped item view and its adapter position.
     */
    public interface ItemClickListener {

        void onItemClick(View view, int position);
    }

    /**
     * 产品精品图adapter
     */
    public class BitmapAdapter extends RecyclerView.Adapter<BitmapAdapter.BitmapViewHolder> {

        private LayoutInflater inflater;

        /**
         * The adapter lists shareImages as selectable poster previews. Its view type comes from
         * getViewType, so boutique and normal entries use different item layouts.
         */
        public BitmapAdapter() {
            inflater = LayoutInflater.from(ProductShareActivity.this);
        }

        @Override
        public BitmapViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView;
            final BitmapViewHolder holder;
            // Boutique items bind only the checkbox and the image, and their text views stay null.
            // For that reason onBindViewHolder fills text only for TYPE_NORMAL.
            if (viewType != TYPE_NORMAL) {
                itemView = inflater.inflate(R.layout.item_product_bitmap_boutique, parent, false);
                holder = new BitmapViewHolder(itemView);
            } else {
                itemView = inflater.inflate(R.layout.item_product_bitmap_normal, parent, false);
                holder = new BitmapViewHolder(itemView);
                holder.titleText = itemView.findViewById(R.id.tv_pro_title);
                holder.descText = itemView.findViewById(R.id.tv_pro_desc);
                holder.shareEditText = itemView.findViewById(R.id.tv_ad_introduction);
                holder.priceText = itemView.findViewById(R.id.tv_pro_price);
                holder.salePriceText = itemView.findViewById(R.id.tv_pro_saleprice);
                holder.checkboxLayout = itemView.findViewById(R.id.ll_bitmap_checkbox);
            }
            holder.selectBox = itemView.findViewById(R.id.check_select_bitmap);
            holder.adImage = itemView.findViewById(R.id.img_ad_path);
            holder.itemView = itemView;
            return holder;
        }

        @Override
        public void onBindViewHolder(BitmapViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            if (getItemViewType(position) == TYPE_NORMAL) {
                holder.titleText.setText(StringUtils2.isEmpty(productBean.getTitle()) ? "" : productBean.getTitle());
                holder.descText.setText(StringUtils2.isEmpty(productBean.getAdIntroduction()) ? "" : productBean.getAdIntroduction());
                holder.shareEditText.setText(StringUtils2.isEmpty(productBean.getShareEditText()) ? "" : productBean.getShareEditText());
                holder.salePriceText.setText(StringUtils2.isEmpty(productBean.getSaleprice()) ? "" : productBean.getSaleprice());
                holder.priceText.setText(StringUtils2.isEmpty(productBean.getPrice()) ? "" : productBean.getPrice());
                holder.priceText.getPaint().setFlags(holder.priceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // 中间横线
            }
            ImageLoader.loadImage(ProductShareActivity.this, shareImages.get(position), holder.adImage);
            // Only the item at selectedPosition shows as checked.
            holder.selectBox.setChecked(position == selectedPosition);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the item that is already selected does nothing. Tapping another item
                    // reports the choice, makes that item selected, and refreshes the whole list
                    // so the check mark moves.
                    if(position != selectedPosition) {
                        Map values = new HashMap(sourceMap);
                        values.put("oppoSourceType", "poster");
                        TalkingDataReporter.collectWithMap(StringUtils2.getStringById(R.string.event_id_click_tab),
                                "7030501", "详情页-转发-勾选海报-选择海报", "", values);
                        selectedPosition = position;
                        notifyDataSetChanged();
                    }
                }
            });
        }

        @Override
        public int getItemViewType(int position) {
            // Uses the activity's rule, so the adapter's view types always match the layout that
            // shareAsPoster inflates for the same position.
            return ProductShareActivity.this.getViewType(position);
        }

        @Override
        public int getItemCount() {
            // One item per poster image, boutique entries first.
            return shareImages.size();
        }

        class BitmapViewHolder extends RecyclerView.ViewHolder {

            View itemView;
            TextView titleText;
            TextView descText;
            TextView shareEditText;
            TextView priceText;
            TextView salePriceText;
            ImageView adImage;
            CheckBox selectBox;
            View checkboxLayout;

            BitmapViewHolder(View view) {
                super(view);
            }
        }
    }

    /**
     * 分享功能adapter
     */
    public class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.ChannelViewHolder> {

        private ItemClickListener clickListener;
        private LayoutInflater inflater;
        private List<String> channels;
        /**
         * Icons by index: 0 group, 1 moments, 2 WeChat, 3 QQ, 4 QQ zone, 5 link, 6 job, 7 WeChat
         * Work. bindChannel picks them by channel name, and both WeChat Work variants use index 7.
         */
        private int[] channelIcons = {R.drawable.share_group, R.drawable.share_friend, R.drawable.share_wx,
                R.drawable.share_qq, R.drawable.share_qzone, R.drawable.share_linkurl,
                R.drawable.share_job, R.drawable.share_we_chat_work};

        /**
         * Shows one icon and label per channel name, in the order of the given list. Taps go to
         * the listener from setClickListener, which initData sets before attaching the adapter.
         */
        public ChannelAdapter(Context context, List<String> data) {
            inflater = LayoutInflater.from(context);
            this.channels = data;
        }

        @Override
        public ChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = inflater.inflate(R.layout.layout_share_item, parent, false);
            ChannelViewHolder holder = new ChannelViewHolder(itemView);
            holder.icon = itemView.findViewById(R.id.share_item_img);
            holder.label = itemView.findViewById(R.id.share_item_txt);
            return holder;
        }

        @Override
        public void onBindViewHolder(final ChannelViewHolder holder, final int position) {
            bindChannel(holder, position);
        }

        private void bindChannel(final ChannelViewHolder holder, final int position) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the bound position, which indexes the same list the caller holds.
                    clickListener.onItemClick(holder.itemView, position);
                }
            });
            // Names are trimmed before matching, so " QQ" still shows the QQ entry. An unmatched
            // name gets no label or icon from this method.
            switch (channels.get(position).trim()) {
                case "Group":
                    holder.itemView.setVisibility(View.VISIBLE);
                    holder.label.setText("群组");
                    holder.icon.setImageResource(channelIcons[0]);
                    break;
                case "WeChatCircle":
                    holder.itemView.setVisibility(View.VISIBLE);
                    holder.label.setText("朋友圈");
                    holder.icon.setImageResource(channelIcons[1]);
                    break;
                case "WeChat":
                    holder.itemView.setVisibility(View.VISIBLE);
                    holder.label.setText("微信");
                    holder.icon.setImageResource(channelIcons[2]);
                    break;
                case "QQ":
                    holder.itemView.setVisibility(View.VISIBLE);
                    holder.label.setText("QQ");
                    holder.icon.setImageResource(channelIcons[3]);
                    break;
                case "QQZone":
                    holder.itemView.setVisibility(View.VISIBLE);
                    holder.label.setText("QQ空间");
                    holder.icon.setImageResource(channelIcons[4]);
                    break;
                case "Link":
                    holder.itemView.setVisibility(View.VISIBLE);
                    holder.label.setText("复制链接");
                    holder.icon.setImageResource(channelIcons[5]);
                    break;
                case "jobHunting":
                    holder.itemView.setVisibility(View.VISIBLE);
                    holder.label.setText("求职");
                    holder.icon.setImageResource(channelIcons[6]);
                    break;
                case "WeChatWork":
                    holder.itemView.setVisibility(View.VISIBLE);
                    holder.label.setText("企业微信\n同学会");
                    holder.icon.setImageResource(channelIcons[7]);
                    break;
                case "WeChatWorkFuer":
                    holder.itemView.setVisibility(View.VISIBLE);
                    holder.label.setText("企业微信\n示例");
                    holder.icon.setImageResource(channelIcons[7]);
                    break;
            }
        }

        @Override
        public int getItemCount() {
            return channels.size();
        }

        public class ChannelViewHolder extends RecyclerView.ViewHolder {

            View itemView;
            ImageView icon;
            TextView label;

            ChannelViewHolder(View view) {
                super(view);
                itemView = view;
            }
        }

        public void setClickListener(ItemClickListener clickListener) {
            this.clickListener = clickListener;
        }
    }

    @Override
    public PageInfo getPageInfo() {
        // Identifies this screen to page tracking as the share page.
        return ScreenTrackEnum.SHARE;
    }
}
