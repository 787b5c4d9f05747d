package com.garnonia.base.bean;

/**
 * Answer of the add-or-update witness call record call: only the result code and message are read.
 */
public class AddOrUpdateWitnessCallRecordBean extends PaRecordedBaseBean {
}
