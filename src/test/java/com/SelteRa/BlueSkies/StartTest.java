/*
 * Serves the stubs/data folder and starts the app on the splash. Six frames must load the avatar
 * faces, the tile texture and the sound engine, and twelve more must reach the data screen.
 */
package com.SelteRa.BlueSkies;

import static org.junit.Assert.*;

import org.junit.Test;

public class StartTest extends Played
{
	@Test
	public void splashLoadsEverythingFadesAndTheDataScreenFollows() throws Exception
	{
		DataServer.serve(new java.io.File("stubs/data"));
		host = new Host(true);
		assertEquals(Common.States.kState_SplashMenu, MyApp._state);
		host.frames(6);
		assertTrue(MyApp.MyRPGSplash.GameLoaded);
		for (Avatar a : MyApp.AvatarList)
			assertNotNull(a.Faces[Avatar.kFace_Normal]._name);
		assertNotNull(MyApp._textures[Common.Textures.kTexture_Tiles.ordinal()]._name);
		assertNotNull(MyApp.SoundEngine);
		host.frames(12);
		assertEquals(Common.States.kState_DownloadData, MyApp._state);
	}
}
