/*
 * A single screen that plays a short sound clip for each button press and tints the scroll view's
 * background with a color tied to that button, while hosting a banner ad. onCreate finds the
 * scroll view, builds and loads the ad into the banner container, then schedules a check that
 * reveals the container after a delay if the device is online. Every btn_N handler sets a color
 * and then passes a raw resource to tocar, which swaps out the one shared MediaPlayer. The player
 * and the ad are released when the user presses back or the activity is destroyed.
 */
package br.com.qx.andetonha.farts;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

@SuppressLint({ "ClickableViewAccessibility", "ResourceAsColor" })
public class MainActivity extends Activity {

	// The one player shared by all buttons; tocar releases the old one before creating the next,
	// so only one clip plays at a time.
	private MediaPlayer mp;
	private ScrollView scrollView;
	private Typeface fonte;
	private int count = 0;
	private AdView ads;
	private RelativeLayout banner;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		try {
			// If lookup fails, the error is logged and scrollView stays null.
			scrollView = findViewById(R.id.scrollView1);
		} catch (Exception e) {
			Log.e("Error",e.getMessage());
		}
		// The ad must be built first, because the delayed task in showBanner reads the banner
		// field.
		carregarADS_Banner();
		showBanner();
	}

	//Carrega o AD
	public void carregarADS_Banner() {
		try {
			banner = findViewById(R.id.banner);
			ads = new AdView(this);
			ads.setAdSize(AdSize.SMART_BANNER);
			ads.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
			AdRequest request = new AdRequest.Builder().build();
			// The AdView goes into the container before loading; showBanner controls when the
			// container is shown.
			banner.addView(ads);
			ads.loadAd(request);
		} catch (Exception e) {
			Log.e("carregarADS_Banner", e.getMessage());
		}
	}
	
	//Exibe o banner após 5 segundos se o dispositivo estiver online.
	//Se não houver conexão não faz nada.
	public void showBanner(){
		// The no-argument Handler is tied to the calling thread's looper, so run executes on the
		// UI thread, where changing visibility is allowed.
		Handler handler = new Handler(); 
		handler.postDelayed(new Runnable() { 
			public void run() { 
				// Checked once, 5000 ms after scheduling; if offline then, the check is not
				// repeated.
				if (isOnline() == true ){
					banner.setVisibility(RelativeLayout.VISIBLE);
				}
			} 
		}, 5000); 
	}
	//Libera a memória do player quando aplicação é finalizada.
	@Override
	public void onBackPressed() {
		if (mp != null) {
			mp.reset();
			mp.release();
		}
		super.onBackPressed();
	}
	//Libera o player e o AD quando a activity é destruída.
	@Override
	protected void onDestroy() {
		if (mp != null) {
			mp.release();
		}
		ads.destroy();
		super.onDestroy();
	}
	//Função para tocar os audios.
	public void tocar(int peido) {
			try {
				if (mp != null){
					// Frees the previous clip's native resources before a new player replaces the
					// reference.
					mp.reset();
					mp.release();
				}
				// MediaPlayer.create returns an already prepared player, or null on failure; in
				// that case start throws and the catch prints the trace.
				mp = MediaPlayer.create(this, peido);
				mp.start();
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

	// Each btn_N pairs one color with the same-numbered clip, e.g. btn_3 sets Indigo and plays
	// fart_3; the color is set first, so it changes even if playback fails.
	public void btn_1(View view) {
		scrollView.setBackgroundResource(R.color.Red);
		tocar(R.raw.fart_1);
	}

	public void btn_2(View view) {
		scrollView.setBackgroundResource(R.color.purple);
		tocar(R.raw.fart_2);
	}

	public void btn_3(View view) {
		scrollView.setBackgroundResource(R.color.Indigo);
		tocar(R.raw.fart_3);
	}

	public void btn_4(View view) {
		scrollView.setBackgroundResource(R.color.Teal);
		tocar(R.raw.fart_4);
	}

	public void btn_5(View view) {
		scrollView.setBackgroundResource(R.color.Green);
		tocar(R.raw.fart_5);
	}

	public void btn_6(View view) {
		scrollView.setBackgroundResource(R.color.Yellow);
		tocar(R.raw.fart_6);
	}

	public void btn_7(View view) {
		scrollView.setBackgroundResource(R.color.Orange);
		tocar(R.raw.fart_7);
	}

	public void btn_8(View view) {
		scrollView.setBackgroundResource(R.color.Deep_Orange);
		tocar(R.raw.fart_8);
	}

	public void btn_9(View view) {
		scrollView.setBackgroundResource(R.color.Blue_Grey);
		tocar(R.raw.fart_9);
	}

	public void btn_10(View view) {
		scrollView.setBackgroundResource(R.color.color_10);
		tocar(R.raw.fart_10);
	}

	public void btn_11(View view) {
		scrollView.setBackgroundResource(R.color.color_11);
		tocar(R.raw.fart_11);
	}

	public void btn_12(View view) {
		scrollView.setBackgroundResource(R.color.color_12);
		tocar(R.raw.fart_12);
	}

	public void btn_13(View view) {
		scrollView.setBackgroundResource(R.color.color_13);
		tocar(R.raw.fart_13);
	}

	public void btn_14(View view) {
		scrollView.setBackgroundResource(R.color.color_14);
		tocar(R.raw.fart_14);
	}

	public void btn_15(View view) {
		scrollView.setBackgroundResource(R.color.color_15);
		tocar(R.raw.fart_15);
	}
	public void btn_16(View view) {
		scrollView.setBackgroundResource(R.color.color_16);
		tocar(R.raw.fart_16);
	}
	public void btn_17(View view) {
		scrollView.setBackgroundResource(R.color.color_17);
		tocar(R.raw.fart_17);
	}
	public void btn_18(View view) {
		scrollView.setBackgroundResource(R.color.color_18);
		tocar(R.raw.fart_18);
	}
	
	
	//Função para veririficar se o dispositivo está online
	public boolean isOnline() {
        ConnectivityManager connectivityManager = 
              (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null with no active network, so that case counts as
        // offline.
        return netInfo != null && netInfo.isConnected();
    }
}
