/*
 * Lays out the signing screen in code, using the request that SignatureManager holds when the
 * screen is created: the title, a pad filling the remaining height, and a row of three buttons.
 * Cancel and confirm finish the activity after calling the ConfirmListener, while clear wipes the
 * pad and leaves the screen open; the static accessors expose this screen's state to code in the
 * same package.
 */
package cn.org.bjca.anysign.core;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.org.bjca.anysign.Interface.BJCAAnySignOnSignatureResultListener;
import cn.org.bjca.anysign.core.domain.BJCAAnySignSignResult;

/**
 * Stand-in for the BJCA AnySign SDK's single-input signing screen (the SDK is not served): the
 * request's title over a signature pad, with cancel, clear and confirm. The buttons go through
 * the SDK's ConfirmListener, which hands the result to the listener set on the signing manager.
 */
public class BJCAAnySignSignatureActivity extends Activity {
    private BJCAAnySignSignatureObj signatureObj;
    private BJCAAnySignOnSignatureResultListener resultListener;
    private BJCAAnySignSignResult signResult;
    private BJCAAnySignSignatureView signatureView;
    private BJCAAnySignDeviceMetrics deviceMetrics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SignatureManager manager = SignatureManager.getInstance();
        signatureObj = manager.getSignatureObj();
        resultListener = SignatureManager.getResultListener();
        signResult = new BJCAAnySignSignResult();
        deviceMetrics = new BJCAAnySignDeviceMetrics(this);
        final ConfirmListener confirm = new ConfirmListener(this);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(signatureObj.title);
        root.addView(title);
        signatureView = new BJCAAnySignSignatureView(this);
        root.addView(signatureView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout buttons = new LinearLayout(this);
        buttons.addView(button("取消", v -> {
            confirm.onCancel();
            finish();
        }));
        buttons.addView(button("清除", v -> {
            if (signatureView != null) {
                signatureView.clearDrawing();
            }
            confirm.onDismiss();
        }));
        buttons.addView(button("确定", v -> {
            confirm.onConfirm();
            finish();
        }));
        root.addView(buttons);
        setContentView(root);
    }

    private Button button(String text, android.view.View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }

    static BJCAAnySignOnSignatureResultListener getResultListener(BJCAAnySignSignatureActivity activity) {
        return activity.resultListener;
    }

    static BJCAAnySignSignResult getSignResult(BJCAAnySignSignatureActivity activity) {
        return activity.signResult;
    }

    static BJCAAnySignSignatureView getSignatureView(BJCAAnySignSignatureActivity activity) {
        return activity.signatureView;
    }

    static void setSignatureView(BJCAAnySignSignatureActivity activity, BJCAAnySignSignatureView view) {
        activity.signatureView = view;
    }

    static BJCAAnySignSignatureObj getSignatureObj(BJCAAnySignSignatureActivity activity) {
        return activity.signatureObj;
    }

    static BJCAAnySignDeviceMetrics getDeviceMetrics(BJCAAnySignSignatureActivity activity) {
        return activity.deviceMetrics;
    }
}
