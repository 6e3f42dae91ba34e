// Stand-in for the Facebook Audience Network SDK's AdChoices view: an empty view; see README.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdChoicesView extends View {
    /**
     * An empty view here, while the real AdChoicesView shows the ad's AdChoices icon.
     */
    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) { super(context); }
}
