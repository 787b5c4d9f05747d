/*
 * Registers an IHelloModuleService implementation at /service/hello; its init step does nothing.
 */
package app.router.hello;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.base.provider.IHelloModuleService;

@Route(name = "测试服务", path = "/service/hello")
public class HelloServiceProvider implements IHelloModuleService {
    @Override
    public void init(Context context) {
    }
}
