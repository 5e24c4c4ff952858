package connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import adstandin.InterstitialAdStandIn;
import connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.MainActivity;
import connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.R;

/**
 * The launcher: shows the splash for a moment, then opens the home screen.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                finish();
            }
        }, 2000);
    }

    /**
     * Called by the screens after they move on; the ad service is a stand-in that shows none.
     */
    public static void showAdmobInterstitial() {
        InterstitialAdStandIn.show();
    }
}
