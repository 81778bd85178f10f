/*
 * Runs the accelerometer calibration screen. Entering it loads the background texture and starts a
 * fade-in. Each render draws the background and the live accelerometer values. A press copies the
 * current readings into _calibration and starts a fade-out, and once the fade finishes the screen
 * unloads its texture and enters the options menu.
 */
package com.SelteRa.BlueSkies;

import javax.microedition.khronos.opengles.GL10;

import android.os.SystemClock;

public class Calibration {

/** 
 * ******************* CALIBRATION SCREEN ****************************
 * ************* Calibration of accelerometers ************************
 
*/

void InputCalibrationMenu(int PositionX, int PositionY){
// Input is ignored while a fade is in progress.
if (!MyApp.Fading){
MyApp.SoundEngine.playSound(Common.Sounds.kSound_menu1.ordinal());
// The readings at the moment of the press become the stored calibration values.
MyApp._calibration[0] = MyApp._accelerometer[0];
MyApp._calibration[1] = MyApp._accelerometer[1];
MyApp._calibration[2] = MyApp._accelerometer[2];
MyApp.FadeOut();
// PressedMenu 0 signals the render loop to leave once the fade-out completes.
MyApp.PressedMenu = 0;
}}

void OnEnterCalibrationMenu(){
MyApp._state = Common.States.kState_CalibrationMenu;
// Resetting _lastTime keeps the first frame's time step from covering the time spent in earlier
// screens.
MyApp._lastTime = SystemClock.uptimeMillis();

// Add in assets.
MyApp.LoadTexture(Common.Textures.kTexture_Calibration.ordinal(),  R.drawable.calibration);

// -1 means no menu choice has been made yet.
MyApp.PressedMenu =  -1;
MyApp.FadeIn();
}

void OnLeaveCalibrationMenu(){
MyApp.DeleteTexture(Common.Textures.kTexture_Calibration.ordinal());
}

void RenderCalibrationMenu(){
final long time = SystemClock.uptimeMillis();
// Milliseconds are converted to seconds for UpdateFade.
final float dTime = (time - MyApp._lastTime) / 1000.0f;
MyApp._lastTime = time;
// Leaves only after both the press and the finished fade. FadeFinished is cleared so the next
// screen does not see it.
if ((MyApp.FadeFinished) && (MyApp.PressedMenu == 0)){
MyApp.FadeFinished = false;
OnLeaveCalibrationMenu();
MyApp.MyOptions.OnEnterOptionsMenu();
}
else{
MyApp.Mygl.glDisable(GL10.GL_BLEND);
MyApp._textures[Common.Textures.kTexture_Calibration.ordinal()].drawInRect(0 , 0 , 320 , 480);
MyApp.Mygl.glEnable(GL10.GL_BLEND);
MyApp.Mygl.glPushMatrix();
// The text is drawn in a frame rotated -90 degrees about z, so its coordinates (-400, 40) are in
// that rotated frame.
MyApp.Mygl.glRotatef(-90 , 0 , 0 , 1);
MyApp.Mygl.glBlendFunc(GL10.GL_ZERO, GL10.GL_ONE_MINUS_SRC_ALPHA);
String s1 = String.format("X:%3.1f  Y:%3.1f  Z:%3.1f" , MyApp._accelerometer[0] , MyApp._accelerometer[1] , MyApp._accelerometer[2]);
MyApp.GameFont.DrawString(-400 , 40 , s1 , 1.0f , 16);
// Sets the blend function back after drawing the text; the pop then restores the unrotated matrix.
MyApp.Mygl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
MyApp.Mygl.glPopMatrix();
MyApp.UpdateFade(dTime);
}
}
}
