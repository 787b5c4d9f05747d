/*
 * Adds share, collect, like, upgrade-check, poster and rule-page actions to a web-based details
 * screen, driven by the shared detailsBean and its numeric type string. Sharing goes from share or
 * goToShare through checkIsShare, which picks the content id, business type and action, and then
 * into toShare, which fills myShareData and starts ShareActivity. Collect and like clicks take the
 * same checkIsShare path but end in behaviorRecord, which posts the action to the server.
 * Analytics events reuse the map field, which initTalkingData refills from detailsBean, so
 * detailsBean must be set before any of these methods run.
 */
package com.zalberex.fibp.plugin;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zalberex.fibp.CMUApplication;
import com.zalberex.fibp.R;
import com.zalberex.fibp.base.CMUBaseActivity;
import com.zalberex.fibp.bean.DetailsBean;
import com.zalberex.fibp.bean.UserInfoBean;
import com.zalberex.fibp.information.bean.CardImp;
import com.zalberex.fibp.sharesdk.activity.ShareActivity;
import com.google.gson.Gson;
import com.pa.share.util.ShareData;

import app.util.AppUtils;
import app.util.DeviceUtils;
import app.cache.AesUtil;
import app.search.StringUtils2;
import app.http.CmuHttpClient;
import app.http.JsonParams;
import app.http.JsonResponseHandler;
import app.http.JsonResponseHandler2;
import app.http.RequestParams;
import app.log.Logger2;
import app.net.ssl.ApiClient;
import app.net.ssl.BaseApiCallback;
import app.router.navigation.Router2;
import app.api.ApiUrls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class CMUBaseWebView extends CMUBaseDroidGap {
    private static final String TAG = CMUBaseWebView.class.getSimpleName();
    public ImageView collectionIv;
    public TextView showSupportTv;
    public RelativeLayout supportRl;
    public TextView supportTv;
    public ImageView supportIv;
    public ImageView shareIv;

    /**
     * Holds the content being shown; nearly every method reads its id, title or type, so it must
     * be non-null before any action or analytics call.
     */
    public DetailsBean detailsBean;
    /**
     * Count shown by setDetailsSupport through setDetailsSupportNum; a value of zero or less hides
     * the count text.
     */
    public int supportNum;

    public ImageView productIv;
    public ImageView productCollectionIv;
    public ImageView productShareIv;
    public boolean isAllShare = false;
    public ShareData myShareData = new ShareData();
    public String pressShare;
    public String mBehaviorType;
    public String targetId;
    public String type = "";
    /**
     * Current collect state; collectionClick flips it before recording, and the record callback
     * shows a success toast only while it is true.
     */
    public boolean collectionFlag = false;
    public ImageView ivGraceReport;
    public TextView tvGraceRight;
    public String upgrade;

    public boolean supportFlag = false;

    //积分
    public boolean newTaskCompleted = false;

    //数数
    public Map<String, Object> map = new HashMap<String, Object>();

    //初始化数数公共参数
    @Override
    public void initTalkingData() {
        // Needs detailsBean to be set; the type is normalized, while the title and id are stored
        // as they are.
        map.put("localSourceName", detailsBean.getTitleName());
        map.put("localSourceId", detailsBean.getId());
        map.put("localSourceType", StringUtils2.normalizeType(detailsBean.getDetailsType()));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("sendTalingData");
        // The value read here is later sent as key_task_no in the back-press broadcast, and it is
        // null when the launching intent has no such extra.
        targetId = getIntent().getStringExtra("targetId");
    }

    public void share(final int viewId) {
        // Integer.parseInt throws on a non-numeric type, so types are expected to be numeric
        // strings. For example, type "8" that was not opened from InterimProductShelfActivity
        // needs the user's share flag to be "Y", while type "3" or "100" always shares.
        if (Integer.parseInt(detailsBean.getDetailsType()) > 6
                && Integer.parseInt(detailsBean.getDetailsType()) < 100
                && !("InterimProductShelfActivity".equals(detailsBean.getJumpForm()))) {
            String share = CMUApplication.getInstance().getUserInfo().getShare();
            // Switching on a String throws NullPointerException if getShare returns null, so the
            // user info must carry a share value for types 7 to 99.
            switch (share) {
                case "Y":
                    goToShare(viewId);
                    break;
                default:
                    tipsUpgradeMember();
                    break;
            }
        } else {
            goToShare(viewId);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void setNewTaskCompleted() {
        this.newTaskCompleted = true;
    }

    @Override
    public void onBackPressed() {
        // With a completed task, the integral broadcast is sent and the screen closes at once,
        // skipping any web history.
        if (newTaskCompleted) {
            Intent intent = new Intent();
            intent.setAction("get_integral_filter");
            intent.putExtra("key_task_no", targetId);
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
            finish();
        } else {
            // Steps back in the web view first and closes the screen only when backHistory returns
            // false.
            if (!appView.backHistory()) {
                finish();
            }
        }
    }

    public void behaviorRecord(int viewId) {
        checkIsShare(viewId, "", false, "");
    }

    /**
     * With an empty toShareOrBehaviorRecord, the id and business type come from detailsBean and
     * mBehaviorType or type; otherwise they come from myShareData. isShare decides whether the
     * result opens the share screen or is only recorded.
     */
    public void checkIsShare(int viewId, String toShareOrBehaviorRecord, boolean isShare, String recommendLanguage) {
        String id;
        String businessSource;
        if (StringUtils2.isEmpty(toShareOrBehaviorRecord)) {
            if (StringUtils2.isEmpty(mBehaviorType)) {
                // 详情类型 7~99 且没有行为类型时不处理
                if (Integer.parseInt(detailsBean.getDetailsType()) > 6
                        && Integer.parseInt(detailsBean.getDetailsType()) < 100) {
                    // Types 7 to 99 with no behavior type end here, so neither a share nor a
                    // record happens on this path; collectionClick still updates its icons
                    // afterward.
                    return;
                }
                businessSource = type;
            } else {
                businessSource = mBehaviorType;
            }
            id = detailsBean.getId();//分享内容id或行为记录内容id
        } else {
            id = myShareData.getShareId();  //分享内容id或行为记录内容id
            businessSource = myShareData.getShareTo();   //分享内容类型或行为记录内容类型
        }
        String want = "";
        // Each collection view id maps to collect and each like view id maps to giveLike; any
        // other id, including share buttons, counts as share.
        switch (viewId) {
            case R.id.iv_product_details_collection:
            case R.id.productions_details_collection_iv:
                want = "collect";
                break;
            case R.id.active_zan_layout:
            case R.id.production_details_support_rl:
                want = "giveLike";
                break;
            default:
                want = "share";
                break;
        }
        if (isShare) {
            // The share screen gets needRecord set to true, so it carries the id and business type
            // found above.
            toShare(toShareOrBehaviorRecord, true, id, businessSource, recommendLanguage);
        } else {  //直接进行行为记录
            behaviorRecord(viewId, businessSource, id, want);
        }
    }

    public void setDetailsShared(boolean isShared) {
    }

    public void setDetailsCollection(boolean value) {

        // Product details, type "3", show a second collect icon that must be kept in step with the
        // toolbar icon.
        if (detailsBean.getDetailsType().equals("3")) {
            productCollectionIv.setImageResource(value ? R.mipmap.shadow_collect_sel : R.mipmap.shadow_collect);
        }
        collectionIv.setImageResource(value ? R.mipmap.nav_righticon_collect_dis : R.mipmap.nav_righticon_collect_nor);
    }


    public void setDetailsSupport(boolean isSupport) {

        if (isSupport) {
            supportRl.setVisibility(View.VISIBLE);//详情点赞按钮
            setDetailsSupportNum(supportNum);
        } else {
            supportRl.setVisibility(View.GONE);
        }
    }

    public boolean isActiveType() {
        if ("100".equals(detailsBean.getDetailsType())) {
            return true;
        }
        return false;
    }

    /**
     * Positive counts are shown formatted, with extra padding except on active pages of type
     * "100". At zero, the text is made invisible but given a width of 40, so the layout keeps its
     * space.
     */
    public void setDetailsSupportNum(int num) {
        if (num > 0) {
            setSupportTv(num);
            if (!isActiveType()) {
                supportTv.setPadding(5, 0, 20, 0);
            }
        } else {
            supportTv.setVisibility(View.INVISIBLE);
            supportTv.setWidth(40);
        }
    }


    public void setDetailsProduct(boolean isProduct) {
        if (isProduct) {
            productIv.setVisibility(View.VISIBLE);
        } else {
            productIv.setVisibility(View.GONE);
        }
    }

    /**
     * 行为记录：收藏、点赞或分享
     *
     * @param viewId
     */
    public void behaviorRecord(final int viewId, String behaviorType, String behaviorId, String actionType) {
        JsonParams jsonParams = new JsonParams();
        jsonParams.addParam("id", behaviorId);
        jsonParams.addParam("actiontype", actionType);
        jsonParams.addParam("type", behaviorType);

        CmuHttpClient.postJsonWithCallback(this, ApiUrls.behaviorRecordUrl, jsonParams, new JsonResponseHandler2(getApiListener(), false) {
            @Override
            public void onSuccess(int statusCode, Header header, String responseString) {

            }

            @Override
            public void onJsonSuccess(int statusCode, Header[] headers, JSONObject jsonResult) {
                super.onJsonSuccess(statusCode, headers, jsonResult);
                Logger2.logDebug("NEW_BEHAVIOR_RECORD onRestfulSuccess:" + jsonResult);
                if (collectionFlag) {
                    if (viewId == R.id.productions_details_collection_iv || viewId == R.id.iv_product_details_collection) {
                        showToast("收藏成功", 3000, true);
                    }
                }

            }


        });
    }

    /**
     * Sends the platform, the local version name, the AES-encrypted mobile number and the CPU word
     * size. The mobile number is an empty string when no user is logged in. Network failures are
     * ignored, and any exception while building the request is only logged.
     */
    public void checkVersion(final CMUBaseActivity activity) {
        try {
            RequestParams params = new RequestParams();
            params.addParam("device", "android");
            params.addParam("local_version", AppUtils.getVersionName(activity));
            String mobile_no = "";
            UserInfoBean userInfoBean = CMUApplication.getInstance().getUserInfo();
            if (userInfoBean != null) {
                mobile_no = userInfoBean.getMobileNo();
            }
            params.addParam("mobile_no", AesUtil.encryptWithDefaultKey(mobile_no));
            params.addParam("version_type", DeviceUtils.supportsArm64() ? "64" : "32");
            CmuHttpClient.postRaw(activity, ApiUrls.checkUpgradeUrl, params, new JsonResponseHandler(null, false) {

                @Override
                public void onFailure(Throwable error, String content) {

                }

                @Override
                public void onData(JSONObject jsonObject) {
                    super.onData(jsonObject);
                    Logger2.logDebug("UP_GRADE_STRATEGY onSuccess:" + jsonObject);
                    JSONObject data = jsonObject;
                    try {
                        // Only update_state "2" opens the upgrade page, and it is skipped if the
                        // passed activity is already finishing. The whole response JSON is
                        // forwarded so the upgrade page can read its own fields.
                        if ("2".equals(data.getString("update_state"))) {
                            if (!activity.isFinishing()) {
                                String upgradeInfo = data.toString();
                                Router2
                                	.getInstance()
                                	.build("/app/upgrade")
                                	.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                	.withString("response", upgradeInfo)
                                	.withBoolean("fromMain", true)
                                	.withTransition(0, 0)
                                	.navigate(CMUBaseWebView.this.mContext);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }


    /**
     * The flag is flipped before recording, so behaviorRecord and its toast see the new state. The
     * icons and the 702 event update even when checkIsShare returns early for types 7 to 99.
     */
    public void collectionClick(int viewId) {
        collectionFlag = !collectionFlag;
        behaviorRecord(viewId);


        collectionIv.setImageResource(collectionFlag ? R.mipmap.nav_righticon_collect_dis : R.mipmap.nav_righticon_collect_nor);
        setCollectionTalkingData(collectionFlag);
        if ("3".equals(detailsBean.getDetailsType())) {
            productCollectionIv.setImageResource(collectionFlag ? R.mipmap.shadow_collect_sel : R.mipmap.shadow_collect);
        }
    }

    /**
     * flag 1 calls toShare directly with needRecord false, passing needRecord and behaviorId as
     * the record id and type. Any other flag goes through checkIsShare, which works out the id and
     * type itself.
     */
    public void goToShare(final int viewId, String toShareOrBehaviorRecord, String needRecord, String behaviorId, int flag, String recommendLanguage) {
        if (flag == 1) {
            // 直接分享
            toShare(toShareOrBehaviorRecord, false, needRecord, behaviorId, recommendLanguage);
        } else {
            checkIsShare(viewId, toShareOrBehaviorRecord, true, recommendLanguage);
        }
    }

    /**
     * toShare picks the id and type by mode. "hotShare" takes them from myShareData. "shareData"
     * takes them from myShareData but falls back to detailsBean for each empty one. Any other
     * value sends the 703 event and uses detailsBean.
     */
    public void toShare(String toShare, boolean checkIsShare, String recordId, String recordType, String recommendLanguage) {
        myShareData.setFlag_hasTitle(false);
        String id;
        String type;
        if ("hotShare".equals(toShare)) {
            id = myShareData.getShareId();
            type = StringUtils2.formatShareTo(myShareData.getShareTo());
        } else if ("shareData".equals(toShare)) {
            id = StringUtils2.isEmpty(myShareData.getShareId()) ? detailsBean.getId() : myShareData.getShareId();
            type = StringUtils2.isEmpty(myShareData.getShareTo()) ? detailsBean.getDetailsType() : StringUtils2.formatShareTo(myShareData.getShareTo());
        } else {
            //统计分享
            sendTalkingData("703", map);
            id = detailsBean.getId();
            type = detailsBean.getDetailsType();
        }

        // Only the default empty mode fills the title, description, link and image from
        // detailsBean; the other modes keep whatever the caller already put into myShareData.
        if (StringUtils2.isEmpty(toShare)) {
            myShareData.setTitle(StringUtils2.isEmpty(detailsBean.getTitleName()) ? "" : detailsBean.getTitleName());
            myShareData.setDescription(StringUtils2.isEmpty(detailsBean.getDesc()) ? "" : detailsBean.getDesc());
            // For product details, type "3", a non-empty share URL is preferred over the page URL.
            // For other types the page URL is used and the share control is cleared.
            if (detailsBean.getDetailsType().equals("3")) {
                //分享文件连接
                if (!TextUtils.isEmpty(detailsBean.getShareUrl())) {
                    myShareData.setDrumpUrl(detailsBean.getShareUrl());
                } else {
                    myShareData.setDrumpUrl(detailsBean.getUrl());
                }
            } else {
                myShareData.setDrumpUrl(detailsBean.getUrl());
            }
            myShareData.setImageUrl(detailsBean.getImageUrl());
            if (!detailsBean.getDetailsType().equals("3")) {
                myShareData.setShareControl("");
            }
        }
        myShareData.setSharePath(toShare);
        myShareData.setRecommendLanguage(recommendLanguage);
        myShareData.setShare_img_id(R.mipmap.ic_launcher_share);
        myShareData.setFlag_who(detailsBean.getSharedFlag());

        Intent intent = new Intent();
        intent.putExtra("sharedata", myShareData);
        intent.putExtra("infoid", id);
        intent.putExtra("detailsType", type);
        intent.putExtra("isShieldGroup", CMUApplication.getInstance().getUserInfo().isShieldGroup());

        intent.putExtra("pressShare", pressShare);
        intent.putExtra("needRecord", checkIsShare);
        intent.putExtra("behaviorId", recordId);
        intent.putExtra("behaviorType", recordType);

        // Refreshes the shared analytics map from detailsBean before leaving for the share screen.
        // The 703 event above was sent with the map as it stood before this refresh.
        initTalkingData();

        intent.setClass(getApplicationContext(), ShareActivity.class);
        // Request code 501 identifies the share screen's result when it comes back.
        startActivityForResultWithOutAnim(intent, 501);
    }

    public void requestPosterInfo(CMUBaseActivity activity, String id) {
        // The poster id is placed between the base URL and ".do". For example, id "12" gives
        // posterInfoUrl followed by "12.do".
        final String url = ApiUrls.posterInfoUrl + id + ".do";
        if (activity == null) {
            return;
        }

        ArrayMap<String, String> paramMap = new ArrayMap<>();
        ApiClient.getInstance().getApiService().get(url, paramMap, new BaseApiCallback(activity, activity.getApiListener()) {

            @Override
            public void onSuccess(Call<String> call, Response<String> response, String respDesc) {
                try {
                    // The response body is parsed as a single card. Six of its fields are copied
                    // into a new card and sent as a one-item list, so totalSize is 1. Any parse or
                    // navigation error is only logged at info level.
                    CardImp cardImp = new Gson().fromJson(respDesc, CardImp.class);
                    if (cardImp != null) {
                        List<CardImp> data = new ArrayList<>();
                        CardImp clone = new CardImp();
                        clone.setId(cardImp.getId());
                        clone.setToolImage(cardImp.getToolImage());
                        clone.setGiveLikenum(cardImp.getGiveLikenum());
                        clone.setHasGiveLike(cardImp.getHasGiveLike());
                        clone.setTitle(cardImp.getTitle());
                        clone.setDetailUrl(cardImp.getDetailUrl());
                        data.add(clone);
                        Router2
                            .getInstance()
                            .build("/widget/gallery_pager")
                            .withInt("totalSize",1)
                            .withString("listJson",gson.toJson(data))
                            .withString("fromPath","H5活动")
                            .withString("labelId", "2170203")
                            .withInt("card_type", 3)
                            .withString("waterMark", cardImp.getShareWithWatermark())
                            .withTransition(0, 0)
                            .navigate(CMUBaseWebView.this.mContext);
                    }
                } catch (Exception ex) {
                    Logger2.logInfo(ex.toString());
                }
            }

            @Override
            public void onError(String respCode, String respDesc, String expStackTraceMsg) {

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                super.onFailure(call,t);

            }

            @Override
            public void onFinish() {

            }


        });
    }


    public void setSupportTv(int num) {
        supportTv.setVisibility(View.VISIBLE);
        // Always makes the text visible, which undoes the INVISIBLE state set by
        // setDetailsSupportNum for a zero count.
        supportTv.setText(StringUtils2.formatCount(num));
    }


    public void setCollectionTalkingData(boolean collectionFlag) {
        sendTalkingData("702", collectionFlag ? "收藏" : "取消收藏", map);//收藏+取消收藏
    }

    public void setEditTalkingData() {
        // Calls the page's JavaScript edit function before logging. Type "91" logs 51201 without
        // the shared map, and every other type logs 714 with it.
        appView.loadUrl("javascript:edit()");

        if ("91".equals(detailsBean.getDetailsType())) {
            sendTalkingData("51201");
        } else {
            sendTalkingData("714", map);
        }

    }

    public void setGiveLikeTalkingData() {
        sendTalkingData("701", map);//点赞
    }

    public void goToShare(int viewId) {
        // Uses flag 0 with an empty mode, so sharing always goes through checkIsShare and the
        // detailsBean defaults.
        goToShare(viewId, "", "", "", 0, "");

    }

    public void gotoOrder(String orderTitle, String forOtherInfo) {
        // Both arguments must be non-empty. The page's finished function runs before the order
        // list opens, with orderTitle passed as allOrder.
        if (!StringUtils2.isEmpty(orderTitle) && !StringUtils2.isEmpty(forOtherInfo)) {
            appView.loadUrl("javascript:finished()");
            Router2.getInstance().build("/order/my").withString("allOrder",orderTitle).navigate(mContext);
        }
    }

    public void gotoRules() {
        // Type "94" opens the VIP card rules as type "98", and every other type opens the flash
        // sale rules as type "97". The new bean is built here rather than reusing detailsBean.
        boolean isVip = "94".equals(detailsBean.getDetailsType());
        sendTalkingData("715", map);
        DetailsBean rule = new DetailsBean();
        rule.setId(isVip ? "DETAILS_VIPCARD_RULE" : "DETAILS_FLASHSALE_RULE");
        rule.setInfoId(isVip ? "DETAILS_VIPCARD_RULE" : "DETAILS_FLASHSALE_RULE" );
        rule.setTitleName(isVip ? "特权卡规则" : "规则");
        rule.setDetailsType(isVip ? "98" : "97");
        Router2
            .getInstance()
            .build("/web/details")
            .withSerializable("detailsBean", rule)
            .navigate(mContext);
    }

    public void gotoUpgrade() {
        tipsUpgradeMember();
    }

}
