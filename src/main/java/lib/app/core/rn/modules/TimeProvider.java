package lib.app.core.rn.modules;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.Promise;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

import app.search.StringUtils2;

/**
 * The React Native package giving the pages the app's clock: "TimeProvider.now()" resolves to
 * the current time in milliseconds, corrected by the server offset the main screen stores.
 */
public class TimeProvider implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.<NativeModule>singletonList(new TimeModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    static final class TimeModule extends ReactContextBaseJavaModule {
        TimeModule(ReactApplicationContext context) {
            super(context);
        }

        @Override
        public String getName() {
            return "TimeProvider";
        }

        @ReactMethod
        public void now(Promise promise) {
            promise.resolve((double) StringUtils2.getCurrentTime(getReactApplicationContext()));
        }
    }
}
