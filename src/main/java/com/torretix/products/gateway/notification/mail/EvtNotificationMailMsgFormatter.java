/*
 * Loads a mail subject template and a message-text template from an XML file, then fills both with
 * values taken from an event notification. parseFormatFile reads the file named by the inherited
 * msgFormatFilePath under the notification config base path, checks the root element and keeps the
 * trimmed subject and the whitespace-normalized message text in two fields. format builds a fresh
 * map from bracketed placeholder tokens to notification values and splices those values into both
 * templates, returning a MailNotificationMessage. format relies on parseFormatFile having stored
 * the templates first.
 */
package com.torretix.products.gateway.notification.mail;

import com.torretix.products.gateway.notification.AbstractMessageFormatter;
import com.torretix.products.gateway.notification.Notification;
import com.torretix.products.gateway.notification.NotificationMessage;
import com.torretix.products.gateway.notification.config.NotificationServiceConfig;
import com.torretix.products.gateway.notification.impl.EventFailureNotification;
import com.torretix.products.gateway.notification.impl.EventNotification;
import com.torretix.products.gateway.notification.impl.EventSuccessfulNotification;
import com.torretix.products.gateway.util.GatewayException;
import com.torretix.products.gateway.util.LoggerUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.apache.log4j.Logger;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

public class EvtNotificationMailMsgFormatter extends AbstractMessageFormatter
        implements EvtNotificationMailMsgTemplateElements
{
    private static Logger startupLogger = LoggerUtil.getStartupLogger(EvtNotificationMailMsgFormatter.class);
    /**
     * Placeholder tokens are matched literally, brackets included, in the template text, and each
     * one is given a value in populateVariablesMap.
     */
    public static final String USER_ID = "[USER_ID]";
    public static final String EVENT_DISPLAY_STRING = "[EVENT_DISPLAY_STRING]";
    public static final String PROCESSING_LOCATION = "[PROCESSING_LOCATION]";
    public static final String EVENT_PARAMETERS = "[EVENT_PARAMETERS]";
    public static final String STATE_TRANSITIONS = "[STATE_TRANSITIONS]";
    public static final String HOST = "[HOST]";
    public static final String ERROR_CODE = "[ERROR_CODE]";
    public static final String ERROR_MSG = "[ERROR_MSG]";
    /**
     * Because the message template is whitespace-normalized, real line breaks in the file collapse
     * to spaces, so templates mark line breaks with these tokens, and the variants with an
     * adjacent space also map to a line break.
     */
    public static final String NEW_LINE = "[NEW_LINE]";
    public static final String SPACE_NEW_LINE = " [NEW_LINE]";
    public static final String NEW_LINE_SPACE = "[NEW_LINE] ";
    public static final String PROCESSING_STATUS_ON_TARGET_SITES = "[PROCESSING_STATUS_ON_TARGET_SITES]";

    /**
     * Both templates are set only by parseFormatFile and are then only read by format, so they are
     * shared by every call to format.
     */
    private String subjectTemplate;
    private String msgTextTemplate;

    protected void parseFormatFile() throws GatewayException
    {
        // Strips the package name and its trailing dot to get the simple name of the runtime
        // class, so a subclass such as EvtFailureMailMsgFormatter logs its own name.
        String thisClassName = this.getClass().getName()
                .substring(this.getClass().getPackage().getName().length() + 1);
        /*-- Parsing of Message format file belonging to the class implementing this method started --*/
        startupLogger.info("Parsing message template for " + thisClassName + " Started");
        String configDirPath = NotificationServiceConfig.CONFIG_BASE_PATH;
        // The template path is the config base path, the platform separator, then
        // msgFormatFilePath.
        StringBuffer fileName = new StringBuffer()
                .append(configDirPath).append(File.separator)
                .append(msgFormatFilePath);
        startupLogger.debug("Message format File [" + fileName + "]");

        File msgFormatFile = new File(fileName.toString());
        // Checking for the file first gives a GatewayException naming the missing path, rather
        // than a parser error.
        if (msgFormatFile.exists() == false)
            throw new GatewayException("Message format file ["
                    + fileName + "] not found.");

        Document msgDocument = null;
        try
        {
            SAXBuilder msgFormatFileParser = new SAXBuilder();
            // Do not resolve external entities from the template file
            msgFormatFileParser.setFeature(
                    "http://xml.org/sax/features/external-general-entities", false);
            msgFormatFileParser.setFeature(
                    "http://xml.org/sax/features/external-parameter-entities", false);
            // Any exception from setting the parser features or from parsing is wrapped below in a
            // GatewayException that names the file.
            msgDocument = msgFormatFileParser.build(msgFormatFile);
        }
        catch (Exception e)
        {
            throw new GatewayException("Following exception occured while parsing " +
                    "Message format file " + fileName, e);
        }

        Element rootElementInMsgFormatFile = msgDocument.getRootElement();
        String reqdRootEleName = ROOT_ELE;
        String rootElementName = rootElementInMsgFormatFile.getName();
        // The root name is compared ignoring case, so both MailMessageFormat and mailmessageformat
        // are accepted.
        if (rootElementName.equalsIgnoreCase(reqdRootEleName) == false)
            throw new GatewayException("Invalid root element ["
                    + rootElementName + "]. Expected [" + reqdRootEleName
                    + "]");

        // The template must contain Subject and Message children directly under the root;
        // surrounding whitespace is trimmed from the subject.
        this.subjectTemplate = rootElementInMsgFormatFile.getChild(
                SUBJECT_ELE).getTextTrim();
        startupLogger.debug("Subject: " + this.subjectTemplate);
        // getTextNormalize trims the text and collapses every run of whitespace, including line
        // breaks, to one space, so the file's layout is not kept.
        this.msgTextTemplate = rootElementInMsgFormatFile.getChild(
                MESSAGE_ELE).getTextNormalize();
        startupLogger.debug("Message: " + this.msgTextTemplate);
        /*-- Parsing of Message format file belonging to the class implementing this method finished --*/

        startupLogger.info("Parsing message template for " + thisClassName + " Finished");
    }

    /**
     * Accepts any EventNotification subtype; any other type ends in a RuntimeException, so a
     * formatter is tied to event notifications only.
     */
    public NotificationMessage format(Notification aNotification)
    {
        MailNotificationMessage mailMessageToReturn = new MailNotificationMessage();

        if (aNotification instanceof EventNotification)
        {
            // The same map fills both templates, so a token gets the same value in subject and
            // body.
            HashMap variablesMap = populateVariablesMap((EventNotification) aNotification);
            String subject = replaceVariablesWithValues(this.subjectTemplate,
                    variablesMap);
            String messageText = replaceVariablesWithValues(this.msgTextTemplate,
                    variablesMap);
            mailMessageToReturn.setSubject(subject);
            mailMessageToReturn.setMessageText(messageText);
        }
        else
        {
            throw new RuntimeException("Invalid type of Notification "
                    + aNotification.getClass().getName() + " received in "
                    + "EvtNotificationMailMsgFormatter. Excepted "
                    + EventFailureNotification.class.getName() + " or "
                    + EventSuccessfulNotification.class.getName());
        }
        return mailMessageToReturn;
    }

    /**
     * Adds key-value pairs to HashMap. The keys added are constants defined in this
     * class. The corresponding values are values corresponding to keys from
     * EventNotification
     */
    private HashMap populateVariablesMap(EventNotification evtNotification)
    {
        // Values are stored as returned, and a null value later appears as the text null in the
        // mail, because StringBuffer.append(Object) writes null that way.
        HashMap variablesMap = new HashMap();
        variablesMap.put(USER_ID, evtNotification.getUserId());
        variablesMap.put(EVENT_DISPLAY_STRING, evtNotification.getEventDisplayString());
        variablesMap.put(EVENT_PARAMETERS, evtNotification.getStrEventParameters());
        variablesMap.put(STATE_TRANSITIONS, evtNotification.getStrStateTransitions());
        // The processing location, error code and error message come from named event parameters
        // rather than dedicated getters.
        variablesMap.put(PROCESSING_LOCATION,
                evtNotification.getEventParameter("QueueType"));
        variablesMap.put(HOST, evtNotification.getHostName());
        
        // All three line-break forms map to a newline character, so a template can write
        // [NEW_LINE] with or without a neighbouring space.
        variablesMap.put(NEW_LINE, "\n");
        variablesMap.put(SPACE_NEW_LINE, "\n");
        variablesMap.put(NEW_LINE_SPACE, "\n");

        variablesMap.put(ERROR_CODE, evtNotification.
                getEventParameter("ErrorCode"));
        variablesMap.put(ERROR_MSG, evtNotification.
                getEventParameter("ErrorMessage"));
        variablesMap.put(PROCESSING_STATUS_ON_TARGET_SITES,
                evtNotification.getStrEventStatusOfTargetSites());
        return variablesMap;
    }

    /**
     * Replaces all occurrences of variables (keys in HashMap) occurring in
     * source with the corresponding values in HashMap
     */
    private static String replaceVariablesWithValues(String source,
            HashMap variablesMap)
    {
        // Applies the keys in HashMap iteration order, and for each key repeatedly finds its first
        // occurrence and splices in the value until none remains. For example, with USER_ID mapped
        // to bob, the text Hi [USER_ID][NEW_LINE] becomes Hi bob[NEW_LINE] and, once the newline
        // key is applied, Hi bob followed by a line break. An empty source is returned unchanged.
        String textToReturn = source;
        Set variableNames = variablesMap.keySet();
        Iterator variableNameIter = variableNames.iterator();
        String aVariableName = null;
        while (variableNameIter.hasNext())
        {
            aVariableName = (String) variableNameIter.next();

            int startIndexOfAVariableName = -1;
            for (startIndexOfAVariableName =
                    textToReturn.indexOf(aVariableName);
                 startIndexOfAVariableName >= 0;
                 startIndexOfAVariableName =
                    textToReturn.indexOf(aVariableName))
            {
                String textToLeftSideOfVariableName = textToReturn.substring(
                        0, startIndexOfAVariableName);
                String textToRightSideOfVariableName = textToReturn.substring(
                        startIndexOfAVariableName + aVariableName.length());
                textToReturn = new StringBuffer(textToLeftSideOfVariableName)
                        .append(variablesMap.get(aVariableName))
                        .append(textToRightSideOfVariableName).toString();
            }
        }
        return textToReturn;
    }
}
