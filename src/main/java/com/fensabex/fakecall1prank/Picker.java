package com.fensabex.fakecall1prank;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Picker extends Activity {
	/**
	 * Fixed at class load, e.g. "<external storage>/Fakecall/audio.3gp"; the copy and remove
	 * actions work on this one file.
	 */
	private static String audioPath = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/" + "Fakecall" + "/audio.3gp";
	private InterstitialAd interstitialAd;
	private AdView adView;
	private AdRequest adRequest;
	private void loadAdRequest() {
		AdRequest adRequest = new AdRequest.Builder().build();		
		interstitialAd.loadAd(adRequest);
	}
	// Resolves a content URI to a file path through its _data column
	protected String getPathFromUri(Uri contentUri) {

		// Only the first row's _data value is returned, and the cursor is closed before returning.
		// No row or no _data column gives null.
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = getContentResolver().query(contentUri, proj, null,
				null, null);
		int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
		String path = columnIndex >= 0 && cursor.moveToFirst() ? cursor.getString(columnIndex) : null;
		cursor.close();

		return path;
	}

	public void showInterstitial() {
		// Show the ad if it's ready.
		if (interstitialAd.a()) {
			interstitialAd.b();
		} 
	}
	   
	//add voice
    public void addvoice(View v){
    	    Intent intent = new Intent();
            intent.setType("audio/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            // 201 must match the request code checked in onActivityResult.
            startActivityForResult(Intent.createChooser(intent, "Select Audio "), 201);	
          
    }	
    
    		// copy the picked audio file to the audio path
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		    // resultCode is tested before data is read, so a cancelled pick never touches data.
		    if (requestCode == 201 && resultCode == RESULT_OK &&  data.getData() != null) {

		    	Log.d("path", data.getData().toString());
		    	 
		    	File audioFile= new File(audioPath);

		 // createNewFile does not create the Fakecall folder, so it is made first.
		 if (!audioFile.exists()) {
			audioFile.getParentFile().mkdirs();
			try {
				audioFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		 }
		  try {
			  
			   String sourcePath = getPathFromUri(data.getData());
			   // A provider that keeps no file path for the audio gives null.
			   if (sourcePath == null) {
				   throw new FileNotFoundException("no file path for " + data.getData());
			   }
			   
            // FileOutputStream truncates, so a new pick replaces any earlier audio rather than
            // appending to it. Both streams are closed when the copy ends or fails.
            try (InputStream in = new FileInputStream(sourcePath);
                    OutputStream out = new FileOutputStream(audioPath)) {

                // Transfer bytes from in to out
                byte[] buf = new byte[1024];
                int len;
                // read returns -1 at end of stream; a 2500-byte file is copied as 1024, 1024 and 452
                // bytes.
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            }
        } catch(IOException e){
            e.printStackTrace();
            Toast.makeText(this, "Audio not saved", Toast.LENGTH_SHORT).show();
        }		
		    }
		    super.onActivityResult(requestCode, resultCode, data);
		}	
	   
		
	    @Override
		protected void onCreate(Bundle savedInstanceState) {
		    super.onCreate(savedInstanceState);		        
		    setContentView(R.layout.pick);
		    adView = (AdView)this.findViewById(R.id.adView);
		 	adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);

			interstitialAd = new InterstitialAd(this);
			// The unit id is set before loadAdRequest, which loads straight away.
			interstitialAd.setAdUnitId(getString(R.string.interstial_id));

			loadAdRequest();

			interstitialAd.setAdListener(new PickerAdListener(this));
	    }
		public void record(View v){
	    	Intent intent = new Intent(this, AudioRecordTest.class);
            startActivity(intent);
		}  
		public void remove(View v){
			// Deletes the same audio file; the "Removed" toast shows whenever the file existed,
			// whatever delete returns.
			File audioFile= new File(audioPath);
			if (audioFile.exists()) {
				audioFile.delete();
				Toast.makeText(this, "Removed", Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(this, "No Audio to remove", Toast.LENGTH_SHORT).show();
			}
		}	   
}
