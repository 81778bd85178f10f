/*
 * Wraps a SoundPool that plays short sounds by a caller-chosen index. initSounds must run first to
 * create the pool and map; addSound loads a resource and records the pool's sample ID under the
 * index; the play methods look that ID up and return a stream ID that stop and setPitch accept.
 */
package com.SelteRa.BlueSkies;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

public class SoundManager 
{ 
  private SoundPool mSoundPool; 
  private HashMap<Integer, Integer> mSoundPoolMap; 
  private AudioManager  mAudioManager; 
  private Context mContext; 

  public void initSounds(Context theContext) { 
		mContext = theContext; 
		// At most 8 streams play at once, on the music stream.
		mSoundPool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0); 
		mSoundPoolMap = new HashMap<Integer, Integer>(); 
		mAudioManager = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE); 
  } 

  public void addSound(int index,int SoundID) { 
		// load returns a sample ID while decoding continues, so playing right after may give no
		// sound; reusing an index replaces its earlier mapping.
		mSoundPoolMap.put(index, mSoundPool.load(mContext, SoundID, 1)); 
  } 

  /* Returns the SoundPool Stream ID*/
  public int playSound(int index) { 
		float leftVolume      = 1.0f; 
		float rightVolume     = 1.0f; 
		int priority          = 1; 
		int loop              = 0; 
		float rate            = 1.0f; 
		// An index never given to addSound makes get return null, and unboxing it throws
		// NullPointerException.
		return  mSoundPool.play(mSoundPoolMap.get(index), leftVolume, rightVolume, priority, loop, rate); 
  }

  public int playLoopedSound(int index) { 
		float leftVolume = 1.0f; 
		float rightVolume = 1.0f; 
		int priority = 2; 
		// A loop of -1 repeats until stop is called, and priority 2 ranks above one-shot sounds
		// when all 8 streams are busy.
		int loop = -1; 
		float rate = 1.0f; 
		return mSoundPool.play(mSoundPoolMap.get(index),leftVolume,
		rightVolume, priority, loop, rate); 
  }

  public void stop(int streamID) {
	  // -1 is skipped, so callers can keep -1 as a stream ID meaning nothing is playing.
	  if (streamID != -1){
		  mSoundPool.stop(streamID); 
	  }
  }
  
  //valid between 0.5 and 2.
  
  public void setPitch(int streamID, float pitch){
	  if (streamID != -1){
		  mSoundPool.setRate(streamID, pitch); 
	  }
	  
  }
  
}
