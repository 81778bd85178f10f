/*
 * Drives one enemy per frame. Move picks a behaviour by aitype: it steers toward or circles the
 * player's ship, fires through FireAtYou and Fire, moves by its velocity, clamps to the map and
 * checks for a ramming hit. Shots go into the shared bullet system with the enemy's own velocity
 * added, and one FireDelay countdown limits how often it fires. Setting Life to -1 marks the enemy
 * dead; EnemySystem then calls Explode, which records kill stats, spawns particles and a sound,
 * and may drop one pickup. FireDelayAI and EnemyValue are indexed by aitype ordinal, so their
 * order must follow the AI enum.
 */
package com.SelteRa.BlueSkies;

public class Enemy extends Sprite
{
    /**
     * Selects the branch taken in Move and the rows read from FireDelayAI and EnemyValue.
     */
    Common.AIType aitype;

    int EnemyType;
    int CurrentState;

    int Radius;

    /**
     * When true, Explode drops one pickup and clears the flag; a ramming collision clears it
     * first, so rammers leave nothing.
     */
    boolean CreatePickup;

	// fire delay per AI type, indexed by ordinal
	float[] FireDelayAI = {0.0f,
			2, 1, 0.75f, 0.25f,
			0,
			2, 1.5f, 1, 0.75f, 0.5f, 0.4f
		};
	
	/**
	 * Read by Explode at the aitype ordinal and doubled for the dropped pickup's Value, so ordinal
	 * 0 yields 200.
	 */
	int[] EnemyValue = {100, 150, 200, 500, 750, 200, 100, 200, 300, 500, 750, 1000, 100};

    /**
     * FireDelay counts down by frame time and a shot is allowed once it is zero or below; Life
     * below 10 sends helicopters into their crash spin, and zero or below means dead.
     */
    float FireDelay, Power, Life;

    /**
     * World units per time unit; Move adds Velocity*time to position and Fire adds it to every
     * shot's velocity.
     */
    float Velocityx, Velocityy;

    // check intersection between enemy and ship
    boolean IntersectsWithCraft(Craft craft)
    {
        // no collisions while the craft is landing or taking off
        if (craft.Landing == false && craft.TakingOff == false)
        {
            // Axis-aligned square test: each axis distance must be within craft.Radius, so with
            // Radius 32 a ship at dx=10, dy=40 is a miss even though dx alone is inside.
            float posx = Math.abs(Positionx - craft.Positionx);
            if (posx > craft.Radius) return false;

            float posy = Math.abs(Positiony - craft.Positiony);
            if (posy > craft.Radius) return false;

            return true;
        }

        return false;
    }

    void FireAtYou(float x, float y, float time, int tex)
    {
        // x,y is the enemy-to-ship vector; atan2 gives its world angle, converted to degrees and
        // made relative to the enemy's facing because Fire adds Rotation back.
        float radians = (float)Math.atan2(y, x); // in radians
        float degrees = (float)(radians / Math.PI) * 180.0f; // in degrees
        float FireRotation = degrees - Rotation;

        // nextInt(40)-20 yields -20..19 degrees of spread. Example: a ship straight to the right
        // is at 0 degrees; with Rotation 30 this becomes -30 plus spread, and Fire restores it to
        // 0 plus spread.
        FireRotation += MyApp.RANDOM.nextInt(40) - 20; // add a little randomness to fire angle

        // While the countdown is still positive it only ticks down; once it is ready it stays
        // ready until the ship comes within range.
        if (FireDelay <= 0)
        {
            // The range check is per axis, a 600 by 600 box centred on the enemy, not a circle.
            if (Math.abs(x) < 300 && Math.abs(y) < 300)
            {
                Fire(FireRotation, MyApp.BulletSpeed[3], tex, Common.BulletType.kBulletAirgun1);
                // The delay is this aitype's table entry scaled by 0.7 and the difficulty
                // multiplier, e.g. entry 2 with multiplier 1 gives 1.4.
                FireDelay = (FireDelayAI[aitype.ordinal()] * 0.7f) * MyApp.DifficultyMultiplier;
            }
        }
        else
            FireDelay -= time;
    }

