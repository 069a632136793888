package com.google.android.gms.common.api;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for Google Play services' API client, which can't be had here. It keeps what Games
 * sends the services: the achievements unlocked and each leaderboard's best submitted score.
 */
public class GoogleApiClient 
{
	public final Set<String> achievements = new LinkedHashSet<String>();
	public final Map<String, Long> scores = new LinkedHashMap<String, Long>();
}
