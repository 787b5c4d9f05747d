/*
 * Shows a swipeable set of highlight cards built from the HighLightBean passed in the Intent, and
 * lets the user save or share a picture of the visible card. initData turns each non-null section
 * of the bean into one TypeEnum entry in types, and HighLightPagerAdapter inflates one page per
 * entry, filling it from highLightBean by type. The page listener keeps currentPosition and the
 * back/next arrows in step and reports each selected page to TalkingData. Save and share both
 * snapshot the page view at currentPosition; save writes it under DCIM once storage permission is
 * granted, share compresses and writes it on an executor thread before opening ShareActivity.
 */
package com.zalberex.fibp.main.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.R;
import com.zalberex.fibp.base.CMUBaseActivity;
import com.zalberex.fibp.main.bean.HighLightBean;
import com.zalberex.fibp.permission.PermissionActivity;
import com.zalberex.fibp.sharesdk.activity.ShareActivity;
import com.zalberex.fibp.track.ScreenTrackEnum;
import com.zalberex.fibp.widget.CMURoundImageView;
import com.pa.share.util.ShareData;

import com.bumptech.glide.Glide;
import app.cache.BitmapUtil2;
import app.search.StringUtils2;
import app.cache.BitmapFileUtils;
import app.cachedb.KeyValueStore;
import app.image.StorageUtils;
import app.log.Logger2;
import app.page.model.PageInfo;
import app.page.model.PageSource;
import app.stats.TalkingDataReporter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * Registered with ARouter under this path; however it is started, the Intent must carry a
 * Serializable HighLightBean extra named HighLightData, or initData finishes the activity.
 */
@Route(path = "/app/high_light")
public class HighLightActivity extends CMUBaseActivity implements View.OnClickListener, PageSource {

    /**
     * Read once from the Intent in initData; every page reads its text and image URLs from here
     * through getHighLightBean.
     */
    public HighLightBean highLightBean;
    public List<HighLightBean> beans = new ArrayList<>();
    public ViewPager pager;
    public ImageView watermarkView;
    /**
     * Index of the selected page, written only by onPageSelected and read by the back/next clicks
     * and captureCurrentView; it starts at 0 to match the pager's first page.
     */
    public int currentPosition = 0;

