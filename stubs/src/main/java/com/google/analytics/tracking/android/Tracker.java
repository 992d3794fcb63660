package com.google.analytics.tracking.android;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Analytics' Android tracker, whose SDK Maven Central does not serve: nothing
 * is sent, each hit is logged and kept in memory.
 */
public class Tracker {
	private static final Tracker INSTANCE = new Tracker();

	public final List<String> hits = new ArrayList<String>();

	public static Tracker getInstance() {
		return INSTANCE;
	}

	public void sendView(String screen) {
		hit("view " + screen);
	}

	public void sendEvent(String category, String action, String label, Long value) {
		hit("event " + category + " " + action + " " + label + " " + value);
	}

	private void hit(String hit) {
		Log.i("Tracker", hit);
		hits.add(hit);
	}
}
