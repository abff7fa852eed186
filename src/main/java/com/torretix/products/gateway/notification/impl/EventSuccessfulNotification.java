/*
 * Event notification whose only difference from EventNotification is its own class. Every argument
 * is passed straight to the parent constructor.
 */
package com.torretix.products.gateway.notification.impl;

import java.util.Map;

public class EventSuccessfulNotification extends EventNotification{

	public EventSuccessfulNotification(String userId,
			String strEventDisplayString, Map eventParametersMap,
			String strStateTransitions, String strHostName,
			String strEventStatusOfTargetSites)
	{
		super(userId, strEventDisplayString, eventParametersMap, strStateTransitions, 
				strHostName, strEventStatusOfTargetSites);
	}

}
