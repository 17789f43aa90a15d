/*
 * Records in-app purchase transactions in the private file "transactions.json" and posts them to a
 * server. The file holds one JSON object with device, app and hash fields plus a "transactions"
 * array. Each registration appends one entry, rewrites the file, then posts the whole document as
 * the form field "data"; an HTTP 200 deletes the file, so the next registration starts a new
 * document. UploadTxnThread resends a file left behind by a failed post. Both thread types assign
 * the shared static transactionsJson from the file before using it.
 */
package com.zenrarel.common;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InAppTracker {

	public static JSONObject sdCardRespObject = null;
	private static final String TAG = "InAppTracker" ;
	/**
	 * Shared by every RegisterTxnThread and UploadTxnThread; each run reloads it from the file
	 * before reading it.
	 */
	private static JSONObject transactionsJson;
	private static InAppTracker inappTracker = null;
	private UploadTxnThread uploadTxnThread = null ;
	private RegisterTxnThread registerTxnThread = null ;

	/**
	 * Created lazily on the first call; later calls return that same instance.
	 */
	public static InAppTracker getInstance(){
		if (inappTracker == null){			
			inappTracker = new InAppTracker();
		}
		return inappTracker ; 
	}

	/**
	 * Asynchronously uploads any pending In-App transactions to the server.
	 * 
	 * @param context
	 * @param appName
	 * @param url
	 */
	public void uploadInAppTxns(Context context, String appName, String url) {
		// Each call starts a new thread; the field keeps only the most recent one.
		uploadTxnThread = new UploadTxnThread(context, appName, url);
		uploadTxnThread.start();
	}

	/**
	 * Deletes local vault copy, when successful transmission is achieved.
	 * @param context
	 * @param appName
	 */
	private static void deleteLocalLogs(Context context, String appName) {

		// openFileOutput stores files under getFilesDir, so this path points at the file that
		// writeJsonToFile writes.
		File f = new File(context.getFilesDir()+ "/"+"transactions.json");
		boolean del = f.delete() ;
		ZenrarelLogger.e(TAG, "deleting file...."+del) ;
	}

	/**
	 * Asynchronously registers a new In-App Transaction to the server. Appends the current txn info 
	 * to the local transactions file. If no transactions file exists, a new one is created.
	 * @param context
	 * @param txn
	 */
	public void registerNewInAppTxn(Context context, InAppTransaction txn){
		// A null transaction is only logged; no thread starts and nothing is stored.
		if(txn == null){
			ZenrarelLogger.e(TAG, "Transaction is null.");
		}else{


			registerTxnThread = new RegisterTxnThread(context, txn);
			registerTxnThread.start(); 
		}
	}

	/**
	 * MODE_PRIVATE replaces the file's contents, so callers pass the complete document rather than
	 * a single entry. Returns true only when the write succeeds.
	 */
	private static boolean writeJsonToFile(Context context, String appName, String jsonString) {
		try
		{
			FileOutputStream fos = context.openFileOutput("transactions.json",Context.MODE_PRIVATE);
			fos.write(jsonString.getBytes());
			fos.close() ;
			fos.flush() ; 
			return true;
		}
		catch (FileNotFoundException e)
		{
			ZenrarelLogger.e(TAG, "FileNotFoundException while getting the file");
			e.printStackTrace();
		}
		catch (IOException e)
		{
			ZenrarelLogger.e(TAG, "IOException while getting the file");
			e.printStackTrace();
		}
		return false;
	}

	class RegisterTxnThread extends Thread{

		private Context context ;
		InAppTransaction txn = null;	

		public RegisterTxnThread(Context context , InAppTransaction txn){

			this.context = context ; 
			this.txn = txn ;
		}
		@Override
		public void run() {
			JSONArray jsonArray = new JSONArray();
			// null here means the file is missing, unreadable or not valid JSON, and any of these
			// leads to the else branch, which builds a fresh document and overwrites the file.
			transactionsJson = readTransactionsFile(context, txn.getAppName());
			if (transactionsJson != null && !transactionsJson.toString().equals(""))
			{
				try {
					ZenrarelLogger.e(TAG, "Transactions already found.....");
					// Throws JSONException when "transactions" is missing or not an array; the
					// catch then skips both the write and the send.
					jsonArray = transactionsJson.getJSONArray("transactions");
					jsonArray.put(buildJSON(txn));
					transactionsJson.put("transactions", jsonArray);
					// The file is written before the post, so the transaction stays on disk if the
					// send fails and can be resent later.
					writeJsonToFile(context, txn.getAppName(), transactionsJson.toString()) ;
					// The post carries every stored entry, including earlier ones that were never
					// sent.
					if(sendLogsToServer(txn.getUrl(), transactionsJson.toString())){
						deleteLocalLogs(context, txn.getAppName());
					}
					ZenrarelLogger.e(TAG, transactionsJson.toString(0));			
				} catch (JSONException e) {
					ZenrarelLogger.e(TAG, "Can't parse JSON into an JSONArray!!!!!!!!!!!!!!!");

					e.printStackTrace() ;
				}catch (Exception e) {
					Log.e(TAG, "Error during encryption and writing to file!!!!!!!!!!!!!!!");
					e.printStackTrace() ;
				}
			}

			else {
				ZenrarelLogger.e(TAG, "No transactions found!!!!!") ;
				// This local object hides the static field, which keeps the null read from the
				// file in this branch.
				JSONObject transactionsJson = new JSONObject();			

				StringBuilder stringBuilder = new StringBuilder() ;
				try {
					transactionsJson.put("deviceId", txn.getDeviceId());					
					transactionsJson.put("appId", txn.getAppId());
					transactionsJson.put("appName", txn.getAppName());					

					// The checksum input joins four values with colons; for example, appId "a1",
					// deviceId "d9", appName "game" and txKey "k" give "a1:d9:game:k". The value
					// SimpleCrypto.md5 returns for it is stored as "hash". Entries appended later
					// reuse this header without recomputing it.
					stringBuilder.append(txn.getAppId()+":") ;
					stringBuilder.append(txn.getDeviceId()+":");
					stringBuilder.append(txn.getAppName()+":");
					stringBuilder.append(txn.gettxKey());


					String checksum = SimpleCrypto.md5(stringBuilder.toString()) ;

					ZenrarelLogger.e(TAG, "checksum:"+checksum) ;   
					transactionsJson.put("hash", checksum);

					jsonArray = new JSONArray() ;
					jsonArray.put(buildJSON(txn));
					transactionsJson.put("transactions", jsonArray);
					writeJsonToFile(context, txn.getAppName(), transactionsJson.toString()) ;					
					if(sendLogsToServer(txn.getUrl(), transactionsJson.toString())){
						deleteLocalLogs(context, txn.getAppName());
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}catch (Exception e) {
					e.printStackTrace() ;
				}				
			}

		}
	}


	/**
	 * Reads the local transactions file.
	 * 
	 * @param context
	 * @param appName
	 * @return Returns the parsed JSON object, or null if it can't be read.
	 */
	private JSONObject readTransactionsFile(Context context, String appName)
	{
		// Reads the whole file in one call into a buffer sized by available(). An empty file fails
		// JSON parsing and also returns null.
		try
		{
			FileInputStream fis = context.openFileInput("transactions.json");
			byte[] buffer = new byte[fis.available()];          
			fis.read(buffer);
			String jsonText = new String(buffer);
			ZenrarelLogger.e(TAG, "From file:"+jsonText);
			fis.close();
			return new JSONObject(jsonText) ;
		}
		catch (FileNotFoundException e)
		{
			ZenrarelLogger.e(TAG, "FileNotFoundException while getting the file");
			return null ;
		}
		catch (IOException e) 
		{
			ZenrarelLogger.e(TAG, "IOException while opening the file");
			return null ;
		} catch (JSONException e) {
			ZenrarelLogger.e(TAG, "JSONException while opening the file");
			e.printStackTrace();
		}      
		return null ;
	}

	/**
	 * Builds one array entry with 13 fields; if a put throws JSONException, the object is returned
	 * with only the fields added before the failure.
	 */
	private static JSONObject buildJSON(InAppTransaction txn){
		JSONObject innerObject=  null ;
		try {
			innerObject=  new JSONObject();
			innerObject.put("txId", txn.getTxId());
			innerObject.put("userId", txn.getUserId());
			innerObject.put("appVersion", txn.getAppVersion());
			innerObject.put("packId", txn.getPackId());
			innerObject.put("packPrice", txn.getPackPrice());
			innerObject.put("partnerInfo", txn.getPartnerInfo());
			innerObject.put("paymentMethod", txn.getPaymentMethod());
			innerObject.put("platform", txn.getPlatform());
			innerObject.put("region", txn.getRegion());
			innerObject.put("source", txn.getSource());
			innerObject.put("status", txn.getStatus());
			innerObject.put("txDate", txn.getTxDate().trim());			
			innerObject.put("vcBalance", txn.getVcBalance());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return innerObject;
	}

	/**
	 * The JSON text goes out as the single field "data", which UrlEncodedFormEntity form-encodes.
	 */
	private static List<NameValuePair> buildHttpPostParams(String content) {
		List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
		postParameters.add(new BasicNameValuePair("data", content.toString())); 
		return postParameters;
	}

	/**
	 * Returns true only for status 200. An IOException gives false, and other exceptions reach the
	 * caller's catch.
	 */
	private static boolean sendLogsToServer(String url, String content){
		boolean sent = false;

		try  {
			HttpParams httpParameters = new BasicHttpParams();
			// In HttpClient a timeout of 0 means no limit, so this connect setting and the socket
			// setting below can wait indefinitely.
			int timeoutConnection = 0;
			HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
			int timeoutSocket = 0;
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

			DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);

			HttpPost request = new HttpPost(url);

			List<NameValuePair> postParams = buildHttpPostParams(content) ;

			UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(postParams);
			request.setEntity(formEntity);
			HttpResponse response = httpClient.execute(request);

			if(response.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
				ZenrarelLogger.e(TAG, " Response = 200!");
				sent  = true ; 
			}
			else {
				ZenrarelLogger.e(TAG, "(response.getStatusLine().getStatusCode()= "+response.getStatusLine().getStatusCode());
			}
		} catch (IOException e) {
			ZenrarelLogger.e(TAG, "IOException while trying to send HTTP POST request");
		}
		return sent ;
	}

	public class UploadTxnThread extends Thread{

		String url = null ;
		String appName = null;
		private Context context ;

		public UploadTxnThread(Context context, String appName, String url){
			this.context = context ;
			this.url = url ;
			this.appName = appName ;  
		}

		@Override
		public void run() {
			super.run();
			boolean errorInTxns = false ;
			BufferedReader in = null;
			try {
				transactionsJson = readTransactionsFile(context, appName);
				// A missing or unparsable file counts as nothing to upload, so the thread sends
				// nothing.
				if (transactionsJson == null || transactionsJson.toString().equals("")){
					ZenrarelLogger.e(TAG, "Nothing to upload!") ;
					errorInTxns = true ;			 
				}

				if(!errorInTxns){
					// After a failed post the thread returns and leaves the file in place for a
					// later registration or upload to resend.
					if(sendLogsToServer(url, transactionsJson.toString())){
						deleteLocalLogs(context, appName);
					}
					else{
						ZenrarelLogger.e(TAG, "Upload was not successful.") ;
						return ;
					}
				}			

			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
}
