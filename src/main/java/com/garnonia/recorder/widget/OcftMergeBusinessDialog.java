/*
 * Builds a dialog that lists business numbers under a single negative text button. Callers give
 * Builder the button text, its click listener and the list through setNegativeButton, then call
 * create(). create() inflates the layout, binds the list to PaRecoredBusinessAdapter, wires the
 * listener and caps the list's size when it is long. create() and the click handler first ask
 * PatchDispatcher.proxy and return early when it reports isSupported.
 */
package com.garnonia.recorder.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garnonia.base.utils.ScreenUtil;
import com.garnonia.base.utils.ocftDrMultiClickListener;
import com.garnonia.recorder.adapter.PaRecoredBusinessAdapter;
import com.garnonia.recorder.bean.PaRecoredRecordListBean;
import com.garnonia.sdkbuilder.R;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchResult;

import java.util.ArrayList;
import java.util.List;

public class OcftMergeBusinessDialog extends Dialog {
    public OcftMergeBusinessDialog(Context context) {
        super(context);
    }

    public OcftMergeBusinessDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        /**
         * Passed to every PatchDispatcher.proxy call in Builder together with a fixed method
         * number; nothing in this class assigns it.
         */
        public static PatchChange changeQuickRedirect;
        /**
         * Starts as an empty list, so calling create() without setNegativeButton shows an empty
         * list and skips the height cap.
         */
        private List<PaRecoredRecordListBean.BusinessNoList> mBusinessList = new ArrayList<>();
        private Context context;
        private String negativeTextViewText;
        private DialogInterface.OnClickListener negativeTextViewClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Create the custom dialog
         */
        public OcftMergeBusinessDialog create() {
            // When the dispatcher reports the call as supported, its result is returned as the
            // dialog and none of the steps below run.
            PatchResult patchResult = PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 6025, new Class[0], OcftMergeBusinessDialog.class);
            if (patchResult.isSupported) {
                return (OcftMergeBusinessDialog) patchResult.result;
            }
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final OcftMergeBusinessDialog dialog = new OcftMergeBusinessDialog(context, R.style.ocft_dr_custom_dialog);
            View layout = inflater.inflate(R.layout.merge_recored_business_no_list, null);
            ListView bussinessNoListView = (ListView) layout.findViewById(R.id.business_no_list_view);
            TextView negativeTextView = (TextView) layout.findViewById(R.id.list_negative_text);
            // The adapter gets the list held at create() time, so a later setNegativeButton that
            // replaces mBusinessList does not reach a dialog that is already built.
            bussinessNoListView.setAdapter(new PaRecoredBusinessAdapter(context, mBusinessList));

            // A null text keeps whatever text the inflated layout gives the view.
            if (negativeTextViewText != null) {
                negativeTextView.setText(negativeTextViewText);
            }


            // Without a listener the negative text gets no click handler. With one, a click only
            // forwards to it with the dialog being built and BUTTON_NEGATIVE, so dismissing is up
            // to the listener.
            if (negativeTextViewClickListener != null) {
                negativeTextView.setOnClickListener(new ocftDrMultiClickListener() {
                    public static PatchChange changeQuickRedirect;

                    @Override
                    public void onMultiClick(View view) {
                        PatchResult patchResult = PatchDispatcher.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6026, new Class[]{View.class}, Void.TYPE);
                        if (patchResult.isSupported) {
                            return;
                        }
                        negativeTextViewClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                });
            }

            // Lists of up to 7 items keep the layout's own size. Longer ones get width
            // ScreenUtil.dip2px(context, 300), centred gravity and a height of 0.3 times
            // ScreenUtil.getScreenHeight(context), truncated to int (1999 gives 599). The list
            // must be non-null here, or size() throws.
            if(mBusinessList.size() > 7) {
                LinearLayout.LayoutParams widthLayoutParms = new LinearLayout.LayoutParams(ScreenUtil.dip2px(context,300), LinearLayout.LayoutParams.MATCH_PARENT);
                widthLayoutParms.height = (int)(ScreenUtil.getScreenHeight(context) * 0.3);
                widthLayoutParms.gravity = Gravity.CENTER;
                bussinessNoListView.setLayoutParams(widthLayoutParms);
            }
            dialog.setContentView(layout);
            return dialog;
        }

        /**
         * Sets text, listener and list together and returns this for chaining; pass an empty list
         * rather than null, since create() calls size() on it.
         */
        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener,List<PaRecoredRecordListBean.BusinessNoList> businessNoList) {
            negativeTextViewText = text;
            negativeTextViewClickListener = listener;
            mBusinessList = businessNoList;
            return this;
        }
    }
}
