/*
 * Mutable holder that bundles text, URLs, a play path, a voice code and a callback for one media
 * or speech request, with no logic of its own; each getter returns the stored reference as is and
 * each setter replaces it, so the arrays and the callback are shared with whoever set them, not
 * copied.
 */
package com.pingan.aicertification.bean;

import com.pingan.aicertification.control.PFMCPlayerSourceControl;

import hotfix.patch.proxy.PatchChange;

public class MediaDataBean {
    public static PatchChange changeQuickRedirect;
    /**
     * Callback of type PFMCPlayerSourceControl.AACRequestCallBack carried along with the data; it
     * stays null until setAacRequestCallBack is called.
     */
    public PFMCPlayerSourceControl.AACRequestCallBack aacRequestCallBack;
    public String playPath;
    public String speakText;
    /**
     * Both arrays start null and keep whatever length the caller gives; nothing here ties their
     * lengths or entries together.
     */
    public String[] speakTextNumList;
    public String[] speakUrlList;
    public String url;
    public String voiceCode;

    public PFMCPlayerSourceControl.AACRequestCallBack getAacRequestCallBack() {
        return this.aacRequestCallBack;
    }

    public String getPlayPath() {
        return this.playPath;
    }

    public String getSpeakText() {
        return this.speakText;
    }

    public String[] getSpeakTextNumList() {
        return this.speakTextNumList;
    }

    public String[] getSpeakUrlList() {
        return this.speakUrlList;
    }

    public String getUrl() {
        return this.url;
    }

    public String getVoiceCode() {
        return this.voiceCode;
    }

    public void setAacRequestCallBack(PFMCPlayerSourceControl.AACRequestCallBack aacRequestCallBack) {
        this.aacRequestCallBack = aacRequestCallBack;
    }

    public void setPlayPath(String playPath) {
        this.playPath = playPath;
    }

    public void setSpeakText(String speakText) {
        this.speakText = speakText;
    }

    public void setSpeakTextNumList(String[] speakTextNumList) {
        this.speakTextNumList = speakTextNumList;
    }

    public void setSpeakUrlList(String[] speakUrlList) {
        this.speakUrlList = speakUrlList;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVoiceCode(String voiceCode) {
        this.voiceCode = voiceCode;
    }
}