    /**
     * rotation is relative to the enemy's facing; the bullet starts at the enemy centre, or 16
     * units ahead for a tank, and moves at speed along that angle plus the enemy's own velocity.
     */
    void Fire(float rotation, float speed, int texture, Common.BulletType bullettype)
    {
        float px = Positionx;
        float py = Positiony;

        // Convert to a world angle before building the unit direction vector.
        rotation += Rotation;

        float r = (float)Math.PI * rotation / 180.0f;
        float orientationy = (float)Math.sin(r);
        float orientationx = (float)Math.cos(r);

        float vx = Velocityx + orientationx * speed;
        float vy = Velocityy + orientationy * speed;

        // a tank fires from a point ahead of its centre
        if (aitype == Common.AIType.kAI_Tank)
        {
            px += orientationx * 16;
            py += orientationy * 16;
        }

        Bullet b = MyApp.Bullets.CreateBullet(texture, px, py, vx, vy);

        b.Owner = Common.BULLET_ENEMY;
        // Enemy shots last twice the first BulletLife entry.
        b.Life = MyApp.BulletLife[0] * 2;

        // Cannon shells hit for 5, every other bullet type for 2.
        if (bullettype == Common.BulletType.kBulletCannon)
            b.Power = 5.0f;
        else
            b.Power = 2;

        b.Rotation = rotation - 90; // make the bullet graphic display right way up
        b.BulletType = bullettype;
    }

