/*
 * Lists two hash algorithm choices: MD5 and SHA-256.
 */
package com.geetest.gt3unbindsdk;

public enum AlgorithmType {

    /**
     * MD5
     */
    MD5,
    /**
     * SHA-256
     */
    SHA256;
}
