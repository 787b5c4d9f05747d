/*
 * Lets the user confirm and complete identity-card details before continuing an authentication
 * flow. On view setup it binds listeners, then requests a switch value and the stored identity
 * from the server; constructor arguments can also prefill fields. Text watchers, the gender group
 * and the bottom pickers write their edits into one shared Identity object, which the server load
 * may replace wholesale. The next button validates that object. When the switch reads "on", it
 * first posts name and ID for a check that can stop the flow with a failure dialog; otherwise, or
 * after a passing check, the details are submitted and a success opens the next web page.
 */
package app.identity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalberex.fibp.R;
import com.zalberex.fibp.base.CMUBaseActivity;
import com.zalberex.fibp.bean.DetailsBean;
import com.zalberex.fibp.newregister.AuthenticationVo;
import com.zalberex.fibp.newregister.Identity;
import com.zalberex.fibp.retrofit.Result;
import com.zalberex.fibp.track.ScreenTrackEnum;
import com.zalberex.fibp.widget.wheelpicker.WheelAreaPicker;
import com.zalberex.fibp.widget.wheelpicker.WheelPicker;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhc.cmu.common.KeyStore;

import app.account.cancel.PickerDialogs;
import app.account.cancel.SimpleTextWatcher;
import app.cache.CryptoUtil;
import app.search.StringUtils2;
import app.details.DetailsNavigator;
import app.api.ApiUrls;
import app.net.ssl.ApiClient;
import app.net.ssl.BaseApiCallback;
import app.page.model.PageInfo;
import app.page.model.PageSource;
import app.router.navigation.Router2;
import app.stats.TalkingDataReporter;
import app.ui.LayoutFragment;
import app.ui.MessageDialog;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 身份识别-完善身份证信息
 */
public class IdentityUploadEditFragment extends LayoutFragment implements PageSource {

    /**
     * Assigned only inside the failure dialog's click handler, just before it is used.
     */
    private CMUBaseActivity activity;
    private AuthenticationVo authVo;

    /**
     * Single mutable model that every listener writes into; loadIdentityInfo swaps in a new parsed
     * instance, and later edits reach that instance because listeners read this field each time.
     */
    private Identity identity = new Identity();

    private TextView edId, edName, tvBirthday, tvNationality, tvValid, tvAddress;

    /**
     * Created in initView with pattern yyyy-MM-dd and used for both pickers' display text and for
     * validUntil, so those paths must not run before initView.
     */
    private SimpleDateFormat dateFormat;

    private RadioGroup genderGroup;

    private TextView nextButton;

    /**
     * Hold the last chosen dates so reopening a picker starts from the previous choice; both are
     * null until the user picks one.
     */
    private Calendar birthdayCalendar, validityCalendar;

    private ConstraintLayout hechashuLayout;

    private TextView tvHechashu;

    private CheckBox certificateCheckBox;

    /**
     * Filled from the config request; only the exact string "on" turns the check on, so null
     * before the reply, or any other value, means off.
     */
    private String hechashuState;

    /**
     * Order matters: a wheel position plus one, zero-padded to two digits, is the code stored in
     * Identity, and loading maps the code back the same way.
     */
    private String[] nations = {"汉族", "蒙古族", "回族", "藏族", "维吾尔族", "苗族", "彝族", "壮族", "布依族", "朝鲜族", "满族",
            "侗族", "瑶族", "白族", "土家族", "哈尼族", "哈萨克族", "傣族", "黎族", "傈僳族", "佤族", "畲族", "高山族", "拉祜族", "水族", "东乡族",
            "纳西族", "景颇族", "柯尔克孜族", "土族", "达斡尔族", "仫佬族", "羌族", "布朗族", "撒拉族", "毛南族", "仡佬族", "锡伯族", "阿昌族",
            "普米族", "塔吉克族", "怒族", "乌孜别克族", "俄罗斯族", "鄂温克族", "德昂族", "保安族", "裕固族", "京族", "塔塔尔族", "独龙族", "鄂伦春族", "赫哲族",
            "门巴族", "珞巴族", "基诺族"};

    private boolean viewInitialized;

    /**
     * 身份证信息是否已经获取
     */
    private boolean identityLoaded;

    private Map<String, Object> params = new HashMap<>();

