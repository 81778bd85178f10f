/*
 * Holds a character portrait made of six face slots and switches which one is shown. Load must run
 * before Draw, because the field initializer leaves every slot null; it creates a texture object
 * in each slot, loads images for the faces that character has, and records the character's speech
 * sound. Update, given elapsed time, runs a blink cycle only in the idle state, alternating the
 * normal face for a random wait with the blink face for 0.1 time units. SetFace uses an AvatarFace
 * ordinal directly as the slot index, so that enum's order must match the kFace constants.
 */
package com.SelteRa.BlueSkies;

public class Avatar 
{
	
	
	/**
	 * Slot indexes into Faces; kFace_Gasp is the highest and sizes the array in Load.
	 */
	static final int kFace_Normal 		= 0;
	static final int kFace_Blink 		= 1;
	static final int kFace_Speak 		= 2;
	static final int kFace_Frustrated 	= 3;
	static final int kFace_Smile 		= 4;
	static final int kFace_Gasp			= 5;
	
	String PrintName;
	String PrefixName;
	
	Texture2D[] Faces = new Texture2D[6];
	
	/**
	 * Index of the slot Draw renders; set through SetFace or the blink cycle.
	 */
	int CurrentFace;
	
	/**
	 * Countdown in the same units as Update's time argument; going below zero toggles between
	 * blinking and not blinking.
	 */
	float BlinkTime;
	
	boolean Blinking;
	
	Common.AvatarState CurrentState = Common.AvatarState.kAvatarState_Idle;
	
	/**
	 * Ordinal of a Common.Sounds entry, not a loaded sound handle.
	 */
	int SpeechSound;
	
	Avatar() { }
	
