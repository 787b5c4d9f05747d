/*
 * Empty interface extending ARouter's IProvider, adding no methods of its own.
 */
package com.zalberex.fibp.base.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IHelloModuleService extends IProvider {

}
