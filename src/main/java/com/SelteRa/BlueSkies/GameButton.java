/*
 * Plain data for one on-screen button; it has no behaviour of its own.
 */
package com.SelteRa.BlueSkies;

public class GameButton
{
	public boolean Visible;
	public int Texture;
	public int PositionX, PositionY;
	public int TextureHi;
	public int GridX, GridY;
	public int ButtonNumber;
	public int FruitType;
}
