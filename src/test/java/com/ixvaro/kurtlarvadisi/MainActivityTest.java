/*
 * Drives MainActivity through its views, fields and dialogs under Robolectric and checks the
 * outcome through shadows: the media player's source, state and position, button text colors, star
 * drawables and stored counters. Each test starts from a fresh activity whose songs all last 5000
 * ms. Helpers find views and raw resources by their id names. Favourite counters go through the
 * static MainActivity.mfavori and mSharedPrefs, so a second buildActivity in one test reads what
 * the first one wrote.
 */
package com.ixvaro.kurtlarvadisi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.*;
import android.view.*;
import android.widget.*;

import java.time.Duration;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.*;
import org.robolectric.shadows.ShadowMediaPlayer.State;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Tests that rebuild the activity reassign this field, so the helpers then read the new
	 * instance's views.
	 */
	MainActivity a;

	@Before
	public void hazirla() {
		// Robolectric'in medya oynatıcısı: her şarkı 5 saniye
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(5000, 0));
		// Built only after the provider is set, so every player the activity creates reports that
		// duration.
		a=Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	<T extends View> T bul(String ad) {
		// getIdentifier returns 0 for an unknown name, so a misspelt id gives no view here.
		return a.findViewById(a.getResources().getIdentifier(ad, "id", a.getPackageName()));
	}

	int resim(String ad) {
		// Tells which drawable the image was created from, e.g. R.drawable.star_gold for a
		// favourite star.
		return shadowOf(this.<ImageView>bul(ad).getDrawable()).getCreatedFromResId();
	}

	int renk(int n) {
		// Marks the song that is playing: GREEN for it, WHITE for the others, as the tests assert.
		return this.<Button>bul("sarki"+n).getCurrentTextColor();
	}

	void cal(int n) {
		bul("sarki"+n).performClick();
	}

	// Çalan parçanın ham kaynağı adıyla eşleşir mi
	void calan(String parca) {
		int id=a.getResources().getIdentifier(parca, "raw", a.getPackageName());
		// Fails here if the raw resource is missing, instead of comparing a 0 id with the player's
		// source.
		assertNotEquals(0, id);
		assertEquals(id, oynatici().getSourceResId());
	}

	ShadowMediaPlayer oynatici() {
		// Reads a.player on every call, so after another song starts this is the new player; keep
		// the old shadow in a variable to check it.
		return shadowOf(a.player);
	}

	// Şarkı çalarken looper boşaltılamaz (seekUpdation kendini hep yeniden yazar)
	void kuyruk() {
		// A fixed 40 tasks gives the reposted update and any pending click work time to run.
		for(int i=0;i<40;i++) shadowOf(Looper.getMainLooper()).runOneTask();
	}

	ShadowAlertDialog tekrar() {
		((ViewGroup)a.play_button.getParent()).getChildAt(2).performClick();
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog());
	}

	Menu menu() {
		// RoboMenu lets the activity inflate its real options menu, so items can be found by id.
		Menu menu=new RoboMenu(a);
		a.onCreateOptionsMenu(menu);
		return menu;
	}

	@Test
	public void acilis() {
		// Written before a new activity is built, so its startup read shows star 7 gold while the
		// untouched star 8 stays silver.
		MainActivity.mfavori.putInt("counter7", 1).commit();
		a=Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(R.drawable.star_gold, resim("ses7"));
		assertEquals(R.drawable.star_silver, resim("ses8"));
		assertEquals(63, ((TableLayout)bul("tableRow1").getParent()).getChildCount());
	}

	@Test
	public void sarkiCalar() {
		cal(5);
		calan("parca5");
		assertEquals(State.STARTED, oynatici().getState());
		assertEquals(Color.GREEN, renk(5));
		assertEquals("'\u015eark\u0131 5' \u00e7al\u0131yor...", a.calan_sarki.getText().toString());
		assertEquals(View.VISIBLE, a.calan_sarki.getVisibility());
		assertEquals(View.VISIBLE, a.seek_bar.getVisibility());
		assertEquals(View.VISIBLE, a.play_button.getVisibility());
		assertEquals(5000, a.seek_bar.getMax());
		ShadowSystemClock.advanceBy(Duration.ofMillis(1200));
		kuyruk();
		// The bar follows the player's position: 1200 of 5000 ms after the clock moves 1200 ms.
		assertEquals(1200, a.seek_bar.getProgress());
		ShadowMediaPlayer onceki=oynatici();
		cal(9);
		// önceki oynatıcı bırakılır
		assertEquals(State.END, onceki.getState());
		calan("parca9");
		assertEquals(Color.WHITE, renk(5));
		assertEquals(Color.GREEN, renk(9));
	}

	@Test
	public void durdurVeDevamEt() {
		cal(3);
		a.play_button.performClick();
		assertEquals(State.PAUSED, oynatici().getState());
		assertEquals(R.drawable.play_button, resim("play_button"));
		a.play_button.performClick();
		assertEquals(State.STARTED, oynatici().getState());
		assertEquals(R.drawable.pause_button, resim("play_button"));
	}

	@Test
	public void ileriSarar() {
		cal(2);
		a.seek_bar.setProgress(3000);
		long t=SystemClock.uptimeMillis();
		// The seek comes from the touch on the bar: after the queued tasks run, the player is at
		// the bar's 3000 ms.
		a.seek_bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 5, 0));
		kuyruk();
		assertEquals(3000, a.player.getCurrentPosition());
	}

	@Test
	public void sarkiBitince() {
		cal(62);
		// Completion moves to the next song: 62 goes to 63, and after the last one playback wraps
		// to 1.
		oynatici().invokeCompletionListener();
		calan("parca63");
		assertEquals(Color.GREEN, renk(63));
		oynatici().invokeCompletionListener();
		calan("parca1");
		// tek şarkı tekrarı: aynı şarkı yeniden başlar
		tekrar().clickOnItem(0);
		ShadowMediaPlayer onceki=oynatici();
		onceki.invokeCompletionListener();
		// In single-song repeat the same player is restarted; no new one is made.
		assertSame(onceki, oynatici());
		assertEquals(State.STARTED, onceki.getState());
	}

	@Test
	public void tekrarSecimi() {
		ShadowAlertDialog d=tekrar();
		assertEquals("\u015eark\u0131y\u0131 Tekrar Et", d.getItems()[0].toString());
		assertTrue(d.getItems()[1].toString().startsWith("---"));
		d.clickOnItem(0);
		assertEquals(0, a.tekrar_degiskeni);
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		d=tekrar();
		// Once item 0 is chosen, item 0 is the one shown with leading dashes when the dialog
		// reopens.
		assertTrue(d.getItems()[0].toString().startsWith("---"));
		d.clickOnItem(1);
		assertEquals(1, a.tekrar_degiskeni);
	}

	@Test
	public void favori() {
		bul("ses4").performClick();
		assertEquals(R.drawable.star_gold, resim("ses4"));
		assertEquals(1, MainActivity.mSharedPrefs.getInt("counter4", 0));
		// yeniden açılınca da altın
		a=Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(R.drawable.star_gold, resim("ses4"));
		bul("ses4").performClick();
		assertEquals(R.drawable.star_silver, resim("ses4"));
		// The default of 1 shows that a 0 was really stored.
		assertEquals(0, MainActivity.mSharedPrefs.getInt("counter4", 1));
	}

	@Test
	public void favorilerimVeTumMuzikler() {
		bul("ses10").performClick();
		Menu menu=menu();
		a.onOptionsItemSelected(menu.findItem(R.id.favorilerim));
		assertEquals(View.VISIBLE, bul("tableRow10").getVisibility());
		// In favourites only starred rows stay visible: starred row 10 shows, while row 11 is GONE
		// until all songs are chosen.
		assertEquals(View.GONE, bul("tableRow11").getVisibility());
		a.onOptionsItemSelected(menu.findItem(R.id.tummuzikler));
		assertEquals(View.VISIBLE, bul("tableRow11").getVisibility());
	}

	@Test
	public void digerUygulamalar() {
		a.onOptionsItemSelected(menu().findItem(R.id.digeruygulamalar));
		Intent i=shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("market://details?id=com.example.quizapp", i.getDataString());
	}

	void geri(int tus) {
		a.onBackPressed();
		AlertDialog d=ShadowAlertDialog.getLatestAlertDialog();
		// Either button closes the dialog, and only BUTTON_POSITIVE kills the process.
		assertEquals("\u00c7\u0131kmak istedi\u011finize emin misiniz?", shadowOf(d).getMessage().toString());
		d.getButton(tus).performClick();
		kuyruk();
		assertEquals(tus==AlertDialog.BUTTON_POSITIVE, ShadowProcess.wasKilled(android.os.Process.myPid()));
		assertFalse(d.isShowing());
	}

	@Test
	public void geriTusu() {
		geri(AlertDialog.BUTTON_NEGATIVE);
		geri(AlertDialog.BUTTON_POSITIVE);
		// şarkı çalarken Evet şarkıyı durdurur
		ShadowProcess.clearKilledProcesses();
		cal(6);
		geri(AlertDialog.BUTTON_POSITIVE);
		assertEquals(State.STOPPED, oynatici().getState());
	}
}
