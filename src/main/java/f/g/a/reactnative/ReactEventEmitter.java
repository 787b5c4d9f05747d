/*
 * Pushes a named event with its payload from native code to JavaScript listeners through the
 * device event emitter.
 */
package f.g.a.reactnative;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;

public class ReactEventEmitter {
	public static void sendEvent(ReactContext reactContext, String eventName, Object params) {
		// With no React context yet, the event is dropped silently rather than queued.
		if (reactContext == null) {
			return;
		}
		reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, params);

	}
}
