/*
 * React Native fragment for the "MyPage" module. Each time it becomes visible, it emits a
 * "callReactEvents" device event carrying "userInfoUpdate" to the JavaScript side.
 */
package f.g.a.v0.page;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import f.g.a.reactnative.ReactNativeFragment;

/**
 * 我的界面
 */
public class MyPage extends ReactNativeFragment {
    @Override
    public String getModuleName() {
        return "MyPage";
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if (!visible) {
            return;
        }
        // Before the React context exists, there is no module to emit through, so the event for
        // that visibility change is skipped.
        ReactContext reactContext = reactInstanceManager.getCurrentReactContext();
        if (reactContext == null) {
            return;
        }
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("callReactEvents", "userInfoUpdate");
    }
}
