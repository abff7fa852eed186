package com.torretix.products.gateway.notification.mail;

/**
 * A EvtSuccessfulMailMsgFormatter is used to format a EventSuccessfulNotification and
 * prepare the EvtSuccessfulMailMsg for mail notification corresponding to the
 * EventSuccessfulNotification. It extends from EvtNotificationMailMsgFormatter
 * class.
 *
 */
public class EvtSuccessfulMailMsgFormatter extends EvtNotificationMailMsgFormatter
{
}
