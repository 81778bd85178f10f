/*
 * Builds every story cut scene's text once, at construction, then plays one scene at a time as
 * typed-out dialogue drawn with OpenGL ES. ShowCutScene picks the scene for the current level, or
 * the arcade header, resets to the first page and pushes a centring transform. RenderCutScene runs
 * each frame. It loads the bubble and loading textures once, then reveals about one letter per
 * LETTERTIME with speech sounds and avatar faces, and draws the lines, bubble and speaker.
 * InputCutScene handles taps: it completes a half-typed page, moves to the next page, or leaves
 * through the skip corner. Leaving then takes two more frames of RenderCutScene, one to draw the
 * loading screen and one to free the textures and start the game, and the transform pushed by
 * ShowCutScene is popped once on the way out.
 */
package com.SelteRa.BlueSkies;

import javax.microedition.khronos.opengles.GL10;

import android.os.SystemClock;

/**
 * One instance holds both the fixed script and the playback state. ShowCutScene must run before
 * RenderCutScene or InputCutScene, because both read CurrentCutScene.
 */
public class CutScene 
{

	/**
	 * These values match the speaker numbers passed to the pages built below. StartPage and
	 * RenderCutScene replace any speaker from 0 to 3 with MyApp.PlayerAvatar, so in this class
	 * those four are never drawn as themselves.
	 */
	static final int kAvatar_Jake = 1;
	static final int kAvatar_Kyle = 0;
	static final int kAvatar_Wendy = 2;
	static final int kAvatar_Sarah = 3;
	static final int kAvatar_Harris= 4;
	static final int kAvatar_Hans = 5;
	static final int kAvatar_Rachel = 6;
	static final int kAvatar_Takeshi = 7;
	static final int kAvatar_Bruno= 8;

	/**
	 * Seconds between revealed letters. RenderCutScene counts it down with the frame time in
	 * seconds and reveals at most one letter per frame.
	 */
	static final float LETTERTIME = 0.05f;

	/**
	 * Index into CurrentCutScene.PageList. It runs from 0 up to NumCutScenePages and reaches the
	 * count only when the last page has been tapped past.
	 */
	int CurrentPage = 0;
	/**
	 * The starting 2 is replaced in ShowCutScene by GetCutSceneLength before any page is shown.
	 */
	int NumCutScenePages = 2;
	CutSceneInfo CurrentCutScene;
	
	/**
	 * Set by OnLeaveCutScene. While true, RenderCutScene runs its two exit frames instead of
	 * drawing pages, and InputCutScene no longer starts pages or pops the matrix.
	 */
	boolean Leaving = false;
	/**
	 * Cleared by ShowCutScene, so the first RenderCutScene frame of each scene loads the textures
	 * and draws nothing else.
	 */
	boolean LoadedTextures = false;
	/**
	 * Marks that the loading screen has had its one frame, so the next leaving frame frees the
	 * textures and starts the game.
	 */
	boolean ShowedLoading;
	
	/**
	 * Line that is currently being typed. It moves forward only when that line's counter reaches
	 * the line's length.
	 */
	int CurrentCutSceneLine;
	/**
	 * Number of characters revealed on each of up to five lines of the current page. StartPage
	 * resets all five to 0, and InputCutScene can jump them straight to the full lengths.
	 */
	int[] CutSceneLineCounter = new int[5];
	/**
	 * True once every line of the page is fully shown. It stops the letter timer, and it tells
	 * InputCutScene that the next tap turns the page instead of completing the text.
	 */
	boolean CutSceneFinished;
	/**
	 * Countdown to the next revealed letter. It is refilled to LETTERTIME each time it drops below
	 * zero.
	 */
	float CutSceneLetterTime = 0;
	/**
	 * Flips on every revealed letter. Sound plays and the speaking face shows only on alternate
	 * letters.
	 */
	boolean SpeakToggle = false;
	
	/**
	 * Each scene gets its own field here. The playback methods read the scenes only through
	 * LevelCutScenes.
	 */
	CutSceneInfo CutScene_Intro;
	CutSceneInfo CutScene_Level2;
	CutSceneInfo CutScene_Level3;
	CutSceneInfo CutScene_Level4;
	CutSceneInfo CutScene_Level5;
	CutSceneInfo CutScene_Level6;
	CutSceneInfo CutScene_Level7;
	CutSceneInfo CutScene_Level8;
	CutSceneInfo CutScene_Level9;
	CutSceneInfo CutScene_Level10;
	CutSceneInfo CutScene_Level11;
	CutSceneInfo CutScene_Level12;
	CutSceneInfo CutScene_Level13;
	CutSceneInfo CutScene_Level14;
	CutSceneInfo CutScene_Level15;
	CutSceneInfo CutScene_Level16;
	CutSceneInfo CutScene_Level17;
	CutSceneInfo CutScene_Level18;
	CutSceneInfo CutScene_Level19;
	CutSceneInfo CutScene_Level20;
	CutSceneInfo CutScene_Level21;
	CutSceneInfo CutScene_Level22;
	CutSceneInfo CutScene_Level23;
	CutSceneInfo CutScene_Level24;
	CutSceneInfo CutScene_Level25;
	CutSceneInfo CutScene_Level26;
	CutSceneInfo CutScene_Level27;
	CutSceneInfo CutScene_Level28;
	CutSceneInfo CutScene_Level29;
	CutSceneInfo CutScene_Level30;
	CutSceneInfo CutScene_Arcade;
	
	/**
	 * Indexed by level number: slots 0 to 29 hold the campaign scenes, 30 holds the arcade header,
	 * and the remaining slots of the 50 stay null.
	 */
	CutSceneInfo[] LevelCutScenes;

