/*
 * Runs a four-player board game on one screen where red is moved by touch and yellow, blue and
 * green are moved automatically. A turn starts in diceThrow, called either from the red dice
 * button or from performDiceAutoClick for a bot. Moving a piece goes through gotiMoveGeneric,
 * which animates it on a worker thread and then calls nextMoveGeneric. nextMoveGeneric either lets
 * the same player throw again or calls an after*Turn method, which passes play in the cycle red,
 * blue, yellow, green and skips players who have already won. The pausePressed flag and
 * playerResumeAutoMap let a bot throw that fell inside a pause be retried in onResume.
 */
package com.eldarel.realatthu;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;

public class Bots4Player extends AppCompatActivity {
    GameBoard gameBoard;
    /**
     * Main-looper handler, replaced on every move, that the animation thread uses to post each
     * step back to the UI thread.
     */
    Handler handler;
    Helper helper;
    Context context;
    /**
     * True between onPause and onResume; a delayed bot throw that fires while it is set is
     * recorded for onResume instead of being run.
     */
    boolean pausePressed;
    boolean yellowAutoMove;
    boolean blueAutoMove;
    boolean greenAutoMove;
    /**
     * Per bot, true when its delayed throw was skipped because of a pause and false once a throw
     * has gone through; red has no entry because its throws come from the user.
     */
    HashMap<Player, Boolean> playerResumeAutoMap;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        helper.destroyMethod(gameBoard.soundPlay);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back press goes only to helper.exitAlertDisp and the default
        // finish does not happen.
        helper.exitAlertDisp(gameBoard);
    }

    @Override
    protected void onPause() {
        super.onPause();
        pausePressed = true;
        Util.onPauseCommonMethod(gameBoard);
    }

    @Override
    protected void onResume() {
        super.onResume();
        pausePressed = false;
        Util.onResumeCommonMethod(gameBoard);
        // Bots are checked in the order yellow, blue, green and only the first pending one is
        // retried; the flag is cleared only on a match, so it stays set if no entry is true.
        if (unableToAutoClick) {
            if (playerResumeAutoMap.get(gameBoard.yellowPlayer)) {
                yellowAutoMove();
                unableToAutoClick = false;
            } else if (playerResumeAutoMap.get(gameBoard.bluePlayer)) {
                blueAutoMove();
                unableToAutoClick = false;
            } else if (playerResumeAutoMap.get(gameBoard.greenPlayer)) {
                greenAutoMove();
                unableToAutoClick = false;
            }
        }
    }

    boolean unableToAutoClick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_human);
        context = Bots4Player.this;
        helper = new Helper(Bots4Player.this);
        // GameBoard is built before any listener or map entry below, because those steps read its
        // players and pieces.
        gameBoard = new GameBoard(context, 4, true, false);

        // Every piece of all four colours is routed to gotiMoveGeneric on click, with its owning
        // player captured in the listener.
        setListenerOnAllGotis(gameBoard.redPlayer);
        setListenerOnAllGotis(gameBoard.yellowPlayer);
        setListenerOnAllGotis(gameBoard.bluePlayer);
        setListenerOnAllGotis(gameBoard.greenPlayer);

        playerResumeAutoMap = new HashMap<>();
        // The auto-move fields still hold Java's default false here, so each bot starts with no
        // pending retry.
        playerResumeAutoMap.put(gameBoard.yellowPlayer, yellowAutoMove);
        playerResumeAutoMap.put(gameBoard.bluePlayer, blueAutoMove);
        playerResumeAutoMap.put(gameBoard.greenPlayer, greenAutoMove);
    }

    public void newGame(View view) {
        gameBoard.newGameStart();
        firstChaal();
    }


    public void firstChaal() {
        // Math.random() is in [0, 1), so the cast gives 0 to 3; for example 0.74 * 4 = 2.96
        // becomes 2, which makes blue start.
        int firstPlayer = (int) (Math.random() * 4);

        if (firstPlayer == 0) {
            helper.firstMove(gameBoard.yellowPlayer.getName());
            yellowAutoMove();
        }

        if (firstPlayer == 1) {
            helper.firstMove(gameBoard.redPlayer.getName());
            // Red is not thrown automatically; enabling its dice hands the first throw to the
            // user.
            gameBoard.redPlayer.enableDice();
        }

        if (firstPlayer == 2) {
            helper.firstMove(gameBoard.bluePlayer.getName());
            blueAutoMove();
        }

        if (firstPlayer == 3) {
            helper.firstMove(gameBoard.greenPlayer.getName());
            greenAutoMove();
        }
    }

    /**
     * Each listener captures its own final player and goti, so one loop can serve all four
     * players.
     */
    public void setListenerOnAllGotis(final Player player) {

        for (int index = 0; index < player.allGotis.size(); index++) {

            final Goti goti = player.allGotis.get(index);
            goti.getGoti().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotiMoveGeneric(player, goti);
                }
            });
        }
    }

    public void redThrow(View view) {
        diceThrow(gameBoard.redPlayer);
    }

    public void diceThrow(final Player player) {

        gameBoard.soundPlay.playDice();
        // The eat flag is reset before every roll, so an extra throw from capturing applies only
        // to the roll that captured.
        player.setEatGoti(false);
        player.disableDice();
        player.setDice(new Helper(Bots4Player.this).diceRoll());
        helper.setKodiImage(player.getDice(), player.getDiceValue());

        // Red's pieces are enabled as views for touch, while bots only get their botGotiEnabled
        // flags set, so the no-move test below reads different state for each side.
        if (player == gameBoard.redPlayer)
            player.enableAllGotis();
        else
            player.enableBotGotis();

        if (player == gameBoard.redPlayer) {
            // This branch runs only when none of red's four pieces can move with the rolled value.
            if (!(player.getGoti1().getGoti().isEnabled()
                    || player.getGoti2().getGoti().isEnabled()
                    || player.getGoti3().getGoti().isEnabled()
                    || player.getGoti4().getGoti().isEnabled())) {

                // A 4 or 8 gives another throw; any other value hands the turn on after a 1500 ms
                // delay.
                if (player.getDiceValue() != 4 && player.getDiceValue() != 8) {
                    // The owner is found by comparing its first piece with each colour's first
                    // piece on the board, so exactly one of these four checks matches.
                    if (player.getGoti1() == gameBoard.red1) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                afterRedTurn();
                            }
                        }, 1500);
                    }

                    if (player.getGoti1() == gameBoard.yell1) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                afterYellowTurn();
                            }
                        }, 1500);
                    }

                    if (player.getGoti1() == gameBoard.blue1) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                afterBlueTurn();
                            }
                        }, 1500);
                    }
                    if (player.getGoti1() == gameBoard.green1) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                afterGreenTurn();
                            }
                        }, 1500);
                    }

                } else {
                    // The same player keeps the dice; in this red branch only enableDice has an
                    // effect, since the follow-up calls match bot players only.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            player.enableDice();
                            if (player == gameBoard.yellowPlayer) {
                                yellowAutoMove();
                            }
                            if (player == gameBoard.greenPlayer) {
                                greenAutoMove();
                            }
                            if (player == gameBoard.bluePlayer) {
                                blueAutoMove();
                            }
                        }
                    }, 1500);
                }
            }
        } else {
            // Same no-move rule as for red, but read from the botGotiEnabled flags set by
            // enableBotGotis.
            if (!(player.getGoti1().botGotiEnabled
                    || player.getGoti2().botGotiEnabled
                    || player.getGoti3().botGotiEnabled
                    || player.getGoti4().botGotiEnabled)) {

                if (player.getDiceValue() != 4 && player.getDiceValue() != 8) {
                    if (player.getGoti1() == gameBoard.red1) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                afterRedTurn();
                            }
                        }, 1500);
                    }

                    if (player.getGoti1() == gameBoard.yell1) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                afterYellowTurn();
                            }
                        }, 1500);
                    }

                    if (player.getGoti1() == gameBoard.blue1) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                afterBlueTurn();
                            }
                        }, 1500);
                    }
                    if (player.getGoti1() == gameBoard.green1) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                afterGreenTurn();
                            }
                        }, 1500);
                    }
                } else {
                    // On 4 or 8 with no movable piece the bot throws again through its auto-move
                    // method after the delay.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            player.enableDice();
                            if (player == gameBoard.yellowPlayer) {
                                yellowAutoMove();
                            }
                            if (player == gameBoard.greenPlayer) {
                                greenAutoMove();
                            }
                            if (player == gameBoard.bluePlayer) {
                                blueAutoMove();
                            }
                        }
                    }, 1500);
                }
            }
        }

        // Only for red, the four piece views are passed to gameBoard.singleGotiAutoMove after the
        // no-move handling above.
        if (player == gameBoard.redPlayer) {
            gameBoard.singleGotiAutoMove(player.getGoti1().getGoti(),
                    player.getGoti2().getGoti(),
                    player.getGoti3().getGoti(),
                    player.getGoti4().getGoti());
        }
    }

    /**
     * Moves a piece by the current dice value: it updates the piece's total at once, then walks
     * its view one path cell per step, and only the last step hands control to nextMoveGeneric.
     */
    public void gotiMoveGeneric(final Player player, final Goti goti) {

        handler = new Handler(Looper.getMainLooper());

        // All pieces are disabled first so no second move can start while this one is animating.
        player.disableAllGoti();

        // Bot pieces are not driven by view enabling, so their botGotiEnabled flags are cleared as
        // well.
        if (player != gameBoard.redPlayer) {
            player.goti1.botGotiEnabled = false;
            player.goti2.botGotiEnabled = false;
            player.goti3.botGotiEnabled = false;
            player.goti4.botGotiEnabled = false;
        }

        // The start cell is read before the total is advanced, so the loop below runs once per
        // cell moved.
        final int start = goti.getTot();
        goti.setTotPlusDice(player.getDiceValue());

        new Thread(new Runnable() {
            @Override
            public void run() {
                // With start 5 and dice 3 the total becomes 8; progress runs 5, 6, 7, moving the
                // view into cells 6, 7 and 8. If the total does not change, the loop never runs
                // and nextMoveGeneric is not reached.
                for (int progress = start; progress < goti.getTot(); progress++) {
                    try {
                        Thread.sleep(Util.SPEED);
                    } catch (Exception e) {
                    }

                    final int finalprogress = progress;
                    // Adding and removing views must happen on the UI thread, so each step is
                    // posted to the main looper while this thread only sleeps.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            player.getPath().get(finalprogress).removeView(goti.getGoti());
                            player.getPath().get(finalprogress + 1).addView(goti.getGoti());

                            gameBoard.soundPlay.playFoot();

                            // True only for the step that lands on the final cell, so capture
                            // checking and the next move happen once per move.
                            if (finalprogress + 1 == goti.getTot()) {
                                gameBoard.gotiEat(goti.getGoti());
                                nextMoveGeneric(player, goti);
                            }
                        }
                    });
                }
            }
        }).start();
    }

    public void nextMoveGeneric(Player player, Goti goti) {
        handler = new Handler(Looper.getMainLooper());
        // The piece's position is settled and wins are checked before the turn decision, because
        // that decision reads getWin and Player.winCount.
        goti.setToOtherPosition();
        player.findWin(gameBoard.soundPlay);
        gameBoard.findGameEnd(player, goti);
        // Grouping is (not 4 and not 8) or won: a 3 takes the first branch, a 4 takes the else
        // branch unless the player has just won.
        if (player.getDiceValue() != 4 && player.getDiceValue() != 8 || player.getWin()) {
            // Capturing a piece gives the same player another throw, even on a value other than 4
            // or 8.
            if (player.getEatGoti()) {
                player.enableDice();
                if (player == gameBoard.yellowPlayer) {
                    yellowAutoMove();
                }
                if (player == gameBoard.bluePlayer) {
                    blueAutoMove();
                }
                if (player == gameBoard.greenPlayer) {
                    greenAutoMove();
                }
            } else if (Player.winCount != 3) {
                if (player.getGoti1() == gameBoard.red1) {
                    afterRedTurn();
                }

                if (player.getGoti1() == gameBoard.yell1) {
                    afterYellowTurn();
                }

                if (player.getGoti1() == gameBoard.blue1) {
                    afterBlueTurn();
                }
                if (player.getGoti1() == gameBoard.green1) {
                    afterGreenTurn();
                }
            }
        } else {
            // A 4 or 8 without a win lets the same player throw again; bots are thrown
            // automatically and red waits for the user.
            player.enableDice();
            if (player == gameBoard.yellowPlayer) {
                yellowAutoMove();
            }
            if (player == gameBoard.bluePlayer) {
                blueAutoMove();
            }
            if (player == gameBoard.greenPlayer) {
                greenAutoMove();
            }
        }
    }

    /**
     * A yellow that has not won has its dice disabled and play moves on at once; one that has won
     * moves on after a 2000 ms delay.
     */
    public void afterYellowTurn() {
        if (!gameBoard.yellowPlayer.getWin()) {
            gameBoard.yellowPlayer.disableDice();
            afterYellowInside();
        } else
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    afterYellowInside();
                }
            }, 2000);
    }

    /**
     * After yellow comes green, then red, then blue, whichever is first still without a win; if
     * all three have won nothing is started.
     */
    private void afterYellowInside() {
        if (!gameBoard.greenPlayer.getWin()) {
            greenAutoMove();
        } else if (!gameBoard.redPlayer.getWin()) {
            gameBoard.redPlayer.enableDice();
        } else if (!gameBoard.bluePlayer.getWin()) {
            blueAutoMove();
        }
    }

    /**
     * Unlike the other colours, play after green is passed on at once whether or not green has
     * won.
     */
    public void afterGreenTurn() {
        if (!gameBoard.greenPlayer.win) {
            gameBoard.greenPlayer.disableDice();
        }

        if (!gameBoard.redPlayer.getWin()) {
            gameBoard.redPlayer.enableDice();
        } else if (!gameBoard.bluePlayer.getWin()) {
            blueAutoMove();
        } else if (!gameBoard.yellowPlayer.getWin()) {
            yellowAutoMove();
        }
    }

    /**
     * Red follows the same pattern as yellow: dice disabled at once if red has not won, otherwise
     * a 2000 ms delay before passing on.
     */
    public void afterRedTurn() {
        if (!gameBoard.redPlayer.getWin()) {
            gameBoard.redPlayer.disableDice();
            afterRedInside();
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    afterRedInside();
                }
            }, 2000);
        }
    }

    /**
     * After red comes blue, then yellow, then green, skipping players who have won.
     */
    private void afterRedInside() {
        if (!gameBoard.bluePlayer.getWin()) {
            blueAutoMove();
        } else if (!gameBoard.yellowPlayer.getWin()) {
            yellowAutoMove();
        } else if (!gameBoard.greenPlayer.getWin()) {
            greenAutoMove();
        }
    }

    /**
     * Blue is handled like red and yellow, with a 2000 ms delay only when blue has already won.
     */
    public void afterBlueTurn() {
        if (!gameBoard.bluePlayer.getWin()) {
            gameBoard.bluePlayer.disableDice();
            afterBlueInside();
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    afterBlueInside();
                }
            }, 2000);
        }
    }

    /**
     * After blue comes yellow, then green, then red; for red only its dice is enabled, since it is
     * played by touch.
     */
    private void afterBlueInside() {
        if (!gameBoard.yellowPlayer.getWin()) {
            yellowAutoMove();
        } else if (!gameBoard.greenPlayer.getWin()) {
            greenAutoMove();
        } else if (!gameBoard.redPlayer.getWin()) {
            gameBoard.redPlayer.enableDice();
        }
    }

    /**
     * Bot dice are thrown through performDiceAutoClick, so these three click handlers do nothing.
     */
    public void blueThrow(View view) {

    }

    public void greenThrow(View view) {

    }

    public void yellowThrow(View view) {

    }

    /**
     * The other players are passed in turn order after yellow: green, red, blue.
     */
    public void yellowAutoMove() {
        performDiceAutoClick(gameBoard.yellowPlayer.getDice(), gameBoard.yellowPlayer, gameBoard.greenPlayer, gameBoard.redPlayer, gameBoard.bluePlayer);
    }

    /**
     * For blue the following players are yellow, green, red.
     */
    public void blueAutoMove() {
        performDiceAutoClick(gameBoard.bluePlayer.getDice(), gameBoard.bluePlayer, gameBoard.yellowPlayer, gameBoard.greenPlayer, gameBoard.redPlayer);
    }

    /**
     * For green the following players are red, blue, yellow.
     */
    public void greenAutoMove() {
        performDiceAutoClick(gameBoard.greenPlayer.getDice(), gameBoard.greenPlayer, gameBoard.redPlayer, gameBoard.bluePlayer, gameBoard.yellowPlayer);
    }

    /**
     * Sets the dice image at once, then throws for the bot 800 ms later unless the activity is
     * paused at that moment.
     */
    public void performDiceAutoClick(Button dice, final Player player, final Player firstOtherPlayer, final Player secondOtherPlayer, final Player thirdOtherPlayer) {
        dice.setBackgroundResource(R.mipmap.kodi);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!pausePressed) {
                    // diceThrow must run first so the rolled value and the bot's enabled flags are
                    // set before bots4PlayersGotiMove chooses a piece.
                    diceThrow(player);
                    player.bots4PlayersGotiMove(player, firstOtherPlayer, secondOtherPlayer, thirdOtherPlayer);
                    // A throw that did happen clears any pending retry for this bot, so onResume
                    // will not throw for it twice.
                    playerResumeAutoMap.put(player, false);
                } else {
                    // Paused: remember whose auto-throw is pending so onResume can retry it
                    unableToAutoClick = true;
                    playerResumeAutoMap.put(player, true);
                }
            }
        }, 800);
    }
}
