// Stand-in for the Google Mobile Ads SDK ad listener: callbacks with empty bodies for the game to
// override; no real ads.
package com.google.android.gms.ads;

public abstract class AdListener
{
	public void onAdClosed()				{}
	public void onAdFailedToLoad(int errorCode)	{}
	public void onAdLeftApplication()		{}
	public void onAdLoaded()				{}
	public void onAdOpened()				{}
}
