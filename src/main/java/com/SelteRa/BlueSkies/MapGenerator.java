/*
 * Builds a 128 by 128 tile map from fractal noise through a fixed series of passes. MakeNoise
 * samples fBm for each cell and sorts the value into classes 0..8 in map. It then box-blurs the
 * classes into smoothmap and turns them into tile ids through TileNumbers. Those ids are copied
 * back into map, and the edge passes read from map while they write into smoothmap. Bases, tree
 * patches and random variants are then stamped into smoothmap, which GenerateMap copies out.
 */
package com.SelteRa.BlueSkies;

import android.graphics.Point;

public class MapGenerator {
	int width;
	int height;
	
	/**
	 * Holds class indices 0..8 after the noise step, then the plain tile ids that the edge passes
	 * compare.
	 */
	short map[];
	/**
	 * The output grid, holding blurred classes, then tile ids, then edge, base and decoration
	 * tiles; its border cells are never blurred.
	 */
	short smoothmap[];
	
	/**
	 * Thresholds on the noise value scaled to 0..255; a value gets the class index of the first
	 * threshold it falls below, so 140 is below GRASS_LEVEL2 but not GRASS_LEVEL and becomes class
	 * 5.
	 */
	final static int REALLY_DEEP_SEA_LEVEL=24;
	
	final static int DEEP_SEA_LEVEL = 42;
	final static int SEA_LEVEL = 48;
	final static int BEACH_LEVEL = 90;
	final static int GRASS_LEVEL = 130;
	final static int GRASS_LEVEL2 = 150;
	final static int MOUNTAIN_LEVEL = 170;
	final static int HIGHEST_LEVEL = 230;
	
	/**
	 * Base tile id for each class; LEVEL7 and LEVEL8 share 82, so the two top classes give the
	 * same tile.
	 */
	final static int LEVEL0=13;
	final static int LEVEL1=16;
	final static int LEVEL2=19;
	final static int LEVEL3=44;
	final static int LEVEL4=73;
	final static int LEVEL5=76;
	final static int LEVEL6=79;
	final static int LEVEL7=82;
	final static int LEVEL8=82;
	
	short TileNumbers[] = {LEVEL0,LEVEL1,LEVEL2,LEVEL3,LEVEL4,LEVEL5,LEVEL6,LEVEL7,LEVEL8};
	
    /**
     * Convolve divides by the weights' sum of 0.999, so this gives the plain 3x3 mean.
     */
    float boxBlur[] =
    {0.111f, 0.111f, 0.111f,
     0.111f, 0.111f, 0.111f,
     0.111f, 0.111f, 0.111f};
    float gaussianBlur[] =
    {0.045f, 0.122f, 0.045f,
        0.122f, 0.332f, 0.122f,
        0.045f, 0.122f, 0.045f};

    public void SetTile(int x,int y,short tile)
    {
            this.map[width*y + x] = tile;
    }
    
    /**
     * Cells are stored row-major and there is no bounds check, so x and y must lie inside the
     * grid.
     */
    short GetTile(int x,int y)
    {
        return this.map[ x + y * width];
    }

    short GetSmoothTile(int x,int y)
    {
        return this.smoothmap[ x + y * width];
    }
    
    public void SetSmoothTile(int x,int y,short tile)
    {
	        this.smoothmap[x + y * width] = tile;
    }
    
