package com.torretix.products.gateway.util;

/**
	Exception thrown by the gateway components when an operation fails.
*/
public class GatewayException extends Exception {

	public GatewayException(String message) {
		super(message);
	}

	public GatewayException(String message, Throwable cause) {
		super(message, cause);
	}
}
