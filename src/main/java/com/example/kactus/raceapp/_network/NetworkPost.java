/*
 * Sends one form-encoded HTTP POST off the UI thread and hands the response body to a listener:
 * the constructor takes the URL and the form fields, doInBackground posts them as UTF-8 with a
 * DefaultHttpClient, and onPostExecute reports 1 with the body when it is non-empty or 99 with an
 * empty string otherwise.
 */
package com.example.kactus.raceapp._network;

import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import com.example.kactus.raceapp.GlobalConstant;
import com.example.kactus.raceapp.GlobalVar;

import cz.msebera.android.httpclient.client.ClientProtocolException;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.ResponseHandler;
import cz.msebera.android.httpclient.client.entity.UrlEncodedFormEntity;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.entity.StringEntity;
import cz.msebera.android.httpclient.impl.client.BasicResponseHandler;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class NetworkPost extends AsyncTask<String, String, String> {
    final String TAG = "NetworkPost";

    private GlobalConstant.NetworkUtilListener mNetworkApiListener;
    String url = "";
    /**
     * Passed straight to UrlEncodedFormEntity, so it must hold NameValuePair entries; the raw List
     * type leaves this unchecked at compile time.
     */
    List list = new ArrayList();

    public NetworkPost(GlobalConstant.NetworkUtilListener networkUtilListener, String url, List list) {
        mNetworkApiListener = networkUtilListener;
        this.url = url;
        this.list = list;
    }

    @Override
    protected String doInBackground(String... params) {
        String data = "";

        if (GlobalVar.isDEBUGGING) {
            Log.d(TAG, "-------POST---URL-----" + url);
        }

        if (GlobalVar.isDEBUGGING) {
            Log.d(TAG, "-------POST---DATA-----" + list.toString());
        }

        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(url);
        try {
            StringEntity entity = new UrlEncodedFormEntity(list, "utf-8");
            httppost.setEntity(entity);
            // BasicResponseHandler throws for status codes of 300 and above; that exception is a
            // ClientProtocolException, so it is swallowed and data stays "", which makes the
            // listener see 99.
            ResponseHandler responseHandler = new BasicResponseHandler();
            data = httpclient.execute(httppost, responseHandler).toString();
        } catch (ClientProtocolException e) {
        } catch (IOException e) {
        } finally {
            // The connection manager is shut down in every case, so each call builds and releases
            // its own client.
            httpclient.getConnectionManager().shutdown();
        }

        return data;
    }

    @Override
    protected void onPostExecute(String data) {
        int result = 99;

        if (!data.isEmpty()) {
            if (GlobalVar.isDEBUGGING) {
                Log.d(TAG, "-------POST---RESULT-----" + data);
            }
            result = 1;
        }

        if (mNetworkApiListener != null) {
            mNetworkApiListener.onResult(result, data);
        }
    }

    /**
     * Uses the shared thread pool on Honeycomb and later so posts can run alongside other tasks
     * instead of waiting in the serial queue.
     */
    public static void run(String url, GlobalConstant.NetworkUtilListener networkUtilListener, List list) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            new NetworkPost(networkUtilListener, url, list).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            new NetworkPost(networkUtilListener, url, list).execute();
        }
    }
}