    // Picks a transition tile from the 2x2 neighbourhood where a higher level borders level0
    void ProcessLevel(int x,int y,int level0,int level1)
    {
    	// Reads the 2x2 block at (x, y) from map, not smoothmap, so tiles written by earlier
    	// passes never feed later ones. The twelve patterns are disjoint, so at most one of them
    	// writes. A pattern matches only when every cell is level0 or higher and at least one cell
    	// equals it. Example: with level0 = LEVEL4 (73), a higher top row over an equal bottom row
    	// writes 61.
    	short c1 = GetTile(x,y);
    	short c2 = GetTile(x+1,y);
    	short c3 = GetTile(x,y+1);
    	short c4 = GetTile(x+1,y+1);
    	
    	if  (((c1 > level0) && (c2 > level0) && (c3 == level0) && (c4 == level0)))	SetSmoothTile(x,y,(short) (level0 -12));
    	if  (((c1 == level0) && (c2 == level0) && (c3 > level0) && (c4 > level0)))	SetSmoothTile(x,y,(short) (level0 +12));
    	if  (((c1 > level0) && (c2 == level0) && (c3 > level0) && (c4 == level0)))	SetSmoothTile(x,y,(short) (level0 -1));
    	if  (((c1 == level0) && (c2 > level0) && (c3 == level0) && (c4 > level0)))	SetSmoothTile(x,y,(short) (level0 +1));
    	if  (((c1 > level0) && (c2 == level0) && (c3 == level0) && (c4 == level0)))	SetSmoothTile(x,y,(short) (level0 +23));
    	if  (((c1 == level0) && (c2 > level0) && (c3 == level0) && (c4 == level0)))	SetSmoothTile(x,y,(short) (level0 +24));
    	if  (((c1 == level0) && (c2 == level0) && (c3 > level0) && (c4 == level0)))	SetSmoothTile(x,y,(short) (level0 +35));
    	if  (((c1 == level0) && (c2 == level0) && (c3 == level0) && (c4 > level0)))	SetSmoothTile(x,y,(short) (level0 +36));
    	if  (((c1 == level0) && (c2 > level0) && (c3 > level0) && (c4 > level0)))	SetSmoothTile(x,y,(short) (level0 +13));
    	if  (((c1 > level0) && (c2 == level0) && (c3 > level0) && (c4 > level0)))	SetSmoothTile(x,y,(short) (level0 +11));
    	if  (((c1 > level0) && (c2 > level0) && (c3 == level0) && (c4 > level0)))	SetSmoothTile(x,y,(short) (level0 -11));
    	if  (((c1 > level0) && (c2 > level0) && (c3 > level0) && (c4 == level0)))	SetSmoothTile(x,y,(short) (level0 -13));
    	
    }

    // Same as ProcessLevel, but for lower levels bordering level1
    void ProcessLevel2(int x,int y,int level0,int level1)
    {
    	// Mirrors ProcessLevel: every cell must be level1 or lower, with at least one equal and
    	// one lower. Example: with level1 = LEVEL4 (73), a lower top row over an equal bottom row
    	// writes 10.
    	int c1 = GetTile(x,y);
    	int c2 = GetTile(x+1,y);
    	int c3 = GetTile(x,y+1);
    	int c4 = GetTile(x+1,y+1);
    	
    	if  (((c1 < level1) && (c2 < level1) && (c3 == level1) && (c4 == level1)))	SetSmoothTile(x,y,(short) (level1 -63));
    	if  (((c1 == level1) && (c2 == level1) && (c3 < level1) && (c4 < level1)))	SetSmoothTile(x,y,(short) (level1 -39));
    	if  (((c1 < level1) && (c2 == level1) && (c3 < level1) && (c4 == level1)))	SetSmoothTile(x,y,(short) (level1 -52));
    	if  (((c1 == level1) && (c2 < level1) && (c3 == level1) && (c4 < level1)))	SetSmoothTile(x,y,(short) (level1 -50));
    	if  (((c1 < level1) && (c2 == level1) && (c3 == level1) && (c4 == level1)))	SetSmoothTile(x,y,(short) (level1 -28));
    	if  (((c1 == level1) && (c2 < level1) && (c3 == level1) && (c4 == level1)))	SetSmoothTile(x,y,(short) (level1 -27));
    	if  (((c1 == level1) && (c2 == level1) && (c3 < level1) && (c4 == level1)))	SetSmoothTile(x,y,(short) (level1 -16));
    	if  (((c1 == level1) && (c2 == level1) && (c3 == level1) && (c4 < level1)))	SetSmoothTile(x,y,(short) (level1 -15));
    	if  (((c1 == level1) && (c2 < level1) && (c3 < level1) && (c4 < level1)))	SetSmoothTile(x,y,(short) (level1 -38));
    	if  (((c1 < level1) && (c2 == level1) && (c3 < level1) && (c4 < level1)))	SetSmoothTile(x,y,(short) (level1 -40));
    	if  (((c1 < level1) && (c2 < level1) && (c3 == level1) && (c4 < level1)))	SetSmoothTile(x,y,(short) (level1 -62));
    	if  (((c1 < level1) && (c2 < level1) && (c3 < level1) && (c4 == level1)))	SetSmoothTile(x,y,(short) (level1 -64));
    	
    }
    
    
    
