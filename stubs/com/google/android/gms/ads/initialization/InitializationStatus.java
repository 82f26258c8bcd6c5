/*
 * Stand-in for the Google Mobile Ads SDK, which no registry reachable here serves. It shows no ads:
 * only the members that GameBoard calls, enough for the game to run.
 */
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
