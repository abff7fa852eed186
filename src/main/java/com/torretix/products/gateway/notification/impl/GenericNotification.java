package com.torretix.products.gateway.notification.impl;

import com.torretix.products.gateway.notification.AbstractNotification;

/**
	A notification with a short text and a long text of its own.
*/
public class GenericNotification extends AbstractNotification {

	private String shortText;
	private String longText;

	/**
	 * Both texts are stored as given, unchecked; the mail tests expect the short text as subject,
	 * the long as body.
	 */
	public GenericNotification(String userId, String shortText, String longText) {
		super(userId);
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
