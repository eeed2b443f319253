/*
 * Wraps an in-app billing helper so callers receive one of three result codes through a single
 * listener. checkPreminum and payItem each build a new IabHelper and store it in mHelper, then run
 * its asynchronous setup. Once setup succeeds, checkPreminum queries owned purchases and payItem
 * launches a purchase flow, and any matching SKU sets the shared GlobalVar.isPAID_GOOGLE or
 * GlobalVar.isNO_ADS flag before the listener is told. The hosting activity must forward its
 * activity results through payhandle so a purchase flow can finish, and it calls release to
 * dispose the current helper.
 */
package com.example.kactus.raceapp._Iab;

import android.app.Activity;
import android.content.Intent;

import com.example.kactus.raceapp.GlobalVar;

/**
 * 应用内支付的API.
 */
public class IabAPI {
    //codes
    public static final int RESULT_BILLED = 1;
    /**
     * Sent when setup succeeds but neither subscription is owned, or when a purchase flow reports
     * failure.
     */
    public static final int RESULT_UNBILL = 2;
    /**
     * Sent when setup fails or the helper refuses an asynchronous call because another one is
     * running; checkPreminum also sends it when the inventory query fails.
     */
    public static final int RESULT_ERROR  = 3;

    //parameter
    private Activity             activity;
    /**
     * Holds only the listener of the most recent checkPreminum or payItem call; a setup still in
     * flight from an earlier call reports to whichever listener is stored when it fires.
     */
    private IabAPIListener       iabAPIListener;
    /**
     * Replaced on every checkPreminum and payItem call and cleared by release; payhandle and
     * release act only on the helper stored here at that moment.
     */
    IabHelper                    mHelper;

    /**
     * 严重错误会抛出异常.
     * @param activity
     */
    public IabAPI(Activity activity){
        this.activity = activity;

        //debugging.
        if (GlobalVar.SKU_base64EncodedPublicKey.contains("CONSTRUCT_YOUR")) {
            // Fails fast in the constructor when the configured public key still contains the
            // placeholder text, so no helper is ever built with it.
            throw new RuntimeException("Please put your app's public key in MainActivity.java. See README.");
        }
        // Likewise rejects any configured package name beginning with com.example; both checks
        // throw RuntimeException to the caller of the constructor.
        if (GlobalVar.packageName.startsWith("com.example")) {
            throw new RuntimeException("Please change the sample's package name! See README.");
        }
    }

    /* Interface */
    public interface IabAPIListener {
        /**
         * result is RESULT_BILLED, RESULT_UNBILL or RESULT_ERROR; every call in this class passes
         * null as object.
         */
        public void onResult(int result, Object object);
    }

