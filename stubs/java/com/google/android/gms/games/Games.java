// Stand-in for the Google Play Games leaderboards API: no network; submitted scores are kept as the
// best per board in the GoogleApiClient, and the screens are Intents aimed at the Play services
// package.
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Games
{
	private static final String TAG = "Games";

	public static final LeaderboardsApi Leaderboards = new LeaderboardsApi();

	private Games()	{}

	public static final class LeaderboardsApi
	{
		private LeaderboardsApi()	{}

		public Intent getAllLeaderboardsIntent(GoogleApiClient client)
		{
			Log.i(TAG, "getAllLeaderboardsIntent");
			return new Intent("com.google.android.gms.games.SHOW_ALL_LEADERBOARDS").setPackage("com.google.android.gms");
		}
		public Intent getLeaderboardIntent(GoogleApiClient client, String boardId)
		{
			Log.i(TAG, "getLeaderboardIntent " + boardId);
			return new Intent("com.google.android.gms.games.SHOW_LEADERBOARD").setPackage("com.google.android.gms")
					.putExtra("leaderboard_id", boardId);
		}
		public void submitScore(GoogleApiClient client, String boardId, long score)
		{
			Log.i(TAG, "submitScore " + boardId + " " + score);
			client.bestScores.merge(boardId, score, Math::max);
		}
	}
}
