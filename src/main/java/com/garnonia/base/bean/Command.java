/*
 * Holds one operation command as a mutable, serializable bean. It carries identifiers, type codes,
 * the executing and signing roles, the status, and the many text, voice and TTS-address prompts
 * used before, after, on success, on failure and on retry. Almost every member is a plain getter
 * or setter over a private field with no validation, so null or empty values pass straight
 * through. Five methods (clone, getRetryNumber, getSignRole, needGetProductCode and toString)
 * first call PatchDispatcher.dispatch with the static changeQuickRedirect and a method-specific
 * number; when the result reports handled they return its value, and only otherwise run their own
 * logic. Commands can be chained through nextCommand, and each can carry a list of nested
 * CollectionObject field descriptors.
 */
package com.garnonia.base.bean;

import android.text.TextUtils;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchResult;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * 操作命令
 *
 */
public final class Command implements Serializable, Cloneable{
    /**
     * Shared by every instance because it is static, and passed as the third argument of each
     * dispatch call below; as a static field it is never written into the serialized form.
     */
    public static PatchChange changeQuickRedirect;
    /**
     * Kept fixed so the serialized form keeps the same version id when fields are added or
     * reordered; without it the JVM computes one from the class shape, and older streams then fail
     * to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -9191738728493110233L;


    /**
     * Returns a copy through Object.clone unless the dispatcher handles the call first;
     * super.clone does not throw CloneNotSupportedException here because the class implements
     * Cloneable.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // The arguments are an empty argument array, this instance, the static
        // changeQuickRedirect, false, the number identifying this method, an empty parameter-type
        // array and the expected return type; a handled result replaces the whole body.
        PatchResult result = PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 2576, new Class[0], Object.class);
        if (result.handled) {
            return result.value;
        }
        // Object.clone copies fields shallowly: strings and primitives come across as values, but
        // the copy shares the same collectFieldList, detectionResult and nextCommand objects, so
        // editing the list through one command changes it for the other.
        return super.clone();
    }
	/**
	 * 命令编号
	 */
	private String cmdId;
	/**
	 * 脚本编号
	 */
	private String scriptId;
	/**
	 * 命令名称
	 */
	private String cmdName;
	/**
	 * 命令一级编码
	 */
	private String cmdCode;
	/**
	 * 命令二级编码
	 */
	private String cmdSecondType;
	/**
	 * 执行角色
	 */
	private String executeRole;
	/**
	 * 远程签署节点角色
	 */
	private String remoteSignRuleRole;
	/**
	 * 命令状态
	 */
	private String cmdStatus;
	/**
	 * 展示的文档名称
	 */
	private String documentName;

	/**
     * 业务流水号
     */
	private String businessNoForLoop;

	/**
	 * Kept as text; nothing in this class parses it, so whatever format is stored comes back
	 * unchanged.
	 */
	private String showFileCommandStartTime;

	/**
	 * Defaults to 0 when never set, and is one of the five values printed by toString.
	 */
	private int commandIndex;

	/**
	 * 操作前文本提示
	 */
	private String beforOperationText;

	/**
	 * 操作后文本提示
	 */
	private String afterOperationText;

	/**
	 * 未签署前操作前文本提示
	 */
	private String noSignBeforOperationText;

	/**
	 * 未签署前操作后文本提示
	 */
	private String noSignAfterOperationText;

	/**
	 * 操作前语音提示
	 */
	private String beforOperationVoice;
	/**
	 * 操作后语音提示
	 */
	private String afterOperationVoice;
	/**
	 * 未签署前操作前语音提示
	 */
	private String noSignBeforOperationVoice;
	/**
	 * 未签署前操作后语音提示
	 */
	private String noSignAfterOperationVoice;

	/**
	 * 操作前语音提示
	 */
	private String beforOperationVoiceTtsUrl;
	/**
	 * 操作后语音提示
	 */
	private String afterOperationVoiceTtsUrl;
	/**
	 * 未签署前操作前语音提示
	 */
	private String noSignBeforOperationVoiceTtsUrl;
	/**
	 * 未签署前操作后语音提示
	 */
	private String noSignAfterOperationVoiceTtsUrl;

	/**
	 * 操作按钮文本
	 */
	private String operationBtnText;

	/**
	 * 时间参数
	 */
	private String commandStopTime;

	/**
	 * web链接
	 */
	private String webviewUrl;

	/**
	 * js参数
	 */
	private String jsParams;
	/**
	 * 成功后的语音提示
	 */
	private String successVoiceTips;
	/**
	 * 失败后的语音提示
	 */
	private String failureVoiceTips;
	/**
	 * 重试次数
	 */
	private String retry;
	/**
	 * 是否需要自定义（Y是 N否）
	 **/
	private String passMarkSuccess;
	/**
	 * Failure counterpart of passMarkSuccess, stored and returned as raw text with no Y/N check.
	 */
	private String passMarkFailure;
	/**
	 * 自定义重试次数
	 **/
	private String retryNumber;
	/**
	 * 成功时文本提示
	 **/
	private String pmsTextTips;
	/**
	 * 失败时文本提示
	 **/
	private String pmfTextTips;
	/**
	 * 成功时语音提示
	 **/
	private String pmsVoiceTips;
	/**
	 * 失败时语音提示
	 **/
	private String pmfVoiceTips;

