package com.zenrarel.apps.touchfootball;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.net.URLEncoder;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Forwards the broadcast "referrer" extra, with this class's package name, to two HTTP endpoints.
 * Each call has its own try, so a failure in the first does not stop the second.
 */
public class ZenrarelReceiver extends BroadcastReceiver {
 private SharedPreferences settings;
  SharedPreferences.Editor editor; 

 @Override
  public void onReceive(Context context, Intent intent) {
  String referrer = "";
  String uuid = "";

  //receive referrer
  try {
   // A missing extra becomes a fixed marker, so the request always carries a value.
   referrer = intent.getStringExtra("referrer");
   //fail safe
   if (referrer == null) referrer = "null_referrer_found";
  } catch (Exception e) {
   referrer = "exception_found_retrieving_referrer";
  }

  //receive package / app name
  String app_name = "";
  // This is the package of the receiver class, not the package name taken from the context.
  Package myPackage = getClass().getPackage();
  if (myPackage == null) {
   app_name = "null_package";
  } else {
   app_name = myPackage.getName();
  }
  
  

  //Make api call to mdotm to record this
  try {

   // URLEncoder.encode without a charset uses the platform default encoding.
   String url = "http://ads.mdotm.com/ads/receiver.php?referrer=" + URLEncoder.encode(referrer) + "&package=" + URLEncoder.encode(app_name);
   HttpClient client = new DefaultHttpClient();      
   HttpGet request = new HttpGet(url);
   // Runs synchronously on the receiver's thread; the response is never read.
   client.execute(request);
  } catch (Exception e) {
   // failures are ignored
  }
  
  
  //second API Call

  // send the same to the conversion collector
  try {
   //receive uuid
   uuid = Settings.Secure.getString(context.getContentResolver(),
      Settings.Secure.ANDROID_ID); 
   // ANDROID_ID can be null; a fixed marker is sent in its place.
   if (uuid == null) uuid = "EMULATOR";

   // build api url
   String url = "http://conversion.example/ads/receiver?referrer=" + URLEncoder.encode(referrer) +
   "&package=" + URLEncoder.encode(app_name) +
   "&uuid=" + URLEncoder.encode(uuid);
   // make api call
   HttpClient client = new DefaultHttpClient();      
   HttpGet request = new HttpGet(url);
   client.execute(request);
  } catch (Exception e) {
   // failures are ignored
  }
 }
}
