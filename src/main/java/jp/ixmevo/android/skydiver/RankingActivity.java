/*
 * Reads the saved score array, builds one numbered line per entry, and shows them in
 * InfoActivity's text view in the ranking font at size 32.
 */
package jp.ixmevo.android.skydiver;

import android.os.Bundle;

import jp.ixmevo.android.skydiver.common.Common;
import jp.ixmevo.android.skydiver.common.Config;

/**
 * Shows the five best distances from highScore.dat, highest first, full screen.
 */
public class RankingActivity extends InfoActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int[] scores = (int[]) Common.getObjFromInternalFile(this, Common.HIGH_SCORE_FILE);
		StringBuilder ranking = new StringBuilder();
		for (int i = 0; i < scores.length; i++) {
			// Entry i gives the line "i+1. score m", for example "1. 50 m".
			ranking.append(i + 1).append(". ").append(scores[i]).append(" m\n");
		}
		tvText.setTypeface(Config.fontRanking);
		tvText.setTextSize(32);
		tvText.setText(ranking);
	}
}
