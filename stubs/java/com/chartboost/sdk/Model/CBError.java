// Stand-in for the Chartboost SDK error model: only the impression error kinds a failed load
// reports. No real ads.
package com.chartboost.sdk.Model;

public final class CBError
{
	private CBError()	{}

	public enum CBImpressionError
	{
		INTERNAL,
		NO_AD_FOUND
	}
}
