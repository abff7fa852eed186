/*
 * Holds the text for NotificationMessage subclasses. The text stays null until setMessageText is
 * called.
 */
package com.torretix.products.gateway.notification;

/**
	Abstract implementation of {@link NotificationMessage}. 
*/
public abstract class AbstractNotificationMessage implements NotificationMessage {

	private String msgText;
	
	public String getMessageText() {
		return msgText;
	}
	
	public void setMessageText(String text) {
		msgText = text;
	}		
}
