/*
 * Drives voice talk in the game activity against the iFlytek recognizer stub and checks what
 * reached Unity. say() stages the audio and words the stub will hear; startTalk then yields a
 * volume, the words and an end-of-talk message naming the AMR clip, and a second MainActivity
 * plays that clip through Robolectric's MediaPlayer shadow.
 */
package com.raldario.union;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;

import com.iflytek.cloud.SpeechRecognizer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

/** Talking: the words, volume and AMR clip reach Unity, and the clip plays. */
public class VoiceTest extends GameTestBase {
	/**
	 * Stages 8000 little-endian 16-bit samples (16000 bytes) and the words in the stub's static
	 * saidAudio and saidWords, then returns where the app should leave the encoded clip.
	 */
	private File say(String words) throws Exception {
		Device.amrEncoder();
		byte[] pcm = new byte[16000]; // one second at 8000 Hz
		for (int i = 0; i < pcm.length / 2; i++) {
			// A sine of period 2π·4 ≈ 25 samples; at amplitude 8000 the RMS is about 5657, or 75
			// dB, which the stub reports as volume 75 / 3 = 25.
			short sample = (short) (8000 * Math.sin(i / 4.0));
			pcm[2 * i] = (byte) sample;
			pcm[2 * i + 1] = (byte) (sample >> 8);
		}
		File said = new File(activity.getFilesDir(), "said.pcm");
		Files.write(said.toPath(), pcm);
		SpeechRecognizer.saidAudio = said;
		SpeechRecognizer.saidWords = words;
		return new File(activity.getFilesDir(), "UnityVoice/audio.amr");
	}

	@Test
	public void talkSendsVolumeWordsAndAnAmrClipThatPlays() throws Exception {
		File amr = say("你好");
		activity.startTalk();
		// The stub ends speech after samples × 1000 / sample_rate ms: 1000 ms at 8000 Hz, or 500
		// ms at its 16000 default, so two seconds covers either.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// The stub fixes this order: volume at the start, then the words from the result, then
		// EndTalk with the clip's path relative to UnityVoice.
		assertEquals(Arrays.asList("MogoMainUIPanel.VoiceMessage:你好", "MogoMainUIPanel.EndTalk:/audio.amr"), unity().subList(1, 3));
		assertTrue(unity().get(0).startsWith("MogoMainUIPanel.VoiceVolume:"));
		byte[] clip = Files.readAllBytes(amr.toPath());
		assertEquals("#!AMR\n", new String(clip, 0, 6, "US-ASCII"));
		// The 6-byte AMR header plus one 32-byte frame (12.2 kbit/s mode) for each 20 ms: 50
		// frames a second gives 6 + 1600 = 1606 bytes.
		assertEquals(6 + 50 * 32, clip.length);

		// An array holder, since the lambda can only write to an effectively final variable.
		MediaPlayer[] player = new MediaPlayer[1];
		ShadowMediaPlayer.setCreateListener((created, shadow) -> player[0] = created);
		// The MediaPlayer shadow has to know a data source before it can play it: a 1000 ms
		// duration and a preparation delay of 0.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(amr.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
		Robolectric.buildActivity(MainActivity.class).setup().get().playMusic("/audio.amr");
		assertTrue(player[0].isPlaying());
		assertEquals(DataSource.toDataSource(amr.getPath()), shadowOf(player[0]).getDataSource());
	}

	@Test
	public void stopTalkEndsListeningAtOnce() throws Exception {
		// The stub's stopListening cancels the delayed end and ends at once, so EndTalk is already
		// the third message without any looper time passing.
		say("停");
		activity.startTalk();
		activity.stopTalk();
		assertEquals("MogoMainUIPanel.EndTalk:/audio.amr", unity().get(2));
	}

	@Test
	public void nothingSaidIsASpeechError() {
		// With no say() call, the stub's onError path is expected: one SpeechError message and no
		// clip written.
		activity.startTalk();
		assertEquals(1, unity().size());
		assertTrue(unity().get(0).startsWith("RecordVoiceObj.SpeechError:"));
		assertFalse(new File(activity.getFilesDir(), "UnityVoice/audio.amr").exists());
	}
}
