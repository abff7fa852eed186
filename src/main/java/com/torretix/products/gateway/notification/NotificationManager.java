package com.torretix.products.gateway.notification;

import com.torretix.products.gateway.notification.config.NotificationServiceConfig;
import com.torretix.products.gateway.util.GatewayException;

/**
	Manages the NotificationSenders and the notifications to be sent through them.
*/

public interface NotificationManager {
	/**
		This method is called when NotificationService is initializing. It initialize all of its internal components
		including NotificationSenders.
		@param nsConfig NotificationServiceConfig 
		@throws GatewayException
	
	*/
	public void initialize(NotificationServiceConfig nsConfig) throws GatewayException;
	
	/**
	 * NotificationService accepts notifications only after this has been called.
	 */
	public void start();

	/**
	 * NotificationService.stop calls this whenever a manager exists, even if it was never started.
	 */
	public void stop();
	
	/**
		Adds a Notification to be sent.
		@param notification Notification 
	*/ 
	public void addNotification(Notification notification);
	
	
			
}
