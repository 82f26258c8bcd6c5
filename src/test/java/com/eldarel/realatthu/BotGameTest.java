/*
 * Robolectric tests for the computer-opponent screens and for how a computer picks a piece. Screen
 * tests start a screen through the shared base class. They drive it by clicks or by calling its
 * turn methods directly. They then advance the main looper with settle or waitFor until the
 * computer's delayed throws happen. Choice tests put pieces straight onto path cells, fake a throw
 * with throwFor, and compare the piece that getGotiToBeMoved or getGotiToBeMovedBots returns. The
 * base's set-up resets the shared statics before each test.
 */
package com.eldarel.realatthu;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BotGameTest extends AppTestBase {

    /**
     * Checks up to 600 times with 100 ms of screen time between checks, about 60 s in all. The
     * last assert fails the test if the condition never became true.
     */
    private static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++)
            settle(100);
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Takes ids in pairs: the player's name label, which a computer seat hides, then the computer
     * icon, which it shows. The array length must be even.
     */
    private static void assertComputers(Activity game, int... nameAndIcon) {
        for (int i = 0; i < nameAndIcon.length; i += 2) {
            assertEquals(View.INVISIBLE, game.findViewById(nameAndIcon[i]).getVisibility());
            assertEquals(View.VISIBLE, game.findViewById(nameAndIcon[i + 1]).getVisibility());
        }
    }

    /** Gives the computer a throw and enables its pieces as its dice throw does. */
    private static void throwFor(Player computer, int dice) {
        // Clearing every flag first means a second pick on the same player does not start with
        // pieces flagged by the first.
        for (Goti goti : computer.allGotis)
            goti.botGotiEnabled = false;
        computer.setDice(dice);
        computer.enableBotGotis();
    }

    /** The choice of a computer playing against one opponent. */
    private static Goti pick(Player computer, Player opponent, int dice) {
        throwFor(computer, dice);
        return computer.getGotiToBeMoved(computer, opponent, dice);
    }

    @Test
    public void screensShowComputerPlayersByTheirIcon() {
        // Red is the human in every screen, so only the other seats are checked for the computer
        // icon.
        Bots1Play one = start(Bots1Play.class);
        assertOnlyPlayers(one, 2);
        assertComputers(one, R.id.four_yellow_player_name, R.id.yello_comp_iv);
        Bots3Play three = start(Bots3Play.class);
        assertOnlyPlayers(three, 3);
        assertComputers(three, R.id.four_yellow_player_name, R.id.yello_comp_iv, R.id.four_blue_player_name, R.id.blue_comp_iv);
        Bots4Player four = start(Bots4Player.class);
        assertOnlyPlayers(four, 4);
        assertComputers(four, R.id.four_yellow_player_name, R.id.yello_comp_iv, R.id.four_blue_player_name, R.id.blue_comp_iv,
                R.id.four_green_player_name, R.id.green_comp_iv);
    }

    @Test
    public void newGameGivesTheFirstTurn() {
        Bots4Player game = start(Bots4Player.class);
        View newGame = game.findViewById(R.id.newgame);
        newGame.performClick();
        assertEquals(View.INVISIBLE, newGame.getVisibility());
        // The toast names who starts, and this loop finds the player it names.
        Player first = null;
        for (Player player : players(game.gameBoard))
            if (ShadowToast.getTextOfLatestToast().equals(player.getName() + " first turn"))
                first = player;
        // A human red waits for a tap with its dice on. A computer starts throwing by itself, so
        // its dice value becomes positive within 800 ms.
        if (first == game.gameBoard.redPlayer) {
            assertTrue(first.getDice().isEnabled());
        } else {
            settle(800);
            assertTrue(first.getDiceValue() > 0);
        }
    }

    @Test
    public void computerPlaysItsTurnByItselfAndHandsBackToRed() {
        Bots1Play game = start(Bots1Play.class);
        Player red = game.gameBoard.redPlayer, yellow = game.gameBoard.yellowPlayer;
        // The sound pool's shadow records played resources, so the roll sound shows that a throw
        // happened.
        ShadowSoundPool sounds = shadowOf(game.gameBoard.soundPlay.soundPool);
        game.findViewById(R.id.newgame).performClick();
        waitFor(() -> red.getDice().isEnabled());
        int before = yellow.getDiceValue();
        sounds.clearPlayed();
        // Yellow's dice belongs to the computer, so a tap on it must neither change its value nor
        // play the roll sound.
        game.findViewById(R.id.xDice).performClick();
        assertEquals(before, yellow.getDiceValue());
        assertFalse(sounds.wasResourcePlayed(R.raw.rolldice));
        boolean computerThrew = false;
        // Plays red's turns for up to 50 rounds. Sounds are cleared after each round, so a roll
        // sound heard by the time red is on turn again came from the computer.
        for (int turn = 0; turn < 50 && !computerThrew; turn++) {
            waitFor(() -> red.getDice().isEnabled());
            computerThrew = sounds.wasResourcePlayed(R.raw.rolldice);
            red.getDice().performClick();
            settle(400);
            // When the throw lets no piece move, nothing is tapped and the second settle lets the
            // turn pass by itself.
            for (Goti goti : red.allGotis)
                if (goti.getGoti().isEnabled()) {
                    goti.getGoti().performClick();
                    break;
                }
            settle(400);
            sounds.clearPlayed();
        }
        assertTrue(computerThrew);
    }

    /** A computer player's turn begins with its dice made ready, and it throws shortly after. */
    private static boolean turnOf(Activity game, Player player) {
        return shows(game, player.getDice().getBackground(), R.mipmap.kodi);
    }

    @Test
    public void computerThrowsAgainOnFourOrEightAndTurnsGoRound() {
        Bots3Play game = start(Bots3Play.class);
        Player red = game.gameBoard.redPlayer, yellow = game.gameBoard.yellowPlayer, blue = game.gameBoard.bluePlayer;
        // Blue's piece at step 6 moves on a 4, which earns another throw. The turn therefore stays
        // with blue, neither yellow nor red gets it, and blue throws by itself within 900 ms.
        place(blue, blue.getGoti1(), 6);
        blue.setDice(4);
        game.nextMoveGeneric(blue, blue.getGoti1());
        assertTrue(turnOf(game, blue) && !turnOf(game, yellow) && !red.getDice().isEnabled());
        shadowOf(game.gameBoard.soundPlay.soundPool).clearPlayed();
        settle(900);
        assertTrue(shadowOf(game.gameBoard.soundPlay.soundPool).wasResourcePlayed(R.raw.rolldice));

        game = start(Bots3Play.class);
        // In the three-seat screen the order after red is blue, then yellow.
        game.afterRedTurn();
        assertTrue(turnOf(game, game.gameBoard.bluePlayer) && !turnOf(game, game.gameBoard.yellowPlayer));
        game = start(Bots3Play.class);
        // A finished player is skipped, so red's turn goes straight to yellow, and yellow's turn
        // goes back to red.
        game.gameBoard.bluePlayer.win = true;
        game.afterRedTurn();
        assertTrue(turnOf(game, game.gameBoard.yellowPlayer) && !turnOf(game, game.gameBoard.bluePlayer));
        game.afterYellowTurn();
        assertTrue(game.gameBoard.redPlayer.getDice().isEnabled());
    }

    @Test
    public void winsGiveMedalsAndTheGameEndsWhenOneIsLeft() {
        Bots1Play one = start(Bots1Play.class);
        // Each finish adds the next medal, and the New game button shows only after the last
        // listed player finishes, when red alone is left.
        finishInOrder(one.gameBoard, one.gameBoard.yellowPlayer);
        Bots3Play three = start(Bots3Play.class);
        finishInOrder(three.gameBoard, three.gameBoard.yellowPlayer, three.gameBoard.bluePlayer);
        Bots4Player four = start(Bots4Player.class);
        finishInOrder(four.gameBoard, four.gameBoard.greenPlayer, four.gameBoard.yellowPlayer, four.gameBoard.bluePlayer);
    }

    @Test
    public void throwDueWhilePausedIsMadeOnResume() {
        ActivityController<Bots3Play> controller = Robolectric.buildActivity(Bots3Play.class).setup();
        Bots3Play game = controller.get();
        // Schedules blue's throw. While the screen is paused, no throw is made even after 1000 ms.
        game.blueAutoMove();
        controller.pause();
        settle(1000);
        assertEquals(0, game.gameBoard.bluePlayer.getDiceValue());
        controller.resume();
        settle(1000);
        // After resume, blue's throw is made once. Yellow's value stays 0, so the turn has not run
        // on to yellow.
        assertTrue(game.gameBoard.bluePlayer.getDiceValue() > 0);
        assertEquals(0, game.gameBoard.yellowPlayer.getDiceValue());
    }

    @Test
    public void backKeyAsksBeforeLeaving() {
        Bots1Play game = start(Bots1Play.class);
        game.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    // The rules of the computer's choice.

    @Test
    public void computerCapturesALonePieceButNeverOnASafeCell() {
        GameBoard board = start(Bots1Play.class).gameBoard;
        Player yellow = board.yellowPlayer, red = board.redPlayer;
        // Red's step 13 is yellow's step 5.
        place(red, red.getGoti1(), 13);
        place(yellow, yellow.getGoti1(), 1);
        place(yellow, yellow.getGoti2(), 3);
        // On a 4 the piece at 1 lands on step 5, which holds red's lone piece, while the piece at
        // 3 would land on 7. The capture is chosen.
        assertSame(yellow.getGoti1(), pick(yellow, red, 4));
        // Red's step 4 is yellow's step 12, blue's start cell.
        place(red, red.getGoti1(), 4);
        place(yellow, yellow.getGoti1(), 10);
        place(yellow, yellow.getGoti2(), 11);
        // On a 2 the piece at 10 would land on red's piece on a safe cell, which is no capture.
        // The piece at 11 is picked instead.
        assertSame(yellow.getGoti2(), pick(yellow, red, 2));

        // With two computers: blue's step 7 is yellow's step 3.
        GameBoard bots = start(Bots3Play.class).gameBoard;
        Player blue = bots.bluePlayer;
        place(bots.yellowPlayer, bots.yellowPlayer.getGoti1(), 3);
        place(blue, blue.getGoti1(), 5);
        place(blue, blue.getGoti2(), 6);
        throwFor(blue, 2);
        // With two opponents both are passed in. On a 2 the piece at 5 lands on 7, where the
        // yellow piece is, so it beats the piece at 6.
        assertSame(blue.getGoti1(), blue.getGotiToBeMovedBots(blue, bots.yellowPlayer, bots.redPlayer, 2));
    }

    @Test
    public void computerTakesAnExactFinish() {
        GameBoard board = start(Bots1Play.class).gameBoard;
        Player yellow = board.yellowPlayer, red = board.redPlayer;
        // Red's step 20 is yellow's step 16: yellow's piece at 10 would stay behind it.
        place(red, red.getGoti1(), 20);
        place(yellow, yellow.getGoti1(), 20);
        place(yellow, yellow.getGoti3(), 10);
        // On a 4 the piece at 20 reaches 24, the centre. That exact finish wins over moving the
        // piece at 10 to 14.
        assertSame(yellow.getGoti1(), pick(yellow, red, 4));

        GameBoard bots = start(Bots3Play.class).gameBoard;
        place(bots.bluePlayer, bots.bluePlayer.getGoti2(), 16);
        place(bots.bluePlayer, bots.bluePlayer.getGoti3(), 2);
        throwFor(bots.bluePlayer, 8);
        // On an 8 the piece at 16 reaches 24 exactly, while the piece at 2 would only reach 10.
        assertSame(bots.bluePlayer.getGoti2(), bots.bluePlayer.getGotiToBeMovedBots(bots.bluePlayer, bots.yellowPlayer, bots.redPlayer, 8));
    }

    @Test
    public void computerKeepsBehindALoneOpponent() {
        GameBoard board = start(Bots1Play.class).gameBoard;
        Player yellow = board.yellowPlayer, red = board.redPlayer;
        nearlyHome(red, 20);
        place(yellow, yellow.getGoti1(), 10);
        place(yellow, yellow.getGoti2(), 13);
        // Red's last piece is at red step 20, which is yellow step 16. On a 4 the piece at 10
        // reaches 14, still behind it, while the piece at 13 would pass it to 17.
        assertSame(yellow.getGoti1(), pick(yellow, red, 4));
    }

    @Test
    public void computerCountsOpponentPiecesThatShareACell() {
        GameBoard board = start(Bots1Play.class).gameBoard;
        ArrayList<Goti> opponents = new ArrayList<>(board.redPlayer.allGotis);
        // At the start all four red pieces share their home cell, and the sort must keep each of
        // them.
        board.yellowPlayer.sortByPathPosition(opponents);
        assertEquals(new HashSet<>(board.redPlayer.allGotis), new HashSet<>(opponents));
    }

    @Test
    public void computerFallsBackOnAnUnmovedPieceThenTheFurthest() {
        GameBoard board = start(Bots1Play.class).gameBoard;
        Player yellow = board.yellowPlayer, red = board.redPlayer;
        place(yellow, yellow.getGoti1(), 10);
        // On a 4 a home piece may leave, and the first piece still at home is picked over the one
        // at 10. On a 2 no home piece may leave, so the piece at 10 is picked.
        assertSame(yellow.getGoti2(), pick(yellow, red, 4));
        assertSame(yellow.getGoti1(), pick(yellow, red, 2));
    }
}
