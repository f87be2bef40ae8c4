/*
 * Runs one HTTP request off the main thread and reports its outcome through a ServiceListener. The
 * constructor fixes the method, body, auth token and cookie, and execute supplies the URL.
 * doInBackground opens the connection, sets headers, writes the body for PUT and for any method
 * other than GET, then checks the status code. On HTTP 200, getServerData reads the body and trims
 * it to its outermost braces before notifyResponse receives it. Any other status, an empty body or
 * an exception ends in notifyConnection with a short message instead.
 */
package com.bribevex.citizeanappup.util;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

import org.apache.http.conn.ConnectTimeoutException;

public class HttpUrlConAsyncTask1 extends AsyncTask<String, Void, Boolean>
{

	protected Context mContext = null;
	protected byte[] mPostData = null;
	protected String mAccessToken = null;
	protected String mCookie = null;
	protected ServiceListener mListener = null;
	protected String mMethod = null;
	
	private static final String METHOD_POST = "POST";
	private static final String METHOD_GET = "GET";
	private static final String METHOD_PUT = "PUT";
	
	/**
	 * Both timeouts are in milliseconds, so connecting and each read may each wait 30 seconds.
	 */
	private static final int CONNECTION_TIMEOUT = 30000;
	private static int SOCKET_TIMEOUT = 30000;
	
	public HttpUrlConAsyncTask1(Context mContext, byte[] mPostData,
        ServiceListener mListener,String mMethod,
        String mAccessToken, String mCookie) 
    {
	    this.mContext = mContext;
	    this.mPostData = mPostData;
	    this.mListener = mListener;
	    this.mMethod = mMethod;
	    this.mAccessToken = mAccessToken;
	    this.mCookie = mCookie;
    }