	/**
	 * Builds every page and scene up front, so the playback methods only select and index them.
	 */
	CutScene()
	{
		// Each page starts with a count that equals its number of non-null strings. Then come five
		// string-and-number pairs, with unused pairs passed as null and 0, and then three trailing
		// numbers. Header pages pair their strings with 0, which RenderCutScene draws with
		// ChapterFont, and pass -1 where dialogue pages pass a speaker number.
		CutScenePage Level1_Header = new CutScenePage(2,"        Chapter 1",0,"     Flight Training",0,null,0,null,0,null,0,-1,1,-1);
		// A dialogue page pairs each string with 1, the GameFont path in RenderCutScene. Its first
		// trailing number matches kAvatar_Harris (4), and the second is 1, which RenderCutScene
		// treats as the right-hand bubble and avatar position.
		CutScenePage Intro_P1 = new CutScenePage(5,"Welcome to the Blue Skies",1,"Airforce Academy!",1,"I'm Master Sergeant Harris.",1,"Thank god you are here.",1,"Let me explain...",1,4,1,-1);
		CutScenePage Intro_P2 = new CutScenePage(4,"We're in desparate need of",1,"brave pilots to defend",1,"our country from the evil",1,"empire of Hans Kraven.",1,null,0,4,1,-1);
		// A one-line player reply: count 1, then four empty pairs, then speaker 0 at position 0.
		// Speaker 0 is drawn as MyApp.PlayerAvatar, with the left bubble.
		CutScenePage Intro_P3 = new CutScenePage(1,"Hans Kraven?",1,null,0,null,0,null,0,null,0,0,0,-1);
		CutScenePage Intro_P4 = new CutScenePage(5,"His secret factories have",1,"produced a large stockpile",1,"of military vehicles and",1,"now he is invading smaller",1,"nations.",1,4,1,-1);
		CutScenePage Intro_P5 = new CutScenePage(4,"Kraven grows bolder every",1,"week. We have heard reports",1,"that he is preparing to",1,"attack us very soon.",1,null,0,4,1,-1);
		CutScenePage Intro_P6 = new CutScenePage(2,"I can't let that happen.",1,"Where can I find Kraven?",1,null,0,null,0,null,0,0,0,-1);
		CutScenePage Intro_P7 = new CutScenePage(5,"Slow down there rookie!",1,"You need to complete your",1,"training first.  Do you",1,"even have any previous",1,"flight experience?",1,4,1,-1);
		CutScenePage Intro_P8 = new CutScenePage(3,"Well.. uh...",1,"I've played a few...",1,"video games...",1,null,0,null,0,0,0,-1);
		CutScenePage Intro_P9 = new CutScenePage(5,"Alright I suppose that's",1,"better than nothing.",1,"You'll be piloting our most",1,"versatile vehicle, the",1,"Scorpion M3 Attack Chopper.",1,4,1,-1);
		CutScenePage Intro_P10 = new CutScenePage(1,"Sweet!",1,null,0,null,0,null,0,null,0,0,0,-1);
		CutScenePage Intro_P11 = new CutScenePage(3,"Your first mission will be ",1,"to fly your SM3 from this",1,"base to another landing pad.",1,null,0,null,0,4,1,-1);
		CutScenePage Intro_P12 = new CutScenePage(5,"To steer and accelerate, ",1,"simply tilt your device.",1,"A green marker on your",1,"display will point towards",1,"the nearest base.",1,4,1,-1);
		CutScenePage Intro_P13 = new CutScenePage(4,"Keep an eye on your ",1,"fuel gauge!  You'll need",1,"to land periodically",1,"to refuel and rearm.",1,null,0,4,1,-1);
		CutScenePage Intro_P14 = new CutScenePage(4,"Your flight computer",1,"won't let you stray too far",1,"from base.  A red border ",1,"indicates the flight limits. ",1,null,0,4,1,-1);
		CutScenePage Intro_P15 = new CutScenePage(4,"Finally when you're above a",1,"landing pad, tap the",1,"flashing LAND icon to land",1,"on the pad.  Got it?",1,null,0,4,1,-1);
		CutScenePage Intro_P16 = new CutScenePage(1,"Got it...",1,null,0,null,0,null,0,null,0,0,0,-1);
		CutScenePage Intro_P17 = new CutScenePage(1,"Good.  I'll see you there.",1,null,0,null,0,null,0,null,0,4,1,-1);
		
		CutScenePage Level2_P1 = new CutScenePage(2,"        Chapter 2",0,"    Air to Air Combat",0,null,0,null,0,null,0,-1,1,-1);
		CutScenePage Level2_P2 = new CutScenePage(5,"You made it! Your next",1,"training will be air to air",1,"combat.  To fire missiles,",1,"tap the bottom right corner",1,"of your device.",1,4,1,-1);
		CutScenePage Level2_P3 = new CutScenePage(5,"To cycle through different",1,"types of missiles tap the",1,"top right corner. You will",1,"only have one type of",1,"missile to start with.",1,4,1,-1);
		CutScenePage Level2_P4 = new CutScenePage(5,"Sometimes enemies that are",1,"shot down will drop cash.  ",1,"Go pick it up! If you grab",1,"enough you can research new",1,"weapons from the R&D lab.",1,4,1,-1);
		CutScenePage Level2_P5 = new CutScenePage(3,"A red marker on your HUD",1,"will point towards the",1,"nearest enemy.",1,null,0,null,0,4,1,-1);
		CutScenePage Level2_P6 = new CutScenePage(4,"In this training exercise",1,"shoot down all the blimps",1,"and then return to base.",1,"Good luck rookie!",1,null,0,4,1,-1);
		
		CutScenePage Level3_P1 = new CutScenePage(2,"        Chapter 3",0,"   Air to Ground Combat",0,null,0,null,0,null,0,-1,1,-1);
		CutScenePage Level3_P2 = new CutScenePage(4,"Your next training will be",1,"air to ground combat.  To",1,"launch bombs tap the bottom",1,"left corner of your device.",1,null,0,4,1,-1);
		CutScenePage Level3_P3 = new CutScenePage(5,"To cycle through different",1,"types of bombs tap the top",1,"left corner. You can",1,"research new types of bombs",1,"from the store.",1,4,1,-1);
		CutScenePage Level3_P4 = new CutScenePage(3,"Bomb all the ground ",1,"targets and return to base. ",1,"Good luck rookie.",1,null,0,null,0,4,1,-1);
		
		CutScenePage Level4_P1 = new CutScenePage(2,"        Chapter 4",0,"    Advanced Techniques",0,null,0,null,0,null,0,-1,1,-1);
		CutScenePage Level4_P2 = new CutScenePage(5,"Nice job rookie.  You're",1,"pretty good but I think you",1,"need to train a little more.",1,"Let's try some more advanced",1,"techniques...",1,4,1,-1);
		CutScenePage Level4_P3 = new CutScenePage(3,"This is Hans Kraven.",1,"Surrender or feel the wrath",1,"of my army!",1,null,0,null,0,5,0,-1);
		CutScenePage Level4_P4 = new CutScenePage(3,"We will not surrender!",1,"The Blue Sky pilots will",1,"save us!",1,null,0,null,0,4,1,-1);
		CutScenePage Level4_P5 = new CutScenePage(3,"You are a fool.",1,"I am deploying my",1,"tanks to surround you.",1,null,0,null,0,5,0,-1);
		CutScenePage Level4_P6 = new CutScenePage(4,"Oh no! I wasn't expecting",1,"him so soon.  I guess the",1,"rest of your training will",1,"come from real life combat.",1,null,0,4,1,-1);
		CutScenePage Level4_P7 = new CutScenePage(2,"Get out there and destroy",1,"all of Kraven's tanks.",1,null,0,null,0,null,0,4,1,-1);
		
		CutScenePage Level5_P1 = new CutScenePage(2,"        Chapter 5",0,"    Lord of the Skies",0,null,0,null,0,null,0,-1,1,-1);
		CutScenePage Level5_P2 = new CutScenePage(3,"These tanks are no match",1,"for a helicopter! They are",1,"too slow for me! HAHA!",1,null,0,null,0,0,1,-1);
		CutScenePage Level5_P3 = new CutScenePage(3,"You're not the only one",1,"in the sky you pathetic",1,"fool!",1,null,0,null,0,6,1,-1);
		CutScenePage Level5_P4 = new CutScenePage(1,"Wh-What?  Who are you?",1,null,0,null,0,null,0,null,0,0,0,-1);
		CutScenePage Level5_P5 = new CutScenePage(3,"I am Rachel, ",1,"LORD OF THE SKIES.",1,"Get out of my domain!",1,null,0,null,0,6,1,-1);
		
		CutScenePage Level6_P1 = new CutScenePage(2,"        Chapter 6",0,"        Enemy Mine",0,null,0,null,0,null,0,-1,1,-1);
		CutScenePage Level6_P2 = new CutScenePage(3,"Well I cleared out those",1,"tanks and planes.  This ",1,"seems pretty simple so far.",1,null,0,null,0,0,0,-1);
		CutScenePage Level6_P3 = new CutScenePage(2,"These mines should slow",1,"you down scum. ",1,null,0,null,0,null,0,5,0,-1);
		CutScenePage Level6_P4 = new CutScenePage(4,"Those mines will explode",1,"if you get too close.  They",1,"are floating below you so",1,"you'll have to bomb them.",1,null,0,4,1,-1);
		
		CutScenePage Level7_P1 = new CutScenePage(2,"        Chapter 7",0,"        Promotion",0,null,0,null,0,null,0,-1,1,-1);
		CutScenePage Level7_P2 = new CutScenePage(5,"You're doing well rookie.",1,"I'm promoting you to",1,"Lieutenant. There are more",1,"tanks and planes coming in.",1,"Take them down!",1,4,1,-1);
		
		CutScenePage Level8_P1 = new CutScenePage(2,"        Chapter 8",0,"        Mine Mania",0,null,0,null,0,null,0,-1,1,-1);
		CutScenePage Level8_P2 = new CutScenePage(5,"Hans has been laying down",1,"mines all over the place!",1,"There is one spot in",1,"particular that needs to",1,"be cleared.",1,4,1,-1);
		CutScenePage Level8_P3 = new CutScenePage(1,"No problem I'm on it!",1,null,0,null,0,null,0,null,0,0,0,-1);
		
		CutScenePage Level9_P1 = new CutScenePage(2,"        Chapter 9",0," The skies are darkening",0,null,0,null,0,null,0,-1,1,-1);
		CutScenePage Level9_P2 = new CutScenePage(5,"The nice thing about Hans",1,"is that he gives me a lot of",1,"money to develop fancy",1,"airplanes.  I bet you can't",1,"match up to my creations.",1,6,1,-1);
		CutScenePage Level9_P3 = new CutScenePage(1,"Bring them on!",1,null,0,null,0,null,0,null,0,0,0,-1);
		
		CutScenePage Level10_P1 = new CutScenePage(2,"        Chapter 10",0,"     Hello Helicopter",0,null,0,null,0,null,0,-1,1,-1);
		CutScenePage Level10_P2 = new CutScenePage(3,"Planes are effective, ",1,"but my helicopters",1,"are even deadlier.",1,null,0,null,0,6,1,-1);
		CutScenePage Level10_P3 = new CutScenePage(1,"Not as deadly as me!",1,null,0,null,0,null,0,null,0,0,0,-1);
		
		CutScenePage Level11_P1 = new CutScenePage(2,"        Chapter 11",0,"      Golden Choppers",0,null,0,null,0,null,0,-1,1,-1);
		CutScenePage Level11_P2 = new CutScenePage(3,"Hans has so much money I",1,"decided to build",1,"helicopters out of gold!",1,null,0,null,0,6,1,-1);
		CutScenePage Level11_P3 = new CutScenePage(3,"Pure beauty in the sky",1,"and a symbol of our",1,"future domination.",1,null,0,null,0,6,1,-1);
		CutScenePage Level11_P4 = new CutScenePage(3,"That's insane!  I don't",1,"want to blow up something so",1,"valuable but I have to now.",1,null,0,null,0,0,0,-1);
		
		CutScenePage Level12_P1 = new CutScenePage(2,"        Chapter 12",0,"      Black Choppers",0,null,0,null,0,null,0,-1,1,-1);
		CutScenePage Level12_P2 = new CutScenePage(5,"Argh you blew up my",1,"gold choppers! I'm getting",1,"my elite black ninja",1,"fighters to hunt you",1,"down!",1,6,1,-1);
		CutScenePage Level12_P3 = new CutScenePage(3,"Ninjas!?  In helicopters?!",1,"What's next?",1,"Pirates in tanks?",1,null,0,null,0,0,0,-1);
		
		CutScenePage Level13_P1 = new CutScenePage(2,"        Chapter 13",0,"        Spy Blimps",0,null,0,null,0,null,0,-1,1,-1);
		CutScenePage Level13_P2 = new CutScenePage(5,"I'm promoting you to",1,"Captain. There appears to be",1,"a spy in our skies. There",1,"are spy blimps out there.",1,"Find out who the spy is...",1,4,1,-1);
		
		CutScenePage Level14_P1 = new CutScenePage(2,"        Chapter 14",0,"         Takeshi",0,null,0,null,0,null,0,-1,1,-1);
		CutScenePage Level14_P2 = new CutScenePage(2," Scum.  Leave my ",1,"blimps alone!",1,null,0,null,0,null,0,7,1,-1);
		CutScenePage Level14_P3 = new CutScenePage(2,"Oops my mistake. ",1,"Who are you?",1,null,0,null,0,null,0,0,0,-1);
		CutScenePage Level14_P4 = new CutScenePage(2,"I am Takeshi.  Leader",1,"of the Black Ninjas.",1,null,0,null,0,null,0,7,1,-1);
		CutScenePage Level14_P5 = new CutScenePage(3,"Get out of our country!",1,"The Blue Skies Team are",1,"coming for you!",1,null,0,null,0,0,0,-1);
		CutScenePage Level14_P6 = new CutScenePage(5,"I'm shaking in my boots",1,"you pathethic worm. I have",1,"spied on you and seen",1,"how little forces you have.",1,"Hans will be victorious!",1,7,1,-1);
		
		CutScenePage Level15_P1 = new CutScenePage(2,"        Chapter 15",0,"      Stinking Ninjas",0,null,0,null,0,null,0,-1,1,-1);
		CutScenePage Level15_P2 = new CutScenePage(4,"The black Ninjas have more",1,"black helicopters coming",1,"our way.  Take out",1,"Takeshi's team.",1,null,0,4,1,-1);
		
		CutScenePage Level16_P1 = new CutScenePage(2,"        Chapter 16",0,"    Bruno's Brute Force",0,null,0,null,0,null,0,-1,1,-1);
		CutScenePage Level16_P2 = new CutScenePage(4,"My tank commander, Bruno",1,"doesn't like what you've",1,"done to his tanks.",1,"Bruno! Get out here!",1,null,0,5,1,-1);
		CutScenePage Level16_P3 = new CutScenePage(5,"Yes sir! So this little",1,"pest likes blowing up my",1,"tanks huh? I'll use all my",1,"forces to bring that scum",1,"down.",1,8,0,-1);
		
		CutScenePage Level17_P1 = new CutScenePage(2,"        Chapter 17",0,"       Tough times ",0,null,0,null,0,null,0,-1,1,-1);
		CutScenePage Level17_P2 = new CutScenePage(2,"There are more spy blimps.",1,"So Takeshi is behind this?",1,null,0,null,0,null,0,4,1,-1);
		CutScenePage Level17_P3 = new CutScenePage(2,"Yes he's been spying",1,"on our bases!",1,null,0,null,0,null,0,0,0,-1);
		CutScenePage Level17_P4 = new CutScenePage(4,"We may not have many",1,"vehicles, but you're an",1,"outstanding pilot.",1,"I know you can save us.",1,null,0,4,1,-1);
		CutScenePage Level17_P5 = new CutScenePage(2,"I'm doing my best.",1,"Is it going to get easier?",1,null,0,null,0,null,0,0,0,-1);
		CutScenePage Level17_P6 = new CutScenePage(5,"I'm afraid not.  Hans has",1,"been ramping up production",1,"and he's gathering a big",1,"army.  I hope your skills",1,"are polished.",1,4,1,-1);
		
		CutScenePage Level18_P1 = new CutScenePage(2,"        Chapter 18",0,"      Mass Production",0,null,0,null,0,null,0,-1,1,-1);
		CutScenePage Level18_P2 = new CutScenePage(3,"You've been doing a great",1,"job so far. I'm promoting",1,"you to Major.",1,null,0,null,0,4,1,-1);
		CutScenePage Level18_P3 = new CutScenePage(1,"Thanks sir!",1,null,0,null,0,null,0,null,0,0,0,-1);
		CutScenePage Level18_P4 = new CutScenePage(5,"I think things are going",1,"to get hard on you.",1,"Hans is bringing in lots",1,"of tanks planes and mines.",1,"Be careful out there!",1,4,1,-1);
		
		CutScenePage Level19_P1 = new CutScenePage(2,"        Chapter 19",0,"    Rachel's Airforce",0,null,0,null,0,null,0,-1,1,-1);
		CutScenePage Level19_P2 = new CutScenePage(4,"I have lots of planes to",1,"play with. I'm having so",1,"much fun watching your ",1,"families run in fear!",1,null,0,6,1,-1);
		CutScenePage Level19_P3 = new CutScenePage(1,"You're a cruel witch!",1,null,0,null,0,null,0,null,0,0,0,-1);
		CutScenePage Level19_P4 = new CutScenePage(2,"Yes, yes indeed.",1,"Now die!",1,null,0,null,0,null,0,6,1,-1);
		
		CutScenePage Level20_P1 = new CutScenePage(2,"        Chapter 20",0,"       War Machine",0,null,0,null,0,null,0,-1,1,-1);
		CutScenePage Level20_P2 = new CutScenePage(5,"Kraven's army is like",1,"a machine.  He keeps",1,"pumping out tanks and",1,"planes like there is",1,"no end in sight.",1,4,1,-1);
		
		CutScenePage Level21_P1 = new CutScenePage(2,"        Chapter 21",0,"       Bleak Future",0,null,0,null,0,null,0,-1,1,-1);
		CutScenePage Level21_P2 = new CutScenePage(3,"Kraven's forces are",1,"growing! I think we may be",1,"in trouble here.",1,null,0,null,0,4,1,-1);
		CutScenePage Level21_P3 = new CutScenePage(3,"The Blue Skies will die",1,"to defend our country.",1,"Don't worry Harris.",1,null,0,null,0,0,0,-1);
		
		CutScenePage Level22_P1 = new CutScenePage(2,"        Chapter 22",0,"     Spies in the Sky",0,null,0,null,0,null,0,-1,1,-1);
		CutScenePage Level22_P2 = new CutScenePage(3,"I think Takeshi's blimps ",1,"are back again.",1,"Take them all down!",1,null,0,null,0,4,1,-1);
		
		CutScenePage Level23_P1 = new CutScenePage(2,"        Chapter 23",0,"       The Big Tanks",0,null,0,null,0,null,0,-1,1,-1);
		CutScenePage Level23_P2 = new CutScenePage(4,"Bruno likes to hide in his",1,"tanks. He's got some heavy",1,"armor that might take a few",1,"runs to destroy.",1,null,0,4,1,-1);
		
		CutScenePage Level24_P1 = new CutScenePage(2,"        Chapter 24",0,"        Plane Panic",0,null,0,null,0,null,0,-1,1,-1);
		CutScenePage Level24_P2 = new CutScenePage(3,"My pilots eager to meet you,",1,"scum. I have so many planes",1,"I'll make the skies dark.",1,null,0,null,0,6,1,-1);
		
		CutScenePage Level25_P1 = new CutScenePage(2,"        Chapter 25",0,"     Aches on a plane",0,null,0,null,0,null,0,-1,1,-1);
		CutScenePage Level25_P2 = new CutScenePage(2,"My fingers hurt!",1,"I need a break.",1,null,0,null,0,null,0,0,0,-1);
		CutScenePage Level25_P3 = new CutScenePage(4,"No time for that young",1,"pilot. Maybe you need some ",1,"motivation. I'm promoting",1,"you to Wing Commander!",1,null,0,4,1,-1);
		CutScenePage Level25_P4 = new CutScenePage(2,"Wow thanks!   ",1,"Now I want kick some butt!",1,null,0,null,0,null,0,0,0,-1);
		
		CutScenePage Level26_P1 = new CutScenePage(2,"        Chapter 26",0,"    Expanded Production",0,null,0,null,0,null,0,-1,1,-1);
		CutScenePage Level26_P2 = new CutScenePage(5,"My factories are running ",1,"at full capacity now and",1,"making all the tanks and",1,"planes I need to destroy",1,"your country.",1,5,1,-1);
		CutScenePage Level26_P3 = new CutScenePage(1,"Prepare for the end!",1,null,0,null,0,null,0,null,0,5,1,-1);
		
		CutScenePage Level27_P1 = new CutScenePage(2,"        Chapter 27",0,"       Secret Planes",0,null,0,null,0,null,0,-1,1,-1);
		CutScenePage Level27_P2 = new CutScenePage(3,"I've developed some very",1,"fast planes.  Bet you ",1,"can't catch them.",1,null,0,null,0,6,1,-1);
		CutScenePage Level27_P3 = new CutScenePage(1,"My missiles can...",1,null,0,null,0,null,0,null,0,0,0,-1);
		
		CutScenePage Level28_P1 = new CutScenePage(2,"        Chapter 28",0,"       Near the end",0,null,0,null,0,null,0,-1,1,-1);
		CutScenePage Level28_P2 = new CutScenePage(2,"I'm so tired!",1,"This is a long battle.",1,null,0,null,0,null,0,0,0,-1);
		CutScenePage Level28_P3 = new CutScenePage(5,"Hang in there pilot.  I",1,"think Kraven's army is",1,"almost completely destroyed.",1,"Just little longer and he'll",1,"surely realize he has lost.",1,4,1,-1);
		
		CutScenePage Level29_P1 = new CutScenePage(2,"        Chapter 29",0,"        Everything!",0,null,0,null,0,null,0,-1,1,-1);
		CutScenePage Level29_P2 = new CutScenePage(4,"You're making me mad pilot!",1,"That's it.  I'm sending ",1,"everything I have to stop",1,"you.",1,null,0,5,1,-1);

		CutScenePage Level30_P1 = new CutScenePage(2,"        Chapter 30",0,"      Hans Defeated!",0,null,0,null,0,null,0,-1,1,-1);
		CutScenePage Level30_P2 = new CutScenePage(3,"You've destroyed everything",1,"I have.  You'll pay for",1,"this!",1,null,0,null,0,5,1,-1);
		CutScenePage Level30_P3 = new CutScenePage(4,"I still have a bunch of",1,"helicopters that were being",1,"repaired. ",1,"You don't stand a chance.",1,null,0,6,0,-1);
		CutScenePage Level30_P4 = new CutScenePage(3,"I'm getting out of here!",1,"Rachel, keep the Blue Skies",1,"busy while I retreat.",1,null,0,null,0,5,1,-1);
		CutScenePage Level30_P5 = new CutScenePage(1," Yes master!",1,null,0,null,0,null,0,null,0,6,0,-1);

		// The second line is a placeholder. In arcade mode RenderCutScene draws a formatted level
		// number in its place and reveals it at the pace of this placeholder's length.
		CutScenePage Arcade_P1 = new CutScenePage(2,"        Arcade Mode",0,"          Level XXXXX",0,null,0,null,0,null,0,-1,1,-1);

		// Each scene takes twenty page arguments, with trailing nulls after the last real page.
		// GetCutSceneLength counts up to the first null, so a null must follow the final page and
		// no page may sit after a null.
		CutScene_Intro = new CutSceneInfo(Level1_Header,Intro_P1,Intro_P2,Intro_P3,Intro_P4,Intro_P5,Intro_P6,Intro_P7,Intro_P8,Intro_P9,Intro_P10,Intro_P11,Intro_P12,Intro_P13,Intro_P14,Intro_P15,Intro_P16,Intro_P17,null,null);
		CutScene_Level2 = new CutSceneInfo(Level2_P1,Level2_P2,Level2_P3,Level2_P4,Level2_P5,Level2_P6,null,null,null,null,null,null,null,null,null,null,null,null,null,null);
		CutScene_Level3 = new CutSceneInfo(Level3_P1,Level3_P2,Level3_P3,Level3_P4,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null);
		CutScene_Level4 = new CutSceneInfo(Level4_P1,Level4_P2,Level4_P3,Level4_P4,Level4_P5,Level4_P6,Level4_P7,null,null,null,null,null,null,null,null,null,null,null,null,null);
		CutScene_Level5 = new CutSceneInfo(Level5_P1,Level5_P2,Level5_P3,Level5_P4,Level5_P5,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null);
		CutScene_Level6 = new CutSceneInfo(Level6_P1,Level6_P2,Level6_P3,Level6_P4,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null);
		CutScene_Level7 = new CutSceneInfo(Level7_P1,Level7_P2,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null);
		CutScene_Level8 = new CutSceneInfo(Level8_P1,Level8_P2,Level8_P3,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null);
		CutScene_Level9 = new CutSceneInfo(Level9_P1,Level9_P2,Level9_P3,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null);
		CutScene_Level10 = new CutSceneInfo(Level10_P1,Level10_P2,Level10_P3,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null);
		CutScene_Level11 = new CutSceneInfo(Level11_P1,Level11_P2,Level11_P3,Level11_P4,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null);
		CutScene_Level12 = new CutSceneInfo(Level12_P1,Level12_P2,Level12_P3,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null);
		CutScene_Level13 = new CutSceneInfo(Level13_P1,Level13_P2,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null);
		CutScene_Level14 = new CutSceneInfo(Level14_P1,Level14_P2,Level14_P3,Level14_P4,Level14_P5,Level14_P6,null,null,null,null,null,null,null,null,null,null,null,null,null,null);
		CutScene_Level15 = new CutSceneInfo(Level15_P1,Level15_P2,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null);
		CutScene_Level16 = new CutSceneInfo(Level16_P1,Level16_P2,Level16_P3,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null);
		CutScene_Level17 = new CutSceneInfo(Level17_P1,Level17_P2,Level17_P3,Level17_P4,Level17_P5,Level17_P6,null,null,null,null,null,null,null,null,null,null,null,null,null,null);
		CutScene_Level18 = new CutSceneInfo(Level18_P1,Level18_P2,Level18_P3,Level18_P4,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null);
		CutScene_Level19 = new CutSceneInfo(Level19_P1,Level19_P2,Level19_P3,Level19_P4,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null);
		CutScene_Level20 = new CutSceneInfo(Level20_P1,Level20_P2,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null);
		CutScene_Level21 = new CutSceneInfo(Level21_P1,Level21_P2,Level21_P3,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null);
		CutScene_Level22 = new CutSceneInfo(Level22_P1,Level22_P2,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null);
		CutScene_Level23 = new CutSceneInfo(Level23_P1,Level23_P2,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null);
		CutScene_Level24 = new CutSceneInfo(Level24_P1,Level24_P2,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null);
		CutScene_Level25 = new CutSceneInfo(Level25_P1,Level25_P2,Level25_P3,Level25_P4,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null);
		CutScene_Level26 = new CutSceneInfo(Level26_P1,Level26_P2,Level26_P3,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null);
		CutScene_Level27 = new CutSceneInfo(Level27_P1,Level27_P2,Level27_P3,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null);
		CutScene_Level28 = new CutSceneInfo(Level28_P1,Level28_P2,Level28_P3,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null);
		CutScene_Level29 = new CutSceneInfo(Level29_P1,Level29_P2,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null);
		CutScene_Level30 = new CutSceneInfo(Level30_P1,Level30_P2,Level30_P3,Level30_P4,Level30_P5,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null);
		CutScene_Arcade = new CutSceneInfo(Arcade_P1,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null);
		
		// Fifty slots, but only 0 to 30 are filled below. ShowCutScene indexes this array directly
		// with MyApp.CurrentLevel, or with 30 in arcade mode.
		LevelCutScenes = new CutSceneInfo[50];
		
		// Level index 0 plays the intro scene, so the scene for chapter n sits at index n-1.
		LevelCutScenes[0] = CutScene_Intro;
		
		LevelCutScenes[1] = CutScene_Level2;
		LevelCutScenes[2] = CutScene_Level3;
		LevelCutScenes[3] = CutScene_Level4;
		LevelCutScenes[4] = CutScene_Level5;
		LevelCutScenes[5] = CutScene_Level6;
		LevelCutScenes[6] = CutScene_Level7;
		LevelCutScenes[7] = CutScene_Level8;
		LevelCutScenes[8] = CutScene_Level9;
		LevelCutScenes[9] = CutScene_Level10;
		LevelCutScenes[10] = CutScene_Level11;
		LevelCutScenes[11] = CutScene_Level12;
		LevelCutScenes[12] = CutScene_Level13;
		LevelCutScenes[13] = CutScene_Level14;
		LevelCutScenes[14] = CutScene_Level15;
		LevelCutScenes[15] = CutScene_Level16;
		LevelCutScenes[16] = CutScene_Level17;
		LevelCutScenes[17] = CutScene_Level18;
		LevelCutScenes[18] = CutScene_Level19;
		LevelCutScenes[19] = CutScene_Level20;
		LevelCutScenes[20] = CutScene_Level21;
		LevelCutScenes[21] = CutScene_Level22;
		LevelCutScenes[22] = CutScene_Level23;
		LevelCutScenes[23] = CutScene_Level24;
		LevelCutScenes[24] = CutScene_Level25;
		LevelCutScenes[25] = CutScene_Level26;
		LevelCutScenes[26] = CutScene_Level27;
		LevelCutScenes[27] = CutScene_Level28;
		LevelCutScenes[28] = CutScene_Level29;
		LevelCutScenes[29] = CutScene_Level30;
		
		// ShowCutScene reads the arcade header from this fixed slot, whatever the arcade level.
		LevelCutScenes[30] = CutScene_Arcade;
		
	} //Constructor
	
	
	/**
	 * Returns the number of leading non-null pages in CurrentCutScene. For example,
	 * CutScene_Level2 has six pages and then nulls, so it returns 6. CurrentCutScene must be set
	 * first.
	 */
	int GetCutSceneLength()
	{
		int len = 0;
		// Stops at the first null, so any page placed after a gap would never be counted or shown.
		while (CurrentCutScene.PageList[len] != null)
		{
			len++;
		}
		return len;
	}

