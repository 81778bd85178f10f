/*
 * Holds the game's shared enumerations and tuning constants. Many enums are used through ordinal()
 * as indices, for example into MyApp.AvatarList, the sound engine and the texture pool, so the
 * declaration order of each enum is part of its contract: inserting or reordering a constant
 * shifts every index after it. The depth constants give the stacking order of drawing layers, and
 * the remaining numbers set movement speeds, fuel and bullet ownership.
 */
package com.SelteRa.BlueSkies;

public class Common {
    //--------------------------------------------------------------------------------
    public static enum AIType
    {
       /**
        * Enemy kinds, with ordinals running from 0 for kAI_Blimp to 12 for kAI_TankTarget; new
        * kinds belong at the end so existing ordinals keep their meaning.
        */
       kAI_Blimp,
       kAI_Tank,
       kAI_Heli1, 
       kAI_Heli2, 
       kAI_Heli3, 
       kAI_Mine, 
       kAI_Plane1,
       kAI_Plane2,
       kAI_Plane3,
       kAI_Plane4,
       kAI_Plane5,
       kAI_Plane6,
       kAI_TankTarget
    }
    //--------------------------------------------------------------------------------
    //--------------------------------------------------------------------------------
    public static enum Sounds
    {
       /**
        * Sound ids passed to SoundEngine.playSound by ordinal, e.g. kSound_menu1 for menu taps and
        * kSound_ExplosionLand when the craft explodes.
        */
       kSound_Thrust, 
       kSound_Fire, 
       kSound_Fireball1, 
       kSound_LaserFire1,
       kSound_ExplosionLand, 
       kSound_ExplosionAir,
       kSound_ExplosionSmall,
       kSound_Missile1, 
       kSound_Missile2,
       kSound_Male1, 
       kSound_Male2, 
       kSound_Male3, 
       kSound_Male4, 
       kSound_Male5,
       kSound_Female1,
       kSound_Female2,
       kSound_Female3,
       kSound_Female4,
       kSound_Female5,
       kSound_Mike1,
       kSound_Mike2,
       kSound_Mike3,
       kSound_Mike4,
       kSound_Mike5,
       kSound_Bad1,
       kSound_Bad2,
       kSound_Bad3,
       kSound_Bad4,
       kSound_Bad5,
       kSound_ChangeBomb,
       kSound_ChangeMissile,
       kSound_menu1,
       kSound_Purchase,
       kSound_RPGIntro,
       kSound_CashPickup,
       kSound_GasPickup,
       kSound_HealthPickup,
       
       
       kSound_MatrixMusic,
       
       /**
        * Kept last so its ordinal, 38, equals the number of sounds declared above it; any new
        * sound must be inserted before this entry.
        */
       kNumSounds,

    }
    //--------------------------------------------------------------------------------
    //--------------------------------------------------------------------------------
    public static enum Textures
    {
    	// Title Screen
    	kTexture_Title,
    	/**
    	 * Every Hi entry directly follows its plain counterpart, so the normal and highlighted
    	 * versions of a button sit at adjacent ordinals.
    	 */
    	kTexture_NewStory,
    	kTexture_NewStoryHi,
    	kTexture_ContinueStory,
    	kTexture_ContinueStoryHi,
    	kTexture_ArcadeMode,
    	kTexture_ArcadeModeHi,
    	kTexture_Options,
    	kTexture_OptionsHi,
    	kTexture_TitleLogo,
    	kTexture_OptionsBack,
    	kTexture_Slider,
    	
    	kTexture_Calibration,
    	
    	kTexture_CreditsScreen,
    	
    	// Misc
    	kTexture_Back,
    	kTexture_BackHi,
    	
    	kTexture_Calibrate,
    	kTexture_CalibrateHi,
    	
    	kTexture_CreditsButton,
    	kTexture_CreditsButtonHi,
    	
    	kTexture_QuickHelpButton,
    	kTexture_QuickHelpButtonHi,
    	
    	kTexture_Abort,
    	kTexture_AbortHi,
    	
