/*
 * Holds the video settings for calls and a network check. The preview width, height and frame rate
 * are read from pfmcVideoQuality only once, when the class first loads. Assigning a new
 * pfmcVideoQuality later therefore leaves those three values unchanged. isConnected lets the patch
 * hook answer first, and otherwise asks TZNetwork for the active network.
 */
package com.brirovan.remoterecordersdk;

import android.net.NetworkInfo;

import com.pingan.pfmcrtc.mode.PFMCVideoQuality;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import ouzd.util.TZNetwork;

public class MeetingConstant {
  public static PFMCVideoQuality pfmcVideoQuality = PFMCVideoQuality.PFMCVideoQuality_480P_15_2;
  public static int CAMERA_PREVIEW_WIDTH = pfmcVideoQuality.getWidth();
  public static int CAMERA_PREVIEW_HEIGHT = pfmcVideoQuality.getHeight();
  public static int VIDEO_FRAME = pfmcVideoQuality.getFrameRate();
  public static ChangeQuickRedirect changeQuickRedirect;

  public static boolean isConnected() {
    // changeQuickRedirect may take over the call and supply the result
    PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 32, new Class[0], Boolean.TYPE);
    if (patchResult.isSupported) {
      return ((Boolean) patchResult.result).booleanValue();
    }
    // Stays false both when there is no active network (null) and when one exists but is not
    // connected.
    boolean connected = false;
    NetworkInfo activeNetworkInfo = TZNetwork.getActiveNetworkInfo();
    if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
      connected = true;
    }
    return connected;
  }
}
