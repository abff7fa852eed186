/*
 * Base for notification managers. initialize copies the manager's own config params, then creates
 * each configured sender by reflection, initializes it and registers it in senderMap under its
 * name. Starting, stopping and queueing notifications are left to subclasses.
 */
package com.torretix.products.gateway.notification;

import com.torretix.products.gateway.notification.config.GenericConfigurableObject;
import com.torretix.products.gateway.notification.config.NotificationServiceConfig;
import com.torretix.products.gateway.notification.config.SenderConfig;
import com.torretix.products.gateway.util.GatewayException;
import com.torretix.products.gateway.util.LoggerUtil;

import java.util.Hashtable;

import org.apache.log4j.Logger;

public abstract class AbstractNotificationManager extends GenericConfigurableObject 
	implements NotificationManager {

	private static Logger startupLogger = LoggerUtil.getStartupLogger(AbstractNotificationManager.class);
	
	/**
	 * Maps each sender name to its initialized NotificationSender. If two sender configs share a
	 * name, the later one overwrites the earlier.
	 */
	protected Hashtable senderMap = new Hashtable();
	
	public abstract void start();
	
	public abstract void stop();
	
	public abstract void addNotification(Notification notification);
		
	public void initialize(NotificationServiceConfig nsConfig) throws GatewayException {
		startupLogger.info("Initializing NotificationManager Started");
		configParams = nsConfig.getNotificationManagerConfig().getConfigParams();
				
		SenderConfig senderConfigs[] = nsConfig.getAllSenders();
		NotificationSender sender = null;
		//load each sender
		for (int i= 0; i < senderConfigs.length; i++) {
			SenderConfig config = senderConfigs[i];
			String senderName = config.getName();
			String senderClassName = config.getSenderClassName();
			// Each sender class needs a public no-argument constructor. Any Throwable is wrapped
			// in a GatewayException, including one from sender.initialize, and that aborts the
			// whole load. Senders already put into senderMap remain there.
			try {
				sender = (NotificationSender) Util.createNewInstance(Util.getClass(senderClassName),
					new Class[0], new Object[0]);
				sender.initialize(config);
				senderMap.put(senderName, sender);						
			} catch (Throwable e) {
				throw new GatewayException("Error in loading NotificationSender " + senderName, e);			
			}							
		}
		startupLogger.info("Initializing NotificationManager Finished");
	}
}
