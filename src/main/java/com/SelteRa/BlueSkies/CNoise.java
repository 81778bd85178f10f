/*
 * Produces gradient lattice noise in one to four dimensions. NoiseInit must run first: it fills
 * 256 random unit gradient vectors and a shuffled index map. Noise then finds the lattice cell
 * around a point, and Lattice hashes each corner through the map to a gradient and dots it with
 * the offset from that corner. Those corner values are blended with a smoothstep weight along each
 * axis in turn.
 */
package com.SelteRa.BlueSkies;

public class CNoise
{
  static final int   MAX_DIMENSIONS = 4;
  static final int   MAX_OCTAVES    = 128;
  static final float DELTA          = 1e-6f;
  int                m_nDimensions; 
  int[]              m_nMap    = new int[256];         // Randomly mapped from 0..255
  float[][]          m_nBuffer = new float[256][MAX_DIMENSIONS]; // Normalized random gradient per entry

  /**
   * Scales the first n components to unit length.
   */
  void Normalize(float[] f, int n)
  {
    int i;
    float fMagnitude = 0.0f;
    for (i = 0; i<n; i++) { fMagnitude += f[i]*f[i]; }
    fMagnitude = 1.0f / (float)Math.sqrt(fMagnitude);
    for (i=0; i<n; i++) {f[i] *= fMagnitude; }
  }

  void NoiseInit(int nDimensions, int nSeed)
  {
    // Dimensions above 4 are clamped to 4, because the arrays hold only MAX_DIMENSIONS components.
    m_nDimensions = Math.min(nDimensions, MAX_DIMENSIONS);
    // Reseeds the shared MyApp.RANDOM, which also changes what any later user of it draws.
    MyApp.RANDOM.setSeed(nSeed);
    int i;
    for (i=0; i<256; i++)
    {
      m_nMap[i]=i;
      for (int j=0; j<m_nDimensions; j++)
      {
        // Each component lies in [-0.5, 0.5), so the gradients point every way.
        m_nBuffer[i][j] = MyApp.RANDOM.nextFloat() - 0.5f;
      }
      Normalize(m_nBuffer[i], m_nDimensions);
    }
    // Walks the map from index 255 down to 0, swapping each entry with one at a random index from
    // 0 to 254 (the bound of nextInt is exclusive).
    while (i > 0)
    {
      i--;
      int j=MyApp.RANDOM.nextInt(255);
      int k=m_nMap[i];
      m_nMap[i]=m_nMap[j];
      m_nMap[j]=k;
    }
  }

  float Lattice(int ix, float fx, int iy, float fy)
  {
    return Lattice(ix, fx, iy, fy, 0, 0, 0, 0.0f);
  }

  float Lattice(int ix, float fx, int iy, float fy, int iz, float fz)
  {
    return Lattice(ix, fx, iy, fy, iz, fz, 0, 0.0f);
  }

  float Lattice(int ix, float fx)
  {
    return Lattice(ix, fx, 0, 0.0f, 0, 0.0f, 0, 0.0f);
  }
  
  float Lattice(int ix, float fx, int iy, float fy, int iz, float fz, int iw, float fw)
  {
    // Unused dimensions are padded with 0 and ignored, because the loops stop at m_nDimensions.
    int[] n = {ix, iy, iz, iw};
    float[] f = {fx, fy, fz, fw};
    int nIndex = 0;
    int i;
    for(i=0; i<m_nDimensions; i++) 
    {
      // Folds each coordinate into the index through the map. The & 0xff wraps negative or large
      // values into 0..255, so -1 maps to 255.
      nIndex = m_nMap[((n[i] + nIndex) & 0xff)];
    }
    float fValue = 0.0f;
    for(i=0; i<m_nDimensions; i++)
    {
      // Dot product of the corner's gradient with the offset from that corner.
      fValue += m_nBuffer[nIndex][i] * f[i];
    }
    return fValue;
  }

  float Lerp(float a, float b, float x)
  {
    return a + x * (b - a);
  }

