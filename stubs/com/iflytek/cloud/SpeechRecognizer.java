package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the iFlytek speech service, not the service. What the player says is set by the
 * caller: {@link #saidAudio}, 16-bit mono PCM at the "sample_rate" asked, and {@link #saidWords}.
 * A recognition reports the beginning of speech and its volume, and ends when the clip has been
 * heard or at stopListening: then it writes the audio to "asr_audio_path", reports the end of speech
 * and the words as result JSON. With nothing said it reports onError.
 */
public class SpeechRecognizer {
	private static final int ERROR_NO_SPEECH = 1;

	public static File saidAudio;
	public static String saidWords;

	private final Map<String, String> mParams = new HashMap<String, String>();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Runnable mEnd = this::end;
	private RecognizerListener mListener;
	private byte[] mAudio;

	public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
		SpeechRecognizer recognizer = new SpeechRecognizer();
		listener.onInit(0);
		return recognizer;
	}

	public boolean setParameter(String key, String value) {
		mParams.put(key, value);
		return true;
	}

	public int startListening(RecognizerListener listener) {
		cancel();
		if (saidAudio == null) {
			listener.onError(new SpeechError(ERROR_NO_SPEECH, "没有检测到说话"));
			return 0;
		}
		try {
			mAudio = Files.readAllBytes(saidAudio.toPath());
		} catch (IOException e) {
			listener.onError(new SpeechError(ERROR_NO_SPEECH, e.getMessage()));
			return 0;
		}
		mListener = listener;
		listener.onBeginOfSpeech();
		listener.onVolumeChanged(volumeOf(mAudio));
		int sampleRate = Integer.parseInt(param("sample_rate", "16000"));
		mHandler.postDelayed(mEnd, mAudio.length / 2 * 1000L / sampleRate);
		return 0;
	}

	public boolean isListening() {
		return mListener != null;
	}

	public void stopListening() {
		mHandler.removeCallbacks(mEnd);
		end();
	}

	public void cancel() {
		mHandler.removeCallbacks(mEnd);
		mListener = null;
	}

	public boolean destroy() {
		cancel();
		return true;
	}

	private String param(String key, String defaultValue) {
		String value = mParams.get(key);
		return value == null ? defaultValue : value;
	}

	private void end() {
		RecognizerListener listener = mListener;
		if (listener == null) {
			return;
		}
		mListener = null;
		String audioPath = mParams.get("asr_audio_path");
		if (audioPath != null) {
			File file = new File(audioPath);
			file.getParentFile().mkdirs();
			try (OutputStream out = new FileOutputStream(file)) {
				out.write(mAudio);
			} catch (IOException e) {
				listener.onError(new SpeechError(ERROR_NO_SPEECH, e.getMessage()));
				return;
			}
		}
		listener.onEndOfSpeech();
		try {
			JSONObject word = new JSONObject().put("w", saidWords == null ? "" : saidWords);
			JSONObject ws = new JSONObject().put("cw", new JSONArray().put(word));
			listener.onResult(new RecognizerResult(new JSONObject().put("ws", new JSONArray().put(ws)).toString()), true);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	/** 0 to 30, from the clip's loudness in decibels (each 3 dB one step). */
	private static int volumeOf(byte[] pcm) {
		double sum = 0;
		int samples = pcm.length / 2;
		for (int i = 0; i < samples; i++) {
			short sample = (short) ((pcm[2 * i] & 0xff) | (pcm[2 * i + 1] << 8));
			sum += (double) sample * sample;
		}
		double rms = samples == 0 ? 0 : Math.sqrt(sum / samples);
		return (int) Math.max(0, Math.min(30, 20 * Math.log10(Math.max(rms, 1)) / 3));
	}
}
