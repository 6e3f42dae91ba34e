// Stand-in for the mobile ads SDK's settings: holds nothing; see README.
package app.mobile.ads.sdk.common;

public class AdsSettings {}
