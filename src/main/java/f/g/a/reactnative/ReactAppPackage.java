/*
 * Supplies the React Native host with this app's native modules and no view managers. The host
 * calls both factory methods with the application context, and each call builds fresh module
 * instances.
 */
package f.g.a.reactnative;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.zalberex.fibp.rn.RnAppModule;
import com.zalberex.fibp.rn.TxhPaiModule;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ReactAppPackage implements ReactPackage {
	@Override
	public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
		// The list is fixed-size and holds exactly these two modules, each bound to the context
		// passed in.
		return Arrays.<NativeModule>asList(new RnAppModule(reactContext), new TxhPaiModule(reactContext));
	}

	@Override
	public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
		// An empty list means this package registers no native UI components.
		return Collections.emptyList();
	}
}
