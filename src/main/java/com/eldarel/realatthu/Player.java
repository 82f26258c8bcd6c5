/*
 * Keeps one player's four gotis, dice button and route of board cells, and runs both human turns
 * and the bot's choice of move. Once diceValue is set, enableAllGotis or enableBotGotis marks
 * which gotis may move. The bot methods then gather this player's enabled gotis and the opponents'
 * gotis and sort them by tot. They try, in order, a capture, an exact finish, staying behind or
 * moving away from opponents, leaving home, and a fallback, then tap the chosen goti through
 * Helper. Finishing order lives in static fields shared by every Player.
 */
package com.eldarel.realatthu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.view.Display;
import android.view.TouchDelegate;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class Player {

    /**
     * eatGoti is read and written only through getEatGoti and setEatGoti; win is set by findWin
     * and cleared by setWinTotDice.
     */
    boolean eatGoti, win, gotiEatGatePass;
    Goti goti1, goti2, goti3, goti4;
    Context context;
    Button dice;

    String name;
    int diceValue;
    /**
     * Shared by all Player instances: findWin increments it once for each finishing player, so the
     * value right after the increment is that player's place.
     */
    static int winCount;
    static String winner1, winner2, winner3;
    /**
     * Cells of this player's own route; a goti's tot is used directly as an index into it, so
     * path.get(tot) is the cell a move of tot steps lands on, and 24 is the largest tot the enable
     * rules allow.
     */
    ArrayList<RelativeLayout> path;
    ArrayList<Goti> allGotis;
    ImageView arrowIv;
    int arrowRes;
    /**
     * resId is the goti background when not selectable; enableResId is the highlighted one applied
     * by gotiEnableAfterSomeTime.
     */
    int resId, enableResId;

    public void setAllGotiOnHomeCell() {
        getGoti1().setToHomePosition();
        getGoti2().setToHomePosition();
        getGoti3().setToHomePosition();
        getGoti4().setToHomePosition();
        // The dice is switched off and its background blanked, so no dice graphic shows until
        // enableDice runs.
        dice.setEnabled(false);
        dice.setBackgroundResource(0);
    }

    public void setArrowIv(ImageView arrowIv, int arrowRes) {
        this.arrowIv = arrowIv;
        this.arrowRes = arrowRes;
    }


    public Player(int resId, int enableResId, Context context, String name, Goti goti1, Goti goti2, Goti goti3, Goti goti4,
                  Button dice, int diceValue, boolean win, ArrayList<RelativeLayout> path) {
        this.name = name;
        this.goti1 = goti1;
        this.goti2 = goti2;
        this.goti3 = goti3;
        this.goti4 = goti4;
        this.diceValue = diceValue;
        this.dice = dice;
        this.win = win;
        this.context = context;
        this.path = path;
        this.resId = resId;
        this.enableResId = enableResId;

        allGotis = new ArrayList<>();
        allGotis.add(goti1);
        allGotis.add(goti2);
        allGotis.add(goti3);
        allGotis.add(goti4);
    }

    /**
     * Resets progress for a new round: every tot back to 0, the dice value cleared and the dice
     * disabled, and win cleared; the shared winCount is left untouched.
     */
    public void setWinTotDice() {
        goti1.setTot(0);
        goti2.setTot(0);
        goti3.setTot(0);
        goti4.setTot(0);
        diceValue = 0;
        dice.setEnabled(false);
        win = false;
    }

    /**
     * Sizes every path cell as a square one fifth of 96 percent of the screen width, so five cells
     * nearly span the screen; a 1080 px display gives 1036 px and, after integer division, cells
     * of 207 px. context must be an Activity or the cast throws.
     */
    public void setBoxDimen() {
        final Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        int width = point.x;
        width = width * 96 / 100;

        for (int i = 0; i < path.size(); i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width / 5, width / 5);
            path.get(i).setLayoutParams(params);
        }
    }

    public Button getDice() {
        return dice;
    }

    public boolean getEatGoti() {
        return eatGoti;
    }

    public void setEatGoti(boolean gotiEat) {
        this.eatGoti = gotiEat;
    }

    public ArrayList<RelativeLayout> getPath() {
        return path;
    }

    /**
     * Sets the value read by the enable rules and the bot choice; the dice button itself is not
     * touched.
     */
    public void setDice(int val) {
        this.diceValue = val;
    }

    public int getDiceValue() {
        return diceValue;
    }

    public boolean getWin() {
        return win;
    }

    /**
     * Undoes the selectable state: each goti is disabled, given the plain background and animated
     * back to scale 1 from the 1.1 set in gotiEnableAfterSomeTime.
     */
    public void disableAllGoti() {
        goti1.getGoti().setEnabled(false);
        goti2.getGoti().setEnabled(false);
        goti3.getGoti().setEnabled(false);
        goti4.getGoti().setEnabled(false);

        goti1.getGoti().setBackgroundResource(resId);
        goti2.getGoti().setBackgroundResource(resId);
        goti3.getGoti().setBackgroundResource(resId);
        goti4.getGoti().setBackgroundResource(resId);

        goti1.getGoti().animate().scaleY(1).scaleX(1);
        goti2.getGoti().animate().scaleY(1).scaleX(1);
        goti3.getGoti().animate().scaleY(1).scaleX(1);
        goti4.getGoti().animate().scaleY(1).scaleX(1);
    }

    public void disableDice() {
        dice.setEnabled(false);
        dice.setBackgroundResource(0);
    }

    /**
     * Reverse of disableDice: enables the button, shows the dice graphic and hands it to
     * Helper.startScaleKodiAnim.
     */
    public void enableDice() {
        dice.setEnabled(true);
        dice.setBackgroundResource(R.mipmap.kodi);
        new Helper(context).startScaleKodiAnim(dice);
    }

    public String getName() {
        return name;
    }

    public Goti getGoti1() {
        return goti1;
    }

    public Goti getGoti2() {
        return goti2;
    }

    public Goti getGoti3() {
        return goti3;
    }

    public Goti getGoti4() {
        return goti4;
    }

    /**
     * Human turn: gotis are enabled first, then touch areas are rebuilt so they match the gotis'
     * current cells.
     */
    public void enableAllGotis() {
        commonMethodForEnableHuman(goti1);
        commonMethodForEnableHuman(goti2);
        commonMethodForEnableHuman(goti3);
        commonMethodForEnableHuman(goti4);
        putTouchDelegate();
    }

    /**
     * Bot turn: only the botGotiEnabled flags are set, which the getGotiToBeMoved methods read;
     * the views themselves stay disabled.
     */
    public void enableBotGotis() {
        commonMethodForEnableBotGotis(goti1);
        commonMethodForEnableBotGotis(goti2);
        commonMethodForEnableBotGotis(goti3);
        commonMethodForEnableBotGotis(goti4);
    }

    /**
     * When isAtHome() is true the goti may move only on 1, 4 or 8. Otherwise tot + dice must not
     * pass 24: tot 20 with dice 4 gives 24 and is allowed, while dice 8 gives 28 and is not. This
     * only ever sets botGotiEnabled to true, never false.
     */
    public void commonMethodForEnableBotGotis(Goti goti) {

        if (goti.isAtHome()) {
            // only enabled if diceValue is 1, 4 or 8

            if (diceValue == 1 || diceValue == 4 || diceValue == 8) {
                goti.botGotiEnabled = true;
            }

        } else if (getDiceValue() + goti.getTot() <= 24) {   //the move stays within the path

            goti.botGotiEnabled = true;
        }
    }

    /**
     * Widens each goti's touch target by 48 px on every side by giving its parent cell a
     * TouchDelegate.
     */
    public void putTouchDelegate() {

        // Clearing every path cell first drops delegates left on cells a goti has since left;
        // cells outside path are not cleared here.
        for (int i = 0; i < path.size(); i++) {
            path.get(i).setTouchDelegate(null);
        }

        // The hit rect is only valid after layout, so it is read in a Runnable posted to the
        // parent. A view holds one TouchDelegate, so when gotis share a cell the one posted last
        // owns the enlarged area. The parent must be a RelativeLayout or the cast throws.
        final RelativeLayout parent1 = (RelativeLayout) goti1.getGoti().getParent();
        parent1.post(new Runnable() {
            @Override
            public void run() {
                Rect rect = new Rect();
                goti1.getGoti().getHitRect(rect);
                rect.top -= 48;
                rect.bottom += 48;
                rect.left -= 48;
                rect.right += 48;
                parent1.setTouchDelegate(new TouchDelegate(rect, goti1.getGoti()));
            }
        });

        final RelativeLayout parent2 = (RelativeLayout) goti2.getGoti().getParent();
        parent2.post(new Runnable() {
            @Override
            public void run() {
                Rect rect = new Rect();
                goti2.getGoti().getHitRect(rect);
                rect.top -= 48;
                rect.bottom += 48;
                rect.left -= 48;
                rect.right += 48;
                parent2.setTouchDelegate(new TouchDelegate(rect, goti2.getGoti()));
            }
        });

        final RelativeLayout parent3 = (RelativeLayout) goti3.getGoti().getParent();
        parent3.post(new Runnable() {
            @Override
            public void run() {
                Rect rect = new Rect();
                goti3.getGoti().getHitRect(rect);
                rect.top -= 48;
                rect.bottom += 48;
                rect.left -= 48;
                rect.right += 48;
                parent3.setTouchDelegate(new TouchDelegate(rect, goti3.getGoti()));
            }
        });

        final RelativeLayout parent4 = (RelativeLayout) goti4.getGoti().getParent();
        parent4.post(new Runnable() {
            @Override
            public void run() {
                Rect rect = new Rect();
                goti4.getGoti().getHitRect(rect);
                rect.top -= 48;
                rect.bottom += 48;
                rect.left -= 48;
                rect.right += 48;
                parent4.setTouchDelegate(new TouchDelegate(rect, goti4.getGoti()));
            }
        });
    }

    /**
     * Uses the same home and 24-step rule as the bot version, but enables the view and schedules
     * its highlight; it never disables a goti, so gotis enabled earlier stay enabled until
     * disableAllGoti runs.
     */
    public void commonMethodForEnableHuman(final Goti goti) {

        if (goti.isAtHome()) {
            // only enabled if diceValue is 1, 4 or 8

            if (diceValue == 1 || diceValue == 4 || diceValue == 8) {
                goti.getGoti().setEnabled(true);
                gotiEnableAfterSomeTime(goti);
            }

        } else if (getDiceValue() + goti.getTot() <= 24) {   //the move stays within the path
            goti.getGoti().setEnabled(true);
            gotiEnableAfterSomeTime(goti);
        }
    }

    public void bringToFrontGotis() {
        goti1.getGoti().bringToFront();
        goti2.getGoti().bringToFront();
        goti3.getGoti().bringToFront();
        goti4.getGoti().bringToFront();
    }

    /**
     * After 350 ms, on the looper of the calling thread, gives the goti the highlighted
     * background, raises it above the other views in its cell and grows it to scale 1.1 over 500
     * ms.
     */
    public void gotiEnableAfterSomeTime(final Goti goti) {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                goti.getGoti().setBackgroundResource(enableResId);
                goti.getGoti().bringToFront();
                goti.getGoti().animate().scaleY(1.1f).scaleX(1.1f).setDuration(500);

            }
        }, 350);
    }

    /**
     * A player wins only when all four gotis report reachCenterCell. The medal follows the shared
     * winCount: first gets gold, second silver, third bronze; any higher count matches none and
     * leaves the dice background as it was.
     */
    public void findWin(SoundPlay soundPlay) {
        if (goti1.reachCenterCell() && goti2.reachCenterCell() && goti3.reachCenterCell() && goti4.reachCenterCell()) {

            win = true;
            dice.setEnabled(false);

            winCount++;
            if (winCount == 1) {
                winner1 = name;
                dice.setBackgroundResource(R.mipmap.gold_medal);
            }
            if (winCount == 2) {
                winner2 = name;
                dice.setBackgroundResource(R.mipmap.silver_medal);
            }
            if (winCount == 3) {
                winner3 = name;
                dice.setBackgroundResource(R.mipmap.bronze_medal);
            }

            new Helper(context).konfettiAnim();
            soundPlay.playWin();

        }
    }

    /**
     * Picks a goti for the bot and simulates a tap on it through Helper; with no candidate, no
     * move is made.
     */
    public void randomAnyGotiMove(Player bot, Player opponent, int diceValue) {

        Goti gotiToBeMoved = getGotiToBeMoved(bot, opponent, diceValue);

        if (gotiToBeMoved != null) {
            new Helper(context).performGotiAutoClick(gotiToBeMoved.getGoti());
        }
    }

    /**
     * Reorders the list in place so gotis further along this player's path come first; indexOf
     * gives -1 for a goti whose cell is not on path, so those go last. Example: A on cell 5, B on
     * 12 and C on 5 give indexList 5, 12, 5 and map {5: A, C; 12: B}; descending order 12, 5, 5
     * rebuilds the list as B, A, C.
     */
    public void sortByPathPosition(ArrayList<Goti> yellowGotis) {
        ArrayList<Integer> indexList = new ArrayList<>();

        for (int i = 0; i < yellowGotis.size(); i++) {
            int index = path.indexOf(yellowGotis.get(i).getGoti().getParent());
            indexList.add(index);
        }
        // Gotis on the same cell share an index, so each index keeps a list of them.
        HashMap<Integer, ArrayList<Goti>> map = new HashMap<>();
        for (int i = 0; i < indexList.size(); i++) {
            if (!map.containsKey(indexList.get(i)))
                map.put(indexList.get(i), new ArrayList<Goti>());
            map.get(indexList.get(i)).add(yellowGotis.get(i));
        }
        // Sorting and then reversing gives descending indices, largest path position first.
        Collections.sort(indexList);
        Collections.reverse(indexList);
        yellowGotis.clear();
        for (int i = 0; i < indexList.size(); i++) {
            // remove(0) hands out gotis that share a cell in their original order, each exactly
            // once.
            yellowGotis.add(map.get(indexList.get(i)).remove(0));
        }
    }

    /**
     * Decision order for the two-player bot: a capture first, then a strategy chosen by how many
     * opponent gotis remain, then the most advanced enabled goti, else null.
     */
    public Goti getGotiToBeMoved(Player red, Player yellow, int diceNumber) {

        //collect this player's gotis that are enabled for the bot
        ArrayList<Goti> redEnabledGotis = new ArrayList<>();
        // The flags are read from red, but this player's own gotis are added, so the two match
        // only when red is this player.
        if(red.goti1.botGotiEnabled)
            redEnabledGotis.add(goti1);
        if(red.goti2.botGotiEnabled)
            redEnabledGotis.add(goti2);
        if(red.goti3.botGotiEnabled)
            redEnabledGotis.add(goti3);
        if(red.goti4.botGotiEnabled)
            redEnabledGotis.add(goti4);

        //collect all yellow gotis which have not reached the end of the path
        ArrayList<Goti> yellowGotis = new ArrayList<>();
        // Opponent gotis at tot 0 are kept here, unlike the multi-bot versions, which drop them.
        if(yellow.goti1.getTot() != 24)
            yellowGotis.add(yellow.goti1);
        if(yellow.goti2.getTot() != 24)
            yellowGotis.add(yellow.goti2);
        if(yellow.goti3.getTot() != 24)
            yellowGotis.add(yellow.goti3);
        if(yellow.goti4.getTot() != 24)
            yellowGotis.add(yellow.goti4);

        //set yellow gotis as per their position on path
        sortByPathPosition(yellowGotis);
        //now sort as per greater total
        Collections.sort(yellowGotis, new TotalCompare());
        // Enabled gotis go most advanced first, so every later check prefers the goti with the
        // highest tot.
        Collections.sort(redEnabledGotis, new TotalCompare());

        Goti gotiToBeMoved;

        // now start finding eat oppurtunity first
        gotiToBeMoved = findEatOppurtunity(redEnabledGotis, yellowGotis, diceNumber);
        if (gotiToBeMoved != null)
            return gotiToBeMoved;
        else if (yellowGotis.size() == 1) {  // when opponent has only one goti
            return redOneGotiCase(redEnabledGotis,yellowGotis,this.diceValue);
        } else if(yellowGotis.size() > 1){
            // With two or more opponent gotis the fuller differentCases strategy runs; with none
            // left, the most advanced enabled goti is taken.
            return differentCases(redEnabledGotis,yellowGotis,yellow, diceNumber);
        }else if(redEnabledGotis.size()>0)
            return redEnabledGotis.get(0);
        return null;
    }

    /**
     * Returns the first enabled goti, trying the most advanced opponents first, whose move lands
     * exactly on an opponent goti's cell. The landing index must not be a cheetha by
     * Helper.gotiOnCheetha, and the cell must hold one child view, so a cell with several pieces
     * is never targeted. tot + diceNumber must be a valid path index or path.get throws; tot 6
     * with dice 4 checks path.get(10).
     */
    public Goti findEatOppurtunity(ArrayList<Goti> redEnabledGotis, ArrayList<Goti> yellowGotis, int diceNumber) {
        for (int j = 0; j < yellowGotis.size(); j++) {

            for(int i = 0; i < redEnabledGotis.size(); i ++) {

                // Cells are compared by view identity, so an opponent goti is matched on this
                // player's path regardless of how the opponent's own route is numbered.
                if (path.get(redEnabledGotis.get(i).getTot() + diceNumber) == yellowGotis.get(j).getGoti().getParent() &&
                        !new Helper().gotiOnCheetha(redEnabledGotis.get(i).getTot() + diceNumber)) {

                    if(((RelativeLayout) yellowGotis.get(j).getGoti().getParent()).getChildCount() == 1){
                        return redEnabledGotis.get(i);
                    }

                }
            }
        }
        return null;
    }

    /**
     * Finds the lone opponent goti's index on this player's path and returns the first enabled
     * goti, most advanced first, that is still behind it after moving. Example: opponent at index
     * 10, goti at tot 3, dice 4: 10 > 3 and 7 > 4, so it lands on 7, behind 10. A cheetha index or
     * an opponent off this path (index -1) fails the test, leaving the fallback.
     */
    public Goti redOneGotiCase(ArrayList<Goti> redEnabledGotis, ArrayList<Goti> yellowGotis, int diceNumber) {

        for (int j = 0; j < redEnabledGotis.size(); j++) {
            int index = path.indexOf(yellowGotis.get(0).getGoti().getParent());
            if (!new Helper().gotiOnCheetha(index) && index > redEnabledGotis.get(j).getTot()
                    && (index - redEnabledGotis.get(j).getTot()) > diceNumber) {
                return redEnabledGotis.get(j);
            }
        }
        if(redEnabledGotis.size() > 0){
            return redEnabledGotis.get(0);
        }
        return null;
    }

    /**
     * Tries in order: a move landing exactly on 24, a move that keeps a goti behind any opponent
     * not on a cheetha, moving a goti past tot 12 that an opponent is 1 to 3 steps behind,
     * bringing out a goti still at tot 0, then the most advanced goti.
     */
    public Goti differentCases(ArrayList<Goti> redEnabledGotis, ArrayList<Goti> yellowGotis, Player yellow ,int dicevalue) {

        //check for a goti that reaches the end of the path exactly
        for(int i =0; i < redEnabledGotis.size(); i ++){
            if(redEnabledGotis.get(i).getTot() + dicevalue == 24){
                return redEnabledGotis.get(i);
            }
        }
        //check for a red goti that stays behind an opponent goti which is not on a cheetha
        for (int i = 0; i < redEnabledGotis.size(); i++) {
            for(int j = 0; j < yellowGotis.size();j ++) {
                int index = path.indexOf(yellowGotis.get(j).getGoti().getParent());
                if (!new Helper().gotiOnCheetha(index) && index > redEnabledGotis.get(i).getTot()
                        && (index - redEnabledGotis.get(i).getTot()) > dicevalue) {
                    return redEnabledGotis.get(i);
                }
            }
        }

        //check for a red goti that a yellow goti is close behind
        for(int i = 0; i < redEnabledGotis.size(); i++){
            for(int j = 0; j < yellowGotis.size(); j ++){

                // Position is measured on the opponent's path so it can be compared with that
                // opponent's tot. Example: a goti on index 9 of yellow's path and a yellow goti
                // with tot 7 give 9 - 7 = 2, within 3, so this goti moves. A goti not on yellow's
                // path gives -1, which fails against any tot of 0 or more.
                int index = yellow.path.indexOf(redEnabledGotis.get(i).getGoti().getParent());
                if(redEnabledGotis.get(i).getTot() > 12 && index > yellowGotis.get(j).getTot() && (index - yellowGotis.get(j).getTot()) <= 3){

                    return redEnabledGotis.get(i);
                }
            }
        }

        //now for gotis that have not moved yet
        for(int i =0;i<redEnabledGotis.size();i ++){
            if(redEnabledGotis.get(i).getTot() == 0){
                return redEnabledGotis.get(i);
            }
        }

        if(redEnabledGotis.size()>0)
            return redEnabledGotis.get(0);
        return null;
    }

    //BOTS1CASE
    public void randomAnyGotiMoveBots(Player red, Player yellow, Player blue) {

        // The dice value comes from red, the bot whose turn it is.
        Goti gotiToBeMoved = getGotiToBeMovedBots(red, yellow, blue, red.diceValue);

        if (gotiToBeMoved != null) {
            new Helper(context).performGotiAutoClick(gotiToBeMoved.getGoti());
        }
    }

    /**
     * Three-player variant: opponents at tot 0 are dropped as well as those at 24, and there is no
     * path-position sort; yellow's and blue's gotis are pooled into one list ordered by tot.
     */
    public Goti getGotiToBeMovedBots(Player red, Player yellow, Player blue, int diceNumber) {

        //collect this player's gotis that are enabled for the bot
        ArrayList<Goti> redEnabledGotis = new ArrayList<>();
        if(red.goti1.botGotiEnabled)
            redEnabledGotis.add(goti1);
        if(red.goti2.botGotiEnabled)
            redEnabledGotis.add(goti2);
        if(red.goti3.botGotiEnabled)
            redEnabledGotis.add(goti3);
        if(red.goti4.botGotiEnabled)
            redEnabledGotis.add(goti4);

        //collect all yellow gotis which have moved but not reached the end
        ArrayList<Goti> yellowGotis = new ArrayList<>();
        if(yellow.goti1.getTot() != 24 && yellow.goti1.getTot() != 0)
            yellowGotis.add(yellow.goti1);
        if(yellow.goti2.getTot() != 24 && yellow.goti2.getTot() != 0)
            yellowGotis.add(yellow.goti2);
        if(yellow.goti3.getTot() != 24 && yellow.goti3.getTot() != 0)
            yellowGotis.add(yellow.goti3);
        if(yellow.goti4.getTot() != 24 && yellow.goti4.getTot() != 0)
            yellowGotis.add(yellow.goti4);

        //collect all blue gotis which have moved but not reached the end
        ArrayList<Goti> blueGotis = new ArrayList<>();
        if(blue.goti1.getTot() != 24 && blue.goti1.getTot() != 0)
            blueGotis.add(blue.goti1);
        if(blue.goti2.getTot() != 24 && blue.goti2.getTot() != 0)
            blueGotis.add(blue.goti2);
        if(blue.goti3.getTot() != 24 && blue.goti3.getTot() != 0)
            blueGotis.add(blue.goti3);
        if(blue.goti4.getTot() != 24 && blue.goti4.getTot() != 0)
            blueGotis.add(blue.goti4);

        //now add all yellow and blue gotis
        ArrayList<Goti> yellowBlueGotis = new ArrayList<>();
        yellowBlueGotis.addAll(yellowGotis);
        yellowBlueGotis.addAll(blueGotis);

        //now sort as per greater total
        Collections.sort(yellowBlueGotis, new TotalCompare());
        Collections.sort(redEnabledGotis, new TotalCompare());

        Goti gotiToBeMoved;

        // now strategy 1
        gotiToBeMoved = findEatOppurtunityBot(redEnabledGotis, yellowBlueGotis, diceNumber);
        if (gotiToBeMoved != null)
            return gotiToBeMoved;
        else {
            return differentCasesBots(redEnabledGotis,diceNumber);
        }
    }

    /**
     * Same capture test as findEatOppurtunity, run over the pooled opponent gotis.
     */
    public Goti findEatOppurtunityBot(ArrayList<Goti> redEnabledGotis, ArrayList<Goti> yellowGotis, int diceNumber) {
        for (int j = 0; j < yellowGotis.size(); j++) {

            for(int i = 0; i < redEnabledGotis.size(); i ++) {

                if (path.get(redEnabledGotis.get(i).getTot() + diceNumber) == yellowGotis.get(j).getGoti().getParent() &&
                        !new Helper().gotiOnCheetha(redEnabledGotis.get(i).getTot() + diceNumber)) {

                    if(((RelativeLayout) yellowGotis.get(j).getGoti().getParent()).getChildCount() == 1){
                        return redEnabledGotis.get(i);
                    }

                }
            }
        }
        return null;
    }

    /**
     * After an exact finish on 24, walks the gotis most advanced first, flipping a coin at each:
     * (int)(Math.random() * 2) is 0 or 1 with equal odds. A 1 picks the goti; a 0 still picks it
     * if its tot is 0. With three gotis, none at home, the odds are 1/2, 1/4 and 1/8, and the
     * fallback gives the first the remaining 1/8, so 5/8 in all.
     */
    public Goti differentCasesBots(ArrayList<Goti> redEnabledGotis, int dicevalue) {

        //check for a goti that reaches the end of the path exactly
        for(int i =0; i < redEnabledGotis.size(); i ++){
            if(redEnabledGotis.get(i).getTot() + dicevalue == 24){
                return redEnabledGotis.get(i);
            }
        }

        //pick a goti at random, or one that has not moved yet
        for(int i =0;i<redEnabledGotis.size();i ++){
            int value = (int) (Math.random() * 2);
            if(value != 0){
                return redEnabledGotis.get(i);
            }
            if(redEnabledGotis.get(i).getTot() == 0){
                return redEnabledGotis.get(i);
            }
        }

        if(redEnabledGotis.size()>0)
            return redEnabledGotis.get(0);
        return null;
    }

    //BOTS2Case

    public void bots4PlayersGotiMove(Player red, Player yellow, Player blue,Player green) {

        // The dice value comes from red, the bot whose turn it is.
        Goti gotiToBeMoved = getGotiToBeMovedBots(red, yellow, blue, green, red.diceValue);

        if (gotiToBeMoved != null) {
            new Helper(context).performGotiAutoClick(gotiToBeMoved.getGoti());
        }
    }

    /**
     * Four-player variant: green's moved, unfinished gotis are pooled with yellow's and blue's
     * before the same capture and fallback steps.
     */
    public Goti getGotiToBeMovedBots(Player red, Player yellow, Player blue, Player green, int diceNumber) {

        //collect this player's gotis that are enabled for the bot
        ArrayList<Goti> redEnabledGotis = new ArrayList<>();
        if(red.goti1.botGotiEnabled)
            redEnabledGotis.add(goti1);
        if(red.goti2.botGotiEnabled)
            redEnabledGotis.add(goti2);
        if(red.goti3.botGotiEnabled)
            redEnabledGotis.add(goti3);
        if(red.goti4.botGotiEnabled)
            redEnabledGotis.add(goti4);

        //collect all yellow gotis which have moved but not reached the end
        ArrayList<Goti> yellowGotis = new ArrayList<>();
        if(yellow.goti1.getTot() != 24 && yellow.goti1.getTot() != 0)
            yellowGotis.add(yellow.goti1);
        if(yellow.goti2.getTot() != 24 && yellow.goti2.getTot() != 0)
            yellowGotis.add(yellow.goti2);
        if(yellow.goti3.getTot() != 24 && yellow.goti3.getTot() != 0)
            yellowGotis.add(yellow.goti3);
        if(yellow.goti4.getTot() != 24 && yellow.goti4.getTot() != 0)
            yellowGotis.add(yellow.goti4);

        //collect all blue gotis which have moved but not reached the end
        ArrayList<Goti> blueGotis = new ArrayList<>();
        if(blue.goti1.getTot() != 24 && blue.goti1.getTot() != 0)
            blueGotis.add(blue.goti1);
        if(blue.goti2.getTot() != 24 && blue.goti2.getTot() != 0)
            blueGotis.add(blue.goti2);
        if(blue.goti3.getTot() != 24 && blue.goti3.getTot() != 0)
            blueGotis.add(blue.goti3);
        if(blue.goti4.getTot() != 24 && blue.goti4.getTot() != 0)
            blueGotis.add(blue.goti4);

        //collect all green gotis which have moved but not reached the end
        ArrayList<Goti> greenGotis = new ArrayList<>();
        if(green.goti1.getTot() != 24 && green.goti1.getTot() != 0)
            greenGotis.add(green.goti1);
        if(green.goti2.getTot() != 24 && green.goti2.getTot() != 0)
            greenGotis.add(green.goti2);
        if(green.goti3.getTot() != 24 && green.goti3.getTot() != 0)
            greenGotis.add(green.goti3);
        if(green.goti4.getTot() != 24 && green.goti4.getTot() != 0)
            greenGotis.add(green.goti4);

        //now add all yellow, blue and green gotis
        ArrayList<Goti> yellowBlueGreenGotis = new ArrayList<>();
        yellowBlueGreenGotis.addAll(yellowGotis);
        yellowBlueGreenGotis.addAll(blueGotis);
        yellowBlueGreenGotis.addAll(greenGotis);

        //now sort as per greater total
        Collections.sort(yellowBlueGreenGotis, new TotalCompare());
        Collections.sort(redEnabledGotis, new TotalCompare());

        Goti gotiToBeMoved;

        // now strategy 1
        gotiToBeMoved = findEatOppurtunityBot(redEnabledGotis, yellowBlueGreenGotis, diceNumber);
        if (gotiToBeMoved != null)
            return gotiToBeMoved;
        else {
            return differentCasesBots(redEnabledGotis,diceNumber);
        }
    }

}
