/*
 * An empty FileProvider subclass; all its content-URI behavior comes from the androidx base class.
 */
package com.pa.share.util;

import androidx.core.content.FileProvider;

public class ShareProvider extends FileProvider {
}
