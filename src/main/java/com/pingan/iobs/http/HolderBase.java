/*
 * Empty marker interface; implementers such as ConfigHolder carry their own data.
 */
package com.pingan.iobs.http;

public interface HolderBase {
}
