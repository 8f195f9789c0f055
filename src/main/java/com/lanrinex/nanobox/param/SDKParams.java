/*
 * Read-only view of the properties NaNoSDK loaded from assets; a missing key yields null.
 */
package com.lanrinex.nanobox.param;

import java.util.Properties;

/** assets 里读出的SDK参数 */
public class SDKParams {

	private final Properties properties;

	public SDKParams(Properties properties) {
		this.properties = properties;
	}

	public String getString(String key) {
		return properties.getProperty(key);
	}
}
