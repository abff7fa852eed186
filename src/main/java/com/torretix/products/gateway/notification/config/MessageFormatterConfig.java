/*
 * Records the formatter class and format-file path for one allowed notification. Both stay null
 * when its Notification element has no MessageFormatter child.
 */
package com.torretix.products.gateway.notification.config;

public class MessageFormatterConfig extends GenericConfigurableObject {

	private String msgFormatterClassName;

	private String msgFormatFilePath;

	public String getMsgFormatFilePath() {
		return msgFormatFilePath;
	}

	public String getMsgFormatterClassName() {
		return msgFormatterClassName;
	}

	public void setMsgFormatFilePath(String msgFormatFilePath) {
		this.msgFormatFilePath = msgFormatFilePath;
	}

	public void setMsgFormatterClassName(String msgFormatterClassName) {
		this.msgFormatterClassName = msgFormatterClassName;
	}

	/**
	 * Inherited parameters are not included in the output. Either value prints as "null" when no
	 * formatter was configured.
	 */
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("Class:").append(msgFormatterClassName).append(" FormatFile:")
			.append(msgFormatFilePath);
		return sb.toString();
	}
}
