/*
 * Preview screen for the person card. initData fetches the card, and bindPersonData parses it with
 * Gson into personCard and fills the name, number, avatar and three switches; a pull-down refresh
 * and a refused save both run initData again. Each switch tap writes one field of personCard and
 * posts the card's switches through saveCard. The bottom actions open the card editor, whose
 * result is merged back in onActivityResult, or pass share data to ShareActivity. personCard is
 * null until the first good response, so both click handlers check it before anything else.
 */
package com.zalberex.fibp.own.person_card;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.collection.ArrayMap;
import androidx.appcompat.widget.SwitchCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.CMUApplication;
import com.zalberex.fibp.R;
import com.zalberex.fibp.base.CMUBaseActivity;
import com.zalberex.fibp.bean.UserInfoBean;
import com.zalberex.fibp.sharesdk.activity.ShareActivity;
import com.zalberex.fibp.widget.CMURoundImageView;
import com.pa.share.util.ShareData;

import app.api.ApiUrls;
import app.image.ImageLoader;
import com.google.gson.Gson;
import org.json.JSONObject;
import app.log.Logger2;
import app.net.ssl.ApiClient;
import app.net.ssl.BaseApiCallback;
import app.person.medal.MedalFragment;
import app.router.navigation.Router2;
import app.stats.TalkingDataReporter;
import app.page.model.PageInfo;
import app.page.model.PageSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

@Route(path = "/own/person_card/preview")
public class PersonCardActivity extends CMUBaseActivity implements MedalFragment.MedalCheckCallback, PageSource {

