// Stand-in for Google Mobile Ads' MobileAds (com.google.android.gms:play-services-ads), which is not
// served here. No ad service is rebuilt: initialize does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String appId) {
    }
}
