package com.torretix.products.gateway.notification.impl;

import com.torretix.products.gateway.notification.AbstractNotification;

/**
	A notification with a short text and a long text of its own.
*/
public class GenericNotification extends AbstractNotification {

	private String shortText;
	private String longText;

	public GenericNotification(String notificationCommunicationID, String shortText, String longText) {
		super(notificationCommunicationID);
		this.shortText = shortText;
		this.longText = longText;
	}

	public String getShortText() {
		return shortText;
	}

	public String getLongText() {
		return longText;
	}
}
