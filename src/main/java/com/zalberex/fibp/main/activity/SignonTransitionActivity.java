/*
 * Shows a sign-on introduction screen and reports back to its caller through result codes. It
 * returns 8 when btn_signon is tapped and 9 when the user leaves by back or the left click.
 */
package com.zalberex.fibp.main.activity;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.R;
import com.zalberex.fibp.base.CMUBaseActivity;

import app.stats.TalkingDataReporter;

/**
 * description: 签约过度页
 */
@Route(path = "/user/operative/sign_on")
public class SignonTransitionActivity extends CMUBaseActivity {


  @Override
  public void onBackPressed() {
    // Set before super.onBackPressed so result 9 is in place when the activity finishes.
    setResult(9);
    super.onBackPressed();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_signon_transition);
    setTitleTxt("签约介绍页");
    findViewById(R.id.btn_signon).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        TalkingDataReporter.collectWithTitle(getString(R.string.event_id_open_module),
            "25001", "首页-签约-签约介绍-去签约", "");
        setResult(8);
        finish();
      }
    });
  }

  @Override
  public void onLeftClick(View view) {
    super.onLeftClick(view);
    onBackPressed();
  }
}
