// Stand-in for the Chartboost SDK delegate: callbacks for the game to override; the should* ones
// answer true and the others do nothing. No real ads.
package com.chartboost.sdk;

import com.chartboost.sdk.Model.CBError;

public abstract class ChartboostDelegate
{
	public boolean shouldRequestInterstitial(String location)	{ return true; }
	public boolean shouldDisplayInterstitial(String location)	{ return true; }
	public void didCacheInterstitial(String location)		{}
	public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error)	{}
	public void didDisplayInterstitial(String location)		{}
	public void didDismissInterstitial(String location)		{}
	public void didCloseInterstitial(String location)		{}
	public void didClickInterstitial(String location)		{}
}
