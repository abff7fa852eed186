/*
 * Stores Name/Value string parameters, read from Param elements, that every config class here
 * inherits. Lookups of unknown names return null.
 */
package com.torretix.products.gateway.notification.config;

import java.util.HashMap;

public class GenericConfigurableObject {

	protected HashMap configParams = new HashMap();

	public String getConfigParam(String param)
	{
		return (String)configParams.get(param);
	}

	public void setConfigParam(String param, String value)
	{
		configParams.put(param, value);
	}

	public HashMap getConfigParams() {
		return configParams;
	}

	/**
	 * Replaces the reference rather than copying entries, so later setConfigParam calls write into
	 * the caller's map.
	 */
	public void setConfigParams(HashMap configParams) {
		this.configParams = configParams;
	}

}
