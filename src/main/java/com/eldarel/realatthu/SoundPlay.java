/*
 * Loads six short sound effects into one SoundPool when constructed and plays each on request,
 * gated by the global Util.SOUND switch. Move, eat, win and goti-reach sounds also check
 * pausePress, which Util's pause and resume hooks flip, so they stay silent while the game is
 * paused; dice and new-game sounds ignore it. releaseSoundPool must be the last call, since a
 * released pool cannot play.
 */
package com.eldarel.realatthu;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

public class SoundPlay {

    Context context;
    SoundPool soundPool;
    int footSound, winSound, diceSound, newGameSound, eatSound, gotiReachSound;
    boolean pausePress;

    public SoundPlay(Context context, boolean pausePress) {

        this.context = context;
        this.pausePress = pausePress;

        // API 21 and later use the builder with at most five simultaneous streams; older releases
        // use the constructor with seven streams on the music stream.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build();
            soundPool = new SoundPool.Builder().setMaxStreams(5).setAudioAttributes(audioAttributes).build();
        } else {
            soundPool = new SoundPool(7, AudioManager.STREAM_MUSIC, 0);
        }

        // load is asynchronous and returns a sound ID; a play issued before its sample has loaded
        // makes no sound.
        footSound = soundPool.load(context, R.raw.foot_aa_less, 1);
        eatSound = soundPool.load(context, R.raw.eat, 1);
        winSound = soundPool.load(context, R.raw.win, 1);
        diceSound = soundPool.load(context, R.raw.rolldice, 1);
        gotiReachSound = soundPool.load(context, R.raw.find_word_mid,1);
        newGameSound = soundPool.load(context, R.raw.water_drop,1);
    }

    public void playFoot() {
        // Arguments are full left and right volume, priority 1, no loop and normal rate.
        if(Util.SOUND && !pausePress)
        soundPool.play(footSound, 1, 1, 1, 0, 1);
    }

    public void playEat() {
        if(Util.SOUND && !pausePress)
        soundPool.play(eatSound, 1, 1, 1, 0, 1);
    }

    public void playWin() {
        if(Util.SOUND && !pausePress)
        soundPool.play(winSound, 1, 1, 1, 0, 1);
    }

    public void playGotiReach() {
        if(Util.SOUND && !pausePress)
        soundPool.play(gotiReachSound, 1, 1, 1, 0, 1);
    }

    public void playNewGame() {
        if(Util.SOUND)
            soundPool.play(newGameSound, 1, 1, 1, 0, 1);
    }

    public void playDice() {
        if(Util.SOUND)
        soundPool.play(diceSound, 1, 1, 1, 0, 1);
    }

    public void releaseSoundPool(){
        if(soundPool != null)
            soundPool.release();
    }


}
