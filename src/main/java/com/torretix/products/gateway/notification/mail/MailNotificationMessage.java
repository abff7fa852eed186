package com.torretix.products.gateway.notification.mail;

import com.torretix.products.gateway.notification.AbstractNotificationMessage;

/**
	{@link com.torretix.products.gateway.notification.NotificationMessage} sent by mail: a subject beside the message text.
*/
public class MailNotificationMessage extends AbstractNotificationMessage {

	private String subject;

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}
}
