/*
 * Holds one cut scene as a fixed table of 20 pages. The constructor copies each argument into the
 * table slot one below its number, so argument order becomes page order.
 */
package com.SelteRa.BlueSkies;

public class CutSceneInfo {
	/**
	 * Always 20 slots. The constructor fills every one with whatever it is passed, nulls included.
	 */
	CutScenePage PageList[] = new CutScenePage[20];

    CutSceneInfo( CutScenePage cutpagelist1,
    		CutScenePage cutpagelist2,
    		CutScenePage cutpagelist3,
    		CutScenePage cutpagelist4,
    		CutScenePage cutpagelist5,
    		CutScenePage cutpagelist6,
    		CutScenePage cutpagelist7,
    		CutScenePage cutpagelist8,
    		CutScenePage cutpagelist9,
    		CutScenePage cutpagelist10,
    		CutScenePage cutpagelist11,
    		CutScenePage cutpagelist12,
    		CutScenePage cutpagelist13,
    		CutScenePage cutpagelist14,
    		CutScenePage cutpagelist15,
    		CutScenePage cutpagelist16,
    		CutScenePage cutpagelist17,
    		CutScenePage cutpagelist18,
    		CutScenePage cutpagelist19,
    		CutScenePage cutpagelist20)
    {
		// cutpagelist1 goes to index 0, so cutpagelist20 lands at index 19.
		PageList[0] = cutpagelist1;		
		PageList[1] = cutpagelist2;		
		PageList[2] = cutpagelist3;		
		PageList[3] = cutpagelist4;		
		PageList[4] = cutpagelist5;		
		PageList[5] = cutpagelist6;		
		PageList[6] = cutpagelist7;		
		PageList[7] = cutpagelist8;		
		PageList[8] = cutpagelist9;		
		PageList[9] = cutpagelist10;		
		PageList[10] = cutpagelist11;		
		PageList[11] = cutpagelist12;		
		PageList[12] = cutpagelist13;		
		PageList[13] = cutpagelist14;		
		PageList[14] = cutpagelist15;		
		PageList[15] = cutpagelist16;		
		PageList[16] = cutpagelist17;		
		PageList[17] = cutpagelist18;		
		PageList[18] = cutpagelist19;		
		PageList[19] = cutpagelist20;		
	}
}
