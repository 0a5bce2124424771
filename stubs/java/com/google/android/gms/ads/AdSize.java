// Stand-in for the Google Mobile Ads SDK ad size: only the smart banner size, -1 (full width) by
// -2 (automatic height); no real ads.
package com.google.android.gms.ads;

public final class AdSize
{
	public static final AdSize SMART_BANNER = new AdSize(-1, -2);

	final int width;
	final int height;

	private AdSize(int width, int height)	{ this.width = width; this.height = height; }
}
