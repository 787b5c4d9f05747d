/*
 * Holds one AI check result for an audio recording as four strings: a model name, the module
 * result, a remark and the recognized words. It can be Java-serialized under a fixed
 * serialVersionUID, or parcelled, where writeToParcel and the Parcel constructor move the four
 * strings in the same order. A no-argument constructor leaves every field null for setter-based
 * filling. toString, writeToParcel and three CREATOR methods first ask PatchProxy and use its
 * result when the call is supported.
 */
package com.garnonia.recorder.bean;

import android.os.Parcel;
import android.os.Parcelable;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.io.Serializable;

/**
 * 双录ai机器检测结果
 *
 */
public class AiAudioResultItem implements Serializable,Parcelable {
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Keeps earlier serialized streams readable while field changes stay compatible; changing the
	 * value makes those streams fail to deserialize.
	 */
	private static final long serialVersionUID = -6545137803266281893L;
	private String model,
	/**模块结果*/
	aiResult,
	/**检测项备注*/
	remark,
	/**识别文本*/
	words;
	/**
	 * All four fields stay null until set.
	 */
	public AiAudioResultItem(){}
	public AiAudioResultItem(String model, String aiResult, String remark,
			String words) {
		super();
		this.model = model;
		this.aiResult = aiResult;
		this.remark = remark;
		this.words = words;
	}
	public String getAiResult() {
		return aiResult;
	}
	public String getModel() {
		return model;
	}
	public String getRemark() {
		return remark;
	}
	public String getWords() {
		return words;
	}
	public void setAiResult(String aiResult) {
		this.aiResult = aiResult;
	}
	public void setModel(String model) {
		this.model = model;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public void setWords(String words) {
		this.words = words;
	}
	@Override
	public String toString() {
		PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4613, new Class[0], String.class);
		if (patchResult.isSupported) {
			return (String) patchResult.result;
		}
		// A fresh no-argument instance prints AiAudioResultItem{model='null', aiResult='null',
		// remark='null', words='null'}.
		return "AiAudioResultItem{" +
				"model='" + model + '\'' +
				", aiResult='" + aiResult + '\'' +
				", remark='" + remark + '\'' +
				", words='" + words + '\'' +
				'}';
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		if (PatchProxy.proxy(new Object[]{dest, flags}, this, changeQuickRedirect, false, 4614,
				new Class[]{Parcel.class, int.class}, void.class).isSupported) {
			// When the proxy handles the call, nothing is written from here.
			return;
		}
		// The order model, aiResult, remark, words must match the reads in the Parcel constructor
		// below, or values land in the wrong fields.
		dest.writeString(this.model);
		dest.writeString(this.aiResult);
		dest.writeString(this.remark);
		dest.writeString(this.words);
	}

	public AiAudioResultItem(Parcel in) {
		this.model = in.readString();
		this.aiResult = in.readString();
		this.remark = in.readString();
		this.words = in.readString();
	}

	/**
	 * Declared after the constructor it calls; creation goes createFromParcel, then
	 * createFromParcelInner, then new AiAudioResultItem(source), with a proxy check at each of the
	 * first two steps.
	 */
	public static final Parcelable.Creator<AiAudioResultItem> CREATOR = new Parcelable.Creator() {
		public static ChangeQuickRedirect changeQuickRedirect;

		public AiAudioResultItem createFromParcelInner(Parcel source) {
			PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 4615,
					new Class[]{Parcel.class}, AiAudioResultItem.class);
			if (patchResult.isSupported) {
				return (AiAudioResultItem) patchResult.result;
			}
			return new AiAudioResultItem(source);
		}

		// For example size 2 gives two null slots.
		public AiAudioResultItem[] newArrayInner(int size) {
			return new AiAudioResultItem[size];
		}

		public Object createFromParcel(Parcel source) {
			PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 4617,
					new Class[]{Parcel.class}, Object.class);
			if (patchResult.isSupported) {
				return patchResult.result;
			}
			return createFromParcelInner(source);
		}

		public Object[] newArray(int size) {
			PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{size}, this, changeQuickRedirect, false, 4616,
					new Class[]{int.class}, Object[].class);
			if (patchResult.isSupported) {
				return (Object[]) patchResult.result;
			}
			return newArrayInner(size);
		}
	};
}