    	kTexture_Purchase,
    	kTexture_PurchaseHi,
        
    	kTexture_StorePrev,
    	kTexture_StorePrevHi,
    	kTexture_StoreNext,
    	kTexture_StoreNextHi,
       
       kTexture_Background,

       // Units
       kTexture_Copter,
       kTexture_CopterBlade,
       kTexture_CopterShadow,
       kTexture_CopterBladeShadow,
       kTexture_CopterBlack,
       kTexture_CopterDarkGreen,
       kTexture_CopterGold,
       
       kTexture_Missile1,
       kTexture_Missile2,
       kTexture_Missile3,
       kTexture_Missile4,
       kTexture_Missile5,

       kTexture_Bomb1,
       kTexture_Bomb2,
       kTexture_Bomb3,
       kTexture_Bomb4,
       kTexture_Bomb5,
       
       kTexture_Cannon,
       
       kTexture_Copter2,
       kTexture_Copter3,
       kTexture_Copter4,
       kTexture_AirMine,
       kTexture_AirMineShadow,
       
       kTexture_Tank1,
       kTexture_Tank1Shadow,
       kTexture_Tank2,
       kTexture_Tank3,
       kTexture_Tank4,
       kTexture_TankTarget,
       
       kTexture_Plane1,
       kTexture_Plane1Shadow,
       kTexture_Plane2,
       kTexture_Plane2Shadow,
       kTexture_Plane3,
       kTexture_Plane3Shadow,
       kTexture_Plane4,
       kTexture_Plane4Shadow,
       kTexture_Plane5,
       kTexture_Plane5Shadow,
       kTexture_Plane6,
       kTexture_Plane6Shadow,
       
       kTexture_Blimp1,
       kTexture_Blimp1Shadow,
       
       kTexture_Cash,
       kTexture_Health,
       kTexture_GasCan,
       
       /**
        * Craft uses this as the particle texture for both the damage smoke and the explosion
        * burst.
        */
       kTexture_Explosion,
       // Hud
       kTexture_Crosshair,
       kTexture_GreenMarker,
       kTexture_RedMarker,
       kTexture_LandButton,
       kTexture_LabelDebug,
       kTexture_FuelBar,
       kTexture_FuelBarBoost,
       kTexture_FuelLevel,
       kTexture_HealthLevel,
       
       // Fonts
       kFont_Chapter,
       kFont_Regular,
       
       // Bubbles
       kBubble_Left,
       kBubble_Right,
       
       // Menu icons
       kTexture_CopterIcon,
       
       // Store
       kTexture_Store,
       kTexture_BuyMissile,
       kTexture_BuyBomb,
       kTexture_BuyHeli,
       kTexture_Stats,
       kTexture_Purchased,
       
       kTexture_WinGame,
       
       kTexture_Easy,
       kTexture_EasyHi,
       kTexture_Normal,
       kTexture_NormalHi,
       kTexture_Hard,
       kTexture_HardHi,
       
       kTexture_Yes,
       kTexture_YesHi,
       kTexture_No,
       kTexture_NoHi,
       
       kTexture_ProgressLost,
       
       kTexture_HudTop,
       
       kTexture_OFSmall, 
       kTexture_MoreGames,
       
       kTexture_Tiles,
       kTexture_DamageTiles,
       kTexture_LoadingScreen,
       
       /**
        * Kept last so its ordinal equals the number of textures declared above it; new textures
        * must be inserted before this entry.
        */
       kNumTextures

    }
    //--------------------------------------------------------------------------------
    public static enum States
    {
		/**
		 * Screen states stored in MyApp._state, e.g. ShowChooseAvatarMenu sets
		 * kState_ChooseAvatar.
		 */
		kState_StandBy,
    	kState_InGame,
		kState_MainMenu,
		kState_SplashMenu,
		kState_GameResultsMenu,
		
		kState_LevelFailed,
		kState_LevelComplete,
		kState_Store,
		kState_OptionsMenu,
		kState_ChooseAvatar,		
		kState_CutScene,
		kState_CalibrationMenu,
		kState_CreditsMenu,
		kState_QuickHelpMenu,
		kState_DownloadData,
		kState_WinGame
    }
    