    /**
     * Takes a weighted 3x3 mean around the centre, divides it by the kernel sum, clamps it to
     * 0..255 and truncates it. The centre must be at least one cell in from every edge. Because
     * the kernel index i*3+j pairs i with the x offset, the kernel is read transposed, which
     * changes nothing for the symmetric kernels here. Example: five class-4 and four class-5
     * neighbours under boxBlur give 4.44, returned as 4.
     */
    int Convolve(short[] map, int sourcex,int sourcey,float kernel[])
    {

        float Sum = 0;
        float kSum = 0;
        
        for (int i = 0; i <= 2; i++)
        {
                for (int j = 0; j <= 2; j++)
                {
                    int tmpPixel = map[i-1+sourcex+width*(j-1+sourcey)];
                    float fKernel = kernel[i*3+j];
                    Sum += tmpPixel * fKernel;
                    kSum += fKernel;
                }
        }
        
        if (kSum <= 0) kSum = 1;
        
        Sum /= kSum;
        
        if (Sum > 255) Sum = 255;
        else if (Sum < 0) Sum = 0;
        
        return (int) Sum;
    }
    
    
    /**
     * None of tiles 132..135 equals a LEVEL value, so the later tree and decoration passes leave
     * the base intact.
     */
    void MakeBase(int x,int y)
    {
    	SetSmoothTile(x,y,(short) 132);
    	SetSmoothTile(x+1,y,(short) 133);
    	SetSmoothTile(x,y+1,(short) 134);
    	SetSmoothTile(x+1,y+1,(short) 135);
    }
    
    /**
     * Keeps drawing random corners in [lx, lx2) by [ly, ly2) until it finds a 2x2 block of one
     * tile at LEVEL3 or above. The loop only ends once such a block turns up. lx2 must exceed lx
     * and ly2 must exceed ly for nextInt.
     */
    void MakeBases(int lx,int ly,int lx2,int ly2,Point base)
    {
    	boolean found = false;
    	
    	while (!found)
    	{
    		int x = MyApp.RANDOM.nextInt(lx2-lx)+lx;
    		int y = MyApp.RANDOM.nextInt(ly2-ly)+ly;
    		
        	int c1 = GetSmoothTile(x,y);
        	int c2 = GetSmoothTile(x+1,y);
        	int c3 = GetSmoothTile(x,y+1);
        	int c4 = GetSmoothTile(x+1,y+1);

        	if (c1 == c2 && c1 == c3 && c1 == c4)
        		if (c1 >= LEVEL3)
        		{
        			// Reports the block's inner corner (x+1, y+1) scaled by 40, so x = 20 gives
        			// 840.
        			base.x = (x+1) * 40;
        			base.y = (y+1) * 40;
        			
        			
        			MakeBase(x,y);
        			found = true;
        		}
    	}
    }
    
