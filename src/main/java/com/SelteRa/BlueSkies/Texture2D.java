/*
 * Loads an image resource into an OpenGL ES 1.x texture and draws textured or coloured quads with
 * it through the shared GL handle MyApp.Mygl. loadGLTexture must run first: it pads the bitmap to
 * a square power-of-two size, uploads it, and sets _name, _width, _height, _maxS and _maxT, which
 * every textured draw reads. All draw methods share the vertices, texture and color arrays and
 * their direct buffers: each call overwrites the arrays, copies them into the buffers, rewinds
 * them, and draws four vertices as a triangle strip. The tile methods also need numTilesX, tileW,
 * tileH, tilewidth and tileheight set by the caller.
 */
package com.SelteRa.BlueSkies;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.opengl.GLUtils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class Texture2D
{
	/**
	 * Tile grid for sprite sheets, read by drawCharacter and drawSheet. numTilesX splits a tile
	 * index into column and row, so it must be non-zero. tileW and tileH are one tile's size in
	 * texture coordinates, and tilewidth and tileheight its size in screen units.
	 */
	public int numTilesX,numTilesY,tilewidth,tileheight;
	/**
	 * tilescale is an extra size factor that only drawSheet applies.
	 */
	public float tileW,tileH,tilescale;

	/**
	 * Depth is the z coordinate most draw methods give every vertex.
	 */
	public float Depth,MaxAnimation;
	
	protected  BufferObject buffer;
	/**
	 * Fraction of the padded texture that the image covers, set by loadGLTexture. A 200x100 image
	 * padded to 256x256 gives _maxS 0.78125 and _maxT 0.390625.
	 */
	public float _maxS,_maxT;
	/**
	 * One-element array holding the GL texture name from glGenTextures. It stays null until
	 * loadGLTexture runs, so any draw that binds _name[0] before then throws NullPointerException.
	 */
	int[] _name;
	/**
	 * Pixel size of the decoded image before padding.
	 */
	int _width,_height;
	/**
	 * Padded size; after loading the two are equal.
	 */
	int textureWidth,textureHeight;

	/**
	 * Direct native-order copies of the arrays below. GL reads these buffers, not the arrays, so
	 * each draw must put the array and reset the position to 0 before the pointer call.
	 */
	private FloatBuffer vertexBuffer;
	private FloatBuffer textureBuffer;
	private FloatBuffer colorBuffer;

	/**
	 * Four xyz corners in strip order, bottom-left, bottom-right, top-left, top-right. The initial
	 * unit quad is overwritten by every draw.
	 */
	private float vertices[] = {-1.0f,-1.0f,0.0f,1.0f,-1.0f,0.0f,-1.0f,1.0f,0.0f,1.0f,1.0f,0.0f};
	/**
	 * One s,t pair per vertex, in the same order as vertices.
	 */
	private float texture[] = {
							// Mapping coordinates for the vertices
							0.0f, 0.0f,
							1.0f, 0.0f,
							0.0f, 1.0f,
							1.0f, 1.0f
							};
	
	/**
	 * One RGBA per vertex, opaque white at the start. drawCausticTile keeps the RGB left by
	 * earlier calls unless its update flag is set.
	 */
	private float color[] = {
		    1.0f, 1.0f, 1.0f, 1.0f,
			1.0f, 1.0f, 1.0f, 1.0f,
			1.0f, 1.0f, 1.0f, 1.0f,
			1.0f, 1.0f, 1.0f, 1.0f
			};
	
	

	 /**
	  * Each buffer gets length*4 bytes, one 4-byte float per entry, in native byte order as GL
	  * expects. Putting a buffer advances its position, so each is rewound to 0.
	  */
	 public Texture2D() {

			ByteBuffer byteBuffer = ByteBuffer.allocateDirect(vertices.length * 4);
			byteBuffer.order(ByteOrder.nativeOrder());
			vertexBuffer = byteBuffer.asFloatBuffer();
			vertexBuffer.put(vertices);
		    vertexBuffer.position(0);
		    
		    
		    ByteBuffer tbuf = ByteBuffer.allocateDirect(texture.length * 4);
		    tbuf.order(ByteOrder.nativeOrder());
		    textureBuffer = tbuf.asFloatBuffer();
		    textureBuffer.put(texture);
		    textureBuffer.position(0);
		    
		    byteBuffer = ByteBuffer.allocateDirect(color.length * 4);
			byteBuffer.order(ByteOrder.nativeOrder());
			colorBuffer = byteBuffer.asFloatBuffer();
			colorBuffer.put(color);
		    colorBuffer.position(0);
		    
	}
	/**
	 * x & (x-1) clears the lowest set bit, so the result is 0 only when x has one bit set: 8 & 7
	 * is 0 (true), 12 & 11 is 8 (false). Zero is excluded by the first test.
	 */
	public static boolean isPowerOfTwo(int x) {
        return (x != 0) && ((x & (x - 1)) == 0);
    }
    
    /**
     * Counts p up from 1 until 2^p reaches minimum and returns that power, e.g. 200 gives 2^7=128
     * (too small), then 2^8=256. Powers of two, including 1, come back unchanged, and 0 returns 2.
     */
    public static int nextPowerOfTwo(int minimum) {
            if (!isPowerOfTwo(minimum)) {
                    int p = 0;
                    do {
                        p++;
                    } while (Math.pow(2, p) < minimum);
                    minimum = (int) Math.pow(2, p);
            }
            return minimum;
    }
    
	 /**
	  * Decodes the raw resource as ARGB_8888, pads it, then creates, configures and uploads the
	  * texture on the given gl. BitmapFactory.decodeStream returns null for data it can't decode,
	  * and the getWidth call then throws NullPointerException.
	  */
	 public void loadGLTexture(GL10 gl, Context context,int textureres) {

		 InputStream is = context.getResources().openRawResource(textureres);

		 
		 BitmapFactory.Options options =  new BitmapFactory.Options();
	     options.inPreferredConfig = Bitmap.Config.ARGB_8888;
	     Bitmap bitmap;
	     // The finally block closes the stream even if decoding throws. A failed close is ignored.
	     try {
	                 bitmap = BitmapFactory.decodeStream(is, null, options);
	         } finally {
	                 try {
	                         is.close();
	                 } catch(IOException e) {
	                         // Ignore.
	                 }
	         }
		 
		  _width=bitmap.getWidth();
		  _height=bitmap.getHeight();

		  // pad to a square power-of-two texture
		  textureWidth=nextPowerOfTwo(_width);
		  textureHeight=nextPowerOfTwo(_height);

		  // Both sides take the larger padded size: 200x100 pads to 256x128, then becomes 256x256.
		  if (textureWidth >textureHeight) {
			  textureHeight=textureWidth;
		  } else {
			  textureWidth=textureHeight;
		  }
		  
		  
		  
		  // Draw methods use these as the far texture edge, so padding pixels are not shown.
		  _maxS=(float)_width/(float)textureWidth;
		  _maxT=(float)_height/(float)textureHeight;

		 
		  
		
		   // The image is drawn at the top-left of a new transparent bitmap, so it fills s
		   // 0.._maxS and t 0.._maxT, and t 0 is its top row. The original bitmap is recycled once
		   // copied.
		   if (_width!=textureWidth || _height!=textureHeight) {
	                 Bitmap resizedBitmap = Bitmap.createBitmap(textureWidth,textureHeight, Bitmap.Config.ARGB_8888);
	                 Canvas canvas=new Canvas(resizedBitmap);   
	                 canvas.drawBitmap(bitmap, 0, 0, null);
	                 bitmap.recycle();
	                 bitmap = resizedBitmap;
		   }
	    
		   
		 _name = new int[1];
		 gl.glGenTextures(1, _name, 0);
		 gl.glBindTexture(GL10.GL_TEXTURE_2D, _name[0]);
		 // Linear filtering for magnification and minification. Clamping keeps edge samples from
		 // blending with the opposite side.
		 gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,GL10.GL_LINEAR);
		 gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,GL10.GL_LINEAR);
		 
		 gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S,GL10.GL_CLAMP_TO_EDGE);
		 gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T,GL10.GL_CLAMP_TO_EDGE); 
		 // MODULATE multiplies each texel by the vertex or current colour. This is how the
		 // colour-array draws tint and fade the image.
		 gl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE,GL10.GL_MODULATE);
		
		 
		 // Uploads level 0 only. The bitmap is recycled afterwards because GL holds its own copy.
		 GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);  
		 
		 bitmap.recycle();
		 
	 } 
	 
	 
	 
	 
	 
	 
	 /**
	  * Draws the image at its pixel size, centred on (x,y). The bottom vertices take t=_maxT and
	  * the top ones t=0, so the image's top row is at the larger y. No colour array is enabled, so
	  * the current GL colour tints it, and depth testing stays disabled after return.
	  */
	 public void drawAtPoint (int x,int y) {

		 
			 texture[0] = 0.0f; texture[1] = _maxT;  
			 texture[2] = _maxS; texture[3] = _maxT; 
			 texture[4] = 0.0f; texture[5] = 0.0f; 
			 texture[6] = _maxS; texture[7] = 0.0f; 
			 textureBuffer.put(texture);
			 textureBuffer.position(0);
			 

		     // Half sizes: a 200x100 image at (160,240) spans x 60..260 and y 190..290.
		     float width=0.5f*(float)_width;
		     float height=0.5f*(float)_height;
		    
			 vertices[0]=-width+x;vertices[1]=-height+y;vertices[2]=Depth;
			 vertices[3]=+width+x;vertices[4]=-height+y;vertices[5]=Depth;
			 vertices[6]=-width+x;vertices[7]=+height+y;vertices[8]=Depth;
			 vertices[9]=+width+x;vertices[10]=+height+y;vertices[11]=Depth;
			 vertexBuffer.put(vertices);
			 vertexBuffer.position(0);  
		    
		    
			 
		    MyApp.Mygl.glDisable(GL10.GL_DEPTH_TEST);
		    
		    MyApp.Mygl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		    MyApp.Mygl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		    
		    MyApp.Mygl.glBindTexture(GL10.GL_TEXTURE_2D, _name[0]);
		             
		    MyApp.Mygl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
		    MyApp.Mygl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer);
		            
		    MyApp.Mygl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, vertices.length / 3);
		            
		    MyApp.Mygl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		    MyApp.Mygl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		          
	 }
	 
	 /**
	  * Draws a 40x40 quad at z 0 with its lower-left corner at (x,y). ca..cd are the alphas of the
	  * bottom-left, bottom-right, top-left and top-right corners. It enables no client state and
	  * binds no texture, so the caller must already have the vertex, texture-coordinate and colour
	  * arrays enabled and a texture bound.
	  */
	 void drawCausticTile (float x,float y,float ca,float cb,float cc,float cd,float waveoffset,boolean update) {
			color[3]=ca;
			color[7]=cb;
			color[11]=cc;
			color[15]=cd;
			 			 
			 // With update false, the RGB values and texture coordinates left by the previous call
			 // on this object are reused. With it true, the RGB is set to white and s is shifted
			 // by waveoffset across the full 0..1 range: waveoffset 0.25 gives s 0.25..1.25,
			 // sampled past 1 according to the bound texture's wrap mode.
			 if (update) {
				color[0]=1.0f;color[1]=1.0f;color[2]=1.0f;
				color[4]=1.0f;color[5]=1.0f;color[6]=1.0f;
				color[8]=1.0f;color[9]=1.0f;color[10]=1.0f;
				color[12]=1.0f;color[13]=1.0f;color[14]=1.0f;
				
				float x1=0.0f;
				float y1=0.0f;
				float x2=1.0f;
				float y2=1.0f;
				
				x1+=waveoffset;
				x2+=waveoffset;
				
				texture[0] = x1; texture[1] = y1;  
				texture[2] = x2; texture[3] = y1; 
				texture[4] = x1; texture[5] = y2; 
				texture[6] = x2; texture[7] = y2; 
				textureBuffer.put(texture);
				textureBuffer.position(0);
			 }
		 
			 

		
			  vertices[0]=x;vertices[1]=y;vertices[2]=0.0f;
			  vertices[3]=x+40;vertices[4]=y;vertices[5]=0.0f;
			  vertices[6]=x;vertices[7]=y+40;vertices[8]=0.0f;
			  vertices[9]=x+40;vertices[10]=y+40;vertices[11]=0.0f;
			  
			 colorBuffer.put(color);
			 colorBuffer.position(0);
			 vertexBuffer.put(vertices);
			 vertexBuffer.position(0);
		          
		    MyApp.Mygl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
		    MyApp.Mygl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer);
		    MyApp.Mygl.glColorPointer(4, GL10.GL_FLOAT, 0, colorBuffer);
		            
		    MyApp.Mygl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);  
		          
	 }
	 
	 
	 
	 
	 /**
	  * Like drawAtPoint, but tinted with r,g,b,a given in 0..255 and scaled. The half sizes also
	  * multiply by _maxS and _maxT, so the quad matches the pixel size only when the image was
	  * already a square power of two: 200x100 padded to 256 gives a half width of 78.125*scale. It
	  * uses the current blend function, and leaves blending enabled and depth testing disabled.
	  */
	 public void drawAtPointColor (int x,int y,int r,int g,int b,int a,float scale) {
		 	
			 texture[0] = 0.0f; texture[1] = _maxT;  
			 texture[2] = _maxS; texture[3] = _maxT; 
			 texture[4] = 0.0f; texture[5] = 0.0f; 
			 texture[6] = _maxS; texture[7] = 0.0f; 
			 
			 textureBuffer.put(texture);
			 textureBuffer.position(0);
			 
			 float cr,cg,cb,ca;
			 // Dividing by 255 maps byte channels onto GL's 0..1 range, e.g. 128 becomes about
			 // 0.502.
			 cr=(float)r/255.0f;
			 cg=(float)g/255.0f;
			 cb=(float)b/255.0f;
			 ca=(float)a/255.0f;
			 
			 color[0]=cr;color[1]=cg;color[2]=cb;color[3]=ca;
			 color[4]=cr;color[5]=cg;color[6]=cb;color[7]=ca;
			 color[8]=cr;color[9]=cg;color[10]=cb;color[11]=ca;
			 color[12]=cr;color[13]=cg;color[14]=cb;color[15]=ca;
			 
			 colorBuffer.put(color);
			 colorBuffer.position(0);
		 
		


		     float width=0.5f*(float)_width*_maxS*scale;
		     float height=0.5f*(float)_height*_maxT*scale;
		    
			 vertices[0]=-width+x;vertices[1]=-height+y;vertices[2]=Depth;
			 vertices[3]=+width+x;vertices[4]=-height+y;vertices[5]=Depth;
			 vertices[6]=-width+x;vertices[7]=+height+y;vertices[8]=Depth;
			 vertices[9]=+width+x;vertices[10]=+height+y;vertices[11]=Depth;
			 vertexBuffer.put(vertices);
			 vertexBuffer.position(0);
		    
		    MyApp.Mygl.glEnable(GL10.GL_BLEND);    
		    MyApp.Mygl.glDisable(GL10.GL_DEPTH_TEST);
		    
		    
		    MyApp.Mygl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		    MyApp.Mygl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		    MyApp.Mygl.glEnableClientState(GL10.GL_COLOR_ARRAY);
		    
		    // MODULATE is set again before binding so the colour array multiplies the texels.
		    MyApp.Mygl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);   
		    MyApp.Mygl.glBindTexture(GL10.GL_TEXTURE_2D, _name[0]);
		             
		    MyApp.Mygl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
		    MyApp.Mygl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer);
		    MyApp.Mygl.glColorPointer(4, GL10.GL_FLOAT, 0, colorBuffer);
		            
		    MyApp.Mygl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, vertices.length / 3);
    
		            
		    MyApp.Mygl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		    MyApp.Mygl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		    MyApp.Mygl.glDisableClientState(GL10.GL_COLOR_ARRAY);    
  } 

	 public void FadeRect(int x,int y,float alpha) {
		 	// An untextured black quad the size of the 320x480 screen, centred on (x, y).
		 	for (int i=0;i<4;i++) {
		 		// Black with the given alpha at every corner. Under SRC_ALPHA, ONE_MINUS_SRC_ALPHA
		 		// blending, alpha 0 leaves the scene unchanged and 1 covers it in black.
		 		color[i*4]=0.0f;color[i*4+1]=0.0f;color[i*4+2]=0.0f;color[i*4+3]=alpha;
		 	}
			 colorBuffer.put(color);
			 colorBuffer.position(0);

			 vertices[0]=-160+x;vertices[1]=-240+y;vertices[2]=Depth;
			 vertices[3]=+160+x;vertices[4]=-240+y;vertices[5]=Depth;
			 vertices[6]=-160+x;vertices[7]=+240+y;vertices[8]=Depth;
			 vertices[9]=+160+x;vertices[10]=+240+y;vertices[11]=Depth;
			 vertexBuffer.put(vertices);
			 vertexBuffer.position(0);

		    // Texturing is turned off so only the colour array shows, and is enabled again at the
		    // end. Blending is left on.
		    MyApp.Mygl.glDisable(GL10.GL_TEXTURE_2D);
		    MyApp.Mygl.glEnable(GL10.GL_BLEND);
		    MyApp.Mygl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		    MyApp.Mygl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		    MyApp.Mygl.glEnableClientState(GL10.GL_COLOR_ARRAY);

		    MyApp.Mygl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
		    MyApp.Mygl.glColorPointer(4, GL10.GL_FLOAT, 0, colorBuffer);

		    MyApp.Mygl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, vertices.length / 3);

		    MyApp.Mygl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		    MyApp.Mygl.glDisableClientState(GL10.GL_COLOR_ARRAY);
		    MyApp.Mygl.glEnable(GL10.GL_TEXTURE_2D);
	 } 
	 	 
	 
	 public void drawCharacter (int x,int y,int character,float scale) {

		  
		 
		 	// Row-major tile index: with 16 columns, character 65 is column 1, row 4.
		 	int tilecol=character%numTilesX;
		 	int tilerow=character/numTilesX;
		 			
		 	// inset the tile by a twelfth on each side
		 	float tw=tileW/12.0f;
		 	// Only the left and top edges move in by a twelfth, because the far coordinate is
		 	// offset_x+tileW-tw, which is col*tileW+tileW. With tileW 0.0625 and column 1, s runs
		 	// from about 0.0677 to 0.125.
		 	float th=tileH/12.0f;
		 	float offset_x=tilecol*tileW+tw;
	        float offset_y=tilerow*tileH+th;
			 texture[0] = offset_x; texture[1] = offset_y;  
			 texture[2] = offset_x+tileW-tw; texture[3] = offset_y; 
			 texture[4] = offset_x; texture[5] = offset_y+tileH-th; 
			 texture[6] = offset_x+tileW-tw; texture[7] = offset_y+tileH-th; 
			 textureBuffer.put(texture);
			 textureBuffer.position(0);
		     
		     
			 float w=(float)tilewidth*scale*0.5f;
			 float h=(float)tileheight*scale*0.5f;
		    
			 // The top vertices come first here and take the smaller t, matching the upright
			 // orientation of drawAtPoint. Top-left, top-right, bottom-left, bottom-right is still
			 // a valid strip.
			 vertices[0]=-w+x;vertices[1]=h+y;vertices[2]=Depth;
			 vertices[3]=+w+x;vertices[4]=h+y;vertices[5]=Depth;
			 vertices[6]=-w+x;vertices[7]=-h+y;vertices[8]=Depth;
			 vertices[9]=+w+x;vertices[10]=-h+y;vertices[11]=Depth;
			 vertexBuffer.put(vertices);
			 vertexBuffer.position(0);
		    
		    MyApp.Mygl.glEnable(GL10.GL_BLEND);	
		    MyApp.Mygl.glDisable(GL10.GL_DEPTH_TEST);
		    
		    MyApp.Mygl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		    MyApp.Mygl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		    
		    MyApp.Mygl.glBindTexture(GL10.GL_TEXTURE_2D, _name[0]);
		             
		    MyApp.Mygl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
		    MyApp.Mygl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer);
		            
		    MyApp.Mygl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, vertices.length / 3);
		            
		    MyApp.Mygl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		    MyApp.Mygl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		          
	 }
	 
	 
	 
	 /**
	  * Draws one very large slanted quad. Its far edge at height y and z=-10000 has alpha 0, and
	  * its near edge at y=-400, z=10 has the given alpha, so it fades into the distance. Texture
	  * coordinates run to 50 times _maxS and _maxT under REPEAT wrapping. Repeating covers the
	  * whole padded texture, so the transparent padding also tiles unless _maxS and _maxT are 1.
	  */
	 public void drawInRectAlphaWater(float y,float alpha) {

		 	float tile_scale=50.0f;
		 	
		 		

		
			 texture[0] = -_maxS*tile_scale; texture[1] = _maxT*tile_scale;
			 texture[2] = _maxS*tile_scale; texture[3] =_maxT*tile_scale;
			 texture[4] = -_maxS*tile_scale; texture[5] = 0.0f; 
			 texture[6] = _maxS*tile_scale; texture[7] = 0.0f; 
			 
			 textureBuffer.put(texture);
			 textureBuffer.position(0);
		
		     float w=10000.0f;
		     float h=-400.0f;
		    
			 vertices[0]=-w;vertices[1]=y;vertices[2]=-w;
			 vertices[3]=w;vertices[4]=y;vertices[5]=-w;
			 vertices[6]=-w;vertices[7]=h;vertices[8]=10;
			 vertices[9]=w;vertices[10]=h;vertices[11]=10;
			 vertexBuffer.put(vertices);
			 vertexBuffer.position(0);
		    
			 float red=1.0f;
			 float green,blue;
			 green=1.0f;
			 blue=1.0f;
			 
			 color[0]=red;color[1]=green;color[2]=blue;color[3]=0.0f;
			 color[4]=red;color[5]=green;color[6]=blue;color[7]=0.0f;
			 color[8]=red;color[9]=green;color[10]=blue;color[11]=alpha;
			 color[12]=red;color[13]=green;color[14]=blue;color[15]=alpha;
			 colorBuffer.put(color);
			 colorBuffer.position(0);
		 
			 // The REPEAT wrap settings below go onto this bound texture object and stay there for
			 // its later draws, replacing the clamp set at load.
			 MyApp.Mygl.glBindTexture(GL10.GL_TEXTURE_2D, _name[0]);
			 
			    MyApp.Mygl.glEnable(GL10.GL_BLEND);	
			    MyApp.Mygl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			    
			    MyApp.Mygl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S,GL10.GL_REPEAT);
			    MyApp.Mygl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T,GL10.GL_REPEAT); 
			    
			    MyApp.Mygl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
			    MyApp.Mygl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			    MyApp.Mygl.glEnableClientState(GL10.GL_COLOR_ARRAY);
			    
			    MyApp.Mygl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
			    MyApp.Mygl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer);
			    MyApp.Mygl.glColorPointer(4, GL10.GL_FLOAT, 0, colorBuffer);
			            
			    MyApp.Mygl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
			    
			    MyApp.Mygl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
			    MyApp.Mygl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			    MyApp.Mygl.glDisableClientState(GL10.GL_COLOR_ARRAY);
		          
	 }
	
	 
	 /**
	  * Draws a whole tile of a sprite sheet with no inset, centred on (x,y). For example,
	  * tilewidth 32 with tilescale 1 and scale 2 gives a quad 64 wide. It enables neither blending
	  * nor a colour array, so it uses whatever blend state and current colour are set.
	  */
	 void drawSheet (float x,float y,int tile,float scale) {
		 	
		 			int col=tile%numTilesX;
					int row=tile/numTilesX;
			 			
					// Tile corners in texture space: column 2 with tileW 0.25 gives s 0.5..0.75.
					float x1=col*tileW;
					float y1=row*tileH;
					float x2=x1+tileW;
					float y2=y1+tileH;
					
					texture[0] = x1; texture[1] = y1;  
					texture[2] = x2; texture[3] = y1; 
					texture[4] = x1; texture[5] = y2; 
					texture[6] = x2; texture[7] = y2; 
					textureBuffer.put(texture);
					textureBuffer.position(0);
			 
			 
				  float w=0.5f*scale*tilescale*(float)tilewidth;
				  float h=0.5f*scale*tilescale*(float)tileheight;
			    
				 vertices[0]=x-w;vertices[1]=y-h;vertices[2]=Depth;
				 vertices[3]=x+w;vertices[4]=y-h;vertices[5]=Depth;
				 vertices[6]=x-w;vertices[7]=y+h;vertices[8]=Depth;
				 vertices[9]=x+w;vertices[10]=y+h;vertices[11]=Depth;
				 vertexBuffer.put(vertices);
				 vertexBuffer.position(0);
			    
			   
			 MyApp.Mygl.glDisable(GL10.GL_DEPTH_TEST);

			 MyApp.Mygl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
			 MyApp.Mygl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			   
			 MyApp.Mygl.glBindTexture(GL10.GL_TEXTURE_2D, _name[0]);
			             
			 MyApp.Mygl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
			 MyApp.Mygl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer);
			            
			 MyApp.Mygl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
			            
			 MyApp.Mygl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
			 MyApp.Mygl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			          
		 }
	 
	 /**
	  * Draws a 320-wide quad from y=0 up to y=my, centred on x. It shows the bottom my/480 of the
	  * image's height, since t runs from _maxT*(480-my)/480 to _maxT. With my 120, t starts at
	  * 0.75*_maxT, so the bottom quarter is stretched over 120 units.
	  */
	 public void drawAtPointClip (int x,int y,int my) {
		  	

		 float t=(480.0f-my)/480.0f;

			 texture[0] = 0.0f; texture[1] = _maxT*t;  
			 texture[2] = _maxS; texture[3] = _maxT*t; 
			 texture[4] = 0.0f; texture[5] = _maxT; 
			 texture[6] = _maxS; texture[7] = _maxT; 
			 textureBuffer.put(texture);
			 textureBuffer.position(0);
		     
			
		     int width=320;
		    
			 vertices[0]=-(width>>1)+x;vertices[1]=my;vertices[2]=Depth;
			 vertices[3]=+(width>>1)+x;vertices[4]=my;vertices[5]=Depth;
			 vertices[6]=-(width>>1)+x;vertices[7]=0;vertices[8]=Depth;
			 vertices[9]=+(width>>1)+x;vertices[10]=0;vertices[11]=Depth;
			 vertexBuffer.put(vertices);
			 vertexBuffer.position(0);
		    
		    MyApp.Mygl.glDisable(GL10.GL_DEPTH_TEST);
		    
		    MyApp.Mygl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		    MyApp.Mygl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		    
		    MyApp.Mygl.glBindTexture(GL10.GL_TEXTURE_2D, _name[0]);
		             
		    MyApp.Mygl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
		    MyApp.Mygl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer);
		            
		    MyApp.Mygl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, vertices.length / 3);
		            
		    MyApp.Mygl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		    MyApp.Mygl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		          
	 }

	 /**
	  * Draws a tinted quad with its lower-left corner at (x,y) and the given width and height. It
	  * binds texture name 0 rather than _name[0], so this object's image is not sampled, and scale
	  * only multiplies the texture coordinates.
	  */
	 public void drawInRectColor (int x,int y,int width,int height,int r,int g,int b,int alp,float scale) {
		 			texture[0] = 0.0f; texture[1] = _maxT*scale;  
			 		texture[2] = _maxS*scale; texture[3] = _maxT*scale; 
					texture[4] = 0.0f; texture[5] = 0.0f; 
					texture[6] = _maxS*scale; texture[7] = 0.0f; 
			 
					textureBuffer.put(texture);
					textureBuffer.position(0);
			 
					float cr,cg,cb,ca;
					 cr=(float)r/255.0f;
					 cg=(float)g/255.0f;
					 cb=(float)b/255.0f;
					 ca=(float)alp/255.0f;
					 
					 color[0]=cr;color[1]=cg;color[2]=cb;color[3]=ca;
					 color[4]=cr;color[5]=cg;color[6]=cb;color[7]=ca;
					 color[8]=cr;color[9]=cg;color[10]=cb;color[11]=ca;
					 color[12]=cr;color[13]=cg;color[14]=cb;color[15]=ca;
					 
					 colorBuffer.put(color);
					 colorBuffer.position(0);
		
					 vertices[0]=x;vertices[1]=y;vertices[2]=Depth;
					 vertices[3]=x+width;vertices[4]=y;vertices[5]=Depth;
					 vertices[6]=x;vertices[7]=y+height;vertices[8]=Depth;
					 vertices[9]=x+width;vertices[10]=y+height;vertices[11]=Depth;
					 vertexBuffer.put(vertices);
					 vertexBuffer.position(0);

					 		 
				    MyApp.Mygl.glEnable(GL10.GL_BLEND);	
				    MyApp.Mygl.glDisable(GL10.GL_DEPTH_TEST);
				    
				    MyApp.Mygl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
				    MyApp.Mygl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
				    MyApp.Mygl.glEnableClientState(GL10.GL_COLOR_ARRAY);
				    
				    MyApp.Mygl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);
				    
				    MyApp.Mygl.glBindTexture(GL10.GL_TEXTURE_2D,0);
				             
				    MyApp.Mygl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
				    MyApp.Mygl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer);
				    MyApp.Mygl.glColorPointer(4, GL10.GL_FLOAT, 0, colorBuffer);
				            
				    MyApp.Mygl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, vertices.length / 3);
				    
				    MyApp.Mygl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
				    MyApp.Mygl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
				    MyApp.Mygl.glDisableClientState(GL10.GL_COLOR_ARRAY);
         
	 }
	 
	 /**
	  * Stretches the image region 0.._maxS, 0.._maxT over the rectangle with its lower-left corner
	  * at (x,y). The image's top row lands at y+height. It enables blending without setting the
	  * blend function and leaves depth testing disabled.
	  */
	 public void drawInRect (int x,int y,int width,int height) {
		 	
			
			 texture[0] = 0.0f; texture[1] = _maxT;  
			 texture[2] = _maxS; texture[3] = _maxT; 
			 texture[4] = 0.0f; texture[5] = 0.0f; 
			 texture[6] = _maxS; texture[7] = 0.0f; 
			 
			 textureBuffer.put(texture);
			 textureBuffer.position(0);
		 
			 vertices[0]=x;vertices[1]=y;vertices[2]=Depth;
			 vertices[3]=x+width;vertices[4]=y;vertices[5]=Depth;
			 vertices[6]=x;vertices[7]=y+height;vertices[8]=Depth;
			 vertices[9]=x+width;vertices[10]=y+height;vertices[11]=Depth;
			 vertexBuffer.put(vertices);
			 vertexBuffer.position(0);
			    
			    MyApp.Mygl.glEnable(GL10.GL_BLEND);	
			    MyApp.Mygl.glDisable(GL10.GL_DEPTH_TEST);
			    
			    MyApp.Mygl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
			    MyApp.Mygl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
				    
				    
					    MyApp.Mygl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);
					    
					    
					    
					    MyApp.Mygl.glBindTexture(GL10.GL_TEXTURE_2D, _name[0]);
					             
					    MyApp.Mygl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
					    MyApp.Mygl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer);
					            
					    MyApp.Mygl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, vertices.length / 3);
					            
					    MyApp.Mygl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
					    MyApp.Mygl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		 }
	 
	    
	    
	 
	 
}
