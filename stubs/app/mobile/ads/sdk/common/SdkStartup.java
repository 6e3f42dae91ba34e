// Stand-in for the mobile ads SDK's startup: only logs; see README.
package app.mobile.ads.sdk.common;

import android.content.Context;
import android.util.Log;

public class SdkStartup {
    public static void initialize(Context context) { Log.i("SdkStartup", "ads sdk started"); }
}
