// Stand-in for the obfuscated interstitial SDK's interstitial: never fills; see README.
package b.d.b.b.d;

import android.content.Context;

public class h_2 {
    public final b a = new b();
    private String unitId;
    private a listener;
    private boolean loaded;

    public h_2(Context context) {}

    public void a(String unitId) { this.unitId = unitId; }

    public void a(a listener) { this.listener = listener; }

    public void a(c_2 request) { a.a(request.a); }

    public boolean a() { return loaded; }

    public void fillForTest() { loaded = true; }

    public class b {
        public void a(c_2.b request) {}

        public void b() {
            if (!loaded) return;
            loaded = false;
            if (listener != null) listener.a();
        }
    }
}
