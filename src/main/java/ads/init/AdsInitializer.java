/*
 * Creates one shared initializer that starts the ads SDK, then the registry's ads provider, then
 * its time provider. A single lock guards both the instance creation and the initialized flag.
 */
package ads.init;

import android.content.Context;

import app.mobile.ads.sdk.common.AdsSettings;
import app.mobile.ads.sdk.common.SdkStartup;
import app.mobile.ads.sdk.common.InitializerBase;
import app.mobile.ads.sdk.common.AdsComponent;
import core.util.FormatUtils;

@AdsComponent
public final class AdsInitializer extends InitializerBase {

    public static final Object lock = new Object();
    public static AdsInitializer instance;

    public final Context context;
    public boolean initialized;
    public AdsSettings settings;

    public AdsInitializer(Context context, AdsSettings settings) {
        this.context = context;
        this.settings = settings;
        this.initialized = false;
    }

    /**
     * The first call wins, and later calls return that instance and ignore their settings. The
     * application context is stored rather than the caller's context.
     */
    public static AdsInitializer getInstance(Context mainContext, AdsSettings settings) {
        synchronized (lock) {
            if (instance == null) {
                Context context = mainContext.getApplicationContext();
                instance = new AdsInitializer(context, settings);
            }
            return instance;
        }
    }

    public final void initialize() {
        synchronized (lock) {
            if (initialized) {
                FormatUtils.log("Mobile ads is initialized already.");
                return;
            }
            // The flag is set before any startup runs, so a startup that throws is not retried on
            // a later call.
            initialized = true;
        }

        SdkStartup.initialize(context);

        ServiceRegistry.getAdsProvider().initialize(context, settings);

        ServiceRegistry.getTimeProvider().initialize(context);
    }
}