    /**
     * The radius loop only ever tries 3, so a patch is stamped only when all nine cells reaching
     * right and down are LEVEL5 or LEVEL6. The patch is written as fill, then side columns, then
     * top and bottom rows, then corners, and each step overwrites the ends of the step before.
     */
    void AddTreePatches(int x,int y)
    {
    	int biggestsize = 0;
		int c1 = GetSmoothTile(x,y);
		
		if (c1 == LEVEL5 || c1 == LEVEL6)
		{
			if (MyApp.RANDOM.nextInt(100) < 5) return;
			
			for (int radius = 3; radius < 4; radius++)
			{
				int count = 0;
				for (int y2 = y; y2 < y+radius; y2++)
					for (int x2 = x; x2 < x+radius; x2++)
					{
						int c2 = GetSmoothTile(x2,y2);
						if (c2 == LEVEL5 || c2 == LEVEL6) count++;
					}
				if (count == radius*radius) biggestsize = radius;

			}
			
			// Stamped tiles are no longer LEVEL5 or LEVEL6, so any later candidate overlapping
			// this patch fails the count and patches never overlap.
			if (biggestsize > 0)
			{
				for (int y2 = y; y2 < y+biggestsize; y2++)
					for (int x2 = x; x2 < x+biggestsize; x2++)
						SetSmoothTile(x2,y2,(short) 117);
				
				for (int y2 = y; y2 < y+biggestsize; y2++)
				{
					SetSmoothTile(x,y2,(short) 116);
					SetSmoothTile(x+biggestsize-1,y2,(short) 118);
				}
				
				for (int x2 = x; x2 < x+biggestsize; x2++)
				{
					SetSmoothTile(x2,y,(short) 105);
					SetSmoothTile(x2,y+biggestsize-1,(short) 129);
				}
				
				SetSmoothTile(x,y,(short) 104);
				SetSmoothTile(x+biggestsize-1,y,(short) 106);

				SetSmoothTile(x,y+biggestsize-1,(short) 128);
				SetSmoothTile(x+biggestsize-1,y+biggestsize-1,(short) 130);
			}
			
		}
    }
    
    /**
     * Each branch replaces the tile when the draw out of 20 indexes its table: 7 in 20 for LEVEL3,
     * 3 for LEVEL4, 10 for LEVEL5 and LEVEL6, and 7 for LEVEL7. Because LEVEL8 equals LEVEL7,
     * top-class cells are covered too.
     */
    void AddRandomStuff(int x,int y)
    {
    	int val;
    	
    	short[] SandTiles = {119, 120, 121, 122, 123, 124, 125};
    	
    	// 50 appears twice, so it comes up for 2 of the 20 draws.
    	short[] LowGrassTiles = {69, 70, 71, 81, 83, 93, 94, 95, 50, 50};
    	
    	short[] DirtTiles = {41, 53, 56};
    	
    	short[] MountainTiles = {47, 59, 98, 101, 107, 110, 113};

    	int c1 = GetSmoothTile(x,y);
    	
    	if (c1 == LEVEL3)
    	{
    		val = MyApp.RANDOM.nextInt(20);
    		
    		if (val < 7) SetSmoothTile(x,y,SandTiles[val]);
    	}
    	
    	if (c1 == LEVEL4)
    	{
    		val = MyApp.RANDOM.nextInt(20);
    		
    		if (val < 3) SetSmoothTile(x,y,DirtTiles[val]);
    	}
    	
    	if (c1 == LEVEL5)
    	{
    		val = MyApp.RANDOM.nextInt(20);
    		
    		if (val < 10) SetSmoothTile(x,y,LowGrassTiles[val]);
    	}

    	if (c1 == LEVEL6)
    	{
    		val = MyApp.RANDOM.nextInt(20);
    		
    		if (val < 10) SetSmoothTile(x,y,LowGrassTiles[val]);
    	}
    	
    	if (c1 == LEVEL7)
    	{
    		val = MyApp.RANDOM.nextInt(20);
    		
    		if (val < 7) SetSmoothTile(x,y,MountainTiles[val]);
    	}
    }

    
    
