// Stand-in for the mobile ads SDK's service registry: providers only log; see README.
package ads.init;

import android.content.Context;
import android.util.Log;
import app.mobile.ads.sdk.common.AdsSettings;

final class ServiceRegistry {
    static Ads getAdsProvider() { return new Ads(); }

    static Time getTimeProvider() { return new Time(); }

    static class Ads {
        void initialize(Context context, AdsSettings settings) { Log.i("ServiceRegistry", "ads provider initialized"); }
    }

    static class Time {
        void initialize(Context context) { Log.i("ServiceRegistry", "time provider initialized"); }
    }
}
