package f.g.a.reactnative;

import com.facebook.react.bridge.Promise;
import com.zalberex.fibp.main.util.RequestUtil;

/**
 * Keeps the Promise passed at construction. The callback method a has no Java body and is native.
 */
public final class PromiseCallback implements RequestUtil.ResponseCallback {
   public final Promise promise;

   public PromiseCallback(Promise promise) {
      this.promise = promise;
   }

   @Override
   public final native void a(RequestUtil.Response2 response);
}
