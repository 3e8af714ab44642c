/*
 * Loads numbered music and effect assets, XORs each byte with 3, writes the result to a cache file
 * and hands it to a MediaPlayer per track or a SoundPool per effect, deleting the file afterwards.
 * init must run first: it builds the music, sound, soundID and streamID arrays that the play and
 * stop methods index by id. The isSound and isMusic flags gate playback, and streamID keeps each
 * effect's latest stream so stopSoundAll can stop it.
 */
package CLib;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.fensadex.knightage.TemCanvas;
import com.fensadex.knightage.TemMidlet;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class mSound {

	/**
	 * Music ids index the music array and name the asset music/<id>.ebs, so each must be below the
	 * musNum given to init.
	 */
	public static final byte MUSIC_LANG = 0;
	public static final byte MUSIC_THANHPHO = 1;
	public static final byte MUSIC_THIENNHIEN = 2;
	public static final byte MUSIC_HANGDONG = 3;
	public static final byte MUSIC_DAMLAY = 4;
	public static final byte MUSIC_GIOTHOI = 5;
	public static final byte MUSIC_BOSS = 6;
	public static final byte MUSIC_SUOIMA = 7;
	public static final byte MUSIC_SAMAC = 8;
	public static final byte MUSIC_PHOBANG = 9;

	/**
	 * Effect ids index sound, soundID and streamID and name sound/<id>.ebs; they are numbered by
	 * asset, not declaration order, so a new id needs an unused value below sfxNum.
	 */
	public static final byte SOUND_2KIEM_LV1 = 0;
	public static final byte SOUND_2KIEM_LV2 = 7;
	public static final byte SOUND_2KIEM_LV3_GAIDOC = 8;
	public static final byte SOUND_2KIEM_LV3_PHANTHAN = 9;
	public static final byte SOUND_2KIEM_LV4_5KIEM = 10;
	public static final byte SOUND_2KIEM_LV5_MUADOC = 11;

	public static final byte SOUND_PS_LV1 = 2;
	public static final byte SOUND_PS_LV2 = 13;
	public static final byte SOUND_PS_LV3 = 14;
	public static final byte SOUND_PS_LV4 = 15;
	public static final byte SOUND_PS_LV5 = 16;

	public static final byte SOUND_SUNG_LV1 = 1;
	public static final byte SOUND_SUNG_LV2_DANDIEN = 17;
	public static final byte SOUND_SUNG_LV2_3VIEN = 12;
	public static final byte SOUND_SUNG_LV3_TENLUA = 18;
	public static final byte SOUND_SUNG_LV3_LASER = 19;
	public static final byte SOUND_SUNG_LV4_BAODAN = 20;
	public static final byte SOUND_SUNG_LV4_SET = 21;
	public static final byte SOUND_SUNG_LV5_MUASET = 22;
	public static final byte SOUND_SUNG_LV5_MUATENLUA = 23;

	public static final byte SOUND_KIEM_LV1 = 3;
	public static final byte SOUND_KIEM_LV2 = 4;
	public static final byte SOUND_KIEM_LV3 = 5;
	public static final byte SOUND_KIEM_LV4 = 6;

	public static final byte SOUND_EFF_CUONGHOA1 = 24;
	public static final byte SOUND_EFF_CUONGHOA_OK = 26;
	public static final byte SOUND_EFF_CUONGHOA_FAIL = 27;

	public static final byte SOUND_PET_SOI = 25;

	public static final byte SOUND_EFF_COIN_GEM = 28;
	public static final byte SOUND_EFF_SHOW_BOX = 29;
	public static final byte SOUND_EFF_GONG_BUFF_NU = 30;
	public static final byte SOUND_EFF_GONG_BUFF_NAM = 31;
	public static final byte SOUND_EFF_THIENTHACHROI = 32;

	public static final byte SOUND_EFF_BOSSXUATHIEN = 33;
	public static final byte SOUND_EFF_BOSS_S_PHONG = 34;
	public static final byte SOUND_EFF_BOSS_S_NUOC = 35;
	public static final byte SOUND_EFF_BOSS_S_TOA = 36;
	public static final byte SOUND_EFF_BOSS_S_LUA = 37;
	public static final byte SOUND_EFF_BIDANH = 38;

	public static final byte SOUND_EFF_GIAOTIEP = 39;

	public static final byte SOUND_EFF_THAYDO = 40;

	public static final byte SOUND_EFF_CLICK = 41;

	public static final byte SOUND_EFF_MENU = 42;

	public static final byte SOUND_EFF_THOREN = 43;

	public static final byte SOUND_EFF_DAMDONG1 = 44;

	public static final byte SOUND_EFF_TELE = 45;

	public static final byte SOUND_EFF_BUOCCHAN = 46;

	public static final byte SOUND_EFF_MEO = 47;

	public static final byte SOUND_EFF_GA = 48;

	public static final byte SOUND_EFF_ECH = 49;

	public static final byte SOUND_EFF_ECH_TIEP_NUOC = 50;

	public static final byte SOUND_EFF_PLAYERDINUOC = 51;

	public static final byte SOUND_EFF_CHUOT = 52;

	public static final byte SOUND_EFF_DUOCLUA = 53;
	public static final byte SOUND_EFF_VOIPHUNNUOC = 54;
	public static final byte SOUND_EFF_NUOCCHAY = 55;
	public static final byte SOUND_EFF_GIOTNUOC = 56;

	public static final byte SOUND_PET_BAN_TEN = 57;

	/**
	 * Base of the logarithm in setVolume; inputs are expected below it.
	 */
	private static final int MAX_VOLUME = 10;
	/**
	 * Holds -1 until pauseCurMusic records the index of a track it paused.
	 */
	public static int CurMusic = -1;

	public static boolean isSound = true;
	public static boolean isMusic = true;
	public static boolean isEnableSound = true;
	public static MediaPlayer[] music;

	public static SoundPool[] sound;
	public static int soundID[];
	private static int[] streamID;
	public static float volumeMusic;
	public static float volumeSound;

	public static void init(int musNum, int sfxNum) {
		music = new MediaPlayer[musNum];
		for (int i = 0; i < music.length; i++) {
			music[i] = getMediaSoundFile(i + "");
		}
		soundID = new int[sfxNum];
		streamID = new int[sfxNum];
		sound = new SoundPool[sfxNum];
		for (int i = 0; i < sound.length; i++) {
			// One SoundPool per effect with a single stream, so playing the same effect again
			// makes SoundPool stop the older stream rather than mix the two.
			sound[i] = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
			sound[i]
					.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
						public void onLoadComplete(SoundPool soundPool,
								int sampleId, int status) {
						}
					});
			// A failed load stores -1 here.
			soundID[i] = getSoundPoolSource(i, i + "");
		}
		System.gc();
	}

	public static int getSoundPoolSource(int key, String soundName) {
		File outFile;
		try {
			InputStream is = TemMidlet.asset.open("sound/" + soundName + ".ebs");
			int size = is.available();
			// read the entire asset into a local byte buffer
			byte[] buffer = new byte[size];
			is.read(buffer);
			for (int i = 0; i < buffer.length; i++) {
				buffer[i] ^= 3;
			}
			// Each effect gets its own cache file, msound<name>.ogg, because SoundPool.load takes
			// a path rather than bytes.
			outFile = new File(TemMidlet.instance.getCacheDir() + "/msound"
					+ soundName + ".ogg");
			FileOutputStream fos = new FileOutputStream(outFile);
			fos.write(buffer);
			fos.close();
			int res = sound[key].load(TemMidlet.instance.getCacheDir()
					+ "/msound" + soundName + ".ogg", 0);
			outFile.delete();
			return res;
		} catch (IOException e) {
			System.out.println("tieng dong loi: " + soundName + e.getMessage());
			return -1;
		}
	}

	public static MediaPlayer getMediaSoundFile(String soundName) {
		MediaPlayer sound = new MediaPlayer();
		InputStream is;
		mSystem.outz("name=" + soundName);
		try {
			is = TemMidlet.asset.open("music/" + soundName + ".ebs");
			int size = is.available();
			// read the entire asset into a local byte buffer
			byte[] buffer = new byte[size];
			is.read(buffer);
			for (int i = 0; i < buffer.length; i++) {
				buffer[i] ^= 3;
			}
			// All tracks reuse one cache file: setDataSource takes the open descriptor, so the
			// file can be closed and deleted before prepare and then recreated by the next track.
			File outFile = new File(TemCanvas.Context.getCacheDir()
					+ "/musicfile.ogg");
			FileOutputStream fos = new FileOutputStream(outFile);
			fos.write(buffer);
			fos.close();
			FileInputStream f = new FileInputStream(outFile);
			sound.setDataSource(f.getFD());
			f.close();
			outFile.delete();
			sound.prepare();
		} catch (IOException e) {
			System.out.println("am thanh loi: " + soundName);
			e.printStackTrace();
		} finally {
			System.gc();
		}
		return sound;
	}

	/*
	 * ################## PLAY SOUND ################
	 */
	public static void playSound(int id, float vol) {
		if (isSound && sound != null) {
			try {
				// Plays once (loop 0) at normal rate and priority 0 with vol on both channels; id
				// must be below sfxNum.
				streamID[id] = sound[id].play(soundID[id], vol, vol, 0, 0, 1.0f);
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		}
	}

	public static void playSound(int id, float vol, int loop) {
		if (isSound && sound != null) {
			if (sound[id] != null) {
				try {
					streamID[id] = sound[id].play(soundID[id], vol, vol, 0, 0, 1.0f);
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static void SetLoopSound(int id, float vol, int loop) {
		if (isSound && sound != null) {
			// SoundPool loops forever on -1 and n extra times on n > 0; loop 0 plays the sample
			// once at zero volume, which through the single-stream pool from init replaces and so
			// silences a loop already running for this id.
			if (loop == 0) {
				streamID[id] = sound[id].play(soundID[id], 0, 0, 0, loop, 1.0f);
			} else {
				streamID[id] = sound[id].play(soundID[id], vol, vol, 0, loop, 1.0f);
			}
		}
	}

	public static void UnSetLoopAll() {
		if (isSound && sound != null) {
			for (int i = 0; i < sound.length; i++) {
				try {
					// Does the same silent replay for every effect, ending any loops.
					streamID[i] = sound[i].play(soundID[i], 0, 0, 0, 0, 1.0f);
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static void playMus(int id, float vol, boolean isLoop) {
		if (isMusic) {
			if (music != null) {
				// Every other playing track is paused first so only one track sounds at a time.
				for (int i = 0; i < music.length; i++) {
					if (music[i] != null && music[i].isPlaying()
							&& i != id) {
						music[i].pause();
					}
				}
			}
			if (id >= 0 && id <= music.length - 1) {
				try {
					music[id].setVolume(vol, vol);
					music[id].setLooping(isLoop);
					// A track already playing keeps running with its new volume; otherwise it
					// restarts from 0, e.g. playMus(2, ...) while track 1 plays pauses 1 and
					// starts 2 from the beginning.
					if (!music[id].isPlaying()) {
						 music[id].seekTo(0);
						music[id].start();
					}
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static void pauseCurMusic() {
		// Pauses all playing tracks; if several were playing, CurMusic ends with the highest
		// index.
		for (int i = 0; i < music.length; i++) {
			if (music[i].isPlaying()) {
				music[i].pause();
				CurMusic = i;
			}
		}
	}

	public static void stopSoundAll() {
		if (sound != null) {
			for (int i = 0; i < sound.length; i++) {
				if (sound[i] != null)
					sound[i].stop(streamID[i]);
			}
		}
		System.gc();
	}

	public static void setVolume(int i, int id, int volume) { // logarithmic volume scale

		// Inputs 0 to 9 map onto 0 to 1 on a log scale: 0 gives 1 − log 10 / log 10 = 0, 5 gives
		// about 0.30, and 9 gives 1 − 0 = 1.
		float fvolume = (float) (1 - (Math.log(MAX_VOLUME - volume) / Math
				.log(MAX_VOLUME)));

		if (music[i] != null) {
			music[i].setVolume(fvolume, fvolume);
		}

	}
}
