package com.torretix.products.gateway.util;

import org.apache.log4j.Logger;

/**
	Gives the loggers of the gateway's log categories: startup, shutdown and debug. 
	Each logger is named after its category followed by the full class name.
*/
public class LoggerUtil {

	public static Logger getStartupLogger(Class cls) {
		return Logger.getLogger("startup." + cls.getName());
	}

	public static Logger getShutdownLogger(Class cls) {
		return Logger.getLogger("shutdown." + cls.getName());
	}

	public static Logger getDebugLogger(Class cls) {
		return Logger.getLogger("debug." + cls.getName());
	}
}