	/**
	 * 点击重试按钮提示文本
	 **/
	private String retryBtnTextTips;



    /**
     *成功时语音提示(tts接口调取语音地址)
     */
	private String successVoiceTipsTtsUrl;
	/**
	 * 失败时语音提示(tts接口调取语音地址)
	 */
	private String failureVoiceTipsTtsUrl;
	/**
	 * 成功时语音提示(tts接口调取语音地址)
	 */
	private String pmsVoiceTipsTtsUrl;
	/**
	 * 失败时语音提示(tts接口调取语音地址)
	 */
	private String pmfVoiceTipsTtsUrl;

	/**
	 * 重试文本提示
	 **/
	private String retryTextTips;

	/**
	 * 重试语音提示
	 **/
	private String retryVoiceTips;

	/**
	 * 重试语音提示tts地址
	 */
	private String retryVoiceTipsTtsUrl;
	/**
	 * 点击重试按钮的文本提示
	 **/
	private String pmsCustomText;
	/**
	 * Retry counterpart of pmsCustomText; like the other prompt fields it stays null until its
	 * setter is called.
	 */
	private String retryCustomText;
	/**
	 * Failure counterpart of pmsCustomText, exposed through getPmfCustomText.
	 */
	private String pmfCustomText;
	/**
	 * 成功/失败时按钮文本提示
	 **/
	private String pmsBtnTextTips;
	/**
	 * Failure counterpart of pmsBtnTextTips, read and written only through its own getter and
	 * setter.
	 */
	private String pmfBtnTextTips;



	/**
	 * 音频播放提示文本
	 **/
	private String audioPlayGuideTips;
	/**
	 * 文本引导
	 **/
	private String textGuideTips;

	/**
	 * 文本引导2,针对上传放入银行卡
	 */
	private String textGuideTips1;
	/**
	 * 语音引导
	 **/
	private String voiceGuideTips;
	/**
	 * 失败确认文本
	 **/
	private String failureTips;
	/**
	 * 成功后提示的文本
	 **/
	private String successTips;
	/**
	 * 语音引导tts地址
	 */
	private String voiceGuideTipsTtsUrl;
	/**
	 * 实名认证流程中"实名认证"的命令标识
	 **/
	private String cmdType;

	/**
	 * 触屏事件是否禁用
	 **/
	private String banAction;

	/**
	 * 倒计时
	 **/
	private String countDown;

	/**
	 * 读取完成点击文本
	 **/
	private String readCompletedClick;

	/**
	 * 成功后的语音提示-邦邦音
	 **/
	private String soundType;

	/**
	 * 是否是最后一条命令
	 */
	private boolean isLastCommand;

	/**
	 * Held as text and returned unchanged by getFailureConfirm; it is a separate field from
	 * failureTips, and neither is derived from the other.
	 */
	private String failureConfirm;

	/**
	 * 章节下标
	 */
	private int chapterIndex;

	/**
	 * 采集编号
	 */
	private String collectId;

	/**
	 * 采集字段code名称
	 */
	private String collectObjectName;

	/**
	 * 采集字段code
	 */
	private String collectObjectCode;

	/**
	 *  采集字段-字段编码-集合
	 */
	private List<CollectionObject> collectFieldList;

	/***
	 * 采集字段-字段编码
	 */
	public static class CollectionObject implements Serializable {
        /**
         * Static, and therefore separate from every CollectionObject instance and from Command's
         * own changeQuickRedirect; it is not part of the serialized form.
         */
        public static PatchChange changeQuickRedirect;


		/**
		 * 字段编码
		 */
		private String collectFieldCode;

		/**
		 * 运算符
		 */
		private String operatorCode;
		/**
		 * 连接运算符
		 */
		private String joinOperatorCode;
		/**
		 * 是否是自动添加的数据，Y:是，N：否
		 */
		private String autoValue;
		/**
		 * 获取数据对应操作命令的code值
		 */
		private String getValCmdCode;

		/**
		 * 获取数据对应操作命令的value值
		 */
		private String getValCmdValue;

		/**
		 * 展示顺序
		 */
		private String showOrder;

        /**
         * The field doc gives Y or N as the values, but neither this getter nor setAutoValue
         * checks that, so any string or null comes back exactly as stored.
         */
        public String getAutoValue() {
            return autoValue;
        }

        public void setAutoValue(String autoValue) {
                this.autoValue = autoValue;
            }

        public String getCollectFieldCode() {
            return collectFieldCode;
        }

        public void setCollectFieldCode(String collectFieldCode) {
                this.collectFieldCode = collectFieldCode;
            }

