/*
 * Callback contract HttpUrlConAsyncTask1 uses to report a response or failure.
 */
package com.bribevex.citizeanappup.util;

public interface ServiceListener
{
	public void notifyError(Exception e);
	
	public void notifyResponse(String response, String tag);
	
	public void notifyConnection(String errorMessage);
}
