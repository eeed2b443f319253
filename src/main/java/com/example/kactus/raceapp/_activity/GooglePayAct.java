/*
 * Billing screen that offers three purchases (the premium season plan, the yearly plan and a
 * no-ads item) through IabAPI. onCreate chooses the season plan image by comparing
 * GlobalVar.SKU_Premium_SEASON with three known SKUs and hides the image if none match, then
 * creates the IabAPI instance that the other methods use. Each buy handler calls payItem with the
 * shared request code and its SKU. onActivityResult passes the purchase result to payhandle, and
 * onDestroy releases the instance. Results 1, 2 and 3 show success, failure and error toasts; any
 * other value shows nothing.
 */
package com.example.kactus.raceapp._activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.kactus.raceapp.GlobalVar;
import com.example.kactus.raceapp.R;
import com.example.kactus.raceapp._Iab.IabAPI;
import com.example.kactus.raceapp._view.BottomBar;

public class GooglePayAct extends Activity
{
    /**
     * All three purchases use this one code, and onActivityResult hands it back to payhandle.
     */
    private static final int REQUEST_CODE = 10001;
    IabAPI iabAPI;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_bill);
        BottomBar.show(this,BottomBar.BTN_5);
        ImageView imgPlanSeason =(ImageView) findViewById(R.id.imgPlanMonth);
        // The SKUs are compared in order and the first match sets the image; if none match, the
        // image view is hidden rather than left with its layout default.
        if(GlobalVar.SKU_Premium_SEASON.equals(GlobalVar.SKU_Premium_QA)) {
            imgPlanSeason.setImageResource(R.drawable.icon_version_qa);
        }
        else if (GlobalVar.SKU_Premium_SEASON.equals(GlobalVar.SKU_Premium_QB)){
            imgPlanSeason.setImageResource(R.drawable.icon_version_qb);
        }
        else if(GlobalVar.SKU_Premium_SEASON.equals(GlobalVar.SKU_Premium_QC)){
            imgPlanSeason.setImageResource(R.drawable.icon_version_qc);
        }
        else
        {
            imgPlanSeason.setVisibility(View.GONE);
        }
        // Must be created here before any buy handler, onActivityResult or onDestroy runs, since
        // all of them use it without a null check.
        iabAPI = new IabAPI(this);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Every activity result goes to payhandle before the superclass sees it, whatever its
        // request code.
        iabAPI.payhandle(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Buys the season SKU; the View parameter is the clicked button and is not used.
     */
    public void onBuySeasonButtonClicked(View arg0)
    {
       iabAPI.payItem(REQUEST_CODE, GlobalVar.SKU_Premium_SEASON, new IabAPI.IabAPIListener()
       {
           @Override
           public void onResult(int result, Object object)
           {
               // Maps result 1 to success, 2 to failure and 3 to error; the yearly and no-ads
               // handlers below use the same mapping.
               switch (result)
               {
                   case 1:
                       Toast.makeText(GooglePayAct.this, getString(R.string.bill_success), Toast.LENGTH_SHORT).show();
                       break;
                   case 2:
                       Toast.makeText(GooglePayAct.this, getString(R.string.bill_fail), Toast.LENGTH_SHORT).show();
                       break;
                   case 3:
                       Toast.makeText(GooglePayAct.this, getString(R.string.bill_error), Toast.LENGTH_SHORT).show();
                       break;
               }
           }
       });
    }



    public void onBuyYearButtonClicked(View arg0)
    {
        iabAPI.payItem(REQUEST_CODE, GlobalVar.SKU_Premium_Year, new IabAPI.IabAPIListener()
        {
            @Override
            public void onResult(int result, Object object)
            {
                switch (result)
                {
                    case 1:
                        Toast.makeText(GooglePayAct.this, getString(R.string.bill_success), Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        Toast.makeText(GooglePayAct.this, getString(R.string.bill_fail), Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        Toast.makeText(GooglePayAct.this, getString(R.string.bill_error), Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });
    }

    public void onBuyNoAdsButtonClicked(View arg0)
    {
        iabAPI.payItem(REQUEST_CODE, GlobalVar.SKU_NO_ADS, new IabAPI.IabAPIListener()
        {
            @Override
            public void onResult(int result, Object object)
            {
                switch (result)
                {
                   case 1:
                        Toast.makeText(GooglePayAct.this, getString(R.string.bill_success), Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        Toast.makeText(GooglePayAct.this, getString(R.string.bill_fail), Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        Toast.makeText(GooglePayAct.this, getString(R.string.bill_error), Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });
    }

    @Override
    public void onDestroy()
    {
        // Released before super.onDestroy so billing is shut down while the activity is still
        // valid.
        iabAPI.release();
        super.onDestroy();
    }
}
