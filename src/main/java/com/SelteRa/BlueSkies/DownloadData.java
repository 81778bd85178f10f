package com.SelteRa.BlueSkies;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import javax.microedition.khronos.opengles.GL10;

public class DownloadData {
	/**
	 * Must equal the length of DataFiles1 and DataFilesDest. Both progress arrays are sized by it.
	 */
	static final int NumFiles = 13;
    String DataFiles1[] = {"https://data.example/song1.mp4",
    		"https://data.example/song2.mp4",
    		"https://data.example/song3.mp4",
    		"https://data.example/song4.mp4",
    		"https://data.example/song5.mp4",
    		"https://data.example/song6.mp4",
    		"https://data.example/song7.mp4",
    		"https://data.example/song8.mp4",
    		"https://data.example/song9.mp4",
    		"https://data.example/song10.mp4",
    		"https://data.example/success.mp4",
    		"https://data.example/wingame.mp4",
    		"https://data.example/lose.mp4"
    };

    /**
     * Entry i is the local file name for the URL at the same index of DataFiles1.
     */
    String DataFilesDest[] = {"song1.mp4",
    		"song2.mp4",
    		"song3.mp4",
    		"song4.mp4",
    		"song5.mp4",
    		"song6.mp4",
    		"song7.mp4",
    		"song8.mp4",
    		"song9.mp4",
    		"song10.mp4",
    		"success.mp4",
    		"wingame.mp4",
    		"lose.mp4"};
    
    String DownloadFile;
    String DestFile;
    int CurrentFile = 0;
    
    /**
     * Progress holds bytes received so far and ProgressTotal the reported total. The download
     * thread writes both and RenderDownloadData reads them.
     */
    int Progress[] = new int[NumFiles];
    int ProgressTotal[] = new int[NumFiles];
	volatile boolean FileComplete;
    
    boolean mExternalStorageAvailable = false;
    boolean mExternalStorageWriteable = false;

    public void updateProgress(int file, int downloadedSize, int totalSize) {
        Progress[file] = downloadedSize;
        ProgressTotal[file] = totalSize;
    }

	/**
	 * Moves on by at most one file per call. After the last file completes it goes to the main
	 * menu.
	 */
	public void CheckProgress()
	{
		if ( FileComplete == true)
		{
	    	FileComplete = false;
	    	CurrentFile++;
	    	
	    	if ( CurrentFile >= NumFiles )
	    	{
	    		MyApp.MyMainMenu.OnEnterMainMenu();
	    	}
	    	else
	    	{
		    	FileComplete = false;
		    	DownloadFile(CurrentFile, DataFilesDest[CurrentFile]);
	    	}
		}
	}
    
    public void DownloadFile(final int filenum, final String filenamedest) // this is the downloader method
    {
    	DestFile = filenamedest;
    	
    	 // A file under its final name counts as done. The download writes to a temp file and
    	 // renames it only after the stream ends, so a download that was cut off is fetched again
    	 // on the next run.
    	 File SDCardRoot = Environment.getExternalStorageDirectory();
         File dir = new File (SDCardRoot.getAbsolutePath() + "/BlueSkies");
         File file = new File(dir, DestFile);
    	
	    if ( file.exists() )
	    {
	    	// already done with this file
            FileComplete = true;
	    }
	    else
	    {
		    Thread background = new Thread(new Runnable() {
		        public void run() {
		        	int filenum2 = CurrentFile;

		        	// OK turns true as soon as one chunk is read. An exception resets it, and the
		        	// whole file is fetched again from the start, overwriting the temp file.
		        	boolean OK = false;
		 		    
		 		    // retry a second apart until some data has been downloaded (only one site is
		 		    // used), while the data screen is up: a tap that skips to the menu ends it
		 		    while (OK == false && MyApp._state == Common.States.kState_DownloadData)
		 		    {
		 		    	int sitenumber = 0;
		 				String filename = "";

		 		    	if (sitenumber == 0)
		 				{
		 					// The BlueSkies.data setting, where given, stands in for the server's address.
		 					filename = DataFiles1[filenum2].replace("https://data.example/", System.getProperty("BlueSkies.data", "https://data.example/"));
		 				}

		 				DownloadFile = filename;
		                HttpURLConnection urlConnection = null;
		                InputStream inputStream = null;
		                FileOutputStream fileOutput = null;
		                // try loading the file
		                try { 
		
		                    URL url = new URL(DownloadFile);
		                    urlConnection = (HttpURLConnection) url.openConnection();
		                    urlConnection.connect();
		
		                    urlConnection.getResponseCode();
		
		                    //get sdcard dir
		                    File SDCardRoot = Environment.getExternalStorageDirectory();
		                    File dir = new File (SDCardRoot.getAbsolutePath() + "/BlueSkies");
		                    dir.mkdirs();
		                    File file = new File(dir, "BlueSkiesTemp.dl");
		                    fileOutput = new FileOutputStream(file);
		
		                    inputStream = urlConnection.getInputStream();
		                    // Returns -1 when the server sends no length, and that value is then
		                    // shown as the total.
		                    int totalSize = urlConnection.getContentLength();
		                    int downloadedSize = 0;	
		
		                    byte[] buffer = new byte[65536]; // download buffer
		                    int bufferLength = 0; 
		                    // read returns -1 at the end of the stream, which ends the loop.
		                    while ( (bufferLength = inputStream.read(buffer)) > 0 ) {
		                    	OK = true;
		
		                        fileOutput.write(buffer, 0, bufferLength); //Write buffer contents to SDCard
		                        downloadedSize += bufferLength;
		
		                        updateProgress(filenum2, downloadedSize, totalSize);
		                    }	
		
		                    //close the output stream when complete //
		                    fileOutput.close();
		                    
		                    // An empty body is tried again, so no empty file is put in place.
		                    if (OK)
		                    {
		                    	File file2 = new File(dir, DestFile);
		                    	file.renameTo(file2);
		                    	// This flag is set last, after the rename, so CheckProgress only
		                    	// moves on once the file is in place.
		                    	FileComplete = true;
		                    }
		                } catch (final MalformedURLException e) {
		                	e.printStackTrace();
		                	sitenumber++;
		                    OK = false;
		                } catch (final IOException e) {                 
		                	e.printStackTrace();
		                	sitenumber++;
		                    OK = false;
		                } finally {
		                	try {
		                		if (fileOutput != null) fileOutput.close();
		                		if (inputStream != null) inputStream.close();
		                	} catch (final IOException e) {
		                	}
		                	if (urlConnection != null) urlConnection.disconnect();
		                }
		                if (OK == false)
		                {
		                	try {
		                		Thread.sleep(1000);
		                	} catch (final InterruptedException e) {
		                		return;
		                	}
		                }
		 		    }
		    }
		  });
		
		  // start the download in a background thread
		  background.start();
	    }
    }

	
	/**
	 * Any tap outside a fade counts as a choice to skip the download. RenderDownloadData acts on
	 * PressedMenu 1.
	 */
	public void InputDownloadData(int positionx, int positiony)
	{
		if (! MyApp.Fading)
		{
			MyApp.PressedMenu = 1;
			MyApp.Buttons.SelectedButton = -1;
		}
	}
	
