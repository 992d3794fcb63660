/*
 * Checks that SoundManager plays an effect only once sound is enabled, and at the music stream
 * volume as a fraction of its maximum, through Robolectric's shadow sound pool that records each
 * playback.
 */
package jp.ixmevo.android.skydiver.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;

import jp.ixmevo.android.running.R;

@RunWith(RobolectricTestRunner.class)
public class SoundManagerTest {

	@Test
	public void playsEffectsOnlyWhileSoundIsOnAtTheStreamVolume() {
		AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.AUDIO_SERVICE);
		int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Integer division: a maximum of 15 sets 7, so the first expected volume is 7/15, not 0.5.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, max / 2, 0);
		SoundManager sound = new SoundManager(RuntimeEnvironment.getApplication(), false);
		ShadowSoundPool pool = shadowOf(sound.soundPool);
		sound.playEffect(R.raw.effect_demo);
		assertFalse(pool.wasResourcePlayed(R.raw.effect_demo));

		sound.setSoundEnable(true);
		sound.playEffect(R.raw.effect_demo);
		// The load is reported only after the first play call, yet the assertions expect that call
		// recorded at index 0.
		pool.notifyResourceLoaded(R.raw.effect_demo, true);
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, max, 0);
		sound.updateVolume();
		sound.playEffect(R.raw.effect_demo);
		// A zero tolerance demands an exact float match.
		assertEquals((float) (max / 2) / max, pool.getResourcePlaybacks(R.raw.effect_demo).get(0).leftVolume, 0f);
		assertEquals(1f, pool.getResourcePlaybacks(R.raw.effect_demo).get(1).leftVolume, 0f);
	}
}
