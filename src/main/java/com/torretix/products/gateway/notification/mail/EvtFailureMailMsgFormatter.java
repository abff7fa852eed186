package com.torretix.products.gateway.notification.mail;

/**
 * A EvtFailureMailMsgFormatter is used to format a EventFailureNotification and
 * prepare the EvtFailureMailMsg for mail notification corresponding to the
 * EventFailureNotification. It extends from EvtNotificationMailMsgFormatter
 * class.
 *
 */
public class EvtFailureMailMsgFormatter extends EvtNotificationMailMsgFormatter
{

}