	/**
	 * Resets the typing state for CurrentPage and puts that page's speaker in the idle pose with a
	 * normal face. It is called for the first page from ShowCutScene and for each later page from
	 * InputCutScene.
	 */
	void StartPage()
	{
		for (int i=0;i<5;i++)
			CutSceneLineCounter[i] = 0;
		CurrentCutSceneLine = 0;
		CutSceneFinished = false;
		// The timer starts full, so the first letter appears only after one LETTERTIME has passed.
		CutSceneLetterTime = LETTERTIME;
		
		CutScenePage cp = CurrentCutScene.PageList[CurrentPage];
		int iAvatar = cp.AvatarNum;
		// Speaker numbers 0 to 3 all mean the player. For example, a page with speaker 0
		// (kAvatar_Kyle) shows whichever avatar MyApp.PlayerAvatar holds.
		if (iAvatar >= 0 && iAvatar < 4) 
		{
			iAvatar = MyApp.PlayerAvatar;
		}
		// A negative speaker, as on header pages, means no avatar is touched or drawn.
		if (iAvatar >= 0)
		{
			MyApp.AvatarList[iAvatar].SetState(Common.AvatarState.kAvatarState_Idle);
			MyApp.AvatarList[iAvatar].SetFace(Common.AvatarFace.kFace_Normal);
		}
	}
	
