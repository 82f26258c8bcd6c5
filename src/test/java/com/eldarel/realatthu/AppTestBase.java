package com.eldarel.realatthu;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the tests share: the host's part, a clock to run the screens by, and board set-ups. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void host() {
        // The host knows the app's sounds, as a device does.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // The app keeps these in statics, which outlive one test.
        Util.SOUND = true;
        Util.SPEED = 1;
        Util.BACK_RES = R.drawable.home_dark_blue;
        Player.winCount = 0;
    }

    static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Lets ms of screen time pass, giving the piece walk's thread the time to post its hops. */
    static void settle(long ms) {
        for (long t = 0; t < ms; t += 50) {
            try {
                Thread.sleep(3);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Sets a piece on the cell at step tot of its player's path. */
    static void place(Player player, Goti goti, int tot) {
        ((ViewGroup) goti.getGoti().getParent()).removeView(goti.getGoti());
        player.getPath().get(tot).addView(goti.getGoti());
        goti.setTot(tot);
    }

    /** Moves a piece with the given throw as a tap on it does, and waits for the walk to end. */
    static void move(Player player, Goti goti, int dice) {
        player.setDice(dice);
        player.enableAllGotis();
        assertTrue(goti.getGoti().isEnabled());
        goti.getGoti().performClick();
        settle(400);
    }

    static boolean shows(Activity activity, Drawable drawable, int res) {
        return drawable != null && drawable.getConstantState() == activity.getDrawable(res).getConstantState();
    }

    /** Red, yellow, blue and green in that order: only the first count are on the screen, at home, dice off. */
    static void assertOnlyPlayers(Activity activity, int count) {
        String[] pieces = {"gotiY", "gotiX", "gotiB", "gotiA"};
        int[] homes = {R.id.w, R.id.c, R.id.o, R.id.k};
        int[] dice = {R.id.yDice, R.id.xDice, R.id.bDice, R.id.aDice};
        for (int p = 0; p < 4; p++) {
            View die = activity.findViewById(dice[p]);
            assertEquals(pieces[p], p < count, die != null);
            if (die != null)
                assertFalse(die.isEnabled());
            for (int i = 1; i <= 4; i++) {
                View piece = activity.findViewById(activity.getResources().getIdentifier(pieces[p] + i, "id", activity.getPackageName()));
                assertEquals(pieces[p] + i, p < count, piece != null);
                if (piece != null)
                    assertEquals(homes[p], ((View) piece.getParent()).getId());
            }
        }
    }

    static List<Player> players(GameBoard board) {
        return Arrays.asList(board.redPlayer, board.yellowPlayer, board.bluePlayer, board.greenPlayer)
                .subList(0, board.playerCount);
    }

    static Player onTurn(GameBoard board) {
        Player turn = null;
        for (Player player : players(board))
            if (player.getDice().isEnabled()) {
                assertEquals(null, turn);
                turn = player;
            }
        return turn;
    }

    /** Brings three pieces to the centre and the fourth to step tot. */
    static void nearlyHome(Player player, int tot) {
        for (int i = 0; i < 3; i++) {
            place(player, player.allGotis.get(i), 24);
            player.allGotis.get(i).reachCenterCell();
        }
        place(player, player.getGoti4(), tot);
    }

    static boolean allHome(Player player) {
        for (Goti goti : player.allGotis)
            if (!goti.isAtHome() || goti.getTot() != 0)
                return false;
        return true;
    }

    /** Brings each finisher's last piece to the centre in turn: medals by order, then the game's end. */
    static void finishInOrder(GameBoard board, Player... finishers) {
        board.newGameStart();
        int[] medals = {R.mipmap.gold_medal, R.mipmap.silver_medal, R.mipmap.bronze_medal};
        View newGame = ((Activity) board.context).findViewById(R.id.newgame);
        for (int i = 0; i < finishers.length; i++) {
            assertEquals(View.INVISIBLE, newGame.getVisibility());
            nearlyHome(finishers[i], 23);
            move(finishers[i], finishers[i].getGoti4(), 1);
            assertTrue(shows((Activity) board.context, finishers[i].getDice().getBackground(), medals[i]));
        }
        assertEquals(View.VISIBLE, newGame.getVisibility());
    }
}
