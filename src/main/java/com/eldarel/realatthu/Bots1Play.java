/*
 * Runs a two-player board game in which red is played by touch and yellow is played automatically.
 * onCreate removes the green and blue panels, their name labels and the A and B pieces from the
 * shared layout. It then builds a two-player GameBoard and attaches gotiMoveGeneric to every red
 * and yellow piece. A turn runs diceThrow, then a piece move animated by gotiMoveGeneric, then
 * nextMoveGeneric, which either grants another throw or calls afterRedTurn or afterYellowTurn to
 * pass the dice. Yellow's throws go through performDiceAutoClick. A throw missed during a pause is
 * replayed in onResume, using the pausePress and unableToAutoClick flags.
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

public class Bots1Play extends AppCompatActivity {

    Context context;
    GameBoard gameBoard;
    Helper helper;
    Handler handler;
    /**
     * True between onPause and onResume; a delayed yellow throw that fires while this is true is
     * skipped and recorded in unableToAutoClick.
     */
    boolean pausePress;
    /**
     * Set when the yellow bot's delayed throw was skipped because of a pause; onResume replays
     * that throw once and then clears the flag.
     */
    boolean unableToAutoClick;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        helper.destroyMethod(gameBoard.soundPlay);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so Back does not close the screen directly; the
        // helper shows an exit prompt for this board instead.
        helper.exitAlertDisp(gameBoard);
    }

    @Override
    public void onPause() {
        super.onPause();
        pausePress=true;
        Util.onPauseCommonMethod(gameBoard);
    }

    @Override
    public void onResume()  {
        super.onResume();
        pausePress=false;
        Util.onResumeCommonMethod(gameBoard);
        // Retries a yellow throw that performDiceAutoClick scheduled but skipped while paused, so
        // the bot's turn is not lost.
        if(unableToAutoClick) {
            performDiceAutoClick(gameBoard.yellowPlayer.getDice());
            unableToAutoClick=false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_human);
        // Clearing keep-screen-on lets the display sleep during play.
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        context=this;
        removeExtraViews();
        gameBoard=new GameBoard(context,2,true,false);
        helper=new Helper(Bots1Play.this);
        setListenerOnAllGotis(gameBoard.redPlayer);
        setListenerOnAllGotis(gameBoard.yellowPlayer);
    }

    public void removeExtraViews(){
        ImageButton a1=findViewById(R.id.gotiA1);
        ImageButton a2=findViewById(R.id.gotiA2);
        ImageButton a3=findViewById(R.id.gotiA3);
        ImageButton a4=findViewById(R.id.gotiA4);
        ImageButton b1=findViewById(R.id.gotiB1);
        ImageButton b2=findViewById(R.id.gotiB2);
        ImageButton b3=findViewById(R.id.gotiB3);
        ImageButton b4=findViewById(R.id.gotiB4);


        LinearLayout greenPanelLayout=findViewById(R.id.greenPanel);
        // Each view is detached through its parent, and the cast requires that parent to be a
        // RelativeLayout; any other parent type throws ClassCastException.
        RelativeLayout parent=(RelativeLayout)greenPanelLayout.getParent();
        parent.removeView(greenPanelLayout);

        TextView greenTxt=findViewById(R.id.four_green_player_name);
        RelativeLayout greenTxtRelative=(RelativeLayout)greenTxt.getParent();
        greenTxtRelative.removeView(greenTxt);

        LinearLayout bluePanelLayout=findViewById(R.id.bluePanel);
        RelativeLayout blueParent=(RelativeLayout)bluePanelLayout.getParent();
        blueParent.removeView(bluePanelLayout);

        TextView blueTxt=findViewById(R.id.four_blue_player_name);
        RelativeLayout blueTxtRelative=(RelativeLayout)blueTxt.getParent();
        blueTxtRelative.removeView(blueTxt);


        removeGoti(a1);
        removeGoti(a2);
        removeGoti(a3);
        removeGoti(a4);
        removeGoti(b1);
        removeGoti(b2);
        removeGoti(b3);
        removeGoti(b4);
    }

    public void removeGoti(ImageButton goti){
        // Precondition: the button must still be attached. A second call on the same view gets
        // null from getParent, and removeView then throws NullPointerException.
        RelativeLayout parent=(RelativeLayout)goti.getParent();
        parent.removeView(goti);
    }

    public void setListenerOnAllGotis(final Player player){
        for(int i=0;i<player.allGotis.size();i++) {
            final Goti goti=player.allGotis.get(i);
            // Every piece of the given player shares this listener shape; a click moves that piece
            // by its owner's current dice value, and a disabled view receives no touch clicks.
            goti.getGoti().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    gotiMoveGeneric(player,goti);
                }
            });
        }
    }

    public void newGame(View view){
        gameBoard.newGameStart();
        firstChaal();
    }

    public void firstChaal(){
        // Truncating Math.random()*2 gives 0 or 1 with equal odds. On 0, yellow starts with an
        // automatic throw; on 1, red's dice is enabled and waits for a tap.
        int num=(int)(Math.random()*2);
        if(num==0){
            helper.firstMove(gameBoard.yellowPlayer.getName());
            performDiceAutoClick(gameBoard.yellowPlayer.getDice());
        }
        if(num==1){
            helper.firstMove(gameBoard.redPlayer.getName());
            gameBoard.redPlayer.enableDice();
        }
    }

    public int diceRoll(){
        // A new Helper is built for each roll; the range of values comes from Helper.diceRoll.
        return new Helper(Bots1Play.this).diceRoll();
    }

    /**
     * Throws the dice for one player and decides what follows when no piece can move. In that
     * case, after 1.5 s a 4 or 8 gives the same player another throw and any other value passes
     * the turn. Red's pieces are enabled as views, while the bot's are enabled through their
     * botGotiEnabled flags.
     */
    public void diceThrow(final Player player){
        gameBoard.soundPlay.playDice();
        // Cleared on every throw so a capture from an earlier move cannot earn another bonus throw
        // in nextMoveGeneric.
        player.setEatGoti(false);
        // The dice is disabled first so it cannot be thrown again while this throw is being
        // resolved.
        player.disableDice();
        player.setDice(diceRoll());
        helper.setKodiImage(player.getDice(),player.getDiceValue());
        if(player==gameBoard.redPlayer) {
            player.enableAllGotis();
        }
        else{
            player.enableBotGotis();
        }

        if(player==gameBoard.redPlayer) {
            // Empty branch: at least one red piece is enabled, so the turn waits for a tap on it.
            if (player.getGoti1().getGoti().isEnabled() || player.getGoti2().getGoti().isEnabled() || player.getGoti3().getGoti().isEnabled() || player.getGoti4().getGoti().isEnabled()) {

            } else {
                // A 4 or 8 grants another throw even when nothing could move.
                if(player.getDiceValue()==4 || player.getDiceValue()==8){
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            player.enableDice();
                            if(player==gameBoard.yellowPlayer){
                                performDiceAutoClick(gameBoard.yellowPlayer.getDice());
                            }
                        }
                    },1500);

                }
                else {
                    // The owner is identified by comparing its first piece with the board's red1
                    // or yell1 instance.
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
                }
            }
        }

        else{
            // Bots are checked through botGotiEnabled rather than the view's enabled state. The
            // empty branch means the bot has a movable piece, and that move is made after
            // diceThrow returns in performDiceAutoClick.
            if(player.getGoti1().botGotiEnabled || player.getGoti2().botGotiEnabled || player.getGoti3().botGotiEnabled || player.getGoti4().botGotiEnabled){

            }else{
                if(player.getDiceValue()==4 || player.getDiceValue()==8){
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            player.enableDice();
                            if(player==gameBoard.yellowPlayer){
                                performDiceAutoClick(gameBoard.yellowPlayer.getDice());
                            }
                        }
                    },1500);

                }
                else {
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
                }
            }
        }
        if(player==gameBoard.redPlayer) {
            gameBoard.singleGotiAutoMove(player.getGoti1().getGoti(),player.getGoti2().getGoti(),player.getGoti3().getGoti(),player.getGoti4().getGoti());
        }
    }

    /**
     * The body is empty; yellow's throws come only from performDiceAutoClick.
     */
    public void yellowThrow(View view){
    }

    public void redThrow(View view){
        diceThrow(gameBoard.redPlayer);
    }

    public void gotiMoveGeneric(final Player player, final Goti goti){
        // The handler is bound to the main looper because the worker thread below must not touch
        // views itself.
        handler=new Handler(Looper.getMainLooper());
        // Disabling all pieces first stops another piece from being chosen while this one walks.
        player.disableAllGoti();

        if(player!=gameBoard.redPlayer){
            player.goti1.botGotiEnabled=false;
            player.goti2.botGotiEnabled=false;
            player.goti3.botGotiEnabled=false;
            player.goti4.botGotiEnabled=false;
        }
        // Example: tot 5 and dice 3 set tot to 8. The loop then runs for i 5, 6 and 7, moving the
        // view from cell 5 to 6, 6 to 7 and 7 to 8, and the step where progress+1 equals 8 ends
        // the move.
        final int start=goti.getTot();
        goti.setTotPlusDice(player.getDiceValue());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each step sleeps Util.SPEED milliseconds on this worker thread so the walk is
                // visible, then posts the view change to the main thread.
                for(int i=start;i<goti.getTot();i++) {
                    try {
                        Thread.sleep(Util.SPEED);
                    } catch (Exception e) {
                    }
                    final int progress=i;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A piece view that is already detached is not moved, but the footstep
                            // sound and the end-of-move check still run.
                            if(goti.getGoti().getParent()!=null) {
                                player.getPath().get(progress).removeView(goti.getGoti());
                                player.getPath().get(progress + 1).addView(goti.getGoti());
                            }
                            gameBoard.soundPlay.playFoot();
                            // Only the final step resolves captures and the follow-up turn, so
                            // each runs once per move.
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
     * Settles a finished move and chooses what happens next. A 4 or 8, or a capture, gives the
     * same player another throw, except when a player who has won rolled 4 or 8 without capturing.
     * In every other case the dice pass to the other side, but only while Player.winCount is not
     * 1.
     */
    public void nextMoveGeneric(Player player, Goti goti){
        handler=new Handler(Looper.getMainLooper());
        goti.setToOtherPosition();
        player.findWin(gameBoard.soundPlay);
        gameBoard.findGameEnd(player,goti);
        if(player.getDiceValue()==4 || player.getDiceValue()==8){
            if(player.getWin()) {
                if (player.getEatGoti()) {
                    player.enableDice();

                    if(player==gameBoard.yellowPlayer) {
                        performDiceAutoClick(gameBoard.yellowPlayer.getDice());
                    }

                } else {
                    if(Player.winCount!=1) {
                        if (player.getGoti1() == gameBoard.red1) {
                            afterRedTurn();
                        }

                        if (player.getGoti1() == gameBoard.yell1) {
                            afterYellowTurn();
                        }
                    }
                }
            }
            else {
                player.enableDice();

                if(player==gameBoard.yellowPlayer) {
                    performDiceAutoClick(gameBoard.yellowPlayer.getDice());
                }
            }
        }
        else if(player.getEatGoti()){
            player.enableDice();

            if(player==gameBoard.yellowPlayer) {
                performDiceAutoClick(gameBoard.yellowPlayer.getDice());
            }
        }
        else {
            if(Player.winCount!=1) {
                if (player.getGoti1() == gameBoard.red1) {
                    afterRedTurn();
                }

                if (player.getGoti1() == gameBoard.yell1) {
                    afterYellowTurn();
                }
            }
        }
    }
    /**
     * Red's dice is disabled, and yellow throws automatically unless it has already won.
     */
    public void afterRedTurn(){
        gameBoard.redPlayer.disableDice();
        if (!gameBoard.yellowPlayer.getWin()) {
            performDiceAutoClick(gameBoard.yellowPlayer.getDice());
        }
    }

    /**
     * Yellow's dice is disabled, and red's dice is enabled for a tap unless red has won.
     */
    public void afterYellowTurn(){
        gameBoard.yellowPlayer.disableDice();
        if(!gameBoard.redPlayer.getWin()){
            gameBoard.redPlayer.enableDice();
        }
    }

    /**
     * The argument is used only to change the button's background; the delayed throw is always for
     * the yellow player. After 1 s, unless the screen is paused, the bot throws and then moves
     * through randomAnyGotiMove, which receives both players and the dice value.
     */
    public void performDiceAutoClick(final Button dice){
        dice.setBackgroundResource(R.mipmap.kodi);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(!pausePress) {
                    diceThrow(gameBoard.yellowPlayer);
                    //------------bot moving---------------------
                    gameBoard.yellowPlayer.randomAnyGotiMove(gameBoard.yellowPlayer, gameBoard.redPlayer, gameBoard.yellowPlayer.getDiceValue());
                }
                else{
                    // The throw is not queued here; onResume reissues it when it sees this flag.
                    unableToAutoClick=true;
                }
            }
        }, 1000);
    }
}
