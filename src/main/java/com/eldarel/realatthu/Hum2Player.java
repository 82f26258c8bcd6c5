/*
 * Runs a two-player game between red and yellow on the shared layout. onCreate strips the green
 * and blue panels, their name labels and eight piece buttons, builds a GameBoard for two players,
 * and binds every red and yellow piece to gotiMoveGeneric. A turn goes like this: diceThrow rolls
 * and enables pieces, then a piece click walks that piece forward step by step. When the walk
 * ends, nextMoveGeneric gives the same player another throw on a 4, an 8 or a set eat flag.
 * Otherwise it hands the dice to the other side through afterRedTurn or afterYellowTurn.
 */
package com.eldarel.realatthu;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class Hum2Player extends AppCompatActivity {
    GameBoard gameBoard;
    Helper helper;
    Handler handler;
    boolean pausePress;
    Context context;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the board's sound pool; destroyMethod skips this when soundPlay is null.
        helper.destroyMethod(gameBoard.soundPlay);
    }

    @Override
    public void onBackPressed(){
        // Back opens the exit confirmation dialog instead of closing at once.
        helper.exitAlertDisp(gameBoard);
    }
    @Override
    protected void onPause(){
        super.onPause();
        pausePress=true;
        Util.onPauseCommonMethod(gameBoard);
    }
    @Override
    protected void onResume(){
        super.onResume();
        pausePress=false;
        Util.onResumeCommonMethod(gameBoard);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_human);
        context=this;
        // Must run after setContentView, because it looks up views in the inflated layout.
        removeExtraViews();
        helper=new Helper(this);
         gameBoard=new GameBoard(context,2,false,false);
        setListenerOnAllGotis(gameBoard.redPlayer);
        setListenerOnAllGotis(gameBoard.yellowPlayer);

    }
    public void removeExtraViews(){
        final ImageButton ga1 = findViewById(R.id.gotiA1);
        final ImageButton ga2 = findViewById(R.id.gotiA2);
        final ImageButton ga3 = findViewById(R.id.gotiA3);
        final ImageButton ga4 = findViewById(R.id.gotiA4);

        final ImageButton gb1 = findViewById(R.id.gotiB1);
        final ImageButton gb2 = findViewById(R.id.gotiB2);
        final ImageButton gb3 = findViewById(R.id.gotiB3);
        final ImageButton gb4 = findViewById(R.id.gotiB4);
        LinearLayout gp=findViewById(R.id.greenPanel);
        ((RelativeLayout) gp.getParent()).removeView(gp);
        TextView gt=findViewById(R.id.four_green_player_name);
        ((RelativeLayout) gt.getParent()).removeView(gt);
        LinearLayout bp=findViewById(R.id.bluePanel);
        ((RelativeLayout) bp.getParent()).removeView(bp);
        TextView bt=findViewById(R.id.four_blue_player_name);
        ((RelativeLayout) bt.getParent()).removeView(bt);
        removeGoti(ga1);
        removeGoti(ga2);
        removeGoti(ga3);
        removeGoti(ga4);
        removeGoti(gb1);
        removeGoti(gb2);
        removeGoti(gb3);
        removeGoti(gb4);
    }
    /**
     * Detaches the button from its container, so it no longer shows or takes clicks.
     */
    public void removeGoti(ImageButton imageButton){
        RelativeLayout parent=(RelativeLayout)imageButton.getParent();
        parent.removeView(imageButton);
    }
    public void setListenerOnAllGotis(final Player player){
        for(int ii=0;ii<player.allGotis.size();ii++){
            final Goti goti=player.allGotis.get(ii);
            goti.getGoti().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    gotiMoveGeneric(player,goti);
                }
            });
        }
    }
    public void yellowThrow(View view){
        diceThrow(gameBoard.yellowPlayer);

    }
    public void redThrow(View view){
        diceThrow(gameBoard.redPlayer);
    }
    public void diceThrow(final Player player) {
        gameBoard.soundPlay.playDice();
        // Clears the eat flag left by an earlier move, so nextMoveGeneric only grants a bonus
        // throw for an eat made with this roll.
        player.setEatGoti(false);
        player.disableDice();
        // A separate Helper is enough here because diceRoll needs no context.
        player.setDice(new Helper(this).diceRoll());
        helper.setKodiImage(player.getDice(), player.getDiceValue());
        player.enableAllGotis();
        // If all four pieces are still disabled after enableAllGotis, no piece can use this roll.
        // A roll other than 4 or 8 then passes the turn after 1.5 s; a 4 or 8 re-enables this
        // player's dice after 1.5 s so they throw again.
        if(!player.getGoti1().getGoti().isEnabled() && !player.getGoti2().getGoti().isEnabled() && !player.getGoti3().getGoti().isEnabled() && !player.getGoti4().getGoti().isEnabled()) {
            if ((player.getDiceValue() != 4) && (player.getDiceValue() != 8)){
                // The player is identified by comparing its first piece with the board's red and
                // yellow first pieces.
                if(player.getGoti1()==gameBoard.red1){
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            afterRedTurn();
                        }
                    }, 1500);
                }
                if(player.getGoti1()==gameBoard.yell1){
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            afterYellowTurn();
                        }
                    }, 1500);
                }
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        player.enableDice();
                    }
                }, 1500);
            }
        }
        // Called after the checks above in every case, including when no piece was enabled.
        gameBoard.singleGotiAutoMove(player.getGoti1().getGoti(),player.getGoti2().getGoti(),player.getGoti3().getGoti(),player.getGoti4().getGoti());

    }
    public void gotiMoveGeneric(final Player player,final Goti goti){
        handler = new Handler(Looper.getMainLooper());
        // Pieces stay disabled during the walk so a second tap cannot start another move.
        player.disableAllGoti();
        final int start = goti.getTot();
        // tot is raised to its final value before the thread starts, so the loop bound read on the
        // worker thread does not change. For tot 5 and a roll of 3, the loop runs progress 5, 6
        // and 7 and moves the button from path[5] to path[8].
        goti.setTotPlusDice(player.getDiceValue());
        new Thread(new Runnable() {
            public void run() {
                for (int progress = start; progress < goti.getTot(); progress++) {
                    try {
                        // Util.SPEED paces each step; an interrupted sleep is ignored and the step
                        // still happens.
                        Thread.sleep(Util.SPEED);
                    } catch (Exception ee) {
                    }
                    final int finalProgress = progress;
                    // View changes are posted to the main-looper handler because views may only be
                    // touched on the UI thread. The path needs an entry at index tot, or get
                    // throws.
                    handler.post(new Runnable() {
                        public void run() {
                            player.getPath().get(finalProgress).removeView(goti.getGoti());
                            player.getPath().get(finalProgress + 1).addView(goti.getGoti());
                            gameBoard.soundPlay.playFoot();
                            // Only the last step runs gotiEat, resets the scale and makes the turn
                            // decision.
                            if (finalProgress + 1 == goti.getTot()) {
                                gameBoard.gotiEat(goti.getGoti());
                                goti.getGoti().animate().scaleY(1f).scaleX(1f).setDuration(100);
                                nextMoveGeneric(player,goti);
                            }
                        }
                    });
                }
            }
        }).start();
    }
    public void nextMoveGeneric(Player player,Goti goti){
        goti.setToOtherPosition();
        player.findWin(gameBoard.soundPlay);
        gameBoard.findGameEnd(player,goti);
        // A 4 or 8 gives another throw unless this move completed the player's win. A set eat flag
        // gives another throw in either case.
        if((player.getDiceValue()==4||player.getDiceValue()==8) && !player.getWin()){
            player.enableDice();
        } else if(player.getEatGoti()){
            player.enableDice();
        }else{
            // When the static Player.winCount is 1, neither dice is enabled here.
            if(Player.winCount!=1){
                if(player.getGoti1()==gameBoard.red1){
                    afterRedTurn();
                }
                if(player.getGoti1()==gameBoard.yell1){
                    afterYellowTurn();
                }

            }

        }

    }

    public void afterRedTurn(){
        // Hands the dice to yellow, skipping that if yellow has already won; afterYellowTurn does
        // the same for red.
        gameBoard.redPlayer.disableDice();
        if(!gameBoard.yellowPlayer.getWin()){
            gameBoard.yellowPlayer.enableDice();
        }
    }
    public void afterYellowTurn(){
        gameBoard.yellowPlayer.disableDice();
        if(!gameBoard.redPlayer.getWin()){
            gameBoard.redPlayer.enableDice();
        }
    }
}
