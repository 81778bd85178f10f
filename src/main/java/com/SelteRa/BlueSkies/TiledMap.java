/*
 * Holds a rectangular map as a row-major grid of short tile indices plus a parallel byte grid of
 * damage values, and draws the part around a world position as textured quads with OpenGL ES 1.0.
 * Allocate, Generate or Load must size the grids before any tile access or Draw. LoadTiles and
 * LoadDamageTiles set up the two tile atlases that Draw picks between. Draw refills the
 * preallocated vertex and texture-coordinate arrays on every call, copies them into the direct
 * buffers made by the constructor, and issues one glDrawArrays for every visible tile.
 */
package com.SelteRa.BlueSkies;

import java.io.DataInputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class TiledMap {
	int ViewHalfWidth;
	int ViewHalfHeight;
	/**
	 * Indexed as MapWidth*y+x, so on a 128-wide map the cell (3,2) is at 259.
	 */
	short [] MapData;
	int MapWidth;
	int MapHeight;
	/**
	 * Same indexing as MapData; Draw renders only the in-map cells whose value equals its damage
	 * argument.
	 */
	byte [] DamageData;
	int TileWidth;
	int TileHeight;
	int TileScale;
	int TileTexture;

	/**
	 * Draw covers offsets -RADIUS to RADIUS-1 on each axis, so 18x18 = 324 cells, which sizes the
	 * arrays to 3888 and 5832 floats.
	 */
	static final int RADIUS = 9;

	// (2*RADIUS)^2 tiles, 6 vertices each: 2 texture coordinates / 3 position components per vertex
	float [] coordinates = new float[(RADIUS * 2) * (RADIUS * 2) * 12];
	float [] vertices = new float[(RADIUS * 2) * (RADIUS * 2) * 18];
	private FloatBuffer vertexBuffer;
	private FloatBuffer textureBuffer;

	/**
	 * Direct, native-order buffers are what the GL pointer calls read from; the position is reset
	 * to 0 so GL starts at the first float.
	 */
	TiledMap()
	{
		ByteBuffer byteBuf;
		byteBuf = ByteBuffer.allocateDirect(vertices.length * 4);
		byteBuf.order(ByteOrder.nativeOrder());
		vertexBuffer = byteBuf.asFloatBuffer();
		vertexBuffer.put(vertices);
		((Buffer) vertexBuffer).position(0);

		byteBuf = ByteBuffer.allocateDirect(coordinates.length * 4);
		byteBuf.order(ByteOrder.nativeOrder());
		textureBuffer = byteBuf.asFloatBuffer();
		textureBuffer.put(coordinates);
		((Buffer) textureBuffer).position(0);
	}

	public void SetTile(int x, int y, byte tile)
	{
		MapData[MapWidth*y+x] = tile;
	}
	short GetTile(int x, int y)
	{
		return MapData[MapWidth*y+x];
	}
	/**
	 * Out-of-range coordinates are ignored here, while the other accessors do not check bounds.
	 */
	void SetDamage(int x, int y, byte damage)
	{
		if (x < 0 || y < 0 || x >= MapWidth || y >= MapHeight)
			return;
		DamageData[MapWidth*y+x] = damage;
	}
	byte GetDamage(int x, int y)
	{
		return DamageData[MapWidth*y+x];
	}
	/**
	 * Replaces both grids, discarding earlier contents; new arrays are zero-filled, so every tile
	 * and damage value starts at 0.
	 */
	void Allocate(int width, int height)
	{
		MapData = new short[width*height];
		MapWidth = width;
		MapHeight = height;
		DamageData = new byte[width*height];
	}
	/**
	 * The atlas is treated as 40-pixel tiles in a 480x480 area, giving 12x12 = 144 tiles; tileW is
	 * one tile's share of the texture width, for example 0.078125 for a 512-wide texture.
	 */
	void LoadTiles()
	{
		MyApp.LoadTexture(Common.Textures.kTexture_Tiles.ordinal(), R.drawable.tiles);
		Texture2D TileTexture = MyApp._textures[Common.Textures.kTexture_Tiles.ordinal()];
		TileTexture.tilewidth = 40;
		TileTexture.tileheight = 40;
		TileTexture.tilescale = 1;
		TileWidth = 40;
		TileHeight = 40;
		TileScale = 1;
		TileTexture.tileW = 40.0f / (float)TileTexture.textureWidth;
		TileTexture.tileH = 40.0f / (float)TileTexture.textureHeight;
		TileTexture.numTilesX = (480/40);
		TileTexture.numTilesY = (480/40);
	}
	/**
	 * Sets the same TileWidth, TileHeight and TileScale as LoadTiles, so the order in which the
	 * two loaders are called does not change them.
	 */
	void LoadDamageTiles()
	{
		MyApp.LoadTexture(Common.Textures.kTexture_DamageTiles.ordinal(), R.drawable.damagetiles);
		Texture2D TileTexture = MyApp._textures[Common.Textures.kTexture_DamageTiles.ordinal()];
		TileTexture.tilewidth = 40;
		TileTexture.tileheight = 40;
		TileTexture.tilescale = 1;
		TileWidth = 40;
		TileHeight = 40;
		TileScale = 1;
		TileTexture.tileW = 40.0f / (float)TileTexture.textureWidth;
		TileTexture.tileH = 40.0f / (float)TileTexture.textureHeight;
		TileTexture.numTilesX = (480/40);
		TileTexture.numTilesY = (480/40);
	}
	
	/**
	 * The generator fills only MapData; DamageData stays all zero.
	 */
	void Generate(long seed)
	{
		Allocate(128,128);
		MyApp.MyMapGenerator.GenerateMap(seed,MapData);
	}
	
	void Load(String filename)
	{
		// The header is 7 signature bytes, one format byte, the width and height, and then two
		// skipped bytes.
		byte[] tempsig = new byte[7];
	    // The stream closes when the block ends, whether or not the read fails.
	    try (DataInputStream in = new DataInputStream(MyApp.context.getResources().getAssets().open(filename)))
	    {
	    	in.readFully(tempsig,0,7); // read in signature
	
	    	int inMapWidth;
	    	int inMapHeight;
	    	byte signature = in.readByte();
	    	// Format 'B' stores each dimension in one unsigned byte, so a dimension is at most
	    	// 255; any other value stores each dimension in two little-endian bytes.
	    	if (signature == 'B')
	    	{
	    		inMapWidth = in.readUnsignedByte();
	    		inMapHeight = in.readUnsignedByte();
	    	}
	    	else
	    	{
	    		int b1 = in.readUnsignedByte();
	    		int b2 = in.readUnsignedByte();
	    		// Low byte first: the bytes 0x80 0x00 give 128 + 0*256 = 128.
	    		inMapWidth = b1+b2*256;
	    		b1 = in.readUnsignedByte();
	    		b2 = in.readUnsignedByte();
	    		inMapHeight = b1+b2*256;
	    	}
	    	// two unused header bytes
	    	in.readByte();
	    	in.readByte();
	    	
	    	// One byte per tile follows, width*height bytes in row-major order.
	    	Allocate(inMapWidth,inMapHeight);
	
	    	byte [] mapBytes = new byte[inMapWidth*inMapHeight];
	    	int length = inMapWidth*inMapHeight*1;
	    	in.readFully(mapBytes,0,length);
	    	
	    	// now copy into the map data
	    	length = inMapHeight*inMapWidth;
	    	for (int y=0;y<length;y++)
	    	{
	    		// Bytes are read unsigned, so all 144 tiles of the atlas can be stored.
	    		MapData[y] = ((short) (mapBytes[y] & 0xFF));
	    	}
	    } 
	    catch (Exception e) 
	    {
	    }
	}
	
	void Free()
	{
		MapData = null;
		DamageData = null;
	}
	
	/**
	 * Draws the tiles around world point (wx,wy) inside a rotation about the z axis by the camera
	 * angle, using only the cells whose damage value equals damage.
	 */
	void Draw(int wx, int wy, byte damage)
	{
		Texture2D TileTexture;

		int tw = TileWidth*TileScale;
		int th = TileHeight*TileScale;

		MyApp.Mygl.glPushMatrix();
		MyApp.Mygl.glRotatef(MyApp.CameraRotation, 0.0f, 0.0f, 1.0f);
    	
    	// Splits the world point into a tile index and a pixel offset inside that tile; with
    	// wx=100 and tw=40, ix=2 and xofs=20.
    	int ix = (wx / tw);
    	int iy = (wy / th);    	
    	int xofs = (wx % tw); // offset in tile coordinates for first tile
    	int yofs = (wy % th); // offset in tile coordinates for first tile

		if (damage == 1)
			TileTexture = MyApp._textures[Common.Textures.kTexture_DamageTiles.ordinal()];
		else
			TileTexture = MyApp._textures[Common.Textures.kTexture_Tiles.ordinal()];

		MyApp.Mygl.glBindTexture(GL10.GL_TEXTURE_2D,TileTexture._name[0]);

		MyApp.Mygl.glShadeModel(GL10.GL_SMOOTH);
		MyApp.Mygl.glEnable(GL10.GL_BLEND);
		MyApp.Mygl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
    	int basecoordinate = 0;
    	int basevertex = 0;
    	int numtiles = 0;
    	// Half a texel is trimmed from each edge of a tile's UV rectangle so that filtering does
    	// not sample the neighbouring tile in the atlas.
    	float xoffs = 0.5f/(float)TileTexture._width;
    	float yoffs = 0.5f/(float)TileTexture._height;
    	float xscale = (float)TileTexture.tilewidth*TileTexture.tilescale;
    	float yscale = (float)TileTexture.tileheight*TileTexture.tilescale;

		int y = 0;
		for (int cy=-RADIUS;cy < RADIUS;cy++,y++) // we'll draw 9 tiles over and under this point
		{
			int x = 0;
			int my = (iy+cy); // get the map coordinate
			int ty = (cy * th) - yofs; // get the ideal tile position centered on the screen
			float sy = ty;
			float sb = sy + yscale;
			short Tile;

			for (int cx=-RADIUS;cx < RADIUS;cx++,x++)
			{
				int mx = (ix+cx);

				// Cells outside the map always use tile 13 and ignore the damage filter, so a
				// damage pass draws them too; in-map cells with another damage value get no quad
				// and are not counted.
				if (mx < 0)
					Tile = 13;
				else if (my < 0)
					Tile = 13;
				else if (mx >= MapWidth)
					Tile = 13;
				else if (my >= MapHeight)
					Tile = 13;
				else if (GetDamage(ix+cx,iy+cy) != damage)
					continue;
				else
					Tile = GetTile(ix+cx,iy+cy);
				 
				// With cx=-9, tw=40 and xofs=20, the quad's left edge is -360-20 = -380.
				int sx = (cx * tw) - xofs; // get the ideal tile position centered on the screen
				float tx = sx;
				float tr = tx + xscale;
				
		    	// Tile 25 in a 12-wide atlas lies in column 1, row 2.
		    	int tileX = (Tile % TileTexture.numTilesX);
		    	int tileY = (Tile / TileTexture.numTilesX);
		    	
		    	float u = TileTexture.tileW * tileX;
		    	float v = TileTexture.tileH * tileY;
				float u2 = u + TileTexture.tileW;
				float v2 = v + TileTexture.tileH;
				u += xoffs;
				v += yoffs;
				u2 -= xoffs;
				v2 -= yoffs;

				// Each tile becomes two triangles, top-left/top-right/bottom-left and
				// top-right/bottom-left/bottom-right, in matching order in both arrays.
				coordinates[basecoordinate++] = u;
				coordinates[basecoordinate++] = v;
				coordinates[basecoordinate++] = u2;
				coordinates[basecoordinate++] = v;
				coordinates[basecoordinate++] = u;
				coordinates[basecoordinate++] = v2;

				coordinates[basecoordinate++] = u2;
				coordinates[basecoordinate++] = v;
				coordinates[basecoordinate++] = u;
				coordinates[basecoordinate++] = v2;
				coordinates[basecoordinate++] = u2;
				coordinates[basecoordinate++] = v2;

				vertices[basevertex++] = tx;
				vertices[basevertex++] = sy;
				vertices[basevertex++] = 0.0f;
				vertices[basevertex++] = tr;
				vertices[basevertex++] = sy;
				vertices[basevertex++] = 0.0f;
				vertices[basevertex++] = tx;
				vertices[basevertex++] = sb;
				vertices[basevertex++] = 0.0f;

				vertices[basevertex++] = tr;
				vertices[basevertex++] = sy;
				vertices[basevertex++] = 0.0f;
				vertices[basevertex++] = tx;
				vertices[basevertex++] = sb;
				vertices[basevertex++] = 0.0f;
				vertices[basevertex++] = tr;
				vertices[basevertex++] = sb;
				vertices[basevertex++] = 0.0f;
				
				numtiles++;
			}
		}

		((Buffer) textureBuffer).position(0);
		// The whole arrays are copied, but only the first numtiles*6 vertices are drawn, so
		// entries left over from earlier frames are never used.
		textureBuffer.put(coordinates);
		((Buffer) textureBuffer).position(0);

		((Buffer) vertexBuffer).position(0);
		vertexBuffer.put(vertices);
		((Buffer) vertexBuffer).position(0);

        MyApp.Mygl.glDisable(GL10.GL_DEPTH_TEST);
		
   		MyApp.Mygl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
   		MyApp.Mygl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
   		MyApp.Mygl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
   		MyApp.Mygl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer);
   	
   		MyApp.Mygl.glDrawArrays(GL10.GL_TRIANGLES, 0, numtiles*6);
        	        	
   		MyApp.Mygl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
   		MyApp.Mygl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

   		MyApp.Mygl.glPopMatrix();
	}
}
