package cn.org.bjca.anysign.core.UI.Interface;

import cn.org.bjca.anysign.core.domain.ScaleBitmapAndPoints;

import java.util.ArrayList;

/** Stand-in for the BJCA AnySign SDK's two-line writing view listener (the SDK is not served). */
public interface BJCAAnySignDoubleViewListener {
    void onCancel();

    void onConfirm(ArrayList<ScaleBitmapAndPoints> array);

    void onDelete();
}
