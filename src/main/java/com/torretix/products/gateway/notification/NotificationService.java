package com.torretix.products.gateway.notification;

import com.torretix.products.gateway.notification.config.NotificationServiceConfig;
import com.torretix.products.gateway.util.GatewayException;
import com.torretix.products.gateway.util.LoggerUtil;

import org.apache.log4j.Logger;

/**
	Notification Service is responsible for delivering of notifications to targeted users.
	This is a singleton class. 
*/

public class NotificationService {
	private static Logger startupLogger = LoggerUtil.getStartupLogger(NotificationService.class);
	/**
	 * Created lazily in synchronized getInstance, so only one instance exists.
	 */
	private static NotificationService instance = null;	
	private NotificationManager notificationMgr;
	/**
	 * Set only by start and cleared by stop; addNotification checks it.
	 */
	private boolean isStarted = false;
	
	private NotificationService() {
	}
	
	public static synchronized NotificationService getInstance() {
		if (instance == null) {	
			instance = new NotificationService();
		}
		return instance;					
	}
	
	/**
		This method is called before any notification is sent. It loads the notification configuration file 
		and then initializes of its internal components which include of multiple notification senders.
		After this method is called, the notification service can be started. 
		@param configBasePath base folder that holds the notification service configuration
		@throws GatewayException 
	*/
	public void initialize(String configBasePath) throws GatewayException {
		startupLogger.info("NotificationService initialization Started");
		
		//load configuration	
		NotificationServiceConfig config = new NotificationServiceConfig();
		config.load(configBasePath);
		
		//create an instance of NotificationManager
		Class managerClass = null;			
		// Only class lookup failures are wrapped here; constructor errors already arrive as
		// GatewayException.
		try {
			managerClass = Util.getClass(config.getNotificationManagerConfig().getNotificationMgrClassName());
		} catch (Throwable e) {
			throw new GatewayException("Error in loading NotificationManager", e);			
		}	
		// The manager class needs a public no-argument constructor, since empty argument arrays
		// are passed.
		notificationMgr = (NotificationManager) Util.createNewInstance(
			managerClass, new Class[] {}, new Object[] {});
		notificationMgr.initialize(config);
				
		startupLogger.info("NotificationService initialization Finished");
	}
	
	/**
		This method is called to start the notification service
	
	*/
	public void start() {
		startupLogger.info("NotificationService Starting....");
		// initialize must have succeeded first; otherwise notificationMgr is null and this throws
		// NullPointerException.
		notificationMgr.start();
		isStarted = true;
		startupLogger.info("NotificationService Started");
	}
	
	/**
		This method is called to shutdown the notification service. 
	*/
	public void stop() {
		if (notificationMgr != null) {
			notificationMgr.stop();
			isStarted = false;
		}
	}
	
	/**
		This method is called to add notification to the queue of the notification manager.  
		@param notification notification to be sent.
	*/
	public void addNotification(Notification notification) {
		// Notifications added before start or after stop are silently dropped.
		if (isStarted) {
			notificationMgr.addNotification(notification);
		}
	}
}
