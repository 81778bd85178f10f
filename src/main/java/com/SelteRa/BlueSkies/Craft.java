/*
 * Models the player's helicopter: position, heading, speed, fuel, health, ammunition and career
 * statistics, plus drawing of the body, rotor and their shadows. Move advances the physics once
 * per call by a time step, clamps the craft inside the play area and burns fuel, and Draw renders
 * the result relative to MyApp's camera. Fire and Explode spawn bullets and particles through
 * MyApp's shared pools. Rearm fills the five missile and five bomb slots that Fire then consumes,
 * with CurrentMissile and CurrentBomb choosing which slot is spent.
 */
package com.SelteRa.BlueSkies;

public class Craft
{
	/**
	 * World position, kept by Move between MinPos and MaxPos on both axes.
	 */
	float Positionx;
	float Positiony;
	float Velocityx;
	float Velocityy;

	float ThrustSpeed;
	float StrafeSpeed;

	/**
	 * Heading in degrees, kept by Move in the 0 to 360 range; 0 points along +x.
	 */
	float Rotation;
	float RotationVelocity;

	/**
	 * Draw shifts the body by 30 minus this on both axes, so an altitude of 30 leaves the body
	 * directly over its position.
	 */
	float Altitude;

	float Radius;

	boolean Dead;
	boolean Landing; // True when landing
	/**
	 * While Landing or TakingOff is set, Move skips the strafe, velocity and turning updates but
	 * still clamps, spins blades and burns fuel.
	 */
	boolean TakingOff;

	/**
	 * Forced to -1 when fuel runs out; below 25, Move emits smoke.
	 */
	float Health;
	float Fuel;

	/**
	 * Countdown for smoke bursts, reset to 2 once it drops below 0.
	 */
	float SmokeTime;
	float DeadTime;

	static final int SHADOW_DIRECTIONX=-1;
	static final int SHADOW_DIRECTIONY=-1;

	// Blades
	float BladePositionx;
	float BladePositiony;
	float BladeRotation;
	float BladeRotationVelocity;

	// Textures
	int Texture;
	int BladeTexture;
	int ShadowTexture;
	int BladeShadowTexture;

	/**
	 * Scales ThrustSpeed into velocity in Move; a ThrustSpeed of 1 gives a speed of 200.
	 */
	static final int kMainThrust=200;

	Craft()
	{
		Texture=-1;
		BladeTexture=-1;
		ShadowTexture=-1;
		BladeShadowTexture=-1;

		// Lives start at 10 on construction; ChooseAvatar resets MaxLives, not LivesLeft, for a
		// new game.
		LivesLeft=10;
	}

	// Ship Stats
	int Cash;
	float Stat_TimePlayed;
	int Stat_TanksKilled;
	int Stat_HelisKilled;
	int Stat_PlanesKilled;
	int Stat_TotalKilled;
	int Stat_CashEarned;
	int Stat_HelicoptersLost;
	int CurrentMissile;
	/**
	 * Five slots each, indexed by CurrentMissile and CurrentBomb, which must stay in 0 to 4.
	 */
	int[] Missiles=new int[5];
	int CurrentBomb;
	int[] Bombs=new int[5];
	int[] BombsPurchased=new int[5];
	int[] MissilesPurchased=new int[5];
	int LivesLeft;
	int MaxLives;

	/**
	 * Play-area bounds, applied to both axes in Move.
	 */
	static final int MaxPos=4720;

	static final int MinPos=400;

	void Rearm()
	{
		for(int i=0;i<5;i++)
		{
		    // Arcade mode stocks 999 of everything; otherwise each slot gets 100 bombs and 300
		    // missiles.
		    if (MyApp.ArcadeMode)
		    {
		    	Bombs[i]  = 999;
			    Missiles[i] = 999;
		    }
		    else
		    {
		    	Bombs[i]  = 100;
			    Missiles[i] = 300;
		    }
		}
		// Rearming also cancels any sideways drift.
		StrafeSpeed=0;
	}

