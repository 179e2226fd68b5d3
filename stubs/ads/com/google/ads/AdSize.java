// Stand-in for AdMob's AdSize (an ad service, not rebuilt here): only the BANNER size the screens ask for.
package com.google.ads;

public class AdSize {
	public static final AdSize BANNER = new AdSize();
}