    /**
     * Each page view is appended in the order instantiateItem is called, and captureCurrentView
     * reads it by pager position; destroyItem detaches a view from the pager but does not remove
     * it from this list.
     */
    public List<View> pageViews = new ArrayList<View>();
    /**
     * One entry per card to show, in page order; its size is the adapter's page count.
     */
    public List<TypeEnum> types = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_high_light);
        // initData must run before initView because the pager's page count and the arrow logic are
        // both taken from types.
        initData();
        initView();
    }

    @Override
    public PageInfo getPageInfo() {
        return ScreenTrackEnum.HIGH_LIGHT;
    }

    @Override
    public Map<String, Object> getExtras2() {
        return null;
    }

    /**
     * Page order comes from the order of these checks, not from TypeEnum's declaration order: a
     * bean with only a customer-number section and order info gives types = [CUSTOMERNUM,
     * ORDERINFO], so two pages with the customer card first.
     */
    public final void initData() {

        highLightBean = (HighLightBean) getIntent().getSerializableExtra("HighLightData");
        // A missing extra is logged and the activity is closed; types stays empty in that case.
        if (highLightBean == null) {
            Logger2.logInfo("HighLightActivity#initData illegal argument. data is null");
            finish();
            return;
        }

        if (highLightBean.getIdentityDto() != null) {
            types.add(TypeEnum.IDENTIFY);
        }

        if (highLightBean.getCustomerNumDto() != null) {
            types.add(TypeEnum.CUSTOMERNUM);
        }

        if (highLightBean.getAllAmountDto() != null) {
            types.add(TypeEnum.ALLAMOUNT);
        }

        if (highLightBean.getOrderInfo() != null) {
            types.add(TypeEnum.ORDERINFO);
        }
    }

    public final void initView() {

        final ImageView backView = findViewById(R.id.image_back);
        backView.setOnClickListener(this);
        // The back arrow starts hidden because the pager opens on page 0; the next arrow starts
        // visible.
        backView.setVisibility(View.GONE);
        final ImageView nextView = findViewById(R.id.image_next);
        nextView.setOnClickListener(this);

        watermarkView = findViewById(R.id.image_zf);
        View viewSave = findViewById(R.id.lin_save);
        viewSave.setOnClickListener(this);
        View viewShare = findViewById(R.id.lin_share);
        viewShare.setOnClickListener(this);
        View viewCancle = findViewById(R.id.lin_close);
        viewCancle.setOnClickListener(this);

        pager = findViewById(R.id.view_pager);
        // The adapter is handed beans, but its getCount and page contents depend on types and
        // highLightBean, not on the entries added below.
        final HighLightPagerAdapter adapter = new HighLightPagerAdapter(beans);
        beans.add(new HighLightBean());
        beans.add(new HighLightBean());
        beans.add(new HighLightBean());
        beans.add(new HighLightBean());
        beans.add(new HighLightBean());
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                // The arrows follow the position: back hides on the first page, next on the last,
                // which is types.size() - 1; with three types, selecting position 2 hides next and
                // shows back.
                if (position == 0) {
                    backView.setVisibility(View.GONE);
                } else {
                    backView.setVisibility(View.VISIBLE);
                }
                if (position == types.size() - 1) {
                    nextView.setVisibility(View.GONE);
                } else {
                    nextView.setVisibility(View.VISIBLE);
                }
                // An event is reported for every selection first, then a second one whose remark
                // depends on the selected type, with ALLAMOUNT and ORDERINFO sharing one remark.
                TalkingDataReporter.trackPageEventRemark("P2054", "高光时刻弹窗", "C2054_01", "高光时刻弹窗", "CLICK", "", "身份变化");
                if (types.get(position).equals(TypeEnum.IDENTIFY)) {
                    TalkingDataReporter.trackPageEventRemark("P2054", "高光时刻弹窗", "C2054_01", "高光时刻弹窗", "CLICK", "", "身份变化");
                } else if (types.get(position).equals(TypeEnum.CUSTOMERNUM)) {
                    TalkingDataReporter.trackPageEventRemark("P2054", "高光时刻弹窗", "C2054_01", "高光时刻弹窗", "CLICK", "", "保障角度");
                } else if (types.get(position).equals(TypeEnum.ALLAMOUNT) ||
                        types.get(position).equals(TypeEnum.ORDERINFO)) {
                    TalkingDataReporter.trackPageEventRemark("P2054", "高光时刻弹窗", "C2054_01", "高光时刻弹窗", "CLICK", "", "成交和收入");
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Builds one fresh page per position from types and highLightBean; the page view itself serves
     * as the key object, so isViewFromObject compares by identity and destroyItem simply detaches
     * it.
     */
    public class HighLightPagerAdapter extends PagerAdapter {

        public List<HighLightBean> beans;

        public HighLightPagerAdapter(List<HighLightBean> beans) {
            this.beans = beans;
        }

        @Override
        public int getCount() {
            return types.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }


        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

            container.removeView((View) object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Inflated without a parent and attached to container below; since each position gets
            // its own newly inflated layout, style and visibility changes made for one type never
            // carry over to another page, and any view a case leaves untouched keeps its layout
            // default.
            View view = getLayoutInflater().inflate(R.layout.item_high_light, null);

            ImageView imageBgTop = view.findViewById(R.id.image_bg_top);
            CMURoundImageView imageHead = view.findViewById(R.id.image_head);
            TextView tvName = view.findViewById(R.id.tv_name);
            TextView tvText1 = view.findViewById(R.id.tv_text1);
            TextView tvDesc = view.findViewById(R.id.tv_desc);
            TextView tvNum = view.findViewById(R.id.tv_num);
            TextView tvDesc2 = view.findViewById(R.id.tv_desc2);
            TextView tvDate = view.findViewById(R.id.tv_date);
            TextView tvText3 = view.findViewById(R.id.tv_text3);
            TextView tvText4 = view.findViewById(R.id.tv_text4);
            ConstraintLayout linEwm = view.findViewById(R.id.constrain_ewm);
            ImageView imageEwm = view.findViewById(R.id.image_ewm);

            ImageView imageBgPointLeft = view.findViewById(R.id.image_bg_point_left);
            ImageView imageBgPointRight = view.findViewById(R.id.image_bg_point_right);
            ImageView imageBgPointTop = view.findViewById(R.id.image_bg_point_top);

            TextView tvName1 = view.findViewById(R.id.tv_name_1);
            TextView tvPhone = view.findViewById(R.id.tv_phone);
            TextView tvNameTop = view.findViewById(R.id.tv_name_top);

            TypeEnum type = types.get(position);

            // The head image is loaded from the same favicon URL on every page, whatever its type.
            Glide.with(HighLightActivity.this).load(getHighLightBean(HighLightActivity.this).getFaviconurl()).into(imageHead);

            // Keeps only the part of the current date-time string before the first space;
            // ORDERINFO pages show the order's own date instead.
            String date = StringUtils2.getCurrentDateTime(HighLightActivity.this).split(" ")[0];

            // 根据 Type 展示不同的内容
            switch (type) {

                // Cumulative-amount card: shows tvText4, hides tvText1, and puts the amount from
                // getAllAmountDto between a prefix and a unit, with the decoration images, the
                // linEwm block and the top name hidden.
                case ALLAMOUNT:

                    imageBgTop.setImageResource(R.mipmap.hl_lj);
                    tvName.setBackgroundResource(R.mipmap.hl_lj_mz);
                    tvName.setTextColor(Color.parseColor("#FFDFA1"));
                    tvName.setText(getHighLightBean(HighLightActivity.this).getUserName());

                    tvText4.setVisibility(View.VISIBLE);
                    tvText1.setVisibility(View.GONE);
                    tvDesc.setText("恭喜您累计赚到了");
                    tvNum.setText(getHighLightBean(HighLightActivity.this).getAllAmountDto().getHighlightAllAmount());
                    tvDesc2.setVisibility(View.VISIBLE);
                    tvDesc2.setText("元");

                    tvText3.setText("终于成为了小时候讨厌的人\n                                   ——有钱人");
                    tvDate.setText(date);

                    imageBgPointLeft.setVisibility(View.GONE);
                    imageBgPointRight.setVisibility(View.GONE);
                    imageBgPointTop.setVisibility(View.GONE);

                    linEwm.setVisibility(View.GONE);
                    tvNameTop.setVisibility(View.GONE);

                    break;
                case CUSTOMERNUM:

                    // The imageEwm picture is only requested when a wxpicurl is present; with
                    // none, imageEwm keeps its layout default while linEwm is still shown further
                    // down.
                    if (getHighLightBean(HighLightActivity.this).getCustomerNumDto() !=null
                            && getHighLightBean(HighLightActivity.this).getCustomerNumDto().getWxpicurl()!=null){
                        Glide
                                .with(HighLightActivity.this)
                                .load(getHighLightBean(HighLightActivity.this).getCustomerNumDto().getWxpicurl())
                                .into(imageEwm);
                    }

                    tvPhone.setText(getHighLightBean(HighLightActivity.this).getCustomerNumDto().getMobileNo());

                    imageBgTop.setImageResource(R.mipmap.hl_bz);
                    tvName.setBackgroundResource(R.mipmap.hl_bz_mz);
                    tvName.setTextColor(Color.parseColor("#DBBBFF"));
                    tvName.setText(getHighLightBean(HighLightActivity.this).getUserName());
                    tvName1.setText(getHighLightBean(HighLightActivity.this).getUserName());
                    tvText1.setVisibility(View.GONE);
                    tvDesc.setText("恭喜您已经为");
                    // Appending an empty string guarantees a CharSequence is passed to setText
                    // whatever type the getter returns; an int passed directly would be looked up
                    // as a string resource id.
                    tvNum.setText(getHighLightBean(HighLightActivity.this).getCustomerNumDto().getHighlightCustomerNum() + "");
                    tvDesc2.setVisibility(View.VISIBLE);
                    tvDesc2.setText("位客户带去保障");
                    tvText3.setText("贴心服务温馨体验，健康人生掌控指间\n保险，您刚好需要，我刚好专业");
                    tvDate.setText(date);

                    imageBgPointLeft.setVisibility(View.GONE);
                    imageBgPointRight.setVisibility(View.GONE);
                    imageBgPointTop.setVisibility(View.GONE);

                    // getTextSize returns pixels, so the toast shows tvText3's size in px for this
                    // card.
                    float textSize = tvText3.getTextSize();
                    Toast.makeText(HighLightActivity.this, "size 02"+textSize, Toast.LENGTH_SHORT).show();
                    tvText4.setVisibility(View.GONE);
                    linEwm.setVisibility(View.VISIBLE);
                    tvNameTop.setVisibility(View.GONE);

                    break;
                case IDENTIFY:

                    // Identity card: the identity text fills both tvName and tvNum, the user name
                    // goes to tvName1 and tvNameTop, and the three decoration images and linEwm
                    // are shown.
                    tvName.setText(getHighLightBean(HighLightActivity.this).getIdentityDto().getIdentity());
                    tvName1.setText(getHighLightBean(HighLightActivity.this).getUserName());
                    tvNameTop.setVisibility(View.VISIBLE);
                    tvNameTop.setText(getHighLightBean(HighLightActivity.this).getUserName());
                    tvPhone.setText(getHighLightBean(HighLightActivity.this).getIdentityDto().getMobileNo());
                    tvText1.setVisibility(View.GONE);
                    tvDesc.setText("恭喜您已经为");
                    tvNum.setText(getHighLightBean(HighLightActivity.this).getIdentityDto().getIdentity());
                    tvDate.setText(date);
                    tvDesc2.setVisibility(View.GONE);
                    tvText3.setText("示例认证身份，赚钱势不可挡！\n开启您的赚钱之旅吧，后浪！");

                    imageBgPointLeft.setVisibility(View.VISIBLE);
                    imageBgPointRight.setVisibility(View.VISIBLE);
                    imageBgPointTop.setVisibility(View.VISIBLE);

                    tvText4.setVisibility(View.GONE);
                    linEwm.setVisibility(View.VISIBLE);

                    if (getHighLightBean(HighLightActivity.this).getIdentityDto() !=null
                            && getHighLightBean(HighLightActivity.this).getIdentityDto().getWxpicurl()!=null){
                        Glide
                                .with(HighLightActivity.this)
                                .load(getHighLightBean(HighLightActivity.this).getIdentityDto().getWxpicurl())
                                .into(imageEwm);
                    }

                    // The literal is on the left of equals, so a null identity falls to the else
                    // branch; only an exact match with that literal gets the first set of images
                    // and colours.
                    if (getHighLightBean(HighLightActivity.this).getIdentityDto() !=null
                            && "平安宣传官".equals(getHighLightBean(HighLightActivity.this).getIdentityDto().getIdentity())) {

                        imageBgTop.setImageResource(R.mipmap.hl_xcg_bj);
                        tvName.setBackgroundResource(R.mipmap.hl_xcg_xcg);
                        imageBgPointLeft.setImageResource(R.mipmap.hl_xcg_bg1);
                        imageBgPointRight.setImageResource(R.mipmap.hl_xcg_bj2);
                        imageBgPointTop.setImageResource(R.mipmap.hl_jjr_jp);
                        tvName.setTextColor(Color.parseColor("#FFE053"));
                        tvNameTop.setTextColor(Color.parseColor("#A28400"));
                    } else {
                        imageBgTop.setImageResource(R.mipmap.hl_jjr_bj);
                        tvName.setBackgroundResource(R.mipmap.hl_jjr_jjr);
                        tvName.setTextColor(Color.parseColor("#FFA68D"));
                        imageBgPointLeft.setImageResource(R.mipmap.hl_jjr_bj1);
                        imageBgPointRight.setImageResource(R.mipmap.hl_jjr_bj2);
                        imageBgPointTop.setImageResource(R.mipmap.hl_xcg_jp);
                        tvNameTop.setTextColor(Color.parseColor("#C02B00"));
                    }

                    float textSize1 = tvText3.getTextSize();
                    Toast.makeText(HighLightActivity.this, "size 01"+textSize1, Toast.LENGTH_SHORT).show();

                    break;
                // Order card: tvText1 names the product in quotes, the service charge is the
                // amount, and the date line uses getOrderDate rather than today's date.
                case ORDERINFO:

                    imageBgTop.setImageResource(R.mipmap.hl_db);
                    tvName.setBackgroundResource(R.mipmap.hl_db_mz);
                    tvName.setTextColor(Color.parseColor("#B1D6FF"));
                    tvName.setText(getHighLightBean(HighLightActivity.this).getUserName());
                    tvText1.setVisibility(View.VISIBLE);
                    tvText1.setText("恭喜您成功推荐“" + getHighLightBean(HighLightActivity.this).getOrderInfo().getProductName() + "”");
                    tvText4.setVisibility(View.VISIBLE);
                    tvDesc.setText("单笔赚了");
                    tvNum.setText(getHighLightBean(HighLightActivity.this).getOrderInfo().getServiceCharge() + "");
                    tvDesc2.setVisibility(View.VISIBLE);
                    tvDesc2.setText("元");
                    tvText3.setText("你的潜力远比你表现出来的强大得多！            努力不停步，赚钱更迅速");
                    // setTextSize(float) uses sp units, so this is 10sp, while the toasts
                    // elsewhere report pixels; the change stays on this page's own inflated view.
                    tvText3.setTextSize(10f);
                    tvDate.setText(getHighLightBean(HighLightActivity.this).getOrderInfo().getOrderDate());

                    imageBgPointLeft.setVisibility(View.GONE);
                    imageBgPointRight.setVisibility(View.GONE);
                    imageBgPointTop.setVisibility(View.GONE);

                    linEwm.setVisibility(View.GONE);
                    tvNameTop.setVisibility(View.GONE);

                    break;
            }

            // The view is both attached and returned so the pager can later match and remove it;
            // adding it to pageViews is what lets captureCurrentView find it.
            container.addView(view);
            pageViews.add(view);
            return view;
        }

    }

    // Gives the adapter access to the activity's highlight data
    private static HighLightBean getHighLightBean(HighLightActivity activity) {
        return activity.highLightBean;
    }

    public enum TypeEnum {
        ORDERINFO, ALLAMOUNT, CUSTOMERNUM, IDENTIFY
    }

    @Override
    public void onClick(View view) {
        // Back and next step one page from currentPosition; ViewPager clamps an out-of-range item
        // to its first or last page.
        switch (view.getId()) {
            case R.id.image_back:
                pager.setCurrentItem(currentPosition - 1);
                break;
            case R.id.image_next:
                pager.setCurrentItem(currentPosition + 1);
                break;
            case R.id.lin_save:
                // Saving needs both external-storage permissions; saveToAlbum and its tracking
                // event run only after the grant, while a denial shows the permission-manager
                // dialog when the user chose to always deny and a rationale dialog otherwise.
                requestPermissionsEx(new PermissionActivity.PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        saveToAlbum();
                        TalkingDataReporter.trackPageEventAction("P2054", "高光时刻弹窗", "C2054_0102", "高光时刻弹窗-保存", "CLICK","");
                    }

                    @Override
                    public void onPermissionDenied(String[] deniedPermissions, boolean alwaysDenied) {
                        if (alwaysDenied) {
                            showPermissionManagerDialog(HighLightActivity.this, deniedPermissions);
                        } else {
                            showRationaleMsgDialog(HighLightActivity.this, deniedPermissions);
                        }
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

                break;
            case R.id.lin_share:
                shareInBackground();
                TalkingDataReporter.trackPageEventRemark("P2054", "高光时刻弹窗", "C_06", "一键转发", "CLICK", "", "高光时刻");
                break;
            case R.id.lin_close:
                // finish only schedules the close, so the tracking call after it still runs.
                finish();
                TalkingDataReporter.trackPageEventAction("P2054", "高光时刻弹窗", "C2054_0101", "高光时刻弹窗-关闭", "CLICK","");
                break;
            default:
                break;
        }
    }

    /**
     * 保存到相册
     */
    public final void saveToAlbum() {
        // Any failure while capturing, resolving the DCIM directory or writing the file is printed
        // and dropped, and the success toast is skipped.
        try {
            final Bitmap screenShot = captureCurrentView();
            String path = BitmapFileUtils.getExternalFilesDirPath(HighLightActivity.this)
                    + File.separator
                    + "cache" + File.separator + "sharePic";
            // The picture goes to cmu_root/downloadImg under the external DCIM directory as
            // StorageUtils resolves it; getCanonicalPath can throw IOException, caught below.
            String savePath = StorageUtils.getExternalDir(mContext, Environment.DIRECTORY_DCIM).getCanonicalPath() + "/cmu_root/downloadImg";
            // 文件名
            String saveFileName = "invite" + System.currentTimeMillis() + ".jpg";
            BitmapFileUtils.saveBitmap(screenShot, savePath, saveFileName, true);
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + savePath
                    + File.separator + saveFileName)));
            Toast.makeText(HighLightActivity.this,"图片成功保存到手机",Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 在后台转发当前页截图
     */
    public final void shareInBackground() {
        // The page is captured here, on the UI thread that draws it; compression and file
        // writing are handed to the shared executor instead of running inline in the click handler.
        final Bitmap bitmap = captureCurrentView();
        // The lambda holds the bitmap captured above, so a later page change cannot alter what
        // gets shared.
        ExecutorService service = StringUtils2.getExecutor();
        service.execute(() -> {
            shareCurrentBitmap(bitmap);
        });
    }

    /**
     * 用当前页截图打开图片分享页
     */
    private void shareCurrentBitmap(Bitmap bitmap) {
        // Runs on the executor thread from shareInBackground, so compression, file writing, the
        // KeyValueStore update and startActivity all happen off the UI thread.
        try {
            // A null capture, for example from a page whose drawing cache could not be built, ends
            // the share silently.
            if (bitmap == null) {
                return;
            }
            // Passes 90 as the size argument to BitmapUtil2.compressBitmapToKb and writes that
            // result, not the raw capture.
            Bitmap screenShot = BitmapUtil2.compressBitmapToKb(bitmap, 90);
            String path = BitmapFileUtils.getExternalFilesDirPath(HighLightActivity.this)
                    + File.separator
                    + "cache" + File.separator + "sharePic";
            // 文件名
            String saveFileName = "invite" + System.currentTimeMillis() + ".jpg";
            BitmapFileUtils.saveBitmap(screenShot, path, saveFileName, true);
            String imagePathPick = path + File.separator + saveFileName;
            // The written path is also stored under the key sharePic, in addition to being put in
            // ShareData for ShareActivity.
            KeyValueStore prefs = new KeyValueStore(this);
            prefs.putValue("sharePic", imagePathPick);

            ShareData data = new ShareData();
            data.setImagePath(imagePathPick);

            // ShareActivity receives the ShareData plus three fixed extras: bitmap set to true,
            // detailsType 1001 and shareFlag_config 8; passing 0, 0 to overridePendingTransition
            // turns off the open animation.
            Intent intent = new Intent(this, ShareActivity.class);
            intent.putExtra("bitmap", true);
            intent.putExtra("sharedata", data);
            intent.putExtra("detailsType", "1001");
            intent.putExtra("shareFlag_config", 8);
            this.startActivity(intent);
            this.overridePendingTransition(0, 0);
        } catch (IOException e) {
        }
    }

    /**
     * Snapshots the page view at currentPosition through its drawing cache; the cached bitmap is
     * copied with Bitmap.createBitmap before the cache is disabled, because disabling it releases
     * the cached bitmap. Returns null if no cache could be built, and the cache is then left
     * enabled.
     */
    public Bitmap captureCurrentView() {
        Bitmap bitmap;
        View layout = pageViews.get(currentPosition);
        layout.setDrawingCacheEnabled(true);
        layout.buildDrawingCache(true);
        bitmap = layout.getDrawingCache();
        if (bitmap != null) {
            bitmap = Bitmap.createBitmap(bitmap);
            layout.setDrawingCacheEnabled(false);
        }
        return bitmap;
    }
}
