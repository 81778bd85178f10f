/*
 * Holds one cut scene page: five text lines, each with a font number, plus avatar and sound
 * numbers, all stored as passed.
 */
package com.SelteRa.BlueSkies;

public class CutScenePage {
	String Lines_Text[] = new String[5];
	int Lines_FontNumber[] = new int[5];
	/**
	 * Stored unchecked. The arrays keep five slots whatever NumLines says.
	 */
	int NumLines;
	int AvatarNum;
	int AvatarPosition;
	int SoundEffect;
	
	CutScenePage( int nl,
			String line1, int font1,
			String line2, int font2,
			String line3, int font3,
			String line4, int font4,
			String line5, int font5,
			int anum, int apos, int se )
	{
		NumLines = nl;
		AvatarNum = anum;
		AvatarPosition = apos;
		SoundEffect = se;
		Lines_Text[0] = line1;
		Lines_Text[1] = line2;
		Lines_Text[2] = line3;
		Lines_Text[3] = line4;
		Lines_Text[4] = line5;
		Lines_FontNumber[0] = font1;
		Lines_FontNumber[1] = font2;
		Lines_FontNumber[2] = font3;
		Lines_FontNumber[3] = font4;
		Lines_FontNumber[4] = font5;
	}
}
