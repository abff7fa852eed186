package com.torretix.products.gateway.notification;

/**
	Abstract implementation of {@link Notification}: holds the id of the user to be notified. 
*/
public abstract class AbstractNotification implements Notification {

	private String userId;

	public AbstractNotification(String userId) {
		this.userId = userId;
	}

	public String getUserId() {
		return userId;
	}
}
