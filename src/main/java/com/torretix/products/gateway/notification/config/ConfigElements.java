/*
 * Names the XML elements and attributes of the notification config file, which
 * NotificationServiceConfig parses by implementing this interface and using the names directly.
 */
package com.torretix.products.gateway.notification.config;

public interface ConfigElements {

	/**
	 * Only the root name is compared case-insensitively; child lookups through getChild and
	 * getChildren use these names exactly as written.
	 */
	String ROOT_ELE="NotificationServiceConfig";
	
	String NOTIFICATION_MANAGER_ELE="NotificationManager";
	
	String NOTIFICATION_SENDER_ELE="NotificationSender";
	
	String NOTIFICATION_ELE="Notification";
	
	String CLASS_ELE="Class";
	
	String MESSAGE_FORMATTER_ELE="MessageFormatter";

	String FORMAT_FILE_ELE="FormatFile";

	String COMMUNICATION_ID_READER_ELE="CommunicationIdReader";

	String PARAM_ELE="Param";
	
	String NAME_ATTR="Name";
	
	String VALUE_ATTR="Value";
	
	
}
