/*
 * Event notification whose only difference from EventNotification is its own class. All
 * construction arguments pass through unchanged.
 */
package com.torretix.products.gateway.notification.impl;

import java.util.Map;

public class EventFailureNotification extends EventNotification{

	public EventFailureNotification(String userId,
			String strEventDisplayString, Map eventParametersMap,
			String strStateTransitions, String strHostName,
			String strEventStatusOfTargetSites)
	{
		super(userId, strEventDisplayString, eventParametersMap, strStateTransitions, 
				strHostName, strEventStatusOfTargetSites);
	}
	

}
