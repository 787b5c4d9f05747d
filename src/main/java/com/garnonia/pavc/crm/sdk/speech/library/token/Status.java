package com.garnonia.pavc.crm.sdk.speech.library.token;

/**
 * The voice platform environment the SDK is set up for: production or staging, each from outside
 * or from the internal network, or a token proxy the host app names.
 */
public enum Status {
    PRD,
    STG,
    PRD_INNER,
    STG_INNER,
    PROXY
}
