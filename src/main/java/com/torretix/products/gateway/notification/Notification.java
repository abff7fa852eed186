/*
 * A notification only has to expose the target user's id.
 */
package com.torretix.products.gateway.notification;

/**
	 Notification message. 	 
*/
public interface Notification {
	public String getUserId();
}