    public static enum AvatarNum
	  {
	    /**
	     * Ordinals 0 to 3 (Kyle, Jake, Wendy, Sarah) are the values ChooseAvatar writes to
	     * MyApp.PlayerAvatar, and every ordinal indexes MyApp.AvatarList; the remaining five are
	     * not offered on the selection screen.
	     */
	    kAvatar_Kyle,
		kAvatar_Jake,
		kAvatar_Wendy,
		kAvatar_Sarah,
		kAvatar_Harris,
		kAvatar_Hans,
		kAvatar_Rachel,
		kAvatar_Takeshi,
		kAvatar_Bruno
	  }
	  
	  //--------------------------------------------------------------------------------
	  public static enum AvatarState
	  {
	    kAvatarState_Idle,
	    kAvatarState_Speak,
	    kAvatarState_Holding, // Used to hold the selected avatar during menus
	  }
	  //--------------------------------------------------------------------------------
	  public static enum AvatarFace
	  {
	    /**
	     * ChooseAvatar sets kFace_Smile on the pilot that gets picked.
	     */
	    kFace_Normal,
		kFace_Blink,
		kFace_Speak,
		kFace_Frustrated,
		kFace_Smile,
		kFace_Gasp,

	  }
    //--------------------------------------------------------------------------------
    public static enum BulletType
    {
       /**
        * Order matters: Craft.Fire treats every ordinal below kBulletBomb1 (the five airgun types,
        * 0 to 4) as a missile drawing on Missiles, and kBulletBomb1 through kBulletCannon (5 to
        * 10) as bombs drawing on Bombs. The ordinal also indexes MyApp.BulletLife and
        * MyApp.BulletPower.
        */
       kBulletAirgun1,
       kBulletAirgun2,
       kBulletAirgun3,
       kBulletAirgun4,
       kBulletAirgun5,
       kBulletBomb1,
       kBulletBomb2,
       kBulletBomb3,
       kBulletBomb4,
       kBulletBomb5,
       kBulletCannon


    }

    // Depth
    public static final float GROUND_ENEMY_SHADOW_DEPTH=0.0f; 

    public static final float GROUND_ENEMY_DEPTH=0.1f;
    
    public static final float AIR_SHADOW_DEPTH=0.2f;
    public static final float AIR2_SHADOW_DEPTH=0.25f;
    public static final float COPTER_DEPTH=0.3f;
    public static final float BLADE_DEPTH=0.4f;
    public static final float HUD_DEPTH=0.5f;

    //--------------------------------------------------------------------------------
    public static int kMaxAltitude=10;
    
    public static float kLateralThrustThreshold=0;
    
    /**
     * A tank of 400 units lasts 200 time units at Craft.Move's base burn of 2, or 40 with boost
     * active, when the burn is 10.
     */
    public static final float kInitialFuel=400;
    
    public static final float kBlimpSpeed=20;
    public static final float kTankRotation=25;
    
    /**
     * Craft.Move uses Craft's own constant of the same name, also 200, rather than this field.
     */
    public static float kMainThrust=200;
    
    public static float kRotationSpeed=200;
    /**
     * Plane speeds step up by 10 per type, from 70 for the first type to 120 for the sixth.
     */
    public static final float kPlane1Speed=70;
    public static final float kPlane2Speed=80;
    public static final float kPlane3Speed=90;
    public static final float kPlane4Speed=100;
    public static final float kPlane5Speed=110;
    public static final float kPlane6Speed=120;
    
    /**
     * Declared as boxed Integer, so they unbox when compared with int values.
     */
    public static final Integer SUCCESS=1;
    public static final Integer FAILURE=-1;
    public static final Integer NOTFOUND=0;

    /**
     * Values stored in Bullet.Owner; Craft.Fire marks the player's bullets with BULLET_YOURS.
     */
    public static final int BULLET_ENEMY=0;
    public static final int BULLET_YOURS=1;
}
//--------------------------------------------------------------------------------