    void MakeNoise(long nSeed)
    {

        CFractal fractal = new CFractal(2,(int) nSeed,0.4f,2.0f);
        float[] f = new float[2];
        
        int nPos=0;
        
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // The coordinates run from 0 toward 2 across the grid.
                f[0] = 2f * x / (float) width;
                f[1] = 2f * y / (float) height;
                float fValue = fractal.fBm(f,10);
                // For example, fValue 0.1 gives 140.8, which truncates to 140 and falls into class
                // 5.
                int val = (int) Math.max(0, Math.min(255, (1.0f+fValue)*128));

                if (val < REALLY_DEEP_SEA_LEVEL) map[nPos] = 0;
                else if (val < DEEP_SEA_LEVEL) map[nPos] = 1;
                else if (val < SEA_LEVEL) map[nPos] = 2;
                else if (val < BEACH_LEVEL) map[nPos] = 3;
                else if (val < GRASS_LEVEL) map[nPos] = 4;
                else if (val < GRASS_LEVEL2) map[nPos] = 5;
                else if (val < MOUNTAIN_LEVEL) map[nPos] = 6;
                else if (val < HIGHEST_LEVEL) map[nPos] = 7;
                else map[nPos] = 8;

                nPos++;
            }
        }
        
        // A mean of classes 0..8 stays within 0..8, so it is a valid TileNumbers index; border
        // cells keep the 0 they get from GenerateMap's allocation.
        for (int y = 1; y < height-1; y++) {
            for (int x = 1; x < width-1; x++) {
            	smoothmap[width*y+x] = (short) Convolve(map,x,y,boxBlur);
            }
        }

        // Border cells map to LEVEL0 here.
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
            		smoothmap[width*y+x] = TileNumbers[smoothmap[width*y+x]];
            }
        }

        System.arraycopy(smoothmap, 0, map, 0, width*height);
        
        // The passes run from the highest level down. A block that matches two passes keeps the
        // later one's tile. For example, a LEVEL2 cell beside three LEVEL4 cells matches the
        // LEVEL4 pass first, then the LEVEL2 pass.
        for (int y = 1; y < height-1; y++) {
            for (int x = 1; x < width-1; x++) {
            	ProcessLevel(x,y,LEVEL8,LEVEL8);
            }
        }
        
        for (int y = 1; y < height-1; y++) {
            for (int x = 1; x < width-1; x++) {
            	ProcessLevel(x,y,LEVEL7,LEVEL8);
            }
        }

        for (int y = 1; y < height-1; y++) {
            for (int x = 1; x < width-1; x++) {
            	ProcessLevel(x,y,LEVEL6,LEVEL7);
            }
        }

        for (int y = 1; y < height-1; y++) {
            for (int x = 1; x < width-1; x++) {
            	ProcessLevel(x,y,LEVEL5,LEVEL6);
            }
        }

        for (int y = 1; y < height-1; y++) {
            for (int x = 1; x < width-1; x++) {
            	ProcessLevel(x,y,LEVEL4,LEVEL5);
            }
        }
        
        for (int y = 1; y < height-1; y++) {
            for (int x = 1; x < width-1; x++) {
            	// This pass edges LEVEL4 where it meets lower tiles, rather than edging LEVEL3
            	// against higher ones.
            	ProcessLevel2(x,y,LEVEL3,LEVEL4);
            }
        }


        for (int y = 1; y < height-1; y++) {
            for (int x = 1; x < width-1; x++) {
            	ProcessLevel(x,y,LEVEL2,LEVEL3);
            }
        }

        for (int y = 1; y < height-1; y++) {
            for (int x = 1; x < width-1; x++) {
            	ProcessLevel(x,y,LEVEL1,LEVEL2);
            }
        }
        
        for (int y = 1; y < height-1; y++) {
            for (int x = 1; x < width-1; x++) {
            	ProcessLevel(x,y,LEVEL0,LEVEL1);
            }
        }
        
        // Both calls reuse p, so each result is copied out before the next call; for 128 cells the
        // search ranges are [17, 64) and [64, 111).
        Point p = new Point(0,0);
        MakeBases(17,17,width/2,height/2,p);
        MyApp.BaseListX[0] = p.x;
        MyApp.BaseListY[0] = p.y;

        MakeBases(width/2,height/2,width-17,height-17,p);
        MyApp.BaseListX[1] = p.x;
        MyApp.BaseListY[1] = p.y;

        // Keeps the 3x3 patch starting at (x, y) inside the grid.
        for (int y = 0; y < height-8; y++) {
            for (int x = 0; x < width-8; x++) {
            	AddTreePatches(x,y);
        }
    }
        
        for (int y = 1; y < height-1; y++) {
            for (int x = 1; x < width-1; x++) {
            	AddRandomStuff(x,y);
            }
        }

    }

    /**
     * data must hold at least width*height, that is 16384, entries.
     */
    void GenerateMap(long seed, short[] data)
    {
    	width = 128;
    	height = 128;
    	
    	map = new short[width*height];
    	smoothmap = new short[width*height];
    	MakeNoise(seed);
        
        System.arraycopy(smoothmap, 0, data, 0, width*height);
    }


}
