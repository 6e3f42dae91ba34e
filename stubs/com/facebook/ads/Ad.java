// Stand-in for the Facebook Audience Network SDK's ad type; see README.
package com.facebook.ads;

public interface Ad {}
