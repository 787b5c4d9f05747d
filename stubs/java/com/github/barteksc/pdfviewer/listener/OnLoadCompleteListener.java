// Stand-in for the android-pdf-viewer library, which no registry serves: the listener the
// policy PDF screen implements, called once a document is open with its page count.
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
