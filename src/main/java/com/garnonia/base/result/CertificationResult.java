/*
 * Serializable aggregate for one certification outcome. It holds overall AI, audio and video
 * result strings, start and end times, and lists of per-item detail objects defined in this
 * package: audio, video, extend, environment and user-location entries. It has no logic of its
 * own. Every getter returns the stored reference and every setter replaces it, so lists and maps
 * handed in stay shared with the caller and are not copied. Any field never set stays null.
 */
package com.garnonia.base.result;

import hotfix.patch.proxy.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;
import java.util.TreeMap;

public class CertificationResult implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A fixed serialVersionUID keeps serialized forms readable across compatible field changes.
     */
    private static final long serialVersionUID = -1;
    /**
     * The element type comes from QualityResult, not from the NodeResultItem class in this
     * package.
     */
    private List<QualityResult.NodeResult> aiCheckExtendList;
    private String aiResult;
    private String audioResult;
    private List<AudioResultItem> audioResultList;
    /**
     * Held as one String, not a List, despite the name; no format is parsed or checked here.
     */
    private String disconnectionTimeList;
    /**
     * Start and end times are plain strings, and nothing here checks that the end comes after the
     * start.
     */
    private String endTime;
    private List<EnvironmentDetection> environmentTestingList;
    private List<ExtendItem> extendList;
    private String fullScreenFileKey;
    private String fullScreenMP4Path;
    /**
     * Plain string list; nothing in this class keeps it in step with nodeResult.
     */
    private List<String> noPassNodeName;
    /**
     * Raw TreeMap with no key or value types, so reads need casts. TreeMap keeps its keys sorted,
     * which needs keys that are mutually comparable or a comparator.
     */
    private TreeMap nodeResult;
    private String startTime;
    private List<UserLocationResult> userLocationManagementList;
    /**
     * The summary strings aiResult, audioResult and vedioResult are set independently of the
     * matching lists; this class never derives one from the other.
     */
    private String vedioResult;
    private List<VedioResultItem> vedioResultList;

    public List<QualityResult.NodeResult> getAiCheckExtendList() {
        return this.aiCheckExtendList;
    }

    public String getAiResult() {
        return this.aiResult;
    }

    public String getAudioResult() {
        return this.audioResult;
    }

    public List<AudioResultItem> getAudioResultList() {
        return this.audioResultList;
    }

    public String getDisconnectionTimeList() {
        return this.disconnectionTimeList;
    }

    public String getEndTime() {
        return this.endTime;
    }

    public List<EnvironmentDetection> getEnvironmentTestingList() {
        return this.environmentTestingList;
    }

    public List<ExtendItem> getExtendList() {
        return this.extendList;
    }

    public String getFullScreenFileKey() {
        return this.fullScreenFileKey;
    }

    public String getFullScreenMP4Path() {
        return this.fullScreenMP4Path;
    }

    public List<String> getNoPassNodeName() {
        return this.noPassNodeName;
    }

    public TreeMap getNodeResult() {
        return this.nodeResult;
    }

    public String getStartTime() {
        return this.startTime;
    }

    public List<UserLocationResult> getUserLocationManagementList() {
        return this.userLocationManagementList;
    }

    public String getVedioResult() {
        return this.vedioResult;
    }

    public List<VedioResultItem> getVedioResultList() {
        return this.vedioResultList;
    }

    public void setAiCheckExtendList(List<QualityResult.NodeResult> aiCheckExtendList) {
        this.aiCheckExtendList = aiCheckExtendList;
    }

    public void setAiResult(String aiResult) {
        this.aiResult = aiResult;
    }

    public void setAudioResult(String audioResult) {
        this.audioResult = audioResult;
    }

    public void setAudioResultList(List<AudioResultItem> audioResultList) {
        this.audioResultList = audioResultList;
    }

    public void setDisconnectionTimeList(String disconnectionTimeList) {
        this.disconnectionTimeList = disconnectionTimeList;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setEnvironmentTestingList(List<EnvironmentDetection> environmentTestingList) {
        this.environmentTestingList = environmentTestingList;
    }

    public void setExtendList(List<ExtendItem> extendList) {
        this.extendList = extendList;
    }

    public void setFullScreenFileKey(String fullScreenFileKey) {
        this.fullScreenFileKey = fullScreenFileKey;
    }

    public void setFullScreenMP4Path(String fullScreenMP4Path) {
        this.fullScreenMP4Path = fullScreenMP4Path;
    }

    public void setNoPassNodeName(List<String> noPassNodeName) {
        this.noPassNodeName = noPassNodeName;
    }

    /**
     * Stores the map itself, so later changes made by the caller show through getNodeResult.
     */
    public void setNodeResult(TreeMap nodeResult) {
        this.nodeResult = nodeResult;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setUserLocationManagementList(List<UserLocationResult> userLocationManagementList) {
        this.userLocationManagementList = userLocationManagementList;
    }

    public void setVedioResult(String vedioResult) {
        this.vedioResult = vedioResult;
    }

    public void setVedioResultList(List<VedioResultItem> vedioResultList) {
        this.vedioResultList = vedioResultList;
    }
}
