/*
 * Copies sound settings, progress and player ship state between static fields of MyApp and a
 * private SharedPreferences file named by PREFS_NAME. readGame loads each value with a default for
 * a first run, and writeGame stores the same keys and commits them in one batch, so a key renamed
 * in one method must be renamed in the other. Ship fields and GameMode are read or written only
 * when MyApp.MyShip is set, so reading before the ship exists leaves them at their current values.
 */
package com.SelteRa.BlueSkies;

import android.content.Context;
import android.content.SharedPreferences;

public class SaveGame {

	/**
	 * Preferences file name; changing it makes readGame find nothing saved and fall back to every
	 * default.
	 */
	public static final String PREFS_NAME = "BlueSkiesSav";
	
	public void readGame(){
		SharedPreferences settings = MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE); 
		Craft s;
		//Sound.......................
		MyApp.MusicVolume =  settings.getFloat("MusicVolume", 1.0f);
		MyApp.SoundVolume =  settings.getFloat("SoundVolume", 1.0f);
		
		//Global.......................
		MyApp.CurrentLevel = settings.getInt("CurrentLevel", 0);
		MyApp.NumEnemiesLeft = settings.getInt("NumEnemiesLeft", 0);
		// Defaults to -1 on a first run, unlike the other global values here, which default to 0.
		MyApp.PlayerAvatar = settings.getInt("PlayerAvatar",-1);
		// Only index 8 of ItemPrices is persisted, under the key HeliPrice, and it becomes 5000
		// when no value is stored.
		MyApp.ItemPrices[8] = settings.getInt("HeliPrice",5000); 
			
		MyApp.ArcadeLevel = settings.getInt("ArcadeLevel",0); 
						
		//Player.......................
		if (MyApp.MyShip!=null){
			s=MyApp.MyShip;
			// GameMode is read inside the ship block, so it stays unchanged when no ship exists
			// yet.
			MyApp.GameMode = settings.getInt("GameMode",0); 
			s.Cash = settings.getInt("Cash",0);
			// A fresh save starts with 4 lives out of a maximum of 4.
			s.LivesLeft = settings.getInt("LivesLeft",4); 
			s.MaxLives = settings.getInt("MaxLives",4); 
			s.Stat_TimePlayed = settings.getFloat("Stat_TimePlayed",0.0f);
			s.Stat_TanksKilled = settings.getInt("Stat_TanksKilled",0); 
			s.Stat_HelisKilled = settings.getInt("Stat_HelisKilled",0); 
			s.Stat_PlanesKilled = settings.getInt("Stat_PlanesKilled",0); 
			s.Stat_TotalKilled = settings.getInt("Stat_TotalKilled",0); 
			s.Stat_CashEarned = settings.getInt("Stat_CashEarned",0);
			s.Stat_HelicoptersLost = settings.getInt("Stat_HelicoptersLost",0); 
			// Slots 0 to 4 map to keys Bomb0 to Bomb4 and Missile0 to Missile4, so BombsPurchased
			// and MissilesPurchased need at least five entries or these lines throw
			// ArrayIndexOutOfBoundsException.
			s.BombsPurchased[0] = settings.getInt("Bomb0",0); 
			s.BombsPurchased[1] = settings.getInt("Bomb1",0); 
			s.BombsPurchased[2] = settings.getInt("Bomb2",0); 
			s.BombsPurchased[3] = settings.getInt("Bomb3",0); 
			s.BombsPurchased[4] = settings.getInt("Bomb4",0); 
			s.MissilesPurchased[0] = settings.getInt("Missile0",0); 
			s.MissilesPurchased[1] = settings.getInt("Missile1",0); 
			s.MissilesPurchased[2] = settings.getInt("Missile2",0); 
			s.MissilesPurchased[3] = settings.getInt("Missile3",0); 
			s.MissilesPurchased[4] = settings.getInt("Missile4",0); 

			
		}
	}
	
	 /**
	  * Each key is written with the same type readGame reads it with, putFloat for the volumes and
	  * time played and putInt for the rest; reading a key with a different type than it was stored
	  * with throws ClassCastException.
	  */
	 public void writeGame(){
		 SharedPreferences settings = MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE); 
		 SharedPreferences.Editor editor = settings.edit(); 
		 Craft s;
		 // save
		 //Sound.......................
		 editor.putFloat("MusicVolume", MyApp.MusicVolume);
		 editor.putFloat("SoundVolume", MyApp.SoundVolume);
		 
		 //Global.......................
		 editor.putInt("CurrentLevel", MyApp.CurrentLevel);
		 editor.putInt("NumEnemiesLeft", MyApp.NumEnemiesLeft);
		 editor.putInt("PlayerAvatar", MyApp.PlayerAvatar);
		 editor.putInt("HeliPrice", MyApp.ItemPrices[8]); 
			
		 editor.putInt("ArcadeLevel", MyApp.ArcadeLevel); 				
		 
		 //Player.......................
		 if (MyApp.MyShip!=null){
				s=MyApp.MyShip;
			 
				 
				editor.putInt("GameMode", MyApp.GameMode); 
				editor.putInt("Cash", s.Cash);
				editor.putInt("LivesLeft", s.LivesLeft);
				editor.putInt("MaxLives", s.MaxLives);
				editor.putFloat("Stat_TimePlayed", s.Stat_TimePlayed);
				editor.putInt("Stat_TanksKilled", s.Stat_TanksKilled);
				editor.putInt("Stat_HelisKilled", s.Stat_HelisKilled);
				editor.putInt("Stat_PlanesKilled", s.Stat_PlanesKilled);
				editor.putInt("Stat_TotalKilled", s.Stat_TotalKilled);
				editor.putInt("Stat_CashEarned", s.Stat_CashEarned);
				editor.putInt("Stat_HelicoptersLost", s.Stat_HelicoptersLost);
				editor.putInt("Bomb0", s.BombsPurchased[0]);
				editor.putInt("Bomb1", s.BombsPurchased[1]);
				editor.putInt("Bomb2", s.BombsPurchased[2]);
				editor.putInt("Bomb3", s.BombsPurchased[3]);
				editor.putInt("Bomb4", s.BombsPurchased[4]);
				
				editor.putInt("Missile0", s.MissilesPurchased[0]);
				editor.putInt("Missile1", s.MissilesPurchased[1]);
				editor.putInt("Missile2", s.MissilesPurchased[2]);
				editor.putInt("Missile3", s.MissilesPurchased[3]);
				editor.putInt("Missile4", s.MissilesPurchased[4]);
		 }
		// Commit the edits! 
		 editor.commit(); 
		
	 }
	
}
