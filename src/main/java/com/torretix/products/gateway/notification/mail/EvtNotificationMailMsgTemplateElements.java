package com.torretix.products.gateway.notification.mail;

/**
 * The interface contains the elements used in the EvtNotificationMailMsgTemplate
 * XML template.
 * 
 *
 */
public interface EvtNotificationMailMsgTemplateElements
{
	/**
	 * The root element for XML template.
	 */
	public static final String ROOT_ELE = "MailMessageFormat";
	
	/**
	 * Element for message subject.
	 */
	public static final String SUBJECT_ELE = "Subject";
	
	/**
	 * Element for message text.
	 */
	public static final String MESSAGE_ELE = "Message";
}
