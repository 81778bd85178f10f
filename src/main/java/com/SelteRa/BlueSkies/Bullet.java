/*
 * A projectile sprite moved by its velocity and tested for hits against enemies and craft with
 * square overlap checks. It can spawn a single explosion particle, or a bomb variant that scatters
 * several scaled explosion particles around its position, plays the land explosion sound, and
 * marks level tiles around the impact as damaged. Particles, sound, level, random numbers and the
 * radius table all come from static members of MyApp, so these calls act on shared game state.
 */
package com.SelteRa.BlueSkies;

public class Bullet extends Sprite
{
	/**
	 * Velocity per tick; Move multiplies it by the ticks passed in.
	 */
	float Velocityx;
	float Velocityy;
	float Power;
	float Life;
	int Owner;
	
	/**
	 * Its ordinal indexes MyApp.RadiusModifier, so that table needs an entry for every bullet
	 * type.
	 */
	Common.BulletType BulletType;
	
	/**
	 * Example: velocity (3, -1) with ticks 2 moves the bullet by (6, -2).
	 */
	void Move(float ticks)
	{
		Positionx += Velocityx*ticks;
		Positiony += Velocityy*ticks;
	}
	
	/**
	 * A box test, not a circle: it hits when both axis distances are within Radius times the
	 * type's modifier. With Radius 10 and modifier 1.5, the offset (15, 15) still hits although
	 * its true distance is about 21.2.
	 */
	boolean IntersectsWithEnemy(Enemy enemy)
	{
		float posx = Math.abs(Positionx - enemy.Positionx);
		if(posx > (enemy.Radius * MyApp.RadiusModifier[BulletType.ordinal()]))
			return false;
		float posy = Math.abs(Positiony - enemy.Positiony);
		if(posy > (enemy.Radius * MyApp.RadiusModifier[BulletType.ordinal()]))
			return false;
		return true;
	}
	
	/**
	 * Same box test as for enemies, but without the bullet type's radius modifier.
	 */
	boolean IntersectsWithCraft(Craft craft)
	{
		float posx = Math.abs(Positionx - craft.Positionx);
		if(posx > craft.Radius)
			return false;
		float posy = Math.abs(Positiony - craft.Positiony);
		if(posy > craft.Radius)
			return false;
		return true;
	}
	
	/**
	 * One half-scale particle at the bullet with life 100, animation speed 20 and a random
	 * rotation of 0 to 359 degrees.
	 */
	void CreateExplosion()
	{
		Particle p = MyApp.Particles.CreateParticle(Common.Textures.kTexture_Explosion.ordinal(), Positionx, Positiony, 0, 0);
		p.Life = 100;
		p.Scale = 0.5f;
		p.AnimationSpeed = 20;
		p.Rotation = MyApp.RANDOM.nextInt(360);
	}
	
	/**
	 * Same particle settings as CreateExplosion, but at the given point and scale.
	 */
	void CreateBombExplosion(float px, float py, float scale)
	{
		Particle p = MyApp.Particles.CreateParticle(Common.Textures.kTexture_Explosion.ordinal(), px, py, 0, 0);
		p.Life = 100;
		p.Scale = scale;
		p.AnimationSpeed = 20;
		p.Rotation = MyApp.RANDOM.nextInt(360);
	}
	
	/**
	 * A plus shape: a full-size centre and four half-size blasts 20 units away. The offsets
	 * accumulate, with px going +20 and then -20, and back to the centre before py goes to +20 and
	 * then -20.
	 */
	void CreateBomb1()
	{
		float px = Positionx;
		float py = Positiony;
		CreateBombExplosion(px, py, 1.0f);
		
		px += 20.0f;
		CreateBombExplosion(px, py, 0.5f);
		
		px -= 40.0f;
		CreateBombExplosion(px, py, 0.5f);
		
		px += 20.0f;
		py += 20.0f;
		CreateBombExplosion(px, py, 0.5f);
		
		py -= 40.0f;
		CreateBombExplosion(px, py, 0.5f);
		
		MyApp.SoundEngine.playSound(Common.Sounds.kSound_ExplosionLand.ordinal());
		
		// damage the landscape
		px = Positionx / (MyApp.Level.TileWidth * MyApp.Level.TileScale);
		py = Positiony / (MyApp.Level.TileHeight * MyApp.Level.TileScale);
		
		int ix = (int)px;
		int iy = (int)py;
		// Damages the centre tile and its four direct neighbours.
		MyApp.Level.SetDamage(ix,iy,(byte)1);
		MyApp.Level.SetDamage(ix+1,iy,(byte)1);
		MyApp.Level.SetDamage(ix-1,iy,(byte)1);
		MyApp.Level.SetDamage(ix,iy+1,(byte)1);
		MyApp.Level.SetDamage(ix,iy-1,(byte)1);
	}
	
