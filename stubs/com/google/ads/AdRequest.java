// Stand-in for the AdMob SDK's AdRequest (com.google.ads): no ad is ever requested here.
package com.google.ads;

public class AdRequest {
	public AdRequest() {
	}
}
