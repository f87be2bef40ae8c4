/*
 * Callback contract reporting a request's response, error or connection by URL.
 */
package com.bribevex.citizeanappup.service;

public interface ServiceListener {

	public void notifyResponse(String aURL, String aResponse);
	public void notifyError(Exception e);
	public void notifyConnection(String aURL);
}
