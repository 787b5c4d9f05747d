package com.pingan.core.im;

/**
 * The server environments the IM SDK can be built for (assets/paimsdk.properties, build.config).
 */
public enum ConfigEnum {
	STG1, STG2, UAT, PRD;

	/** The environment's tag, as PAConfig.getConfigTAG gives it ("stg2", "prd", ...). */
	public String getTag() {
		return name().toLowerCase();
	}
}
