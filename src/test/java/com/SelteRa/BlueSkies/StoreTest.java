/*
 * Lands through Played's land to reach the store and taps its buttons at the fixed points in
 * PREVIOUS, NEXT, PURCHASE and ABORT. It also calls PurchaseCurrentItem directly to check prices,
 * one-time purchases and the helicopter item.
 */
package com.SelteRa.BlueSkies;

import static org.junit.Assert.*;

import org.junit.Test;

public class StoreTest extends Played
{
	static final int[] PREVIOUS = {15, 192}, NEXT = {15, 432}, PURCHASE = {15, 262}, ABORT = {300, 342};

	void tap(int[] button)
	{
		host.tap(button[0], button[1]);
		host.frames(1);
	}

	@Test
	public void landingWithEnemiesLeftOpensTheStoreWhichRepairsSellsAndTakesOff() throws Exception
	{
		fly(1);
		Craft s = MyApp.MyShip;
		s.Health = 50;
		s.Fuel = 100;
		land();
		assertEquals(Common.States.kState_Store, MyApp._state);
		assertEquals(10, MyApp.NumEnemiesLeft);
		// Forty frames in the store refill health to 100 and fuel to 400.
		host.frames(40);
		assertEquals(100, s.Health, 0);
		assertEquals(400, s.Fuel, 0);
		MyApp.PurchaseItem = 0;
		tap(PREVIOUS);
		// Items wrap: previous from 0 gives 9, and two nexts go 9 → 0 → 1.
		assertEquals(9, MyApp.PurchaseItem);
		tap(NEXT);
		tap(NEXT);
		assertEquals(1, MyApp.PurchaseItem);
		s.Cash = 12000;
		tap(PURCHASE);
		assertEquals(1, s.MissilesPurchased[2]);
		// Item 1 costs 10000 and adds missile slot 2: 12000 - 10000 = 2000.
		assertEquals(2000, s.Cash);
		// The tap at (80, 80) takes off, and 30 frames later takeoff is over at altitude 30.
		host.tap(80, 80);
		host.frames(1);
		assertEquals(Common.States.kState_InGame, MyApp._state);
		assertTrue(s.TakingOff);
		host.frames(30);
		assertFalse(s.TakingOff);
		assertEquals(30, s.Altitude, 0);
	}

	@Test
	public void purchasesNeedCashAreBoughtOnceRaiseTheHelicopterPriceAndStatsAreNotForSale() throws Exception
	{
		fly(1);
		land();
		Craft s = MyApp.MyShip;
		Store store = MyApp.MyStore;
		s.Cash = 4999;
		MyApp.PurchaseItem = 4;
		store.PurchaseCurrentItem();
		assertEquals(0, s.BombsPurchased[1]);
		// Item 4 costs 5000, so 4999 buys nothing, and of two buys at 20000 only the first
		// charges.
		assertEquals(4999, s.Cash);
		s.Cash = 20000;
		store.PurchaseCurrentItem();
		store.PurchaseCurrentItem();
		assertEquals(1, s.BombsPurchased[1]);
		assertEquals(15000, s.Cash);
		MyApp.PurchaseItem = 8;
		int lives = s.MaxLives;
		store.PurchaseCurrentItem();
		assertEquals(lives + 1, s.MaxLives);
		assertEquals(10000, s.Cash);
		// Item 8 adds a life for 5000, and its price then rises to 10000.
		assertEquals(10000, MyApp.ItemPrices[8]);
		MyApp.PurchaseItem = 9;
		store.PurchaseCurrentItem();
		// Item 9 is not sold, so cash is unchanged.
		assertEquals(10000, s.Cash);
	}

	@Test
	public void abortLeavesTheLevelForTheMainMenu() throws Exception
	{
		fly(1);
		land();
		tap(ABORT);
		host.frames(1);
		assertEquals(Common.States.kState_MainMenu, MyApp._state);
	}

	@Test
	public void landingWithNoEnemiesCompletesTheLevelAndATapGoesToTheNextChapter() throws Exception
	{
		fly(1);
		completeLevel();
		assertEquals(Common.States.kState_LevelComplete, MyApp._state);
		assertEquals("success.mp4", host.song());
		assertEquals(2, MyApp.CurrentLevel);
		assertEquals(MyApp.LevelDesc_NumEnemies[2], MyApp.NumEnemiesLeft);
		host.tap(160, 240);
		host.frames(1);
		assertEquals(Common.States.kState_CutScene, MyApp._state);
		assertSame(MyApp.MyCutScene.LevelCutScenes[2], MyApp.MyCutScene.CurrentCutScene);
	}
}
