/*
 * Forwards each candidate point that the ZXing decoder reports through ResultPointCallback to the
 * viewfinder, which stores it via addPossibleResultPoint.
 */
package app.scan.view;

import com.zalberex.fibp.zxin.view.ViewfinderView;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

public final class ViewfinderPointAdapter implements ResultPointCallback {
    public final ViewfinderView viewfinder;

    public ViewfinderPointAdapter(ViewfinderView viewfinder) {
        this.viewfinder = viewfinder;
    }

    @Override
    public void foundPossibleResultPoint(ResultPoint point) {
        viewfinder.addPossibleResultPoint(point);
    }
}
