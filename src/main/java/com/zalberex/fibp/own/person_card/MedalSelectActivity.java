/*
 * Medal picker for the person card: every onStart fetches the card, rebuilds personCard with its
 * medal list and asks the medal fragment to reload. getData and onMedalChecked are this screen's
 * side of MedalFragment.MedalCheckCallback: getData hands out the card's live medal list, and
 * onMedalChecked changes a medal in that same list and shows the save button. Pressing save, the
 * right title button, posts the ids of medals in state 2 and finishes the activity on success.
 * personCard is the state all these steps share, and it is only replaced after a response passes
 * the result and data checks.
 */
package com.zalberex.fibp.own.person_card;

import android.os.Bundle;

import androidx.collection.ArrayMap;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.R;
import com.zalberex.fibp.base.CMUBaseActivity;

import app.api.ApiUrls;
import app.log.Logger2;
import app.net.ssl.ApiClient;
import app.net.ssl.BaseApiCallback;
import app.person.medal.MedalFragment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

@Route(path = "/own/person_card/edite_medal")
public class MedalSelectActivity extends CMUBaseActivity implements MedalFragment.MedalCheckCallback {
    public static final String TAG = MedalSelectActivity.class.getSimpleName();
    public MedalFragment adapter;
    public PersonCardBean personCard;
    public boolean initialized;

    /**
     * Starting with an empty card means getData returns an empty list, not null, before the first
     * response arrives.
     */
    public MedalSelectActivity() {
        personCard = new PersonCardBean();
    }

    /**
     * Each onStart refetches, so coming back to this screen rebuilds the card from the server and
     * drops checks that were never saved.
     */
    @Override
    public void onStart() {
        super.onStart();

        initData();
    }

    @Override
    public void onLeftClick(View v) {
        super.onLeftClick(v);
    }

