/*
 * Ad listener that ignores load, open, close and leave events and, on a failed load, stores a
 * readable text for the error code. On a network error it also tries to switch Wi-Fi on. Callers
 * read the text through getErrorString.
 */
package com.raltador.fototrix.app;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

public class ToastAdListener extends AdListener {
   private Context ToastContext;
   private String errorString;

   public ToastAdListener(Context context) {
      this.ToastContext = context;
   }

   @Override
   public void onAdLoaded() {
   }
   
   @Override
   public void onAdOpened() {
   }

   @Override
   public void onAdClosed() {
   }

   @Override
   public void onAdLeftApplication() {
   }

   @Override
   public void onAdFailedToLoad(int errorCode) {
      // Reset first so a code not matched below leaves an empty string instead of the previous
      // failure's text.
      errorString = "";
      switch (errorCode) {
      case AdRequest.ERROR_CODE_INTERNAL_ERROR:
         errorString = "Internal Error";
         break;
      case AdRequest.ERROR_CODE_INVALID_REQUEST:
         errorString = "Invalid Request";
         break;
      case AdRequest.ERROR_CODE_NETWORK_ERROR:
         errorString = "Network Error";

         try{
            WifiManager wifi = (WifiManager) ToastContext.getSystemService(Context.WIFI_SERVICE);
            wifi.setWifiEnabled(true);
         }catch(Exception e){}
        
         break;
      case AdRequest.ERROR_CODE_NO_FILL:
         errorString = "No Fill";
         break;
      }

      
   }
   public String getErrorString() {
      // Gives empty text before any failure, while the field is still null.
      return (errorString == null) ? "" : errorString;
   }
}