    /**
     * 检查是否付费用户.
     */
    public void checkPreminum(IabAPIListener listener){
        // A null listener makes the call a no-op: no helper is created and nothing is reported.
        if(listener == null)return;
        iabAPIListener = listener;

        //Set up
        mHelper = new IabHelper(
                activity,
                GlobalVar.SKU_base64EncodedPublicKey);

        // enable debug logging (for a production application, you should set this to false).
        mHelper.enableDebugLogging(GlobalVar.isDEBUGGING);

        // initialize IAB helper.
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(IabResult result) {
                // Setup failure ends here with RESULT_ERROR; the inventory is queried only after a
                // successful setup.
                if (!result.isSuccess()) {
                    iabAPIListener.onResult(RESULT_ERROR, null);
                } else {
                    try {
                        mHelper.queryInventoryAsync(new IabHelper.QueryInventoryFinishedListener() {
                            @Override
                            public void
                            onQueryInventoryFinished(IabResult result, Inventory inv) {
                                if (result.isFailure()) {
                                    iabAPIListener.onResult(RESULT_ERROR, null);
                                } else {
                                    // Looks up both subscription SKUs and the ad-removal SKU; a
                                    // non-null purchase is treated as owned.
                                    Purchase purSubS = inv.getPurchase(GlobalVar.SKU_Premium_SEASON);
                                    Purchase purSubY = inv.getPurchase(GlobalVar.SKU_Premium_Year);
                                    Purchase purNoAds = inv.getPurchase(GlobalVar.SKU_NO_ADS);

                                    // The ad-removal flag is set on its own and does not change
                                    // the result code, so a user owning only that item still gets
                                    // RESULT_UNBILL. Flags are only ever set to true here, never
                                    // reset.
                                    if(purNoAds != null)                            GlobalVar.isNO_ADS = true;
                                    // Owning either subscription is enough for RESULT_BILLED.
                                    if(purSubS!=null || purSubY!=null){
                                        GlobalVar.isPAID_GOOGLE = true;
                                        iabAPIListener.onResult(RESULT_BILLED, null);
                                    }else {
                                        iabAPIListener.onResult(RESULT_UNBILL, null);
                                    }
                                }
                            }
                        });
                    } catch (IabHelper.IabAsyncInProgressException e) {
                        iabAPIListener.onResult(RESULT_ERROR, null);
                    }
                }
            }
        });
    }

    /**
     * 抛出可被捕获的对话框供收费.
     * @param requestcode
     * @param item
     * @param listener
     */
    public void payItem(
            final int requestcode,
            final String item,
            IabAPIListener listener){
        if(listener == null)return;
        iabAPIListener = listener;

        //Set up
        mHelper = new IabHelper(
                activity,
                GlobalVar.SKU_base64EncodedPublicKey);

        // enable debug logging (for a production application, you should set this to false).
        mHelper.enableDebugLogging(GlobalVar.isDEBUGGING);

        // initialize IAB helper.
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(IabResult result) {
                if (!result.isSuccess()) {
                    iabAPIListener.onResult(RESULT_ERROR, null);
                } else {
                    try {
                        // Starts the store purchase screen; its outcome returns through the
                        // activity's onActivityResult, which must be passed to payhandle with the
                        // same request code for this listener to fire.
                        mHelper.launchPurchaseFlow(
                                activity,
                                item,
                                requestcode,
                                new IabHelper.OnIabPurchaseFinishedListener() {
                            @Override
                            public void
                            onIabPurchaseFinished(IabResult result,
                                                  Purchase purchase) {
                                // Skips the callback entirely if release cleared mHelper before
                                // the purchase result arrived.
                                if (mHelper != null){
                                    if (result.isFailure()) {
                                        // Any failed purchase maps to RESULT_UNBILL here rather
                                        // than RESULT_ERROR.
                                        iabAPIListener.onResult(RESULT_UNBILL, null);
                                        return;
                                    }
                                    // Either subscription SKU marks the user as paid; a successful
                                    // purchase of a SKU other than these three produces no
                                    // callback at all.
                                    if(purchase.getSku().equals(GlobalVar.SKU_Premium_SEASON) ||
                                            purchase.getSku().equals(GlobalVar.SKU_Premium_Year)){  //付费用户.
                                        GlobalVar.isPAID_GOOGLE = true;
                                        iabAPIListener.onResult(RESULT_BILLED, null);
                                    } else if (purchase.getSku().equals(GlobalVar.SKU_NO_ADS)) { //去除广告.
                                        GlobalVar.isNO_ADS = true;
                                        iabAPIListener.onResult(RESULT_BILLED, null);
                                    }
                                }
                            }
                        }, "");
                    } catch (IabHelper.IabAsyncInProgressException e) {
                        e.printStackTrace();
                        iabAPIListener.onResult(RESULT_ERROR, null);
                    }
                }
            }
        });
    }

    /**
     * RESULTCODE GENERAL IN ACTIVITY.
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void payhandle(int requestCode, int resultCode, Intent data) {
        // Pass on the activity result to the helper for handling
        if (mHelper != null) {
            // Lets the helper finish a flow started by payItem; before any helper exists, results
            // are ignored.
            mHelper.handleActivityResult(requestCode, resultCode, data);
        }
    }

    public void release(){
        // dispose can refuse while an asynchronous call is running; that exception is only
        // printed, and mHelper is cleared in every case.
        if (mHelper != null){
            try {
                mHelper.dispose();
            } catch (IabHelper.IabAsyncInProgressException e) {
                e.printStackTrace();
            }
        }

        mHelper = null;
    }
}