	@Override
	protected Boolean doInBackground(String... params) {
		HttpURLConnection conn = null;
		OutputStream os = null;  

		// Only the first argument passed to execute is used, as the URL.
		final String requestUrl = params[0];
		Log.d("d", "RequestUrl:: "+requestUrl);
		if(null != requestUrl)
        {
			try {
				URL url = new URL(requestUrl);
				conn = (HttpURLConnection) url.openConnection();
				// This method is set again in each branch below, and any value other than PUT or
				// GET follows the last branch and goes out as POST.
				conn.setRequestMethod(mMethod);
                conn.setConnectTimeout(CONNECTION_TIMEOUT);
                conn.setReadTimeout(SOCKET_TIMEOUT);
				if(mMethod.equals(METHOD_GET))
				{
					conn.setRequestProperty("Content-Type", "application/octet-stream");
				}
				else
				{
					conn.setRequestProperty("Content-Type", "application/octet-stream");
				}
				 // The token and the IsMobile flag are sent together, and only when a token is
				 // given; ServiceUtils passes null, so uploads carry neither.
				 if(!CommonUtils.isEmptyString(mAccessToken))
				{
					conn.setRequestProperty("IsMobile", "Y");
					conn.setRequestProperty("CustomAuthToken", mAccessToken);
				}
				if(!CommonUtils.isEmptyString(mCookie))
				{
					conn.setRequestProperty ("Cookie",mCookie);
				}
			
		
		if(mMethod.equals(METHOD_PUT))
		{
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setRequestMethod("PUT");
			
		
			Log.d("d", "postData--> "+mPostData);
			// The body is written after connect; a null body still opens and closes the output
			// stream, so the PUT goes out with no content.
			conn.connect();
			
			os = conn.getOutputStream();
			if (mPostData != null) {
				os.write(mPostData);
			}
			os.flush();
			os.close();
		}
		 else if(mMethod.equals(METHOD_GET))
		{
			conn.setRequestMethod("GET");
		    conn.connect();
		}
		else
		{
			// Covers POST and any unrecognised method, which are sent as POST with mPostData as
			// the body.
			conn.setDoOutput(true);
            conn.setDoInput(true);
           
            Log.d("d", "postData--> "+mPostData);
            conn.setRequestMethod(METHOD_POST);
            conn.connect();
            DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
            if(!CommonUtils.isEmptyString(mPostData.toString()))
			{
			  wr.write(mPostData);
			  Log.d("d", "ResponseCode333::  ");
			}
            wr.flush();
            wr.close();
        }
		
		// getResponseCode finishes the request if needed and keeps the code, so the second call
		// below reads the same value.
		Log.d("d", "ResponseCode::  "+conn.getResponseCode());
        // Only 200 counts as success; other 2xx codes such as 201 go to notifyConnection.
        if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
        	
        	String resp = getServerData(conn);
        	Log.d("d", "resp--> "+resp);
        	 if(CommonUtils.isEmptyString(resp))
        	 {
        		 Log.d("d", "resp111--> "+resp);
        		 mListener.notifyConnection("Invalid Response");
        		 // Returning here skips the success callback, and the finally block still
        		 // disconnects.
        		 return null;
        	 }
        	 else
        	 {
        		 Log.d("d", "resp22222222--> "+resp);
        		 mListener.notifyResponse(resp,HttpURLConnection.HTTP_OK+"");
        		 Log.d("d", "resp33333--> "+resp);
        	 }
	     } else {
	    	 mListener.notifyConnection("Some thing went wrong");
	     }
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				mListener.notifyConnection("Invalid Response");
			}catch (ConnectTimeoutException e) {
				e.printStackTrace();
				mListener.notifyConnection("Time out, please try again");
			}
			catch (SocketTimeoutException e) {
				e.printStackTrace();
				mListener.notifyConnection("Time out, please try again");
			} catch (IOException e) {
				e.printStackTrace();
				mListener.notifyConnection("Some thing went wrong");
			}catch (Exception e) {
				e.printStackTrace();
				mListener.notifyConnection("Some thing went wrong");
			} finally {
				// Disconnect runs even after the early return; os is closed again only as a guard,
				// since the PUT branch already closed it.
				if (conn != null)
					conn.disconnect();
				if (os != null) {
					try {
						os.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

			}
		}
		return null;
	}
	
	/**
	 * Reads the whole body line by line; readLine drops line breaks, so "{\n\"a\":1\n}" becomes
	 * "{\"a\":1}". Any read failure leaves the result null.
	 */
	private String getServerData(HttpURLConnection conn) {
	    /* Will be used to read Response from Servelet */
	    InputStream is = null;
	    BufferedReader br = null;
	    String returnValue = null;
	    try {
	    	if(conn != null)
	    	{
			    is = conn.getInputStream();
			    br = new BufferedReader(new InputStreamReader(is));
			    String sResponse;
			    StringBuilder s = new StringBuilder();
			
			    while ((sResponse = br.readLine()) != null) {
			        s = s.append(sResponse);
			    }
			
			    returnValue = s.toString();
	    	}
		
	    } catch (Exception e) {
	        e.printStackTrace();
	    } finally {
	        try {
	            if (is != null) {
	                is.close();
	            }
	
	            // Closing br also closes the reader chain built over is.
	            if (br != null) {
	                br.close();
	            }
	        } catch (Exception e2) {
	            e2.printStackTrace();
	        }
	    }
	    // For example "xx{\"a\":1}yy" becomes "{\"a\":1}"; if there is no '{' or no '}', indexOf
	    // gives -1, substring throws, and the untrimmed text is returned.
	    if(!CommonUtils.isEmptyString(returnValue)){
			try{
				Log.d("debug","before formating response:: "+returnValue);
				// Keep only the text from the first '{' to the last '}'
				returnValue = returnValue.substring(returnValue.indexOf("{"), returnValue.lastIndexOf("}") + 1);
			}catch(StringIndexOutOfBoundsException e){
				e.printStackTrace();
			}
		}
	    return returnValue;
	}

}
