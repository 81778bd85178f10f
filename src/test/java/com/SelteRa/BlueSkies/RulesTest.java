/*
 * Checks the data that play rests on: per-level enemy types and positions after CreateLevel, the
 * two landing pads and deep sea on the map, a full save round trip through writeGame and readGame,
 * and the accelerometer filter's axis mapping for each display rotation.
 */
package com.SelteRa.BlueSkies;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.Surface;
import android.view.WindowManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** The tables, the map, the save and the tilt filter that play rests on. */
public class RulesTest extends Played
{
	/**
	 * Tile indices that the unclamped position of a ground enemy must not fall on.
	 */
	static final List<Integer> NOT_LAND = Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7, 8, 12, 13, 14, 15, 16, 17, 18, 19, 20, 24, 25,
			26, 27, 29, 30, 32, 36, 37, 39, 40, 42, 43, 48, 49, 51, 52, 54, 55, 104, 105, 106, 116, 117, 118, 128, 129, 130);

	@Test
	public void eachLevelDrawsOnlyItsEnemyTypesWithGroundTypesOnLandInsideTheLimits()
	{
		host = new Host(true);
		// Seven frames take the app past the splash, which StartTest finds loaded after six.
		host.frames(7);
		Map<Integer, Integer> typeOfTexture = new HashMap<Integer, Integer>();
		// Listed in enemy type order, so an entry's index is its type, and the map turns a texture
		// ordinal back into that type.
		Common.Textures[] byType = {Common.Textures.kTexture_Tank1, Common.Textures.kTexture_Tank2, Common.Textures.kTexture_Tank3,
				Common.Textures.kTexture_Tank4, Common.Textures.kTexture_CopterDarkGreen, Common.Textures.kTexture_CopterGold,
				Common.Textures.kTexture_CopterBlack, Common.Textures.kTexture_Blimp1, Common.Textures.kTexture_Plane1,
				Common.Textures.kTexture_Plane2, Common.Textures.kTexture_Plane3, Common.Textures.kTexture_Plane4,
				Common.Textures.kTexture_Plane5, Common.Textures.kTexture_Plane6, Common.Textures.kTexture_AirMine,
				Common.Textures.kTexture_TankTarget};
		for (int type = 0; type < byType.length; type++)
			typeOfTexture.put(byType[type].ordinal(), type);
		// NumEnemiesLeft is set to the table count before each CreateLevel, and the level must
		// then hold exactly that many enemies.
		for (int level = 1; level < 30; level++)
		{
			MyApp.NumEnemiesLeft = MyApp.LevelDesc_NumEnemies[level];
			MyApp.CreateLevel(level);
			assertEquals(MyApp.LevelDesc_NumEnemies[level], MyApp.AirEnemies.GetNumEnemies() + MyApp.GroundEnemies.GetNumEnemies());
			for (EnemySystem system : new EnemySystem[] {MyApp.AirEnemies, MyApp.GroundEnemies})
				for (Enemy e : system.EnemyList)
				{
					int type = typeOfTexture.get(e.Texture);
					// The bit for the enemy's type must be set in the level's flags; for example,
					// type 4 needs 1L << 4 = 16.
					assertTrue("level " + level + " type " + type, (MyApp.LevelDesc_EnemyFlags[level] & (1L << type)) != 0);
					assertTrue(e.Positionx >= 400 && e.Positionx <= 4720 && e.Positiony >= 400 && e.Positiony <= 4720);
					// Ground types are placed on land; one picked past the limits is then moved onto them.
					boolean clamped = e.Positionx == 400 || e.Positionx == 4720 || e.Positiony == 400 || e.Positiony == 4720;
					// Types 0 to 3 are the ground types. Tiles are 40 units, so x 1000 is column
					// 25.
					if (type < 4 && !clamped)
						assertFalse(NOT_LAND.contains((int) MyApp.Level.GetTile((int) e.Positionx / 40, (int) e.Positiony / 40)));
				}
		}
	}

	@Test
	public void theMapHasTwoBasesOfPadTilesAndDeepSeaInland()
	{
		host = new Host(true);
		host.frames(7);
		MyApp.CreateLevel(3);
		for (int b = 0; b < 2; b++)
		{
			// A base's position divided by 40, less one, is the top-left tile of a 2 × 2 pad: 132
			// and 133 over 134 and 135.
			int x = (int) MyApp.BaseListX[b] / 40 - 1, y = (int) MyApp.BaseListY[b] / 40 - 1;
			assertEquals(132, MyApp.Level.GetTile(x, y));
			assertEquals(133, MyApp.Level.GetTile(x + 1, y));
			assertEquals(134, MyApp.Level.GetTile(x, y + 1));
			assertEquals(135, MyApp.Level.GetTile(x + 1, y + 1));
		}
		assertTrue(MyApp.BaseListX[0] < MyApp.BaseListX[1] && MyApp.BaseListY[0] < MyApp.BaseListY[1]);
		// The noise reaches below the deep sea level only when its gradients point every way.
		MyApp.CreateLevel(8);
		int deepSea = 0;
		for (int y = 3; y < 125; y++)
			for (int x = 3; x < 125; x++)
				deepSea += MyApp.Level.GetTile(x, y) == MapGenerator.LEVEL0 ? 1 : 0;
		assertTrue(deepSea > 0);
	}

	@Test
	public void theSaveWritesAndReadsBackEveryField()
	{
		host = new Host(true);
		Craft s = MyApp.MyShip;
		MyApp.MusicVolume = 0.25f;
		MyApp.SoundVolume = 0.5f;
		MyApp.CurrentLevel = 7;
		MyApp.NumEnemiesLeft = 33;
		MyApp.PlayerAvatar = 2;
		MyApp.ItemPrices[8] = 15000;
		MyApp.ArcadeLevel = 4;
		MyApp.GameMode = 1;
		// The array holds nine stats, then five bomb and five missile purchase flags. The
		// twentieth entry is never copied, so only the first 19 are compared.
		int[] ints = {11, 3, 5, 2, 4, 6, 12, 900, 1, 1, 0, 1, 0, 1, 1, 1, 0, 0, 1, 0};
		s.Cash = ints[0]; s.LivesLeft = ints[1]; s.MaxLives = ints[2]; s.Stat_TanksKilled = ints[3];
		s.Stat_HelisKilled = ints[4]; s.Stat_PlanesKilled = ints[5]; s.Stat_TotalKilled = ints[6];
		s.Stat_CashEarned = ints[7]; s.Stat_HelicoptersLost = ints[8];
		System.arraycopy(ints, 9, s.BombsPurchased, 0, 5);
		System.arraycopy(ints, 14, s.MissilesPurchased, 0, 5);
		s.Stat_TimePlayed = 99.5f;
		MyApp.MySaveGame.writeGame();
		// A fresh Craft and zeroed globals make every value checked come from readGame.
		MyApp.MyShip = s = new Craft();
		MyApp.MusicVolume = MyApp.SoundVolume = 0;
		MyApp.CurrentLevel = MyApp.NumEnemiesLeft = MyApp.PlayerAvatar = MyApp.ItemPrices[8] = MyApp.ArcadeLevel = MyApp.GameMode = 0;
		MyApp.MySaveGame.readGame();
		assertEquals(0.25f, MyApp.MusicVolume, 0);
		assertEquals(0.5f, MyApp.SoundVolume, 0);
		assertEquals(7, MyApp.CurrentLevel);
		assertEquals(33, MyApp.NumEnemiesLeft);
		assertEquals(2, MyApp.PlayerAvatar);
		assertEquals(15000, MyApp.ItemPrices[8]);
		assertEquals(4, MyApp.ArcadeLevel);
		assertEquals(1, MyApp.GameMode);
		int[] back = {s.Cash, s.LivesLeft, s.MaxLives, s.Stat_TanksKilled, s.Stat_HelisKilled, s.Stat_PlanesKilled,
				s.Stat_TotalKilled, s.Stat_CashEarned, s.Stat_HelicoptersLost,
				s.BombsPurchased[0], s.BombsPurchased[1], s.BombsPurchased[2], s.BombsPurchased[3], s.BombsPurchased[4],
				s.MissilesPurchased[0], s.MissilesPurchased[1], s.MissilesPurchased[2], s.MissilesPurchased[3], s.MissilesPurchased[4]};
		assertArrayEquals(Arrays.copyOf(ints, 19), back);
		assertEquals(99.5f, s.Stat_TimePlayed, 0);
	}

	@Test
	public void tiltAxesFollowTheDisplayRotationThroughTheFilter()
	{
		host = new Host(false);
		WindowManager windows = (WindowManager) host.activity.getSystemService(Context.WINDOW_SERVICE);
		int[] rotations = {Surface.ROTATION_0, Surface.ROTATION_90, Surface.ROTATION_180, Surface.ROTATION_270};
		// Readings are 1 g, 2 g and 3 g on x, y and z, and each rotation swaps or negates x and y;
		// at ROTATION_90, for example, x becomes -2 and y becomes 1.
		float[][] expected = {{1, 2}, {-2, 1}, {-1, -2}, {2, -1}};
		for (int r = 0; r < 4; r++)
		{
			shadowOf(windows.getDefaultDisplay()).setRotation(rotations[r]);
			// Zeroing the filter leaves just the new term, -0.1 per g.
			Arrays.fill(MyApp._accelerometer, 0);
			host.activity.onAccelerationChanged(9.80665f, 2 * 9.80665f, 3 * 9.80665f);
			assertEquals(-0.1f * expected[r][0], MyApp._accelerometer[0], 1e-5f);
			assertEquals(-0.1f * expected[r][1], MyApp._accelerometer[1], 1e-5f);
			// z is not rotated, so 3 g gives -0.3.
			assertEquals(-0.3f, MyApp._accelerometer[2], 1e-5f);
		}
		shadowOf(windows.getDefaultDisplay()).setRotation(Surface.ROTATION_0);
		// The last rotation left x at -0.2, so one more 1 g reading gives -0.2 × 0.9 - 0.1 =
		// -0.28.
		host.activity.onAccelerationChanged(9.80665f, 0, 0);
		assertEquals(2 * -0.1f * 0.9f - 0.1f, MyApp._accelerometer[0], 1e-5f);
	}
}
