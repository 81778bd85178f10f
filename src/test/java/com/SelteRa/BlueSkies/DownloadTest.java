/*
 * Before each test, a temp folder is served by DataServer, holding one file per data file name
 * whose content is "served " plus the name. The tests then start the app and watch the data screen
 * fetch into Host's data folder, go to the menu on a tap, or keep retrying a file the server
 * answers with 404.
 */
package com.SelteRa.BlueSkies;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;

public class DownloadTest extends Played
{
	File served;
	String[] names = new DownloadData().DataFilesDest;

	@Before
	public void serve() throws Exception
	{
		served = Files.createTempDirectory("served").toFile();
		for (String name : names)
			Files.write(new File(served, name).toPath(), ("served " + name).getBytes());
		DataServer.serve(served);
	}

	@Test
	public void theDataScreenFetchesEveryFileThenTheMenuPlaysOne() throws Exception
	{
		// A file already present must be kept, not fetched again.
		File kept = new File(Host.dataFolder(), names[2]);
		kept.getParentFile().mkdirs();
		Files.write(kept.toPath(), "already here".getBytes());
		host = new Host(true);
		until(Common.States.kState_DownloadData);
		until(Common.States.kState_MainMenu);
		for (String name : names)
			if (!name.equals(names[2]))
				assertArrayEquals(name, Files.readAllBytes(new File(served, name).toPath()),
						Files.readAllBytes(new File(Host.dataFolder(), name).toPath()));
		assertEquals("already here", new String(Files.readAllBytes(kept.toPath())));
		// CurrentFile reaches 13, the count of data files.
		assertEquals(13, MyApp.MyDownloadData.CurrentFile);
		assertEquals("song4.mp4", host.song());
	}

	@Test
	public void aTapOnTheDataScreenGoesToTheMenuWhileFilesAreMissing()
	{
		host = new Host(true);
		until(Common.States.kState_DownloadData);
		host.tap(160, 240);
		host.frames(1);
		assertEquals(Common.States.kState_MainMenu, MyApp._state);
		assertTrue(MyApp.MyDownloadData.CurrentFile < 13);
	}

	@Test
	public void aFileTheServerLacksIsRetriedUntilATapGoesToTheMenu() throws Exception
	{
		new File(served, names[0]).delete();
		host = new Host(true);
		until(Common.States.kState_DownloadData);
		host.frames(30);
		assertTrue(downloading());
		host.tap(160, 240);
		host.frames(1);
		// Waits up to 30 × 100 ms for the download thread to end after the tap.
		for (int i = 0; i < 30 && downloading(); i++)
			Thread.sleep(100);
		assertFalse(downloading());
	}

	/**
	 * True while the stack of any live thread has a frame in a class nested in DownloadData, whose
	 * names start with "DownloadData$".
	 */
	static boolean downloading()
	{
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values())
			for (StackTraceElement call : stack)
				if (call.getClassName().startsWith(DownloadData.class.getName() + "$"))
					return true;
		return false;
	}
}
