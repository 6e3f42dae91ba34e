// Stand-in for the obfuscated interstitial SDK's ad listener; see README.
package b.d.b.b.d;

public abstract class a {
    public void a() {}

    public void d() {}

    public void e() {}
}