    /**
     * The right title button is the save button that showSaveButton labels and shows.
     */
    @Override
    public void onRightClick(View v) {
        saveMedals();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medal_select);
        initView();
    }

    /**
     * The fragment is attached in onCreate, which runs before onStart. So adapter is set before
     * initData's callback can call loadMedals. Mode "1" is the fragment's edit mode: a check box per
     * medal.
     */
    public final void initView() {
        adapter = MedalFragment.newInstance("1", null);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fl_medals, adapter).commit();
    }

    public final void initData() {
        String url = ApiUrls.Endpoints.GET_PERSON_CARD;

        ApiClient.getInstance().getApiService().get(url, new BaseApiCallback(MedalSelectActivity.this) {
            @Override
            public void onSuccess(Call<String> call, Response<String> response, String responseBody) {
                final String logMsg = "getPersonData==>" + responseBody;
                Logger2.logDebug(logMsg);

                // An empty body, like a non-success result or missing data below, leaves the
                // current card and the fragment as they were.
                if (TextUtils.isEmpty(responseBody)) {
                    return;
                }

                // Kept so the catch below can put the old card back if parsing fails after
                // personCard was replaced.
                final PersonCardBean previousCard = personCard;
                try {
                    JSONObject resultJsonObj = new JSONObject(responseBody);
                    String result = resultJsonObj.optString("result");
                    if (!TextUtils.equals(result, "000000")) {
                        return;
                    }

                    JSONObject dataObj = resultJsonObj.optJSONObject("data");
                    if (dataObj == null) {
                        return;
                    }

                    // A fresh card rather than an update, so nothing from the previous card
                    // carries over; userId is not set by this parse and stays null.
                    personCard = new PersonCardBean();

                    // optString yields "" for a missing key, so trim never meets null here.
                    final String structId = dataObj.optString("id").trim();
                    final String userName = dataObj.optString("userName").trim();
                    final String mobileNo = dataObj.optString("mobileNo").trim();
                    final String faviconUrl = dataObj.optString("faviconurl").trim();
                    final String wxPicUrl = dataObj.optString("wxpicurl").trim();

                    // optInt gives 0 for a missing or non-numeric value, so an absent switch reads
                    // as 0.
                    final int medalSwitch = dataObj.optInt("medalSwitch");
                    final int advisorySwitcher = dataObj.optInt("advisorySwitch");
                    final int productSwitch = dataObj.optInt("productSwitch");

                    final String is_completeStr = dataObj.optString("isComplete").trim();

                    personCard.setIsComplete(is_completeStr);

                    personCard.setId(structId);
                    personCard.setUserName(userName);
                    personCard.setMobileNo(mobileNo);
                    personCard.setFaviconurl(faviconUrl);
                    personCard.setWxpicurl(wxPicUrl);

                    personCard.setMedalSwitch(medalSwitch);
                    personCard.setAdvisorySwitch(advisorySwitcher);
                    personCard.setProductSwitch(productSwitch);

                    final JSONArray medalList = dataObj.optJSONArray("medalList");

                    // Without a medalList array the new card keeps an empty list, and the fragment
                    // is still asked to reload.
                    if (medalList != null) {
                        Logger2.logDebug(medalList.toString());

                        ArrayList<AboutMedalBean> tempList = new ArrayList<>();

                        // getJSONObject throws on a non-object entry. The catch below then ends
                        // parsing and puts the previous card back, and loadMedals is not called.
                        for (int i = 0; i < medalList.length(); i++) {
                            JSONObject jsonObject = medalList.getJSONObject(i);

                            String id = jsonObject.optString("id");
                            String name = jsonObject.optString("medalName");
                            String code = jsonObject.optString("medalCode");
                            String imgUrl = jsonObject.optString("medalImgUrl");
                            String txt = jsonObject.optString("medalTxt");
                            int isAvailable = jsonObject.optInt("isAvailable");
                            int chooseStatus = jsonObject.optInt("chooseStatus");

                            AboutMedalBean aboutMedalBean = new AboutMedalBean(id, code, name, imgUrl, txt, isAvailable, chooseStatus);
                            tempList.add(aboutMedalBean);
                        }

                        // setMedalList copies the entries into the card's own list, so tempList
                        // itself is not kept.
                        personCard.setMedalList(tempList);
                    }

                    // Reached only after a full parse, so by now getData returns the new card's
                    // list.
                    adapter.loadMedals();
                } catch (Exception e) {
                    personCard = previousCard;
                    e.printStackTrace();
                }
            }

            // These failures leave the previous card in place and show nothing here.
            @Override
            public void onError(String resultCode, String resultMsg, String responseBody) {
            }

            @Override
            public void onException(Throwable t, String responseBody) {
            }
        });
    }

    /** The title bar's save button, shown once a medal was checked or unchecked. */
    public final void showSaveButton(boolean visible) {
        setRightBtnText("保存");
        showOrHideRightBt(visible);
    }

    /** Saves the chosen medals on the card (ids joined by commas) and closes on success. */
    public final void saveMedals() {
        // Medals with states 2, 1, 2 and ids 7, 8, 9 give "7,9": a comma is added only when the
        // builder already holds text, and with no chosen medal an empty string is sent.
        StringBuilder ids = new StringBuilder();
        for (AboutMedalBean medal : personCard.getMedalList()) {
            if (medal.getMedalState() == 2) {
                ids.append(ids.length() == 0 ? "" : ",").append(medal.getId());
            }
        }
        ArrayMap<String, String> params = new ArrayMap<>();
        // Only id, userName and medalIds are sent; the switches are not part of this request.
        params.put("id", personCard.getId());
        params.put("userName", personCard.getUserName());
        params.put("medalIds", ids.toString());
        // No onError is overridden, so transport and server errors go to BaseApiCallback's
        // handling.
        ApiClient.getInstance().getApiService().jsonPost(ApiUrls.SAVE_PERSON_CARD, params, new BaseApiCallback(this) {
            @Override
            public void onSuccess(Call<String> call, Response<String> response, String body) {
                try {
                    JSONObject json = new JSONObject(body);
                    // Success hides the save button and closes the screen; any other result shows
                    // the server's msg, and an unparseable body shows a retry prompt.
                    if ("000000".equals(json.optString("result"))) {
                        showSaveButton(false);
                        finish();
                    } else {
                        showToast(json.optString("msg"), 2000);
                    }
                } catch (Exception e) {
                    showToast("保存失败，请重试", 2000);
                }
            }
        });
    }

    @Override
    public ArrayList<AboutMedalBean> getData() {
        return personCard.getMedalList();
    }

    /**
     * The medal at index takes the box's state (an unearned one stays unchosen); every change calls
     * showSaveButton(true).
     */
    @Override
    public void onMedalChecked(int index, boolean checked) {
        // index must be a valid position in getData's list, or get throws
        // IndexOutOfBoundsException.
        getData().get(index).setMedalState(checked);
        showSaveButton(true);
    }
}
