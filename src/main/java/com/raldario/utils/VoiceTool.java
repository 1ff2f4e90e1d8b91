/*
 * Speech-to-text and voice-clip playback for the game, and onCreate must run before any other
 * call. StartToRecordVoice sets the recognizer parameters and starts listening, and the recognizer
 * writes raw PCM to pcmpath. Each result is parsed and sent to Unity as text. On the last result,
 * the PCM is encoded to AMR as voiceDir/audio.amr and the relative path is sent to Unity.
 * playMusic plays a file relative to voiceDir, so that path can be replayed.
 */
package com.raldario.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.media.AmrInputStream;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class VoiceTool {
	private static String TAG = "IatDemo";
	private SpeechRecognizer mIat;
	private SharedPreferences mSharedPreferences;
	/**
	 * Preferences file that setParam reads for language, silence timeouts and punctuation.
	 */
	public static final String PREFER_NAME = "com.iflytek.setting";
	private MediaPlayer mMediaPlayer;
	UnityPlayerActivity mActivity;
	Handler mHandler;
	final int EVENT_PLAY_OVER = 0x100;
	
	public VoiceTool(){
		pcmpath = "";
		voiceDir= "";
		amrpath = "";
		sendToUnityPath="";
		ret = 0;
	}
	@SuppressLint("ShowToast")
	public void onCreate(UnityPlayerActivity activity){
		mActivity = activity;
		try{
			// A failure here is only logged. The recognizer may then be null, which
			// StartToRecordVoice, stopTalk and onDestroy check.
			SpeechUtility.createUtility(mActivity, "appid=YOUR_APP_ID");
		}catch(Exception e){
			Log.e(TAG, "Init Speech Exception");
		}
		mIat = SpeechRecognizer.createRecognizer(mActivity, mInitListener);
		if(mIat != null){
			Log.i(TAG, "Create IatSuccess");
		}
		mSharedPreferences = mActivity.getSharedPreferences(PREFER_NAME, Activity.MODE_PRIVATE);
		
		String state = Environment.getExternalStorageState();
		File saveDir = null;
		// Uses app-specific external storage when it is mounted, otherwise the internal files dir.
		// If getExternalFilesDir returns null, voiceDir stays "" and pcmpath becomes
		// "/wavaudio.pcm".
		if (Environment.MEDIA_MOUNTED.equals(state)) {
		    saveDir = activity.getExternalFilesDir(null);
		} else {
		    saveDir = activity.getFilesDir();
		}
		if(saveDir != null){
			// For example, a files dir of /a/files gives /a/files/UnityVoice. The directory is not
			// created here.
			voiceDir = saveDir.getAbsolutePath() +  File.separator + "UnityVoice";
		}
		pcmpath = voiceDir+File.separator+"wavaudio.pcm";
		Log.i(TAG, "pcm " + pcmpath);
		Log.i(TAG, "wav " + voiceDir);
		
		initMediaplayer();
	}
	/**
	 * Releases any existing player before creating a new one, so repeated calls leave only one
	 * player.
	 */
	private void initMediaplayer(){
		if (mMediaPlayer != null) {
			mMediaPlayer.reset();
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
		mMediaPlayer = new MediaPlayer();
	}
	public void StartToRecordVoice(){
		if(mIat != null){
			// Parameters are applied again before every start, so changes to the preferences take
			// effect. A non-zero start code is only logged.
			setParam();
			int ret = mIat.startListening(recognizerListener);
			if(ret != 0){
				Log.i(TAG, "StartRecordFailed " + ret);
			}else{
				Log.i(TAG, "StartRecordSuccess");
			}
		}
	}
	
	public void stopTalk() throws IOException{
		Log.i(TAG, "stopTalk");
		// The recognizer is null when speech init failed; there is nothing to stop then.
		if(mIat != null && mIat.isListening()){
			mIat.stopListening();
		}
	}
	
	
	public void SaveToAmr(String filename) throws IOException{
		Log.i(TAG, "SaveToAmr");
		pcm2amr(filename);
	}
	
	
	@SuppressLint("SdCardPath")
	public void setParam(){
		// Any language other than en_us is treated as a Chinese accent. For example, the default
		// "mandarin" gives language zh_cn with accent mandarin.
		String language = mSharedPreferences.getString("iat_language_preference",  "mandarin");
		if (language.equals("en_us")) {
			// 设置语言
			mIat.setParameter("language", "en_us");
		} else {
			// 设置语言
			mIat.setParameter("language", "zh_cn");
			// 设置语言区域
			mIat.setParameter("accent", language);
		}
		// An 8000 Hz sample rate matches narrowband AMR, the format that pcm2amr produces from
		// this recording.
		mIat.setParameter("sample_rate", "8000");
		mIat.setParameter("speech_timeout", "5000");
		// Silence timeouts before and after speech, in ms, default to 4000 and 1500 and can be
		// overridden in preferences.
		mIat.setParameter("vad_bos", mSharedPreferences.getString("iat_vadbos_preference", "4000"));
		mIat. setParameter("vad_eos", mSharedPreferences.getString("iat_vadeos_preference", "1500"));
		mIat.setParameter("asr_ptt",mSharedPreferences.getString("iat_punc_preference", "1"));
		
		// The recognizer saves the captured audio to pcmpath, the same file that pcm2amr later
		// reads.
		mIat.setParameter("asr_audio_path", pcmpath);
	}
	
	public void onDestroy(){
		if(mIat != null){
			mIat.cancel();
			mIat.destroy();
		}
		// mMediaPlayer is created in onCreate, so onDestroy must only follow onCreate.
		mMediaPlayer.release();
	}
	
	
	String pcmpath =""; 
	String voiceDir = "";
	String amrpath = ""; 
	String sendToUnityPath="";
	int ret = 0;
	/**
	 * Reads pcmpath through AmrInputStream, which encodes the PCM into AMR frames. The frames are
	 * written after the six-byte "#!AMR\n" header that identifies an AMR file. The target is
	 * created if it is absent and truncated if it exists, and any IOException propagates to the
	 * caller.
	 */
	public void pcm2amr(String amr) throws IOException{
		InputStream inStream = new FileInputStream( pcmpath);
		AmrInputStream aStream = new AmrInputStream(inStream);
		File file = new File(amr);
		file.createNewFile();
		OutputStream out = new FileOutputStream(file);

		byte[] buffer = new byte[1024];

		// Write out AMR header info
		out.write('#');
		out.write('!');
		out.write('A');
		out.write('M');
		out.write('R');
		out.write('\n');

		int len;
		// read returns -1 at the end of the stream. A return of 0 (no frame encoded yet) goes on reading.
		while ( (len = aStream.read(buffer)) != -1) {
			out.write(buffer, 0, len);
	    }
		out.close();
    	aStream.close();
	}
	
	private InitListener mInitListener = new InitListener() {

		@Override
		public void onInit(int code) {
			Log.i(TAG, "SpeechRecognizer init() code = " + code);
			if (code != 0) {
				Log.i(TAG, "InitListener" + code);
			}
		}
	};
	
	private RecognizerListener recognizerListener = new RecognizerListener() {

		@Override
		public void onBeginOfSpeech() {
			Log.i(TAG, "onBeginOfSpeech");
		}

		@Override
		public void onError(SpeechError error) {
			Log.i(TAG, "onError " + error.getPlainDescription(true));
			// Errors go to the RecordVoiceObj object, whereas text, volume and the end path go to
			// MogoMainUIPanel.
			UnityPlayer.UnitySendMessage("RecordVoiceObj", "SpeechError", error.getErrorDescription());
		}

		@Override
		public void onEndOfSpeech() {
			Log.i(TAG, "onEndOfSpeech");
		}

		/**
		 * 编码解析converter听写结果
		 */
		public String parseIatResult(String json) {
			// Appends, for each ws entry, the w of the first candidate in its cw array. For
			// example, ws [{cw:[{w:"ni"}]},{cw:[{w:"hao"}]}] gives "nihao". A parse error stops
			// the loop and returns whatever was appended up to that point.
			StringBuffer ret = new StringBuffer();
			try {
				JSONTokener tokener = new JSONTokener(json);
				JSONObject joResult = new JSONObject(tokener);
				JSONArray words = joResult.getJSONArray("ws");
				for (int i = 0; i < words.length(); i++) {
					// 转写结果词，默认使用第一个结果
					JSONArray items = words.getJSONObject(i).getJSONArray("cw");
					JSONObject obj = items.getJSONObject(0);
					ret.append(obj.getString("w"));

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return ret.toString();
		}

		@Override
		public void onResult(RecognizerResult results, boolean isLast) {
			if (results != null) {
				// Every result, not only the last one, is sent to Unity as its own VoiceMessage.
				String text = parseIatResult(results.getResultString());
				UnityPlayer.UnitySendMessage("MogoMainUIPanel", "VoiceMessage", text);
				if(isLast){
					Log.e(TAG,"onResult isLast");
					// Unity receives the path relative to voiceDir, "/audio.amr", which playMusic
					// accepts because it prefixes voiceDir again.
					sendToUnityPath = "/audio.amr";
					amrpath = voiceDir+sendToUnityPath;
					try {
						SaveToAmr(amrpath);
						UnityPlayer.UnitySendMessage("MogoMainUIPanel", "EndTalk", sendToUnityPath);
					} catch (IOException e1) {
						Log.e(TAG,"Failed to convert amr File:"+e1.getMessage());
						UnityPlayer.UnitySendMessage("RecordVoiceObj", "SpeechError", e1.getMessage());
					}
				}
			}
		}

		@Override
		public void onVolumeChanged(int volume) {
			// The volume is sent as a decimal string; for example, 7 becomes "7".
			UnityPlayer.UnitySendMessage("MogoMainUIPanel", "VoiceVolume", volume+"");
			Log.e(TAG,"vlolume:"+volume);
		}

		@Override
		public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
		}
	};
	
	public void playMusic(String path){
		// path must start with a separator, because it is appended to voiceDir without one; for
		// example, "/audio.amr".
		String voicePath = voiceDir+path;
		Log.i(TAG, "playMusic"+voicePath);
		try {
			// reset before setDataSource lets the same player be reused for each clip. prepare is
			// synchronous, so the caller waits until the file is ready.
			mMediaPlayer.reset();
			mMediaPlayer.setDataSource(voicePath);
			mMediaPlayer.setVolume(1f,1f);
			mMediaPlayer.prepare();
			mMediaPlayer.start();
			mMediaPlayer.setLooping(false);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
