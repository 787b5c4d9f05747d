/*
 * Shows a full-view guide picture that closes on any tap. The picture is chosen from the locally
 * stored "product" value: exactly "native" selects one image, and any other value, null included,
 * selects the other.
 */
package app.account.cancel;

import android.content.Context;
import android.view.View;

import com.zalberex.fibp.R;
import com.zalberex.fibp.tools.LocalStoreUtils;

import app.ui.MessageDialog;

public class ProductGuideDialog extends MessageDialog {

    public ProductGuideDialog(Context context, int style, boolean flag) {
        super(context, style,flag);
    }

    @Override
    public View createContentView() {
        View v = View.inflate(getContext(), R.layout.guideview_product_layout, null);
        if ("native".equals(LocalStoreUtils.instance.getString("product"))) {
            v.setBackgroundResource(R.mipmap.product_new_guideview);
        }else {
            v.setBackgroundResource(R.mipmap.guideview_product1);
        }
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onGuideClick(v);
            }
        });

        return v;
    }

    private void onGuideClick(View v) {
        dismiss();
    }
}
