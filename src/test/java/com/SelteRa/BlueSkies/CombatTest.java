/*
 * Plays levels through Played's fly and checks combat by tapping screen zones and running frames.
 * A tap at (40, 100) drops a bomb, (40, 400) fires, and x 280 cycles bomb and missile slots.
 * Enemies and pickups are moved onto the craft by hand, so hits, enemy fire and collection happen
 * within a bounded number of frames.
 */
package com.SelteRa.BlueSkies;

import static org.junit.Assert.*;

import org.junit.Test;

public class CombatTest extends Played
{
	@Test
	public void missilesAndBombsUseAmmoHitEnemiesAndDamageTheGround() throws Exception
	{
		fly(29);
		Craft s = MyApp.MyShip;
		int missiles = s.Missiles[0], bombs = s.Bombs[0];
		host.tap(40, 100);
		host.frames(1);
		assertEquals(bombs - 1, s.Bombs[0]);
		host.frames(30);
		int damaged = 0;
		for (byte d : MyApp.Level.DamageData)
			damaged += d;
		assertTrue(damaged >= 5);

		Enemy e = MyApp.AirEnemies.EnemyList.get(0);
		float ex = e.Positionx;
		host.frames(2);
		assertNotEquals(ex, e.Positionx, 0.01f);
		int killed = s.Stat_TotalKilled;
		// The enemy is put back 40 units from the craft before every shot, for at most 60 frames,
		// until it leaves EnemyList.
		for (int i = 0; i < 60 && MyApp.AirEnemies.EnemyList.contains(e); i++)
		{
			e.Positionx = s.Positionx;
			e.Positiony = s.Positiony - 40;
			host.tap(40, 400);
			host.frames(1);
		}
		assertFalse(MyApp.AirEnemies.EnemyList.contains(e));
		assertTrue(s.Missiles[0] < missiles);
		assertTrue(s.Stat_TotalKilled > killed);
		assertTrue(s.Stat_HelisKilled > 0);
		assertTrue(MyApp.Particles.GetNumParticles() > 0);

		Enemy shooter = MyApp.AirEnemies.EnemyList.get(0);
		boolean fired = false;
		for (int i = 0; i < 90 && !fired; i++)
		{
			shooter.Positionx = s.Positionx + 150;
			shooter.Positiony = s.Positiony;
			host.frames(1);
			for (Bullet b : MyApp.Bullets.BulletList)
				fired |= b.Owner == Common.BULLET_ENEMY;
		}
		assertTrue(fired);
	}

	@Test
	public void weaponsCycleOverPurchasedSlotsAndTheBestWithAmmoIsPicked() throws Exception
	{
		fly(1);
		Craft s = MyApp.MyShip;
		InGame game = MyApp.MyInGame;
		host.tap(280, 100);
		// Only slot 0 starts purchased, so cycling stays on it. Once slot 3 is bought the cycle
		// runs 0 → 3 and wraps back to 0.
		assertEquals(0, s.CurrentBomb);
		s.BombsPurchased[3] = 1;
		s.MissilesPurchased[2] = 1;
		host.frames(10);
		host.tap(280, 100);
		assertEquals(3, s.CurrentBomb);
		host.tap(280, 400);
		assertEquals(3, s.CurrentBomb);
		host.frames(10);
		host.tap(280, 400);
		assertEquals(2, s.CurrentMissile);
		host.frames(10);
		host.tap(280, 100);
		assertEquals(0, s.CurrentBomb);

		s.Missiles[2] = 0;
		// Missile slot 2 now has no ammo, so the best pick falls back to 0.
		game.BestMissile();
		assertEquals(0, s.CurrentMissile);
		s.Bombs[3] = 5;
		game.BestBomb();
		assertEquals(3, s.CurrentBomb);
		s.Missiles[0] = 0;
		s.CurrentMissile = 0;
		int bullets = MyApp.Bullets.BulletList.size();
		// With no missiles in the current slot, FireGun adds no bullet.
		game.FireGun();
		assertEquals(bullets, MyApp.Bullets.BulletList.size());
	}

	@Test
	public void pickupsAddCashAndCapHealthAndFuel() throws Exception
	{
		fly(1);
		Craft s = MyApp.MyShip;
		s.Health = 95;
		s.Fuel = 390;
		int cash = s.Cash, earned = s.Stat_CashEarned;
		// Three pickups of types 0, 1 and 2 are each worth 300, yet cash rises by 300 only once.
		// Health caps at 100 from 95 and fuel at 400 from 390.
		for (int type = 0; type < 3; type++)
		{
			Pickup p = MyApp.Pickups.CreatePickup(Common.Textures.kTexture_Cash.ordinal(), (int) s.Positionx, (int) s.Positiony);
			p.PickupType = type;
			p.Value = 300;
			p.Life = 5;
		}
		host.frames(1);
		assertEquals(cash + 300, s.Cash);
		assertEquals(earned + 300, s.Stat_CashEarned);
		assertEquals(100, s.Health, 0);
		assertEquals(400, s.Fuel, 0.1f);
		assertEquals(0, MyApp.Pickups.GetNumPickups());
	}
}
