package com.SelteRa.BlueSkies;

//A collectable item in the world

public class Pickup extends Sprite
{
    int Value;			//value of the object
    int PickupType;		//type of pickup
    float Life;			//remaining life of the pickup

    void Move(float ticks)
    {
    	//nothing so far - collision areas should animate with the pickups though
    }

	/**
	 * Uses a square, not a circle, so a corner hit counts as well. Only the craft's radius is
	 * used, and a distance exactly equal to it still counts as a hit.
	 */
	boolean IntersectsWithCraft(Craft craft)
	{
		//if the distance between the pickup and the craft is less than the radius of the craft
		//NOT radius of the pickup has anything hit the pickup
	    float posx = Math.abs(Positionx - craft.Positionx);
	    if(posx > craft.Radius)
        {
            return false;
        }
	    
        float posy = Math.abs(Positiony - craft.Positiony);
        if(posy > craft.Radius)
        {
            return false;
        }
        return true;
	}
}