	/**
	 * A plus shape with two-step arms: 0.75 scale at 20 units and 0.5 at 40. The running offsets
	 * go +20, +40, -20 and -40 on x, then reset x and do the same on y; the tile damage matches
	 * CreateBomb1.
	 */
	void CreateBomb2()
	{
		float px = Positionx;
		float py = Positiony;
		CreateBombExplosion(px, py, 1.0f);
		
		px += 20.0f;
		CreateBombExplosion(px, py, 0.75f);
		px += 20.0f;
		CreateBombExplosion(px, py, 0.5f);
		
		
		px -= 60.0f;
		CreateBombExplosion(px, py, 0.75f);
		px -= 20.0f;
		CreateBombExplosion(px, py, 0.5f);
		
		px += 40.0f;
		py += 20.0f;
		CreateBombExplosion(px, py, 0.75f);
		py += 20.0f;
		CreateBombExplosion(px, py, 0.5f);
		
		py -= 60.0f;
		CreateBombExplosion(px, py, 0.75f);
		py -= 20.0f;
		CreateBombExplosion(px, py, 0.5f);
		
		MyApp.SoundEngine.playSound(Common.Sounds.kSound_ExplosionLand.ordinal());
		
		// damage the landscape
		px = Positionx / (MyApp.Level.TileWidth * MyApp.Level.TileScale);
		py = Positiony / (MyApp.Level.TileHeight * MyApp.Level.TileScale);
		
		int ix = (int)px;
		int iy = (int)py;
		MyApp.Level.SetDamage(ix,iy,(byte)1);
		MyApp.Level.SetDamage(ix+1,iy,(byte)1);
		MyApp.Level.SetDamage(ix-1,iy,(byte)1);
		MyApp.Level.SetDamage(ix,iy+1,(byte)1);
		MyApp.Level.SetDamage(ix,iy-1,(byte)1);
	}
	
	/**
	 * The same layout as CreateBomb2 at twice the spacing: centre 1.5, then 1.0 at 40 units and
	 * 0.5 at 80.
	 */
	void CreateBomb3()
	{
		float px = Positionx;
		float py = Positiony;
		CreateBombExplosion(px, py, 1.5f);
		
		px += 40.0f;
		CreateBombExplosion(px, py, 1.0f);
		px += 40.0f;
		CreateBombExplosion(px, py, 0.5f);
		
		
		px -= 120.0f;
		CreateBombExplosion(px, py, 1.0f);
		px -= 40.0f;
		CreateBombExplosion(px, py, 0.5f);
		
		px += 80.0f;
		py += 40.0f;
		CreateBombExplosion(px, py, 1.0f);
		py += 40.0f;
		CreateBombExplosion(px, py, 0.5f);
		
		py -= 120.0f;
		CreateBombExplosion(px, py, 1.0f);
		py -= 40.0f;
		CreateBombExplosion(px, py, 0.5f);
		
		MyApp.SoundEngine.playSound(Common.Sounds.kSound_ExplosionLand.ordinal());
		
		// damage the landscape
		px = Positionx / (MyApp.Level.TileWidth * MyApp.Level.TileScale);
		py = Positiony / (MyApp.Level.TileHeight * MyApp.Level.TileScale);
		
		int ix = (int)px;
		int iy = (int)py;
		// Damages a plus of nine tiles, with arms two tiles long.
		MyApp.Level.SetDamage(ix,iy,(byte)1);
		MyApp.Level.SetDamage(ix+1,iy,(byte)1);
		MyApp.Level.SetDamage(ix-1,iy,(byte)1);
		MyApp.Level.SetDamage(ix+2,iy,(byte)1);
		MyApp.Level.SetDamage(ix-2,iy,(byte)1);
		MyApp.Level.SetDamage(ix,iy+1,(byte)1);
		MyApp.Level.SetDamage(ix,iy-1,(byte)1);
		MyApp.Level.SetDamage(ix,iy+2,(byte)1);
		MyApp.Level.SetDamage(ix,iy-2,(byte)1);
	}
	
