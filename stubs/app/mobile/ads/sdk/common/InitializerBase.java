// Stand-in for the mobile ads SDK's initializer base class; see README.
package app.mobile.ads.sdk.common;

public abstract class InitializerBase {}
