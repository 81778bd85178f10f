package com.SelteRa.BlueSkies;

import java.util.ArrayList;
import java.util.Iterator;

import javax.microedition.khronos.opengles.GL10;

//This class is the parent object of the particle system


public class ParticleSystem 
{
	//array of all particles in the world
	ArrayList<Particle> ParticleList = new ArrayList<Particle>();
	
	//array of all particles that have been removed from the world
    ArrayList<Particle> ParticlesToRemove = new ArrayList<Particle>();
    
    //called to add a particle to the world
    public void AddItem(Particle obj)
    {
        ParticleList.add(obj);
    }
    
    //called to remove a particle from the world
    public void DeleteItem(Particle obj)
    {
        // Only queues the particle, so it is safe to call while Update is iterating ParticleList.
        // A particle queued twice is removed once, and the second lookup finds nothing.
        ParticlesToRemove.add(obj);
    }
    
    //return the total number of particles
    public int GetNumParticles()
    {
        return ParticleList.size();
    }
    
    //create a particle
    public Particle CreateParticle(int texnum, float px, float py, float vx, float vy)
    {
    	Particle p = new Particle();
    	
    	// The list holds the same object, so fields set after adding it still show up in Draw and
    	// Update.
    	ParticleList.add(p);
    	
    	p.Positionx = px;
    	p.Positiony = py;
    	
    	p.Velocityx = vx;
    	p.Velocityy = vy;
    	
    	p.Texture = texnum;		//set the texture the particle will use
    	
    	p.Alpha = 255.0f;		//set the alpha
    	p.Life = 100.0f; 		//set the initial life of the particle
    	
    	return p;			//return the particle created
    }
    
    //this function needs to go through all particles in the array and then tell each on to draw itself
    public void Draw()
    {
    	//Enable alpha blending
        MyApp.Mygl.glEnable(GL10.GL_BLEND);
        MyApp.Mygl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
    	
        //go through the particle list
        Iterator<Particle> it = ParticleList.iterator();
        while(it.hasNext())
    	{
        	//render the particle
        	Particle p = it.next();
        	p.Draw();
    	}
        
        //restore the blend function
        MyApp.Mygl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
    }
    
    //particle system update
    //apply motion to particles, check for collisions, delete particles
    public void Update(float ticks)
    {
    	Particle p;
    	Iterator<Particle> it;
    	int i;
        
    	//go through the particle list
        it = ParticleList.iterator();
        while(it.hasNext())
    	{
        	p = it.next();			
        	p.Update(ticks);		//tell the particle to update
        	
        	//decrement the particle life to make it fade out
        	p.Life -= ticks;
        	// Strict less-than, so a particle whose Life reaches exactly 0 survives one more
        	// update. Starting from 100 with ticks of 1.0, it is queued on the 101st update.
        	if(p.Life < 0.0f)
        	{
        		//delete the particle
	            DeleteItem(p);
        	}
    	}

        //remove all particles queued for removal
        it = ParticlesToRemove.iterator();
        // Removal runs after the first loop because removing from ParticleList while iterating it
        // would throw ConcurrentModificationException.
        while(it.hasNext()) 
        {
        	p = it.next();
            i = ParticleList.indexOf(p);
            if (i != -1) 
            {
            	ParticleList.remove(i);
            }
        }
        // Empty the queue so the same particles are not looked up again next update.
        ParticlesToRemove.clear();
    }
    
    //remove all particles
    public void RemoveAllParticles()
    {
    	Iterator<Particle> it;
    	Particle p;
    	
    	//go through all particles and make them remove themselves
        it = ParticleList.iterator();
        // Particles only get queued here. The Update below also moves and ages them one more step
        // before removing them.
        while(it.hasNext()) 
        {
        	p = it.next();
        	DeleteItem(p);
        }
        
        //call the update to make the particle removal take effect
        Update(1.0f);
    }
}