	/**
	 * The same positions as CreateBomb3 with larger blasts: 1.5 at the centre and at 40 units, 1.0
	 * at 80.
	 */
	void CreateBomb4()
	{
		float px = Positionx;
		float py = Positiony;
		CreateBombExplosion(px, py, 1.5f);
		
		px += 40.0f;
		CreateBombExplosion(px, py, 1.5f);
		px += 40.0f;
		CreateBombExplosion(px, py, 1.0f);
		
		
		px -= 120.0f;
		CreateBombExplosion(px, py, 1.5f);
		px -= 40.0f;
		CreateBombExplosion(px, py, 1.0f);
		
		px += 80.0f;
		py += 40.0f;
		CreateBombExplosion(px, py, 1.5f);
		py += 40.0f;
		CreateBombExplosion(px, py, 1.0f);
		
		py -= 120.0f;
		CreateBombExplosion(px, py, 1.5f);
		py -= 40.0f;
		CreateBombExplosion(px, py, 1.0f);
		
		MyApp.SoundEngine.playSound(Common.Sounds.kSound_ExplosionLand.ordinal());
		
		// damage the landscape
		px = Positionx / (MyApp.Level.TileWidth * MyApp.Level.TileScale);
		py = Positiony / (MyApp.Level.TileHeight * MyApp.Level.TileScale);
		
		int ix = (int)px;
		int iy = (int)py;
		// Thirteen tiles: the full 3 by 3 block plus the four tiles two steps away along each
		// axis.
		MyApp.Level.SetDamage(ix,iy,(byte)1);
		MyApp.Level.SetDamage(ix+1,iy,(byte)1);
		MyApp.Level.SetDamage(ix+1,iy+1,(byte)1);
		MyApp.Level.SetDamage(ix-1,iy+1,(byte)1);
		MyApp.Level.SetDamage(ix+1,iy-1,(byte)1);
		MyApp.Level.SetDamage(ix-1,iy-1,(byte)1);
		MyApp.Level.SetDamage(ix-1,iy,(byte)1);
		MyApp.Level.SetDamage(ix+2,iy,(byte)1);
		MyApp.Level.SetDamage(ix-2,iy,(byte)1);
		MyApp.Level.SetDamage(ix,iy+1,(byte)1);
		MyApp.Level.SetDamage(ix,iy-1,(byte)1);
		MyApp.Level.SetDamage(ix,iy+2,(byte)1);
		MyApp.Level.SetDamage(ix,iy-2,(byte)1);
	}
	
	void CreateBomb5()
	{
		float px, py;
		
		// This is a 7 by 7 grid at 40-unit spacing, 45 explosions, as the four corners are left out.
		for(int x=-120; x<=120; x+=40)
		{
			for(int y=-120; y<=120; y+=40)
			{
				px = Positionx;
				py = Positiony;
				px += x;
				py += y;
				// Scale shrinks with distance. The centre gets 2.0, (40,0) gets 1.5, and (120,0)
				// gets 0.5. Beyond 160 units, at the four corners, it falls below zero and no
				// explosion is made there.
				float scale = 2.0f - (float) Math.sqrt((x*x)+(y*y))/80.0f;
				if (scale > 0) CreateBombExplosion(px, py, scale);
			}
		}
		
		// One sound for the whole blast, played after all particles are created.
		MyApp.SoundEngine.playSound(Common.Sounds.kSound_ExplosionLand.ordinal());
		
		// damage the landscape
		px = Positionx / (MyApp.Level.TileWidth * MyApp.Level.TileScale);
		py = Positiony / (MyApp.Level.TileHeight * MyApp.Level.TileScale);
		
		// Every tile of the 7 by 7 block is damaged, corners included, unlike the particle grid.
		// The offset is added before truncation, so a centre of 3.9 with offset -3 gives tile 0.
		for(int x=-3; x<=3; x++)
		{
			for(int y=-3; y<=3; y++)
			{
				MyApp.Level.SetDamage((int)(x+px),(int)(y+py),(byte)1);
			}
		}
	}
	
}
