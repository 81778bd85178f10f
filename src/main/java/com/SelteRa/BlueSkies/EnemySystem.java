/*
 * Owns the live enemy list. Update moves each enemy, records the one nearest the ship for the
 * indicator, and explodes the dead. Removal is deferred through EnemiesToRemove, so the list is
 * never modified while it is being iterated.
 */
package com.SelteRa.BlueSkies;

import java.util.ArrayList;
import java.util.Iterator;

public class EnemySystem
{
	ArrayList<Enemy> EnemyList = new ArrayList<Enemy>();
	ArrayList<Enemy> EnemiesToRemove = new ArrayList<Enemy>();
	
	public void AddItem(Enemy obj)
	{
		EnemyList.add(obj);
	}
	
	public void DeleteItem(Enemy obj)
	{
		EnemiesToRemove.add(obj);
	}
	
	public int GetNumEnemies() { return EnemyList.size(); }
	
	public Enemy CreateEnemy(int texnum, float px, float py)
	{
        Enemy e = new Enemy();

		e.Positionx = px;
		e.Positiony = py;
		e.Velocityx = 0;
		e.Velocityy = 0;
		e.Texture = texnum;
		
		AddItem(e);
		
		return e;
	}

	public void Draw()
	{
		Iterator<Enemy> it = EnemyList.iterator();
		while(it.hasNext())
		{
			final Enemy e = it.next();
			e.Draw();
		}
	}
	
	public void Update(float ticks)
	{
		Iterator<Enemy> it = EnemyList.iterator();
		while(it.hasNext())
		{
			final Enemy e = it.next();
			e.Move(ticks);
			
			// keep track of closest enemy for arrow indicator
			float x = MyApp.MyShip.Positionx - e.Positionx; // get vector from enemy to ship
			float y = MyApp.MyShip.Positiony - e.Positiony;

            // Squared distance avoids a square root; this loop only ever lowers
            // ClosestEnemyDistanceSquared, so it keeps a running minimum.
            float Distance = x * x + y * y;
			
			if (Distance < MyApp.ClosestEnemyDistanceSquared)
			{
				MyApp.MyInGame.ClosestEnemy = e;
				MyApp.ClosestEnemyDistanceSquared = Distance;
			}
			
			// is it dead?
			if (e.Life <= 0)
			{
				e.Explode();
				DeleteItem(e);
			}
		}

		// remove dead enemies
		it = EnemiesToRemove.iterator();
		while(it.hasNext())
		{
			final Enemy e = it.next();
			// indexOf skips entries that are already gone, such as an enemy queued twice.
			int i = EnemyList.indexOf(e);

            if (i != -1) EnemyList.remove(i);
		}
		EnemiesToRemove.clear();
	}
	
	public void RemoveAllEnemies()
	{
		Iterator<Enemy> it = EnemyList.iterator();
		while(it.hasNext())
		{
			final Enemy e = it.next();
			
			DeleteItem(e);
		}
		// Update empties the queue, but it also moves every enemy by 1.0 and explodes any dead
		// ones before they are removed.
		Update(1.0f);
	}
}
