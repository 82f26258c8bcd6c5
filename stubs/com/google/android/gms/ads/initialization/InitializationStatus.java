/*
 * Stand-in for the Google Mobile Ads SDK, which no registry reachable here serves. It shows no ads:
 * only the members that GameBoard calls, enough for the game to run.
 */
package com.google.android.gms.ads.initialization;

import java.util.Map;

public interface InitializationStatus {

    Map<String, AdapterStatus> getAdapterStatusMap();
}
