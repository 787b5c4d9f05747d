/*
 * Lets the user change a person card's name and avatar and save it. onCreate builds the bean being
 * edited and draws it. The name and avatar rows open other screens with separate request codes,
 * and onActivityResult writes their answers into that bean and redraws. Saving recomputes the
 * complete flag, posts every field and, on success, returns the bean with RESULT_OK. The number
 * and WeChat picture are shown but never changed on this screen.
 */
package com.zalberex.fibp.own.person_card;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.R;
import com.zalberex.fibp.base.CMUBaseActivity;

import app.api.ApiUrls;
import app.image.ImageLoader;
import app.net.ssl.ApiClient;
import app.net.ssl.BaseApiCallback;
import app.router.navigation.Router2;
import app.search.StringUtils2;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Edits the person card the preview screen passes (under PersonCardBean.KEY_SERIALIXABLE): the name
 * (through EditorNameActivity) and the avatar; saving sends the card to the server and returns it,
 * complete ("N") once name, number, avatar and WeChat code are all there.
 */
@Route(path = "/own/person_card/edite")
public class EditePersonCardActivity extends CMUBaseActivity implements View.OnClickListener {
    /**
     * Request codes that let onActivityResult tell the name editor's answer from the avatar
     * screen's.
     */
    static final int REQUEST_NAME = 35;
    static final int REQUEST_AVATAR = 36;

    /**
     * The card being edited; every change lands here, and save sends its fields.
     */
    public PersonCardBean personCard;
    public TextView nameText;
    public TextView mobileText;
    public ImageView avatarImage;
    public ImageView wechatImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edite_person_card);
        setTitleTxt("编辑个人名片");
        PersonCardBean passed = (PersonCardBean) getIntent().getSerializableExtra(PersonCardBean.KEY_SERIALIXABLE);
        // Without a passed card, editing starts from an empty bean; otherwise it starts from a new
        // bean built from the passed one.
        personCard = passed == null ? new PersonCardBean() : new PersonCardBean(passed);
        nameText = findViewById(R.id.tv_edite_card_name);
        mobileText = findViewById(R.id.tv_edite_card_mobile);
        avatarImage = findViewById(R.id.iv_edite_card_avatar);
        wechatImage = findViewById(R.id.iv_edite_card_wechat);
        findViewById(R.id.rl_edite_card_name).setOnClickListener(this);
        findViewById(R.id.rl_edite_card_avatar).setOnClickListener(this);
        findViewById(R.id.tv_edite_card_save).setOnClickListener(this);
        showCard();
    }

    public final void showCard() {
        nameText.setText(personCard.getUserName());
        mobileText.setText(personCard.getMobileNo());
        // An empty URL skips loading, so the image view keeps whatever it showed before.
        if (!StringUtils2.isEmpty(personCard.getFaviconurl())) {
            ImageLoader.load(this, personCard.getFaviconurl(), avatarImage);
        }
        if (!StringUtils2.isEmpty(personCard.getWxpicurl())) {
            ImageLoader.load(this, personCard.getWxpicurl(), wechatImage);
        }
    }

    /**
     * Complete once the name, number, avatar and WeChat code are all filled in.
     */
    public final boolean isComplete() {
        return !StringUtils2.isEmpty(personCard.getUserName()) && !StringUtils2.isEmpty(personCard.getMobileNo())
                && !StringUtils2.isEmpty(personCard.getFaviconurl()) && !StringUtils2.isEmpty(personCard.getWxpicurl());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_edite_card_name) {
            // Passes the current name so the editor opens pre-filled; the answer comes back in
            // onActivityResult under REQUEST_NAME.
            Router2.getInstance().build("/own/person_card/edite_name")
                    .withString(EditorNameActivity.KEY_NAME, personCard.getUserName())
                    .navigate(this, REQUEST_NAME);
        } else if (id == R.id.rl_edite_card_avatar) {
            // Its answer is read in onActivityResult from the "faviconUrl" extra.
            Router2.getInstance().build("/account/head_portrait").navigate(this, REQUEST_AVATAR);
        } else if (id == R.id.tv_edite_card_save) {
            save();
        }
    }

    /**
     * Sends the card; the server's answer (result "000000") returns it to the preview.
     */
    public final void save() {
        // Recomputed from the current fields on every save, before the params are built, so the
        // isComplete value that is sent matches the fields sent with it.
        personCard.setIsComplete(isComplete() ? PersonCardBean.isComplete_Value_ok : PersonCardBean.isComplete_Value_error);
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("id", personCard.getId());
        params.put("userName", personCard.getUserName());
        params.put("mobileNo", personCard.getMobileNo());
        params.put("faviconurl", personCard.getFaviconurl());
        params.put("wxpicurl", personCard.getWxpicurl());
        params.put("isComplete", personCard.getIsComplete());
        // BaseApiCallback is built with this activity; only onSuccess is overridden here, so other
        // outcomes are left to it.
        ApiClient.getInstance().getApiService().jsonPost(ApiUrls.SAVE_PERSON_CARD, params, new BaseApiCallback(this) {
            @Override
            public void onSuccess(Call<String> call, Response<String> response, String body) {
                try {
                    JSONObject json = new JSONObject(body);
                    // Only result "000000" counts as saved; any other result shows the server's
                    // msg and keeps the screen open for another try.
                    if ("000000".equals(json.optString("result"))) {
                        // The updated bean goes back under the same key the preview used to pass
                        // it in.
                        setResult(RESULT_OK, new Intent().putExtra(PersonCardBean.KEY_SERIALIXABLE, personCard));
                        finish();
                    } else {
                        showToast(json.optString("msg"), 2000);
                    }
                } catch (Exception e) {
                    // Reached when the body is not valid JSON; the screen stays open.
                    showToast("保存失败，请重试", 2000);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled screen, or one that returned no Intent, changes nothing, so going back from
        // the name editor keeps the old name.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_NAME) {
            personCard.setUserName(data.getStringExtra(EditorNameActivity.KEY_NAME));
        } else if (requestCode == REQUEST_AVATAR && data.getStringExtra("faviconUrl") != null) {
            // The avatar is taken only when the extra is present, so a result without it keeps the
            // old picture.
            personCard.setFaviconurl(data.getStringExtra("faviconUrl"));
        }
        // Redraws after either answer so the screen shows the bean being edited.
        showCard();
    }

    @Override
    public void onLeftClick(View v) {
        // Finishes without setResult, so the caller gets RESULT_CANCELED and the edits are
        // dropped.
        finish();
    }
}
