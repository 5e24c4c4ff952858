package adstandin;

import android.util.Log;

/**
 * STAND-IN for the interstitial ad service (not rebuilt here): it shows no ad and only logs
 * the request, so the screens that ask for an ad go on as they would after one.
 */
public class InterstitialAdStandIn {
    public static void show() {
        Log.i("InterstitialAdStandIn", "interstitial ad requested: no ad service here");
    }
}
