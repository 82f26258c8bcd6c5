/*
 * Builds a race game on 25 RelativeLayout cells found in the hosting activity for two to four
 * colours, and runs the board-level rules: captures, reaching the centre, game end, restarting,
 * and interstitial ads. The constructor runs init, setPaths and makeGotiAndPlayer in that order,
 * then disables every piece and puts each piece on its home cell. init collects views, setPaths
 * fills one route list per colour, and makeGotiAndPlayer hands each route to its Player and fills
 * two maps from piece button to Goti and to Player. gotiEat and findGameEnd are driven from
 * outside after a move and use those maps and the cells. The static Player.winCount and the field
 * mInterstitialAd are state shared between the end-of-game checks, newGameStart and the ad
 * methods.
 */
package com.eldarel.realatthu;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;
import java.util.HashMap;

public class GameBoard
{
    /**
     * Each path list holds 25 cells ending at centerCell; immunityCells holds the four colour
     * start cells plus the centre, and any piece standing on one of them cannot be captured.
     */
    ArrayList<RelativeLayout> xPath, yPath, bPath, gPath,immunityCells;
    Player yellowPlayer,redPlayer,bluePlayer,greenPlayer;
    Context context;
    Button xDiceB,yDiceB,bDiceB,gDiceB;
    RelativeLayout cellA,cellB,cellC,cellD,cellE,cellF,cellG,cellH,cellI,cellJ,cellK,cellL,centerCell,cellN,cellO,cellP,cellQ,cellR,cellS,cellT,cellU,cellV,cellW,cellX,cellY;
    ImageButton yellowGotiButton1, yellowGotiButton2, yellowGotiButton3, yellowGotiButton4, redGotiButton1, redGotiButton2, redGotiButton3, redGotiButton4, blueGotiButton1, blueGotiButton2, blueGotiButton3, blueGotiButton4, greenGotiButton1, greenGotiButton2, greenGotiButton3, greenGotiButton4;
    Goti  yell1, yell2, yell3, yell4,  red1, red2, red3, red4, blue1, blue2, blue3, blue4, green1, green2, green3, green4;

    /**
     * Both maps are keyed by the piece's ImageButton, so a view taken from a cell's children can
     * be turned back into its Goti and owning Player; blue and green keys exist only when their
     * colour is playing.
     */
    HashMap<ImageButton,Goti>gotiGotiMap;
    HashMap<ImageButton,Player>gotiPlayerMap;
    TextView yellowTv,greenTv,blueTv;
    ImageView yellowComp,greenComp,blueComp;

    Animation blinkNames;
    TextView newGameTv;

    /**
     * Only the values 2, 3 and 4 are handled: blue objects are built when this is at least 3,
     * green only when it is exactly 4, and red and yellow always.
     */
    int playerCount;
    /**
     * When true, player names are swapped for computer icons, the New Game text gets no click
     * listener here, no ad is shown when a piece reaches the centre, and the end-of-game test
     * counts winners without adding one.
     */
    boolean botsGame;

    SoundPlay soundPlay;

    /**
     * Every player's pieces start disabled and on their home cell; setBoxDimen is called on red
     * only.
     */
    public GameBoard(Context context,int playerCount,boolean botsGame,boolean sound)
    {
        this.context=context;
        this.playerCount=playerCount;
        this.botsGame=botsGame;

        // setPaths reads the cell fields that init fills, and makeGotiAndPlayer passes the path
        // lists to the players, so these three calls cannot be reordered.
        init(context,sound);
        setPaths();
        makeGotiAndPlayer();
        redPlayer.setBoxDimen();

        redPlayer.disableAllGoti();
        yellowPlayer.disableAllGoti();
        redPlayer.setAllGotiOnHomeCell();
        yellowPlayer.setAllGotiOnHomeCell();

        if(playerCount>=3)
        {
            bluePlayer.disableAllGoti();
            bluePlayer.setAllGotiOnHomeCell();
        }
        if(playerCount==4)
        {
            greenPlayer.disableAllGoti();
            greenPlayer.setAllGotiOnHomeCell();
        }
    }

