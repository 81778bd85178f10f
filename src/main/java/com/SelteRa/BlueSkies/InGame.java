/*
 * Runs one level of the helicopter game, from setup through the per-frame loop to teardown.
 * StartGame loads the level's textures, builds the level, resets MyShip and starts the engine loop
 * and music. RenderInGame is then called once per frame: it advances time, handles landing,
 * take-off and respawn, reads tilt input, fires queued weapons, updates and draws the world and
 * HUD, and may end the level. Touches reach InputInGame, which only sets flags or ship fields for
 * the next frame to use, and it reads the closest-base values that RenderClosestBase left from the
 * last frame. StartGame pushes an OpenGL matrix that EndLevel, or the pause path in RenderInGame,
 * pops again.
 */
package com.SelteRa.BlueSkies;

import android.media.MediaPlayer;
import android.os.Environment;
import android.os.SystemClock;
import android.os.Vibrator;

import java.io.File;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class InGame {
	
	/**
	 * Fuel given at start and on each respawn. The HUD also uses it as the full scale of the fuel
	 * bar, so a tank of kInitialFuel fills the bar's 148 pixels.
	 */
	static final int kInitialFuel = 400;
	/**
	 * Bar centres in the HUD frame, which is turned -90 degrees. Each level rectangle starts 6
	 * units left of and 74 units below its centre, is 12 wide and grows up to 148 tall.
	 */
	static final int kHealthBarX = -230;
	static final int kHealthBarY = -13;
	static final int kFuelBarX = 230;
	static final int kFuelBarY = -13;
	
	/**
	 * Set by InputInGame and acted on at the end of RenderInGame, after the HUD is drawn. There it
	 * is cleared, the StartGame matrix is popped and the options menu opens.
	 */
	boolean Pausing = false;
	/**
	 * Fire requests from touches. RenderInGame clears and handles each flag once per frame after
	 * HandleInput, so several touches within one frame still fire only one volley.
	 */
	boolean FireGunFlag = false;
	boolean FireBombFlag = false;
	
	/**
	 * Written by RenderClosestBase every frame as the distance to base 0 or 1, whichever is
	 * nearer. The HUD land button and InputInGame both compare it with 64.
	 */
	float closestBaseDistance;
	/**
	 * Index into MyApp.BaseListX/BaseListY of the nearer base. It is set to -1 at the start of
	 * each search.
	 */
	int closestBaseNumber;
	
	/**
	 * Ship-minus-base offsets, filled by RenderClosestBase for indices 0 and 1. The marker
	 * direction comes from the entry of the chosen base.
	 */
	float cx[] = new float[4];
	float cy[] = new float[4];
	
	float LureInfo_fReeling[] = {0.0f,1.0f,1.0f,-1.0f,-1.0f,0.0f};
	float LureInfo_fNotReeling[] = {1.0f,-1.0f,-1.0f,1.0f,1.0f,0.0f};
	int LureInfo_MaxDepth[] = {999,999,5,999,999,0};
	
	Craft MyShip;
	/**
	 * Set to null each frame in RenderInGame before the enemy updates. RenderClosestEnemy draws
	 * the red marker only when it is non-null and enemies remain.
	 */
	Enemy ClosestEnemy;
	float ClosestEnemyDistanceSquared;
	/**
	 * Five xyz vertices. RenderLimits later overwrites the start of this buffer with five xy pairs
	 * and draws them with a vertex size of 2.
	 */
	private float[] vertices = { -1.0f, -1.0f, 0.0f, 1.0f, -1.0f, 0.0f,
			-1.0f, 1.0f, 0.0f, 1.0f, 1.0f, 0.0f, 1.0f, 1.0f, 0.0f };
	/**
	 * Five uv pairs. RenderLimits passes them as a texture coordinate array while texture 0 is
	 * bound.
	 */
	private float[] texture = { 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f,
			1.0f, 1.0f };
	/**
	 * Five RGBA colours in white. RenderLimits overwrites all 20 floats with red before each draw.
	 */
	private float[] color = { 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f,  
			1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f };
	private FloatBuffer vertexBuffer;
	private FloatBuffer textureBuffer;
	private FloatBuffer colorBuffer;

	// Create a vibrator variable for phone vibration
	Vibrator vibrator;
	
	/**
	 * Copies each array into a direct float buffer in native byte order, which is the form the
	 * GL10 pointer calls read. Rewinding each buffer to position 0 makes GL read from the first
	 * float rather than from the end of the put.
	 */
	public InGame()
	{		
        ByteBuffer byteBuf = ByteBuffer.allocateDirect(vertices.length * 4);
		byteBuf.order(ByteOrder.nativeOrder());
		vertexBuffer = byteBuf.asFloatBuffer();
		vertexBuffer.put(vertices);
		((Buffer) vertexBuffer).position(0);
		byteBuf = ByteBuffer.allocateDirect(texture.length * 4);
		byteBuf.order(ByteOrder.nativeOrder());
		textureBuffer = byteBuf.asFloatBuffer();
		textureBuffer.put(texture);
		((Buffer) textureBuffer).position(0);
		byteBuf = ByteBuffer.allocateDirect(color.length * 4);
		byteBuf.order(ByteOrder.nativeOrder());
		colorBuffer = byteBuf.asFloatBuffer();
		colorBuffer.put(color);
		((Buffer) colorBuffer).position(0);
	}
	
   /**
    * Sets up a level. The textures must be loaded before the explosion sheet settings below reach
    * into MyApp._textures, and CreateLevel must run before the ship is placed, because placement
    * reads Level map sizes and BaseListX/Y.
    */
   void StartGame()
   {
      // Caches the shared craft. Every other method here uses MyShip, so StartGame must run first.
      MyShip = MyApp.MyShip;
         
      //Load Textures
      
      MyApp.LoadTexture(Common.Textures.kTexture_HudTop.ordinal(),R.drawable.hudtop);
      MyApp.LoadTexture(Common.Textures.kTexture_CopterBlack.ordinal(),R.drawable.copter_black);
      MyApp.LoadTexture(Common.Textures.kTexture_CopterDarkGreen.ordinal(),R.drawable.copter_darkgreen);
      MyApp.LoadTexture(Common.Textures.kTexture_CopterGold.ordinal(),R.drawable.copter_gold);
      MyApp.LoadTexture(Common.Textures.kTexture_Missile1.ordinal(),R.drawable.missile);
      MyApp.LoadTexture(Common.Textures.kTexture_Missile2.ordinal(),R.drawable.missile2);
      MyApp.LoadTexture(Common.Textures.kTexture_Missile3.ordinal(),R.drawable.missile3);
      MyApp.LoadTexture(Common.Textures.kTexture_Missile4.ordinal(),R.drawable.missile4);
      MyApp.LoadTexture(Common.Textures.kTexture_Missile5.ordinal(),R.drawable.missile5);
      MyApp.LoadTexture(Common.Textures.kTexture_Bomb1.ordinal(),R.drawable.bomb1);
      MyApp.LoadTexture(Common.Textures.kTexture_Bomb2.ordinal(),R.drawable.bomb2);
      MyApp.LoadTexture(Common.Textures.kTexture_Bomb3.ordinal(),R.drawable.bomb3);
      MyApp.LoadTexture(Common.Textures.kTexture_Bomb4.ordinal(),R.drawable.bomb4);
      MyApp.LoadTexture(Common.Textures.kTexture_Bomb5.ordinal(),R.drawable.bomb5);
      MyApp.LoadTexture(Common.Textures.kTexture_Cannon.ordinal(),R.drawable.cannon);
      MyApp.LoadTexture(Common.Textures.kTexture_Tank1.ordinal(),R.drawable.tank1);
      MyApp.LoadTexture(Common.Textures.kTexture_Tank2.ordinal(),R.drawable.tank2);
      MyApp.LoadTexture(Common.Textures.kTexture_Tank3.ordinal(),R.drawable.tank3);
      MyApp.LoadTexture(Common.Textures.kTexture_Tank4.ordinal(),R.drawable.tank4);
      MyApp.LoadTexture(Common.Textures.kTexture_Tank1Shadow.ordinal(),R.drawable.tank1_shadow);
      MyApp.LoadTexture(Common.Textures.kTexture_TankTarget.ordinal(),R.drawable.tanktarget);
      MyApp.LoadTexture(Common.Textures.kTexture_Plane1.ordinal(),R.drawable.airplane1);
      MyApp.LoadTexture(Common.Textures.kTexture_Plane2.ordinal(),R.drawable.airplane2);
      MyApp.LoadTexture(Common.Textures.kTexture_Plane3.ordinal(),R.drawable.airplane3);
      MyApp.LoadTexture(Common.Textures.kTexture_Plane4.ordinal(),R.drawable.airplane4);
      MyApp.LoadTexture(Common.Textures.kTexture_Plane5.ordinal(),R.drawable.airplane5);
      MyApp.LoadTexture(Common.Textures.kTexture_Plane6.ordinal(),R.drawable.airplane6);      
      MyApp.LoadTexture(Common.Textures.kTexture_Plane1Shadow.ordinal(),R.drawable.airplane1_shadow);
      MyApp.LoadTexture(Common.Textures.kTexture_Plane2Shadow.ordinal(),R.drawable.airplane2_shadow);
      MyApp.LoadTexture(Common.Textures.kTexture_Plane3Shadow.ordinal(),R.drawable.airplane3_shadow);
      MyApp.LoadTexture(Common.Textures.kTexture_Plane4Shadow.ordinal(),R.drawable.airplane4_shadow);
      MyApp.LoadTexture(Common.Textures.kTexture_Plane5Shadow.ordinal(),R.drawable.airplane5_shadow);
      MyApp.LoadTexture(Common.Textures.kTexture_Plane6Shadow.ordinal(),R.drawable.airplane6_shadow);
      MyApp.LoadTexture(Common.Textures.kTexture_Blimp1.ordinal(),R.drawable.blimp);
      MyApp.LoadTexture(Common.Textures.kTexture_Blimp1Shadow.ordinal(),R.drawable.blimp_shadow);
      MyApp.LoadTexture(Common.Textures.kTexture_AirMine.ordinal(),R.drawable.airmine);
      MyApp.LoadTexture(Common.Textures.kTexture_AirMineShadow.ordinal(),R.drawable.airmine_shadow);
      MyApp.LoadTexture(Common.Textures.kTexture_Cash.ordinal(),R.drawable.cash);
      MyApp.LoadTexture(Common.Textures.kTexture_Health.ordinal(),R.drawable.redplus);
      MyApp.LoadTexture(Common.Textures.kTexture_GasCan.ordinal(),R.drawable.gascan);
      MyApp.LoadTexture(Common.Textures.kTexture_Explosion.ordinal(),R.drawable.explosion);
      MyApp.LoadTexture(Common.Textures.kTexture_Crosshair.ordinal(),R.drawable.crosshair);
      MyApp.LoadTexture(Common.Textures.kTexture_GreenMarker.ordinal(),R.drawable.green_marker);
      MyApp.LoadTexture(Common.Textures.kTexture_RedMarker.ordinal(),R.drawable.red_marker);
      MyApp.LoadTexture(Common.Textures.kTexture_LandButton.ordinal(),R.drawable.land);
      MyApp.LoadTexture(Common.Textures.kTexture_CopterIcon.ordinal(),R.drawable.coptericon);
      MyApp.LoadTexture(Common.Textures.kTexture_FuelBar.ordinal(),R.drawable.emptyfuelbar);
      MyApp.LoadTexture(Common.Textures.kTexture_FuelBarBoost.ordinal(),R.drawable.fuelbarboost);
      MyApp.LoadTexture(Common.Textures.kTexture_FuelLevel.ordinal(),R.drawable.fuelbar);
      MyApp.LoadTexture(Common.Textures.kTexture_HealthLevel.ordinal(),R.drawable.healthbar);
      
      // Explosion is a 4x4 sheet of 64x64 animation frames
      Texture2D explosion = MyApp._textures[Common.Textures.kTexture_Explosion.ordinal()];
      // A 64x64 tile is a quarter of the sheet on each axis, hence tileW and tileH of 0.25. The 16
      // frames are the 4 by 4 tiles.
      explosion.tilewidth = 64;
      explosion.tileheight = 64;
      explosion.tilescale = 1.0f;
      explosion.tileW = 0.25f;
      explosion.tileH = 0.25f;
      explosion.numTilesX = 4;
      explosion.numTilesY = 4;
      explosion.MaxAnimation = 16.0f;

      // Builds the map, enemy lists and base positions for the selected level before the ship is
      // placed on them.
      MyApp.CreateLevel(MyApp.CurrentLevel);
      
      // Pops the current matrix. The push and translate at the end of this method take its place,
      // and EndLevel or the pause path pops that one.
      MyApp.Mygl.glPopMatrix();
      
      MyApp._state = Common.States.kState_InGame;
      
	  // Resets the frame clock, so the first RenderInGame frame measures dTime from now and not
	  // from time spent in menus.
	  MyApp._lastTime = SystemClock.uptimeMillis();
	 
      MyShip.Rearm();
      MyShip.Fuel = kInitialFuel;
      MyShip.Health = 100.0f;
      MyShip.Rotation = 270.0f;
      MyShip.RotationVelocity = 0.0f;
      MyShip.BladeRotationVelocity = 63.0f;
      MyShip.BladePositionx = 0.0f;
      MyShip.BladePositiony = 8.0f;
      MyShip.Altitude = 30.0f;
      MyShip.Radius = 32;
      // Level 0 starts the ship at the map centre in world units. For example, MapWidth 64 and
      // TileWidth 32 give (64/2)*32*2 = 2048.
      if (MyApp.CurrentLevel == 0)
      {
         MyShip.Positionx = (MyApp.Level.MapWidth/2)*MyApp.Level.TileWidth*2;
         MyShip.Positiony = (MyApp.Level.MapHeight/2)*MyApp.Level.TileHeight*2;
      }
      else
      {
         // Every other level starts the ship on base 0, the same spot used for respawns.
         MyShip.Positionx = MyApp.BaseListX[0];
         MyShip.Positiony = MyApp.BaseListY[0];
      }
      MyShip.Velocityx = 0;
      MyShip.Velocityy = 0;
      MyShip.CurrentBomb = 0;
      MyShip.CurrentMissile = 0;
      MyShip.Health = 100.0f;
      MyShip.SmokeTime = 0.0f;
      MyShip.LivesLeft = MyShip.MaxLives;
      // Slot 0 of both weapon types is always marked purchased. This keeps at least one purchased
      // slot, which the search loops in NextBomb and NextMissile need in order to stop.
      MyShip.BombsPurchased[0] = 1;
      MyShip.MissilesPurchased[0] = 1;
      MyShip.Landing = false;
      // Altitude is already 30, so the first frame's climb clamps at 30 and clears TakingOff
      // straight away. After a respawn the climb starts from 0 and takes 30/40 = 0.75 s.
      MyShip.TakingOff = true;
      MyApp.BoostTime = 0.0f;

      // Looped engine sound. HandleInput changes its pitch each frame, and EndLevel stops it.
      MyApp.ChopperStream = MyApp.SoundEngine.playLoopedSound(Common.Sounds.kSound_Thrust.ordinal());
      MyApp.StreamsStarted = true;      
      
      //--------------------------------------- mediaPlayer
      if (MyApp.mediaPlayer == null) {

    	  String songPath;
    	  int songnum;
    	  // Start music
    	  // Song is chosen by level
          songnum = MyApp.CurrentLevel%10;
          songnum++;
          
          switch(songnum){
      	case 1:
      		songPath = "/BlueSkies/song1.mp4";
      		break;
      	case 2:
      		songPath = "/BlueSkies/song2.mp4";
      		break;
      	case 3:
      		songPath = "/BlueSkies/song3.mp4";
      		break;
      	case 4:
      		songPath = "/BlueSkies/song4.mp4";
      		break;
      	case 5:
      		songPath = "/BlueSkies/song5.mp4";
      		break;
      	case 6:
        	songPath = "/BlueSkies/song6.mp4";
        	break;
      	case 7:
      		songPath = "/BlueSkies/song7.mp4";
      		break;
      	case 8:
      		songPath = "/BlueSkies/song8.mp4";
            break;
      	case 9:
        	songPath = "/BlueSkies/song9.mp4";
        	break;
      	case 10:
        	songPath = "/BlueSkies/song10.mp4";
        	break;
        default:
        	songPath = "/BlueSkies/song10.mp4";
        	break;
          }
          // The song path is resolved under the external storage root.
          File SDCardRoot = Environment.getExternalStorageDirectory();        
          File file = new File(SDCardRoot, songPath);         
          String path = file.getPath();  
          MyApp.mediaPlayer = new MediaPlayer();
          // Any exception while loading or starting is caught and ignored, and the level goes on
          // without music. mediaPlayer stays non-null, so no new load is tried until EndLevel
          // releases it.
          try {
			MyApp.mediaPlayer.setDataSource(path);
			MyApp.mediaPlayer.prepare();
            MyApp.mediaPlayer.setLooping(true);
          	MyApp.mediaPlayer.setVolume(MyApp.MusicVolume, MyApp.MusicVolume);
        	MyApp.mediaPlayer.start();
		} catch (Exception e) {
		}
      }// if mediaPlayer == null
      //--------------------------------------- mediaPlayer
      
      
      MyApp.Mygl.glPushMatrix();
      // Moves the origin to (half viewport width - 50, half viewport height). This is the base
      // frame the per-frame drawing builds on, and EndLevel pops it.
      MyApp.Mygl.glTranslatef(MyApp._ViewportHalfWidth - 50.0f,MyApp._ViewportHalfHeight, 0.0f);
      // After Rearm, picks the highest slot of each type that is purchased and stocked, so the HUD
      // shows a weapon that can fire.
      BestBomb();
      BestMissile();
      
   }
   
   /**
    * Tears down a level. The caller must return straight after, since the level and all entity
    * lists are emptied here. The steps are: stop sounds, save, clear entities, free the map, pop
    * the StartGame matrix and delete the textures StartGame loaded.
    */
   void EndLevel()
   {
       // Close streams
       
	   MyApp.SoundEngine.stop(MyApp.ChopperStream);
		   
       // -1 marks that no engine stream is playing.
       MyApp.ChopperStream = -1;
       
	  // The player is stopped only if it is playing, then released and set to null, so the next
	  // StartGame builds a new one for the next level's song.
	  if (MyApp.mediaPlayer != null) {			
		  if (MyApp.mediaPlayer.isPlaying()) MyApp.mediaPlayer.stop();
		  MyApp.mediaPlayer.release();
		  MyApp.mediaPlayer = null;
	  }

	  // Saves before the world and ship lists are cleared.
	  MyApp.MySaveGame.writeGame();

      MyApp.GroundEnemies.RemoveAllEnemies();
      MyApp.AirEnemies.RemoveAllEnemies();
      MyApp.Clouds.RemoveAllParticles();
      MyApp.Bullets.RemoveAllBullets();
      MyApp.Particles.RemoveAllParticles();
      MyApp.Pickups.RemoveAllPickups();
      
      MyApp.Level.Free();

      MyApp.Mygl.glPopMatrix();
      
      // This list mirrors the loads in StartGame. A texture added there needs a matching delete
      // here, or it stays allocated between levels.
      MyApp.DeleteTexture(Common.Textures.kTexture_HudTop.ordinal());
      MyApp.DeleteTexture(Common.Textures.kTexture_CopterBlack.ordinal());
      MyApp.DeleteTexture(Common.Textures.kTexture_CopterDarkGreen.ordinal());
      MyApp.DeleteTexture(Common.Textures.kTexture_CopterGold.ordinal());
      MyApp.DeleteTexture(Common.Textures.kTexture_Missile1.ordinal());
      MyApp.DeleteTexture(Common.Textures.kTexture_Missile2.ordinal());
      MyApp.DeleteTexture(Common.Textures.kTexture_Missile3.ordinal());
      MyApp.DeleteTexture(Common.Textures.kTexture_Missile4.ordinal());
      MyApp.DeleteTexture(Common.Textures.kTexture_Missile5.ordinal());
      MyApp.DeleteTexture(Common.Textures.kTexture_Bomb1.ordinal());
      MyApp.DeleteTexture(Common.Textures.kTexture_Bomb2.ordinal());
      MyApp.DeleteTexture(Common.Textures.kTexture_Bomb3.ordinal());
      MyApp.DeleteTexture(Common.Textures.kTexture_Bomb4.ordinal());
      MyApp.DeleteTexture(Common.Textures.kTexture_Bomb5.ordinal());
      MyApp.DeleteTexture(Common.Textures.kTexture_Cannon.ordinal());
      MyApp.DeleteTexture(Common.Textures.kTexture_Tank1.ordinal());
      MyApp.DeleteTexture(Common.Textures.kTexture_Tank1Shadow.ordinal());
      MyApp.DeleteTexture(Common.Textures.kTexture_Tank2.ordinal());
      MyApp.DeleteTexture(Common.Textures.kTexture_Tank3.ordinal());
      MyApp.DeleteTexture(Common.Textures.kTexture_Tank4.ordinal());
      MyApp.DeleteTexture(Common.Textures.kTexture_TankTarget.ordinal());
      MyApp.DeleteTexture(Common.Textures.kTexture_Plane1.ordinal());
      MyApp.DeleteTexture(Common.Textures.kTexture_Plane1Shadow.ordinal());
      MyApp.DeleteTexture(Common.Textures.kTexture_Plane2.ordinal());
      MyApp.DeleteTexture(Common.Textures.kTexture_Plane2Shadow.ordinal());
      MyApp.DeleteTexture(Common.Textures.kTexture_Plane3.ordinal());
      MyApp.DeleteTexture(Common.Textures.kTexture_Plane3Shadow.ordinal());
      MyApp.DeleteTexture(Common.Textures.kTexture_Plane4.ordinal());
      MyApp.DeleteTexture(Common.Textures.kTexture_Plane4Shadow.ordinal());
      MyApp.DeleteTexture(Common.Textures.kTexture_Plane5.ordinal());
      MyApp.DeleteTexture(Common.Textures.kTexture_Plane5Shadow.ordinal());
      MyApp.DeleteTexture(Common.Textures.kTexture_Plane6.ordinal());
      MyApp.DeleteTexture(Common.Textures.kTexture_Plane6Shadow.ordinal());
      MyApp.DeleteTexture(Common.Textures.kTexture_Blimp1.ordinal());
      MyApp.DeleteTexture(Common.Textures.kTexture_Blimp1Shadow.ordinal());
      MyApp.DeleteTexture(Common.Textures.kTexture_AirMine.ordinal());
      MyApp.DeleteTexture(Common.Textures.kTexture_AirMineShadow.ordinal());
      MyApp.DeleteTexture(Common.Textures.kTexture_Cash.ordinal());
      MyApp.DeleteTexture(Common.Textures.kTexture_Health.ordinal());
      MyApp.DeleteTexture(Common.Textures.kTexture_GasCan.ordinal());
      MyApp.DeleteTexture(Common.Textures.kTexture_Explosion.ordinal());
      MyApp.DeleteTexture(Common.Textures.kTexture_Crosshair.ordinal());
      MyApp.DeleteTexture(Common.Textures.kTexture_GreenMarker.ordinal());
      MyApp.DeleteTexture(Common.Textures.kTexture_RedMarker.ordinal());
      MyApp.DeleteTexture(Common.Textures.kTexture_LandButton.ordinal());
      MyApp.DeleteTexture(Common.Textures.kTexture_CopterIcon.ordinal());
      MyApp.DeleteTexture(Common.Textures.kTexture_FuelBar.ordinal());
      MyApp.DeleteTexture(Common.Textures.kTexture_FuelBarBoost.ordinal());
      MyApp.DeleteTexture(Common.Textures.kTexture_FuelLevel.ordinal());
      MyApp.DeleteTexture(Common.Textures.kTexture_HealthLevel.ordinal());  

   }
   
   /**
    * If the selected bomb slot is empty, the press only switches to the best stocked bomb and
    * nothing is fired. Otherwise the bullet type and texture are offset by the slot index, which
    * relies on kBulletBomb1..5 and kTexture_Bomb1..5 being consecutive in their enums. For
    * example, slot 2 fires kBulletBomb1+2.
    */
   void FireBomb()
   {
	   int bullettype;
	   
      if (MyShip.Bombs[MyApp.MyShip.CurrentBomb] == 0)
         BestBomb();
      else
      {
         bullettype = Common.BulletType.kBulletBomb1.ordinal() + MyApp.MyShip.CurrentBomb;
         MyApp.SoundEngine.playSound(Common.Sounds.kSound_Missile1.ordinal());
         MyShip.Fire(0.0f,MyApp.BulletSpeed[bullettype],Common.Textures.kTexture_Bomb1.ordinal()+MyShip.CurrentBomb,bullettype,0.0f);
      }
   }

   /**
    * An empty slot falls back to BestMissile without firing, just as FireBomb does. Every volley
    * fires two shots with last arguments -16 and +16. Slot 2 adds one shot at -180, and slots 3
    * and 4 add a pair at -90/90 and -45/45. The shot counts for slots 0 to 4 are therefore 2, 2,
    * 3, 4 and 4.
    */
   void FireGun()
   {
	   int tex;
	   int btype;
	   
      if (MyShip.Missiles[MyShip.CurrentMissile] == 0)
         BestMissile();
      else
      {
         // The sound depends on the slot: slot 4 plays the laser sound, slot 3 the fireball sound
         // and slots 0 to 2 the generic fire sound.
         if (MyShip.CurrentMissile == 4)
            MyApp.SoundEngine.playSound(Common.Sounds.kSound_LaserFire1.ordinal());
         else
         if (MyShip.CurrentMissile == 3)
            MyApp.SoundEngine.playSound(Common.Sounds.kSound_Fireball1.ordinal());
         else
            MyApp.SoundEngine.playSound(Common.Sounds.kSound_Fire.ordinal());
         
         // Texture and bullet type are both slot offsets from their first enum entry, so the
         // missile enums must stay in slot order.
         tex = Common.Textures.kTexture_Missile1.ordinal() + MyShip.CurrentMissile;
         btype = Common.BulletType.kBulletAirgun1.ordinal() + MyShip.CurrentMissile;

         MyShip.Fire(0.0f,MyApp.BulletSpeed[btype],tex,btype,-16.0f);
         MyShip.Fire(0.0f,MyApp.BulletSpeed[btype],tex,btype,16.0f);
         if (MyShip.CurrentMissile == 2)
         {
            MyShip.Fire(-180.0f,MyApp.BulletSpeed[btype],tex,btype,0);
         }
         if (MyShip.CurrentMissile == 3)
         {
            MyShip.Fire(-90.0f,MyApp.BulletSpeed[btype],tex,btype,0);
            MyShip.Fire(90.0f,MyApp.BulletSpeed[btype],tex,btype,0);
         }
         if (MyShip.CurrentMissile == 4)
         {
            MyShip.Fire(-45.0f,MyApp.BulletSpeed[btype],tex,btype,0);
            MyShip.Fire(45.0f,MyApp.BulletSpeed[btype],tex,btype,0);
         }
      }
   }

   /**
    * Steps to the next purchased bomb slot, wrapping over the five slots, whether or not it has
    * stock. For example, with purchased {1,0,1,0,0} and current slot 2, it checks 3 and 4, wraps
    * and stops at 0. At least one slot must be purchased, and StartGame keeps slot 0 purchased.
    */
   void NextBomb()
   {
      int Current = MyShip.CurrentBomb;

      MyShip.CurrentBomb = (MyShip.CurrentBomb + 1) % 5;

      while (MyShip.BombsPurchased[MyShip.CurrentBomb] == 0)
         MyShip.CurrentBomb = (MyShip.CurrentBomb + 1) % 5;

      // Starts the switch cooldown. InputInGame ignores further switch touches until RenderInGame
      // has counted this 0.2 s down.
      MyApp.ChangeWeaponTime = 0.2f;
      
      // The sound plays only when the slot really changed. It does not play when the current slot
      // is the only purchased one and the search wraps back to it.
      if (Current != MyShip.CurrentBomb)
      {
         MyApp.SoundEngine.playSound(Common.Sounds.kSound_ChangeBomb.ordinal());
      }

   }

   /**
    * Same wrap-and-skip search as NextBomb, over MissilesPurchased, with the same 0.2 s cooldown.
    */
   void NextMissile()
   {
      int Current = MyShip.CurrentMissile;
      
      MyShip.CurrentMissile = (MyShip.CurrentMissile + 1) % 5;

      while (MyShip.MissilesPurchased[MyShip.CurrentMissile] == 0)
         MyShip.CurrentMissile = (MyShip.CurrentMissile + 1) % 5;

      MyApp.ChangeWeaponTime = 0.2f;

      if (Current != MyShip.CurrentMissile)
      {
         MyApp.SoundEngine.playSound(Common.Sounds.kSound_ChangeMissile.ordinal());
      }
   }
   
   /**
    * Later slots overwrite earlier ones, so the result is the highest-index slot that is purchased
    * and has stock. For example, purchased slots 0, 1 and 3 with Bombs {5,0,2,...} select 3. If no
    * slot qualifies, the current slot is kept.
    */
   void BestBomb()
   {
      int Current = MyShip.CurrentBomb;
      
      for (int i=0; i<5; i++)
         if ( (MyShip.BombsPurchased[i] == 1) && (MyShip.Bombs[i] > 0) )
            MyShip.CurrentBomb = i;

      if (Current != MyShip.CurrentBomb)
      {
         MyApp.SoundEngine.playSound(Common.Sounds.kSound_ChangeBomb.ordinal());
      }

   }

   /**
    * Same highest-stocked-slot rule as BestBomb, over the missile arrays.
    */
   void BestMissile()
   {
      int Current = MyShip.CurrentMissile;
      
      for (int i=0; i<5; i++)
         if ( (MyShip.MissilesPurchased[i] == 1) && (MyShip.Missiles[i] > 0) )
            MyShip.CurrentMissile = i;

      if (Current != MyShip.CurrentMissile)
      {
         MyApp.SoundEngine.playSound(Common.Sounds.kSound_ChangeMissile.ordinal());
      }
   }
   
   /**
    * Draws the slot index and its remaining count in the HUD frame. RenderInGame calls it while
    * that frame is turned -90 degrees.
    */
   void DrawCurrentBomb()
   {
	  String text = String.format("%d    %d",MyShip.CurrentBomb,MyShip.Bombs[MyShip.CurrentBomb]);
	  MyApp.GameFont.DrawString(-230,-100, text,0.5f,16.0f);
   }

   void DrawCurrentMissile()
   {
      String text = String.format("%d    %d",MyShip.CurrentMissile,MyShip.Missiles[MyShip.CurrentMissile]);
      MyApp.GameFont.DrawString(170,-100,text,0.5f,16.0f);
   }

   /**
    * Draws the ship's cash as a dollar amount in the HUD strip.
    */
   void DrawCash()
   {
      String text = String.format("$%d", MyShip.Cash);
      MyApp.GameFont.DrawString(-20,-100,text,0.5f,16.0f);
   }

   /**
    * Draws the lives count, with the copter icon 20 units to its left.
    */
   void DrawLives()
   {
      String text = String.format("%d", MyShip.LivesLeft);
      MyApp.GameFont.DrawString(-100,-100,text,0.5f,16.0f);
      MyApp._textures[Common.Textures.kTexture_CopterIcon.ordinal()].drawAtPoint(-120,-100);
   }

   /**
    * Sums the air and ground enemy counts for the HUD.
    */
   void DrawEnemiesLeft()
   {
      String text = String.format("Left: %d",MyApp.AirEnemies.GetNumEnemies()+MyApp.GroundEnemies.GetNumEnemies());
      MyApp.GameFont.DrawString(80,-100,text,0.5f,16.0f);
   }

   /**
    * Draws a red rectangle outline as a five-point line strip whose last point repeats the first
    * to close it. It reuses the shared vertex and color buffers. Texture 0 is bound and blending
    * is off, so the line is plain red, and blending is turned back on afterwards for the draws
    * that follow.
    */
   void RenderLimits(float x,float y,float x2,float y2)
   {
      
      float vertexarray[] = {x,y,x2,y,x2,y2,x,y2,x,y};
      
      vertexBuffer.put(vertexarray);
      ((Buffer) vertexBuffer).position(0);
      
      float red = 1.0f;
      float green = 0.0f;
      float blue = 0.0f;
      float alpha = 1.0f;
      
      float colorarray[] = {red,green,blue,alpha, red,green,blue,alpha, red,green,blue,alpha, red,green,blue,alpha, red,green,blue,alpha};

      colorBuffer.put(colorarray);
      ((Buffer) colorBuffer).position(0);

      MyApp.Mygl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
      
      MyApp.Mygl.glDisable(GL10.GL_BLEND);
      MyApp.Mygl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
      MyApp.Mygl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
      MyApp.Mygl.glEnableClientState(GL10.GL_COLOR_ARRAY);             
      MyApp.Mygl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertexBuffer); 
      MyApp.Mygl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer);
      MyApp.Mygl.glColorPointer(4, GL10.GL_FLOAT, 0, colorBuffer);
      MyApp.Mygl.glDrawArrays(GL10.GL_LINE_STRIP, 0,5);       
      MyApp.Mygl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
      MyApp.Mygl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY); 
      MyApp.Mygl.glDisableClientState(GL10.GL_COLOR_ARRAY);
      MyApp.Mygl.glEnable(GL10.GL_BLEND);

   }

   /**
    * Compares the distances to bases 0 and 1 and records the nearer one in the shared fields. It
    * then draws a green marker 60 units from the ship toward that base. For example, with the ship
    * at (100,0) and the base at (0,0): cx=100 and distance 100 give a marker at (-60,0), and atan2
    * of pi gives a rotation of 180-90 = 90 degrees.
    */
   void RenderClosestBase()
   {
	   float cdist;

      closestBaseDistance = 999999.0f;
      closestBaseNumber = -1;
      
      for (int i=0; i<2; i++)
      {
         cx[i] = MyShip.Positionx - MyApp.BaseListX[i];
         cy[i] = MyShip.Positiony - MyApp.BaseListY[i];
         cdist = (float)Math.sqrt(cx[i]*cx[i]+cy[i]*cy[i]);
         if (cdist < closestBaseDistance)
         {
            closestBaseDistance = cdist;
            closestBaseNumber = i;
         }               
      }
      
	  float x = (-60.0f*cx[closestBaseNumber]/closestBaseDistance);
	  float y = (-60.0f*cy[closestBaseNumber]/closestBaseDistance);
		
		MyApp.Mygl.glPushMatrix();

		MyApp.Mygl.glTranslatef(x,y,0.0f);
		float radians = (float)Math.atan2(y,x);
		float Rotation = (float)(radians/Math.PI)*180.0f-90.0f;
		
		// The distance number appears only beyond 200 units. It is drawn under a rotation of
		// -CameraRotation-90, which undoes the caller's camera turn and adds the HUD's -90 turn.
		if (closestBaseDistance > 200.0f)
		{
			MyApp.Mygl.glPushMatrix();
			MyApp.Mygl.glRotatef(-MyApp.CameraRotation-90.0f,0,0,1);
			String text = String.format("%d", (int)closestBaseDistance);
			MyApp.GameFont.DrawString(0,12,text,0.5f,16.0f);
			MyApp.Mygl.glPopMatrix();
		}

		// The rotation is applied after the text block is popped, so only the marker sprite turns
		// to point at the base.
		MyApp.Mygl.glRotatef(Rotation,0,0,1);
	  MyApp._textures[Common.Textures.kTexture_GreenMarker.ordinal()].drawAtPoint(0,0);

		MyApp.Mygl.glPopMatrix();	  
   }
   
   /**
    * Works like RenderClosestBase but for ClosestEnemy: a red marker placed 80 units from the ship
    * toward the enemy. It is skipped when no enemies remain or none was recorded this frame.
    */
   void RenderClosestEnemy()
   {
	   int numleft;

	   numleft = MyApp.AirEnemies.GetNumEnemies()+MyApp.GroundEnemies.GetNumEnemies();
						
      if (numleft != 0)
      {
    	  if (ClosestEnemy!=null)
    	  {
		      float x = (MyApp.MyShip.Positionx-ClosestEnemy.Positionx);
		      float y = (MyApp.MyShip.Positiony-ClosestEnemy.Positiony);
		      float Distance = (float)Math.sqrt(x*x+y*y);
				
		    x = (-80.0f*x/Distance);
		    y = (-80.0f*y/Distance);
			
			MyApp.Mygl.glPushMatrix();

			MyApp.Mygl.glTranslatef(x,y,0.0f);
			float radians = (float)Math.atan2(y,x);
			float Rotation = (float)(radians/Math.PI)*180.0f-90.0f;
			
			if (Distance > 200.0f)
			{
				MyApp.Mygl.glPushMatrix();
				MyApp.Mygl.glRotatef(-MyApp.CameraRotation-90.0f,0,0,1);
				String text = String.format("%d", (int)Distance);
				MyApp.GameFont.DrawString(0,12,text,0.5f,16.0f);
				MyApp.Mygl.glPopMatrix();
			}

			MyApp.Mygl.glRotatef(Rotation,0,0,1);
		  MyApp._textures[Common.Textures.kTexture_RedMarker.ordinal()].drawAtPoint(0,0);

			MyApp.Mygl.glPopMatrix();	
    	  }//if (ClosestEnemy!=null)
      }//if (numleft != 0)
   }

   
   /**
    * One frame of play. dTime is the time since the last frame in seconds, for example 16 ms gives
    * 0.016. Ship state is settled first, then input, firing and movement, then updates, then
    * drawing in layers: map, limits, ground, air, ship, effects, markers and HUD.
    */
   void RenderInGame()
   {
      long time = SystemClock.uptimeMillis();
      float dTime = (time-MyApp._lastTime)/1000.0f;

      MyApp._lastTime = time;      

      MyShip.Stat_TimePlayed += dTime;
      
      // At zero health the ship is forced into a landing with LandingAuto off. It then neither
      // turns nor homes, just sinks where it is and explodes when it reaches the ground.
      if (MyShip.Health <= 0.0f)
      {
         MyShip.Landing = true;
         MyApp.LandingAuto = false;
      }

      // Respawn countdown, set to 2 s when the ship crashes. When it runs out the ship loses a
      // life and is reset onto base 0 at altitude 0, rearmed and refuelled, ready to take off. The
      // lives check comes only after these resets.
      if (MyShip.DeadTime > 0.0f)
      {
         MyShip.DeadTime = MyShip.DeadTime - dTime;
         if (MyShip.DeadTime <= 0.0f)
         {
            MyShip.LivesLeft--;
            MyShip.Positionx = MyApp.BaseListX[0];
            MyShip.Positiony = MyApp.BaseListY[0];
            MyShip.Altitude = 0.0f;
            MyShip.Rearm();
            BestMissile();
            BestBomb();
            MyShip.Fuel = kInitialFuel;
            MyShip.Health = 100.0f;
            MyShip.DeadTime = 0.0f;

            MyShip.Landing = false;
            MyShip.TakingOff = true;
            MyShip.Dead = false;            
            if (MyShip.LivesLeft <= 0)
            {
               // When no lives remain, NumEnemiesLeft is reset to the level's full count, the
               // level is torn down and the failure screen opens. The early return stops this
               // frame from touching the freed level.
               MyApp.NumEnemiesLeft = MyApp.LevelDesc_NumEnemies[MyApp.CurrentLevel];
               EndLevel();
               MyApp.MyLevelFailed.OnEnterLevelFailed();
               return;
            }
         }
      } 

      if (MyShip.Landing)
      {
         if (!MyShip.Dead)
         {
            // Auto-landing turns the ship to heading 0 by 2 degrees per frame, counted per frame
            // rather than per second. Above 180 it counts up and wraps to 0; for example, from 270
            // it takes 46 frames, with 362 wrapping to 0. From 180 or below it counts down and
            // clamps at 0.
            if (MyApp.LandingAuto)
            {
	           if (MyShip.Rotation > 180.0f)
	           {
	              MyShip.Rotation = MyShip.Rotation + 2.0f;
	              if (MyShip.Rotation > 360.0f)
	                 MyShip.Rotation = 0.0f;
	           }
	           else
	           {
	              if (MyShip.Rotation > 0.0f)
	              {
	                 MyShip.Rotation = MyShip.Rotation - 2.0f;
	                 if (MyShip.Rotation < 0.0f)
	                    MyShip.Rotation = 0.0f;
	              }
	           }
            }

            // Descent needs the heading to be exactly 0, which the wrap and clamp above set
            // exactly, or the ship to be dead. It falls at 40 units per second, so 30 units take
            // 0.75 s.
            if ( (MyShip.Health <= 0.0f) || (MyShip.Rotation == 0.0f) )
               MyShip.Altitude = MyShip.Altitude - 40.0f*dTime;
            // On touchdown, a live ship ends the level once all enemies are gone and otherwise
            // enters the store. Either way it returns at once. A ship with no health is marked
            // dead and explodes instead, which starts the 2 s respawn countdown.
            if (MyShip.Altitude <= 0.0f)
            {
            	int nel;
            	
               if (MyShip.Health > 0.0f)
               {
                  nel = MyApp.AirEnemies.GetNumEnemies() + MyApp.GroundEnemies.GetNumEnemies();
                  MyApp.NumEnemiesLeft = nel;
                  if (nel == 0)
                  {
                     if (MyApp.ArcadeMode)
                        MyApp.ArcadeLevel++;
                     else
                        MyApp.CurrentLevel++;

                     // This uses CurrentLevel after the increment; after the last chapter there
                     // is no next level to read.
                     if (!MyApp.ArcadeMode && MyApp.CurrentLevel < MyApp.LevelDesc_NumEnemies.length)
                        MyApp.NumEnemiesLeft = MyApp.LevelDesc_NumEnemies[MyApp.CurrentLevel];                        
                     EndLevel();
                     MyApp.MyLevelComplete.OnEnterLevelComplete();
                     return;
                  }
                  else
                  {
                     MyApp.MyStore.OnEnterStore();
                     return;
                  }
               }
               else
               {
                  MyShip.Dead = true;
                  MyShip.DeadTime = 2.0f;
                  MyShip.Explode();
               }
            }
                                       
            // Homing moves each axis 2 units per frame toward the landing point. Movement stops
            // within a band of plus or minus 1, so the ship settles instead of jumping back and
            // forth across the target.
            if (MyApp.LandingAuto)
            {
               if (MyShip.Positionx < MyApp.LandingPositionX - 1)
                  MyShip.Positionx += 2;
               if (MyShip.Positiony < MyApp.LandingPositionY - 1)
                  MyShip.Positiony += 2;
               if (MyShip.Positionx > MyApp.LandingPositionX + 1)
                  MyShip.Positionx -= 2;
               if (MyShip.Positiony > MyApp.LandingPositionY + 1)
                  MyShip.Positiony -= 2;
            }
         }
      }
      else //!Landing
      {
         // Take-off climbs at 40 units per second and clamps at 30, the cruising altitude set in
         // StartGame.
         if (MyShip.TakingOff)
         {
            MyShip.Altitude = MyShip.Altitude + 40.0f*dTime;
            if (MyShip.Altitude >= 30.0f)
            {
               MyShip.Altitude = 30.0f;
               MyShip.TakingOff = false;
            }
         }
      }

      // Counts down the weapon-switch cooldown that NextBomb and NextMissile set.
      if (MyApp.ChangeWeaponTime > 0.0f)
         MyApp.ChangeWeaponTime = MyApp.ChangeWeaponTime - dTime;

      // Tilt input runs before firing and before Move, so this frame's thrust and turn rate are
      // used for the shots and the movement.
      HandleInput();
      if (FireBombFlag)
      {
         FireBombFlag = false;
         FireBomb();
      }
      if (FireGunFlag)
      {
         FireGunFlag = false;
         FireGun();
      }


      MyShip.Move(dTime);

      // Both closest-enemy values are reset before the enemy updates of this frame run.
      // RenderClosestEnemy reads ClosestEnemy after those updates.
      ClosestEnemy = null;
      MyApp.ClosestEnemyDistanceSquared = 1.28E08f;

      // Bullets are updated first and receive both enemy lists.
      MyApp.Bullets.Update(dTime,MyApp.GroundEnemies,MyApp.AirEnemies);
      MyApp.GroundEnemies.Update(dTime);
      MyApp.AirEnemies.Update(dTime);
      MyApp.Clouds.Update(dTime);
      MyApp.Particles.Update(dTime);
      MyApp.Pickups.Update(dTime);

      // The camera follows the ship. The camera rotation is the negated ship heading, so the world
      // turns against the ship's heading.
      MyApp.CameraPositionX = (int)MyShip.Positionx;
      MyApp.CameraPositionY = (int)MyShip.Positiony;
      MyApp.CameraRotation = -MyShip.Rotation;
      
      // Draws map layers 0 and 1 at the ship's position, beneath all sprites.
      MyApp.Level.Draw((int)MyShip.Positionx,(int)MyShip.Positiony,(byte)0);//Draw background layer
      MyApp.Level.Draw((int)MyShip.Positionx,(int)MyShip.Positiony,(byte)1);//Draw background layer

      // Only this block translates by the camera position as well as rotating. The draw groups
      // below get only the camera rotation.
      MyApp.Mygl.glPushMatrix();
      MyApp.Mygl.glRotatef(MyApp.CameraRotation,0.0f,0.0f,1.0f);
      MyApp.Mygl.glTranslatef(-MyApp.CameraPositionX,-MyApp.CameraPositionY,0.0f);
      RenderLimits(Craft.MinPos, Craft.MinPos, Craft.MaxPos, Craft.MaxPos);
      MyApp.Mygl.glPopMatrix();

      MyApp.Mygl.glPushMatrix();
      MyApp.Mygl.glRotatef(MyApp.CameraRotation,0.0f,0.0f,1.0f);
      MyApp.GroundEnemies.Draw();
      MyApp.Bullets.Draw();
      MyApp.Mygl.glPopMatrix();
      // The crosshair is drawn at a fixed (120,0) offset outside the camera rotation.
      MyApp._textures[Common.Textures.kTexture_Crosshair.ordinal()].drawAtPoint(120,0);

      MyApp.Mygl.glPushMatrix();
      MyApp.Mygl.glRotatef(MyApp.CameraRotation,0.0f,0.0f,1.0f);
      MyApp.AirEnemies.Draw();
      MyApp.Mygl.glPopMatrix();

      // The ship sprite is hidden while it is dead, during the respawn countdown.
      if (!MyShip.Dead)
         MyShip.Draw();
      
      MyApp.Mygl.glPushMatrix();
      MyApp.Mygl.glRotatef(MyApp.CameraRotation,0.0f,0.0f,1.0f);
      MyApp.Pickups.Draw();
      MyApp.Particles.Draw();
      MyApp.Clouds.Draw();

      // This must run every frame before the HUD land-button test below and before InputInGame,
      // since both read closestBaseDistance and closestBaseNumber, which are set here.
      RenderClosestBase();	  

      // Drawn in the same camera-rotated frame as the base marker, before that frame is popped.
      RenderClosestEnemy();	  

      MyApp.Mygl.glPopMatrix();

      // The HUD strip, icons and bars below are drawn in a frame turned -90 degrees and not
      // rotated by the camera.
      MyApp.Mygl.glPushMatrix();
      MyApp.Mygl.glRotatef(-90.0f,0,0,1);
      MyApp._textures[Common.Textures.kTexture_HudTop.ordinal()].drawAtPoint(0,-100);//hudtop
      MyApp.Mygl.glPopMatrix();

      // The selected bomb and missile icons are offsets from the first texture of each type by
      // slot index.
      MyApp._textures[Common.Textures.kTexture_Bomb1.ordinal()+MyShip.CurrentBomb].drawAtPoint(-100,215);//bombs
      MyApp._textures[Common.Textures.kTexture_Missile1.ordinal()+MyShip.CurrentMissile].drawAtPoint(-100,-185);//missile
      
      MyApp.Mygl.glPushMatrix();
      MyApp.Mygl.glRotatef(-90.0f,0,0,1);
      // The land button shows within 64 units of a base, the same test InputInGame uses to accept
      // a landing touch.
      if (closestBaseDistance < 64.0f)
        MyApp._textures[Common.Textures.kTexture_LandButton.ordinal()].drawAtPoint(0,0);//Land Button
      MyApp._textures[Common.Textures.kTexture_FuelBar.ordinal()].drawAtPoint(kFuelBarX,kFuelBarY);//empty fuel bar
      // The bar height is the fuel scaled so that kInitialFuel fills 148 pixels. It is drawn only
      // while fuel is above 0.
      if (MyApp.MyShip.Fuel > 0)
      {
         // During a boost the level texture changes to the boost variant.
         if (MyApp.BoostTime > 0.0f)
        	 MyApp._textures[Common.Textures.kTexture_FuelBarBoost.ordinal()].drawInRect(kFuelBarX - 6,kFuelBarY - 74,12,(int)(MyApp.MyShip.Fuel/kInitialFuel*148));
         else
        	 MyApp._textures[Common.Textures.kTexture_FuelLevel.ordinal()].drawInRect(kFuelBarX - 6,kFuelBarY - 74,12,(int)(MyApp.MyShip.Fuel/kInitialFuel*148));
      }
      // The health bar reuses the empty fuel-bar frame. Its level is Health/100*148, so a health
      // of 50 draws 74 pixels.
      MyApp._textures[Common.Textures.kTexture_FuelBar.ordinal()].drawAtPoint(kHealthBarX,kHealthBarY);//empty health bar
      if (MyApp.MyShip.Health > 0)
    	  MyApp._textures[Common.Textures.kTexture_HealthLevel.ordinal()].drawInRect(kHealthBarX - 6,kHealthBarY - 74,12,(int)(MyApp.MyShip.Health/100*148));
      DrawCurrentBomb();
      DrawCurrentMissile();
      DrawCash();
      DrawLives();
      DrawEnemiesLeft();

      MyApp.Mygl.glPopMatrix();

      // The matrix popped here is the one pushed by StartGame, which EndLevel also pops.
      // GamePaused is set before the options menu is entered.
      if (Pausing)
      {
         Pausing = false;
         MyApp.Mygl.glPopMatrix();
         MyApp.GamePaused = true;
         MyApp.MyOptions.OnEnterOptionsMenu();
      }	  
   }
   
   /**
    * Turns tilt into thrust, engine pitch and turn rate. Axis 0, less calibration, is scaled by 4
    * and clamped to [-1,1], with the sign flipped when the third calibration value is negative.
    * For example, a difference of 0.1 gives 0.4.
    */
   void HandleInput()
   {
	   float lateralAcceleration;
      float forwardspeed;
      float Pitch;

      if (MyApp._calibration[2]<0)
         forwardspeed = (MyApp._accelerometer[0]-MyApp._calibration[0])*-4.0f;
      else         
         forwardspeed = (MyApp._accelerometer[0]-MyApp._calibration[0])*4.0f;
      if (forwardspeed < -1.0f)
         forwardspeed = -1.0f;
      if (forwardspeed > 1.0f)
         forwardspeed = 1.0f;

     // The pitch rises with absolute thrust, 1.25 + |forwardspeed|*0.35, and is clamped to 1.5.
     // For example, 0.4 gives 1.39, and full thrust gives 1.6, which clamps to 1.5.
     Pitch = 1.25f + Math.abs(0.0f-forwardspeed)*0.35f;
     if (Pitch>1.5)
        Pitch = 1.5f;
     if (Pitch<0.5)
        Pitch = 0.5f;
        
      MyApp.SoundEngine.setPitch(MyApp.ChopperStream,Pitch);
      
      // The boost is applied after the pitch, so it raises thrust up to 1.5 but leaves the engine
      // sound unchanged.
      if (MyApp.BoostTime > 0.0f)
         forwardspeed = forwardspeed * 1.5f;
      
      MyShip.SetThrust(-forwardspeed);
      
      // Axis 1 sets the turn rate only when its size reaches kLateralThrustThreshold. The
      // threshold is subtracted first, so the rate grows from zero at the edge of the dead zone.
      // Below the threshold, RotationVelocity keeps its previous value.
      lateralAcceleration = MyApp._accelerometer[1]-MyApp._calibration[1];
      if (Math.abs(lateralAcceleration) >= Common.kLateralThrustThreshold)
         MyShip.RotationVelocity = (
        		 lateralAcceleration > 0.0
                 ? lateralAcceleration-Common.kLateralThrustThreshold
                 : lateralAcceleration+Common.kLateralThrustThreshold)*Common.kRotationSpeed;

   }
   

   /**
    * Handles one touch in screen coordinates, and only while the ship is neither landing nor
    * taking off. The regions are tested in order and the first match wins. The land/boost box at x
    * 62-158, y 192-288 comes before the left-hand fire zone at x<100, so touches inside the box
    * never fire. Near a base the box starts a landing; elsewhere it starts a 5 s boost.
    */
   public void InputInGame(int positionx,int positiony)
   {
      if ( !MyShip.Landing && !MyShip.TakingOff )
      {
         if ( (closestBaseDistance < 64.0f) && (positionx > 62) && (positionx < 158) && (positiony > 192) && (positiony < 288) )
         {
            MyShip.Landing = true;
            // The landing target is the nearer base offset by +16 in x and -30 in y. Auto-landing
            // homes in on this point.
            MyApp.LandingPositionX = MyApp.BaseListX[closestBaseNumber];
            MyApp.LandingPositionY = MyApp.BaseListY[closestBaseNumber];
            MyApp.LandingPositionX += 16;
            MyApp.LandingPositionY -= 30;
            MyApp.LandingAuto = true;
         }
         else
            if ( (positionx > 62) && (positionx < 158) && (positiony > 192) && (positiony < 288) )
               MyApp.BoostTime = 5.0f;
            else
               if ( (positiony > 160) && (positiony < 320) && (positionx > 220) )
               {
                  // The pause band is x>220 with y between 160 and 320. It is tested before the
                  // right-hand weapon-switch zone, which then only gets touches above or below
                  // that band.
                  Pausing = true;
               }
               else
                  if (positionx < 100)//Left hand side
                  {
                     // On the left side the upper half, y<240, drops a bomb and the lower half
                     // fires the gun. Both only set flags for the next frame.
                     if (positiony < 240)
                     {
                        FireBombFlag = true;
                     }
                     else
                     {
                        FireGunFlag = true;
                     }
                  }
                  else
                     if (positionx > 220)//Right hand side
                     {
                        // On the right side, switch touches during the 0.2 s cooldown are ignored.
                        if (MyApp.ChangeWeaponTime <= 0.0f)
                        {
                           if (positiony < 240)
                              NextBomb();
                           else
                              NextMissile();
                        }
                     }
                     else//Middle
                        if (positiony < 240)
                        {
                           // In the middle, each touch changes StrafeSpeed by 50, clamped to plus
                           // or minus 150, so three touches on one side reach the limit.
                           MyShip.StrafeSpeed -= 50.0f;
                           if (MyShip.StrafeSpeed < -150.0f)
                              MyShip.StrafeSpeed = -150.0f;
                        }
                        else
                        {
                           MyShip.StrafeSpeed += 50.0f;
                           if (MyShip.StrafeSpeed > 150.0f)
                              MyShip.StrafeSpeed = 150.0f;
                        }
      }
   }
}