	/**
	 * Enters the cut-scene state and prepares the first page. In arcade mode it uses the arcade
	 * header; otherwise it uses the scene for MyApp.CurrentLevel. The push at the end stays open
	 * until InputCutScene pops it on the way out.
	 */
	void ShowCutScene ()
	{
		Leaving = false;
		if (MyApp.ArcadeMode)
		{
			MyApp._state = Common.States.kState_CutScene;
			// The arcade header always comes from slot 30. RenderCutScene fills in the actual
			// level number.
			CurrentCutScene = LevelCutScenes[30];
			NumCutScenePages = GetCutSceneLength();
			CurrentPage = 0;
			StartPage();
		}
		else 
		{
			MyApp._state = Common.States.kState_CutScene;
			// The level number is used as the index directly. For example, level 0 shows the intro
			// and level 29 the chapter 30 scene.
			CurrentCutScene = LevelCutScenes[MyApp.CurrentLevel];
			NumCutScenePages = GetCutSceneLength();
			CurrentPage = 0;
			StartPage();
		}
		// Clearing both flags makes the next RenderCutScene frame load textures and later lets the
		// loading screen show once.
		ShowedLoading = false;
		LoadedTextures = false;
		
		// center the image so it will rotate in place
		MyApp.Mygl.glPushMatrix();
		// RenderCutScene draws its images at drawAtPoint(50, 0), which adds the 50 back. On a
		// 480-wide viewport this translates to x = 190, and the image point lands at 240, the
		// centre. The matching pop is in InputCutScene when the reader taps past the last page or
		// skips.
		MyApp.Mygl.glTranslatef(MyApp._ViewportHalfWidth-50.0f,MyApp._ViewportHalfHeight,0.0f);		
	}

