// Stand-in for the AdMob SDK's AdSize (com.google.ads): only the banner size the game asks for.
package com.google.ads;

public class AdSize {
	public static final AdSize BANNER = new AdSize();

	private AdSize() {
	}
}
