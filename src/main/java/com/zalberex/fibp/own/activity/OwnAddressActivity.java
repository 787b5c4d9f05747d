/*
 * Address edit screen at /account/change_addr. The input starts with the "pfpAddress" extra, and
 * the save controls are enabled only while the text is non-empty and differs from that extra.
 * submitAddress trims the text, sets submitting and posts the text as homeAddr.
 * AddressChangeCallback clears submitting and closes the screen after a success. An address
 * returned from another activity replaces the input.
 */
package com.zalberex.fibp.own.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.R;
import com.zalberex.fibp.base.CMUBaseActivity;
import com.zalberex.fibp.widget.ClearEditText;

import app.search.StringUtils2;
import app.http.RequestParams;
import app.http.CmuHttpClient;
import app.api.ApiUrls;

//修改地址
@Route(path = "/account/change_addr")
public class OwnAddressActivity extends CMUBaseActivity implements View.OnClickListener, TextWatcher {
    public ClearEditText addressInput;
    public TextView titleView;
    public TextView saveView;
    public Button submitButton;
    public LinearLayout formLayout;

    /**
     * Blocks double submits; set in submitAddress and cleared by AddressChangeCallback.onData.
     */
    public boolean submitting = false;

    /**
     * The address the screen opened with, used to tell whether the text was changed; it may be
     * null.
     */
    public String originalAddress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_own_address);
        setTitleTxt("");
        initView();
    }

    public final void initView() {
        titleView = (TextView) findViewById(R.id.tv_base_title);
        titleView.setVisibility(View.GONE);

        // The title bar's right text view is reused as the "保存" action.
        saveView = this.getBaseRightTv();
        saveView.setText("保存");
        saveView.setTextColor(Color.parseColor("#003b88"));
        addressInput = (ClearEditText) findViewById(R.id.et_address);

        originalAddress = getIntent().getStringExtra("pfpAddress");
        if (originalAddress != null) {
            addressInput.setText(originalAddress);
            addressInput.setSelection(originalAddress.length());
        }
        // Added after the prefill, so setText does not run onTextChanged before submitButton is
        // assigned below.
        addressInput.addTextChangedListener(this);

        submitButton = (Button) findViewById(R.id.btn_ok);
        submitButton.setOnClickListener(this);
        saveView.setOnClickListener(this);
        // Stays disabled until an edit makes the text differ from the original.
        submitButton.setEnabled(false);
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
            case R.id.btn_backImageView: {
                submitAddress();
                break;
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Compares the untrimmed text. With the original "Main St", typing "Main St " enables
        // saving, although submitAddress then trims it back to "Main St".
        String addressStr = addressInput.getText().toString();
        // A null original counts as "", so any non-empty text enables saving.
        String oldContent = (originalAddress != null) ? originalAddress : "";
        if (StringUtils2.isEmpty(addressStr) || oldContent.equals(addressStr)) {
            saveView.setClickable(false);
            saveView.setTextColor(Color.parseColor("#669dce"));
            submitButton.setEnabled(false);
        } else {
            saveView.setClickable(true);
            saveView.setTextColor(Color.parseColor("#3779ff"));
            submitButton.setEnabled(true);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public final void submitAddress() {
        if (submitting) {
            return;
        }
        // Input made only of whitespace trims to empty and gets the "请输入地址" toast instead of a
        // request.
        String address = addressInput.getText().toString().trim();
        if (StringUtils2.isEmpty(address)) {
            showToast("请输入地址", 2000);
            return;
        }
        // Set before posting, so taps during the request return early above.
        submitting = true;
        RequestParams params = new RequestParams();
        params.addParam("homeAddr", address);
        selectAddress(this, params);
    }

    /** Posts the new address; AddressChangeCallback closes the screen once it is changed. */
    public void selectAddress(Context context, RequestParams params) {
        // The passed context makes the request, while the callback is always tied to this
        // activity.
        CmuHttpClient.postRaw(context, ApiUrls.UPDATE_ADDRESS, params, new AddressChangeCallback(this, getApiListener(), true));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned Intent replaces the input with its "ADDRESS" extra, whatever the request
        // and result codes. setText then runs onTextChanged, which updates the save controls.
        if(data != null)
        {
            String address = data.getStringExtra("ADDRESS");
            addressInput.setText(address);
        }
    }
}
