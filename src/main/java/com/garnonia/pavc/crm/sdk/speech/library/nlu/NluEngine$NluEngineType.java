/*
 * Names the three kinds of semantic engine: SDK, STREAM and FILE.
 */
package com.garnonia.pavc.crm.sdk.speech.library.nlu;

/**
 * 语义引擎的类型
 */
public enum NluEngine$NluEngineType {

    SDK,

    STREAM,

    FILE
}
