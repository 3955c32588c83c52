package app.cafe;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.awkwardhandshake.cosplaycafe.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import adsdk.MobileAds;
import app.ads.ConsentInitializer;
import library.version.MultiTypeHolder;

/**
 * The host: sets the layout MainFragment finds its views in, starts analytics and the ads SDK,
 * then adds the game screen in the game view's place.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        MultiTypeHolder.getAltGridInstance().value = FirebaseAnalytics.getInstance(this);
        MobileAds.initialize(this, new ConsentInitializer(this));
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.gameContainer, new MainFragment()).commit();
        }
    }
}
