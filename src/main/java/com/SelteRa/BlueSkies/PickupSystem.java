package com.SelteRa.BlueSkies;

import java.util.ArrayList;
import java.util.Iterator;

//This class is the parent object of the pickup system

public class PickupSystem 
{
	//array of all pickups in the world
	ArrayList<Pickup> PickupList = new ArrayList<Pickup>();
	
	//array of all pickups that have been removed from the world
    ArrayList<Pickup> PickupsToRemove = new ArrayList<Pickup>();
    
    //called to add a pickup to the world
    public void AddItem(Pickup obj)
    {
        PickupList.add(obj);
    }
    
    //called to remove a pickup from the world
    public void DeleteItem(Pickup obj)
    {
        // Only queues the pickup, so it is safe to call while Update is iterating PickupList.
        PickupsToRemove.add(obj);
    }
    
    //return the total number of pickups
    public int GetNumPickups()
    {
        return PickupList.size();
    }
    
    //create a gaming pickup
    public Pickup CreatePickup(int texnum, int px, int py)
    {
    	// Life, Value and PickupType are not set here and keep their defaults of 0. Unless the
    	// caller sets Life, the first Update drives it below 0 and removes the pickup.
    	Pickup p = new Pickup();	//create the pickup
        p.Positionx = px;			//set the position
        p.Positiony = py;
        p.Texture = texnum;			//set the texture
        
        PickupList.add(p);			//add it to the list of pickups
        return p;					//return the pickup
    }
    
    //this function needs to go through all pickups in the array and then tell each on to draw itself
    public void Draw()
    {
    	Iterator<Pickup> it = PickupList.iterator();
        while(it.hasNext()) 
        {
        	Pickup p = it.next();
        	if(p.Life > 2.0f)
	        {
	     	   //if more than 2 seconds of life remain then show it solid 
	        	p.Draw();
	        }
	        else
	        {
	     	   //else if less than 2 seconds of life remain then flash it
	     	   int num = (int)(p.Life*100.0f);
	     	   // Flashes by hundredths of Life. For example, 1.21 gives 121 % 4 = 1, which draws,
	     	   // while 1.23 gives 123 % 4 = 3, which hides. So the pickup is visible 2 of every 4
	     	   // hundredths.
	     	   if(num % 4 < 2)
	     	   {
	     		   p.Draw();		//only draw on alternate intervals
	     	   }
	        }
        }
    }
    
    //pickup system update - apply motion to pickups, check for collisions, delete pickups
    public void Update(float ticks)
    {
    	Pickup p;
    	Iterator<Pickup> it;
 
    	//go through the pickup list
        it = PickupList.iterator();
        while(it.hasNext()) 
    	{
        	p = it.next();
        	p.Move(ticks);		//tell the pickup to update
        	
        	//check for collisions with the craft
        	if(p.IntersectsWithCraft(MyApp.MyShip))
        	{
        		// The decrement below then takes Life below 0, so the pickup is removed in this
        		// same update. With ticks of 0 it would stay at 0 and could be collected again.
        		p.Life = 0.0f;		//ranout of life
        		
        		//do something based on the object
                switch(p.PickupType)
                {
                    // Any other PickupType gives nothing, but the pickup is still used up.
                    case 0:
                    {
                        MyApp.MyShip.Cash += p.Value;		//add cash to the total
                        MyApp.SoundEngine.playSound(Common.Sounds.kSound_CashPickup.ordinal());
                        MyApp.MyShip.Stat_CashEarned += p.Value;
                        break;
                    }
                    case 1:
                    {
                        MyApp.MyShip.Health = MyApp.MyShip.Health + 10;		//increase the health level
                        // Health is capped at 100, so 95 + 10 gives 100.
                        if(MyApp.MyShip.Health > 100)
                        {
                            MyApp.MyShip.Health = 100;
                        }
                        MyApp.SoundEngine.playSound(Common.Sounds.kSound_HealthPickup.ordinal());
                        break;
                    }
                    case 2:
                    {
                        MyApp.MyShip.Fuel = MyApp.MyShip.Fuel + 25;
                        // Fuel is capped at 400, so 390 + 25 gives 400.
                        if(MyApp.MyShip.Fuel > Common.kInitialFuel)
                        {
                            MyApp.MyShip.Fuel = Common.kInitialFuel;
                        }
                        MyApp.SoundEngine.playSound(Common.Sounds.kSound_GasPickup.ordinal());
                        break;
                    }
                }
        	}
        	
        	//decrement the pickup life to make it fade out
        	p.Life -= ticks;
        	if(p.Life < 0.0f)
        	{
        		//delete this dead pickup
	            DeleteItem(p);
        	}
    	}

        //remove all pickups queued for removal
        it = PickupsToRemove.iterator();
        while(it.hasNext()) 
        {
        	p = it.next();
            int i = PickupList.indexOf(p);
            if (i != -1) 
            {
            	PickupList.remove(i);
            }
        }
        PickupsToRemove.clear();
    }
    
    //remove all pickups from the world
    public void RemoveAllPickups()
    {
    	Iterator<Pickup> it;
    	Pickup p;
    	
        it = PickupList.iterator();
        while(it.hasNext()) 
        {
        	p = it.next();
        	DeleteItem(p);
        }
        
        //call the update to make the pickup removal take effect
        Update(1.0f);
    }

}
