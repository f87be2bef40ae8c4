package com.bribevex.citizeanappup.util;

import android.content.Context;
import android.util.Log;

public class ServiceUtils
{
	
	public static void authenticateImageupload(byte[] postData, Context context,
			ServiceListener listener, String jsonString, String puk,
			String IpAddress,String port)
	{
		String requestUrl1 = "http://citizenapp.example/102_CitizenApp/api/CitizenApp108/UploadFile?jsonString=" + jsonString;
		
		Log.e("urllllll",""+requestUrl1);
		new HttpUrlConAsyncTask1(context, postData, listener,
				"POST",null,null).execute(requestUrl1);
	}
	public static void authenticateProfileImage(byte[] postData, Context context,
			ServiceListener listener, String jsonString, String puk,
			String IpAddress,String port)
	{
		String requestUrl1 = "http://citizenapp.example/102_CitizenApp/api/CitizenApp108/UploadCitizenImage?jsonString=" + jsonString;
		
		Log.e("urllllll",""+requestUrl1);
		new HttpUrlConAsyncTask1(context, postData, listener,
				"POST",null,null).execute(requestUrl1);
	}
}