        /**
         * The doubled Get comes from prefixing get to the field name getValCmdCode, following the
         * bean naming rule.
         */
        public String getGetValCmdCode() {
            return getValCmdCode;
        }

        public void setGetValCmdCode(String getValCmdCode) {
                this.getValCmdCode = getValCmdCode;
            }

        public String getGetValCmdValue() {
            return getValCmdValue;
        }

        public void setGetValCmdValue(String getValCmdValue) {
                this.getValCmdValue = getValCmdValue;
            }

        public String getJoinOperatorCode() {
            return joinOperatorCode;
        }

        public void setJoinOperatorCode(String joinOperatorCode) {
                this.joinOperatorCode = joinOperatorCode;
            }

        public String getOperatorCode() {
            return operatorCode;
        }

        public void setOperatorCode(String operatorCode) {
                this.operatorCode = operatorCode;
            }

        /**
         * showOrder is a String, so ordering entries by it as text rather than as a number would
         * put "10" before "2".
         */
        public String getShowOrder() {
            return showOrder;
        }

        public void setShowOrder(String showOrder) {
            this.showOrder = showOrder;
        }
	}

	/**
	 * Stored and returned as an opaque identifier; no method in this class reads or derives it.
	 */
	private String idIcpDrPointInfo;

	/**
	 * 章节命令notice表中的标识
	 */
	private String idIcpDrScriptCmd;


	/**
	 * Kept as text with no parsing; getContinuityScreen returns it unchanged, and null when never
	 * set.
	 */
	private String continuityScreen;

	/**
	 * 是否是重启命令
	 */
	private boolean reStartCommand;
	/**
	 * 是否是命令开始标记
	 */
	private boolean commandMarker;

	/**
	 * 检测结果OCR
	 */
	private CertificateDetectionResults detectionResult;

	/**
	 * 命令顺序
	 */
	private String commandOrder;

	/**
	 * 文档
	 */
	private String signDocuments;

	/**
	 * 签署完成后跳转
	 */
	private String signFinishNext;

	/**
	 * 大屏标准操作流程报文文档
	 */
	private String screenDocuments;
	/**
	 * 大屏标准操作流程受理类型
	 */
	private String screenPositionCode;


	/**
	 * 大屏人工介入操作前语音提示
	 */
	private String screenFailToManualBeforeOperateVoice;
	/**
	 * 大屏人工介入操作后语音提示
	 */
	private String screenFailToManualAfterOperateVoice;

	/**
	 * 大屏人工介入操作前语音提示（tts语音地址）
	 */
	private String screenFailToManualBeforeOperateVoiceTtsUrl;
	/**
	 * 大屏人工介入操作后语音提示（tts语音地址）
	 */
	private String screenFailToManualAfterOperateVoiceTtsUrl;
	/**
	 * 大屏人工介入操作前文本提示
	 */
	private String screenFailToManualBeforeOperateText;
	/**
	 * 大屏人工介入操作后文本提示
	 */
	private String screenFailToManualAfterOperateText;
	/**
	 * 大屏人工介入操作按钮文本
	 */
	private String screenFailToManualOperateButtonText;


	/**
	 * Also read by getSignRole, which falls back to this value whenever remoteSignRuleRole is null
	 * or empty.
	 */
	public String getExecuteRole() {
		return executeRole;
	}

	public void setExecuteRole(String executeRole) {
		this.executeRole = executeRole;
	}




	public String getScriptId() {
		return scriptId;
	}

	public void setScriptId(String scriptId) {
		this.scriptId = scriptId;
	}

	public String getCmdName() {
		return cmdName;
	}

	public void setCmdName(String cmdName) {
		this.cmdName = cmdName;
	}

	public String getCmdCode() {
		return cmdCode;
	}

	public void setCmdCode(String cmdCode) {
		this.cmdCode = cmdCode;
	}

	/**
	 * 获取命令编号
	 * 
	 * @return cmdId
	 */
	public String getCmdId() {
		return cmdId;
	}

	/**
	 * 设置命令编号
	 * 
	 * @param cmdId
	 */
	public void setCmdId(String cmdId) {
		this.cmdId = cmdId;
	}

	/**
	 * 获取命令状态
	 * 
	 * @return cmdStatus
	 */
	public String getCmdStatus() {
		return cmdStatus;
	}

	/**
	 * 设置命令状态
	 * 
	 * @param cmdStatus
	 */
	public void setCmdStatus(String cmdStatus) {
		this.cmdStatus = cmdStatus;
	}

	/**
	 * 获取准备文档
	 * 
	 * @return
	 */
	public String getDocumentName() {
		return documentName;
	}

	/**
	 * 设置准备文档
	 * 
	 * @param documentName
	 */
	public void setDocumentName(String documentName) {
		this.documentName = documentName;
	}

    public String getBusinessNoForLoop() {
        return businessNoForLoop;
    }

    public void setBusinessNoForLoop(String businessNoForLoop) {
        this.businessNoForLoop = businessNoForLoop;
    }

