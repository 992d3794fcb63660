/*
 * Keeps one SoundPool of up to four streams and a map from raw resource id to sample id, which
 * playEffect fills lazily. On the first call for an effect only the load starts, and the listener
 * plays it when ready; later calls play the cached sample. The owning screen forwards onPause,
 * onResume and cleanup; after cleanup the pool is released and is not rebuilt.
 */
package jp.ixmevo.android.skydiver.common;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

/**
 * Plays raw effects through a SoundPool at the music stream's current volume. An effect is loaded
 * on its first play and played once loaded.
 */
public class SoundManager {
	private final Context mContext;
	private final AudioManager audioManager;
	final SoundPool soundPool;
	private final SparseIntArray soundIds = new SparseIntArray();
	private boolean soundEnable;
	private float volume;

	public SoundManager(Context context, boolean soundEnable) {
		mContext = context;
		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
			public void onLoadComplete(SoundPool pool, int sampleId, int status) {
				// Status 0 means the load succeeded; otherwise nothing is played.
				if (status == 0) {
					pool.play(sampleId, volume, volume, 1, 0, 1f);
				}
			}
		});
		setSoundEnable(soundEnable);
	}

	public void playEffect(int resId) {
		if (!soundEnable) {
			return;
		}
		// SparseIntArray returns 0 for a missing key, so 0 marks an effect whose load was never
		// requested.
		int soundId = soundIds.get(resId);
		if (soundId == 0) {
			soundIds.put(resId, soundPool.load(mContext, resId, 1));
		} else {
			soundPool.play(soundId, volume, volume, 1, 0, 1f);
		}
	}

	/**
	 * Also refreshes volume, so toggling sound picks up the current music volume.
	 */
	public void setSoundEnable(boolean soundEnable) {
		this.soundEnable = soundEnable;
		updateVolume();
	}

	/**
	 * The ratio of current to maximum music volume, from 0 to 1; 7 of 15 gives about 0.47. It is
	 * read only here, so a later volume change needs another call.
	 */
	public void updateVolume() {
		volume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
				/ audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	}

	public void onPause() {
		soundPool.autoPause();
	}

	public void onResume() {
		soundPool.autoResume();
	}

	public void cleanup() {
		soundPool.release();
	}
}
