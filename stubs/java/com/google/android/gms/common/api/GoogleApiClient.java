// Stand-in for the Google Play services API client: no connection to any server; it only keeps
// each leaderboard's best submitted score on the device, in memory.
package com.google.android.gms.common.api;

import java.util.HashMap;
import java.util.Map;

public class GoogleApiClient
{
	/** Best submitted score by leaderboard id, written by Games.Leaderboards.submitScore. */
	public final Map<String, Long> bestScores = new HashMap<>();
}