    /**
     * Filled by AvatarBitmapTarget and faded in by showAvatar; mImageVH receives the avatar from
     * faviconurl in bindPersonData.
     */
    public AppCompatImageView mImgVH;
    public CMURoundImageView mImageVH;
    /**
     * Returning false never consumes a touch, so the view's own handling and click listeners still
     * run.
     */
    public View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        public float x1;
        public float y1;
        public boolean isClick;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return false;
        }
    };

    /**
     * One listener serves all three switches and one serves both bottom actions; each handler
     * branches on the clicked view's id.
     */
    public View.OnClickListener switchClickListener = (view -> onSwitchClick(view));

    public View.OnClickListener actionClickListener = (view -> onActionClick(view));
    /**
     * Replaced as a whole by each successful load and null before the first; switch taps and the
     * editor result change fields on the current instance.
     */
    public volatile PersonCardBean personCard;

    public SwipeRefreshLayout refreshLayout;
    public SwitchCompat mSwitchCompatQ1;
    public SwitchCompat mSwitchCompatQ2;
    public SwitchCompat mSwitchCompatQ3;
    public TextView mTvNamePersonCard;
    public TextView mTvMobileNum;
    public TextView mTvDescription;

    public PersonCardActivity() {
    }

    private void onSwitchClick(View v) {
        if (personCard == null) {
            showToast("未获取到数据,请刷新页面", Toast.LENGTH_SHORT);
            return;
        }

        // The cast holds because only the three switches get this listener in initView.
        final SwitchCompat switchCompat = (SwitchCompat) v;
        final int switchID = switchCompat.getId();
        // A SwitchCompat has already flipped its checked state when the click listener runs, so
        // this is the new state: tapping an unchecked switch gives 1.
        final int switchState = switchCompat.isChecked() ? 1 : 0;

        // When isQuickClick reports true, refreshSwitches puts the switch back to the value stored
        // in personCard, undoing the visual flip.
        if (isQuickClick(switchID)) {
            refreshSwitches();
            return;
        }

        if (switchID == R.id.switch1_isshow_inpersoncard) {
            // The medal field must be set before saveMedalSwitch, because that method, unlike the
            // other two save methods, does not write it and saveCard reads it.
            setMedalSwitchState(switchState == 1);

            saveMedalSwitch(switchState);
            TalkingDataReporter.collect("展示勋章", "53901", "个人名片-在名片中展示勋章");
            // The remark carries the new on or off state; the other two branches report the same
            // way with their own event codes.
            TalkingDataReporter.trackPageEventRemark("P2030", "个人名片", "C2030_01", "个人名片-在名片中展示勋章", "CLICK", "", switchState == 1 ? "开" : "关");
        } else if (switchID == R.id.switch2_isshow_inpersoncard) {
            saveAdvisorySwitch(switchState);
            TalkingDataReporter.collect("展示名片", "53902", "个人名片-在朋友圈资讯中展示名片");
            TalkingDataReporter.trackPageEventRemark("P2030", "个人名片", "C2030_02", "个人名片-在发现资讯中展示名片", "CLICK", "", switchState == 1 ? "开" : "关");
        } else if (switchID == R.id.switch3_isshow_inpersoncard) {
            saveProductSwitch(switchState);
            TalkingDataReporter.collect("展示名片", "53903", "个人名片-在商品链接中展示名片");
            TalkingDataReporter.trackPageEventRemark("P2030", "个人名片", "C2030_03", "个人名片-在商品链接中展示名片", "CLICK", "", switchState == 1 ? "开" : "关");
        }
    }

    private void onActionClick(View v) {
        if (personCard == null) {
            showToast("网络不给力,未获取到数据", Toast.LENGTH_SHORT);
            return;
        }

        final int switchID = v.getId();

        if (switchID == R.id.tv_editor_personcard) {
            Logger2.logDebug("编辑个人名片");

            // request code 34 is handled in onActivityResult
            Router2 router2 = Router2.getInstance();
            // The card reaches the editor as a Serializable extra, so the editor works on its own
            // copy.
            router2.build("/own/person_card/edite")
                    .withSerializable(PersonCardBean.KEY_SERIALIXABLE, personCard)
                    .navigate(this, 34);

            TalkingDataReporter.collect("编辑个人名片", "53904", "个人名片-编辑个人名片");
            TalkingDataReporter.trackPageEvent("P2030", "个人名片", "C2030_04", "个人名片-编辑个人名片", "CLICK");
        } else if (switchID == R.id.tv_send_personcard) {
            Logger2.logDebug("转发名片 微信分享");

            ShareData data = new ShareData();
            UserInfoBean userInfo = CMUApplication.getInstance().getUserInfo();
            // Without a logged-in user id there is no share link to build, so the tap does
            // nothing.
            if (userInfo == null || userInfo.getUserId() == null) {

                return;
            }

            // A card whose isComplete equals isComplete_Value_error is not shared; a toast is
            // shown instead.
            if (TextUtils.equals(personCard.getIsComplete(), PersonCardBean.isComplete_Value_error)) {
                showToast("请完善个人名片", Toast.LENGTH_SHORT);

                return;
            }

            // The link is the share endpoint with the user id appended, and the title puts the
            // card's user name into the format string from resources.
            data.setDrumpUrl(ApiUrls.Endpoints.SHARE_PERSON_CARD + userInfo.getUserId());
            data.setTitle(String.format(getResources().getString(R.string.sharepersoncard_title), personCard.getUserName()));
            data.setDescription(getResources().getString(R.string.sharepersoncard_content));
            data.setImageUrl("");
            data.setFlag_who(7);
            HashMap<String, Object> talkingDataMap = new HashMap<>();
            talkingDataMap.put("pageNo", "P2031");
            talkingDataMap.put("pageTitle", "转发名片");
            talkingDataMap.put("eventId", "F2031_01");
            talkingDataMap.put("eventTitle", "转发名片-");
            talkingDataMap.put("eventType", "FORWARD");

            // ShareActivity gets the share content and the analytics fields as two extras.
            Intent i = new Intent(this, ShareActivity.class);
            i.putExtra("sharedata", data);
            i.putExtra("talkingDataMap", talkingDataMap);
            startActivityWithOutAnim(i);

            TalkingDataReporter.collect("转发名片", "53905", "个人名片-转发名片");
            TalkingDataReporter.trackPageEvent("P2030", "个人名片", "C2030_05", "个人名片-转发名片", "CLICK");
        }
    }

    public final void showAvatar() {
        // Fades the avatar from transparent to opaque in 100 ms; setFillAfter keeps it opaque
        // after the animation ends.
        final AlphaAnimation alphaAnimation1 = new AlphaAnimation(0f, 1f);
        alphaAnimation1.setDuration(100);
        alphaAnimation1.setFillAfter(true);

        mImgVH.startAnimation(alphaAnimation1);

        mImgVH.setVisibility(View.VISIBLE);
        mImgVH.setOnTouchListener(mOnTouchListener);
    }

    /** Sends the card's switches; a refusal shows the server's message and reloads the card. */
    public final void saveCard() {
        // personCard must be non-null here; saveCard is reached only through onSwitchClick, which
        // returns early when it is null.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("id", personCard.getId());
        params.put("userName", personCard.getUserName());
        params.put("medalSwitch", String.valueOf(personCard.getMedalSwitch()));
        params.put("advisorySwitch", String.valueOf(personCard.getAdvisorySwitch()));
        params.put("productSwitch", String.valueOf(personCard.getProductSwitch()));
        // A success result needs no screen update because the tapped switch already shows the new
        // state.
        ApiClient.getInstance().getApiService().jsonPost(ApiUrls.SAVE_PERSON_CARD, params, new BaseApiCallback(this) {
            @Override
            public void onSuccess(Call<String> call, Response<String> response, String body) {
                JSONObject json = null;
                try {
                    json = new JSONObject(body);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A body that fails to parse leaves json null, which picks the fixed retry
                // message; initData then redraws the switches from the server's card.
                if (json == null || !"000000".equals(json.optString("result"))) {
                    showToast(json == null ? "保存失败，请重试" : json.optString("msg"), Toast.LENGTH_SHORT);
                    initData();
                }
            }
        });
    }

    @Override
    public PageInfo getPageInfo() {
        return null;
    }

    @Override
    public Map<String, Object> getExtras2() {
        return null;
    }

    @Override
    public void onLeftClick(View v) {
        // When isQuickClick(0) is true the back tap is dropped and the screen stays.
        if (isQuickClick(0)) {

            return;
        }
        super.onLeftClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first: initData's callbacks use refreshLayout and the text views it
        // looks up.
        initView();
        initData();
    }

    public final void initView() {
        View view = getLayoutInflater().inflate(R.layout.activity_me_namecard, null);
        setContentView(view);

        refreshLayout = findViewById(R.id.swipeRefreshLayout);

        // A pull-down reruns initData, and each callback of that request clears the spinner.
        refreshLayout.setOnRefreshListener(new PersonCardRefreshListener(this));


        mTvNamePersonCard = findViewById(R.id.tv_name_personcard);

        mTvMobileNum = findViewById(R.id.tv_mobile_num);
        mTvDescription = findViewById(R.id.tv_desciption);

        TextView mTvBottomAction1 = findViewById(R.id.tv_editor_personcard);
        mTvBottomAction1.setOnClickListener(actionClickListener);

        TextView mTvBottomAction2 = findViewById(R.id.tv_send_personcard);
        mTvBottomAction2.setOnClickListener(actionClickListener);

        mImgVH = findViewById(R.id.img_v_avator_personcard);

        mImageVH = findViewById(R.id.iv_avator_PersonCard);

        mSwitchCompatQ1 = findViewById(R.id.switch1_isshow_inpersoncard);
        mSwitchCompatQ1.setOnClickListener(switchClickListener);


        mSwitchCompatQ2 = findViewById(R.id.switch2_isshow_inpersoncard);
        mSwitchCompatQ2.setOnClickListener(switchClickListener);

        mSwitchCompatQ3 = findViewById(R.id.switch3_isshow_inpersoncard);
        mSwitchCompatQ3.setOnClickListener(switchClickListener);
    }

    public final void refreshSwitches() {
        if (personCard == null) {

            return;
        }

        // Only the value 1 checks a switch; 0 or any other value leaves it unchecked. setChecked
        // does not fire the click listeners, so redrawing never sends a save.
        mSwitchCompatQ1.setChecked(personCard.getMedalSwitch() == 1);
        mSwitchCompatQ2.setChecked(personCard.getAdvisorySwitch() == 1);
        mSwitchCompatQ3.setChecked(personCard.getProductSwitch() == 1);
    }

    /**
     * Returns true for every input, so the three save methods never stop at their guard.
     */
    public final boolean canToggle(boolean isOpen) {
        return true;
    }

    /**
     * Null never matches; otherwise the string forms are compared, so 1 and "1" match.
     */
    public final boolean isSameValue(Object value, String text) {
        return value != null && TextUtils.equals(String.valueOf(value), text);
    }

    public final void saveAdvisorySwitch(int isOpen) {
        if (!canToggle(isOpen == 1)) {

            return;
        }
        personCard.setAdvisorySwitch(isOpen);
        saveCard();
    }

    public final void saveProductSwitch(int isOpen) {
        if (!canToggle(isOpen == 1)) {

            return;
        }
        personCard.setProductSwitch(isOpen);
        saveCard();
    }

    /**
     * Only posts the card; the medal field was already set by setMedalSwitchState in
     * onSwitchClick.
     */
    public final void saveMedalSwitch(int isOpen) {
        if (!canToggle(isOpen == 1)) {

            return;
        }
        saveCard();
    }

    public final void setMedalSwitchState(boolean isOpen) {
        personCard.setMedalSwitch(isOpen ? 1 : 0);
    }

    /** The card the server answered (result "000000"): name, number, avatar and switches. */
    public final void bindPersonData(String response) {
        try {
            JSONObject json = new JSONObject(response);
            JSONObject data = json.optJSONObject("data");
            if (!"000000".equals(json.optString("result")) || data == null) {
                return;
            }
            // Gson fills the bean by matching JSON keys to field names, and the new object
            // replaces personCard only after parsing succeeds; a failure leaves the old card and
            // views in place.
            personCard = new Gson().fromJson(data.toString(), PersonCardBean.class);
            mTvNamePersonCard.setText(personCard.getUserName());
            mTvMobileNum.setText(personCard.getMobileNo());
            // An empty or missing faviconurl skips loading, so mImageVH keeps whatever it showed.
            if (!TextUtils.isEmpty(personCard.getFaviconurl())) {
                ImageLoader.load(this, personCard.getFaviconurl(), mImageVH);
            }
            refreshSwitches();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void initData() {
        String url = ApiUrls.Endpoints.GET_PERSON_CARD;
        ApiClient.getInstance().getApiService().get(url, new BaseApiCallback(this) {
            @Override
            public void onSuccess(Call<String> call, Response<String> response, String responseBody) {

                // Each of the three callbacks ends the pull-down spinner, so a refresh stops
                // spinning whether the request succeeds or fails.
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }

                Logger2.logDebug("responseBody==>" + responseBody);
                bindPersonData(responseBody);
            }

            @Override
            public void onError(String resultCode, String resultMsg, String responseBody) {
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onException(Throwable t, String responseBody) {
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }

    @Override
    public ArrayList<AboutMedalBean> getData() {
        // A new list of the selected medals, those in state 2, or null before the first load.
        return personCard == null ? null : personCard.getSelectedMedalList();
    }

    /**
     * The preview ignores check changes from the medal fragment.
     */
    @Override
    public void onMedalChecked(int index, boolean checked) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled editor returns nothing to merge.
        if (resultCode != RESULT_OK) {

            return;
        }

        switch (requestCode) {
            // returning from the card editor
            case 34:
                // A missing extra gives null, which updata ignores; otherwise updata copies every
                // field except the medal list, which keeps the last loaded medals.
                final PersonCardBean personCardBean = (PersonCardBean) data.getSerializableExtra(PersonCardBean.KEY_SERIALIXABLE);
                personCard.updata(personCardBean);
                // refreshSwitches redraws the switches; the name and number views are set only by
                // bindPersonData.
                refreshSwitches();
                break;
        }
    }
}
