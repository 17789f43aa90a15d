/*
 * Sends HTTP GET requests that carry a fixed set of "ap-" identification headers and returns the
 * response body as text. The header values live in static fields that setupHeaders fills and every
 * connection reads, so setupHeaders has to run before requests or the headers go out as empty
 * strings. makeHttpRequest goes through DownloadText, which opens the stream with
 * OpenHttpConnection, decodes it as UTF-8 and turns every failure into an empty string.
 */
package com.zenrarel.common;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class HttpRequest {

	// android Common Headers to be sent
	public static String appid = "";
	public static String version = "";
	public static String platform = "";
	public static String uuid = "";
	public static String deviceId = "";

	/**
	 * The four-argument form sends an empty string as the device id header.
	 */
	public static void setupHeaders(String appid, String version,String platform, String uuid) 
	{
		HttpRequest.setupHeaders(appid, version, platform, uuid ,"");
	}

	public static void setupHeaders(String appid1, String version1,String platform1, String uuid1 , String deviceId1)
	{
		appid = appid1;
		version = version1;
		platform = platform1;
		uuid = uuid1;
		deviceId = deviceId1 ; 
	}


	public static String makeHttpRequest(String urlString) {
		return DownloadText(urlString);
	}

	/**
	 * Returns the body stream only when the server answers 200. A non-HTTP URL, any other status
	 * or any error gives null, because the inner IOException is caught by the outer catch and
	 * never reaches the caller.
	 */
	public static InputStream OpenHttpConnection(String urlString)
	throws IOException
	{
		InputStream in = null;
		int response = -1;

		try{
			URL url = new URL(urlString); 
			URLConnection conn = url.openConnection();


			if (!(conn instanceof HttpURLConnection))                     
				throw new IOException("Not an HTTP connection");

			try{
				HttpURLConnection httpConn = (HttpURLConnection) conn;
				httpConn.setAllowUserInteraction(false);
				httpConn.setInstanceFollowRedirects(true);
				httpConn.setRequestMethod("GET");
				// 30000 ms bounds only the connect phase; no read timeout is set, so a slow body
				// can block the calling thread.
				httpConn.setConnectTimeout(30000);

				// Adding "Zenrarel Headers"

				httpConn.setRequestProperty("ap-appid", appid);
				httpConn.setRequestProperty("ap-version", version);
				httpConn.setRequestProperty("ap-platform", platform);
				httpConn.setRequestProperty("ap-uuid", uuid);
				httpConn.setRequestProperty("ap-deviceid", deviceId);

				httpConn.connect(); 
				response = httpConn.getResponseCode();
				// Any other status, such as 404 or 500, leaves in as null.
				if (response == HttpURLConnection.HTTP_OK) {
					in = httpConn.getInputStream();
				}                                 
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
				throw new IOException("Error connecting");            
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return in;     
	}

	/**
	 * A null stream from OpenHttpConnection makes the InputStreamReader constructor fail; the
	 * general catch below then returns "", so callers see "" for every kind of failure.
	 */
	public static String DownloadText(String URL)
	{
		int BUFFER_SIZE = 2000;
		InputStream in = null;
		try {
			in = OpenHttpConnection(URL);
		} catch (Exception e) {

			e.printStackTrace();
			return "";
		}

		InputStreamReader isr = null;
		try {
			isr = new InputStreamReader(in,"UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
			return "";
		} catch (Exception e) {
			// no stream was opened
			return "";
		}

		String str="";
		char[] inputBuffer = new char[BUFFER_SIZE];          

		int charRead;
		try {
			// Reads up to 2000 chars per pass and appends them; for example, a 4500-char body
			// takes three passes (2000, 2000, 500), and the loop ends when read returns -1.
			while ((charRead = isr.read(inputBuffer))>0)
			{                    
				//---convert the chars to a String---
				String readString = 
					String.copyValueOf(inputBuffer, 0, charRead);                    
				str += readString;
				inputBuffer = new char[BUFFER_SIZE];
			}

			in.close();
		} catch (Exception e) 
		{
			e.printStackTrace();
			return "";
		}      
		return str;        
	}
}
