/*
 * Parses the notification-config.xml file under a base directory into one manager config and a map
 * of sender configs keyed by name. load must run first. It checks the root element and dispatches
 * each child by name, matched case-insensitively. The sender parser builds a SenderConfig with its
 * parameters, its allowed notifications with optional formatters, and its communication id reader
 * config. Once load returns, callers read the results through the getters. The static base path it
 * records is later read by DefaultCommunicationIdReader.initialize to resolve its own file.
 */
package com.torretix.products.gateway.notification.config;

import com.torretix.products.gateway.util.GatewayException;
import com.torretix.products.gateway.util.LoggerUtil;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

public class NotificationServiceConfig implements ConfigElements {

	private static Logger startupLogger = LoggerUtil.getStartupLogger(NotificationServiceConfig.class);

	/**
	 * Set by load and read statically by other classes. It is therefore shared by every instance,
	 * and the most recent load call wins.
	 */
	public static String CONFIG_BASE_PATH;

	private static final String CONFIG_FILE_RELATIVE_PATH = "config/notification/notification-config.xml";

	private NotificationManagerConfig notificationMgrConfig;

	/**
	 * Keyed by each sender's Name attribute. A later sender with the same name replaces the
	 * earlier one.
	 */
	private HashMap notificationSenderMap = new HashMap();

	public NotificationManagerConfig getNotificationManagerConfig()
	{
		return notificationMgrConfig;
	}

	private void addSender(String name, SenderConfig senderConfig)
	{
		notificationSenderMap.put(name, senderConfig);
	}

	public SenderConfig getSender(String senderName)
	{
		return (SenderConfig)notificationSenderMap.get(senderName);
	}

	/**
	 * Array order follows HashMap iteration, not file order.
	 */
	public SenderConfig[] getAllSenders()
	{
		Collection senders = notificationSenderMap.values();
		return (SenderConfig[])senders.toArray(
			new SenderConfig[notificationSenderMap.size()]);
	}

	/**
	 * JDOM returns null for an absent attribute, so a missing attribute ends in a
	 * NullPointerException here rather than a GatewayException.
	 */
	private String getAttrValue(Element ele, String attrName)
	{
		return ele.getAttribute(attrName).getValue();
	}

	public void load(String configBasePath) throws GatewayException
	{
		startupLogger.info("Parsing NotificationServiceConfig Started");

		// Assigned before the file is checked, so the static path changes even when loading then
		// fails.
		CONFIG_BASE_PATH = configBasePath;

		// Parse config file
		String notificationFilePath = configBasePath + File.separator + CONFIG_FILE_RELATIVE_PATH;

		startupLogger.debug("Notification File [" + notificationFilePath + "]");

		File notificationFile = new File(notificationFilePath);
		if ( ! notificationFile.exists() )
		{
			throw new GatewayException("Notification Service Config file ["
				+ notificationFilePath + "] not found.");
		}

		Document doc = null;
		try
		{
			SAXBuilder builder = new SAXBuilder();
			// Do not resolve external entities from the config file
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			doc = builder.build(notificationFile);
		}
		catch (Exception ex)
		{
			throw new GatewayException("Following exception occured while parsing Notification Service Config", ex);
		}

		Element root = doc.getRootElement();
		// The root name is compared ignoring case, so "notificationserviceconfig" is accepted as
		// well.
		if ( !root.getName().equalsIgnoreCase(ROOT_ELE))
		{
			throw new GatewayException("Invalid root element ["
				+ root.getName() + "]. Expected ["
				+ ROOT_ELE + "]");
		}

		// Iterate over children to gather notificationmanager and sender(s)
		List childList = root.getChildren();
		for (int i=0; i < childList.size(); i++)
		{
			Element ele = (Element)childList.get(i);
			String eleName = ele.getName();
			// If several NotificationManager elements appear, each one overwrites the previous one
			// and the last wins. Unknown children are logged and skipped, not rejected.
			if ( NOTIFICATION_MANAGER_ELE.equalsIgnoreCase(eleName))
				parseNotificationManagerElement(ele);
			else if ( NOTIFICATION_SENDER_ELE.equalsIgnoreCase(eleName))
				parseNotificationSenderElement(ele);
			else
				startupLogger.warn("Unknown element ["
					+ eleName + "] found in config file.");
		}

		// This assumes a NotificationManager element was parsed, because toString dereferences
		// notificationMgrConfig.
		startupLogger.debug(toString());
		startupLogger.info("Parsing NotificationServiceConfig Finished");

	}

