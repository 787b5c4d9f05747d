/*
 * Copies the jobFlag int and the adBean serializable extra from the activity's launch intent into
 * its fields whenever inject is called with that activity.
 */
package com.zalberex.fibp;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class AdvertisementActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AdvertisementActivity substitute = (AdvertisementActivity)target;
    // A missing extra keeps the field's current value, 0 by default, which the activity treats as
    // jobLogin.
    substitute.jobFlag = substitute.getIntent().getIntExtra("jobFlag", substitute.jobFlag);
    substitute.adBean = (OpenAdBean) substitute.getIntent().getSerializableExtra("adBean");
  }
}
