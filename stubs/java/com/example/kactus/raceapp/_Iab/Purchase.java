// Stand-in for the in-app billing helper's Purchase (the Play Billing v3 sample helper), which is
// not part of this project. The stand-in never hands one out.
package com.example.kactus.raceapp._Iab;

public class Purchase {
    private String sku = "";

    public String getSku() {
        return sku;
    }
}
