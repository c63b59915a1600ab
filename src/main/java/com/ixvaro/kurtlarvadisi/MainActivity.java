/*
 * Plays a list of 63 bundled songs, marks favourites with a star and controls playback through one
 * MediaPlayer. Tapping a song button runs getInit, which highlights the button, shows the playback
 * views, swaps in a new player for the song's raw resource and wires the pause, seek and
 * completion listeners. Favourite flags live in shared preferences under "counter"+n; kontrol,
 * favori and the favourites menu read or write them. The repeat mode set by tekrar decides whether
 * completion replays the song or clicks the next song's button. Back shows an interstitial ad and
 * a confirmation that ends the process.
 */
package com.ixvaro.kurtlarvadisi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends Activity{

	MediaPlayer player;
	TextView calan_sarki;
	SeekBar seek_bar;
	ImageView play_button;
	Handler seekHandler=new Handler();
	/**
	 * sesKaynagi is the raw resource of the chosen song, eski_kaynak the last one loaded, hedef
	 * the song number from 1 to 63, and eski_id the view id of the green button, where 0 means no
	 * song chosen yet.
	 */
	int sesKaynagi,eski_kaynak=0,hedef,favori,eski_id=0;
	static SharedPreferences mSharedPrefs;
	static SharedPreferences.Editor mfavori;
	String etiket;
	/**
	 * calma_durumu is 1 while playing and 0 while paused; tekrar_degiskeni 0 replays the current
	 * song on completion, 1 moves to the next, and it starts at 1.
	 */
	int calma_durumu,tekrar_degiskeni=1;
	AlertDialog.Builder cikis_uyarisi;
    private AdView adView;
    AdRequest request;
    InterstitialAd full_reklam;
    AlertDialog tekrar_et;
    /**
     * Both labels are rewritten each time the repeat dialog opens, and each label's index equals
     * the mode value it selects.
     */
    final CharSequence[] items={"", ""};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
		Button ilk_sarki=(Button)findViewById(R.id.sarki1);
		ilk_sarki.setSelected(true);//marquee yazısının kayması için seçili yapılır
		calan_sarki=(TextView)findViewById(R.id.calan_sarki);
		seek_bar=(SeekBar)findViewById(R.id.seekBar1);
		play_button=(ImageView)findViewById(R.id.play_button);
		// Each key "counter"+n holds 1 for a favourite song n; missing keys read as 0.
		mSharedPrefs = getSharedPreferences("xmlFile", Context.MODE_PRIVATE);
        mfavori=mSharedPrefs.edit();
        adView=(AdView)findViewById(R.id.adView);
        request=new AdRequest.Builder().build();
        adView.loadAd(request);
        full_reklam=new InterstitialAd(this);
        full_reklam.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        full_reklam.loadAd(request);
        // Runs after setContentView so the star views exist when the stored favourites are
        // applied.
        kontrol();
	}
	public void tekrar(View v){
		  AlertDialog.Builder builder=new AlertDialog.Builder(this);
		  // The label of the active mode is replaced by a marked banner, so the dialog shows the
		  // current choice.
		  if(tekrar_degiskeni==0){
		  items[0]="---\u015eark\u0131 Tekrarlan\u0131yor!---";
		  items[1]="T\u00fcm\u00fcn\u00fc Tekrar Et";}
		  else if(tekrar_degiskeni==1){
			  items[0]="\u015eark\u0131y\u0131 Tekrar Et";
			  items[1]="---T\u00fcm\u00fc Tekrarlan\u0131yor!---";
		  }
		  builder.setItems(items,new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int item) {
		switch(item){
			case 0:
			    // The item index is stored as the mode; the completion listener reads it when the
			    // current song ends.
			    tekrar_degiskeni=0;
			    break;
			case 1:
				tekrar_degiskeni=1;
				break;
			}
			tekrar_et.dismiss();
		      }
		 });
		tekrar_et = builder.create();
		tekrar_et.show();
	}
	 public void kontrol(){

	        // Checks songs 1 to 63, turning gold only the stars whose flag is 1; the others keep
	        // their layout image.
	        for(int i=1;i<64;i++){
	     int favorix=mSharedPrefs.getInt("counter"+i,0);
	     if(favorix==1){
	   	  int resource=getResources().getIdentifier("ses"+i, "id", getPackageName());
	    	ImageView resim=(ImageView)findViewById(resource);
	    	resim.setImageResource(R.drawable.star_gold);
	       }
	      }     
	    }
	public void favori(View v){
       	 
         int idx=v.getId();
         ImageView resim=(ImageView)findViewById(idx);
         // The star's tag is the song number, so tag "5" reads and writes key "counter5".
         String tag=v.getTag().toString();
	     int favorimi= mSharedPrefs.getInt("counter"+tag,0);
	     // Toggles between 0 and 1 and swaps the gold and silver star to match.
	     if(favorimi==0){
	   	  resim.setImageResource(R.drawable.star_gold);
	   	  mfavori.putInt("counter"+tag, 1);
	     }
	     else{
	   	  resim.setImageResource(R.drawable.star_silver);
	   	  mfavori.putInt("counter"+tag, 0);
	      }
	     // commit writes synchronously, so the flag is stored before the handler returns.
	     mfavori.commit();
		}

	public void getInit(View v)
	{  	  
		//ŞARKIYA TIKLANDIĞINDA RENK DEĞİŞTİRME İŞLEMİ
		int id=v.getId();
		// On the first selection there is no earlier button to reset to white.
		if(eski_id==0){
			Button activate=(Button)findViewById(id);
				activate.setTextColor(Color.GREEN);
			eski_id=id;
			calan_sarki.setText("'"+activate.getText()+"' \u00e7al\u0131yor...");
		}
		else if(eski_id!=id){
		Button deactivate=(Button)findViewById(eski_id);
		deactivate.setTextColor(Color.WHITE);
			Button activate=(Button)findViewById(id);
				activate.setTextColor(Color.GREEN);
			eski_id=id;
			calan_sarki.setText("'"+activate.getText()+"' \u00e7al\u0131yor...");
		}
	// For example, a content description of "12" sets hedef to 12, the base for moving to song 13
	// on completion.
	hedef=Integer.parseInt(v.getContentDescription()+"");//sıradaki parçaya geçmek için kullanılır
	//BURADAN BAŞLAYARAK ÇALMA GÖRÜNÜMLERİ GÖRÜNÜR YAPILIR
    	calan_sarki.setVisibility(View.VISIBLE);
    	seek_bar.setVisibility(View.VISIBLE);    	
    	play_button.setVisibility(View.VISIBLE);    		
    	play_button.setImageResource(R.drawable.pause_button);
	    calma_durumu=1;
		etiket=v.getTag().toString();
		// The button tag is the name of the song's raw resource.
		sesKaynagi=getResources().getIdentifier(etiket, "raw", getPackageName());		

	    // eski_kaynak stays 0 until the first player has been created.
	    if(eski_kaynak==0){
		player=MediaPlayer.create(this, sesKaynagi);
	    eski_kaynak=sesKaynagi;
	    player.start();
	    }
	    // The test covers every value, so this block runs on each call, stopping and releasing the
	    // current player and starting a new one for sesKaynagi.
	    if(eski_kaynak!=sesKaynagi||eski_kaynak==sesKaynagi){
		    player.stop();	    
		    player.release();
			player=MediaPlayer.create(this, sesKaynagi);	    	
		    player.start();
	    	eski_kaynak=sesKaynagi;
	    }
	    //MÜZİĞİ DURDURMA VE DEVAM ETTİRMEYİ SAĞLAYAN KISIM
	    play_button.setOnClickListener(new View.OnClickListener() {			
		@Override
		public void onClick(View v) {
			if( calma_durumu==1){
				player.pause();
				play_button.setImageResource(R.drawable.play_button);
				calma_durumu=0;
			}
			else {
				player.start();
				play_button.setImageResource(R.drawable.pause_button);
				calma_durumu=1;
			}			
		}
	});
	    player.start();
	    seekUpdation();
	    // Using the duration in milliseconds as the maximum makes progress values match player
	    // positions for seekTo.
	    seek_bar.setMax(player.getDuration());
	    seek_bar.setOnTouchListener(new View.OnTouchListener() {			
		    @SuppressLint("ClickableViewAccessibility")
		    @Override
			public boolean onTouch(View v, MotionEvent event) {
				if(player.isPlaying()) {
					SeekBar sb=(SeekBar)v;
					player.seekTo(sb.getProgress());
				}
				// Returning false lets the SeekBar still handle the drag itself.
				return false;
			}
		});
	    player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {		
		@Override
		public void onCompletion(MediaPlayer mp) {	
			if(tekrar_degiskeni==0){
                 player.start();
			}
		else if(tekrar_degiskeni==1){
		    // For example, hedef 63 becomes 64 and wraps to 1, so playback loops back to the first
		    // song.
		    hedef++;// ŞARKI BİTTİĞİNDE SIRADAKİNE GEÇİLİR
			if(hedef==64){hedef=1;}
		int siradaki=getResources().getIdentifier("sarki"+hedef, "id", getPackageName());//SIRADAKİNİN ID'Sİ ALINIR
		Button tiklanacak = (Button)findViewById(siradaki) ;//SIRADAKİ BUTONA TIKLATILIR
		// Clicking the next button loads that song the same way a user tap does.
		tiklanacak.performClick();  
		}
			}
		});	
	    }
	/**
	 * Sets progress from the player position and reposts run with no delay, and run calls back
	 * here, so the bar follows playback on the main thread.
	 */
	public void seekUpdation(){
		seek_bar.setProgress(player.getCurrentPosition());
		seekHandler.postDelayed(run, 0);
	}
	Runnable run=new Runnable() {		
		@Override
		public void run() {
			seekUpdation();
		}
	};
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()){		
		case R.id.tummuzikler:
		  // Shows all 63 rows again after the favourites filter has hidden some.
		  for(int i=1;i<64;i++){
	  	    int id=getResources().getIdentifier("tableRow"+i, "id", getPackageName());
	  	    TableRow table=(TableRow)findViewById(id);
          	table.setVisibility(View.VISIBLE);
		  }
	  	  break;
		case R.id.digeruygulamalar:
			 Intent intent = new Intent(Intent.ACTION_VIEW);
			    intent.setData(Uri.parse("market://details?id="+"com.example.quizapp"));
			    startActivity(intent);			
			break;
		case R.id.favorilerim:		  
        // Hides each row whose flag is not 1 and turns the favourites' stars gold.
        for(int i=1;i<64;i++){
            int favorix=mSharedPrefs.getInt("counter"+i,0);
        if(favorix==1){
        	int resource=getResources().getIdentifier("ses"+i, "id", getPackageName());
        	ImageView resim=(ImageView)findViewById(resource);
        	resim.setImageResource(R.drawable.star_gold);
  		    }
        else{
     	    int id=getResources().getIdentifier("tableRow"+i, "id", getPackageName());
      	    TableRow table=(TableRow)findViewById(id);
          	table.setVisibility(View.GONE);
          }
  		}  	
		break;
	    }
		return true;
  }
	@Override
	public void onBackPressed() {
		// The interstitial is shown before the confirmation dialog is built.
		full_reklam.show();
		cikis_uyarisi=new AlertDialog.Builder(this);
		cikis_uyarisi.setMessage("\u00c7\u0131kmak istedi\u011finize emin misiniz?");
		// Not cancelable, so only "Evet" or "Hayır" closes it.
		cikis_uyarisi.setCancelable(false);
		cikis_uyarisi.setPositiveButton("Evet",new DialogInterface.OnClickListener() {				
				@Override
				public void onClick(DialogInterface dialog, int id) {
					// eski_id is non-zero only after getInit has run, so a player exists to stop.
					if(eski_id!=0)
					player.stop();
					// Ends the whole process instead of finishing the activity.
					android.os.Process.killProcess(android.os.Process.myPid());									   																										
				}
		});
		cikis_uyarisi.setNegativeButton("Hay\u0131r",null);
		cikis_uyarisi.show();
	}
	}
