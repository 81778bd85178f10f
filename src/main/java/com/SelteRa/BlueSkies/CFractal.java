/*
 * Builds fractional Brownian motion on top of CNoise by summing octaves of noise, each sampled at
 * a frequency scaled by the lacunarity and weighted by a precomputed spectral exponent.
 */
package com.SelteRa.BlueSkies;

public class CFractal extends CNoise
{
  float    m_fH;                    // fractal increment parameter        
  float    m_fLacunarity;           // gap between successive frequencies    
  float[]  m_fExponent = new float[MAX_OCTAVES];       // frequency spectral weights 
  
  // Precompute the spectrum
  CFractal(int nDimensions, int nSeed, float fH, float fLacunarity)
  {
      Init(nDimensions, nSeed, fH, fLacunarity);
  }

  void Init(int nDimensions, int nSeed, float fH, float fLacunarity)
  {
    NoiseInit(nDimensions, nSeed);
    m_fH = fH;
    m_fLacunarity = fLacunarity;
    float f = 1.0f;
    for (int i = 0; i < MAX_OCTAVES; i++)
    {
      // The weight is f^-H. For example, H 1 with lacunarity 2 gives weights 1, 0.5, 0.25 and so
      // on.
      m_fExponent[i] = (float)Math.pow(f, -m_fH);
      f *= m_fLacunarity;
    }
    
  }

  
  float fBm(float[] f, float fOctaves)
  {
    float fValue = 0.0f;
    float[] fTemp = new float[MAX_DIMENSIONS];
    int i;
    // Works on a copy, so the caller's coordinates are not scaled.
    for (i=0; i < m_nDimensions; i++) fTemp[i] = f[i];
    for (i=0; i<fOctaves; i++)
    {
        fValue += Noise(fTemp) * m_fExponent[i];
        for (int j = 0; j < m_nDimensions; j++) fTemp[j] *= m_fLacunarity;
    }
    // The fractional part adds a partial octave. For example, fOctaves 3.5 sums three full octaves
    // plus a fourth at half weight.
    float f1 = fOctaves-(int)fOctaves;
    if (f1 > DELTA)
    {
      fValue += Noise(fTemp) * f1 * m_fExponent[i];
    } 
    // Clamps to the same open range that Noise uses.
    if (fValue < -0.99999f) fValue = -0.99999f;
    if (fValue > 0.99999f) fValue = 0.99999f;
    return (fValue);
  }
  
}
