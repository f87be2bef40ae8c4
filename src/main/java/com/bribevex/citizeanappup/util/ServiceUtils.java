/*
 * Builds upload URLs from JsonParser.baseUrl and starts an HttpUrlConAsyncTask1 POST for each,
 * with no token or cookie.
 */
package com.bribevex.citizeanappup.util;

import android.content.Context;
import android.util.Log;

import com.bribevex.citizeanappup.JsonParser;

public class ServiceUtils
{
	
	public static void authenticateImageupload(byte[] postData, Context context,
			ServiceListener listener, String jsonString, String puk,
			String IpAddress,String port)
	{
		// jsonString is concatenated into the query string unchanged and postData becomes the
		// request body; the listener hears the result later, from the task.
		String requestUrl = JsonParser.baseUrl() + "UploadFile?jsonString=" + jsonString;
		
		Log.e("urllllll",""+requestUrl);
		new HttpUrlConAsyncTask1(context, postData, listener,
				"POST",null,null).execute(requestUrl);
	}
	public static void authenticateProfileImage(byte[] postData, Context context,
			ServiceListener listener, String jsonString, String puk,
			String IpAddress,String port)
	{
		// Same flow as the upload above, against the UploadCitizenImage endpoint.
		String requestUrl = JsonParser.baseUrl() + "UploadCitizenImage?jsonString=" + jsonString;
		
		Log.e("urllllll",""+requestUrl);
		new HttpUrlConAsyncTask1(context, postData, listener,
				"POST",null,null).execute(requestUrl);
	}
}
