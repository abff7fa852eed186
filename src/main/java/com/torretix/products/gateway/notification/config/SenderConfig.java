/*
 * Describes one configured notification sender: its name, its class, its parameters, and the
 * notifications it accepts, each mapped to a formatter config. It also carries the communication
 * id reader config. NotificationServiceConfig fills it in while parsing a sender element.
 */
package com.torretix.products.gateway.notification.config;

import java.util.HashMap;
import java.util.Iterator;

public class SenderConfig extends GenericConfigurableObject {

	private String name;

	private String senderClassName;

	/**
	 * Maps a notification class name, taken from the Class element text, to its
	 * MessageFormatterConfig.
	 */
	private HashMap allowedNotifications = new HashMap();

	private CommunicationIdReaderConfig commIdReaderConfig;

	public String getName() {
		return name;
	}

	public String getSenderClassName() {
		return senderClassName;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSenderClassName(String senderClassName) {
		this.senderClassName = senderClassName;
	}

	public CommunicationIdReaderConfig getCommIdReaderConfig() {
		return commIdReaderConfig;
	}

	public void setCommIdReaderConfig(
			CommunicationIdReaderConfig commIdReaderConfig) {
		this.commIdReaderConfig = commIdReaderConfig;
	}

	/**
	 * Requires setCommIdReaderConfig to have been called first. The parser always does this before
	 * registering the sender.
	 */
	public String getCommunicationIdReaderClassName() {
		return this.commIdReaderConfig.getCommunicationIdReaderClassName();
	}

	public HashMap getAllowedNotifications() {
		return allowedNotifications;
	}

	public void setAllowedNotifications(HashMap allowedNotifications) {
		this.allowedNotifications = allowedNotifications;
	}

	/**
	 * Returns null when msgClassName is not an allowed notification, which lets callers test
	 * membership.
	 */
	public MessageFormatterConfig getMessageFormatterConfig(String msgClassName)
	{
		return (MessageFormatterConfig)allowedNotifications.get(msgClassName);
	}

	public void addAllowedNotification(String notification, MessageFormatterConfig config)
	{
		allowedNotifications.put(notification, config);
	}

	/**
	 * Dereferences commIdReaderConfig and each formatter entry, so both must be set. Notification
	 * entries follow HashMap order.
	 */
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("Name:").append(name)
			.append(" ")
			.append("Class:").append(senderClassName)
			.append("\n");

		sb.append("CommunicationIdReaderConfig")
			.append(commIdReaderConfig.toString());

		for (Iterator iter = allowedNotifications.keySet().iterator(); iter.hasNext();)
		{
			String key = (String)iter.next();
			MessageFormatterConfig msgConfig = (MessageFormatterConfig)allowedNotifications.get(key);
			sb.append(key).append("=[").append(msgConfig.toString()).append("]");
		}

		return sb.toString();
	}

}
