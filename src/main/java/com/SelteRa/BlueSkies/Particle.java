/*
 * Moves and animates a sprite-sheet particle, and draws it only when it lies within 320 units of
 * the camera on both axes.
 */
package com.SelteRa.BlueSkies;

public class Particle extends Sprite {
	
	static final int DRAWDISTANCE = 320;
	public float Velocityx,Velocityy,Life,Scale,AnimationSpeed,CurrentAnimation;
	public int CurrentFrame;
	
	void Update(float ticks)
	{
		Positionx+= Velocityx * ticks;
		Positiony+= Velocityy * ticks;
		CurrentAnimation+= AnimationSpeed * ticks;
		
		// On an animated texture, running past the last frame clamps to that frame and sets Life
		// to 0.
		if (MyApp._textures[Texture].MaxAnimation > 0)
		{
			if (CurrentAnimation > MyApp._textures[Texture].MaxAnimation)
			{
				CurrentAnimation = MyApp._textures[Texture].MaxAnimation;
				Life = 0;
			}
		}
		
		CurrentFrame = (int) CurrentAnimation;
	}

	
	@Override
	public void Draw()
	{
		float posx,posy;
		
		posx = Positionx - MyApp.CameraPositionX;
		if (posx < -DRAWDISTANCE || posx > DRAWDISTANCE) return;
		
		posy = Positiony - MyApp.CameraPositionY;
		if (posy < -DRAWDISTANCE || posy > DRAWDISTANCE) return;
		
		MyApp.Mygl.glPushMatrix();
		MyApp.Mygl.glTranslatef(posx, posy, 0);
		MyApp.Mygl.glRotatef(Rotation, 0, 0, 1);
		MyApp._textures[Texture].drawSheet(0,0,CurrentFrame,Scale);
		MyApp.Mygl.glPopMatrix();
	}
}