	void Draw()
	{
		MyApp.Mygl.glPushMatrix();
		// Position relative to the camera; since the craft position is subtracted, a larger
		// Positionx moves the sprite toward smaller screen x.
		float  posx=MyApp.CameraPositionX-Positionx;
	    float posy=MyApp.CameraPositionY-Positiony;
	    MyApp.Mygl.glTranslatef(posx, posy, 0);

	    {
	    	float orientationx, orientationy;

	        // Negated heading in radians, used only to place the shadows.
	        float  r=-Rotation/180.0f* (float)Math.PI;
	        orientationy= (float)Math.sin(r);
	        orientationx= (float)Math.cos(r);

	        // Draw shadow
	    	if (ShadowTexture != -1)
		    {
	    		MyApp.Mygl.glPushMatrix();
	    		// Shadows sit 30 units opposite the orientation vector.
	    		MyApp.Mygl.glTranslatef(orientationx*-30,orientationy*-30,0);
			    MyApp._textures[ShadowTexture].drawAtPoint(0,0);
			    MyApp.Mygl.glPopMatrix();
		    }
	    	// Draw blade shadow
			if (BladeTexture != -1)
			{
		        MyApp.Mygl.glPushMatrix();
			    MyApp.Mygl.glTranslatef(orientationx*-30,orientationy*-30,0);

			    // The blade shadow gets the same 30-unit shift, then the blade offset and spin.
			    MyApp.Mygl.glTranslatef(BladePositionx,
					BladePositiony,
					0);

				MyApp.Mygl.glRotatef(BladeRotation, 0, 0, 1);

				MyApp._textures[BladeShadowTexture].drawAtPoint(0,0);
				MyApp.Mygl.glPopMatrix();
			}

			// Draw copter, offset by altitude
	        float x=(30-Altitude);
            // For example, Altitude 10 gives x = 20 and shifts the body by (-20, -20). This
            // translation is not popped, so the blades below inherit it.
            MyApp.Mygl.glTranslatef(-1*x,-1*x,0);

		    MyApp._textures[Texture].drawAtPoint(0,0);

		    // Draw blades
			if (BladeTexture != -1)
			{
				// The blade offset is relative to the already shifted body.
				MyApp.Mygl.glTranslatef(BladePositionx,
										BladePositiony,
										0);

				MyApp.Mygl.glRotatef(BladeRotation, 0, 0, 1);

				MyApp._textures[BladeTexture].drawAtPoint(0,0);
			}
		}

		MyApp.Mygl.glPopMatrix();
	}

	void SetThrust(float thrust)
	{
		ThrustSpeed=thrust;
	}

	void Move(float ticks)
	{
		if (!Landing && !TakingOff)
		{
			// Strafe speed decays toward zero
			if (StrafeSpeed < 0)
			{
				// Strafe decays by 120 per tick unit toward zero and is clamped so it never
				// changes sign; e.g. 60 with ticks 0.1 becomes 48.
				StrafeSpeed += 120.0f * ticks;
				if (StrafeSpeed > 0 ) StrafeSpeed = 0;
			}
			if (StrafeSpeed > 0)
			{
				StrafeSpeed -= 120.0f * ticks;
				if (StrafeSpeed < 0 ) StrafeSpeed = 0;
			}

			// Position advances with the velocity from the previous call before velocity is
			// recomputed, so a thrust change shows in position one call later.
			Positionx+= Velocityx*ticks;
			Positiony+= Velocityy*ticks;

			// convert angle (0 to 360 degrees) to vector
			float r=Rotation/180.0f* (float)Math.PI;
			float orientationy= (float)Math.sin(r);
			float orientationx= (float)Math.cos(r);

			// The strafe direction is heading minus 90 degrees, perpendicular to the thrust
			// direction.
			r=(Rotation-90.0f)/180.0f* (float)Math.PI;
			float strafe_orientationy= (float)Math.sin(r);
			float strafe_orientationx= (float)Math.cos(r);

			// Velocity from main thrust and strafe
			Velocityx=kMainThrust*ThrustSpeed*orientationx + StrafeSpeed * strafe_orientationx;
			Velocityy=kMainThrust*ThrustSpeed*orientationy + StrafeSpeed * strafe_orientationy;

			// turning
			Rotation+=RotationVelocity*ticks;
			if (Rotation<0.0f)
				Rotation+=360.0f;
			if (Rotation > 360.0f)
				Rotation-=360.0f;

		}

        // Clamping runs even while landing or taking off.
        if (Positionx < MinPos)
        	Positionx = MinPos;
        if (Positiony < MinPos)
        	Positiony = MinPos;

	    if (Positionx > MaxPos)
	    	Positionx = MaxPos;
	    if (Positiony > MaxPos)
	        Positiony = MaxPos;

		if (BladeTexture != -1)
		{
			// Blade spin is added per call rather than scaled by ticks, and doubles while boost is
			// active.
			BladeRotation+=BladeRotationVelocity;
			if (MyApp.BoostTime > 0)
				BladeRotation+=BladeRotationVelocity;

			if (BladeRotation > 360.0f)
				BladeRotation-=360.0f;
		}

		// Boost burns 8 extra fuel per tick unit on top of the base 2, and counts BoostTime down.
		if (MyApp.BoostTime > 0)
		{
			Fuel-=ticks*8;
			
			MyApp.BoostTime-=ticks;
		}
			
		
		Fuel-=ticks*2;
		// An empty tank sets Health to -1 rather than stopping the craft here.
		if (Fuel < 0.0)
		{
			Fuel=0;
			Health = -1;
		}
		
		// Smoke when badly damaged
		if (Health < 25)
		{
			// Smoke spawns on every call while SmokeTime is between 0 and 1; falling below 0
			// resets it to 2, so each two-unit cycle smokes only in its last unit.
			if (SmokeTime < 1)
			{
				Particle p = MyApp.Particles.CreateParticle(Common.Textures.kTexture_Explosion.ordinal(),Positionx, Positiony, 0, 0);
				p.Life = 1.0f;
				p.Scale = 0.5f;
				p.AnimationSpeed = 20.0f;
				p.Rotation = MyApp.RANDOM.nextInt(360);
			}

			SmokeTime-=ticks;
			if (SmokeTime < 0)
				SmokeTime=2.0f;
		}
	}

