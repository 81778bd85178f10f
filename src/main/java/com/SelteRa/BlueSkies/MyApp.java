/*
 * Runs the game as one GLSurfaceView that is also its own renderer, keeping nearly all shared game
 * state in static fields that the screen classes read and write. The constructor builds the
 * texture slots, entity systems, screen objects and player craft, then reads the save.
 * onSurfaceCreated sets fixed GL state, stores the GL handle for later texture loads, lays out the
 * two font grids and enters the splash screen. Each frame, onDrawFrame clears the buffer and
 * renderScene hands drawing to the screen that matches _state. onTouchEvent scales touches to a
 * fixed 320 by 480 space, and handleTap routes them by the same state. CreateLevel builds a map
 * and fills the enemy systems with enemies whose types come from per-level bit masks and whose
 * positions are random.
 */
package com.SelteRa.BlueSkies;

import android.content.Context;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class MyApp extends GLSurfaceView implements GLSurfaceView.Renderer
{
	/**
	 * Three axes each; _calibration gets its defaults of -0.5, 0 and -0.8 in the constructor.
	 */
	static float _accelerometer[] = new float[3];
	static float _calibration[] = new float[3];

	/**
	 * Enemy type bits: bit n matches EnemyType n in CreateLevel, so 0x1 is type 0 and 0x8000 is
	 * type 15. The level masks below are OR-ed from these, e.g. 257 = 0x101 = PLANE1 | TANK1.
	 */
	static final long TANK1			= 0x00000001;
	static final long TANK2			= 0x00000002;
	static final long TANK3			= 0x00000004;
	static final long TANK4			= 0x00000008;
	static final long HELI1 		= 0x00000010;
	static final long HELI2 		= 0x00000020;
	static final long HELI3 		= 0x00000040;
	static final long BLIMP 		= 0x00000080;
	static final long PLANE1 		= 0x00000100;
	static final long PLANE2 		= 0x00000200;
	static final long PLANE3 		= 0x00000400;
	static final long PLANE4 		= 0x00000800;
	static final long PLANE5 		= 0x00001000;
	static final long PLANE6 		= 0x00002000;
	static final long MINES 		= 0x00004000;
	static final long TANKTARGET 	= 0x00008000;
	
	/**
	 * Number of enemies CreateLevel spawns. In arcade mode CreateLevel sets it from
	 * DifficultyMultiplier; otherwise it must already hold the wanted count before CreateLevel
	 * runs.
	 */
	static int NumEnemiesLeft;
		
	static SaveGame MySaveGame;
	static int CurrentLevel = 10;
	
	static int ArcadeLevel;
	static boolean ArcadeMode;
	static int TimeLimit;
	
	/**
	 * Fade state driven by FadeIn, FadeOut and UpdateFade. FadeValue stays in 0..1 and
	 * FadeDirection is +1 or -1. FadeFinished turns true at the same moment Fading turns false.
	 */
	static float	FadeValue;
	static float	FadeDirection;
	static boolean FadeFinished;
	static boolean Fading;
	
	/**
	 * One Texture2D per Common.Textures ordinal, created in the constructor and filled later by
	 * LoadTexture once a GL handle exists.
	 */
	static Texture2D[]	_textures;
	/**
	 * Half of the fixed 320 by 480 projection, so 160 and 240. They are set in onSurfaceChanged
	 * and copied into the map by CreateLevel.
	 */
	static float _ViewportHalfWidth;
	static float _ViewportHalfHeight;
	static long	_lastTime;

	static RPGSplash MyRPGSplash;
	static MainMenu MyMainMenu;
	static InGame MyInGame;
	static Store MyStore;
	static LevelFailed MyLevelFailed;
	static ChooseAvatar MyChooseAvatar;
	static WinGame MyWinGame;
	static OptionsScreen MyOptions;
	static LevelComplete MyLevelComplete;
	static Quickhelp MyQuickHelp;
	static Credits MyCredits;
	static Calibration MyCalibration;
	static CutScene MyCutScene;
	static DownloadData MyDownloadData;
	
	static Random RANDOM;
	public static Context context;
	/**
	 * GL handle stored by onSurfaceCreated; LoadTexture and DeleteTexture use it, so they can only
	 * run after that callback.
	 */
	static GL10 Mygl;

	static TiledMap Level;
	
	static EnemySystem GroundEnemies;
	static EnemySystem AirEnemies;
	static BulletSystem Bullets;
	static ParticleSystem Particles;
	static PickupSystem Pickups;
	static ButtonSystem Buttons;
	static MapGenerator MyMapGenerator;
	static Craft MyShip;
	static GLFont GameFont;
	static GLFont ChapterFont;
	static SoundManager SoundEngine;
	static MediaPlayer mediaPlayer; 
	static int ChopperStream;
	static boolean GamePaused;
	static Common.States _state;
	static ParticleSystem Clouds;
	
	/**
	 * Bounds applied to each spawn coordinate in CreateLevel after the random pick.
	 */
	static final int MaxPos = 4720;
	static final int MinPos = 400;
	static int PlayerAvatar;
	static int GameMode;
	static Enemy ClosestEnemy;
	static float ClosestEnemyDistanceSquared;
	static boolean RecreateButtons;
	
	static int[] ItemPrices = new int[] {5000, 10000, 15000, 20000,
											5000, 10000, 15000, 20000, 5000, 0};
	/**
	 * These four tables share one index, so each index is one weapon row. For example, index 9
	 * means radius modifier 6.0, power 100, speed 150 and life 0.8. Change them together to keep
	 * each row consistent.
	 */
	static float[] RadiusModifier = new float[] {1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 2.0f, 3.0f, 4.0f, 5.0f, 6.0f, 1.0f};
	static float[] BulletPower = new float[] {10.0f, 15.0f, 20.0f, 25.0f, 30.0f, 25.0f, 30.0f, 40.0f, 50.0f, 100.0f, 25.0f};
	static float[] BulletSpeed = new float[] {200.0f, 220.0f, 240.0f, 260.0f, 280.0f, 150.0f, 150.0f, 150.0f, 150.0f, 150.0f, 200.0f};
	static float[] BulletLife = new float[] {1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 0.8f, 0.8f, 0.8f, 0.8f, 0.8f, 1.0f};
	static int ScreenWidth;
	static int ScreenHeight;
	static float MusicVolume;
	static float SoundVolume;
	static int PurchaseItem;
	static float ChangeWeaponTime;
	static float LandingPositionX;
	static float LandingPositionY;
	static boolean LandingAuto;
	static float BoostTime;
	static boolean StreamsStarted;
	static int DeviceRotation;
	static float CameraRotation;
	static int CameraPositionX;
	static int CameraPositionY;
	static int RainImage;
	static boolean Raining;
	static int PressedMenu;
	static boolean PlayingTheme;
	
	/**
	 * Enemy counts, one per level index from 0 through 29.
	 */
	static int[] LevelDesc_NumEnemies = new int[] {0, 10, 10, 15, 30, 40, 50, 60, 70, 80,
											90, 100, 110, 120, 130, 140, 145, 150, 155, 160,
											165, 170, 175, 180, 185, 190, 200, 210, 220, 150};
    
	/**
	 * Per-level enemy masks built from the bits above. CreateLevel indexes this table with
	 * LevelNumber, and arcade mode always uses entry 28. For instance, 16641 is 0x4101, which is
	 * MINES | PLANE1 | TANK1, so that level spawns only types 14, 8 and 0.
	 */
	static long[] LevelDesc_EnemyFlags = new long[] {0L, 128L, 32768L, 1L, 257L, 16641L, 16897L, 20480L, 769L, 401L,
											289L, 321L, 785L, 801L, 833L, 15L, 1939L, 18179L, 20227L, 20247L,
											20263L, 20423L, 20359L, 16128L, 16438L, 20022L, 19702L, 32630L, 32758L, 112L};
	
	/**
	 * Thirty-one entries: the nine-step pattern from 0 to 70 repeats three times, followed by four
	 * zeros.
	 */
	static int[] NumClouds = new int[] {0, 5, 10, 15, 20, 30, 40, 50, 70,
											0, 5, 10, 15, 20, 30, 40, 50, 70,
											0, 5, 10, 15, 20, 30, 40, 50, 70,
											0, 0, 0, 0};
	
	/**
	 * Four base positions, with X and Y kept at matching indexes.
	 */
	static float BaseListX[] = new float[4];
	static float BaseListY[] = new float[4];
	
	/**
	 * Nine avatar slots, one per Common.AvatarNum value, filled by LoadAvatars.
	 */
	static Avatar[] AvatarList = new Avatar[9];
	static float DifficultyMultiplier = 1.0f;
	static boolean Paused;

	/**
	 * Loads a drawable resource into texture slot idx. It needs both the Context stored by the
	 * constructor and Mygl from onSurfaceCreated, so it only works once the surface exists.
	 */
	public static void LoadTexture(int idx, int textureres)
	{
		_textures[idx].loadGLTexture(Mygl, context, textureres);
	}
	
	/**
	 * Deletes the GL texture whose name sits at offset 0 of the slot's _name array. The Texture2D
	 * object stays in _textures, so LoadTexture can fill the slot again.
	 */
	public static void DeleteTexture(int idx)
	{
		Mygl.glDeleteTextures(1, _textures[idx]._name, 0);
	}
	
	/**
	 * Creates all nine Avatar objects before loading any, so every slot is non-null. Each avatar
	 * is stored at the index equal to its own enum ordinal.
	 */
	public static void LoadAvatars()
	{
		for (int i = 0; i < 9; i++)
		{
			AvatarList[i] = new Avatar();
		}
		AvatarList[Common.AvatarNum.kAvatar_Kyle.ordinal()].Load(Common.AvatarNum.kAvatar_Kyle);
		AvatarList[Common.AvatarNum.kAvatar_Jake.ordinal()].Load(Common.AvatarNum.kAvatar_Jake);
		AvatarList[Common.AvatarNum.kAvatar_Wendy.ordinal()].Load(Common.AvatarNum.kAvatar_Wendy);
		AvatarList[Common.AvatarNum.kAvatar_Sarah.ordinal()].Load(Common.AvatarNum.kAvatar_Sarah);
		AvatarList[Common.AvatarNum.kAvatar_Harris.ordinal()].Load(Common.AvatarNum.kAvatar_Harris);
		AvatarList[Common.AvatarNum.kAvatar_Rachel.ordinal()].Load(Common.AvatarNum.kAvatar_Rachel);
		AvatarList[Common.AvatarNum.kAvatar_Hans.ordinal()].Load(Common.AvatarNum.kAvatar_Hans);
		AvatarList[Common.AvatarNum.kAvatar_Takeshi.ordinal()].Load(Common.AvatarNum.kAvatar_Takeshi);
		AvatarList[Common.AvatarNum.kAvatar_Bruno.ordinal()].Load(Common.AvatarNum.kAvatar_Bruno);
	}
	
	/**
	 * Loads the two font textures and the four player copter textures, then the map's tile and
	 * damage-tile sets. Level is created in the constructor, and Mygl must already be set.
	 */
	public static void LoadTextures()
	{
		LoadTexture(Common.Textures.kFont_Regular.ordinal(), R.drawable.regularfont);
		LoadTexture(Common.Textures.kFont_Chapter.ordinal(), R.drawable.chapterfont);
		LoadTexture(Common.Textures.kTexture_Copter.ordinal(), R.drawable.copter);
		LoadTexture(Common.Textures.kTexture_CopterBlade.ordinal(), R.drawable.blade);
		LoadTexture(Common.Textures.kTexture_CopterShadow.ordinal(), R.drawable.copter_shadow);
		LoadTexture(Common.Textures.kTexture_CopterBladeShadow.ordinal(), R.drawable.blade_shadow);
		
		Level.LoadTiles();
		Level.LoadDamageTiles();
	}
	
	/**
	 * Creates a fresh SoundManager and registers each clip under its Common.Sounds ordinal, so
	 * playback can use the same ordinals as keys. Calling this again replaces the previous
	 * manager.
	 */
	@SuppressWarnings("static-access")
	public static void LoadSounds()
	{
		SoundEngine = new SoundManager();
		SoundEngine.initSounds(context);
		SoundEngine.addSound(Common.Sounds.kSound_Thrust.ordinal(), R.raw.chopperloop);
		SoundEngine.addSound(Common.Sounds.kSound_Fire.ordinal(), R.raw.fire);
		SoundEngine.addSound(Common.Sounds.kSound_Fireball1.ordinal(), R.raw.fireball);
		SoundEngine.addSound(Common.Sounds.kSound_LaserFire1.ordinal(), R.raw.laser);
		SoundEngine.addSound(Common.Sounds.kSound_ExplosionAir.ordinal(), R.raw.explode_large);
		SoundEngine.addSound(Common.Sounds.kSound_ExplosionLand.ordinal(), R.raw.explode_huge);
		SoundEngine.addSound(Common.Sounds.kSound_ExplosionSmall.ordinal(), R.raw.smallex1);
		SoundEngine.addSound(Common.Sounds.kSound_Missile1.ordinal(), R.raw.missile);
		SoundEngine.addSound(Common.Sounds.kSound_Missile2.ordinal(), R.raw.missile2);
		SoundEngine.addSound(Common.Sounds.kSound_ChangeBomb.ordinal(), R.raw.changebomb);
		SoundEngine.addSound(Common.Sounds.kSound_ChangeMissile.ordinal(), R.raw.changemissile);
		SoundEngine.addSound(Common.Sounds.kSound_menu1.ordinal(), R.raw.menu1);
		SoundEngine.addSound(Common.Sounds.kSound_Purchase.ordinal(), R.raw.purchase);
		SoundEngine.addSound(Common.Sounds.kSound_CashPickup.ordinal(), R.raw.cashpickup);
		SoundEngine.addSound(Common.Sounds.kSound_GasPickup.ordinal(), R.raw.gaspickup);
		SoundEngine.addSound(Common.Sounds.kSound_HealthPickup.ordinal(), R.raw.healthpickup);
		SoundEngine.addSound(Common.Sounds.kSound_Male1.ordinal(), R.raw.male1);
		SoundEngine.addSound(Common.Sounds.kSound_Male2.ordinal(), R.raw.male2);
		SoundEngine.addSound(Common.Sounds.kSound_Male3.ordinal(), R.raw.male3);
		SoundEngine.addSound(Common.Sounds.kSound_Male4.ordinal(), R.raw.male4);
		SoundEngine.addSound(Common.Sounds.kSound_Male5.ordinal(), R.raw.male5);
		SoundEngine.addSound(Common.Sounds.kSound_Female1.ordinal(), R.raw.female1);
		SoundEngine.addSound(Common.Sounds.kSound_Female2.ordinal(), R.raw.female2);
		SoundEngine.addSound(Common.Sounds.kSound_Female3.ordinal(), R.raw.female3);
		SoundEngine.addSound(Common.Sounds.kSound_Female4.ordinal(), R.raw.female4);
		SoundEngine.addSound(Common.Sounds.kSound_Female5.ordinal(), R.raw.female5);
		SoundEngine.addSound(Common.Sounds.kSound_Mike1.ordinal(), R.raw.mike1);
		SoundEngine.addSound(Common.Sounds.kSound_Mike2.ordinal(), R.raw.mike2);
		SoundEngine.addSound(Common.Sounds.kSound_Mike3.ordinal(), R.raw.mike3);
		SoundEngine.addSound(Common.Sounds.kSound_Mike4.ordinal(), R.raw.mike4);
		SoundEngine.addSound(Common.Sounds.kSound_Mike5.ordinal(), R.raw.mike5);
		SoundEngine.addSound(Common.Sounds.kSound_Bad1.ordinal(), R.raw.bad1);
		SoundEngine.addSound(Common.Sounds.kSound_Bad2.ordinal(), R.raw.bad2);
		SoundEngine.addSound(Common.Sounds.kSound_Bad3.ordinal(), R.raw.bad3);
		SoundEngine.addSound(Common.Sounds.kSound_Bad4.ordinal(), R.raw.bad4);
		SoundEngine.addSound(Common.Sounds.kSound_Bad5.ordinal(), R.raw.bad5);
		// Reset to -1 so that no stream id from before this load is kept.
		ChopperStream = -1;
	}
	
	/**
	 * PlayerAvatar -1 marks that no player has been chosen, and the craft is placed at 600,600
	 * with rotation 0. MyShip must exist first; the constructor creates it just before calling
	 * this.
	 */
	void OnCreateProfile()
	{
		PlayerAvatar = -1; // Not started any mode and there is no player
		MyShip.Rotation = 0;
		MyShip.Positionx = 600.0f;
		MyShip.Positiony = 600.0f;
	}
	
	/**
	 * Builds objects in a fixed order. Textures come first so later code can index _textures. Then
	 * come the entity systems, the screens and the craft, which OnCreateProfile needs. The map
	 * must exist before MapGenerator and before any LoadTextures call.
	 */
	public MyApp(Context context)
	{
    	super(context);
    	MyApp.context = context;
    	RANDOM = new Random();
    	// The ordinal of kNumTextures sets the slot count, so every texture ordinal below it has a
    	// slot.
    	_textures = new Texture2D[Common.Textures.kNumTextures.ordinal()];
    	
    	for (int i=0; i < _textures.length; i++)
    	{
    		_textures[i] = new Texture2D(); 
    	}

    	Buttons 		= new ButtonSystem();
    	Particles 	 	= new ParticleSystem();
    	GroundEnemies 	= new EnemySystem();
        AirEnemies 	 	= new EnemySystem();
        Clouds 	 		= new ParticleSystem();
        Bullets 		= new BulletSystem();
        Pickups 		= new PickupSystem();
        
    	MyMainMenu   	= new MainMenu();
    	MyOptions  	 	= new OptionsScreen();
    	MyRPGSplash  	= new RPGSplash();
    	MyInGame 	 	= new InGame();
    	MyStore 	 	= new Store();
    	MyLevelFailed 	= new LevelFailed();
    	MyLevelComplete = new LevelComplete();
    	MyChooseAvatar	= new ChooseAvatar();
    	MyCutScene		= new CutScene();
    	MyQuickHelp		= new Quickhelp();
    	MyCredits		= new Credits();
    	MyCalibration	= new Calibration();
    	MyWinGame		= new WinGame();
    	MyDownloadData		= new DownloadData();
    	MyShip 			= new Craft();
        MyShip.Texture = Common.Textures.kTexture_Copter.ordinal();
        MyShip.BladeTexture = Common.Textures.kTexture_CopterBlade.ordinal();
        MyShip.ShadowTexture = Common.Textures.kTexture_CopterShadow.ordinal();
        MyShip.BladeShadowTexture = Common.Textures.kTexture_CopterBladeShadow.ordinal();
        OnCreateProfile();
        
        Level			= new TiledMap();	

        // Default calibration for the three accelerometer axes.
        _calibration[0]=-0.5f;
        _calibration[1]= 0.0f;
        _calibration[2]=-0.8f;
      
        MySaveGame = new SaveGame();
        // Read after the calibration defaults are written, so if the save sets calibration, its
        // values replace the defaults.
        MySaveGame.readGame();
        
        MyMapGenerator = new MapGenerator();
        
        // A 16-bit RGB_565 surface, which has no alpha channel.
        getHolder().setFormat(PixelFormat.RGB_565);
        
        // Registers this object as its own renderer. From here the GL thread calls
        // onSurfaceCreated, onSurfaceChanged and onDrawFrame, while touch events keep arriving on
        // the UI thread and read the same static _state.
        setRenderer(this);
        requestFocus();
        setFocusableInTouchMode(true);
    }
	
	
	@Override public void onSurfaceCreated(GL10 gl, EGLConfig config)
    {
        gl.glEnable(GL10.GL_TEXTURE_2D);                      // Enable textures

        gl.glShadeModel(GL10.GL_SMOOTH);                      // Enable smooth shading of color
        gl.glClearColor(0.0f, 0.0f, 0.0f, 0.5f);              // Black background
        gl.glClearDepthf(1.0f);                               // Depth buffer setup

        // Enables Blending
        gl.glEnable(GL10.GL_BLEND);
        gl.glDisable(GL10.GL_DEPTH_TEST);
        // Source alpha with a factor of one is additive blending: each drawn pixel adds its
        // alpha-scaled colour to what is already there. With depth testing off, draw order alone
        // decides layering.
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
        // Stored here so the static texture helpers can reach the GL handle outside renderer
        // callbacks.
        Mygl = gl;
        
        GameFont 				= new GLFont();
        GameFont.Texture 		= Common.Textures.kFont_Regular.ordinal();
    	// Both font textures are set up as grids of 32 by 32 tiles at scale 1.
    	_textures[GameFont.Texture].tilewidth = 32;
    	_textures[GameFont.Texture].tileheight = 32;
    	_textures[GameFont.Texture].tilescale = 1.0f;
    	// Each glyph cell covers 16/256 = 0.0625 of the texture in each direction, matching the 16
    	// by 16 grid set by numTilesX and numTilesY.
    	_textures[GameFont.Texture].tileW = 16.0f / 256.0f;
    	_textures[GameFont.Texture].tileH = 16.0f / 256.0f;
    	_textures[GameFont.Texture].numTilesX = 16;
    	_textures[GameFont.Texture].numTilesY = 16;
    	
        ChapterFont 				= new GLFont();
        ChapterFont.Texture 		= Common.Textures.kFont_Chapter.ordinal();
    	_textures[ChapterFont.Texture].tilewidth = 32;
    	_textures[ChapterFont.Texture].tileheight = 32;
    	_textures[ChapterFont.Texture].tilescale = 1.0f;
    	_textures[ChapterFont.Texture].tileW = 16.0f / 256.0f;
    	_textures[ChapterFont.Texture].tileH = 16.0f / 256.0f;
    	_textures[ChapterFont.Texture].numTilesX = 16;
    	_textures[ChapterFont.Texture].numTilesY = 16;
    	
    	_lastTime = SystemClock.uptimeMillis();

    	// The splash screen is entered only here, after the GL handle and both fonts exist.
    	MyRPGSplash.OnEnterSplashMenu();
    }
	
	/**
	 * Blending and depth state are set again every frame, which restores them if a screen's
	 * drawing changed them.
	 */
	@Override public void onDrawFrame(GL10 gl)
    {
        // Clear color buffer
        gl.glClearColor(0.0f, 0.0f, 0.0f, 0.5f);
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

        gl.glEnable(GL10.GL_BLEND);
        gl.glDisable(GL10.GL_DEPTH_TEST);
        
        renderScene();
    }

	/**
	 * The real size is kept only for touch scaling. The projection always spans 0..320 by 0..480,
	 * so screens draw in those units on any device and the image stretches to fill the viewport.
	 */
	@Override public void onSurfaceChanged(GL10 gl, int w, int h)
    {
        if (h == 0)
        	h = 1;							// shouldn't ever be 0 but just in case to prevent
        								// divide-by-zero errors

        ScreenWidth = w;
        // ScreenWidth and ScreenHeight are the divisors in onTouchEvent.
        ScreenHeight = h;
        
        // reset the viewport to be all the surface and set up projection matrix
        gl.glViewport(0, 0, w, h);
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();
        
        // Origin at the bottom left, with y growing upward in this projection.
        gl.glOrthof(0.0f, 320.0f, 0.0f, 480.0f, -1000.0f, 1000.0f);
        
        _ViewportHalfWidth = 320.0f / 2.0f;
        _ViewportHalfHeight	= 480.0f / 2.0f;

        //back to ModelView for future ops
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glLoadIdentity();
    }

	/**
	 * Moves only update highlights, plus the options slider. A release both highlights and
	 * dispatches a tap; press events are not acted on. The y value is not flipped, so it grows
	 * downward while the GL projection grows upward.
	 */
	public boolean onTouchEvent(MotionEvent event)
    {
    	// Scale touch position to the fixed 320x480 view
    	float x = event.getX();
    	float y = event.getY();
    	// On a 480 by 800 screen, a touch at (240, 400) becomes (160, 240), the centre of the
    	// fixed view.
    	x = x / ScreenWidth * 320.0f;
    	y = y / ScreenHeight * 480.0f;
    	
    	int px = (int) x;
    	int py = (int) y;
    	
    	// Highlights follow the finger only in the main menu, store and options screens.
    	if (event.getAction() == MotionEvent.ACTION_MOVE)
    	{
			switch (_state)
			{
				default:
					break;
				case kState_MainMenu:
					Buttons.CheckHighlight(px, py);
					break;
				case kState_Store:
					Buttons.CheckHighlight(px, py);
					break;
				case kState_OptionsMenu:
					Buttons.CheckHighlight(px, py);
					break;
					
			}
			
			// The options screen also tracks drags for its slider, after the highlight update.
			if (_state == Common.States.kState_OptionsMenu)
			{
				MyOptions.SlideOptionsMenu(px, py);
			}
    	}
    	// The release point goes through CheckHighlight before handleTap, and handleTap clears
    	// SelectedButton afterwards. So the selection made at the release point is what the
    	// screen's input handler sees, and no button stays selected after the tap.
    	if (event.getAction() == MotionEvent.ACTION_UP)
    	{
    		Buttons.CheckHighlight(px, py);
			handleTap(px, py);
    	}
    
    	// Returning true consumes every event, which Android needs on the press in order to keep
    	// sending the move and release events of the same gesture.
    	return true;
    }

	/**
	 * Routes a tap to the input handler of the current screen. The splash screen has no case here,
	 * so taps during it are ignored.
	 */
	public void handleTap(int positionx, int positiony)
	{
		switch (_state)
		{
			default:
				break;
			case kState_InGame:
				MyInGame.InputInGame(positionx, positiony);
				break;
			case kState_MainMenu:
				MyMainMenu.InputMainMenu(positionx, positiony);
				break;
			case kState_LevelFailed:
				MyLevelFailed.InputLevelFailed(positionx, positiony);
				break;
			case kState_LevelComplete:
				MyLevelComplete.InputLevelComplete(positionx, positiony);
				break;
			case kState_Store:
				MyStore.InputStore(positionx, positiony);
				break;
			case kState_OptionsMenu:
				MyOptions.InputOptionsMenu(positionx, positiony);
				break;
			case kState_ChooseAvatar:
				MyChooseAvatar.InputChooseAvatar(positionx, positiony);
				break;
			case kState_CutScene:
				MyCutScene.InputCutScene(positionx, positiony);
				break;
			case kState_CalibrationMenu:
				MyCalibration.InputCalibrationMenu(positionx, positiony);
				break;
			case kState_CreditsMenu:
				MyCredits.InputCreditsMenu(positionx, positiony);
				break;
			case kState_QuickHelpMenu:
				MyQuickHelp.InputQuickHelpMenu(positionx, positiony);
				break;
			case kState_DownloadData:
				MyDownloadData.InputDownloadData(positionx, positiony);
				break;
			case kState_WinGame:
				MyWinGame.InputWinGame(positionx, positiony);
				break;
		}
		// Cleared after every tap in every state, including states with no handler.
		Buttons.SelectedButton=-1;
	}
	
	/**
	 * Draws only the screen matching _state; any unlisted state draws nothing over the cleared
	 * frame.
	 */
	public void renderScene()
	{
		switch (_state)
		{
			default:
				break;
			case kState_InGame:
				MyInGame.RenderInGame();
				break;
			case kState_MainMenu:
				MyMainMenu.RenderMainMenu();
				break;
			case kState_SplashMenu:
				MyRPGSplash.RenderSplashMenu();
				break;
			case kState_LevelFailed:
				MyLevelFailed.RenderLevelFailed();
				break;
			case kState_LevelComplete:
				MyLevelComplete.RenderLevelComplete();
				break;
			case kState_Store:
				MyStore.RenderStore();
				break;
			case kState_OptionsMenu:
				MyOptions.RenderOptionsMenu();
				break;
			case kState_ChooseAvatar:
				MyChooseAvatar.RenderChooseAvatar();
				break;
			case kState_CutScene:
				MyCutScene.RenderCutScene();
				break;
			case kState_CalibrationMenu:
				MyCalibration.RenderCalibrationMenu();
				break;
			case kState_CreditsMenu:
				MyCredits.RenderCreditsMenu();
				break;
			case kState_QuickHelpMenu:
				MyQuickHelp.RenderQuickHelpMenu();
				break;
			case kState_DownloadData:
				MyDownloadData.RenderDownloadData();
				break;
			case kState_WinGame:
				MyWinGame.RenderWinGame();
				break;
		}
	}
	
    /**
     * Starts a fade in which FadeValue falls from 1 to 0, so the overlay alpha passed as 1 -
     * FadeValue rises from 0 to 1.
     */
    public static void FadeOut()
    {
    	Fading = true;
    	FadeFinished = false;
		FadeDirection = -1.0f;
		FadeValue = 1.0f;
    }
    
    /**
     * Starts a fade in which FadeValue rises from 0 to 1, so the overlay alpha passed as 1 -
     * FadeValue falls from 1 to 0.
     */
    public static void FadeIn()
    {
    	Fading = true;
		FadeFinished = false;
		FadeDirection = 1.0f;
		FadeValue = 0.0f;
    }
    
    /**
     * Advances the fade and draws the overlay, so callers must call it every frame while Fading.
     * FadeFinished stays true after the end until the next FadeIn or FadeOut resets it.
     */
    public static void UpdateFade(float ticks)
    {
    	if (Fading)
        {
        	// Speed is 4 per tick unit, so a whole fade spans 0.25 units of ticks. With ticks of
        	// 0.1, a fade in goes 0.4, 0.8, 1.2; that third call clamps the value to 1 and ends
        	// the fade.
        	FadeValue += FadeDirection * ticks * 4.0f;
        	if (FadeDirection > 0)
        	{
        		if (FadeValue > 1.0f)
        		{
        			FadeFinished = true;
        			FadeValue = 1.0f;
        			Fading = false;
        		}
        	}
        	else
        	{
        		if (FadeValue < 0.0f)
        		{
        			FadeFinished = true;
        			FadeValue = 0.0f;
        			Fading = false;
        		}
        	}
			// Drawn centred at (160, 240), the middle of the 320 by 480 view. It is drawn on every
			// call while fading, including the call that ends the fade; after that, nothing is
			// drawn here.
			_textures[Common.Textures.kBubble_Left.ordinal()].FadeRect(160, 240, 1.0f - FadeValue);
        }
    }
    
    /**
     * Clears every entity system and spawns NumEnemiesLeft enemies on a new map. onSurfaceChanged
     * must have run first, because the map takes its view half sizes from the viewport fields.
     */
    public static void CreateLevel(int LevelNumber)
    {
    	// Generate receives LevelNumber + 1 while the mask table is indexed with LevelNumber
    	// itself. So level 0 generates map 1 and uses mask entry 0, and LevelNumber must stay
    	// within 0..29.
    	Level.Generate(LevelNumber + 1);
    	Level.ViewHalfWidth = (int) _ViewportHalfWidth;
		Level.ViewHalfHeight = (int) _ViewportHalfHeight;
		// Start with a clean slate
		GroundEnemies.RemoveAllEnemies();
	    AirEnemies.RemoveAllEnemies();
	    Clouds.RemoveAllParticles();
	    Bullets.RemoveAllBullets();
	    Particles.RemoveAllParticles();
	    Pickups.RemoveAllPickups();
	    
	    if (ArcadeMode)
	    {
	    	// Exact float comparisons hold here because 1.0, 0.75 and 0.5 are exactly
	    	// representable. Any other multiplier leaves NumEnemiesLeft unchanged.
	    	if (DifficultyMultiplier == 1.0f)
	    		NumEnemiesLeft = 100;
	    	else if (DifficultyMultiplier == 0.75f)
	    		NumEnemiesLeft = 150;
	    	else if (DifficultyMultiplier == 0.5f)
	    		NumEnemiesLeft = 200;
	    }
	    
	    // The count is read once, so the loop runs a fixed number of times for this level.
	    int nel = NumEnemiesLeft;
	    float px=0,py=0;	
	    for (int i = 0; i < nel; i++)
	    {
	    	
	    	// Randomise Enemy depending on flags
	    	int EnemyType = 0;
	    	boolean found = false;
	    	// Draws types 0..15 until one whose bit is set in the mask. The mask must have at
	    	// least one of its low 16 bits set, or no type is ever accepted. Arcade uses entry 28,
	    	// 32758 = 0x7FF6, which clears bits 0, 3 and 15, so types 0, 3 and 15 never spawn
	    	// there.
	    	while (!found)
	    	{
	    		EnemyType = RANDOM.nextInt(16);
	    		if (ArcadeMode)
	    		{
	    			if (((1 << EnemyType) & LevelDesc_EnemyFlags[28]) > 0)
	    			{
	    				found = true;
	    			}
	    		}
	    		else
	    		{
	    			if (((1 << EnemyType) & LevelDesc_EnemyFlags[LevelNumber]) > 0)
	    			{
	    				found = true;
	    			}
	    		}
	    	}
	    	
            // Picks x in [10 * TileWidth, MapWidth * TileWidth), keeping ten tiles clear at the
            // low edge. With TileWidth 32 and MapWidth 160, for example, that gives 320..5119
            // before the clamp below. The y pick uses the same form with TileHeight.
            px = RANDOM.nextInt((Level.MapWidth-10) * Level.TileWidth) + (Level.TileWidth * 10);
            py = RANDOM.nextInt((Level.MapWidth-10) * Level.TileHeight) + (Level.TileHeight * 10);
        
        // Types 0 to 3 are the four tanks, and only they get a tile check before placement.
        if (EnemyType<4) // If type of enemy that walks on ground
        {
        	// Pick again while the position is on a tile a ground enemy can't stand on
        	short tile = Level.GetTile((int) (px / Level.TileWidth), (int) (py / Level.TileHeight));
        	// Listed tile ids are rejected. A new random spot is drawn until the tile under the
        	// enemy is not in the list, with no limit on attempts.
        	while (tile == 13 || tile == 1 || tile == 12 || tile == 14 || tile == 25 || tile == 36 || tile == 37 || tile == 48
        		|| tile == 49 || tile == 26 || tile == 24 || tile == 2 || tile == 0 || tile == 16 || tile == 4 || tile == 15
        		|| tile == 17 || tile == 25 || tile == 39 || tile == 40 || tile == 51 || tile == 52 || tile == 29 || tile == 27
        		|| tile == 5 || tile == 3 || tile == 19 || tile == 7 || tile == 18 || tile == 20 || tile == 25 || tile == 42
        		|| tile == 43 || tile == 54 || tile == 55 || tile == 32 || tile == 30 || tile == 8 || tile == 6 || tile == 117
        		|| tile == 116 || tile == 118 || tile == 105 || tile == 129 || tile == 104 || tile == 106 || tile == 128 || tile == 130)
        	{
        		px = RANDOM.nextInt((Level.MapWidth-10) * Level.TileWidth) + (Level.TileWidth * 10);
                py = RANDOM.nextInt((Level.MapWidth-10) * Level.TileHeight) + (Level.TileHeight * 10);
                tile = Level.GetTile((int) (px / Level.TileWidth), (int) (py / Level.TileHeight));
            }
        }
        
        // Keep the enemy inside the playable area
        if (px<MinPos)
        	px=MinPos;
        // With MinPos 400 and MaxPos 4720, a pick of 320 becomes 400 and a pick of 5119 becomes
        // 4720.
        if (py<MinPos)
        	py=MinPos;
        if (px>MaxPos)
        	px=MaxPos;
        if (py>MaxPos)
        	py=MaxPos;
         
        // Tanks, the mine and the tank target go into GroundEnemies; helicopters, planes and the
        // blimp go into AirEnemies. Tanks sit at altitude 4, the mine at 10 and air types at 30.
        // Life grows from 100 to 200 across tank types 0 to 3, and from 100 to 200 across
        // helicopter types 4 to 6.
        switch (EnemyType)
        {
        	case 0:
        		// All four tanks and the tank target use the same Tank1 shadow texture.
        		Enemy e = GroundEnemies.CreateEnemy(Common.Textures.kTexture_Tank1.ordinal(), px, py);
        	 	e.ShadowTexture = Common.Textures.kTexture_Tank1Shadow.ordinal();
        		e.Altitude = 4.0f;
        		e.Life = 100.0f;
        		e.Radius = 32;
        		e.aitype = Common.AIType.kAI_Tank;
        		break;

        	case 1:
        		e = GroundEnemies.CreateEnemy(Common.Textures.kTexture_Tank2.ordinal(), px, py);
        	 	e.ShadowTexture = Common.Textures.kTexture_Tank1Shadow.ordinal();
        		e.Altitude = 4.0f;
        		e.Life = 120.0f;
        		e.Radius = 32;
        		e.aitype = Common.AIType.kAI_Tank;
        		break;
        		
        	case 2:
        		e = GroundEnemies.CreateEnemy(Common.Textures.kTexture_Tank3.ordinal(), px, py);
        	 	e.ShadowTexture = Common.Textures.kTexture_Tank1Shadow.ordinal();
        		e.Altitude = 4.0f;
        		e.Life = 150.0f;
        		e.Radius = 32;
        		e.aitype = Common.AIType.kAI_Tank;
        		break;
        		
        	case 3:
        		e = GroundEnemies.CreateEnemy(Common.Textures.kTexture_Tank4.ordinal(), px, py);
        	 	e.ShadowTexture = Common.Textures.kTexture_Tank1Shadow.ordinal();
        		e.Altitude = 4.0f;
        		e.Life = 200.0f;
        		e.Radius = 32;
        		e.aitype = Common.AIType.kAI_Tank;
        		break;
        		
        	case 4:
        		// Helicopters use the same blade and shadow textures as the player craft, with the
        		// blade at offset 0,0 and a rotation velocity of 63.
        		e = AirEnemies.CreateEnemy(Common.Textures.kTexture_CopterDarkGreen.ordinal(), px, py);
    			e.ShadowTexture = Common.Textures.kTexture_CopterShadow.ordinal();
    			e.BladeTexture = Common.Textures.kTexture_CopterBlade.ordinal();
    			e.BladeShadowTexture = Common.Textures.kTexture_CopterBladeShadow.ordinal();
    			e.BladeRotationVelocity = 63.0f;
    			e.BladePositionx = 0.0f;
    			e.BladePositiony = 0.0f;
    			e.Altitude = 30.0f;
    			e.Life = 100.0f;
        		e.Radius = 16;
        		e.aitype = Common.AIType.kAI_Heli1;
        		break;
        		
        	case 5:
        		e = AirEnemies.CreateEnemy(Common.Textures.kTexture_CopterGold.ordinal(), px, py);
    			e.ShadowTexture = Common.Textures.kTexture_CopterShadow.ordinal();
    			e.BladeTexture = Common.Textures.kTexture_CopterBlade.ordinal();
    			e.BladeShadowTexture = Common.Textures.kTexture_CopterBladeShadow.ordinal();
    			e.BladeRotationVelocity = 63.0f;
    			e.BladePositionx = 0.0f;
    			e.BladePositiony = 0.0f;
    			e.Altitude = 30.0f;
    			e.Life = 150.0f;
        		e.Radius = 16;
        		e.aitype = Common.AIType.kAI_Heli1;
        		break;
        	
        	case 6:
        		e = AirEnemies.CreateEnemy(Common.Textures.kTexture_CopterBlack.ordinal(), px, py);
    			e.ShadowTexture = Common.Textures.kTexture_CopterShadow.ordinal();
    			e.BladeTexture = Common.Textures.kTexture_CopterBlade.ordinal();
    			e.BladeShadowTexture = Common.Textures.kTexture_CopterBladeShadow.ordinal();
    			e.BladeRotationVelocity = 63.0f;
    			e.BladePositionx = 0.0f;
    			e.BladePositiony = 0.0f;
    			e.Altitude = 30.0f;
    			e.Life = 200.0f;
        		e.Radius = 16;
        		e.aitype = Common.AIType.kAI_Heli1;
        		break;
        		
        	case 8:
        		e = AirEnemies.CreateEnemy(Common.Textures.kTexture_Plane1.ordinal(), px, py);
        		e.ShadowTexture = Common.Textures.kTexture_Plane1Shadow.ordinal();
        	  	e.Altitude = 30.0f;
            	e.Life = 100.0f;
        		e.Radius = 32;
        		e.aitype = Common.AIType.kAI_Plane1;
        		break;
        		
        	case 9:
        		e = AirEnemies.CreateEnemy(Common.Textures.kTexture_Plane2.ordinal(), px, py);
        		e.ShadowTexture = Common.Textures.kTexture_Plane2Shadow.ordinal();
        	  	e.Altitude = 30.0f;
            	e.Life = 100.0f;
        		e.Radius = 32;
        		e.aitype = Common.AIType.kAI_Plane2;
        		break;
        		
        	case 10:
        		e = AirEnemies.CreateEnemy(Common.Textures.kTexture_Plane3.ordinal(), px, py);
        		e.ShadowTexture = Common.Textures.kTexture_Plane3Shadow.ordinal();
        	  	e.Altitude = 30.0f;
            	e.Life = 100.0f;
        		e.Radius = 32;
        		e.aitype = Common.AIType.kAI_Plane3;
        		break;
        		
        	case 11:
        		e = AirEnemies.CreateEnemy(Common.Textures.kTexture_Plane4.ordinal(), px, py);
        		e.ShadowTexture = Common.Textures.kTexture_Plane4Shadow.ordinal();
        	  	e.Altitude = 30.0f;
            	e.Life = 100.0f;
        		e.Radius = 32;
        		e.aitype = Common.AIType.kAI_Plane4;
        		break;
        		
        	case 12:
        		e = AirEnemies.CreateEnemy(Common.Textures.kTexture_Plane5.ordinal(), px, py);
        		e.ShadowTexture = Common.Textures.kTexture_Plane5Shadow.ordinal();
        	  	e.Altitude = 30.0f;
            	e.Life = 100.0f;
        		e.Radius = 32;
        		e.aitype = Common.AIType.kAI_Plane5;
        		break;
        		
        	case 13:
        		e = AirEnemies.CreateEnemy(Common.Textures.kTexture_Plane6.ordinal(), px, py);
        		e.ShadowTexture = Common.Textures.kTexture_Plane6Shadow.ordinal();
        	  	e.Altitude = 30.0f;
            	e.Life = 100.0f;
        		e.Radius = 32;
        		e.aitype = Common.AIType.kAI_Plane6;
        		break;
        		
        	case 7:
        		e = AirEnemies.CreateEnemy(Common.Textures.kTexture_Blimp1.ordinal(), px, py);
        		e.ShadowTexture = Common.Textures.kTexture_Blimp1Shadow.ordinal();
        	  	e.Altitude = 30.0f;
            	e.Life = 100.0f;
        		e.Radius = 32;
        		e.aitype = Common.AIType.kAI_Blimp;
        		// Only the blimp gets a random starting rotation, from 0 to 359.
        		e.Rotation = RANDOM.nextInt(360);
        		break;
        		
        	case 14:
        		// The mine is added to the ground system, at altitude 10.
        		e = GroundEnemies.CreateEnemy(Common.Textures.kTexture_AirMine.ordinal(), px, py);
        		e.ShadowTexture = Common.Textures.kTexture_AirMineShadow.ordinal();
        	  	e.Altitude = 10.0f;
            	e.Life = 100.0f;
        		e.Radius = 32;
        		e.aitype = Common.AIType.kAI_Mine;
        		break;
        		
        	case 15:
        		e = GroundEnemies.CreateEnemy(Common.Textures.kTexture_TankTarget.ordinal(), px, py);
        	 	e.ShadowTexture = Common.Textures.kTexture_Tank1Shadow.ordinal();
        		e.Altitude = 4.0f;
        		e.Life = 100.0f;
        		e.Radius = 32;
        		e.aitype = Common.AIType.kAI_TankTarget;
        		break;
        }
        
        
	    }
    	
    }
}
