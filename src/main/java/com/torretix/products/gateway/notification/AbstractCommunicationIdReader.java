package com.torretix.products.gateway.notification;

import com.torretix.products.gateway.notification.config.CommunicationIdReaderConfig;
import com.torretix.products.gateway.notification.config.GenericConfigurableObject;
import com.torretix.products.gateway.util.GatewayException;

/**
 * Readers are built by reflection and then set up through intialize(config), which runs the
 * subclass hook last.
 */
public abstract class AbstractCommunicationIdReader extends GenericConfigurableObject 
	implements CommunicationIdReader {
	

	/**
		Subclasses must implement this method to initialize themselves. This method is invoked at the end of initialize(..).
		@throws GatewayException if error occurs in initialization. 
	*/
	protected abstract void initialize() throws GatewayException;
	
	/**
		This method is called before any notification is sent. It loads the configuration data from the config object
		and then calls subclasses's initialize() method, where it should do its initialization. 
		@param config CommunicationIdReaderConfig object  
		@throws GatewayException if error occurs in initialization. 
	*/
	public void intialize(CommunicationIdReaderConfig config) throws GatewayException {
		// Assigned before initialize() so the subclass hook can already read its parameters from
		// configParams.
		configParams = config.getConfigParams();
		initialize();
	}
		
}