  float Noise(float[] f)
  {
    int[] n = new int[MAX_DIMENSIONS];
    float[] r = new float[MAX_DIMENSIONS];
    float[] w = new float[MAX_DIMENSIONS];
	
    for (int i=0; i<m_nDimensions; i++)
    {
      // floor, rather than a cast, keeps negative inputs correct. For example, f = -0.25 gives n =
      // -1 and r = 0.75.
      n[i] = (int)Math.floor(f[i]);
      r[i] = f[i] - n[i];
      // The smoothstep 3r² - 2r³ gives zero slope at the cell edges. For example, r = 0.25 gives
      // 0.15625 and r = 0.5 gives 0.5.
      w[i] = r[i] * r[i] * (3 - 2 * r[i]);
    }
	  
    float fValue = 0;
    switch(m_nDimensions)
    {
      // One dimension blends two corners.
      case 1:
        fValue =
        Lerp
        (
          Lattice(n[0], r[0]),
          Lattice(n[0]+1, r[0]-1),
          w[0]
        );
        break;
        
      // Two dimensions blend four corners: first along x, then the two results along y.
      case 2:
        fValue =
        Lerp
        (
          Lerp
          (
            Lattice(n[0], r[0], n[1], r[1]),
            Lattice(n[0]+1, r[0]-1, n[1], r[1]),
            w[0]
          ),
          Lerp
          (
            Lattice(n[0], r[0], n[1]+1, r[1]-1),
            Lattice(n[0]+1, r[0]-1, n[1]+1, r[1]-1),
            w[0]
          ),												 
          w[1]
        );
        break;
      
      // Three dimensions blend eight corners, working along x, then y, then z.
      case 3:
        fValue = 
        Lerp
        (
          Lerp
          (
            Lerp
            (
              Lattice(n[0], r[0], n[1], r[1], n[2], r[2]),
              Lattice(n[0]+1, r[0]-1, n[1], r[1], n[2], r[2]),
              w[0]
            ),
            Lerp
            (
              Lattice(n[0], r[0], n[1]+1, r[1]-1, n[2], r[2]),
              Lattice(n[0]+1, r[0]-1, n[1]+1, r[1]-1, n[2], r[2]),
              w[0]
            ),												 
            w[1]
          ),
          Lerp
          (
            Lerp
            (
              Lattice(n[0], r[0], n[1], r[1], n[2]+1, r[2]-1),
              Lattice(n[0]+1, r[0]-1, n[1], r[1], n[2]+1, r[2]-1),
              w[0]
            ),
            Lerp
            (
              Lattice(n[0], r[0], n[1]+1, r[1]-1, n[2]+1, r[2]-1),
              Lattice(n[0]+1, r[0]-1, n[1]+1, r[1]-1, n[2]+1, r[2]-1),
              w[0]
            ),												 
            w[1]
          ),												 
          w[2]
        );
        break;
      // Four dimensions blend sixteen corners, adding a final blend along w.
      case 4:
        fValue =
        Lerp
        (
          Lerp
          (
            Lerp
            (
              Lerp
              (
                Lattice(n[0], r[0], n[1], r[1], n[2], r[2], n[3], r[3]),
                Lattice(n[0]+1, r[0]-1, n[1], r[1], n[2], r[2], n[3], r[3]),
                w[0]
              ),
              Lerp
              (
                Lattice(n[0], r[0], n[1]+1, r[1]-1, n[2], r[2], n[3], r[3]),
                Lattice(n[0]+1, r[0]-1, n[1]+1, r[1]-1, n[2], r[2], n[3], r[3]),
                w[0]
              ),												 
              w[1]
            ),
            Lerp
            (
              Lerp
              (
                Lattice(n[0], r[0], n[1], r[1], n[2]+1, r[2]-1, n[3], r[3]),
                Lattice(n[0]+1, r[0]-1, n[1], r[1], n[2]+1, r[2]-1, n[3], r[3]),
                w[0]),
              Lerp
              (
                Lattice(n[0], r[0], n[1]+1, r[1]-1, n[2]+1, r[2]-1, n[3], r[3]),
                Lattice(n[0]+1, r[0]-1, n[1]+1, r[1]-1, n[2]+1, r[2]-1, n[3], r[3]),
                w[0]
              ),												 
              w[1]
            ),												 
            w[2]
          ),
          Lerp
          (
            Lerp
            (
              Lerp
              (
                Lattice(n[0], r[0], n[1], r[1], n[2], r[2], n[3]+1, r[3]-1),
                Lattice(n[0]+1, r[0]-1, n[1], r[1], n[2], r[2], n[3]+1, r[3]-1),
                w[0]
              ),
              Lerp
              (
                Lattice(n[0], r[0], n[1]+1, r[1]-1, n[2], r[2], n[3]+1, r[3]-1),
                Lattice(n[0]+1, r[0]-1, n[1]+1, r[1]-1, n[2], r[2], n[3]+1, r[3]-1),
                w[0]
              ),												 
              w[1]
            ),
            Lerp
            (
              Lerp
              (
                Lattice(n[0], r[0], n[1], r[1], n[2]+1, r[2]-1, n[3]+1, r[3]-1),
                Lattice(n[0]+1, r[0]-1, n[1], r[1], n[2]+1, r[2]-1, n[3]+1, r[3]-1),
                w[0]),
              Lerp
              (
                Lattice(n[0], r[0], n[1]+1, r[1]-1, n[2]+1, r[2]-1, n[3]+1, r[3]-1),
                Lattice(n[0]+1, r[0]-1, n[1]+1, r[1]-1, n[2]+1, r[2]-1, n[3]+1, r[3]-1),
                w[0]
              ),												 
              w[1]
            ),												 
            w[2]
          ),												 
          w[3]
        );
        break;
    }
    // Keeps the result strictly inside (-1, 1).
    if (fValue < -0.99999f) fValue = -0.99999f;
    if (fValue > 0.99999f) fValue = 0.99999f;
    return(fValue);
  }

  /**
   * Does no setup, so NoiseInit must run before Noise or Lattice is used.
   */
  public CNoise()
  {
    super();
  }

}
