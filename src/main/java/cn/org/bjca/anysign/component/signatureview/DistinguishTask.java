/*
 * Runnable that closes the view's coordinate buffer with a "-1,0," separator and a "-1,-1" end
 * pair, then passes that live buffer, the url, the type value (the secretKey from
 * startDistinguish) and the handler to the DistinguishClient instance.
 */
package cn.org.bjca.anysign.component.signatureview;

import android.os.Handler;

public class DistinguishTask implements Runnable{
    public final String url;
    public final String type;
    public final AnySignSignatureView view;
    public final Handler handler;

    public DistinguishTask(AnySignSignatureView view,final String url, final String type, Handler handler) {
        this.view = view;
        this.url = url;
        this.type = type;
        this.handler = handler;
    }

    @Override
    public void run() {
        AnySignSignatureView.getPointsBuilder(view).append("-1,").append("0,");
        AnySignSignatureView.getPointsBuilder(view).append("-1").append(",").append("-1");
        DistinguishClient.getInstance().distinguish(AnySignSignatureView.getPointsBuilder(view), url, type, handler);
    }
}
