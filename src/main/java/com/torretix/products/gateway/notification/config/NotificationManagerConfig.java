/*
 * Holds the notification manager's class name and its parameters. toString yields just the class
 * name for logging.
 */
package com.torretix.products.gateway.notification.config;

public class NotificationManagerConfig extends GenericConfigurableObject {

	private String notificationMgrClassName;

	public String getNotificationMgrClassName() {
		return notificationMgrClassName;
	}

	public void setNotificationMgrClassName(String notificationMgrClassName) {
		this.notificationMgrClassName = notificationMgrClassName;
	}

	public String toString()
	{
		// return Class name
		return notificationMgrClassName;
	}


}
