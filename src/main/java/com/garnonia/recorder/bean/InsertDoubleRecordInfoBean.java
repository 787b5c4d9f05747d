package com.garnonia.recorder.bean;

import com.garnonia.base.bean.PaRecordedBaseBean;

/**
 * Answer of the insert-double-record-info call of the waiting room: only the result code and message of PaRecordedBaseBean are read.
 */
public class InsertDoubleRecordInfoBean extends PaRecordedBaseBean {
}
