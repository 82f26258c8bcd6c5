/*
 * Holds app-wide static settings (move speeds, a background resource and the SOUND switch) plus
 * pause and resume hooks that set the board's pausePress.
 */
package com.eldarel.realatthu;

public class Util {

    public static int SLOW_SPEED = 250, FAST_SPEED = 150, SPEED = FAST_SPEED, BACK_RES = R.drawable.home_dark_blue;
    public static boolean SOUND = true;
    public static void onResumeCommonMethod(GameBoard gameBoard){
        gameBoard.soundPlay.pausePress = false;
    }
    public static void onPauseCommonMethod(GameBoard gameBoard){
        gameBoard.soundPlay.pausePress = true;
    }

}
