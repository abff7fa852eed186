package com.torretix.products.gateway.notification;

import com.torretix.products.gateway.notification.config.SenderConfig;
import com.torretix.products.gateway.util.GatewayException;

/**
	NotificationSender is responsible for deliverying notifications to targeted users. 
	Each NotificationSender has one or more associated {@link MessageFormatter} objects for formatting. 	
*/
public interface NotificationSender {
	
	/**
		This method must be called before a NotificationSender can be used. 
	*/
	public void initialize(SenderConfig senderConfig) throws GatewayException ;
	
	/**
		Add an allowed type of Notification for this sender.
		@param notifyName full class name of Notification.
		@param formatter instance of MessageFormatter that should be used for {@link NotificationMessage} formatting.
	*/
	public void addAllowedNotification(String notifyName, MessageFormatter formatter) ;	
	
	/**
		Sender uses this method to get a {@link MessageFormatter} that is used for formatting.  
		@param notifyName full class name of Notification.  
		@return MessageFormatter or throw exception if none is found.
	*/
	public MessageFormatter getMessageFormatter(String notifyName) throws GatewayException ;
	
	/**
		This method is called by {@link NotificationManager} to deliver the {@link Notification} message to the target user. 
		@param notification {@link Notification} to send.	
	*/	
	public void send(Notification notification);
	
}
