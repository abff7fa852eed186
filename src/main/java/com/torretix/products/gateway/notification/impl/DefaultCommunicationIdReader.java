/*
 * Maps user names to communication ids, loaded from a Java properties file named by the
 * CommunicationIdsFile parameter. That path is resolved against
 * NotificationServiceConfig.CONFIG_BASE_PATH, so configuration loading must come before
 * initialize. The file's defaultUser entry supplies the id used for unknown users. initialize
 * fails with GatewayException when the parameter is absent, the path does not end in .properties,
 * or the file cannot be read.
 */
package com.torretix.products.gateway.notification.impl;

import com.torretix.products.gateway.notification.AbstractCommunicationIdReader;
import com.torretix.products.gateway.notification.config.NotificationServiceConfig;
import com.torretix.products.gateway.util.GatewayException;
import com.torretix.products.gateway.util.LoggerUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

import org.apache.log4j.Logger;

public class DefaultCommunicationIdReader extends AbstractCommunicationIdReader{

	private static Logger startupLogger = LoggerUtil.getStartupLogger(DefaultCommunicationIdReader.class);
	
	public static final String COMMUNICATION_IDS_FILE_KEY = "CommunicationIdsFile";

	public static final String DEFAULT_USER_KEY = "defaultUser";
	
	private Properties userCommunicationIds = new Properties();

	private String defaultUserId;

	/**
	 * Falls back to the defaultUser value when userName has no entry, and returns null if that is
	 * absent too. For example, with alice=1 and defaultUser=9, "bob" gives 9.
	 */
	public String getCommunicationId(String userName) {
		return userCommunicationIds.getProperty(userName, defaultUserId);
	}

	protected void initialize() throws GatewayException {
		startupLogger.info("Loading communication ids file Started");

		// Read from static state, so this is null unless NotificationServiceConfig.load has run.
		String configBasePath = NotificationServiceConfig.CONFIG_BASE_PATH;
		String filePath = this.getConfigParam(COMMUNICATION_IDS_FILE_KEY);
		if ( filePath != null && filePath.length() > 0)
		{
			// Load communication ids and default user id form properties file
			String commIdFilePath = configBasePath + File.separator + filePath;
			
			startupLogger.debug("Communication Ids File [" + commIdFilePath + "]");
			
			// The suffix check is case-sensitive, so a file ending in ".PROPERTIES" is rejected.
			if ( commIdFilePath.endsWith(".properties") )
			{
				// Assume it to be a java properties file
				try (FileInputStream in = new FileInputStream(commIdFilePath))
				{
					// Loads into the existing Properties, so a second initialize call merges
					// entries rather than replacing them.
					userCommunicationIds.load(in);
				}
				catch(IOException ex)
				{
					throw new GatewayException("Error occured while loading communication ids file ["
						+ commIdFilePath + "]", ex);
				}
				
				// The defaultUser key is itself a normal entry, so looking up the user name
				// "defaultUser" returns it as well.
				defaultUserId = userCommunicationIds.getProperty(DEFAULT_USER_KEY);	
				
				startupLogger.info("Loading communication ids file Finished");
			}
			else
			{
				throw new GatewayException("DefaultCommunicationIdReader supports only '.properties' file found "
					+ commIdFilePath + " file");
			}
		}
		else
		{
			throw new GatewayException("CommunicationIds File not specified for DefaultCommunicationIdReader that reads "
				+ "communication ids from a java properties file specified in notification-config file by key ["
				+ COMMUNICATION_IDS_FILE_KEY + "]. The file path specified is considered relative to the "
				+ "[baseConfigPath] specified to [NotificationService.initialize()] method which is ["
				+ configBasePath + "].");
		} 
		
	}

}
