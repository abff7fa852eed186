/*
 * Holds the configured class name of a communication id reader and its Param entries, which it
 * inherits as a map. toString renders both on one line for startup logging.
 */
package com.torretix.products.gateway.notification.config;

import java.util.Iterator;

public class CommunicationIdReaderConfig extends GenericConfigurableObject {

	private String communicationIdReaderClassName;

	public String getCommunicationIdReaderClassName() {
		return communicationIdReaderClassName;
	}

	public void setCommunicationIdReaderClassName(
			String communicationIdReaderClassName) {
		this.communicationIdReaderClassName = communicationIdReaderClassName;
	}

	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("Class:").append(communicationIdReaderClassName)
			.append(" Params[");
		// Pairs come out in HashMap order, not in the order they appear in the config file.
		// Nothing is placed between one pair and the next.
		for ( Iterator iter = configParams.keySet().iterator(); iter.hasNext();)
		{
			String key = (String)iter.next();
			String value = (String)configParams.get(key);
			sb.append(key).append("=").append(value);
		}
		sb.append("]");
		return sb.toString();
	}
}
