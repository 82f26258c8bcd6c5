/*
 * Runs a three-player board game in which red is played by touch and yellow and blue are played
 * automatically. onCreate removes the green panel, its name label and the A pieces from the shared
 * layout. It then builds a three-player GameBoard and attaches gotiMoveGeneric to every red,
 * yellow and blue piece. A turn runs diceThrow, an animated move in gotiMoveGeneric, then
 * nextMoveGeneric, which grants another throw or passes the dice in the order red, blue, yellow,
 * skipping players who have won. Bot throws go through performDiceAutoClick2Bots, which records in
 * playerResumeAutoMap which bot missed its throw during a pause so onResume can replay it.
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
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;

public class Bots3Play extends AppCompatActivity {

    Context context;
    GameBoard gameBoard;
    Helper helper;
    Handler handler;
    /**
     * True between onPause and onResume; bot throws that fire during this time are skipped and
     * recorded.
     */
    boolean pausePressed;
    /**
     * Maps each bot to true when its delayed throw was skipped during a pause. It is seeded for
     * yellow and blue in onCreate and rewritten on every scheduled bot throw.
     */
    HashMap<Player,Boolean> playerResumeAutoMap;
    boolean unableToAutoClick;
    /**
     * These fields are read only to seed playerResumeAutoMap, and both start as false.
     */
    boolean yellowAutoMove,blueAutoMove;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        helper.destroyMethod(gameBoard.soundPlay);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so Back shows the helper's exit prompt instead of
        // closing the screen.
        helper.exitAlertDisp(gameBoard);
    }

    @Override
    protected void onPause() {
        super.onPause();
        pausePressed=true;
        Util.onPauseCommonMethod(gameBoard);
    }

    @Override
    protected void onResume() {
        super.onResume();
        pausePressed=false;
        Util.onResumeCommonMethod(gameBoard);
        if(unableToAutoClick){
            // Yellow is checked before blue. get is unboxed, so both keys must be present, which
            // onCreate ensures; if neither entry is true, unableToAutoClick stays set.
            if(playerResumeAutoMap.get(gameBoard.yellowPlayer)){
                yellowAutoMove();
                unableToAutoClick=false;
            }
            else if(playerResumeAutoMap.get(gameBoard.bluePlayer)){
                blueAutoMove();
                unableToAutoClick=false;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_human);
        context=this;
        removeExtraViews();
        helper=new Helper(Bots3Play.this);
        gameBoard=new GameBoard(context,3,true,false);
        setListenerOnAllGotis(gameBoard.redPlayer);
        setListenerOnAllGotis(gameBoard.yellowPlayer);
        setListenerOnAllGotis(gameBoard.bluePlayer);
        // The map is filled only after the board exists, because its keys are the board's player
        // objects.
        playerResumeAutoMap =new HashMap<Player, Boolean>();
        playerResumeAutoMap.put(gameBoard.yellowPlayer,yellowAutoMove);
        playerResumeAutoMap.put(gameBoard.bluePlayer,blueAutoMove);
    }

    public void removeExtraViews(){
        ImageButton a1=findViewById(R.id.gotiA1);
        ImageButton a2=findViewById(R.id.gotiA2);
        ImageButton a3=findViewById(R.id.gotiA3);
        ImageButton a4=findViewById(R.id.gotiA4);
        LinearLayout greenPanelLayout=findViewById(R.id.greenPanel);
        // The cast requires the panel's parent to be a RelativeLayout; any other parent type
        // throws ClassCastException.
        RelativeLayout parent=(RelativeLayout)greenPanelLayout.getParent();
        parent.removeView(greenPanelLayout);
        TextView greenTxt=findViewById(R.id.four_green_player_name);
        RelativeLayout greenTxtRelative=(RelativeLayout)greenTxt.getParent();
        greenTxtRelative.removeView(greenTxt);
        removeGoti(a1);
        removeGoti(a2);
        removeGoti(a3);
        removeGoti(a4);
    }

    public void removeGoti(ImageButton goti){
        // Precondition: the button is still attached. A second call gets null from getParent, and
        // removeView then throws NullPointerException.
        RelativeLayout parent=(RelativeLayout)goti.getParent();
        parent.removeView(goti);
    }

    public void newGame(View view){
        gameBoard.newGameStart();
        firstChaal();

    }
    public void firstChaal(){
        // Truncating Math.random()*3 gives 0, 1 or 2 with equal odds, starting yellow, red or
        // blue; only red waits for a tap.
        int num=(int)(Math.random()*3);
        if(num==0){
            helper.firstMove(gameBoard.yellowPlayer.getName());
            yellowAutoMove();
        }
        if(num==1){
            helper.firstMove(gameBoard.redPlayer.getName());
            gameBoard.redPlayer.enableDice();
        }
        if(num==2){
            helper.firstMove(gameBoard.bluePlayer.getName());
            blueAutoMove();
        }
    }

    public void redThrow(View view){
        diceThrow(gameBoard.redPlayer);
    }

    /**
     * The body is empty; blue's throws come from blueAutoMove.
     */
    public void blueThrow(View view){
    }

    /**
     * The body is empty; yellow's throws come from yellowAutoMove.
     */
    public void yellowThrow(View view){
    }

    public void setListenerOnAllGotis(final Player player){
        for(int i=0;i<player.allGotis.size();i++) {
            final Goti goti=player.allGotis.get(i);
            goti.getGoti().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    gotiMoveGeneric(player,goti);
                }
            });
        }
    }

    public void gotiMoveGeneric(final Player player, final Goti goti){
        // The handler is bound to the main looper so the worker thread below can post view changes
        // instead of making them.
        handler=new Handler(Looper.getMainLooper());
        player.disableAllGoti();
        if(player!=gameBoard.redPlayer){
            player.goti1.botGotiEnabled=false;
            player.goti2.botGotiEnabled=false;
            player.goti3.botGotiEnabled=false;
            player.goti4.botGotiEnabled=false;
        }
        // Example: tot 10 and dice 4 set tot to 14. Steps 10 to 13 each move the view one cell
        // along this player's path, and the step that reaches 14 resolves the move.
        final int start=goti.getTot();
        goti.setTotPlusDice(player.getDiceValue());
        new Thread(new Runnable() {
            @Override
            public void run() {
                for(int i=start;i<goti.getTot();i++) {
                    try {
                        Thread.sleep(Util.SPEED);
                    } catch (Exception e) {
                    }
                    final int progress=i;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The view is expected to be in path cell progress at this point;
                            // removeView is called on that cell before the view is added to the
                            // next one.
                            player.getPath().get(progress).removeView(goti.getGoti());
                            player.getPath().get(progress+1).addView(goti.getGoti());
                            gameBoard.soundPlay.playFoot();
                            // Only the final step runs the capture check and the next-turn logic,
                            // so each happens once per move.
                            if(progress+1==goti.getTot()){
                                gameBoard.gotiEat(goti.getGoti());
                                nextMoveGeneric(player,goti);
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * After a move, a 4 or 8, or a capture, gives the same player another throw, except when a
     * player who has won rolled 4 or 8 without capturing. A bot is restarted through
     * yellowAutoMove or blueAutoMove, while red simply gets its dice enabled. Otherwise the turn
     * passes on, but only while Player.winCount is not 2.
     */
    public void nextMoveGeneric(Player player, Goti goti){
        handler=new Handler(Looper.getMainLooper());
        goti.setToOtherPosition();
        player.findWin(gameBoard.soundPlay);
        gameBoard.findGameEnd(player,goti);

        if(player.getDiceValue()==4 || player.getDiceValue()==8){
            if(player.getWin()){
                if(player.getEatGoti()) {
                    player.enableDice();

                    if(player==gameBoard.yellowPlayer) {
                        yellowAutoMove();
                    }
                    if(player==gameBoard.bluePlayer){
                        blueAutoMove();
                    }
                }
                else {
                    if(Player.winCount!=2) {
                        // Each player is recognised by comparing its first piece with the board's
                        // red1, yell1 or blue1 instance.
                        if (player.getGoti1() == gameBoard.red1) {
                            afterRedTurn();
                        }

                        if (player.getGoti1() == gameBoard.yell1) {
                            afterYellowTurn();
                        }

                        if (player.getGoti1() == gameBoard.blue1) {
                            afterBlueTurn();
                        }
                    }
                }
            }
            else {
                player.enableDice();

                if(player==gameBoard.yellowPlayer) {
                    yellowAutoMove();
                }
                if(player==gameBoard.bluePlayer){
                    blueAutoMove();
                }
            }
        }
        else if(player.getEatGoti()){
            player.enableDice();

            if(player==gameBoard.yellowPlayer) {
                yellowAutoMove();
            }
            if(player==gameBoard.bluePlayer){
                blueAutoMove();
            }
        }
        else {
            if(Player.winCount!=2) {
                if (player.getGoti1() == gameBoard.red1) {
                    afterRedTurn();
                }

                if (player.getGoti1() == gameBoard.yell1) {
                    afterYellowTurn();
                }

                if (player.getGoti1() == gameBoard.blue1) {
                    afterBlueTurn();
                }
            }
        }
    }

    /**
     * Schedules one bot turn 800 ms ahead. If the screen is not paused, it throws for player,
     * moves through randomAnyGotiMoveBots with the two other players, and marks the bot as not
     * pending. If paused, it marks the bot as pending so onResume can retry. The dice button's
     * background changes immediately.
     */
    public void performDiceAutoClick2Bots(final Button dice, final Player player,final Player firstOtherPlayer, final Player secondOtherPlayer){
        dice.setBackgroundResource(R.mipmap.kodi);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(!pausePressed) {
                    diceThrow(player);
                    //------------bot moving---------------------
                    player.randomAnyGotiMoveBots(player, firstOtherPlayer, secondOtherPlayer);
                    // Cleared after a real throw so a later resume does not replay this bot's
                    // turn.
                    playerResumeAutoMap.put(player,false);
                }
                else{
                    unableToAutoClick=true;
                    playerResumeAutoMap.put(player,true);
                }
            }
        },800);
    }

    public void yellowAutoMove(){
        // Yellow plays against red and blue; blueAutoMove passes yellow and red as the other
        // players.
        performDiceAutoClick2Bots(gameBoard.yellowPlayer.getDice(),gameBoard.yellowPlayer,gameBoard.redPlayer,gameBoard.bluePlayer);
    }

    public void blueAutoMove(){
        performDiceAutoClick2Bots(gameBoard.bluePlayer.getDice(),gameBoard.bluePlayer,gameBoard.yellowPlayer,gameBoard.redPlayer);
    }

    /**
     * Resets the capture flag, disables and rolls the dice, shows the value and enables the
     * movable pieces. If nothing can move, 1.5 s later a 4 or 8 throws again for the same player,
     * and any other value hands the turn to the next player, chosen by comparing the first piece.
     */
    public void diceThrow(final Player player){
        gameBoard.soundPlay.playDice();
        player.setEatGoti(false);
        player.disableDice();
        // A new Helper is built for the roll and another for the image, both from context.
        player.setDice(new Helper(context).diceRoll());
        new Helper(context).setKodiImage(player.getDice(),player.getDiceValue());
        if(player==gameBoard.redPlayer) {
            player.enableAllGotis();
        }
        else{
            player.enableBotGotis();
        }

        if(player==gameBoard.redPlayer) {
            // Empty branch: a red piece is enabled, so the turn waits for a tap on it.
            if (player.getGoti1().getGoti().isEnabled() || player.getGoti2().getGoti().isEnabled() || player.getGoti3().getGoti().isEnabled() || player.getGoti4().getGoti().isEnabled()) {

            } else {
                if(player.getDiceValue()==4 || player.getDiceValue()==8){
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                          player.enableDice();
                            if(player==gameBoard.yellowPlayer){
                                yellowAutoMove();
                            }
                            if(player==gameBoard.bluePlayer){
                                blueAutoMove();
                            }
                        }
                    },1500);
                }

                else{
                    if (player.getGoti1() == gameBoard.red1) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                afterRedTurn();
                         }
                        },1500);
                    }

                    if (player.getGoti1() == gameBoard.yell1) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                               afterYellowTurn();
                            }
                        },1500);
                    }

                    if (player.getGoti1() == gameBoard.blue1) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                               afterBlueTurn();
                            }
                        },1500);
                    }
                }
            }
        }

        else{
            // Empty branch: the bot has a piece flagged through botGotiEnabled, and its move is
            // made by randomAnyGotiMoveBots after diceThrow returns.
            if(player.getGoti1().botGotiEnabled || player.getGoti2().botGotiEnabled || player.getGoti3().botGotiEnabled || player.getGoti4().botGotiEnabled){

            }else{
                if(player.getDiceValue()==4 || player.getDiceValue()==8){
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            player.enableDice();
                            if(player==gameBoard.yellowPlayer){
                                yellowAutoMove();
                            }
                            if(player==gameBoard.bluePlayer){
                                blueAutoMove();
                            }
                        }
                    },1500);
                }

                else{
                    if (player.getGoti1() == gameBoard.red1) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                afterRedTurn();
                            }
                         },1500);
                    }

                    if (player.getGoti1() == gameBoard.yell1) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                afterYellowTurn();
                            }
                        },1500);
                    }

                    if (player.getGoti1() == gameBoard.blue1) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                afterBlueTurn();
                            }
                        },1500);
                    }
                }
            }
        }
        // Only red's four piece views are passed to gameBoard.singleGotiAutoMove, after the enable
        // step above.
        if(player==gameBoard.redPlayer) {
            gameBoard.singleGotiAutoMove(player.getGoti1().getGoti(),player.getGoti2().getGoti(),player.getGoti3().getGoti(),player.getGoti4().getGoti());
        }

    }

    /**
     * Blue plays after red, or yellow if blue has already won. If red itself has won, its dice is
     * left alone and the handover waits 2 s. Example: red finishes, blue has won and yellow has
     * not, so yellowAutoMove is scheduled.
     */
    public void afterRedTurn(){
        if(!gameBoard.redPlayer.getWin()) {
            gameBoard.redPlayer.disableDice();
            if (!gameBoard.bluePlayer.getWin()) {
                blueAutoMove();
            } else if (!gameBoard.yellowPlayer.getWin()) {
                yellowAutoMove();
            }
        }
        else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!gameBoard.bluePlayer.getWin()) {
                        blueAutoMove();
                    } else if (!gameBoard.yellowPlayer.getWin()) {
                        yellowAutoMove();
                    }
                }
            },2000);
        }
    }

    /**
     * Yellow plays after blue, or red's dice is enabled if yellow has won. Blue's dice is disabled
     * only while blue has not won, and a blue that has won hands over after 2 s.
     */
    public void afterBlueTurn(){
        if(!gameBoard.bluePlayer.win) {
            gameBoard.bluePlayer.disableDice();
        }
        if (!gameBoard.bluePlayer.getWin()) {
            if (!gameBoard.yellowPlayer.getWin()) {
                yellowAutoMove();
            } else if (!gameBoard.redPlayer.getWin()) {
                gameBoard.redPlayer.enableDice();
            }
        }
        else{
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!gameBoard.yellowPlayer.getWin()) {
                        yellowAutoMove();
                    } else if (!gameBoard.redPlayer.getWin()) {
                        gameBoard.redPlayer.enableDice();
                    }
                }
            },2000);
        }
    }

    /**
     * Red's dice is enabled after yellow, or blue plays if red has won. There is no 2 s wait even
     * when yellow has won, and if red and blue have both won nothing is started.
     */
    public void afterYellowTurn(){
        if(!gameBoard.yellowPlayer.win) {
            gameBoard.yellowPlayer.disableDice();
        }
        if (!gameBoard.redPlayer.getWin()) {
            gameBoard.redPlayer.enableDice();
        } else if (!gameBoard.bluePlayer.getWin()) {
            blueAutoMove();
        }
    }

}
