/*
 * Drives the menus with taps and drags at fixed screen points, using Played's press for the four
 * button slots along y 144. It covers highlight and release timing, starting a story over a save,
 * arcade mode, the options screens and their saved settings, and continuing a story read back
 * after a restart.
 */
package com.SelteRa.BlueSkies;

import static org.junit.Assert.*;

import android.content.Context;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MenuTest extends Played
{
	@Test
	public void buttonsHighlightUnderTheFingerAndActOnReleaseAfterTheFade() throws Exception
	{
		toMainMenu();
		assertNull(MyApp.Buttons.GetButton(0));
		// By press's 12 + 49 × slot + 24, x 134 is slot 2, and it selects button 1 while no story
		// is saved.
		host.drag(134, 144);
		assertEquals(1, MyApp.Buttons.SelectedButton);
		host.drag(250, 300);
		assertEquals(-1, MyApp.Buttons.SelectedButton);
		// The release only starts the fade; the state changes ten frames later.
		host.tap(36, 144);
		assertEquals(Common.States.kState_MainMenu, MyApp._state);
		host.frames(10);
		assertEquals(Common.States.kState_OptionsMenu, MyApp._state);
	}

	@Test
	public void aNewStoryOverASaveAsksFirstThenDifficultyAndPilotLeadToChapterOne() throws Exception
	{
		saveStory(5);
		toMainMenu();
		assertNotNull(MyApp.Buttons.GetButton(0));
		// Over a saved story, a new story first shows buttons 11 and 12, and confirming leads to
		// button 5 for difficulty.
		press(2);
		assertNotNull(MyApp.Buttons.GetButton(11));
		assertNotNull(MyApp.Buttons.GetButton(12));
		press(1);
		assertNotNull(MyApp.Buttons.GetButton(5));
		press(1);
		assertEquals(Common.States.kState_ChooseAvatar, MyApp._state);
		assertEquals(0.75f, MyApp.DifficultyMultiplier, 0);
		host.tap(160, 290);
		assertEquals(2, MyApp.PlayerAvatar);
		assertEquals(0, MyApp.CurrentLevel);
		assertEquals(Common.States.kState_CutScene, MyApp._state);
		assertSame(MyApp.MyCutScene.LevelCutScenes[0], MyApp.MyCutScene.CurrentCutScene);
		host.frames(2);
		host.tap(40, 400);
		until(Common.States.kState_InGame);
		// The level draws in the one matrix it pushes: skipping popped the cut scene's.
		assertEquals(1, GLStandIn.matrixDepth);
	}

	@Test
	public void arcadeStartsItsLevelWithTheDifficultysEnemiesAndCountsLevels() throws Exception
	{
		toMainMenu();
		press(1);
		press(2);
		assertTrue(MyApp.ArcadeMode);
		assertSame(MyApp.MyCutScene.LevelCutScenes[30], MyApp.MyCutScene.CurrentCutScene);
		host.tap(40, 400);
		until(Common.States.kState_InGame);
		// Arcade fills the level with 100 enemies and reuses cut scene 30 for each round.
		assertEquals(100, MyApp.AirEnemies.GetNumEnemies() + MyApp.GroundEnemies.GetNumEnemies());
		completeLevel();
		until(Common.States.kState_LevelComplete);
		assertEquals(1, MyApp.ArcadeLevel);
		host.tap(160, 240);
		host.frames(1);
		assertSame(MyApp.MyCutScene.LevelCutScenes[30], MyApp.MyCutScene.CurrentCutScene);
	}

	@Test
	public void optionsSetVolumesShowCreditsHelpAndCalibrateThenGoBack() throws Exception
	{
		toMainMenu();
		press(0);
		assertEquals(Common.States.kState_OptionsMenu, MyApp._state);
		// Points just inside y 449 and 204 set sound to 1.0 and music to 0.0, and the drag at x
		// 200 leaves sound at 1.0.
		host.drag(280, 449 - 1);
		host.drag(240, 204 + 1);
		assertEquals(1.0f, MyApp.SoundVolume, 0.01f);
		assertEquals(0.0f, MyApp.MusicVolume, 0.01f);
		host.drag(200, 300);
		assertEquals(1.0f, MyApp.SoundVolume, 0.01f);
		press(1);
		assertEquals(Common.States.kState_CreditsMenu, MyApp._state);
		host.tap(160, 240);
		host.frames(20);
		press(2);
		assertEquals(Common.States.kState_QuickHelpMenu, MyApp._state);
		host.tap(160, 240);
		host.frames(20);
		// Half a g on y: the filter settles at -0.1 × 0.5 / (1 - 0.9) = -0.5, which the tap copies
		// into _calibration.
		host.tilt = new float[] {0.0f, 4.903f, 8.5f};
		press(3);
		assertEquals(Common.States.kState_CalibrationMenu, MyApp._state);
		host.frames(60);
		host.tap(160, 240);
		assertArrayEquals(MyApp._accelerometer, MyApp._calibration, 0);
		assertEquals(-0.5f, MyApp._calibration[1], 0.01f);
		host.frames(20);
		assertEquals(Common.States.kState_OptionsMenu, MyApp._state);
		press(0);
		assertEquals(Common.States.kState_MainMenu, MyApp._state);
		// Going back to the main menu writes MusicVolume to the shared preferences.
		assertEquals(0.0f, RuntimeEnvironment.getApplication().getSharedPreferences(SaveGame.PREFS_NAME, Context.MODE_PRIVATE)
				.getFloat("MusicVolume", -1), 0.01f);
	}

	@Test
	public void progressSavedOnPauseIsReadAtStartAndContinueResumesIt() throws Exception
	{
		fly(3);
		MyApp.MyShip.Cash = 1234;
		// Restarts the activity. Progress saved when the activity pauses is read at start, so slot
		// 3 continues at level 3.
		host.restart();
		until(Common.States.kState_MainMenu);
		host.frames(10);
		assertEquals(1234, MyApp.MyShip.Cash);
		assertEquals(3, MyApp.CurrentLevel);
		press(3);
		assertEquals(Common.States.kState_CutScene, MyApp._state);
		assertSame(MyApp.MyCutScene.LevelCutScenes[3], MyApp.MyCutScene.CurrentCutScene);
	}
}
