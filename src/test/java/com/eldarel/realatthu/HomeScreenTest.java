/*
 * Tests the home screen: the launcher entry and its choices, the six game screens it opens, the
 * instructions, the settings dialog and how it saves choices, sharing, rating, and muting. Each
 * test builds a fresh MainActivity and finds views by their visible text. Started intents are read
 * back from the activity's shadow instead of being launched, and a test that needs the next screen
 * builds that screen itself from the recorded intent.
 */
package com.eldarel.realatthu;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeScreenTest extends AppTestBase {

    /**
     * Each text must match exactly one view, because tap asserts a single match.
     */
    private static final String[] CHOICES = {"2 Players", "3 Players", "4 Players", "Vs 1 Computer", "Vs 2 Computers",
            "Vs 3 Computers", "Instructions", "Settings", "Share", "Rate"};

    private static MainActivity home() {
        return start(MainActivity.class);
    }

    /**
     * findViewsWithText with FIND_VIEWS_WITH_TEXT matches any view whose text contains the given
     * string, ignoring case. A choice text must therefore not be part of another view's text.
     */
    private static ArrayList<View> find(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }

    /**
     * The assert message is the text itself, so a failure names the choice that was missing or
     * doubled.
     */
    private static void tap(Activity activity, String text) {
        ArrayList<View> found = find(activity, text);
        assertEquals(text, 1, found.size());
        found.get(0).performClick();
    }

    private static SharedPreferences saved() {
        // This is the file the settings dialog writes to, opened with mode 0, which is
        // MODE_PRIVATE.
        return RuntimeEnvironment.getApplication().getSharedPreferences("com.eldarel.realatthu", 0);
    }

    @Test
    public void launcherStartsHomeScreenWithItsChoices() throws Exception {
        // Resolves the manifest's launcher intent and builds whatever class it names, so the test
        // fails if the launcher entry stops pointing at MainActivity.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.eldarel.realatthu");
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        assertTrue(activity instanceof MainActivity);
        for (String choice : CHOICES) {
            ArrayList<View> found = find(activity, choice);
            // isShown also needs every ancestor to be visible, so a choice inside a hidden
            // container fails.
            assertTrue(choice, found.size() == 1 && found.get(0).isShown());
        }
    }

    @Test
    public void gameChoicesStartTheirScreensAndStopTheHomeTune() {
        // Each row holds the choice text, the screen class it must start, and that screen's player
        // count.
        Object[][] games = {{"2 Players", Hum2Player.class, 2}, {"3 Players", Hum3Player.class, 3},
                {"4 Players", Hum4Player.class, 4}, {"Vs 1 Computer", Bots1Play.class, 2},
                {"Vs 2 Computers", Bots3Play.class, 3}, {"Vs 3 Computers", Bots4Player.class, 4}};
        for (Object[] game : games) {
            MainActivity home = home();
            // The home tune plays at start because the base set-up turns sound on.
            assertTrue(home.mp.isPlaying());
            tap(home, (String) game[0]);
            // Tapping a game choice stops the home tune and clears the field that holds its
            // player.
            assertNull(home.mp);
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(((Class<?>) game[1]).getName(), started.getComponent().getClassName());
            Activity screen = Robolectric.buildActivity(((Class<?>) game[1]).asSubclass(Activity.class), started).setup().get();
            assertOnlyPlayers(screen, (Integer) game[2]);
        }
    }

    @Test
    public void instructionsShowTheRules() {
        MainActivity home = home();
        tap(home, "Instructions");
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(Instruction.class.getName(), started.getComponent().getClassName());
        Instruction rules = Robolectric.buildActivity(Instruction.class, started).setup().get();
        assertEquals(1, find(rules, "only on a 1, 4 or 8").size());
    }

    @Test
    public void settingsAreSavedShownAgainAndUsedByGames() {
        MainActivity home = home();
        tap(home, "Settings");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ImageView wooden = dialog.findViewById(R.id.iv_wooden);
        ImageView blue = dialog.findViewById(R.id.iv_blue);
        // Blue is ticked at first because the base set-up sets the background to home_dark_blue.
        assertTrue(shows(home, blue.getDrawable(), R.mipmap.tick_green));
        wooden.performClick();
        assertTrue(shows(home, wooden.getDrawable(), R.mipmap.tick_green));
        // Choosing one background clears the ticks of the other three.
        for (int id : new int[]{R.id.iv_blue, R.id.iv_orange, R.id.iv_dark_back})
            assertNull(((ImageView) dialog.findViewById(id)).getDrawable());
        ImageView sound = dialog.findViewById(R.id.sound_button);
        sound.performClick();
        assertTrue(shows(home, sound.getDrawable(), R.mipmap.mute));
        ((RadioButton) dialog.findViewById(R.id.slowRb)).performClick();
        // Each change is written as soon as it is tapped, before OK is pressed.
        assertEquals(R.mipmap.wooden, saved().getInt("res", 0));
        assertFalse(saved().getBoolean("sound", true));
        assertEquals(Util.SLOW_SPEED, saved().getInt("speed", 0));
        dialog.findViewById(R.id.ok_setting).performClick();
        assertFalse(dialog.isShowing());

        // Reopening the dialog reads the saved values back into the ticks, the sound icon, and the
        // speed button.
        tap(home, "Settings");
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(shows(home, ((ImageView) dialog.findViewById(R.id.iv_wooden)).getDrawable(), R.mipmap.tick_green));
        assertNull(((ImageView) dialog.findViewById(R.id.iv_blue)).getDrawable());
        assertTrue(shows(home, ((ImageView) dialog.findViewById(R.id.sound_button)).getDrawable(), R.mipmap.mute));
        assertTrue(((RadioButton) dialog.findViewById(R.id.slowRb)).isChecked());

        // A game started afterwards takes the background and speed the dialog stored.
        Hum2Player game = start(Hum2Player.class);
        assertTrue(shows(game, game.findViewById(R.id.main_relative_lay).getBackground(), R.mipmap.wooden));
        assertEquals(Util.SLOW_SPEED, Util.SPEED);
    }

    @Test
    public void freshStartReadsSavedSettings() {
        // commit writes synchronously, so the values are in place before MainActivity reads them
        // at start.
        saved().edit().putInt("res", R.drawable.black_back).putBoolean("sound", false).putInt("speed", Util.SLOW_SPEED).commit();
        MainActivity home = home();
        assertEquals(R.drawable.black_back, Util.BACK_RES);
        assertFalse(Util.SOUND);
        assertEquals(Util.SLOW_SPEED, Util.SPEED);
        // With sound saved as off, the home tune is not playing.
        assertFalse(home.mp.isPlaying());
    }

    @Test
    public void shareOffersTheInvitationText() {
        MainActivity home = home();
        tap(home, "Share");
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(home.getString(R.string.share_app), chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser wraps the real send intent as its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(home.getString(R.string.download_app), send.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("com.eldarel.realatthu"));
    }

    @Test
    public void rateOpensTheStorePageOrClosesOnNoThanks() {
        MainActivity home = home();
        tap(home, "Rate");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.rateApp).performClick();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link names the app's own package id.
        assertEquals("market://details?id=com.eldarel.realatthu", store.getDataString());
        assertFalse(dialog.isShowing());

        tap(home, "Rate");
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        // No thanks closes the dialog and starts nothing.
        dialog.findViewById(R.id.no_thnaks_view).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());

        // A device with no app for the store link.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tap(home, "Rate");
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.rateApp).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void unknownSavedBackgroundTicksNone() {
        // Saves a resource id that is none of the four backgrounds.
        saved().edit().putInt("res", R.mipmap.tick_green).commit();
        MainActivity home = home();
        tap(home, "Settings");
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (int id : new int[]{R.id.iv_wooden, R.id.iv_blue, R.id.iv_orange, R.id.iv_dark_back})
            assertNull(((ImageView) dialog.findViewById(id)).getDrawable());
    }

    @Test
    public void mutingSilencesTheClickAndTheHomeTune() {
        MainActivity home = home();
        home.soundPlay.playNewGame();
        assertTrue(shadowOf(home.soundPlay.soundPool).wasResourcePlayed(R.raw.water_drop));
        tap(home, "Settings");
        ShadowDialog.getLatestDialog().findViewById(R.id.sound_button).performClick();
        // Played sounds are cleared after muting, so the next check sees only what was played
        // while muted.
        shadowOf(home.soundPlay.soundPool).clearPlayed();
        home.soundPlay.playNewGame();
        assertFalse(shadowOf(home.soundPlay.soundPool).wasResourcePlayed(R.raw.water_drop));
        assertFalse(home.mp.isPlaying());
    }
}
