// Launcher: starts Run and its surface on the stand-ins and follows a script (see README).
// Left out of the normal test run; started with  mvn -q test -Dtest=Play -Dplay=FILE
package com.SelteRa.BlueSkies;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Play
{
	@Test
	public void play() throws Exception
	{
		Host host = new Host(true);
		for (String line : Files.readAllLines(Paths.get(System.getProperty("play"))))
		{
			String[] w = line.trim().split("\\s+");
			switch (w[0])
			{
				case "frames": host.frames(Integer.parseInt(w[1])); break;
				case "tap": host.tap(Integer.parseInt(w[1]), Integer.parseInt(w[2])); break;
				case "drag": host.drag(Integer.parseInt(w[1]), Integer.parseInt(w[2])); break;
				case "tilt": host.tilt = new float[] {Float.parseFloat(w[1]), Float.parseFloat(w[2]), Float.parseFloat(w[3])}; break;
				case "serve": DataServer.serve(new File(w[1])); break;
				case "restart": host.restart(); break;
				case "print": System.out.println(screen(host)); break;
				default: if (!w[0].isEmpty() && !w[0].startsWith("#")) throw new IllegalArgumentException(line);
			}
		}
	}

	static String screen(Host host)
	{
		Craft s = MyApp.MyShip;
		InGame game = MyApp.MyInGame;
		List<String> buttons = new ArrayList<String>();
		for (GameButton b : MyApp.Buttons.ButtonList)
			if (b.Visible)
				buttons.add(String.valueOf(b.ButtonNumber));
		int enemies = MyApp.AirEnemies.GetNumEnemies() + MyApp.GroundEnemies.GetNumEnemies();
		Enemy target = game.ClosestEnemy;
		return "screen state=" + MyApp._state + " level=" + MyApp.CurrentLevel + " arcade=" + MyApp.ArcadeMode
				+ " arcadeLevel=" + MyApp.ArcadeLevel + " avatar=" + MyApp.PlayerAvatar + " difficulty=" + MyApp.DifficultyMultiplier
				+ " page=" + MyApp.MyCutScene.CurrentPage + " buttons=" + (buttons.isEmpty() ? "-" : String.join(",", buttons))
				+ " cash=" + s.Cash + " lives=" + s.LivesLeft + " maxLives=" + s.MaxLives + " health=" + s.Health + " fuel=" + s.Fuel
				+ " enemies=" + enemies + " killed=" + s.Stat_TotalKilled + " x=" + s.Positionx + " y=" + s.Positiony
				+ " heading=" + s.Rotation + " altitude=" + s.Altitude + " landing=" + s.Landing
				+ " bomb=" + s.CurrentBomb + ":" + s.Bombs[s.CurrentBomb] + " missile=" + s.CurrentMissile + ":" + s.Missiles[s.CurrentMissile]
				+ " item=" + MyApp.PurchaseItem + " price=" + MyApp.ItemPrices[MyApp.PurchaseItem]
				+ " sound=" + MyApp.SoundVolume + " music=" + MyApp.MusicVolume
				+ " calibration=" + MyApp._calibration[0] + "," + MyApp._calibration[1] + "," + MyApp._calibration[2]
				+ " files=" + MyApp.MyDownloadData.CurrentFile + " song=" + host.song() + " base=" + (int) game.closestBaseDistance
				+ " bases=" + MyApp.BaseListX[0] + "," + MyApp.BaseListY[0] + ";" + MyApp.BaseListX[1] + "," + MyApp.BaseListY[1]
				+ " target=" + (enemies == 0 || target == null ? "-" : target.Positionx + "," + target.Positiony);
	}
}