	void Load(Common.AvatarNum charnum)
	{
		String s = PrefixName;
		// Size kFace_Gasp+1 = 6 makes every face constant a valid index, and every slot gets an
		// object even when no image is loaded for it below.
		Faces = new Texture2D[kFace_Gasp+1];
		for(int i=0; i<Faces.length; i++)
			Faces[i] = new Texture2D();
		CurrentFace = kFace_Normal;
		Blinking = false;
		// nextInt(6) gives 0 to 5, so the first blink can start on the first idle Update; later
		// waits use +1 and give 1 to 6.
		BlinkTime = MyApp.RANDOM.nextInt(6);
		
		// Harris has no frustrated or smile images, and the last four characters load only normal
		// and blink, so setting other faces for them selects slots left without a loaded image.
		switch(charnum)
		{
			case kAvatar_Kyle:
				Faces[kFace_Normal].loadGLTexture(MyApp.Mygl, MyApp.context, R.drawable.kyle_normal);
				Faces[kFace_Blink].loadGLTexture(MyApp.Mygl, MyApp.context, R.drawable.kyle_blink);
				Faces[kFace_Frustrated].loadGLTexture(MyApp.Mygl, MyApp.context, R.drawable.kyle_frustrated);
				Faces[kFace_Smile].loadGLTexture(MyApp.Mygl, MyApp.context, R.drawable.kyle_smile);
				Faces[kFace_Speak].loadGLTexture(MyApp.Mygl, MyApp.context, R.drawable.kyle_speak);
				Faces[kFace_Gasp].loadGLTexture(MyApp.Mygl, MyApp.context, R.drawable.kyle_gasp);
				SpeechSound = Common.Sounds.kSound_Male1.ordinal();
				break;
			case kAvatar_Jake:
				Faces[kFace_Normal].loadGLTexture(MyApp.Mygl, MyApp.context, R.drawable.jake_normal);
				Faces[kFace_Blink].loadGLTexture(MyApp.Mygl, MyApp.context, R.drawable.jake_blink);
				Faces[kFace_Frustrated].loadGLTexture(MyApp.Mygl, MyApp.context, R.drawable.jake_frustrated);
				Faces[kFace_Smile].loadGLTexture(MyApp.Mygl, MyApp.context, R.drawable.jake_smile);
				Faces[kFace_Speak].loadGLTexture(MyApp.Mygl, MyApp.context, R.drawable.jake_speak);
				Faces[kFace_Gasp].loadGLTexture(MyApp.Mygl, MyApp.context, R.drawable.jake_gasp);
				SpeechSound = Common.Sounds.kSound_Male1.ordinal();
				break;
			case kAvatar_Wendy:
				Faces[kFace_Normal].loadGLTexture(MyApp.Mygl, MyApp.context, R.drawable.wendy_normal);
				Faces[kFace_Blink].loadGLTexture(MyApp.Mygl, MyApp.context, R.drawable.wendy_blink);
				Faces[kFace_Frustrated].loadGLTexture(MyApp.Mygl, MyApp.context, R.drawable.wendy_frustrated);
				Faces[kFace_Smile].loadGLTexture(MyApp.Mygl, MyApp.context, R.drawable.wendy_smile);
				Faces[kFace_Speak].loadGLTexture(MyApp.Mygl, MyApp.context, R.drawable.wendy_speak);
				Faces[kFace_Gasp].loadGLTexture(MyApp.Mygl, MyApp.context, R.drawable.wendy_gasp);
				SpeechSound = Common.Sounds.kSound_Female1.ordinal();
				break;
			case kAvatar_Sarah:
				Faces[kFace_Normal].loadGLTexture(MyApp.Mygl, MyApp.context, R.drawable.sarah_normal);
				Faces[kFace_Blink].loadGLTexture(MyApp.Mygl, MyApp.context, R.drawable.sarah_blink);
				Faces[kFace_Frustrated].loadGLTexture(MyApp.Mygl, MyApp.context, R.drawable.sarah_frustrated);
				Faces[kFace_Smile].loadGLTexture(MyApp.Mygl, MyApp.context, R.drawable.sarah_smile);
				Faces[kFace_Speak].loadGLTexture(MyApp.Mygl, MyApp.context, R.drawable.sarah_speak);
				Faces[kFace_Gasp].loadGLTexture(MyApp.Mygl, MyApp.context, R.drawable.sarah_gasp);
				SpeechSound = Common.Sounds.kSound_Female1.ordinal();
				break;
			case kAvatar_Harris:
				Faces[kFace_Normal].loadGLTexture(MyApp.Mygl, MyApp.context, R.drawable.harris_normal);
				Faces[kFace_Blink].loadGLTexture(MyApp.Mygl, MyApp.context, R.drawable.harris_blink);
				Faces[kFace_Speak].loadGLTexture(MyApp.Mygl, MyApp.context, R.drawable.harris_speak);
				Faces[kFace_Gasp].loadGLTexture(MyApp.Mygl, MyApp.context, R.drawable.harris_gasp);
				SpeechSound = Common.Sounds.kSound_Mike1.ordinal();
				break;
			case kAvatar_Hans:
				Faces[kFace_Normal].loadGLTexture(MyApp.Mygl, MyApp.context, R.drawable.hans_normal);
				Faces[kFace_Blink].loadGLTexture(MyApp.Mygl, MyApp.context, R.drawable.hans_blink);
				SpeechSound = Common.Sounds.kSound_Bad1.ordinal();
				break;
			case kAvatar_Rachel:
				Faces[kFace_Normal].loadGLTexture(MyApp.Mygl, MyApp.context, R.drawable.rachel_normal);
				Faces[kFace_Blink].loadGLTexture(MyApp.Mygl, MyApp.context, R.drawable.rachel_blink);
				SpeechSound = Common.Sounds.kSound_Female1.ordinal();
				break;
			case kAvatar_Takeshi:
				Faces[kFace_Normal].loadGLTexture(MyApp.Mygl, MyApp.context, R.drawable.takeshi_normal);
				Faces[kFace_Blink].loadGLTexture(MyApp.Mygl, MyApp.context, R.drawable.takeshi_blink);
				SpeechSound = Common.Sounds.kSound_Bad1.ordinal();
				break;
			case kAvatar_Bruno:
				Faces[kFace_Normal].loadGLTexture(MyApp.Mygl, MyApp.context, R.drawable.bruno_normal);
				Faces[kFace_Blink].loadGLTexture(MyApp.Mygl, MyApp.context, R.drawable.bruno_blink);
				SpeechSound = Common.Sounds.kSound_Bad1.ordinal();
				break;
		}
	}
	
	void Draw(int px, int py)
	{
		Faces[CurrentFace].drawAtPoint(px, py);
	}
	
	void SetFace(Common.AvatarFace facenum)
	{
		// No range check: the ordinal is the array index that Draw will use.
		CurrentFace = facenum.ordinal();
	}
	
	void SetState(Common.AvatarState newstate)
	{
		CurrentState = newstate;
	}
	
	/**
	 * Only the idle state changes anything; in other states BlinkTime stays frozen and the face
	 * stays as SetFace left it.
	 */
	void Update(float time)
	{
		switch(CurrentState)
		{
			case kAvatarState_Idle:
				
				BlinkTime -= time;
				// Example with time 1 per call and BlinkTime 3: the fourth call brings it to -1
				// and starts a blink. The overshoot is discarded, since BlinkTime is reset rather
				// than added to.
				if(BlinkTime < 0)
				{
					if(Blinking)
					{
						SetFace(Common.AvatarFace.kFace_Normal);
						BlinkTime = MyApp.RANDOM.nextInt(6)+1;
						Blinking = false;
					}
					else
					{
						SetFace(Common.AvatarFace.kFace_Blink);
						// The blink lasts 0.1 time units, so with steps of 0.1 or more it ends on
						// the very next Update.
						BlinkTime = 0.1f;
						Blinking = true;
					}
				}
				break;
		}
		
	}
	
}