	public void OnEnterDownloadData()
	{
		MyApp._state = Common.States.kState_DownloadData;	
		
		MyApp.LoadTexture(Common.Textures.kTexture_Title.ordinal(), R.drawable.titleback);
		
		// nanoTime is used here to match the division by 1e9 in RenderDownloadData.
		MyApp._lastTime = System.nanoTime();					

		MyApp.PressedMenu = -1;
		
        String state = Environment.getExternalStorageState();

        if (Environment.MEDIA_MOUNTED.equals(state)) {
            // We can read and write the media
        	mExternalStorageWriteable = true;
        	mExternalStorageAvailable = true;
        } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            // We can only read the media
        	mExternalStorageAvailable = true;
        	mExternalStorageWriteable = false;
        } else {
            // Something else is wrong. It may be one of many other states, but all we need
            //  to know is we can neither read nor write
        	mExternalStorageWriteable = false;
        	mExternalStorageAvailable = false;
        }

        // download all the files
    	CurrentFile = 0;
    	FileComplete = false;
    	DownloadFile(CurrentFile, DataFilesDest[CurrentFile]);
		// DownloadFile sets FileComplete at once when a file already exists, so this loop skips
		// all present files in one pass. It stops at the first file that needs a thread, or when
		// CheckProgress leaves this state after the last file.
		while ( FileComplete && (MyApp._state == Common.States.kState_DownloadData) )
	    {
	    	// CheckProgress already starts the next file
	    	CheckProgress();
	    }
	}
	
	public void OnLeaveDownloadData()
	{
		MyApp.DeleteTexture(Common.Textures.kTexture_Title.ordinal());
	}
	
	void RenderDownloadData()
	{
	    long time = System.nanoTime();
	    float dTime = (float)(time - MyApp._lastTime) / 1000000000.0f;
	    MyApp._lastTime = time;
	    
	    MyApp.Mygl.glDisable(GL10.GL_BLEND);
	    MyApp._textures[Common.Textures.kTexture_Title.ordinal()].drawInRect(0,0, 320, 480);

	    CheckProgress();
	    
		// A download under way still finishes; the thread makes no further tries once this screen
		// is left.
		if ( MyApp.PressedMenu == 1 )
		{
			MyApp.MyMainMenu.OnEnterMainMenu();
		}
		
	    String s = "The first time you run the game you";
	    MyApp.GameFont.DrawString(40,415, s, 0.5f, 14);

	    s = "must download additional data.";
	    MyApp.GameFont.DrawString(40,395, s, 0.5f, 14);

	    s = "Please wait...";
	    MyApp.GameFont.DrawString(40,375, s, 0.5f, 14);

	     s = "Tap to proceed without downloading";
	    MyApp.GameFont.DrawString(20,10, s, 0.75f, 11);
	    
	    if (mExternalStorageAvailable && mExternalStorageWriteable)
	    {
		    s = "External Storage is available";
		    MyApp.GameFont.DrawString(40,355, s, 0.5f, 14);
	    }
	    else
	    {
		    s = "External Storage is NOT available";
		    MyApp.GameFont.DrawString(40,355, s, 0.5f, 14);
	    }
	    
	    // Rows are 20 px apart, going down from y=325. File 13 sits at 325-240=85. Files before
	    // CurrentFile are shown as complete.
	    for(int loop=0;loop<NumFiles;loop++)
	    {
	    	if ( CurrentFile > loop )
	    	{
		        s = String.format("File %d:  Complete", loop+1);
		        MyApp.GameFont.DrawString(40,325 - (loop * 20), s, 0.5f, 14);
	    	}
	    	else
	    	{
		        s = String.format("File %d:  %d / %d", loop+1, Progress[loop], ProgressTotal[loop]);
		        MyApp.GameFont.DrawString(40,325 - (loop * 20), s, 0.5f, 14);
	    	}
	    }
	}
}
