package f.g.a.reactnative;

import com.facebook.react.bridge.Promise;
import com.zalberex.fibp.main.util.RequestUtil;
import com.zalberex.fibp.rn.TxhPaiModule;

/**
 * Keeps the Promise passed at construction and resolves it with the upload's result.
 */
public final class PromiseCallback implements RequestUtil.ResponseCallback {
   public final Promise promise;

   public PromiseCallback(Promise promise) {
      this.promise = promise;
   }

   @Override
   public final void onResult(RequestUtil.Response2 response) {
      TxhPaiModule.resolveUploadResult(promise, response);
   }
}
