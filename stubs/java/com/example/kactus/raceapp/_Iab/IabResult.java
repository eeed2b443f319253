// Stand-in for the in-app billing helper's IabResult (the Play Billing v3 sample helper), which is
// not part of this project. Only the members IabAPI calls.
package com.example.kactus.raceapp._Iab;

public class IabResult {
    private final boolean success;

    public IabResult(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isFailure() {
        return !success;
    }
}
