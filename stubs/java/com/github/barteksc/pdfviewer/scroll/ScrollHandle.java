// Stand-in for the android-pdf-viewer library, which no registry serves: the page scroll handle
// a caller may pass (the app passes none).
package com.github.barteksc.pdfviewer.scroll;

public interface ScrollHandle {
}
