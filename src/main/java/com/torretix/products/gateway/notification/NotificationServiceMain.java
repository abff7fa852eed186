package com.torretix.products.gateway.notification;

import com.torretix.products.gateway.notification.impl.EventFailureNotification;
import com.torretix.products.gateway.notification.impl.EventSuccessfulNotification;
import com.torretix.products.gateway.notification.impl.GenericNotification;

import java.util.HashMap;

/**
	Starts the notification service on a base folder (the first argument, the current folder when none is given), 
	adds one notification of each kind, gives the manager's thread a few seconds to deliver them and stops the service.
*/
public class NotificationServiceMain {

	public static void main(String[] args) throws Exception {
		String baseFolder = args.length > 0 ? args[0] : ".";
		NotificationService service = NotificationService.getInstance();
		service.initialize(baseFolder);
		service.start();

		HashMap eventParameters = new HashMap();
		eventParameters.put("QueueType", "OutboundQueue");
		eventParameters.put("ErrorCode", "E-4711");
		eventParameters.put("ErrorMessage", "Target site did not answer");
		service.addNotification(new EventFailureNotification("jsmith", "Order 1001 transfer", eventParameters,
			"RECEIVED->QUEUED->FAILED", "gateway01", "SiteA: FAILED"));
		service.addNotification(new EventSuccessfulNotification("adoe", "Order 1002 transfer", eventParameters,
			"RECEIVED->QUEUED->DELIVERED", "gateway01", "SiteA: DELIVERED"));
		service.addNotification(new GenericNotification("mmiller", "Gateway restarted",
			"The gateway gateway01 was restarted and processes events again."));

		Thread.sleep(5000);
		service.stop();
	}
}
