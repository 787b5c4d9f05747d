/*
 * Holds one Configuration under the HolderBase marker type.
 */
package com.pingan.iobs.http;

public final class ConfigHolder implements HolderBase {
	
	public final Configuration configuration;
	
	public ConfigHolder(Configuration configuration) {
		this.configuration = configuration;
	}
}
