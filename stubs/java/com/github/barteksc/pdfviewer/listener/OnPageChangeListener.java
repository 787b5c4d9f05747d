// Stand-in for the android-pdf-viewer library, which no registry serves: the listener the
// policy PDF screen implements, called when the shown page changes.
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
