/*
 * One page opener; Router stops at the first returning true.
 */
package com.pingan.insurance.sdk.utils;

import android.content.Context;
import android.os.Bundle;

public interface PageJumper{
     boolean startPage(Context context, String path, Bundle value);
}
