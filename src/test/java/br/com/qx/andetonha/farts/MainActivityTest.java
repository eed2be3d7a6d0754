/*
 * Robolectric tests launch the app's launcher activity and check its eighteen sound buttons, the
 * background colour change, media player lifetime, the delayed ad banner and back handling.
 * Buttons are found as children of the scroll view's first child. When playableSounds runs before
 * the clicks, every player created afterwards is added to a shared list in creation order, so a
 * test can index players by click order.
 */
package br.com.qx.andetonha.farts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.android.gms.ads.AdView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Only the create listener fills this list, so index n - 1 holds the player from the nth click
	 * when each click creates one player.
	 */
	private final List<ShadowMediaPlayer> players = new ArrayList<>();

	// Starts the manifest's launcher activity, as the host does.
	private Activity start() throws Exception {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Resolving the class from the launch intent runs whichever activity the manifest marks as
		// launcher.
		Class<?> main = Class.forName(launch.getComponent().getClassName());
		return Robolectric.buildActivity(main.asSubclass(Activity.class), launch).setup().get();
	}

	private View button(Activity activity, int n) {
		// n is 1-based, so button 1 is child 0.
		return ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.scrollView1)).getChildAt(0)).getChildAt(n - 1);
	}

	private DataSource sound(int n) {
		// The URI is built from the raw resource id, and the shadow matches data sources by
		// equality, so it must match the one the activity plays.
		return DataSource.toDataSource("android.resource://" + app.getPackageName() + "/"
				+ app.getResources().getIdentifier("fart_" + n, "raw", app.getPackageName()));
	}

	private void playableSounds() {
		for (int n = 1; n <= 18; n++) {
			// Registering media info for each sound lets the shadow create players for them.
			ShadowMediaPlayer.addMediaInfo(sound(n), new ShadowMediaPlayer.MediaInfo());
		}
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
	}

	@Test
	public void startShowsEighteenButtonsAndBannerWithAd() throws Exception {
		Activity activity = start();
		assertEquals("Fart 18", ((Button) button(activity, 18)).getText().toString());
		assertTrue(((ViewGroup) activity.findViewById(R.id.banner)).getChildAt(0) instanceof AdView);
	}

	@Test
	public void eachButtonColoursAndPlaysItsOwnSoundAlone() throws Exception {
		playableSounds();
		Activity activity = start();
		// Starting at zero means the first click must set a non-zero colour.
		int colour = 0;
		for (int n = 1; n <= 18; n++) {
			button(activity, n).performClick();
			int previous = colour;
			colour = ((ColorDrawable) activity.findViewById(R.id.scrollView1).getBackground()).getColor();
			assertNotEquals(previous, colour);
			assertEquals(sound(n), players.get(n - 1).getDataSource());
			assertEquals(State.STARTED, players.get(n - 1).getState());
			if (n > 1) {
				// The previous player must have ended, so only one sound plays at a time.
				assertEquals(State.END, players.get(n - 2).getState());
			}
		}
		activity.recreate();
		// Idling runs the main-looper work queued by recreate, so the last player has been
		// released before it is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(State.END, players.get(17).getState());
	}

	@Test
	public void bannerShowsAfterFiveSecondsOnlyWhenOnline() throws Exception {
		View online = start().findViewById(R.id.banner);
		// Four seconds and then one more show the banner appearing at the five-second mark and not
		// before.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals(View.GONE, online.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.VISIBLE, online.getVisibility());

		Activity offline = start();
		// The network is removed after setup, so the banner must still be hidden once the five
		// seconds pass.
		shadowOf(offline.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(View.GONE, offline.findViewById(R.id.banner).getVisibility());
	}

	@Test
	public void backFinishesAfterASkippedSoundAndReleasesAPlayedOne() throws Exception {
		// No sound is registered yet, so the player can't be created.
		Activity skipped = start();
		button(skipped, 1).performClick();
		skipped.onBackPressed();
		assertTrue(skipped.isFinishing());

		// Registering sounds only now lets the second activity's click create players[0].
		playableSounds();
		Activity played = start();
		button(played, 1).performClick();
		played.onBackPressed();
		assertEquals(State.END, players.get(0).getState());
		assertTrue(played.isFinishing());
	}
}
