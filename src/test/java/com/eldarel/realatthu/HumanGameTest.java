/*
 * Tests the human-only screens for two, three and four players. It covers the opening state, the
 * first turn, dice throws, piece moves, captures, extra throws, turn order, finishing, the back
 * key and pausing. Most tests avoid the random dice by setting a value with setDice and placing
 * pieces with place. Where the real dice is tapped, the test reads the value it got and branches
 * on it or retries.
 */
package com.eldarel.realatthu;

import android.app.Dialog;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HumanGameTest extends AppTestBase {

    @Test
    public void screensOpenWithOnlyTheirPlayers() {
        assertOnlyPlayers(start(Hum2Player.class), 2);
        assertOnlyPlayers(start(Hum3Player.class), 3);
        assertOnlyPlayers(start(Hum4Player.class), 4);
    }

    @Test
    public void newGameGivesTheFirstTurn() {
        Hum4Player game = start(Hum4Player.class);
        View newGame = game.findViewById(R.id.newgame);
        newGame.performClick();
        assertEquals(View.INVISIBLE, newGame.getVisibility());
        // onTurn asserts that at most one player's dice is on, so the toast's player is the only
        // one on turn.
        String first = onTurn(game.gameBoard).getName();
        assertTrue(Arrays.asList("Red", "Yellow", "Blue", "Green").contains(first));
        assertEquals(first + " first turn", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void diceTapThrowsAndHighlightsPiecesThatMayMove() {
        Hum2Player game = start(Hum2Player.class);
        game.findViewById(R.id.newgame).performClick();
        Player player = onTurn(game.gameBoard);
        player.getDice().performClick();
        int value = player.getDiceValue();
        // Only 1, 2, 3, 4 and 8 are thrown, and the dice is switched off at once so it cannot be
        // thrown twice.
        assertTrue(Arrays.asList(1, 2, 3, 4, 8).contains(value));
        assertFalse(player.getDice().isEnabled());
        settle(400);
        // Indexed by the thrown value. The zeros at 0, 5, 6 and 7 are for values that never come
        // up.
        int[] faces = {0, R.mipmap.kodi_one_new, R.mipmap.kodi_two_new, R.mipmap.kodi_three_new, R.mipmap.kodi_four_new,
                0, 0, 0, R.mipmap.kodi_eight_new};
        assertTrue(shows(game, player.getDice().getBackground(), faces[value]));
        // With every piece at home, only a 1, 4 or 8 lets a piece out. Only then are the pieces
        // enabled and shown with the player's highlight.
        boolean mayMove = value == 1 || value == 4 || value == 8;
        for (Goti goti : player.allGotis) {
            assertEquals(mayMove, goti.getGoti().isEnabled());
            assertEquals(mayMove, shows(game, goti.getGoti().getBackground(), player.enableResId));
        }
        if (!mayMove) {
            // On a 2 or 3 the turn passes by itself within 1200 ms more.
            settle(1200);
            assertNotEquals(player, onTurn(game.gameBoard));
        }
    }

    @Test
    public void lastPieceOffTheCentreMovesByItself() {
        Hum2Player game = start(Hum2Player.class);
        Player red = game.gameBoard.redPlayer;
        // Three pieces are at the centre and the last is at step 2. Even an 8 keeps it short of
        // 24, so any throw must move it without a tap.
        nearlyHome(red, 2);
        red.enableDice();
        red.getDice().performClick();
        settle(1000);
        assertEquals(2 + red.getDiceValue(), red.getGoti4().getTot());
        assertSame(red.getPath().get(red.getGoti4().getTot()), red.getGoti4().getGoti().getParent());
    }

    @Test
    public void tappedPieceWalksItsPathAndTheTurnPasses() {
        Hum2Player game = start(Hum2Player.class);
        Player red = game.gameBoard.redPlayer;
        place(red, red.getGoti1(), 2);
        red.setDice(3);
        red.enableAllGotis();
        settle(400);
        assertTrue(shows(game, red.getGoti1().getGoti().getBackground(), R.drawable.enable_red));
        red.getGoti1().getGoti().performClick();
        settle(400);
        // A throw of 3 moves the piece from step 2 to step 5, cell j. A 3 gives no extra throw, so
        // yellow is on turn next.
        assertEquals(5, red.getGoti1().getTot());
        assertSame(game.findViewById(R.id.j), red.getGoti1().getGoti().getParent());
        assertSame(game.gameBoard.yellowPlayer, onTurn(game.gameBoard));
    }

    @Test
    public void winnerGetsAMedalAndTheGameEndsUntilNewGame() {
        Hum2Player game = start(Hum2Player.class);
        game.findViewById(R.id.newgame).performClick();
        Player red = game.gameBoard.redPlayer;
        // The last piece goes from step 20 to 24 on a 4. That leaves one player in a two-player
        // game, so the game ends and no dice is on.
        nearlyHome(red, 20);
        move(red, red.getGoti4(), 4);
        assertTrue(shows(game, red.getDice().getBackground(), R.mipmap.gold_medal));
        View newGame = game.findViewById(R.id.newgame);
        assertEquals(View.VISIBLE, newGame.getVisibility());
        assertEquals(null, onTurn(game.gameBoard));

        // New game sends every piece home, clears the medal, and resets the shared win count.
        newGame.performClick();
        assertTrue(allHome(red) && allHome(game.gameBoard.yellowPlayer));
        assertFalse(shows(game, red.getDice().getBackground(), R.mipmap.gold_medal));
        assertEquals(0, Player.winCount);
    }

    @Test
    public void backKeyAsksBeforeLeaving() {
        Hum3Player game = start(Hum3Player.class);
        game.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Answering no closes the dialog and keeps the game. Answering yes finishes the activity.
        dialog.findViewById(R.id.noExit).performClick();
        assertFalse(dialog.isShowing() || game.isFinishing());
        game.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.yesExit).performClick();
        assertTrue(game.isFinishing());
    }

    @Test
    public void pauseMutesTheGameUntilResume() {
        ActivityController<Hum4Player> controller = Robolectric.buildActivity(Hum4Player.class).setup();
        SoundPlay sound = controller.get().gameBoard.soundPlay;
        controller.pause();
        // While paused, sounds are not played. After resume they are again.
        sound.playFoot();
        assertFalse(shadowOf(sound.soundPool).wasResourcePlayed(R.raw.foot_aa_less));
        controller.resume();
        sound.playFoot();
        assertTrue(shadowOf(sound.soundPool).wasResourcePlayed(R.raw.foot_aa_less));
    }

    // The rules these rest on.

    @Test
    public void piecesLeaveHomeOnOneFourOrEightAndNeverPassTheCentre() {
        Hum2Player game = start(Hum2Player.class);
        Player red = game.gameBoard.redPlayer;
        place(red, red.getGoti2(), 20);
        for (int value : new int[]{1, 2, 3, 4, 8}) {
            // Pieces are disabled before each throw so enables from the last value do not carry
            // over.
            red.disableAllGoti();
            red.setDice(value);
            red.enableAllGotis();
            assertEquals("home on " + value, value != 2 && value != 3, red.getGoti1().getGoti().isEnabled());
            // The piece at 20 may move on a 4, since 24 is exact, but not on an 8, which would
            // reach 28 and pass the centre.
            assertEquals("step 20 on " + value, value != 8, red.getGoti2().getGoti().isEnabled());
        }
    }

    @Test
    public void captureSendsALoneOpposingPieceHomeAndGivesAnotherThrow() {
        Hum2Player game = start(Hum2Player.class);
        Player red = game.gameBoard.redPlayer, yellow = game.gameBoard.yellowPlayer;
        // Red's step 2 is yellow's step 10.
        place(yellow, yellow.getGoti1(), 10);
        place(red, red.getGoti1(), 1);
        // From step 1 a throw of 1 reaches step 2, which holds yellow's lone piece. That piece
        // goes home at step 0, and red earns another throw.
        move(red, red.getGoti1(), 1);
        assertTrue(yellow.getGoti1().isAtHome());
        assertEquals(0, yellow.getGoti1().getTot());
        assertTrue(red.getEatGoti());
        assertSame(red, onTurn(game.gameBoard));
    }

    @Test
    public void noCaptureOfOwnPiecesOnSafeCellsOrOfPairs() {
        Hum2Player game = start(Hum2Player.class);
        Player red = game.gameBoard.redPlayer, yellow = game.gameBoard.yellowPlayer;
        place(red, red.getGoti2(), 1);
        // The home piece leaves on a 1 onto step 1, where red's own piece stays.
        move(red, red.getGoti1(), 1);
        assertEquals(1, red.getGoti2().getTot());
        // Red's step 4 is blue's start cell, a safe cell.
        place(yellow, yellow.getGoti1(), 12);
        // From 1 a 3 reaches step 4, a safe cell, so yellow's piece there is left in place.
        move(red, red.getGoti1(), 3);
        assertEquals(12, yellow.getGoti1().getTot());
        // Red's step 6 is yellow's step 14: two yellow pieces there.
        place(yellow, yellow.getGoti2(), 14);
        place(yellow, yellow.getGoti3(), 14);
        // From 4 a 2 reaches step 6, where two yellow pieces sit. Pairs are not captured, and red
        // earns no capture throw.
        move(red, red.getGoti1(), 2);
        assertEquals(14, yellow.getGoti2().getTot());
        assertEquals(14, yellow.getGoti3().getTot());
        assertFalse(red.getEatGoti());
    }

    @Test
    public void fourOrEightGivesAnotherThrowEvenWhenNothingMoves() {
        Hum2Player game = start(Hum2Player.class);
        Player red = game.gameBoard.redPlayer;
        place(red, red.getGoti1(), 2);
        // A 4 moves the piece from 2 to 6 and keeps the turn with red.
        move(red, red.getGoti1(), 4);
        assertSame(red, onTurn(game.gameBoard));
        // Near the centre with nothing able to move: a 4 or 8 throws again, a 3 passes.
        for (Goti goti : red.allGotis)
            place(red, goti, 22);
        boolean again = false, passed = false;
        for (int tries = 0; tries < 200 && !(again && passed); tries++) {
            red.disableAllGoti();
            // After a 3 the turn passed to yellow, so yellow's dice is switched off to keep
            // onTurn's single-player check valid.
            game.gameBoard.yellowPlayer.disableDice();
            red.enableDice();
            red.getDice().performClick();
            int value = red.getDiceValue();
            // On a 1 or 2 a piece could move, which is not the case this loop tests, so it throws
            // again. Up to 200 tries allow both a 3 and a 4 or 8 to come up.
            if (value < 3)
                continue;
            settle(1600);
            assertEquals(value != 3, onTurn(game.gameBoard) == red);
            again |= value != 3;
            passed |= value == 3;
        }
        assertTrue(again && passed);
    }

    @Test
    public void turnsGoRoundSkippingFinishedPlayers() {
        Hum3Player three = start(Hum3Player.class);
        GameBoard board = three.gameBoard;
        // Three players take turns red, blue, yellow, then red again. A finished blue is skipped
        // after red.
        three.afterRedTurn();
        assertSame(board.bluePlayer, onTurn(board));
        three.afterBlueTurn();
        assertSame(board.yellowPlayer, onTurn(board));
        three.afterYellowTurn();
        assertSame(board.redPlayer, onTurn(board));
        board.bluePlayer.win = true;
        three.afterRedTurn();
        assertSame(board.yellowPlayer, onTurn(board));

        Hum4Player four = start(Hum4Player.class);
        board = four.gameBoard;
        // Four players take turns red, blue, yellow, green. With blue and yellow finished, red's
        // turn goes straight to green.
        four.afterRedTurn();
        assertSame(board.bluePlayer, onTurn(board));
        four.afterBlueTurn();
        assertSame(board.yellowPlayer, onTurn(board));
        four.afterYellowTurn();
        assertSame(board.greenPlayer, onTurn(board));
        four.afterGreenTurn();
        assertSame(board.redPlayer, onTurn(board));
        board.bluePlayer.win = true;
        board.yellowPlayer.win = true;
        four.afterRedTurn();
        assertSame(board.greenPlayer, onTurn(board));
    }

    @Test
    public void gameEndsWhenAllButOneHaveFinished() {
        Hum3Player three = start(Hum3Player.class);
        // Medals follow the order of finishing, and the game ends only once a single player is
        // left.
        finishInOrder(three.gameBoard, three.gameBoard.bluePlayer, three.gameBoard.redPlayer);
        Hum4Player four = start(Hum4Player.class);
        finishInOrder(four.gameBoard, four.gameBoard.greenPlayer, four.gameBoard.yellowPlayer, four.gameBoard.redPlayer);
    }
}
