/*
 * Stand-in for the Google Mobile Ads SDK, which no registry reachable here serves. It shows no ads:
 * only the members that GameBoard calls, enough for the game to run.
 */
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {

    public void onAdLoaded(InterstitialAd interstitialAd) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
