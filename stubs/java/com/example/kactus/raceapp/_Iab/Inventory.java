// Stand-in for the in-app billing helper's Inventory (the Play Billing v3 sample helper), which is
// not part of this project. It owns nothing.
package com.example.kactus.raceapp._Iab;

public class Inventory {
    public Purchase getPurchase(String sku) {
        return null;
    }
}
