/*
 * Carries one event's display text, parameter map, state transitions, host name and target-site
 * status for senders to read. The user id goes to the AbstractNotification constructor. The map is
 * stored by reference, and all accessors that read it require it to be non-null.
 */
package com.torretix.products.gateway.notification.impl;

import com.torretix.products.gateway.notification.AbstractNotification;

import java.util.Map;

public class EventNotification extends AbstractNotification {

	private String eventDisplayString;
	private Map eventParametersMap;
	private String strStateTransitions;
	private String strEventStatusOfTargetSites;
	private String hostName;
	
	public EventNotification(String userId,
							 String strEventDisplayString, 
							 Map eventParametersMap,
							 String strStateTransitions, 
							 String hostName,
							 String strEventStatusOfTargetSites) {
		super(userId);
		this.eventDisplayString = strEventDisplayString;
		this.eventParametersMap = eventParametersMap;
		this.strStateTransitions = strStateTransitions;
		this.hostName = hostName;
		this.strEventStatusOfTargetSites = strEventStatusOfTargetSites;
		
	}

	public String getEventDisplayString() {
		return eventDisplayString;
	}

	/**
	 * Renders the whole map through Map.toString, for example {a=1, b=2} for a HashMap.
	 */
	public String getStrEventParameters() {
		return eventParametersMap.toString();
	}

	public String getStrStateTransitions() {
		return strStateTransitions;
	}

	public String getHostName() {
		return hostName;
	}
	
	/**
	 * Returns an empty string when the key is absent or mapped to null. Values must be Strings, or
	 * the cast throws ClassCastException.
	 */
	public String getEventParameter(String key){
		String value = (String)eventParametersMap.get(key);
		if (value == null ) {
		    value = "";
		}
		return value;
	}
	
	public String getStrEventStatusOfTargetSites(){
		return strEventStatusOfTargetSites;
	}

}
