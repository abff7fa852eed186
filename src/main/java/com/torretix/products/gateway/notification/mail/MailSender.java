/*
 * Sends one notification as a plain-text email over SMTP. The SMTP host and sender address come
 * from this sender's config parameters, the recipient comes from the user's communication id, and
 * subject and text come from the formatter through formatMessage. Each call builds its own
 * JavaMail session. Errors are logged and not passed to the caller.
 */
package com.torretix.products.gateway.notification.mail;

import com.torretix.products.gateway.notification.AbstractNotificationSender;
import com.torretix.products.gateway.notification.Notification;
import com.torretix.products.gateway.util.LoggerUtil;

import java.util.Properties;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.apache.log4j.Logger;

public class MailSender extends AbstractNotificationSender
{
    private static Logger debugLogger = LoggerUtil.getDebugLogger(MailSender.class);

    private static final String SMTP_HOST_NAME_KEY = "mail.smtp.host";
    private static final String FROM_KEY = "from";

    public void send(Notification aNotification)
    {
        // Both values are read again on every send, so a changed config value takes effect on the
        // next call.
        String smtpHostName = getConfigParam(SMTP_HOST_NAME_KEY);
        String fromEmailAddress = getConfigParam(FROM_KEY);

        Properties props = new Properties();
        // Setup mail server
        props.put(SMTP_HOST_NAME_KEY, smtpHostName);

        // Get session
        Session session = Session.getInstance(props, null);

        // Define message
        Message message = null;
        InternetAddress fromAddress = null;
        InternetAddress toAddress = null;
        // toAddress is declared outside the try so the catch can log it; if the failure happens
        // before it is assigned, the log shows null.
        try
        {
            fromAddress = new InternetAddress(fromEmailAddress);
            toAddress = new InternetAddress(getUserCommunicationId(
                    aNotification.getUserId()));

            // Create a MimeMessage object
            message = new MimeMessage(session);

            message.setFrom(fromAddress);
            message.addRecipient(Message.RecipientType.TO, toAddress);
            // The cast requires the configured formatter to return a MailNotificationMessage, as
            // both formatters here do; any other type raises a ClassCastException that the catch
            // below logs.
            MailNotificationMessage mailMessage = (MailNotificationMessage)
                    formatMessage(aNotification);

            message.setSubject(mailMessage.getSubject());
            message.setText(mailMessage.getMessageText());

            // Send message
            Transport.send(message);
        }
        catch (Exception sendEmailException)
        {
            // Address parsing, formatting and transport failures are all logged here and
            // swallowed, so send returns normally and the notification is not retried.
            debugLogger.error("Unable to send email notification to " +
                    String.valueOf(toAddress), sendEmailException);
        }
    }
}