    /**
     * The context is cast to Activity to look views up, so passing any other Context throws
     * ClassCastException.
     */
    private void init(Context context,boolean sound) {

        soundPlay=new SoundPlay(context,sound);
        Activity activity = (Activity) context;
        RelativeLayout rL=activity.findViewById(R.id.main_relative_lay);
        rL.setBackgroundResource(Util.BACK_RES);

        xPath = new ArrayList<>();
        yPath = new ArrayList<>();
        bPath = new ArrayList<>();
        gPath = new ArrayList<>();

        xDiceB=activity.findViewById(R.id.xDice);
        yDiceB=activity.findViewById(R.id.yDice);
        bDiceB=activity.findViewById(R.id.bDice);
        // Green's dice and pieces use the "a" ids, and yellow's and red's use "x" and "y", so
        // xDiceB belongs to yellow and yDiceB to red.
        gDiceB=activity.findViewById(R.id.aDice);
        yellowGotiButton1=activity.findViewById(R.id.gotiX1);
        yellowGotiButton2=activity.findViewById(R.id.gotiX2);
        yellowGotiButton3=activity.findViewById(R.id.gotiX3);
        yellowGotiButton4=activity.findViewById(R.id.gotiX4);
        redGotiButton1=activity.findViewById(R.id.gotiY1);
        redGotiButton2=activity.findViewById(R.id.gotiY2);
        redGotiButton3=activity.findViewById(R.id.gotiY3);
        redGotiButton4=activity.findViewById(R.id.gotiY4);
        blueGotiButton1=activity.findViewById(R.id.gotiB1);
        blueGotiButton2=activity.findViewById(R.id.gotiB2);
        blueGotiButton3=activity.findViewById(R.id.gotiB3);
        blueGotiButton4=activity.findViewById(R.id.gotiB4);
        greenGotiButton1=activity.findViewById(R.id.gotiA1);
        greenGotiButton2=activity.findViewById(R.id.gotiA2);
        greenGotiButton3=activity.findViewById(R.id.gotiA3);
        greenGotiButton4=activity.findViewById(R.id.gotiA4);

        cellA=activity.findViewById(R.id.a);
        cellB=activity.findViewById(R.id.b);
        cellC=activity.findViewById(R.id.c);
        cellD=activity.findViewById(R.id.d);
        cellE=activity.findViewById(R.id.e);
        cellF=activity.findViewById(R.id.f);
        cellG=activity.findViewById(R.id.g);
        cellH=activity.findViewById(R.id.h);
        cellI=activity.findViewById(R.id.i);
        cellJ=activity.findViewById(R.id.j);
        cellK=activity.findViewById(R.id.k);
        cellL=activity.findViewById(R.id.l);
        centerCell=activity.findViewById(R.id.m) ;
        cellN=activity.findViewById(R.id.n);
        cellO=activity.findViewById(R.id.o);
        cellP=activity.findViewById(R.id.p);
        cellQ=activity.findViewById(R.id.q);
        cellR=activity.findViewById(R.id.r);
        cellS=activity.findViewById(R.id.s);
        cellT=activity.findViewById(R.id.t);
        cellU=activity.findViewById(R.id.u);
        cellV=activity.findViewById(R.id.v);
        cellW=activity.findViewById(R.id.w);
        cellX=activity.findViewById(R.id.x);
        cellY=activity.findViewById(R.id.y);

        yellowTv=activity.findViewById(R.id.four_yellow_player_name);
        greenTv=activity.findViewById(R.id.four_green_player_name);
        blueTv=activity.findViewById(R.id.four_blue_player_name);
        yellowComp=activity.findViewById(R.id.yello_comp_iv);
        blueComp=activity.findViewById(R.id.blue_comp_iv);
        greenComp=activity.findViewById(R.id.green_comp_iv);

        // Only membership matters: gotiEat compares indexOf with -1 and never uses the index
        // itself, so the order here carries no meaning in this class.
        immunityCells = new ArrayList<>();
        immunityCells.add(cellO);   //Blue
        immunityCells.add(cellC);   //Yellow
        immunityCells.add(cellK);   //Green
        immunityCells.add(cellW);   //Red
        immunityCells.add(centerCell);   //Center

        blinkNames=AnimationUtils.loadAnimation(context,R.anim.blinking);
        newGameTv=activity.findViewById(R.id.newgame);
        // The blinking animation starts at once; newGameStart clears it and hides the text.
        newGameTv.startAnimation(blinkNames);
        if(!botsGame)
        {
            newGameTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    newGameStart();
                }
            });
        }
    }

    /**
     * Every colour's route is listed from its own home cell, which is also the start cell its Goti
     * objects get, so list position i is the cell i steps along that route. All four lists follow
     * the same 16-cell outer loop in the same direction, then the same 8-cell inner loop, then
     * centerCell. The method only appends, so a second call would double every list.
     */
    public void setPaths()
    {
        //XPath

        xPath.add(cellC);
        xPath.add(cellB);
        xPath.add(cellA);
        xPath.add(cellF);
        xPath.add(cellK);

        xPath.add(cellP);
        xPath.add(cellU);
        xPath.add(cellV);
        xPath.add(cellW);

        xPath.add(cellX);
        xPath.add(cellY);
        xPath.add(cellT);
        xPath.add(cellO);
        xPath.add(cellJ);

        xPath.add(cellE);
        xPath.add(cellD);
        xPath.add(cellI);
        xPath.add(cellN);
        xPath.add(cellS);

        xPath.add(cellR);
        xPath.add(cellQ);
        xPath.add(cellL);
        xPath.add(cellG);
        xPath.add(cellH);

        // xPath belongs to yellow, whose pieces start on cellC; its 25 entries run from cellC
        // round to cellD, through the eight inner cells, and end at the centre.
        xPath.add(centerCell);

        //YPath

        yPath.add(cellW);
        yPath.add(cellX);
        yPath.add(cellY);
        yPath.add(cellT);
        yPath.add(cellO);

        yPath.add(cellJ);
        yPath.add(cellE);
        yPath.add(cellD);
        yPath.add(cellC);
        yPath.add(cellB);

        yPath.add(cellA);
        yPath.add(cellF);
        yPath.add(cellK);
        yPath.add(cellP);
        yPath.add(cellU);

        yPath.add(cellV);
        yPath.add(cellQ);
        yPath.add(cellL);
        yPath.add(cellG);
        yPath.add(cellH);

        yPath.add(cellI);
        yPath.add(cellN);
        yPath.add(cellS);
        yPath.add(cellR);

        // yPath belongs to red and starts on cellW; it joins the inner loop at cellQ.
        yPath.add(centerCell);

        //Blue Path

        bPath.add(cellO);
        bPath.add(cellJ);
        bPath.add(cellE);
        bPath.add(cellD);
        bPath.add(cellC);

        bPath.add(cellB);
        bPath.add(cellA);
        bPath.add(cellF);
        bPath.add(cellK);
        bPath.add(cellP);

        bPath.add(cellU);
        bPath.add(cellV);
        bPath.add(cellW);
        bPath.add(cellX);
        bPath.add(cellY);

        bPath.add(cellT);
        bPath.add(cellS);
        bPath.add(cellR);
        bPath.add(cellQ);
        bPath.add(cellL);

        bPath.add(cellG);
        bPath.add(cellH);
        bPath.add(cellI);
        bPath.add(cellN);

        // Blue starts on cellO and joins the inner loop at cellS.
        bPath.add(centerCell);

        // Green Path

        gPath.add(cellK);
        gPath.add(cellP);
        gPath.add(cellU);
        gPath.add(cellV);
        gPath.add(cellW);

        gPath.add(cellX);
        gPath.add(cellY);
        gPath.add(cellT);
        gPath.add(cellO);
        gPath.add(cellJ);

        gPath.add(cellE);
        gPath.add(cellD);
        gPath.add(cellC);
        gPath.add(cellB);
        gPath.add(cellA);

        gPath.add(cellF);
        gPath.add(cellG);
        gPath.add(cellH);
        gPath.add(cellI);
        gPath.add(cellN);

        gPath.add(cellS);
        gPath.add(cellR);
        gPath.add(cellQ);
        gPath.add(cellL);

        // Green starts on cellK and joins the inner loop at cellG.
        gPath.add(centerCell);

    }

    /**
     * Red and yellow are always built; blue and green are built under the same playerCount tests
     * as elsewhere, and the two maps are filled last because they need every Goti and Player
     * object to exist.
     */
    private void makeGotiAndPlayer()
    {
        BallDimen dimen=new BallDimen(context);

        // The arrow layout is picked by player count; any other count skips all three setters.
        if (playerCount == 2)
            dimen.setArrowsTwo();
        else if (playerCount == 3)
            dimen.setArrowsThree();
        else if (playerCount == 4)
            dimen.setArrowsFour();

        red1=new Goti(context,redGotiButton1,cellW,0,dimen.m24,dimen.m5,10,35);
        red2=new Goti(context,redGotiButton2,cellW,0,dimen.m5,dimen.m24,20,35);
        red3=new Goti(context,redGotiButton3,cellW,0,dimen.m43,dimen.m24,30,35);
        red4=new Goti(context,redGotiButton4,cellW,0,dimen.m24,dimen.m43,40,35);

        yell1=new Goti(context,yellowGotiButton1,cellC,0,dimen.m24,dimen.m5,10,15);
        yell2=new Goti(context,yellowGotiButton2,cellC,0,dimen.m5,dimen.m24,20,15);
        yell3=new Goti(context,yellowGotiButton3,cellC,0,dimen.m43,dimen.m24,30,15);
        yell4=new Goti(context,yellowGotiButton4,cellC,0,dimen.m24,dimen.m43,40,15);

        redPlayer=new Player(R.drawable.goti_red,R.drawable.enable_red,context,
                "Red",red1,red2,red3,red4,yDiceB,0,false,yPath);

        yellowPlayer=new Player(R.drawable.goti_yellow,R.drawable.enable_yellow,context,
                "Yellow",yell1,yell2,yell3,yell4,xDiceB,0,false,xPath);

        redPlayer.setArrowIv(dimen.redArrow,R.drawable.arrow_red);
        yellowPlayer.setArrowIv(dimen.yellArrow,R.drawable.arrow_yellow);


        dimen.setCenterDimenRed(red1, red2, red3, red4);
        dimen.setCenterDimenYellow(yell1, yell2, yell3, yell4);
        setCompOrText(yellowTv,yellowComp);

        if(playerCount>=3)
        {

            // Blue's pieces are the only ones built with the extra false argument, and their last
            // two numbers differ from piece to piece, unlike the other colours.
            blue1=new Goti(context,blueGotiButton1,cellO,0,dimen.m24,dimen.m5,10,46,false);
            blue2=new Goti(context,blueGotiButton2,cellO,0,dimen.m5,dimen.m24,20,40,false);
            blue3=new Goti(context,blueGotiButton3,cellO,0,dimen.m43,dimen.m24,30,40,false);
            blue4=new Goti(context,blueGotiButton4,cellO,0,dimen.m24,dimen.m43,40,46,false);

            bluePlayer=new Player(R.drawable.goti_blue,R.drawable.enable_blue,
                    context,"Blue",blue1,blue2,blue3,blue4, bDiceB,0,false,bPath);

            dimen.setCenterDimenBlue(blue1, blue2, blue3, blue4);

            bluePlayer.setArrowIv(dimen.blueArrow,R.drawable.arrow_blue);
            setCompOrText(blueTv,blueComp);
        }
        if(playerCount==4)
        {

            green1=new Goti(context,greenGotiButton1,cellK,0,dimen.m24,dimen.m5,10,20);
            green2=new Goti(context,greenGotiButton2,cellK,0,dimen.m5,dimen.m24,20,20);
            green3=new Goti(context,greenGotiButton3,cellK,0,dimen.m43,dimen.m24,30,20);
            green4=new Goti(context,greenGotiButton4,cellK,0,dimen.m24,dimen.m43,40,20);

            greenPlayer=new Player(R.drawable.goti_green,R.drawable.enable_green,
                    context,"Green",green1,green2,green3,green4, gDiceB,0,false,gPath);

            dimen.setCenterDimenGreen(green1,green2,green3,green4);
            greenPlayer.setArrowIv(dimen.greenArrow,R.drawable.arrow_green);
            setCompOrText(greenTv,greenComp);
        }
        setGotiParentMap();
    }

    /**
     * Changes views only in bots games; otherwise the name and icon keep the visibility the layout
     * gave them. Red is never passed here.
     */
    private void setCompOrText(TextView tv,ImageView compIv)
    {
        if(botsGame)
        {
            tv.setVisibility(View.INVISIBLE);
            compIv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds both maps from scratch, so a repeated call replaces the old entries instead of
     * adding to them.
     */
    public void setGotiParentMap()
    {
        gotiGotiMap = new HashMap<>();
        gotiPlayerMap = new HashMap<>();
        gotiGotiMap.put(yellowGotiButton1, yell1);
        gotiGotiMap.put(yellowGotiButton2, yell2);
        gotiGotiMap.put(yellowGotiButton3, yell3);
        gotiGotiMap.put(yellowGotiButton4, yell4);
        gotiGotiMap.put(redGotiButton1, red1);
        gotiGotiMap.put(redGotiButton2, red2);
        gotiGotiMap.put(redGotiButton3, red3);
        gotiGotiMap.put(redGotiButton4, red4);
        gotiPlayerMap.put(yellowGotiButton1, yellowPlayer);
        gotiPlayerMap.put(yellowGotiButton2, yellowPlayer);
        gotiPlayerMap.put(yellowGotiButton3, yellowPlayer);
        gotiPlayerMap.put(yellowGotiButton4, yellowPlayer);
        gotiPlayerMap.put(redGotiButton1, redPlayer);
        gotiPlayerMap.put(redGotiButton2, redPlayer);
        gotiPlayerMap.put(redGotiButton3, redPlayer);
        gotiPlayerMap.put(redGotiButton4, redPlayer);

        if(playerCount>=3)
        {
            gotiGotiMap.put(blueGotiButton1, blue1);
            gotiGotiMap.put(blueGotiButton2, blue2);
            gotiGotiMap.put(blueGotiButton3, blue3);
            gotiGotiMap.put(blueGotiButton4, blue4);

            gotiPlayerMap.put(blueGotiButton1, bluePlayer);
            gotiPlayerMap.put(blueGotiButton2, bluePlayer);
            gotiPlayerMap.put(blueGotiButton3, bluePlayer);
            gotiPlayerMap.put(blueGotiButton4, bluePlayer);
        }

        if(playerCount==4)
        {
            gotiGotiMap.put(greenGotiButton1, green1);
            gotiGotiMap.put(greenGotiButton2, green2);
            gotiGotiMap.put(greenGotiButton3, green3);
            gotiGotiMap.put(greenGotiButton4, green4);

            gotiPlayerMap.put(greenGotiButton1, greenPlayer);
            gotiPlayerMap.put(greenGotiButton2, greenPlayer);
            gotiPlayerMap.put(greenGotiButton3, greenPlayer);
            gotiPlayerMap.put(greenGotiButton4, greenPlayer);
        }
    }

    /**
     * Picks a uniform index from 0 to playerCount-1, so two players can only draw yellow or red.
     * For example, with three players, Math.random() returning 0.6 gives (int)(1.8) = 1, which is
     * red. The chosen player's dice is enabled and its name is passed to Helper.firstMove.
     */
    public void firstChaal()
    {
        int random=(int)(Math.random() * playerCount);
        Player startP=null;
        if(random==0)
            startP=yellowPlayer;
        if(random==1)
            startP=redPlayer;
        if(random==2)
            startP=bluePlayer;
        if(random==3)
            startP=greenPlayer;

        startP.enableDice();
        new Helper(context).firstMove(startP.getName());

    }

    /**
     * Buttons already on centerCell are dropped from the list by identity; if exactly one movable
     * piece remains it is clicked automatically, and with none or several left nothing happens.
     */
    public void singleGotiAutoMove(final ImageButton butOne,final ImageButton butTwo,ImageButton butThree,ImageButton butFour)
    {

        final ArrayList<ImageButton> al = new ArrayList<ImageButton>();
        al.add(butOne);
        al.add(butTwo);
        al.add(butThree);
        al.add(butFour);

        if(butOne.getParent()==centerCell)
            al.remove(butOne);

        if(butTwo.getParent()==centerCell)
            al.remove(butTwo);

        if(butThree.getParent()==centerCell)
            al.remove(butThree);

        if(butFour.getParent()==centerCell)
            al.remove(butFour);


        if(al.size()==1)
        {
            // The click runs 500 ms later on the thread that created the Handler, and only if the
            // button is still enabled then, so a piece the player already tapped or that was
            // disabled meanwhile is left alone.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(al.get(0).isEnabled())
                    {
                        // Disabling first means the button is no longer enabled when the automatic
                        // click starts, so the player cannot tap it again during the move.
                        al.get(0).setEnabled(false);
                        al.get(0).performClick();
                    }
                }
            },500);
        }

    }

    /**
     * Resets a finished or new game. Calling adInit here starts loading an interstitial, but only
     * asynchronously, so an ad asked for soon after may not be ready.
     */
    public void newGameStart()
    {
        new Helper(context).buttonClickAnim(newGameTv);
        soundPlay.playNewGame();
        adInit();

        // winCount is static and shared by every Player, so it must be cleared before gameEndOnWin
        // counts winners again.
        Player.winCount=0;

        newGameTv.setVisibility(View.INVISIBLE);
        newGameTv.clearAnimation();

        redPlayer.setAllGotiOnHomeCell();
        yellowPlayer.setAllGotiOnHomeCell();

        if(playerCount>=3)
            bluePlayer.setAllGotiOnHomeCell();

        if(playerCount==4)
            greenPlayer.setAllGotiOnHomeCell();

        // Only human games pick a starting player at this point.
        if(!botsGame)
            firstChaal();

    }

    /**
     * Called with the button that just moved. It captures only when the cell is not an immunity
     * cell and holds exactly two children, the mover and one other piece of a different colour.
     * For example, red landing on cellA beside one yellow sends that yellow home; landing beside a
     * red does nothing, and landing where two pieces already stand gives three children and no
     * capture.
     */
    public void gotiEat(ImageButton curBut)
    {
        RelativeLayout curBase=(RelativeLayout) curBut.getParent();
        int colorId=immunityCells.indexOf(curBase);

        if(colorId==-1)
        {
            if(curBase.getChildCount()==2)
            {
                for(int i=0;i<curBase.getChildCount();i++)
                {
                    if(curBut!=curBase.getChildAt(i))
                    {
                        ImageButton olderGotiBut=(ImageButton)curBase.getChildAt(i);
                        // Owners are compared by Player reference from gotiPlayerMap, so two
                        // pieces of the same colour never capture each other.
                        if(gotiPlayerMap.get(curBut)!=gotiPlayerMap.get(olderGotiBut))
                        {
                            // Does eat
                            soundPlay.playEat();
                            new Helper(context).displayEmoji(curBase);
                            // The captured piece returns to its home cell and its tot is reset to
                            // 0.
                            gotiGotiMap.get(olderGotiBut).backToParent();
                            gotiGotiMap.get(olderGotiBut).setTot(0);
                            // The capturing player is given its dice again, marked with
                            // setEatGoti(true), and its arrow image is cleared and then set back
                            // to arrowRes.
                            gotiPlayerMap.get(curBut).enableDice();
                            gotiPlayerMap.get(curBut).setEatGoti(true);
                            gotiPlayerMap.get(curBut).arrowIv.setImageResource(0);
                            gotiPlayerMap.get(curBut).arrowIv.setImageResource(gotiPlayerMap.get(curBut).arrowRes);
                            // The emoji now stands in the cell; the scan stops here.
                            return;
                        }
                        else
                            return;
                    }
                }
            }
        }
        else
            return;
    }

    /**
     * Runs after a move: every playing colour's pieces are raised to the top of their cells, and
     * then, only if the moved piece has reached the centre, stars and a sound are played and the
     * win check follows.
     */
    public void findGameEnd(Player tempP,Goti tempG)
    {
        yellowPlayer.bringToFrontGotis();
        redPlayer.bringToFrontGotis();
        if(playerCount>=3)
            bluePlayer.bringToFrontGotis();
        if(playerCount==4)
            greenPlayer.bringToFrontGotis();

        if(tempG.reachCenterCell())
        {
            new Helper(context).displayStars(centerCell);
            soundPlay.playGotiReach();

            // The mid-game ad with reloading plays only when the centre holds exactly two child
            // views and the game is not a bots game.
            if(centerCell.getChildCount()==2)
            {
                if(!botsGame)
                    showGoogleAd(true,300);
            }

            gameEndOnWin(tempP);
        }
    }

    /**
     * In human games the game ends when winCount + 1 equals playerCount; for example, with three
     * players and winCount 1, 1 + 1 = 2 is not 3, so a winning player only triggers an ad with
     * reload, while winCount 2 gives 3 and ends the game. Bots games compare winCount itself with
     * playerCount - 1 and show no mid-game ad.
     */
    public void gameEndOnWin(Player tempP)
    {

        if(!botsGame)
        {
            // tempP.win is read from the Player; both ifs can be true only when winCount + 1
            // equals playerCount, and the first is then ruled out by its own test.
            if(tempP.win && Player.winCount+1!=playerCount)
            {
                showGoogleAd(true,1000);
            }
            if(Player.winCount+1==playerCount)
            {
                // The end-of-game ad does not reload, since a new one is requested when the next
                // game starts.
                allDisableNewGameEnable();
                showGoogleAd(false,1500);
            }
        }
        else
        {
            if(Player.winCount==1 && playerCount==2)  //2 players vs Comps Game
            {
                showGoogleAd(false,1500);
                allDisableNewGameEnable();

            }
            else if(Player.winCount==2 && playerCount==3)  //3 players vs Comps Game
            {
                showGoogleAd(false,1500);
                allDisableNewGameEnable();
            }
            else if(Player.winCount==3 && playerCount==4)  //4 players vs Comps Game
            {
                showGoogleAd(false,1500);
                allDisableNewGameEnable();
            }
        }
    }

    /**
     * Calls setWinTotDice on each playing colour and then shows the New Game text that
     * newGameStart hides.
     */
    public void allDisableNewGameEnable()
    {
        redPlayer.setWinTotDice();
        yellowPlayer.setWinTotDice();
        if(playerCount>=3)
            bluePlayer.setWinTotDice();
        if(playerCount==4)
            greenPlayer.setWinTotDice();

        newGameTv.setText("New Game");
        newGameTv.setVisibility(View.VISIBLE);
    }


    /**
     * Holds an interstitial only while one is loaded and not yet shown; it is null before the
     * first load finishes, after a failed load, and once an ad has been shown.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * The unit id comes from string resources; the load starts only after MobileAds initialisation
     * completes, and the result lands in mInterstitialAd from the callback, not on return from
     * this method.
     */
    private void adInit()
    {
        String AD_ID=context.getResources().getString(R.string.admob_interstitial_ad_unit_id);

        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                AdRequest adRequest=new AdRequest.Builder().build();
                InterstitialAd.load(context,AD_ID,adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;

                    }
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        mInterstitialAd=null;
                    }
                });
            }
        });

    }

    /**
     * After a delay of time milliseconds the stored ad is shown if one is loaded, and silently
     * skipped if not. When adLoadAgain is true the next ad starts loading right after show is
     * called.
     */
    public void showGoogleAd(final boolean adLoadAgain, int time)
    {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mInterstitialAd != null)
                {
                    // Clearing the field once the ad is on screen stops the same ad object from
                    // being shown twice.
                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdShowedFullScreenContent() {
                            mInterstitialAd = null;
                        }
                        @Override
                        public void onAdDismissedFullScreenContent() {
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                        }
                    });
                    // The context is cast to Activity for show, under the same rule as init.
                    mInterstitialAd.show((Activity)context);

                    if (adLoadAgain)
                    {
                        adInit();
                    }
                }
            }
        },time);

    }
}