    public String getShowFileCommandStartTime() {
        return showFileCommandStartTime;
    }

    public void setShowFileCommandStartTime(String showFileCommandStartTime) {
        this.showFileCommandStartTime = showFileCommandStartTime;
    }

    public int getCommandIndex() {
        return commandIndex;
    }

    public void setCommandIndex(int commandIndex) {
        this.commandIndex = commandIndex;
    }

    /**
	 * 获取动作执行前文本
	 * 
	 * @return
	 */
	public String getBeforOperationText() {
		return beforOperationText;
	}

	/**
	 * 设置动作执行前文本
	 * 
	 * @param beforOperationText
	 */
	public void setBeforOperationText(String beforOperationText) {
		this.beforOperationText = beforOperationText;
	}

	/**
	 * 获取动作执行后文本
	 * 
	 * @return
	 */
	public String getAfterOperationText() {
		return afterOperationText;
	}

	/**
	 * 设置动作执行后文本
	 * 
	 * @param afterOperationText
	 */
	public void setAfterOperationText(String afterOperationText) {
		this.afterOperationText = afterOperationText;
	}

	public String getNoSignBeforOperationText() {
		return noSignBeforOperationText;
	}

	public void setNoSignBeforOperationText(String noSignBeforOperationText) {
		this.noSignBeforOperationText = noSignBeforOperationText;
	}

	public String getNoSignAfterOperationText() {
		return noSignAfterOperationText;
	}

	public void setNoSignAfterOperationText(String noSignAfterOperationText) {
		this.noSignAfterOperationText = noSignAfterOperationText;
	}

	/**
	 * 获取动作执行前语音
	 * 
	 * @return
	 */
	public String getBeforOperationVoice() {
		return beforOperationVoice;
	}

	/**
	 * 设置动作执行前语音
	 * 
	 * @param beforOperationVoice
	 */
	public void setBeforOperationVoice(String beforOperationVoice) {
		this.beforOperationVoice = beforOperationVoice;
	}

	/**
	 * 获取动作执行后语音
	 * 
	 * @return
	 */
	public String getAfterOperationVoice() {
		return afterOperationVoice;
	}

	/**
	 * 设置动作执行后语音
	 * 
	 * @param afterOperationVoice
	 */
	public void setAfterOperationVoice(String afterOperationVoice) {
		this.afterOperationVoice = afterOperationVoice;
	}

	public String getNoSignBeforOperationVoice() {
		return noSignBeforOperationVoice;
	}

	public void setNoSignBeforOperationVoice(String noSignBeforOperationVoice) {
		this.noSignBeforOperationVoice = noSignBeforOperationVoice;
	}

	public String getNoSignAfterOperationVoice() {
		return noSignAfterOperationVoice;
	}

	public void setNoSignAfterOperationVoice(String noSignAfterOperationVoice) {
		this.noSignAfterOperationVoice = noSignAfterOperationVoice;
	}

	public String getBeforOperationVoiceTtsUrl() {
		return beforOperationVoiceTtsUrl;
	}

	public void setBeforOperationVoiceTtsUrl(String beforOperationVoiceTtsUrl) {
		this.beforOperationVoiceTtsUrl = beforOperationVoiceTtsUrl;
	}

	public String getAfterOperationVoiceTtsUrl() {
		return afterOperationVoiceTtsUrl;
	}

	public void setAfterOperationVoiceTtsUrl(String afterOperationVoiceTtsUrl) {
		this.afterOperationVoiceTtsUrl = afterOperationVoiceTtsUrl;
	}

	public String getNoSignBeforOperationVoiceTtsUrl() {
		return noSignBeforOperationVoiceTtsUrl;
	}

	public void setNoSignBeforOperationVoiceTtsUrl(String noSignBeforOperationVoiceTtsUrl) {
		this.noSignBeforOperationVoiceTtsUrl = noSignBeforOperationVoiceTtsUrl;
	}

	public String getNoSignAfterOperationVoiceTtsUrl() {
		return noSignAfterOperationVoiceTtsUrl;
	}

	public void setNoSignAfterOperationVoiceTtsUrl(String noSignAfterOperationVoiceTtsUrl) {
		this.noSignAfterOperationVoiceTtsUrl = noSignAfterOperationVoiceTtsUrl;
	}

	/**
	 * 获取操作按钮读取文字
	 * 
	 * @return
	 */
	public String getOperationBtnText() {
		return operationBtnText;
	}

	/**
	 * 设置操作按钮读取文字
	 * 
	 * @param operationBtnText
	 */
	public void setOperationBtnText(String operationBtnText) {
		this.operationBtnText = operationBtnText;
	}

	/**
	 * 获取命令中参数
	 * 
	 * @return
	 */
	public String getCmdType() {
		return cmdType;
	}

	/**
	 * 设置命令中参数
	 * 
	 * @param cmdType
	 */
	public void setCmdType(String cmdType) {
		this.cmdType = cmdType;
	}

	public String getCommandStopTime() {
		return commandStopTime;
	}

