package com.SelteRa.BlueSkies;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Drives the game as a player would, through Run and the stand-ins in stubs/. */
@RunWith(RobolectricTestRunner.class)
public abstract class Played
{
	Host host;

	/** The 13 data files, as a finished download leaves them. */
	static void placeData() throws IOException
	{
		File folder = Host.dataFolder();
		folder.mkdirs();
		for (String name : new DownloadData().DataFilesDest)
			Files.write(new File(folder, name).toPath(), name.getBytes());
	}

	/** A saved story at this level with the first pilot. */
	static void saveStory(int level)
	{
		RuntimeEnvironment.getApplication().getSharedPreferences(SaveGame.PREFS_NAME, Context.MODE_PRIVATE).edit()
				.putInt("CurrentLevel", level).putInt("NumEnemiesLeft", MyApp.LevelDesc_NumEnemies[level])
				.putInt("PlayerAvatar", 0).commit();
	}

	void until(Common.States state)
	{
		for (int i = 0; i < 600 && MyApp._state != state; i++)
			host.frames(1);
		assertEquals(state, MyApp._state);
	}

	/** The reading that matches the default calibration: the craft hovers. */
	static final float[] LEVEL = {4.903f, 0.0f, 7.845f};

	void toMainMenu() throws IOException
	{
		placeData();
		host = new Host(true);
		host.tilt = LEVEL.clone();
		until(Common.States.kState_MainMenu);
		host.frames(10);
	}

	/** Taps menu button slot 0 to 3 (left to right) and waits for the fades out and in. */
	void press(int slot)
	{
		host.tap(12 + 49 * slot + 24, 144);
		host.frames(20);
	}

	/** Continues the saved story at this level and skips the cut scene into play. */
	void fly(int level) throws IOException
	{
		saveStory(level);
		toMainMenu();
		press(3);
		until(Common.States.kState_CutScene);
		host.tap(40, 400);
		until(Common.States.kState_InGame);
		host.frames(1);
	}

	/** Clears the level of enemies and lands. */
	void completeLevel()
	{
		MyApp.AirEnemies.RemoveAllEnemies();
		MyApp.GroundEnemies.RemoveAllEnemies();
		land();
	}

	/** Puts the craft still over base 0 and taps Land. */
	void land()
	{
		MyApp.MyShip.Positionx = MyApp.BaseListX[0];
		MyApp.MyShip.Positiony = MyApp.BaseListY[0];
		MyApp.MyShip.Velocityx = MyApp.MyShip.Velocityy = MyApp.MyShip.StrafeSpeed = 0;
		host.frames(1);
		host.tap(110, 240);
		for (int i = 0; i < 300 && MyApp._state == Common.States.kState_InGame; i++)
			host.frames(1);
	}

	@After
	public void close()
	{
		if (host != null && !host.activity.isDestroyed())
			host.controller.pause().stop().destroy();
	}
}
