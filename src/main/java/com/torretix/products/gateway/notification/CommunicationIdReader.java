package com.torretix.products.gateway.notification;

import com.torretix.products.gateway.notification.config.CommunicationIdReaderConfig;
import com.torretix.products.gateway.util.GatewayException;

/**
	This provides support for reading communication details for a sender of notifications
*/

public interface CommunicationIdReader {
	
	/**
		Subclasses must implement this to initialize any internal components. For example
		maintaining a file reader to read the file by specified filename  
	*/
    public void intialize(CommunicationIdReaderConfig config) throws GatewayException;
	
	/**
		Retrieve the communication id of an user.
		@param uid String user id.
		@return String communication id  			
	*/
	public String getCommunicationId(String uid);			
}