	public void setCommandStopTime(String commandStopTime) {
		this.commandStopTime = commandStopTime;
	}

	public String getWebviewUrl() {
		return webviewUrl;
	}

	public void setWebviewUrl(String webviewUrl) {
		this.webviewUrl = webviewUrl;
	}

	public String getCmdSecondType() {
		return cmdSecondType;
	}

	public void setCmdSecondType(String cmdSecondType) {
		this.cmdSecondType = cmdSecondType;
	}

	public String getJsParams() {
		return jsParams;
	}

	public void setJsParams(String jsParams) {
		this.jsParams = jsParams;
	}

	public String getSuccessVoiceTips() {
		return successVoiceTips;
	}

	public void setSuccessVoiceTips(String successVoiceTips) {
		this.successVoiceTips = successVoiceTips;
	}

	public String getFailureVoiceTips() {
		return failureVoiceTips;
	}

	public void setFailureVoiceTips(String failureVoiceTips) {
		this.failureVoiceTips = failureVoiceTips;
	}

	public String getRetry() {
		return retry;
	}

	public void setRetry(String retry) {
		this.retry = retry;
	}

	/**
	 * Returns the raw flag without trimming, normalising case or defaulting, so null means it was
	 * never set.
	 */
	public String getPassMarkSuccess() {
		return passMarkSuccess;
	}

	public void setPassMarkSuccess(String passMarkSuccess) {
		this.passMarkSuccess = passMarkSuccess;
	}

	public String getPassMarkFailure() {
		return passMarkFailure;
	}

	public void setPassMarkFailure(String passMarkFailure) {
		this.passMarkFailure = passMarkFailure;
	}

