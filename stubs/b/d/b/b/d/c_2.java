// Stand-in for the obfuscated interstitial SDK's ad request and its builder; see README.
package b.d.b.b.d;

import java.util.HashSet;
import java.util.Set;

public class c_2 {
    public final b a;

    c_2(b a) { this.a = a; }

    public static class a {
        public final b a = new b();

        public c_2 a() { return new c_2(a); }
    }

    public static class b {
        public final Set<String> a = new HashSet<>();

        public void a(String testDeviceId) { a.add(testDeviceId); }
    }
}