    /**
     * Runs one frame of behaviour; time is the elapsed frame time, and every turn rate and speed
     * below is scaled by it.
     */
    void Move(float time)
    {
        if (BladeTexture != -1) // spin the blades
        {
            BladeRotation = BladeRotation + BladeRotationVelocity;
            // Only one wrap per frame, which is enough while BladeRotationVelocity stays below
            // 360.
            if (BladeRotation > 360) BladeRotation -= 360;
        }

        float x = MyApp.MyShip.Positionx - Positionx; // get vector from enemy to ship
        float y = MyApp.MyShip.Positiony - Positiony;

        // update existing enemy. each one different!
        switch (aitype)
        {
            case kAI_Tank:
                // The tank tracks and fires only while the ship is within 300 on both axes.
                if (Math.abs(x) < 300 && Math.abs(y) < 300)
                {
                    float radians = (float)Math.atan2(y, x); // in radians
                    float DesiredRotation = (float)(radians / Math.PI) * 180.0f; // in degrees
                    DesiredRotation -= 90; // as the tank is pointing in the 'Y' direction

                    // This is now the signed turn still needed; the loops fold it into -180..180
                    // so the tank takes the short way, e.g. 340 becomes -20 and Rotation
                    // decreases.
                    DesiredRotation -= Rotation;

                    while (DesiredRotation > 180) DesiredRotation -= 360;
                    while (DesiredRotation < -180) DesiredRotation += 360;

                    if (DesiredRotation < 0)
                    {
                        // A fixed 25 degrees per time unit, so when the gap is smaller than one
                        // step it overshoots and corrects on the next frame.
                        Rotation -= 25 * time;
                    }
                    if (DesiredRotation > 0)
                    {
                        Rotation += 25 * time;
                    }

                    // fire a missile at the player
                    if (FireDelay <= 0)
                    {
                        // Angle 90 because Fire measures from Rotation while the tank's barrel
                        // points along its local Y axis.
                        Fire(90, MyApp.BulletSpeed[Common.BulletType.kBulletCannon.ordinal()], Common.Textures.kTexture_Cannon.ordinal(), Common.BulletType.kBulletCannon);
                        FireDelay = 2.0f * MyApp.DifficultyMultiplier;
                    }
                    else
                        FireDelay -= time;
                }
                break;

            case kAI_Blimp:
                // The blimp drifts in a slow circle: it turns 1 degree per time unit and moves at
                // 20 along its facing; the +90 lines the heading up with the sprite's Y axis.
                Rotation += 1.0f * time;
                float r = (Rotation + 90.0f) * (float)Math.PI / 180.0f;
                float orientationy = (float)Math.sin(r);
                float orientationx = (float)Math.cos(r);
                Velocityx = 20.0f * orientationx;
                Velocityy = 20.0f * orientationy;
                break;

            case kAI_Heli1:
            case kAI_Heli2:
            case kAI_Heli3:
                // Below 10 life the helicopter is going down: it spins, loses altitude, leaves an
                // explosion particle every frame and keeps its last velocity.
                if (Life < 10.0f)
                {
                    Rotation += 180.0f * time;
                    Altitude -= 10 * time;

                    // Reaching the ground sets Life to -1, so the EnemySystem update explodes and
                    // removes it.
                    if (Altitude < 0)
                        Life = -1.0f;

                    Particle p = MyApp.Particles.CreateParticle(Common.Textures.kTexture_Explosion.ordinal(), (int)Positionx, (int)Positiony, 0, 0);
                    p.Life = 1;
                    p.Scale = 0.5f;
                    p.AnimationSpeed = 20;
                    p.Rotation = MyApp.RANDOM.nextInt(360);
                }
                else
                {
                    // All three helicopter types pass the same missile texture; their fire rates
                    // differ only through their FireDelayAI rows.
                    if (aitype == Common.AIType.kAI_Heli1)
                    {
                        FireAtYou(x, y, time, Common.Textures.kTexture_Missile1.ordinal());
                    }
                    else if (aitype == Common.AIType.kAI_Heli2)
                    {
                        FireAtYou(x, y, time, Common.Textures.kTexture_Missile1.ordinal());
                    }
                    else if (aitype == Common.AIType.kAI_Heli3)
                    {
                        FireAtYou(x, y, time, Common.Textures.kTexture_Missile1.ordinal());
                    }

                    // try to rotate to face player
                    if (Math.abs(x) < 300 && Math.abs(y) < 300 && MyApp.MyShip.Landing == false)
                    {
                        // Same shortest-turn steering as the tank but twice as fast, 50 degrees
                        // per time unit, and skipped while the ship is landing.
                        float radians = (float)Math.atan2(y, x); // in radians
                        float DesiredRotation = (float)(radians / Math.PI) * 180.0f; // in degrees
                        DesiredRotation -= 90; // as the heli is pointing in the 'Y' direction

                        DesiredRotation -= Rotation;

                        while (DesiredRotation > 180) DesiredRotation -= 360;
                        while (DesiredRotation < -180) DesiredRotation += 360;

                        if (DesiredRotation < 0)
                        {
                            Rotation -= 25 * time * 2;
                        }
                        if (DesiredRotation > 0)
                        {
                            Rotation += 25 * time * 2;
                        }
                    }
                    else
                    {
                        // Out of range, or while the ship lands, the helicopter circles slowly at
                        // 3 degrees per time unit.
                        Rotation += 3 * time;
                    }

                    // move forward in the direction faced
                    float r2 = (Rotation + 90.0f) * (float)Math.PI / 180.0f;
                    float orientationy2 = (float)Math.sin(r2);
                    float orientationx2 = (float)Math.cos(r2);
                    // Helicopters always fly forward at 70 in the direction they face.
                    Velocityx = 70.0f * orientationx2;
                    Velocityy = 70.0f * orientationy2;
                }
                break;

            case kAI_Plane1:
                // Planes never steer toward the ship; they circle, with turn rate and speed rising
                // from Plane1 (3 degrees, 70) to Plane6 (8 degrees, 120), and fire whenever the
                // ship is in range.
                Rotation += 3 * time;

                // r2 and the orientation variables declared here stay in scope for the later plane
                // cases because a switch body is one block; each case assigns them before use.
                float r2 = (Rotation + 90.0f) * (float)Math.PI / 180.0f;
                float orientationy2 = (float)Math.sin(r2);
                float orientationx2 = (float)Math.cos(r2);
                Velocityx = 70.0f * orientationx2;
                Velocityy = 70.0f * orientationy2;

                FireAtYou(x, y, time, Common.Textures.kTexture_Missile1.ordinal());
                break;

            case kAI_Plane2:
                Rotation += 4 * time;

                r2 = (Rotation + 90.0f) * (float)Math.PI / 180.0f;
                orientationy2 = (float)Math.sin(r2);
                orientationx2 = (float)Math.cos(r2);
                Velocityx = 80.0f * orientationx2;
                Velocityy = 80.0f * orientationy2;

                FireAtYou(x, y, time, Common.Textures.kTexture_Missile2.ordinal());
                break;

            case kAI_Plane3:
                Rotation += 5 * time;

                r2 = (Rotation + 90.0f) * (float)Math.PI / 180.0f;
                orientationy2 = (float)Math.sin(r2);
                orientationx2 = (float)Math.cos(r2);
                Velocityx = 90.0f * orientationx2;
                Velocityy = 90.0f * orientationy2;

                FireAtYou(x, y, time, Common.Textures.kTexture_Missile3.ordinal());
                break;

            case kAI_Plane4:
                Rotation += 6 * time;

                r2 = (Rotation + 90.0f) * (float)Math.PI / 180.0f;
                orientationy2 = (float)Math.sin(r2);
                orientationx2 = (float)Math.cos(r2);
                Velocityx = 100.0f * orientationx2;
                Velocityy = 100.0f * orientationy2;

                FireAtYou(x, y, time, Common.Textures.kTexture_Missile4.ordinal());
                break;

            case kAI_Plane5:
                Rotation += 7 * time;

                r2 = (Rotation + 90.0f) * (float)Math.PI / 180.0f;
                orientationy2 = (float)Math.sin(r2);
                orientationx2 = (float)Math.cos(r2);
                Velocityx = 110.0f * orientationx2;
                Velocityy = 110.0f * orientationy2;

                FireAtYou(x, y, time, Common.Textures.kTexture_Missile4.ordinal());
                break;

            case kAI_Plane6:
                Rotation += 8 * time;

                r2 = (Rotation + 90.0f) * (float)Math.PI / 180.0f;
                orientationy2 = (float)Math.sin(r2);
                orientationx2 = (float)Math.cos(r2);
                Velocityx = 120.0f * orientationx2;
                Velocityy = 120.0f * orientationy2;

                FireAtYou(x, y, time, Common.Textures.kTexture_Missile5.ordinal());
                break;

            case kAI_Mine:
                // Mines only spin; any drift comes from the velocity they already have.
                Rotation += 40 * time;
                break;

            case kAI_TankTarget:
                // stationary tank that just turns towards you
                if (Math.abs(x) < 300 && Math.abs(y) < 300)
                {
                    // Same turning as the tank, but it never fires.
                    float radians = (float)Math.atan2(y, x); // in radians
                    float DesiredRotation = (float)(radians / Math.PI) * 180.0f; // in degrees
                    DesiredRotation -= 90; // as the tank is pointing in the 'Y' direction

                    DesiredRotation -= Rotation;

                    while (DesiredRotation > 180) DesiredRotation -= 360;
                    while (DesiredRotation < -180) DesiredRotation += 360;

                    if (DesiredRotation < 0)
                    {
                        Rotation -= 25 * time;
                    }
                    if (DesiredRotation > 0)
                    {
                        Rotation += 25 * time;
                    }
                }
                break;

            default:
                break;
        }

		// update position
		Positionx = Positionx + Velocityx * time;
		Positiony = Positiony + Velocityy * time;
		
		// Map edge: positions are clamped to 0..5120 on each axis.
		int ms = 320 * 16;
		
		// Hitting an edge turns the enemy by 90 to 134 degrees, so types that move forward along
		// their facing head back into the map.
		if (Positionx < 0) { Positionx = 0; Rotation += 90 + MyApp.RANDOM.nextInt(45);  }
		if (Positionx > ms) { Positionx = ms; Rotation += 90 + MyApp.RANDOM.nextInt(45);  }
		if (Positiony < 0) { Positiony = 0; Rotation += 90 + MyApp.RANDOM.nextInt(45);  }
		if (Positiony > ms) { Positiony = ms; Rotation += 90 + MyApp.RANDOM.nextInt(45);  }

        // Only enemies above altitude 20, or mines, can ram the ship.
        if (Altitude > 20 || aitype == Common.AIType.kAI_Mine)
        {
            if (IntersectsWithCraft(MyApp.MyShip) == true)
            {
                // A mine costs 30 health in total and any other enemy 20; either way the enemy
                // dies without a pickup.
                if (aitype == Common.AIType.kAI_Mine)
                    MyApp.MyShip.Health -= 10;

                MyApp.MyShip.Health -= 20;
                Life = -1.0f;
                CreatePickup = false;
            }
        }
    }

