/*
 * Performs one HTTP GET off the UI thread and hands the body to a listener: doInBackground opens
 * the URL given to the constructor, readStream collects the body, and onPostExecute reports 1 with
 * the body when it is non-empty or 99 with an empty string otherwise. Errors are only printed, so
 * a failed request and an empty response both reach the listener as 99.
 */
package com.example.kactus.raceapp._network;

import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import com.example.kactus.raceapp.GlobalConstant;
import com.example.kactus.raceapp.GlobalVar;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetworkGet extends AsyncTask<String, String, String> {
    final String TAG = "NetworkGet";

    private GlobalConstant.NetworkUtilListener mNetworkApiListener;
    String url = "";

    public NetworkGet(GlobalConstant.NetworkUtilListener networkUtilListener, String url) {
        mNetworkApiListener = networkUtilListener;
        this.url = url;
    }

    @Override
    protected String doInBackground(String... params) {
        // Starts as "" so any exception leaves the empty string that onPostExecute treats as
        // failure.
        String data = "";
        HttpURLConnection urlConnection = null;

        if (GlobalVar.isDEBUGGING) {
            Log.d(TAG, "-------GET---URL-----" + url);
        }

        try {
            urlConnection = (HttpURLConnection) new URL(url).openConnection();
            InputStream in = new BufferedInputStream(urlConnection.getInputStream());
            data = readStream(in);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        return data;
    }

    @Override
    protected void onPostExecute(String data) {
        int result = 99;

        if (!data.isEmpty()) {
            if (GlobalVar.isDEBUGGING) {
                Log.d(TAG, "-------GET---RESULT-----" + data);
            }
            result = 1;
        }

        if (mNetworkApiListener != null) {
            mNetworkApiListener.onResult(result, data);
        }
    }

    /**
     * Lines are appended with their line breaks dropped, so a body of "a" and "b" on two lines
     * comes back as "ab"; the stream is decoded with the platform default charset.
     */
    private static String readStream(InputStream in) {
        StringBuffer data = new StringBuffer("");
        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
        try {
            while (true) {
                String line = reader.readLine();
                if(line != null) data.append(line);
                else break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return data.toString();
    }

    /**
     * On Honeycomb and later the task runs on the shared thread pool so several requests can
     * overlap; the plain execute path is used only on older versions.
     */
    public static void run(String url, GlobalConstant.NetworkUtilListener networkUtilListener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            new NetworkGet(networkUtilListener, url).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            new NetworkGet(networkUtilListener, url).execute();
        }
    }
}
