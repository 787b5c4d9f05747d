/*
 * Extends DrBizInfo with fourteen more string fields, covering types, status, paths, times and
 * check results, each with a plain getter and setter. toString extends the text of the parent
 * chain. It takes DrBizInfo's text, which already holds DrEmpInfo's fields, drops its closing
 * brace, appends this class's fields and closes the brace again. Every class in the chain asks the
 * patch dispatcher first, so any level may supply its own string instead of the built one.
 * Unpatched, the result is one flat brace-delimited list of the fields of all three levels.
 */
package com.garnonia.recorder.logic.data;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchResult;

import java.io.Serializable;

public class DrBizDetailInfo extends DrBizInfo implements Serializable {

	/**
	 * Each class in the hierarchy declares its own static field with this name. This one hides
	 * DrBizInfo's and is the one passed by this class's toString.
	 */
	public static PatchChange changeQuickRedirect;

	/**
	 * 录音类型
	 */
	private String recordType;
	
	/**
	 * AI质检类型
	 */
	private String aiCheckType;
	
	/**
	 * 录音状态
	 */
	private String status;
	
	/**
	 * 原始录音路径
	 */
	private String sourcePath;
	
	/**
	 * UUID
	 */
	private String key;
	
	/**
	 * 录音字符视图的路径
	 */
	private String checkView;
	
	/**
	 * 录音开始时间
	 */
	private String recordTimeBegin;
	
	/**
	 * 录音结束时间
	 */
	private String recordTimeEnd;
	
	/**
	 * 最后上传AI时间
	 */
	private String checkTime;
	
	/**
	 * 最后上传时间
	 */
	private String uploadTime;
	
	/**
	 * 抽检类型
	 */
	private String checkType;
	
	/**
	 * AI质检结果
	 */
	private String aiResult;
	
	/**
	 * 视频质检结果
	 */
	private String vedioResult;
	
	/**
	 * 音频质检结果
	 */
	private String audioResult;

	/**
	 * Sets nothing, so every field, including the inherited ones, starts as null until a setter
	 * fills it.
	 */
	public DrBizDetailInfo() {
		super();
	}

	/**
	 * 获取AI质检类型
	 */
	public String getAiCheckType() {
		return aiCheckType;
	}

	/**
	 * 获取AI质检结果
	 */
	public String getAiResult() {
		return aiResult;
	}

	/**
	 * 获取音频质检结果
	 */
	public String getAudioResult() {
		return audioResult;
	}

	/**
	 * 获取最后上传AI时间
	 */
	public String getCheckTime() {
		return checkTime;
	}

	/**
	 * 获取抽检类型
	 */
	public String getCheckType() {
		return checkType;
	}

	/**
	 * 获取录音字符视图的路径
	 */
	public String getCheckView() {
		return checkView;
	}

	/**
	 * 录音开始时间
	 */
	public String getRecordTimeBegin() {
		return recordTimeBegin;
	}
	
	/**
	 * 录音结束时间
	 */
	public String getRecordTimeEnd() {
		return recordTimeEnd;
	}
	
	/**
	 * 获取录音类型
	 */
	public String getRecordType() {
		return recordType;
	}

	/**
	 * 获取原始录音路径
	 */
	public String getSourcePath() {
		return sourcePath;
	}

	public String getStatus() {
		return status;
	}

	/**
	 * 获取最后上传时间
	 */
	public String getUploadTime() {
		return uploadTime;
	}

	/**
	 * 获取UUID
	 */
	public String getUuid() {
		// The key field is read here as getUuid and written through setUUid, and toString labels
		// it uuid.
		return key;
	}

	/**
	 * 获取视频质检结果
	 */
	public String getVedioResult() {
		return vedioResult;
	}

	/**
	 * 设置 AI质检类型
	 */
	public void setAiCheckType(String aiCheckType) {
		this.aiCheckType = aiCheckType;
	}

	/**
	 * 设置AI质检结果
	 */
	public void setAiResult(String aiResult) {
		this.aiResult = aiResult;
	}

	/**
	 * 设置音频质检结果
	 */
	public void setAudioResult(String audioResult) {
		this.audioResult = audioResult;
	}

	/**
	 * 设置录音上传AI平台时间
	 */
	public void setCheckTime(String checkTime) {
		this.checkTime = checkTime;
	}

	/**
	 * 设置抽检类型
	 */
	public void setCheckType(String checkType) {
		this.checkType = checkType;
	}

	/**
	 * 设置录音字符视图的路径
	 */
	public void setCheckView(String checkView) {
		this.checkView = checkView;
	}

	/**
	 * 设置录音开始时间
	 */
	public void setRecordTimeBegin(String recordTimeBegin) {
		this.recordTimeBegin = recordTimeBegin;
	}
	
	/**
	 * 设置录音结束时间
	 */
	public void setRecordTimeEnd(String recordTimeEnd) {
		this.recordTimeEnd = recordTimeEnd;
	}
	
	/**
	 * 设置录音类型
	 */
	public void setRecordType(String recordType) {
		this.recordType = recordType;
	}

	/**
	 * 设置原始录音路径
	 */
	public void setSourcePath(String sourcePath) {
		this.sourcePath = sourcePath;
	}

	/**
	 * 设置状态 
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * 设置UUID
	 */
	public void setUUid(String key) {
		this.key = key;
	}

	/**
	 * 设置上传时间
	 */
	public void setUploadTime(String uploadTime) {
		this.uploadTime = uploadTime;
	}

	/**
	 * 设置视频质检结果
	 */
	public void setVedioResult(String vedioResult) {
		this.vedioResult = vedioResult;
	}

	@Override
	public String toString() {
		// A supported result from the dispatcher replaces the whole string, including the parent
		// fields.
		PatchResult patchResult = PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 5558, new Class[0], String.class);
		if (patchResult.supported) {
			return (String) patchResult.result;
		}
		StringBuilder sb = new StringBuilder();
		// This runs DrBizInfo's toString, which in turn runs DrEmpInfo's, so content holds the
		// fields of both parent levels unless one of them was patched.
		String content = super.toString();
		sb.append(content);
		// Removes the last character of the parent text, expected to be its closing brace, so the
		// fields below land inside the same braces. For example, ...,"isSaleDeathInsurance":null}
		// becomes ...,"isSaleDeathInsurance":null before the comma is appended. The parent text
		// must be non-empty for the index to be valid.
		sb.deleteCharAt(content.length() - 1);
		// The order of these appends, not the declaration order, sets the output order. Values go
		// in unquoted and null ones print as null.
		sb.append(",")
			.append("\"recordType\":").append(recordType)
			.append(",").append("\"aiCheckType\":").append(aiCheckType)
			.append(",").append("\"status\":").append(status)
			.append(",").append("\"sourcePath\":").append(sourcePath)
			.append(",").append("\"uuid\":").append(key)
			.append(",").append("\"checkView\":").append(checkView)
			.append(",").append("\"checkTime\":").append(checkTime)
			.append(",").append("\"recordTimeBegin\":").append(recordTimeBegin)
			.append(",").append("\"recordTimeEnd\":").append(recordTimeEnd)
			.append(",").append("\"uploadTime\":").append(uploadTime)
			.append(",").append("\"checkType\":").append(checkType)
			.append(",").append("\"aiResult\":").append(aiResult)
			.append(",").append("\"vedioResult\":").append(vedioResult)
			.append(",").append("\"audioResult\":").append(audioResult)
			.append("}");
		return sb.toString();
	}

}