	/**
	 * Supplies the configured retry count as text, defaulting to "3" when the field is null or
	 * empty; for example a stored "5" returns "5", while null or "" returns "3".
	 */
	public String getRetryNumber() {
	    PatchResult result = PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 2575, new Class[0], String.class);
	    if (result.handled) {
	        return (String) result.value;
	    }
		// TextUtils.isEmpty treats only null and zero length as empty, so a value of " " is
		// returned as is rather than replaced, and nothing checks that the text is numeric.
		return TextUtils.isEmpty(retryNumber) ? "3" : retryNumber;
	}

	/**
	 * Setting null or "" does not make the count zero; getRetryNumber then reports "3".
	 */
	public void setRetryNumber(String retryNumber) {
		this.retryNumber = retryNumber;
	}

	public String getPmsTextTips() {
		return pmsTextTips;
	}

	public void setPmsTextTips(String pmsTextTips) {
		this.pmsTextTips = pmsTextTips;
	}

	public String getPmfTextTips() {
		return pmfTextTips;
	}

	public void setPmfTextTips(String pmfTextTips) {
		this.pmfTextTips = pmfTextTips;
	}

	public String getPmsVoiceTips() {
		return pmsVoiceTips;
	}

	public void setPmsVoiceTips(String pmsVoiceTips) {
		this.pmsVoiceTips = pmsVoiceTips;
	}

	public String getPmfVoiceTips() {
		return pmfVoiceTips;
	}

	public void setPmfVoiceTips(String pmfVoiceTips) {
		this.pmfVoiceTips = pmfVoiceTips;
	}

	public String getRetryBtnTextTips() {
		return retryBtnTextTips;
	}

	public void setRetryBtnTextTips(String retryBtnTextTips) {
		this.retryBtnTextTips = retryBtnTextTips;
	}

	public String getPmsBtnTextTips() {
		return pmsBtnTextTips;
	}

	public void setPmsBtnTextTips(String pmsBtnTextTips) {
		this.pmsBtnTextTips = pmsBtnTextTips;
	}

	public String getPmfBtnTextTips() {
		return pmfBtnTextTips;
	}

	public void setPmfBtnTextTips(String pmfBtnTextTips) {
		this.pmfBtnTextTips = pmfBtnTextTips;
	}

	public String getPmsCustomText() {
		return pmsCustomText;
	}

	public void setPmsCustomText(String pmsCustomText) {
		this.pmsCustomText = pmsCustomText;
	}

	public String getPmfCustomText() {
		return pmfCustomText;
	}

	public void setPmfCustomText(String pmfCustomText) {
		this.pmfCustomText = pmfCustomText;
	}

	public String getTextGuideTips() {
		return textGuideTips;
	}

	public void setTextGuideTips(String textGuideTips) {
		this.textGuideTips = textGuideTips;
	}

	public String getVoiceGuideTips() {
		return voiceGuideTips;
	}

	public void setVoiceGuideTips(String voiceGuideTips) {
		this.voiceGuideTips = voiceGuideTips;
	}

	public String getFailureTips() {
		return failureTips;
	}

	public void setFailureTips(String failureTips) {
		this.failureTips = failureTips;
	}

	public String getSuccessTips() {
		return successTips;
	}

	public void setSuccessTips(String successTips) {
		this.successTips = successTips;
	}

	public String getVoiceGuideTipsTtsUrl() {
		return voiceGuideTipsTtsUrl;
	}

	public void setVoiceGuideTipsTtsUrl(String voiceGuideTipsTtsUrl) {
		this.voiceGuideTipsTtsUrl = voiceGuideTipsTtsUrl;
	}

	public String getSuccessVoiceTipsTtsUrl() {
		return successVoiceTipsTtsUrl;
	}

	public void setSuccessVoiceTipsTtsUrl(String successVoiceTipsTtsUrl) {
		this.successVoiceTipsTtsUrl = successVoiceTipsTtsUrl;
	}

	public String getFailureVoiceTipsTtsUrl() {
		return failureVoiceTipsTtsUrl;
	}

	public void setFailureVoiceTipsTtsUrl(String failureVoiceTipsTtsUrl) {
		this.failureVoiceTipsTtsUrl = failureVoiceTipsTtsUrl;
	}

	public String getPmsVoiceTipsTtsUrl() {
		return pmsVoiceTipsTtsUrl;
	}

	public void setPmsVoiceTipsTtsUrl(String pmsVoiceTipsTtsUrl) {
		this.pmsVoiceTipsTtsUrl = pmsVoiceTipsTtsUrl;
	}

	public String getPmfVoiceTipsTtsUrl() {
		return pmfVoiceTipsTtsUrl;
	}

	public void setPmfVoiceTipsTtsUrl(String pmfVoiceTipsTtsUrl) {
		this.pmfVoiceTipsTtsUrl = pmfVoiceTipsTtsUrl;
	}

	/**
	 * The backing field is declared at the very end of the class; Java lets methods use fields
	 * declared later in the body.
	 */
	public String getCmdSecondTypeTemp() {
		return cmdSecondTypeTemp;
	}

	public void setCmdSecondTypeTemp(String cmdSecondTypeTemp) {
		this.cmdSecondTypeTemp = cmdSecondTypeTemp;
	}

    /**
     * Links to the following command, forming a singly linked chain; because the field is a
     * Command, serializing one command also writes every command reachable through this link, and
     * clone shares the link rather than copying the next command.
     */
    public Command getNextCommand() {
        return nextCommand;
    }

    public void setNextCommand(Command nextCommand) {
        this.nextCommand = nextCommand;
    }

    public String getReadCompletedClick() {
		return readCompletedClick;
	}

	public void setReadCompletedClick(String readCompletedClick) {
		this.readCompletedClick = readCompletedClick;
	}

	public String getSoundType() {
		return soundType;
	}

	public void setSoundType(String soundType) {
		this.soundType = soundType;
	}

	/**
	 * The field is named isLastCommand while the accessors are isLastCommand and setLastCommand,
	 * which matches the bean convention for a boolean property named lastCommand.
	 */
	public boolean isLastCommand() {
		return isLastCommand;
	}

	public void setLastCommand(boolean lastCommand) {
		isLastCommand = lastCommand;
	}

	/**
	 * countDown is text, not a number, so any numeric use needs parsing outside this class; null
	 * or empty values are returned unchanged.
	 */
	public String getCountDown() {
		return countDown;
	}

	public void setCountDown(String countDown) {
		this.countDown = countDown;
	}

	public String getFailureConfirm() {
		return failureConfirm;
	}

	public void setFailureConfirm(String failureConfirm) {
		this.failureConfirm = failureConfirm;
	}

	/**
	 * Returns false unless setInSuranceShow(true) has been called, because the field starts as
	 * false.
	 */
	public boolean isInSuranceShow() {
		return isInSuranceShow;
	}

	public void setInSuranceShow(boolean inSuranceShow) {
		isInSuranceShow = inSuranceShow;
	}

	public boolean isOccupational() {
		return isOccupational;
	}

	public void setOccupational(boolean occupational) {
		isOccupational = occupational;
	}

	/**
	 * Starts false; the flag changes only through setCheckAuthCode.
	 */
	public boolean isCheckAuthCode() {
		return checkAuthCode;
	}

	public void setCheckAuthCode(boolean checkAuthCode) {
		this.checkAuthCode = checkAuthCode;
	}

	/**
	 * These four fields are declared after the methods that use them; the explicit false
	 * initialisers match the Java default for boolean, and nextCommand starts as null, meaning no
	 * following command.
	 */
	private boolean isInSuranceShow = false;
	private boolean isOccupational = false;
	private boolean checkAuthCode = false;
	private  Command nextCommand;


	/**
	 * Defaults to 0 when never set and is printed by toString alongside commandIndex.
	 */
	public int getChapterIndex() {
		return chapterIndex;
	}

	public void setChapterIndex(int chapterIndex) {
		this.chapterIndex = chapterIndex;
	}




	public String getCollectObjectName() {
		return collectObjectName;
	}

	public void setCollectObjectName(String collectObjectName) {
		this.collectObjectName = collectObjectName;
	}

	public String getCollectId() {
		return collectId;
	}

	public void setCollectId(String collectId) {
		this.collectId = collectId;
	}

	public String getCollectObjectCode() {
		return collectObjectCode;
	}

	public void setCollectObjectCode(String collectObjectCode) {
		this.collectObjectCode = collectObjectCode;
	}

	/**
	 * Returns the stored list itself, not a copy, so a caller adding or removing entries changes
	 * this command's list and that of any clone sharing it; it is null until setCollectFieldList
	 * is called.
	 */
	public List<CollectionObject> getCollectFieldList() {
		return collectFieldList;
	}

	/**
	 * Stores the given reference directly, so later changes the caller makes to that list show up
	 * here.
	 */
	public void setCollectFieldList(List<CollectionObject> collectFieldList) {
		this.collectFieldList = collectFieldList;
	}


	public String getIdIcpDrPointInfo() {
		return idIcpDrPointInfo;
	}

	public void setIdIcpDrPointInfo(String idIcpDrPointInfo) {
		this.idIcpDrPointInfo = idIcpDrPointInfo;
	}

	public String getIdIcpDrScriptCmd() {
		return idIcpDrScriptCmd;
	}

	public void setIdIcpDrScriptCmd(String idIcpDrScriptCmd) {
		this.idIcpDrScriptCmd = idIcpDrScriptCmd;
	}

	public String getContinuityScreen() {
		return continuityScreen;
	}

	public void setContinuityScreen(String continuityScreen) {
		this.continuityScreen = continuityScreen;
	}

	public boolean isReStartCommand() {
		return reStartCommand;
	}

	/**
	 * Stores the flag read back by isReStartCommand; it stays false until set.
	 */
	public void setReStartCommand(boolean isReStartCommand) {
		this.reStartCommand = isReStartCommand;
	}

	public boolean isCommandMarker() {
		return commandMarker;
	}

	public void setCommandMarker(boolean commandMarker) {
		this.commandMarker = commandMarker;
	}

	/**
	 * Returns the stored result object itself; clone shares this same object between copies.
	 */
	public CertificateDetectionResults getDetectionResult() {
		return detectionResult;
	}

	public void setDetectionResult(CertificateDetectionResults detectionResult) {
		this.detectionResult = detectionResult;
	}

	public String getCommandOrder() {
		return commandOrder;
	}

	public void setCommandOrder(String commandOrder) {
		this.commandOrder = commandOrder;
	}

    public String getAudioPlayGuideTips() {
        return audioPlayGuideTips;
    }

    public void setAudioPlayGuideTips(String audioPlayGuideTips) {
        this.audioPlayGuideTips = audioPlayGuideTips;
    }

    public String getTextGuideTips1() {
        return textGuideTips1;
    }

    public void setTextGuideTips1(String textGuideTips1) {
        this.textGuideTips1 = textGuideTips1;
    }

    public String getRetryTextTips() {
        return retryTextTips;
    }

    public void setRetryTextTips(String retryTextTips) {
        this.retryTextTips = retryTextTips;
    }

    public String getRetryVoiceTips() {
        return retryVoiceTips;
    }

    public void setRetryVoiceTips(String retryVoiceTips) {
        this.retryVoiceTips = retryVoiceTips;
    }

    public String getRetryCustomText() {
        return retryCustomText;
    }

    public void setRetryCustomText(String retryCustomText) {
        this.retryCustomText = retryCustomText;
    }

    /**
     * Returned as stored text; the class does not interpret it as a boolean, so callers see
     * whatever string was set.
     */
    public String getBanAction() {
        return banAction;
    }

    public void setBanAction(String banAction) {
        this.banAction = banAction;
    }


    public String getSignDocuments() {
        return signDocuments;
    }

    public void setSignDocuments(String signDocuments) {
        this.signDocuments = signDocuments;
    }


    public String getSignFinishNext() {
        return signFinishNext;
    }

    public void setSignFinishNext(String signFinishNext) {
        this.signFinishNext = signFinishNext;
    }

    public String getRetryVoiceTipsTtsUrl() {
        return retryVoiceTipsTtsUrl;
    }

    public void setRetryVoiceTipsTtsUrl(String retryVoiceTipsTtsUrl) {
        this.retryVoiceTipsTtsUrl = retryVoiceTipsTtsUrl;
    }

    /**
     * Chooses the signing role: the remote signing rule role when present, otherwise the execute
     * role, unless the dispatcher handles the call first.
     */
    public String getSignRole() {
        PatchResult result = PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 2574, new Class[0], String.class);
        if (result.handled) {
            return (String) result.value;
        }
        // For example, remoteSignRuleRole "B" with executeRole "A" gives "B"; remoteSignRuleRole
        // null or "" with executeRole "A" gives "A"; when the remote role is empty the result is
        // executeRole as stored, which may itself be null or empty.
        return TextUtils.isEmpty(getRemoteSignRuleRole()) ? getExecuteRole() : getRemoteSignRuleRole();
    }

    public String getRemoteSignRuleRole() {
        return remoteSignRuleRole;
    }

    public void setRemoteSignRuleRole(String remoteSignRuleRole) {
        this.remoteSignRuleRole = remoteSignRuleRole;
    }

    /**
     * Reports whether screenDocuments equals one of four fixed codes, unless the dispatcher
     * handles the call; the codes are compared as exact strings.
     */
    public boolean needGetProductCode(){
        PatchResult result = PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 2573, new Class[0], boolean.class);
        if (result.handled) {
            return (Boolean) result.value;
        }
        // The local variable shadows the field of the same name, so all four comparisons read the
        // one value fetched here.
        String screenDocuments = getScreenDocuments();
        // Each constant is on the left of equals, so a null screenDocuments yields false rather
        // than a NullPointerException; "13" matches but " 13" or "013" do not, as no trimming or
        // numeric parsing is done.
        return "4".equals(screenDocuments) || "5".equals(screenDocuments) || "13".equals(screenDocuments) || "20".equals(screenDocuments);
    }

    /**
     * Its value alone decides needGetProductCode; changing the accepted codes there changes which
     * commands report true.
     */
    public String getScreenDocuments() {
        return screenDocuments;
    }

    public void setScreenDocuments(String screenDocuments) {
        this.screenDocuments = screenDocuments;
    }

    public String getScreenFailToManualBeforeOperateVoice() {
        return screenFailToManualBeforeOperateVoice;
    }

    public void setScreenFailToManualBeforeOperateVoice(String screenFailToManualBeforeOperateVoice) {
        this.screenFailToManualBeforeOperateVoice = screenFailToManualBeforeOperateVoice;
    }

    public String getScreenFailToManualAfterOperateVoice() {
        return screenFailToManualAfterOperateVoice;
    }

    public void setScreenFailToManualAfterOperateVoice(String screenFailToManualAfterOperateVoice) {
        this.screenFailToManualAfterOperateVoice = screenFailToManualAfterOperateVoice;
    }

    public String getScreenFailToManualBeforeOperateVoiceTtsUrl() {
        return screenFailToManualBeforeOperateVoiceTtsUrl;
    }

    public void setScreenFailToManualBeforeOperateVoiceTtsUrl(String screenFailToManualBeforeOperateVoiceTtsUrl) {
        this.screenFailToManualBeforeOperateVoiceTtsUrl = screenFailToManualBeforeOperateVoiceTtsUrl;
    }

    public String getScreenFailToManualAfterOperateVoiceTtsUrl() {
        return screenFailToManualAfterOperateVoiceTtsUrl;
    }

    public void setScreenFailToManualAfterOperateVoiceTtsUrl(String screenFailToManualAfterOperateVoiceTtsUrl) {
        this.screenFailToManualAfterOperateVoiceTtsUrl = screenFailToManualAfterOperateVoiceTtsUrl;
    }

    public String getScreenFailToManualBeforeOperateText() {
        return screenFailToManualBeforeOperateText;
    }

    public void setScreenFailToManualBeforeOperateText(String screenFailToManualBeforeOperateText) {
        this.screenFailToManualBeforeOperateText = screenFailToManualBeforeOperateText;
    }

    public String getScreenFailToManualAfterOperateText() {
        return screenFailToManualAfterOperateText;
    }

    public void setScreenFailToManualAfterOperateText(String screenFailToManualAfterOperateText) {
        this.screenFailToManualAfterOperateText = screenFailToManualAfterOperateText;
    }

    public String getScreenFailToManualOperateButtonText() {
        return screenFailToManualOperateButtonText;
    }

    public void setScreenFailToManualOperateButtonText(String screenFailToManualOperateButtonText) {
        this.screenFailToManualOperateButtonText = screenFailToManualOperateButtonText;
    }

    public String getScreenPositionCode() {
        return screenPositionCode;
    }

    public void setScreenPositionCode(String screenPositionCode) {
        this.screenPositionCode = screenPositionCode;
    }

    /**
     * Builds a short debug form with only cmdId, cmdName, cmdSecondType, chapterIndex and
     * commandIndex, so two commands that differ only in other fields print the same; the
     * dispatcher is consulted first, as in the other dispatching methods.
     */
    @Override
    public String toString() {
        PatchResult result = PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 2572, new Class[0], String.class);
        if (result.handled) {
            return (String) result.value;
        }
        // String concatenation prints null fields as the word null, for example
        // Command{cmdId=null, cmdName=null, cmdSecondType=null, chapterIndex=0, commandIndex=0}
        // for a fresh instance.
        return "Command{" +
                "cmdId=" + cmdId +
                ", cmdName=" + cmdName +
                ", cmdSecondType=" + cmdSecondType +
                ", chapterIndex=" + chapterIndex +
                ", commandIndex=" + commandIndex +
                '}';
    }
    /**
     * Independent of cmdSecondType: no method here copies one into the other, so each must be set
     * on its own.
     */
    private String cmdSecondTypeTemp;


}
