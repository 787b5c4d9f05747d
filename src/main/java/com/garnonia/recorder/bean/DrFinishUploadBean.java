package com.garnonia.recorder.bean;

import com.garnonia.base.bean.PaRecordedBaseBean;

/**
 * Answer of the finish-upload and feedback-submit calls: only the result code and message of PaRecordedBaseBean are read.
 */
public class DrFinishUploadBean extends PaRecordedBaseBean {
}
