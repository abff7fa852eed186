/*
 * Builds a mail message directly from a GenericNotification, using its short text as the subject
 * and its long text as the body, so no template file is read or substituted.
 */
package com.torretix.products.gateway.notification.mail;

import com.torretix.products.gateway.notification.AbstractMessageFormatter;
import com.torretix.products.gateway.notification.Notification;
import com.torretix.products.gateway.notification.NotificationMessage;
import com.torretix.products.gateway.notification.impl.GenericNotification;
import com.torretix.products.gateway.util.GatewayException;

public class GenericMailMsgFormatter extends AbstractMessageFormatter
{

    protected void parseFormatFile() throws GatewayException
    {
        // No format file required for this class since message text obtained
        // from Notification
    }

    public NotificationMessage format(Notification aNotification)
    {
        MailNotificationMessage mailMessageToReturn = new MailNotificationMessage();

        // Any notification that is not a GenericNotification is rejected with a RuntimeException
        // naming its class, so this formatter cannot be paired with event notifications.
        if (aNotification instanceof GenericNotification)
        {
            GenericNotification genericNotification = (GenericNotification)
                    aNotification;
            mailMessageToReturn.setSubject(genericNotification.getShortText());
            mailMessageToReturn.setMessageText(genericNotification.
                    getLongText());
        }
        else
        {
            throw new RuntimeException("Invalid type of Notification " +
                    aNotification.getClass().getName() + " received in " +
                    "GenericMailMsgFormatter. Excepted " +
                    GenericNotification.class.getName());
        }
        return mailMessageToReturn;
    }
}
