/*
 * Holds position, motion and texture indices for one game object and draws it with OpenGL through
 * MyApp.Mygl, relative to the camera. Draw skips objects farther than DRAWDISTANCE from the camera
 * on either axis, then renders the body shadow, blade shadow, body and blade in that order, so
 * both shadows lie beneath. Shadows are shifted diagonally by Altitude, so higher objects cast
 * them farther away.
 */
package com.SelteRa.BlueSkies;

public class Sprite {

	public int ItemType;
	public float Positionx;
	public float Positiony;
	public float Rotation;
	public float Velocityx;
	public float Velocityy;
	public float Scale;
	public float Alpha;
	/**
	 * -1 means no texture for that layer, but Texture itself is drawn without a check, so it must
	 * be set before Draw.
	 */
	public int Texture = -1;
	public int ShadowTexture = -1;
	public int BladeTexture = -1;
	/**
	 * Drawn whenever BladeTexture is set, so both blade indices must be assigned together.
	 */
	public int BladeShadowTexture = -1;
	public float BladePositionx;
	public float BladePositiony;
	float BladeRotation;
	float BladeRotationVelocity;
	public float SpinSpeed;
	float Altitude; // 0 - ground;
	/**
	 * Half-width of the square around the camera inside which Draw renders.
	 */
	static final int DRAWDISTANCE = 320;
	static final int SHADOW_DIRECTIONX = 1; // shadow is made to go to +x
	static final int SHADOW_DIRECTIONY = 1; // shadow is made to go to +y

	
	
	Sprite(){
		
	}
	
	
	
	public void Draw(){
		float xx, yy;
		xx = this.Positionx - MyApp.CameraPositionX;
		// With the camera at x 100, a sprite at x 430 gives xx 330, beyond 320, so nothing is
		// drawn.
		if ((xx < -DRAWDISTANCE) || (xx > DRAWDISTANCE)){
			return;
		}
		yy = this.Positiony - MyApp.CameraPositionY;
		if ((yy < -DRAWDISTANCE) || (yy > DRAWDISTANCE)){
			return;
		}
		
		// now DRAW
		if (this.ShadowTexture != -1){
			MyApp.Mygl.glPushMatrix();
			
			// Altitude 10 moves the shadow by +10 on both axes; at Altitude 0 it sits directly
			// under the body.
			MyApp.Mygl.glTranslatef(xx+(SHADOW_DIRECTIONX*Altitude),yy+(SHADOW_DIRECTIONY*Altitude), 0.0f); 
			MyApp.Mygl.glRotatef(this.Rotation,0.0f,0.0f,1.0f);// rotate around the z axis
			MyApp._textures[ShadowTexture].drawAtPoint(0,0);
			
			MyApp.Mygl.glPopMatrix();
		}
		
		if (this.BladeTexture != -1){
			MyApp.Mygl.glPushMatrix();
			MyApp.Mygl.glTranslatef(xx+(SHADOW_DIRECTIONX*Altitude),yy+(SHADOW_DIRECTIONY*Altitude), 0.0f); 
			// Here the blade offset is added before any body rotation, while the body pass applies
			// it after the body rotation.
			MyApp.Mygl.glTranslatef(BladePositionx, BladePositiony, 0.0f);
			MyApp.Mygl.glRotatef(this.BladeRotation,0.0f,0.0f,1.0f);// rotate around the z axis
			MyApp._textures[BladeShadowTexture].drawAtPoint(0,0);
			MyApp.Mygl.glPopMatrix();
		}
		
		
		// Each push is matched by a pop so these transforms don't carry into the next sprite.
		MyApp.Mygl.glPushMatrix();
		
		// Transform
		MyApp.Mygl.glTranslatef(xx, yy, 0.0f); 
		MyApp.Mygl.glRotatef(this.Rotation,0.0f,0.0f,1.0f);// rotate around the z axis
		MyApp._textures[Texture].drawAtPoint(0,0);
		
		if (this.BladeTexture != -1){
			// Applied after the body rotation, so the blade offset turns with the body and
			// BladeRotation adds to Rotation.
			MyApp.Mygl.glTranslatef(BladePositionx, BladePositiony, 0.0f);
			MyApp.Mygl.glRotatef(this.BladeRotation,0.0f,0.0f,1.0f);// rotate around the z axis
			MyApp._textures[BladeTexture].drawAtPoint(0,0);
		}
				
		MyApp.Mygl.glPopMatrix();
	}
	
}