    /**
     * Called once Life is zero or below; it records kill stats, shows the blast and may drop a
     * pickup.
     */
    void Explode()
    {
        // The helicopter and plane counts below use ordinal ranges, so they rely on Heli1..Heli3
        // and Plane1..Plane6 being declared next to each other; other types only add to the total.
        MyApp.MyShip.Stat_TotalKilled++;

        // track stats on ship
        if (aitype == Common.AIType.kAI_Tank)
        {
            MyApp.MyShip.Stat_TanksKilled++;
        }
        else if (aitype.ordinal() >= Common.AIType.kAI_Heli1.ordinal() && aitype.ordinal() <= Common.AIType.kAI_Heli3.ordinal())
        {
            MyApp.MyShip.Stat_HelisKilled++;
        }
        else if (aitype.ordinal() >= Common.AIType.kAI_Plane1.ordinal() && aitype.ordinal() <= Common.AIType.kAI_Plane6.ordinal())
        {
            MyApp.MyShip.Stat_PlanesKilled++;
        }

        for (int i = 0; i < 20; i++)
        {
            // Twenty particles with velocities in -75..74 on each axis, scale 0.5 to 0.995 and
            // animation speed 20..29.
            float vx = MyApp.RANDOM.nextInt(150) - 75;
            float vy = MyApp.RANDOM.nextInt(150) - 75;

            Particle p = MyApp.Particles.CreateParticle(Common.Textures.kTexture_Explosion.ordinal(), (int)Positionx, (int)Positiony, vx, vy);
            p.Life = 100;
            p.Scale = 0.5f + MyApp.RANDOM.nextInt(100) / 200.0f;
            p.AnimationSpeed = MyApp.RANDOM.nextInt(10) + 20;
            p.Rotation = MyApp.RANDOM.nextInt(360);
        }

        // Same altitude threshold as the ram test: below 20 plays the ground blast, 20 and above
        // the air blast.
        if (Altitude < 20)
        {
            MyApp.SoundEngine.playSound(Common.Sounds.kSound_ExplosionLand.ordinal());
        }
        else
        {
            MyApp.SoundEngine.playSound(Common.Sounds.kSound_ExplosionAir.ordinal());
        }

        // create a pickup!
        if (CreatePickup == true)
        {
            // 0 is cash, 1 health and 2 a gas can; ptype is also stored as PickupType, and because
            // nextInt(3) yields only 0..2, one of the cases always runs.
            int ptype = MyApp.RANDOM.nextInt(3);

            Pickup pick = null;

            switch (ptype)
            {
                case 0:
                    pick = MyApp.Pickups.CreatePickup(Common.Textures.kTexture_Cash.ordinal(), (int)Positionx, (int)Positiony);
                    break;

                case 1:
                    pick = MyApp.Pickups.CreatePickup(Common.Textures.kTexture_Health.ordinal(), (int)Positionx, (int)Positiony);
                    break;

                case 2:
                    pick = MyApp.Pickups.CreatePickup(Common.Textures.kTexture_GasCan.ordinal(), (int)Positionx, (int)Positiony);
                    break;
            }

            pick.Life = 10;
            pick.PickupType = ptype;
            // E.g. an enemy whose value entry is 500 drops a pickup worth 1000.
            pick.Value = EnemyValue[aitype.ordinal()] * 2;

            // Cleared so that a repeated Explode cannot drop a second pickup.
            CreatePickup = false;
        }
    }
}
