/*
 * Holds the on-screen buttons and draws each visible one, using its highlight texture when its
 * number equals SelectedButton. CheckHighlight sets SelectedButton from a touch point, and Update
 * removes any buttons queued in ButtonsToRemove.
 */
package com.SelteRa.BlueSkies;

import java.util.ArrayList;
import java.util.Iterator;

import javax.microedition.khronos.opengles.GL10;

public class ButtonSystem {
	ArrayList<GameButton> ButtonList = new ArrayList<GameButton>();
	ArrayList<GameButton> ButtonsToRemove = new ArrayList<GameButton>();

	/**
	 * -1 means no button is selected.
	 */
	public int SelectedButton = -1;
	
	public void AddItem(GameButton obj) {
		ButtonList.add(obj);
	}
	
	public int GetNumButtons() {
		return ButtonList.size();
	}

	public void RemoveAllButtons() {
		ButtonList.clear();
	}

	public GameButton CreateButton(int texture, int highlight, int px, int py, int number) {
		GameButton gb = new GameButton();
		gb.PositionX = px;
		gb.PositionY = py;
		gb.Texture = texture;
		gb.TextureHi = highlight;
		gb.ButtonNumber = number;
		gb.Visible = true;
		AddItem(gb);
		return gb;
	}
	
	/**
	 * Returns the first button with that number, or null if none has it.
	 */
	public GameButton GetButton(int number) {
		Iterator<GameButton> itr = ButtonList.iterator();
		while(itr.hasNext()) {
			GameButton gb = itr.next();
			if (gb.ButtonNumber == number) {
				return gb;
			}
		}
		return null;
	}

	public void Draw() {
		MyApp.Mygl.glEnable(GL10.GL_BLEND);
		MyApp.Mygl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		Iterator<GameButton> itr = ButtonList.iterator();
		while (itr.hasNext()) {
			GameButton gb = itr.next();
			if (gb.Visible) {
				final Texture2D tex = MyApp._textures[gb.Texture];
				// x is shifted by half the texture width, and y is flipped against 472 and shifted
				// by half the height. For example, PositionY 100 with a 64-pixel-high texture
				// gives y = 472 - 100 - 32 = 340.
				final int x = gb.PositionX + (tex._width/2);
				final int y = 472 - gb.PositionY - (tex._height/2);
				if (SelectedButton == gb.ButtonNumber) {
			      MyApp._textures[gb.TextureHi].drawAtPoint(x,y);				
				} else {
			      MyApp._textures[gb.Texture].drawAtPoint(x,y);
				}
			}
		}
	}

	/**
	 * Bounds are exclusive, and the hit box uses the normal texture's size. Hidden buttons cannot
	 * be selected, and when buttons overlap, the last matching one in the list wins.
	 */
	public void CheckHighlight(int positionx, int positiony) {
	  SelectedButton = -1;
		Iterator<GameButton> itr = ButtonList.iterator();
		while (itr.hasNext()) {
			GameButton gb = itr.next();
			final Texture2D tex = MyApp._textures[gb.Texture];
			final int w = tex._width;
			final int h = tex._height;
	      if (positionx > gb.PositionX && positionx < gb.PositionX + w && positiony > gb.PositionY && positiony < gb.PositionY + h) {
	        if (gb.Visible) {
	          SelectedButton = gb.ButtonNumber;
	        }
	      }
		}		
	}
	
	public void Update() {
		Iterator<GameButton> itr = ButtonsToRemove.iterator();
		while (itr.hasNext()) {
			GameButton p = itr.next();
			final int i = ButtonList.indexOf(p);
			if (i != -1) {
				ButtonList.remove(i);
			}
		}
		ButtonsToRemove.clear();
	}
}
