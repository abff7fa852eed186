package com.torretix.products.gateway.notification;

import com.torretix.products.gateway.util.GatewayException;

/**
	This provides support for converting a {@link Notification} to a {@link NotificationMessage}
	A sender will have one or more MessageFormatter(s) and will choose one of them to format
	each Notification. A MessageFormatter may be used by serveral senders.   
*/
public interface MessageFormatter {    
	/**
		This method is called to initialize MessageFormatter objects. 	 
		@param msgFormatFilePath message format file path 
		@throws GatewayException if error occurs in initialization.  
	*/
	public void initialize(String msgFormatFilePath) throws GatewayException;
	
	/**
		Subclasses must implement this method to format a Notification to an NotificationMessage. This method is 
		invoked by NotificationSender or MessageFormatter 
		@param notification {@link Notification} to be formated.
		@return {@link NotificationMessage} 
	*/
	public NotificationMessage format(Notification notification);
}