	private void parseNotificationManagerElement(Element ele)
	{
		// getChild matches the exact name "Class" and returns null when it is absent, so a manager
		// element without it fails on the next line.
		Element classEle = ele.getChild(CLASS_ELE);
		String mgrClassName = classEle.getTextTrim();

		NotificationManagerConfig config = new NotificationManagerConfig();
		config.setNotificationMgrClassName(mgrClassName);

		parseParameters(ele, config);

		this.notificationMgrConfig = config;
	}

	/**
	 * A sender requires a Name attribute, a Class child, and a CommunicationIdReader child that
	 * itself contains a Class child. Missing any of these gives a runtime exception, not a
	 * GatewayException.
	 */
	private void parseNotificationSenderElement(Element senderEle)
	{
		// Initialize sender config
		SenderConfig senderConfig = new SenderConfig();

		String senderName="";
		String senderClassName="";

		// Parse name attribute
		senderName = getAttrValue(senderEle, NAME_ATTR);

		// Parse class
		Element classEle = senderEle.getChild(CLASS_ELE);
		senderClassName=classEle.getTextTrim();

		// Parse messages config node i.e. messages that
		// this sender is allowed to process
		parseParameters(senderEle, senderConfig);
		// Only direct Param and Notification children of the sender are read. Params nested inside
		// CommunicationIdReader go to the reader config in the later call.
		parseAllowedNotifications(senderEle, senderConfig);

		// Parse CommunicationIdReader config
		CommunicationIdReaderConfig commIdConfig = new CommunicationIdReaderConfig();
		Element commIdEle = senderEle.getChild(COMMUNICATION_ID_READER_ELE);
		Element commIdClassEle = commIdEle.getChild(CLASS_ELE);
		commIdConfig.setCommunicationIdReaderClassName(
			commIdClassEle.getTextTrim());

		parseParameters(commIdEle, commIdConfig);

		// Populate senderConfig object
		senderConfig.setName(senderName);
		senderConfig.setSenderClassName(senderClassName);
		senderConfig.setCommIdReaderConfig(commIdConfig);

		// Add config to sender config map
		addSender(senderName, senderConfig);
	}

	private void parseAllowedNotifications(Element senderEle, SenderConfig senderConfig)
	{
		// Each Notification element needs a Class child. Its trimmed text becomes the key in the
		// sender's allowed-notification map.
		List messageEleList = senderEle.getChildren(NOTIFICATION_ELE);
		for ( int i=0; i < messageEleList.size(); i++)
		{
			Element ele = (Element)messageEleList.get(i);
			Element classEle = ele.getChild(CLASS_ELE);
			String className = classEle.getTextTrim();
			MessageFormatterConfig msgConfig = new MessageFormatterConfig();

			Element msgFormatterEle = ele.getChild(MESSAGE_FORMATTER_ELE);
			// MessageFormatter is optional. When it is present, both its Class and FormatFile
			// children must exist, because getChild would return null otherwise.
			if ( msgFormatterEle != null ){
				String formatterClass = msgFormatterEle.getChild(CLASS_ELE).getTextTrim();
				String formatterFilePath = msgFormatterEle.getChild(FORMAT_FILE_ELE).getTextTrim();
				msgConfig.setMsgFormatterClassName(formatterClass);
				msgConfig.setMsgFormatFilePath(formatterFilePath);
			}

			// A repeated notification class name replaces the earlier entry. The stored config is
			// never null, though its fields may be.
			senderConfig.addAllowedNotification(className, msgConfig);
		}
	}

	private void parseParameters(Element eleWithParams, GenericConfigurableObject configObject)
	{
		// Each Param needs both Name and Value attributes. Repeated names keep the last value, for
		// example Name="a" Value="1" then Name="a" Value="2" leaves a=2.
		List params = eleWithParams.getChildren(PARAM_ELE);
		for ( int i=0; i < params.size(); i++)
		{
			Element paramEle = (Element)params.get(i);
			String paramName = this.getAttrValue(paramEle, NAME_ATTR);
			String paramValue = this.getAttrValue(paramEle, VALUE_ATTR);
			configObject.setConfigParam(paramName, paramValue);
		}
	}

	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("NotificationManagerConfig[")
			.append(notificationMgrConfig.toString()).append("]").append("\n");

		for (Iterator iter = notificationSenderMap.keySet().iterator(); iter.hasNext(); )
		{
			String senderName = (String)iter.next();
			sb.append(((SenderConfig)notificationSenderMap.get(senderName)).toString()).append("\n");
		}
		return sb.toString();
	}

}
