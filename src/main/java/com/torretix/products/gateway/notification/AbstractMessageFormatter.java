package com.torretix.products.gateway.notification;

import com.torretix.products.gateway.util.GatewayException;
import com.torretix.products.gateway.util.LoggerUtil;

import org.apache.log4j.Logger;

/**
	Abstract implementation for {@link MessageFormatter}. 
	This class provides some common initialization work and defines abstract method that subclasses must implement. 
*/

public abstract class AbstractMessageFormatter implements MessageFormatter {

	/**
	 * Static, so one startup logger is shared by every formatter subclass.
	 */
	private static Logger startupLogger = LoggerUtil.getStartupLogger(AbstractMessageFormatter.class);
	protected String msgFormatFilePath;
	
	/**
		This method is called to initialize MessageFormatter objects. It loads the message format file specified 
		by the input parameter and converts it to internal format like properties, xml etc. for later use 
		in formatting of the notifications.
		@param msgFormatFilePath message format file path 
		@throws GatewayException if error occurs in initialization 
	*/
	public void initialize(String msgFormatFilePath) throws GatewayException {
		startupLogger.info("MessageFormatter initialization Started");
		// Stored before parseFormatFile() runs, because that hook takes no argument and can only
		// reach the path through this field.
		this.msgFormatFilePath = msgFormatFilePath;		
		// A GatewayException from parsing propagates, so the "Finished" line is only logged on
		// success.
		parseFormatFile();
		startupLogger.info("MessageFormatter initialization Finished");
	}
	
	/**
		Subclasses must implement this method to perform parsing of message format file. This method 
		is invoked at the end of initialize(..)
		@throws GatewayException if error occurs in parsing format file.  
	*/
	protected abstract void parseFormatFile() throws GatewayException;

	/**
		Subclasses must implement this method to format a Notification to an NotificationMessage. This method is 
		invoked by NotificationSender or MessageFormatter 
		@param notification {@link Notification} to be formated.
		@return {@link NotificationMessage} 
	*/
	public abstract NotificationMessage format(Notification notification);
}
