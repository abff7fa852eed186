package com.torretix.products.gateway.notification;

/**
	This defines the message for a notification. 
*/
public interface NotificationMessage {
	/**
	 * Formatted text produced by a MessageFormatter for one notification.
	 */
	public String getMessageText();		
}
