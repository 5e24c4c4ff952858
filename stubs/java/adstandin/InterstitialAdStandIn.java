// STAND-IN for the interstitial ad service (not rebuilt here): it shows no ad and only logs the
// request, so the screens that ask for an ad go on as they would after one.
package adstandin;

import android.util.Log;

public class InterstitialAdStandIn {
    public static void show() {
        Log.i("InterstitialAdStandIn", "interstitial ad requested: no ad service here");
    }
}