    /**
     * Stores the object under the same key initData reads back, so the two keys must stay in step.
     */
    public static IdentityUploadEditFragment newInstance(AuthenticationVo authenticationVo) {

        Bundle args = new Bundle();
        args.putSerializable("authenticationVo", authenticationVo);

        IdentityUploadEditFragment fragment = new IdentityUploadEditFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * One listener shared by the four picker-opening views; onViewClicked dispatches on the view
     * id.
     */
    View.OnClickListener clicked = this::onViewClicked;

    private void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.tv_address: {
                showAreaPicker();
                break;
            }

            case R.id.tv_birthday: {

                // The picker opens at the current birthdayCalendar, so an earlier choice is kept
                // when it is reopened.
                PickerDialogs.createDatePickerDialog(getContext(), this::onBirthdaySelected, birthdayCalendar, true).show();
                break;
            }

            case R.id.tv_nationality: {
                showNationalityPicker();
                break;
            }

            case R.id.tv_valid: {

                PickerDialogs.createDatePickerDialog(getContext(), this::onValidityPicked, validityCalendar, false).show();
                break;
            }
        }
    }

    private void onBirthdaySelected(Calendar calendar) {

        // Only the TextView receives the date and identity is not updated, so submitIdentity reads
        // the birthday back from this text rather than from the model.
        tvBirthday.setText(dateFormat.format((birthdayCalendar = calendar).getTime()));

        trackInput("生日");
    }

    private void onValidityPicked(Calendar calendar) {

        // Validity is kept as epoch milliseconds; submitIdentity formats them back with
        // dateFormat, so picking 2030-01-01 is sent as "2030-01-01".
        identity.setValidity((validityCalendar = calendar).getTime().getTime());
        tvValid.setText(dateFormat.format(calendar.getTime()));

        trackInput("证件有效期");
    }


    private void showNationalityPicker() {

        new MessageDialog(context, 2, -1, Gravity.BOTTOM) {

            @Override
            public View createContentView() {
                View contentView = View.inflate(getContext(), R.layout.dialog_nationality_picker, null);
                WheelPicker wheelPicker = contentView.findViewById(R.id.wheel);
                wheelPicker.setData(Arrays.asList(nations));
                contentView.findViewById(R.id.picker_cancel).setOnClickListener(this::onCancelClicked);
                contentView.findViewById(R.id.picker_confirm).setOnClickListener(v -> onConfirmClicked(wheelPicker, v));
                return contentView;
            }

            private void onCancelClicked(View view) {
                dismiss();
            }

            private void onConfirmClicked(WheelPicker picker, View view) {

                // Codes start at 01: wheel position 0 (汉族) gives "01" and position 9 (朝鲜族) gives
                // "10"; the shown label comes from the same position.
                String nationality = String.format("%02d", picker.getCurrentItemPosition() + 1);
                identity.setNationality(nationality);
                tvNationality.setText(nations[picker.getCurrentItemPosition()]);
                trackInput("民族");
                dismiss();
            }
        }.show();
    }

    /**
     * Each field edit sends the same field name to two reporting calls, a page-event remark and a
     * titled collect event.
     */
    private void trackInput(String itemName) {
        TalkingDataReporter.trackPageEventRemark("P2013", "身份信息确认", "W2013_01", "身份信息确认-输入信息", "WRITE", "", itemName);
        TalkingDataReporter.collectWithTitle(getString(R.string.event_id_upload_identity), "259030301", "资质识别-身份证确认上传-录入身份信息", itemName);
    }

    private void onNextClicked(View view) {

        TalkingDataReporter.collect(getString(R.string.event_id_next), "259030302", "资质识别-身份证确认上传-下一步");

        // isValid receives the switch state, so validation can differ when the check is on; on
        // failure the model's error message is shown and nothing is sent.
        if (identity.isValid(isHechashuOn())) {

            if (isHechashuOn()) {
                verifyIdentity();
            } else {
                submitIdentity();
            }
        } else {
            navigateTo(identity.getErrMsg(), 1);
        }
    }

    private void onGenderChanged(RadioGroup group, int checkedId) {

        trackInput("性别");
        // Any checked id other than the male button maps to 2.
        identity.setSex(checkedId == R.id.male ? 1 : 2);
    }

    private void onHechashuClicked(View view) {
        // Opens the web details route with a fixed URL and details type "50"; nothing on this page
        // changes.
        DetailsBean detailsBean = new DetailsBean();
        detailsBean.setUrl(ApiUrls.HECHASHU_URL);
        detailsBean.setDetailsType("50");
        Router2.getInstance()
                .build("/web/details")
                .withSerializable("detailsBean", detailsBean)
                .navigate(context);
    }

    /**
     * 显示是否在职代理人、以及签约经纪公司的提示对话框
     *
     * @param success 是否符合要求.
     *                <p>
     *                - success == true. 认证通过，点击进入下一步
     *                - success == false. 认证失败，点击返回首页.
     */
    private void showAuthDialog(final boolean success) {

        // Inflated before the dialog exists so its views can be filled here and the click handler
        // attached after show.
        final View contentView = View.inflate(context, R.layout.dialog_auth_layout, null);

        TextView tvContent = contentView.findViewById(R.id.tv_content);
        TextView tvNext = contentView.findViewById(R.id.tv_next_step);
        ImageView iv = contentView.findViewById(R.id.iv_status);
        if (success) {
            tvContent.setText("恭喜您，已经完成平台资质认证");
            tvNext.setText("下一步");
            iv.setImageResource(R.mipmap.auth_success);
        } else {
            tvContent.setText("抱歉！由于您是在职代理人或者以及签约经纪公司，暂时不能用此证件号签约");
            tvNext.setText("返回首页");
            iv.setImageResource(R.mipmap.auth_fail);
        }


        final MessageDialog dialog = new MessageDialog(context, 2) {

            @Override
            public View createContentView() {
                return contentView;
            }
        };

        // An outside tap cannot dismiss the dialog, so the user must use its single button.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setTitleVisible(false);
        dialog.show();

        tvNext.setOnClickListener(view -> {

            dialog.dismiss();

            // Both branches dismiss the dialog before navigating; success is the value captured
            // from the argument.
            if (success) {
                //- 点击下一步
                goNextStep();
            } else {
                //- 点击返回首页
                TalkingDataReporter.trackPageEvent("P2043", "签约经纪人资质认证", "C2043_02", "签约经纪人资质认证-返回首页", "CLICK");
                //关闭除首页以外的所有页面
                activity = (CMUBaseActivity) getActivity();
                // Fetches the host activity at click time and closes every component except the
                // named main activity; the cast requires the host to be a CMUBaseActivity.
                activity.removeAllComponentExcept("com.zalberex.fibp.main.activity.MainActivity");
            }
        });
    }

    private void loadHechashuConfig() {

        // The config request carries no query parameters.
        ArrayMap<String, String> map = new ArrayMap<>();

        ApiClient.getInstance().getService().get(ApiUrls.HECHASHU_CONFIG_URL, map, new BaseApiCallback() {

            @Override
            public void onError(String code, String title, String msg) {
                // Errors go only to the base handler, so hechashuState and the layout's visibility
                // stay as they were.
                super.onError(code, title, msg);
            }

            @Override
            public void onSuccess(Call<String> call, Response<String> response, String responseBody) {
                try {
                    Type type = new TypeToken<Result<InfoPair>>() {
                    }.getType();
                    Result<InfoPair> result = gson.fromJson(responseBody, type);
                    // A failed result or missing data leaves the state unchanged; a parse
                    // exception is swallowed with the same effect.
                    if (result.isSuccess() && result.getData() != null) {
                        hechashuState = result.getData().value;

                        // The layout is shown only for "on" and hidden otherwise, so it always
                        // mirrors isHechashuOn after a good reply.
                        if (isHechashuOn()) {
                            hechashuLayout.setVisibility(View.VISIBLE);
                        } else {
                            hechashuLayout.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    //ignore;
                }
            }
        });
    }

    /**
     * Prefills fields from the constructor arguments; it uses the view references, so initView
     * must run first, and it does nothing once the server identity has been loaded.
     */
    @Override
    public void initData() {

        Bundle arguments = getArguments();

        if (arguments != null && !identityLoaded) {
            authVo = (AuthenticationVo) arguments.getSerializable("authenticationVo");

            String authStr = "authenticationVo ==> " + authVo;

            try {

                // Empty values are skipped so they cannot blank a field; setText also fires the
                // text watchers, which write the same value into identity and report an input
                // event.
                if (!TextUtils.isEmpty(authVo.getEmpIdno())) {
                    edId.setText(authVo.getEmpIdno());
                    identity.setId(authVo.getEmpIdno());
                }

                if (!TextUtils.isEmpty(authVo.getUserName())) {
                    edName.setText(authVo.getUserName());
                    identity.setName(authVo.getUserName());
                }

                // The birthday goes only into the TextView, which is where submitIdentity reads it
                // from.
                if (!TextUtils.isEmpty(authVo.getBirthday())) {
                    tvBirthday.setText(authVo.getBirthday());
                }

                // The home address fills only the model; tvAddress is left unchanged.
                if (!TextUtils.isEmpty(authVo.getHomeAddr())) {
                    identity.setAddress(authVo.getHomeAddr());
                }

                // Checking a button fires onGenderChanged, which sets sex (M to 1, F to 2); any
                // other value leaves the group untouched.
                if ("M".equals(authVo.getSex())) {
                    genderGroup.check(R.id.male);
                } else if ("F".equals(authVo.getSex())) {
                    genderGroup.check(R.id.female);
                }

            } catch (Exception e) {
                // A null authVo or any other failure here is only logged, so fields already filled
                // keep their values.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void initView(View view) {

        // Views are looked up before bindListeners and dateFormat is created before any picker can
        // fire; loadIdentityInfo runs last because its callbacks write into these views.
        viewInitialized = true;


        nextButton = view.findViewById(R.id.btn);
        nextButton.setEnabled(true);
        nextButton.setText("下一步");
        edId = view.findViewById(R.id.ed_id);
        edName = view.findViewById(R.id.ed_name);
        genderGroup = view.findViewById(R.id.radioGroup);
        tvBirthday = view.findViewById(R.id.tv_birthday);
        tvNationality = view.findViewById(R.id.tv_nationality);
        tvValid = view.findViewById(R.id.tv_valid);
        tvAddress = view.findViewById(R.id.tv_address);

        tvHechashu = view.findViewById(R.id.tv_hechashu);
        hechashuLayout = view.findViewById(R.id.cl_hechashu);
        certificateCheckBox = view.findViewById(R.id.checkBox);

        bindListeners();

        dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        //获取身份证信息
        loadIdentityInfo();

    }

    private void loadIdentityInfo() {

        // The config and identity requests are started together and may return in either order;
        // neither waits for the other.
        loadHechashuConfig();

        ApiClient.getInstance().getService().get(ApiUrls.IDENTITY_INFO_URL, new BaseApiCallback() {

            @Override
            public void onError(String errorCode, String title, String errorMsg) {
                super.onError(errorCode, title, errorMsg);
                // A failed identity request shows its message through navigateTo with 1.
                navigateTo(errorMsg, 1);
            }

            @Override
            public void onSuccess(Call<String> call, Response<String> response, String responseBody) {

                try {
                    JSONObject json = new JSONObject(responseBody);

                    // Only the result code "000000" counts as success; a success without a data
                    // object returns and leaves the form as prefilled.
                    if ("000000".equals(json.optString("result"))) {

                        String bodyStr = "responseBody ==> " + responseBody;


                        JSONObject object = json.optJSONObject("data");
                        if (object == null) {
                            return;
                        }

                        // Set before parsing, so a later initData call will not overwrite the form
                        // even if the steps below throw.
                        identityLoaded = true;
                        String identityStr = object.toString();
                        Gson gson = new Gson();
                        // Replaces the model wholesale, and the setText and check calls below fire
                        // the listeners again into this new instance.
                        identity = gson.fromJson(identityStr, Identity.class);

                        edName.setText(identity.getName());
                        // Sex 1 checks male; every other value checks female, which through
                        // onGenderChanged then stores 2.
                        if (1 == identity.getSex()) {
                            genderGroup.check(R.id.male);
                        } else {
                            genderGroup.check(R.id.female);
                        }
                        // The birthday is concatenated into a string first, so a numeric value is
                        // formatted the same way as text.
                        tvBirthday.setText(StringUtils2.formatDate(identity.getBirthday() + ""));
                        edId.setText(identity.getId());
                        try {
                            // Reverses the picker encoding: "05" becomes index 4 (维吾尔族); a code
                            // outside 01 to 56 leaves the label untouched, and a null or
                            // non-numeric code throws NumberFormatException, which is caught.
                            Integer index = Integer.valueOf(identity.getNationality()) - 1;
                            if (index >= 0 && index < nations.length) {
                                tvNationality.setText(nations[index]);
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }

                    } else {

                        // The msg inside data wins when data exists and that msg is non-empty;
                        // otherwise the top-level msg is shown, with 0 as the second argument.
                        String msg = json.optString("msg");
                        JSONObject data = json.optJSONObject("data");
                        if (null != data) {
                            msg = data.optString("msg");
                        }
                        navigateTo(StringUtils2.isEmpty(msg) ? json.optString("msg") : msg, 0);
                    }
                } catch (Exception e) {
                    // Parse failures are only logged, so the form keeps whatever it had.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 上传身份证信息
     */
    private void submitIdentity() {

        //point 打点
        TalkingDataReporter.trackPageEvent("P2013", "身份信息确认", "C2013_02", "身份信息确认-确认完成", "CLICK");

        // Raw map because values mix strings and integers; only the name and ID number are
        // encrypted.
        ArrayMap params2 = new ArrayMap<>();

        // trim() is called on the name, so the name must be non-null by this point.
        params2.put("userName", encryptValue(identity.getName().trim()));
        params2.put("sex", identity.getSex());
        params2.put("nation", identity.getNationality());
        params2.put("idType", 1);
        params2.put("idNo", encryptValue(identity.getId()));
        // The stored epoch milliseconds are printed as yyyy-MM-dd.
        params2.put("validUntil", dateFormat.format(identity.getValidity()));
        // The birthday comes from the displayed text, which the server load, prefill or picker may
        // have filled; if it is empty, a prompt is shown and no request is sent.
        if (!StringUtils2.isEmpty(tvBirthday.getText().toString())) {
            params2.put("birthday", tvBirthday.getText().toString());
        } else {
            navigateTo("请录入出生日期", 1);
            return;
        }
        // homeAddr joins the picked area and the detail text with no separator; the parts are also
        // sent separately.
        params2.put("homeAddr", identity.getAddress() + identity.getAddressDetail());
        params2.put("province", identity.getProvince());
        params2.put("city", identity.getCity());
        params2.put("region", identity.getRegion());
        params2.put("address", identity.getAddressDetail());

        ApiClient.getInstance().getService().jsonPost(ApiUrls.SUBMIT_IDENTITY_URL, params2, new BaseApiCallback() {

            @Override
            public void onError(String code, String title, String msg) {
                super.onError(code, title, msg);
                navigateTo(msg, 1);
            }

            @Override
            public void onSuccess(Call<String> call, Response<String> response, String responseBody) {
                try {

                    JSONObject object = new JSONObject(responseBody);

                    // Routing on success depends only on the switch: with the check on, the
                    // success dialog appears first; otherwise goNextStep runs at once.
                    if ("000000".equals(object.optString("result"))) {

                        JSONObject data = object.optJSONObject("data");

                        // A success without a data object does nothing further.
                        if (data == null) {
                            return;
                        }

                        String nextUrl = data.optString("nextUrl");

                        if (isHechashuOn()) {
                            showAuthDialog(true);

                        } else {
                            goNextStep();
                        }

                    } else {

                        String jsonMsg = object.optString("msg");

                        JSONObject data = object.optJSONObject("data");

                        String msg = "";

                        if (data != null) {

                            msg = data.optString("msg");

                            // Status "14" opens the error web page with the message URL-encoded as
                            // UTF-8 in the query and closes this page; other statuses fall through
                            // to navigateTo.
                            if (TextUtils.equals("14", data.optString("status"))) {
                                // 跳转到错误页面进行处理
                                String url = ApiUrls.ERROR_PAGE_URL + "?code=14&msg=" +
                                        URLEncoder.encode(msg, "utf-8");
                                DetailsNavigator.openWebPageAndClose(getActivity(), url, false);
                                return;
                            }

                        }

                        // Prefers the data msg and falls back to the top-level msg when it is
                        // empty.
                        navigateTo(StringUtils2.isEmpty(msg) ? jsonMsg : msg, 0);
                    }

                } catch (JSONException | UnsupportedEncodingException e) {
                    // URLEncoder declares UnsupportedEncodingException, so it is caught together
                    // with JSON errors, and both are only logged.
                    e.printStackTrace();
                }
            }
        });
    }

    private void bindListeners() {
        tvBirthday.setOnClickListener(clicked);
        tvNationality.setOnClickListener(clicked);
        tvValid.setOnClickListener(clicked);
        tvAddress.setOnClickListener(clicked);

        nextButton.setOnClickListener(this::onNextClicked);

        // Every change updates the model and reports an input event, including changes made by
        // setText during prefill or load.
        edId.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                identity.setId(s.toString());
                trackInput("证件号");

            }
        });

        edName.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                identity.setName(s.toString());
                trackInput("姓名");

            }
        });

        genderGroup.setOnCheckedChangeListener(this::onGenderChanged);

        tvHechashu.setOnClickListener(this::onHechashuClicked);

        certificateCheckBox.setOnCheckedChangeListener(this::onCertificateChecked);
    }

    private void onCertificateChecked(CompoundButton button, boolean checked) {

        // Setting the box to the state it already has does not fire the listener again, so this
        // does not recurse; the value is then mirrored into identity.
        certificateCheckBox.setChecked(checked);

        identity.setCertificateBook(checked);
    }

    private boolean isHechashuOn() {
        return "on".equals(hechashuState);
    }

    private void verifyIdentity() {

        // Only the encrypted name and ID number are sent for the check.
        ArrayMap<String, String> params = new ArrayMap<>();

        params.put("userName", encryptValue(identity.getName().trim()));

        params.put("idNo", encryptValue(identity.getId()));

        ApiClient.getInstance().getService().post(ApiUrls.VERIFY_IDENTITY_URL, params, new BaseApiCallback() {

            @Override
            public void onError(String code, String title, String msg) {
                super.onError(code, title, msg);
                navigateTo(msg, 1);
            }

            @Override
            public void onSuccess(Call<String> call, Response<String> response, String responseBody) {
                try {
                    Type type = new TypeToken<Result<InfoPair>>() {
                    }.getType();
                    Result<InfoPair> result = gson.fromJson(responseBody, type);
                    // Only a successful result whose data label equals "有效" stops the flow with
                    // the failure dialog; another label, missing data, a failed result or a parse
                    // exception all go on to submitIdentity, while onError stops with navigateTo.
                    if (result.isSuccess()) {
                        if (result.getData() != null && "有效".equals(result.getData().label)) {
                            showAuthDialog(false);
                        } else {
                            submitIdentity();
                        }
                    } else {
                        submitIdentity();
                    }
                } catch (Exception e) {
                    submitIdentity();
                }
            }
        });
    }

    private void goNextStep() {
        // Reports the click, then opens the fixed next-step page and closes this one.
        TalkingDataReporter.trackPageEvent("P2043", "签约经纪人资质认证", "C2043_01", "签约经纪人资质认证-下一步", "CLICK");
        DetailsNavigator.openWebPageAndClose(getActivity(), ApiUrls.DETAILS_NEXT_URL, false);
    }

    private void showAreaPicker() {
        new MessageDialog(context, 2, -1, Gravity.BOTTOM) {

            @Override
            public View createContentView() {
                View contentView = View.inflate(getContext(), R.layout.dialog_area_picker, null);
                WheelAreaPicker wheelPicker = contentView.findViewById(R.id.wheel);
                // Three wheels give the province, city and area levels.
                wheelPicker.setWheelCount(3);
                contentView.findViewById(R.id.picker_cancel).setOnClickListener(this::onCancelClicked);
                contentView.findViewById(R.id.picker_confirm).setOnClickListener(v -> onConfirmClicked(wheelPicker, v));
                return contentView;
            }

            private void onCancelClicked(View view) {
                dismiss();
            }

            private void onConfirmClicked(WheelAreaPicker picker, View view) {

                // The three names are joined with no separator for display and for the model
                // address, and also stored separately for the province, city and region fields.
                String address = picker.getProvince() + picker.getCity() + picker.getArea();
                identity.setAddress(address);
                tvAddress.setText(address);
                identity.setProvince(picker.getProvince());
                identity.setCity(picker.getCity());
                identity.setRegion(picker.getArea());
                dismiss();
            }
        }.show();
    }

    private String encryptValue(String value) {
        // The key is fetched from KeyStore on every call and converted with CryptoUtil.toKey
        // before encrypting; if any step throws, the trace is printed and an empty string is
        // returned in place of the value.
        String key = KeyStore.getInstance().getKey();
        try {
            return CryptoUtil.encrypt(CryptoUtil.toKey(key), value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_id_upload_edit;
    }

    @Override
    public PageInfo getPageInfo() {
        // Links this page to its tracking entry.
        return ScreenTrackEnum.IDENTITY_CARD_EDIT;
    }

    @Override
    public Map<String, Object> getExtras2() {
        // No extra tracking data is supplied.
        return null;
    }
}
