/*
 * Downloads missing colour images in the background: it checks each entry of GlobalVar.HORSEDATAS
 * for a cached image, fetches each missing one as a PNG from GlobalURL.URL_RACECOLOR and
 * re-encodes it into GlobalVar.PATH_IMG under the same number, then reports a status code to the
 * listener on the UI thread. Call run to start it; the listener gets 1 on success and 99 if any
 * step throws.
 */
package com.example.kactus.raceapp._network;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;

import com.example.kactus.raceapp.GlobalConstant;
import com.example.kactus.raceapp.GlobalURL;
import com.example.kactus.raceapp.GlobalVar;
import com.example.kactus.raceapp._data.HorseData;
import com.example.kactus.raceapp._utils.ImageUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class DownloadHorseColor extends AsyncTask<String, String, Integer> {
    private GlobalConstant.NetworkUtilListener mNetworkApiListener;

    public DownloadHorseColor(GlobalConstant.NetworkUtilListener networkUtilListener) {
        mNetworkApiListener = networkUtilListener;
    }

    @Override
    protected Integer doInBackground(String... params) {
        int result = 1;
        // Missing numbers are collected first, so a horse whose file is already cached costs no
        // network request.
        List<String> lost = new ArrayList<String>();

        for (HorseData data : GlobalVar.HORSEDATAS) {
            if (!ImageUtil.checkExistImg(data.getHorseNum())) {
                lost.add(data.getHorseNum());
            }
        }

        // A single try wraps the whole loop, so the first failure, including a null bitmap from a
        // body that does not decode, stops the remaining downloads and yields 99.
        try {
            for (String no : lost) {
                InputStream in = new URL(GlobalURL.URL_RACECOLOR + no + ".png").openStream();

                Bitmap bitmap = BitmapFactory.decodeStream(in);
                in.close();
                File mediaStorageDir = new File(GlobalVar.PATH_IMG);

                if (!mediaStorageDir.exists()) {
                    if (!mediaStorageDir.mkdirs()) {
                        // If the directory cannot be created the task returns null, and the
                        // listener then receives null instead of 1 or 99.
                        return null;
                    }
                }

                File pictureFile = new File(GlobalVar.PATH_IMG + no + ".png");

                FileOutputStream fos = new FileOutputStream(pictureFile);
                try {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                } finally {
                    fos.close();
                }
            }
        } catch (Exception e) {
            result = 99;
        }

        return result;
    }

    @Override
    protected void onPostExecute(Integer data) {
        if (mNetworkApiListener != null) {
            mNetworkApiListener.onResult(data, "");
        }
    }

    public static void run(GlobalConstant.NetworkUtilListener networkUtilListener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            new DownloadHorseColor(networkUtilListener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            new DownloadHorseColor(networkUtilListener).execute();
        }
    }
}
