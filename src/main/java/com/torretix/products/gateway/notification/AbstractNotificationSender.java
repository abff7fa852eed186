package com.torretix.products.gateway.notification;

import com.torretix.products.gateway.notification.config.GenericConfigurableObject;
import com.torretix.products.gateway.notification.config.MessageFormatterConfig;
import com.torretix.products.gateway.notification.config.SenderConfig;
import com.torretix.products.gateway.util.GatewayException;
import com.torretix.products.gateway.util.LoggerUtil;

import java.util.HashMap;
import java.util.Iterator;

import org.apache.log4j.Logger;

/**
	Abstract implementation for {@link NotificationSender}. 
	This class provides some common initialization work and
	defines abstract method that subclasses must implement. 
*/
public abstract class AbstractNotificationSender extends GenericConfigurableObject 
	implements NotificationSender {
	private Logger startupLogger = LoggerUtil.getStartupLogger(AbstractNotificationSender.class);
	protected String name;
	/**
	 * Keys are full Notification class names; a value is null when no formatter class was
	 * configured for that name.
	 */
	protected HashMap allowedNotifications = new HashMap();
	protected CommunicationIdReader commIdReader = null;
	
	
	/**
		Subclasses must implement this method to perform the actual delivery of the messages to targeted users
		For example, an EmailSender should perform seding of email to the user.
		@param notification notification to send 
	*/
	public abstract void send(Notification notification);
	
	/**
		This method is called before any notification is sent. It loads the configuration data from the config object
		
		In this method, all MessageFormatter objects are also initialized. 
		@param senderConfig SenderConfig object  
		@throws GatewayException if error occurs in initialization. 
	*/

	public void initialize(SenderConfig senderConfig) throws GatewayException {
		this.name = senderConfig.getName();
		startupLogger.info("Initializing NotificationSender " + this.name + " Started");		
		configParams = senderConfig.getConfigParams();
		MessageFormatter formatter = null;
		String notifyName = null;
		String formatterClassName = null;
		MessageFormatterConfig msgFormatCfg = null;
		
		//create an instance of each MessageFormatter
		for (Iterator iterator = senderConfig.getAllowedNotifications().keySet().iterator(); iterator.hasNext();) {
			notifyName = (String) iterator.next();
			// Reset on every pass so a blank class name stores null, not the previous
			// notification's formatter.
			formatter = null;
			msgFormatCfg = senderConfig.getMessageFormatterConfig(notifyName);
			formatterClassName = msgFormatCfg.getMsgFormatterClassName();
			// A null or empty class name skips loading; the name is still registered, but
			// getMessageFormatter will throw for it.
			if (formatterClassName != null && formatterClassName.length() > 0) {
				try {						
					formatter = (MessageFormatter) Util.createNewInstance(Util.getClass(formatterClassName),
						new Class[0], new Object[0]);
					formatter.initialize(msgFormatCfg.getMsgFormatFilePath());											
				} catch (Throwable e) {
					throw new GatewayException("Error in loading MessageFormatter class " + formatterClassName
						+ " for NoficationSender " + name, e);			
				}	
			}
			this.addAllowedNotification(notifyName, formatter);
		}
		
		String commIdReaderClassName = senderConfig.getCommunicationIdReaderClassName();
		try {
			// A reader is required: a null or unknown class name ends in a GatewayException after
			// the formatters are registered.
			commIdReader  = (CommunicationIdReader) Util.createNewInstance(Util.getClass(commIdReaderClassName),
				new Class[0], new Object[0]);
			commIdReader.intialize(senderConfig.getCommIdReaderConfig());
		} catch (Throwable e) {
			throw new GatewayException("Error in loading CommunicationIdReader class " + commIdReaderClassName
				+ " for NoficationSender " + name, e);						
		}
		
		startupLogger.info("Initializing NotificationSender " + this.name + " Finished");					
		
	}
	
	public String getUserCommunicationId(String uid) {
			// commIdReader is null until initialize has finished; calling this earlier throws
			// NullPointerException.
			return commIdReader.getCommunicationId(uid);					
	}
	
	
	//methods of NotificationSender
	
	/**
		Sender uses this method to format a {@link Notification} to {@link NotificationMessage}. It relies on MessageFormatter
		to perform actual formatting.
		@param notification Notification object
		@return NotificationMessage	  
	*/
	public NotificationMessage formatMessage(Notification notification) throws GatewayException {
		// The key is the runtime class name, so a subclass of a configured notification type finds
		// no formatter unless it is listed itself.
		return getMessageFormatter(notification.getClass().getName()).format(notification);		
	}
	
	/**
		Sender uses this method to get a {@link MessageFormatter} that is used for formatting.  
		@param notifyName full class name of Notification.  
		@return MessageFormatter or throw exception if none is found.
	*/
	public MessageFormatter getMessageFormatter(String notifyName) throws GatewayException {
		MessageFormatter formatter = (MessageFormatter) allowedNotifications.get(notifyName);
		// Also thrown for a name that was registered with a null formatter.
		if (formatter == null) throw new GatewayException("Formatter not found for ["+ notifyName +"].");
		
		return formatter;
	}
	
	
	/**
		Adds an allowed type of Notification for this sender.
		@param notifyName full class name of Notification.
	*/
	public void addAllowedNotification(String notifyName, MessageFormatter formatter) {
		// A repeated name replaces the formatter stored before.
		allowedNotifications.put(notifyName, formatter);
	}
}