	/**
	 * Only sets the flag. The texture release and game start happen over the next RenderCutScene
	 * frames.
	 */
	void OnLeaveCutScene()
	{
		Leaving = true;
	}
	
	/**
	 * Loads the two speech bubbles and the loading screen into the texture slots given by their
	 * Textures ordinals. FreeCutSceneTextures deletes the same three slots.
	 */
	void LoadCutSceneTextures()
	{
		MyApp.LoadTexture(Common.Textures.kBubble_Left.ordinal(),R.drawable.bubble_bl);		
		MyApp.LoadTexture(Common.Textures.kBubble_Right.ordinal(),R.drawable.bubble_br);		
		MyApp.LoadTexture(Common.Textures.kTexture_LoadingScreen.ordinal(),R.drawable.loading);
	}
	
	void FreeCutSceneTextures()
	{
		MyApp.DeleteTexture(Common.Textures.kBubble_Left.ordinal());		
		MyApp.DeleteTexture(Common.Textures.kBubble_Right.ordinal());		
		MyApp.DeleteTexture(Common.Textures.kTexture_LoadingScreen.ordinal());
	}
	
	/**
	 * Called once per frame while a cut scene is active. Each call does exactly one of three
	 * things: the one-time texture load, one of the two leaving steps, or drawing and advancing
	 * the current page.
	 */
	void RenderCutScene()
	{
		long time = SystemClock.uptimeMillis();
		// Milliseconds since the previous frame, converted to seconds. MyApp._lastTime is updated
		// at once so the next frame measures from here.
		float dTime = (time - MyApp._lastTime) / 1000.0f;
		MyApp._lastTime = time;
		
		// The frame that loads textures draws nothing, so the page first appears on the following
		// frame.
		if (!LoadedTextures)
		{
			LoadCutSceneTextures();
			LoadedTextures = true;
		}
		else if (Leaving)
		{
			// The first leaving frame draws the loading screen at the same centred point as the
			// bubbles. The second frees the textures, starts the game and clears Leaving.
			if (!ShowedLoading)
			{
				MyApp.Mygl.glDisable(GL10.GL_BLEND);
				MyApp._textures[Common.Textures.kTexture_LoadingScreen.ordinal()].drawAtPoint(50, 0);			
				ShowedLoading = true;
			}
			else
			{
				FreeCutSceneTextures();
				MyApp.MyInGame.StartGame();
				Leaving = false;
			}
		}
		else
		{
			// An entry past the last page is null. InputCutScene only reaches that index while
			// leaving, and then this branch is not taken.
			CutScenePage cp = CurrentCutScene.PageList[CurrentPage];
			
			if (cp != null)
			{
				
				// Drawing and typing happen only while the app is in the cut-scene state that
				// ShowCutScene set.
				if (MyApp._state == Common.States.kState_CutScene)
				{
					int iAvatar = cp.AvatarNum;
					if (iAvatar >= 0 && iAvatar < 4) 
					{
						iAvatar = MyApp.PlayerAvatar;
					}
					
					if (iAvatar >= 0)
					{
						// The speech bubble is drawn only when the page has a speaker. Position 0
						// selects the left bubble; any other value selects the right one.
						MyApp.Mygl.glDisable(GL10.GL_BLEND);
						MyApp.Mygl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);
						// Draw speech bubble
						if (cp.AvatarPosition == 0) 
						{
							MyApp._textures[Common.Textures.kBubble_Left.ordinal()].drawAtPoint(50,0);	
						}
						else 
						{
							MyApp._textures[Common.Textures.kBubble_Right.ordinal()].drawAtPoint(50,0);
						}
					}
					
					int x, y;
					// Text and the avatar are drawn inside this extra push, rotated a quarter turn
					// about the z axis. The matching pop comes after the avatar is drawn.
					MyApp.Mygl.glPushMatrix();
					MyApp.Mygl.glRotatef(-90.0f, 0.0f, 0.0f, 1.0f);
					// Starting point of the first text line in the rotated frame. Text sits
					// slightly further left when the bubble is on the right.
					if (cp.AvatarPosition == 0)
					{
						x = -140;
						y = 132;
					}
					else
					{
						x = -155;
						y = 132;
					}
					// Once the page is finished the countdown freezes. Because it was refilled on
					// the last reveal, no further letters fire.
					if (!CutSceneFinished)
					{
						CutSceneLetterTime-=dTime;
					}
					
					// Overshoot is dropped on refill, so the pace depends on the frame rate. At 30
					// frames per second (dTime about 0.033), the timer goes 0.05, then 0.017, then
					// -0.016. That is a letter every second frame, about 15 per second.
					if (CutSceneLetterTime < 0)
					{
						CutSceneLetterTime = LETTERTIME;
						final String lineText = cp.Lines_Text[CurrentCutSceneLine];
						// Keeps the counter from passing the line length, which the substring call
						// in the drawing loop relies on.
						if (CutSceneLineCounter[CurrentCutSceneLine] < lineText.length())
						{
							CutSceneLineCounter[CurrentCutSceneLine]++;
							
							// play sound
							SpeakToggle = !SpeakToggle;
							// The random offset is 0 to 4 from nextInt(5), so each speaker uses
							// five consecutive sound ids starting at its SpeechSound. Sound plays
							// only on the letters where SpeakToggle has just turned true.
							if (iAvatar >= 0 && MyApp.AvatarList[iAvatar] != null)
							{
								int sound = MyApp.RANDOM.nextInt(5)+MyApp.AvatarList[iAvatar].SpeechSound;
								if (SpeakToggle) {
									MyApp.SoundEngine.playSound(sound);
								}
							}
							
							// Only speakers below 5, the player avatars and kAvatar_Harris, switch
							// to the holding pose and alternate their face per letter.
							// Higher-numbered speakers keep the pose StartPage gave them.
							if (iAvatar >= 0 && !CutSceneFinished && iAvatar<5)
							{
								MyApp.AvatarList[iAvatar].SetState(Common.AvatarState.kAvatarState_Holding);
								if (SpeakToggle)
								{
									MyApp.AvatarList[iAvatar].SetFace(Common.AvatarFace.kFace_Speak);
								}
								else
								{
									MyApp.AvatarList[iAvatar].SetFace(Common.AvatarFace.kFace_Normal);
								}
							}

							// When a line is complete, typing moves to the next line. After the
							// last line, the speaker returns to idle with a normal face and the
							// page is marked finished.
							if (CutSceneLineCounter[CurrentCutSceneLine] == lineText.length())
							{
								if (CurrentCutSceneLine < cp.NumLines-1)
								{
									CurrentCutSceneLine++;
								}
								else
								{
									if (iAvatar >= 0)
									{
										MyApp.AvatarList[iAvatar].SetState(Common.AvatarState.kAvatarState_Idle);
										MyApp.AvatarList[iAvatar].SetFace(Common.AvatarFace.kFace_Normal);
									}
									CutSceneFinished = true;
								}
							}		
							
						}			
					}
					
					// Draw current text lines
					for (int i=0;i<cp.NumLines;i++)
					{
						// Only lines with at least one revealed letter are drawn. Unstarted lines
						// still move y down, so every line keeps a fixed position as text appears.
						if (CutSceneLineCounter[i] > 0)
						{
							final String line = cp.Lines_Text[i]; 
							
							String text;
							// In arcade mode the second line shows the real level. For example,
							// ArcadeLevel 4 gives "         Level 5", which is 16 characters.
							if (MyApp.ArcadeMode && i == 1) {
								String tempbuf = String.format("         Level %d", MyApp.ArcadeLevel+1);
								int len = CutSceneLineCounter[i];
								// The counter follows the placeholder's length, which can be
								// longer than the formatted text, so it is clamped before
								// substring.
								if (len > tempbuf.length())
									len = tempbuf.length();
								text = tempbuf.substring(0,len);
							} else {
								text = line.substring(0,CutSceneLineCounter[i]);
							}	
							
							// Font number 0 draws with ChapterFont at full scale and adds another
							// 20 to the line gap. With y starting at 132, a header's second line
							// lands at 92 rather than 112.
							if (cp.Lines_FontNumber[i] == 0)
							{
								MyApp.ChapterFont.DrawString(x, y, text, 1.0f, 14.0f);
								y-=20;
							}
							else
							{
								// The blend function is switched for the GameFont draw and then
								// set back to ONE, ONE_MINUS_SRC_ALPHA for whatever is drawn next.
								MyApp.Mygl.glBlendFunc(GL10.GL_ZERO, GL10.GL_ONE_MINUS_SRC_ALPHA);
								MyApp.GameFont.DrawString(x, y, text, 0.9f, 14.0f);
								MyApp.Mygl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
							}
						}
						// Runs for every line, drawn or not, so dialogue lines sit 20 apart from
						// the starting y.
						y-=20;
					}
					
					// The label is drawn on every page frame, whether or not typing has finished.
					MyApp.GameFont.DrawString(210, -98, "Skip", 0.5f, 14.0f);
					
					if (iAvatar >= 0)
					{
						// The avatar animates with the same frame time that drives the letter
						// timer.
						MyApp.AvatarList[iAvatar].Update(dTime);
						
						int ax, ay;
						
						// The avatar sits on the same side as its bubble: left at (-160,-40) for
						// position 0, right at (150,-52) otherwise.
						if (cp.AvatarPosition == 0) 
						{
							ax = -160;
							ay = -40;
						}
						else 
						{
							ax = 150;
							ay = -52;
						}
						
						MyApp.AvatarList[iAvatar].Draw(ax,ay);
						
					}
					
					// Closes the rotation pushed before the text. The centring transform from
					// ShowCutScene stays on the stack.
					MyApp.Mygl.glPopMatrix();
					
					// The fade advances only on frames that draw a page, not on loading or leaving
					// frames.
					MyApp.UpdateFade(dTime);
				}
				
			}
		}
		
	}

	/**
	 * Handles a tap at the given coordinates. While text is still typing, a tap either skips the
	 * whole scene or completes the page; once the page is finished, a tap turns to the next page
	 * or ends the scene.
	 */
	void InputCutScene(int positionx, int positiony)
	{
		// Taps are ignored while a fade is running.
		if (!MyApp.Fading)
		{
			if (CutSceneFinished)
			{
				// CurrentPage never goes past NumCutScenePages. For example, with 6 pages, a tap
				// on finished page 5 makes it 6 and ends the scene.
				if (CurrentPage < NumCutScenePages) CurrentPage++;
				// Ending pops the matrix pushed in ShowCutScene. The Leaving check keeps later
				// taps from popping it again.
				if (CurrentPage == NumCutScenePages && (!Leaving))
				{
					MyApp.Mygl.glPopMatrix();
					OnLeaveCutScene();
				}
				else
				{
					// While leaving, no new page is started, so the null entry past the last page
					// is never read here.
					if (!Leaving) StartPage();
				}
			}
			else
			{
				// Tapping the skip corner leaves the cut scene, anywhere else completes the page text
				if (positionx < 80 && positiony > 350)
				{
					// Skipping works only while text is still typing. On a finished page the same
					// tap just turns the page.
					MyApp.SoundEngine.playSound(Common.Sounds.kSound_menu1.ordinal());	
					// Balances the glPushMatrix from ShowCutScene, once while leaving.
					if (!Leaving) MyApp.Mygl.glPopMatrix();
					OnLeaveCutScene();
				}
				else
				{
					// Fills every line to its full length at once and points at the last line. The
					// next tap then turns the page.
					CutScenePage cp = CurrentCutScene.PageList[CurrentPage];
					for (int i=0;i<cp.NumLines;i++)
					{
						final String lineText = cp.Lines_Text[i];
						CutSceneLineCounter[i] = lineText.length();
					}
					CurrentCutSceneLine = cp.NumLines-1;
					CutSceneFinished = true;
				}
			}
		}
	}
		
}
