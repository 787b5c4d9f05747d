/*
 * Binds PdfPicActivity's four view fields from a root view by id, each with a required, typed
 * lookup. Two are LinearLayout containers for share and back, plus the PDF viewer and the
 * empty-state view. Click listeners are set in the activity itself, and unbind leaves the fields
 * as they are.
 */
package com.zalberex.fibp.own.renewal.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalberex.fibp.R;
import com.zalberex.fibp.widget.view.EmptyView;
import com.github.barteksc.pdfviewer.PDFView;

public class PdfPicActivity_ViewBinding implements Unbinder {
    public PdfPicActivity target;

    public PdfPicActivity_ViewBinding(PdfPicActivity target, View source) {
        this.target = target;

        target.share_icon = Utils.findRequiredViewAsType(source, R.id.share_icon, "field 'share_icon'", LinearLayout.class);
        target.base_back = Utils.findRequiredViewAsType(source, R.id.base_back, "field 'base_back'", LinearLayout.class);
        target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'pdfView'", PDFView.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", EmptyView.class);
    }

    @Override
    public void unbind() {

    }
}
