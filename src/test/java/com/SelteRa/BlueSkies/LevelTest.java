/*
 * Checks a level's enemy count against LevelDesc_NumEnemies and that an enemy with zero life is
 * removed and counted as one kill on the next frame. It then finishes the last chapter and follows
 * the win screen back to the menu.
 */
package com.SelteRa.BlueSkies;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

public class LevelTest extends Played
{
	@Test
	public void aLevelHasItsTableCountOfEnemiesAndOneKillCountsOne() throws Exception
	{
		fly(1);
		assertEquals(MyApp.LevelDesc_NumEnemies[1], MyApp.AirEnemies.GetNumEnemies() + MyApp.GroundEnemies.GetNumEnemies());
		int killed = MyApp.MyShip.Stat_TotalKilled;
		MyApp.AirEnemies.EnemyList.get(0).Life = 0;
		host.frames(1);
		assertEquals(killed + 1, MyApp.MyShip.Stat_TotalKilled);
		assertEquals(MyApp.LevelDesc_NumEnemies[1] - 1, MyApp.AirEnemies.GetNumEnemies());
	}

	@Test
	public void finishingChapter30ShowsTheWinScreenAndATapReturnsToTheMenu() throws Exception
	{
		fly(29);
		completeLevel();
		until(Common.States.kState_LevelComplete);
		// Kept before the tap so the test can see the victory player released, in MediaPlayer's
		// END state, once the win screen plays its own song.
		MediaPlayer victory = MyApp.mediaPlayer;
		host.tap(160, 240);
		until(Common.States.kState_WinGame);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(victory).getState());
		assertEquals("wingame.mp4", host.song());
		host.frames(10);
		host.tap(160, 240);
		until(Common.States.kState_MainMenu);
	}
}
