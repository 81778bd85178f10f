/*
 * Flies through cut scenes and levels with taps and tilts. It checks the craft's motion, fuel and
 * bounds, the loss of a life and of the mission, and the in-level options. It also checks sounds
 * routed through SoundManager's pool, and what pausing, resuming and destroying the activity stop,
 * save and register.
 */
package com.SelteRa.BlueSkies;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.shadows.ShadowSoundPool;

/** The cut scene, flying, death, pause, sound and the app's lifecycle. */
public class PlayTest extends Played
{
	@Test
	public void cutScenePagesTypeWithFaceTurnOnTapsAndSkipLoadsTheLevel() throws Exception
	{
		saveStory(0);
		toMainMenu();
		press(3);
		CutScene scene = MyApp.MyCutScene;
		host.frames(5);
		assertTrue(scene.CutSceneLineCounter[0] > 0);
		assertFalse(scene.CutSceneFinished);
		// The first tap finishes typing the page's lines and the second turns the page.
		host.tap(200, 200);
		assertTrue(scene.CutSceneFinished);
		assertEquals(scene.CurrentCutScene.PageList[0].Lines_Text[1].length(), scene.CutSceneLineCounter[1]);
		host.tap(200, 200);
		assertEquals(1, scene.CurrentPage);
		host.frames(6);
		assertEquals(Common.AvatarState.kAvatarState_Holding, MyApp.AvatarList[4].CurrentState);
		ShadowSoundPool sounds = sounds();
		assertTrue(sounds.wasResourcePlayed(R.raw.mike1) || sounds.wasResourcePlayed(R.raw.mike2) || sounds.wasResourcePlayed(R.raw.mike3)
				|| sounds.wasResourcePlayed(R.raw.mike4) || sounds.wasResourcePlayed(R.raw.mike5));
		// The skip takes effect a frame late: the state is still CutScene after one frame and
		// InGame after two.
		host.tap(40, 400);
		host.frames(1);
		assertEquals(Common.States.kState_CutScene, MyApp._state);
		host.frames(1);
		assertEquals(Common.States.kState_InGame, MyApp._state);
	}

	@Test
	public void tiltThrustsAndTurnsAgainstTheCalibrationAndTapsBoostAndStrafe() throws Exception
	{
		fly(1);
		Craft s = MyApp.MyShip;
		float x = s.Positionx, y = s.Positiony, heading = s.Rotation, fuel = s.Fuel;
		// At the LEVEL tilt the craft hovers: 30 frames move it less than 5 units each way and
		// burn 2 fuel.
		host.frames(30);
		assertEquals(x, s.Positionx, 5);
		assertEquals(y, s.Positiony, 5);
		assertEquals(fuel - 2, s.Fuel, 0.2f);
		host.tilt = new float[] {LEVEL[0] - 2, 2, LEVEL[2]};
		host.frames(30);
		assertTrue(Math.hypot(s.Positionx - x, s.Positiony - y) > 50);
		assertNotEquals(heading, s.Rotation, 10);
		// Moves the craft 500 units from base 1, on whichever side stays within 4720, so the tap
		// at (110, 240) boosts rather than lands. The boost burns 10 fuel in 30 frames, against 2
		// when hovering.
		s.Positionx = MyApp.BaseListX[1] + 500 > 4720 ? MyApp.BaseListX[1] - 500 : MyApp.BaseListX[1] + 500;
		host.frames(1);
		fuel = s.Fuel;
		host.tap(110, 240);
		host.frames(30);
		assertEquals(fuel - 10, s.Fuel, 0.5f);
		host.tap(180, 100);
		assertEquals(-50, s.StrafeSpeed, 0);
		// Out-of-range positions are clamped on the next frame: x 9000 to 4720 and y 0 to 400.
		s.Positionx = 9000;
		s.Positiony = 0;
		host.frames(1);
		assertEquals(4720, s.Positionx, 0);
		assertEquals(400, s.Positiony, 0);
	}

	@Test
	public void runningDryCrashesRespawnsAtBaseAndTheLastLifeFailsTheMission() throws Exception
	{
		fly(2);
		Craft s = MyApp.MyShip;
		int lives = s.LivesLeft;
		// Away from base with almost no fuel, the craft crashes within two frames. Ninety frames
		// later it respawns at base 0 with one life fewer.
		s.Positionx = s.Positiony = 2000;
		s.Fuel = 0.01f;
		host.frames(2);
		assertTrue(s.Health < 0);
		host.frames(90);
		assertEquals(lives - 1, s.LivesLeft);
		assertEquals(MyApp.BaseListX[0], s.Positionx, 0);
		assertEquals(100, s.Health, 0);
		assertTrue(s.TakingOff);
		// With one life left a crash fails the mission, and the tap replays chapter 2's cut scene.
		s.LivesLeft = 1;
		s.Health = 0;
		host.frames(90);
		assertEquals(Common.States.kState_LevelFailed, MyApp._state);
		assertEquals("lose.mp4", host.song());
		host.tap(160, 240);
		host.frames(1);
		assertEquals(Common.States.kState_CutScene, MyApp._state);
		assertSame(MyApp.MyCutScene.LevelCutScenes[2], MyApp.MyCutScene.CurrentCutScene);
	}

	@Test
	public void theRightMiddleOpensOptionsAndBackReturnsToTheLevel() throws Exception
	{
		fly(4);
		int enemies = MyApp.AirEnemies.GetNumEnemies() + MyApp.GroundEnemies.GetNumEnemies();
		host.tap(280, 240);
		host.frames(1);
		assertEquals(Common.States.kState_OptionsMenu, MyApp._state);
		host.frames(10);
		press(0);
		assertEquals(Common.States.kState_InGame, MyApp._state);
		assertEquals(4, MyApp.CurrentLevel);
		assertEquals(enemies, MyApp.AirEnemies.GetNumEnemies() + MyApp.GroundEnemies.GetNumEnemies());
		assertNotEquals(-1, MyApp.ChopperStream);
	}

	@Test
	public void aLevelPlaysItsSongAndEffectsGoThroughTheSoundManager() throws Exception
	{
		fly(1);
		assertEquals("song2.mp4", host.song());
		host.tap(40, 400);
		host.frames(1);
		assertTrue(sounds().wasResourcePlayed(R.raw.fire));
	}

	/**
	 * Reads SoundManager's private mSoundPool by reflection to reach its Robolectric shadow.
	 */
	static ShadowSoundPool sounds() throws Exception
	{
		Field pool = SoundManager.class.getDeclaredField("mSoundPool");
		pool.setAccessible(true);
		return shadowOf((SoundPool) pool.get(MyApp.SoundEngine));
	}

	@Test
	public void pausingStopsSoundAndSavesResumingListensAgainDestroyingStops() throws Exception
	{
		fly(1);
		MyApp.MyShip.Cash = 777;
		assertNotEquals(-1, MyApp.ChopperStream);
		// Pausing stops the chopper loop and the music and writes the save, which readGame
		// restores.
		host.controller.pause();
		assertEquals(-1, MyApp.ChopperStream);
		assertNull(MyApp.mediaPlayer);
		MyApp.MyShip.Cash = 0;
		MyApp.MySaveGame.readGame();
		assertEquals(777, MyApp.MyShip.Cash);
		host.controller.resume();
		assertTrue(AccelerometerManager.isListening());
		MyApp.MyShip.Cash = 778;
		// The pause, stop and destroy chain saves again and stops listening.
		host.controller.pause().stop().destroy();
		assertFalse(AccelerometerManager.isListening());
		MyApp.MySaveGame.readGame();
		assertEquals(778, MyApp.MyShip.Cash);
	}
}