	void Fire(float rotation, float speed, int texture,int bullettype, float spread)
	{
		// See if we have ammo for this bullet
		if (bullettype < Common.BulletType.kBulletBomb1.ordinal())
		{
			if (Missiles[CurrentMissile] == 0)
				return;
			Missiles[CurrentMissile]--;
		}
		else
		{
			if (Bombs[CurrentBomb] == 0)
				return;
			Bombs[CurrentBomb]--;
		}

		float px=Positionx;
		float py=Positiony;

		float totalr=Rotation + rotation;
	    float r=totalr/180.0f* (float)Math.PI;
	    float orientationy= (float)Math.sin(r);
        float orientationx= (float)Math.cos(r);

        // Bullets inherit the craft's velocity plus speed along Rotation + rotation; e.g. heading
        // 90, rotation 0 and speed 300 add 300 to vy.
        float vx=Velocityx+orientationx*speed;
        float vy=Velocityy+orientationy*speed;

	    // Offset sideways by spread
	    r= (90+totalr)/180.0f* (float)Math.PI;
		 orientationy= (float)Math.sin(r);
	     orientationx= (float)Math.cos(r);
	     px+=spread*orientationx;
	     py+=spread*orientationy;

	     Bullet b =  MyApp.Bullets.CreateBullet(texture,px,py,vx,vy);
		 b.Life=MyApp.BulletLife[bullettype];
		 b.Power=MyApp.BulletPower[bullettype];
		 b.Owner=Common.BULLET_YOURS;
		 // The sprite rotation is 90 degrees less than the travel angle.
		 b.Rotation=totalr-90.0f;

		 b.BulletType=Common.BulletType.values()[bullettype];

	}

	void Explode()
	{
		float vx,vy;

		// Each call counts one lost helicopter, whatever caused the explosion.
		Stat_HelicoptersLost++;
		// 20 explosions around the originating position

		for(int i=0;i<20;i++)
		{
			// Each of the 20 particles gets a velocity from -75 to 74 on both axes, a scale from
			// 0.5 to 0.995 and an animation speed from 20 to 29, and spawns 30 units toward
			// negative x and y from the craft.
			vx=MyApp.RANDOM.nextInt(150) - 75;
			vy=MyApp.RANDOM.nextInt(150) - 75;

			float posx=Positionx;
		    float posy=Positiony;

		    posx+=-30;
		    posy+=-30;

			Particle p = MyApp.Particles.CreateParticle(Common.Textures.kTexture_Explosion.ordinal(),posx, posy, vx, vy);
		    p.Life=100.0f;
		    p.Scale=0.5f+ MyApp.RANDOM.nextInt(100)/200.0f;
		    p.AnimationSpeed=MyApp.RANDOM.nextInt(10) + 20;
		    p.Rotation = MyApp.RANDOM.nextInt(360);
		}

		MyApp.SoundEngine.playSound(Common.Sounds.kSound_ExplosionLand.ordinal());

	}
	
	

}
