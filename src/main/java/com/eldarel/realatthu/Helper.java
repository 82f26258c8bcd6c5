/*
 * Shared game-screen utilities: a weighted random dice roll, swapping the dice face after a spin,
 * Leonids particle effects, a short-lived emoji, a delayed automatic click on a piece, the exit
 * dialog, a membership test on a step count, and reading a chosen dice value from a radio group.
 * Most methods cast mContext to Activity, so the context passed in must be an Activity. The
 * no-argument constructor leaves mContext and both animations null, so on such an instance only
 * diceRoll, gotiOnCheetha and destroyMethod work. new Handler() binds to the calling thread's
 * Looper, so the delayed methods belong on the main thread.
 */
package com.eldarel.realatthu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.plattysoft.leonids.ParticleSystem;

import java.util.ArrayList;

public class Helper{
    Context mContext;
    /**
     * Loaded once by the context constructor; both stay null after the no-argument one.
     */
    Animation scaleKodi,animation;
    /**
     * Holds the most recent exit dialog. Each exitAlertDisp call replaces it, and both buttons
     * dismiss whatever it holds at click time.
     */
    Dialog dialog;
    public Helper(Context c){
        mContext=c;
        scaleKodi= AnimationUtils.loadAnimation(mContext,R.anim.kodi_scale);
        animation= AnimationUtils.loadAnimation(mContext,R.anim.fast_rotate);

    }
    public Helper(){

    }
    public int diceRoll() {
        // Weighted choice over 22 entries: 1 and 2 appear six times each, 3 five times, 4 three
        // times and 8 twice. So 8 comes up with probability 2/22, and only 1, 2, 3, 4 or 8 can be
        // returned.
        ArrayList<Integer> mRollList = new ArrayList<Integer>();
        mRollList.add(1);
        mRollList.add(2);
        mRollList.add(3);
        mRollList.add(4);
        mRollList.add(3);
        mRollList.add(1);
        mRollList.add(2);
        mRollList.add(8);
        mRollList.add(2);
        mRollList.add(1);
        mRollList.add(2);
        mRollList.add(3);
        mRollList.add(4);
        mRollList.add(1);
        mRollList.add(2);
        mRollList.add(3);
        mRollList.add(4);
        mRollList.add(8);
        mRollList.add(1);
        mRollList.add(2);
        mRollList.add(3);
        mRollList.add(1);
        // Math.random() lies in [0,1), so the index is 0..21 and never equals the size.
        int indexValue = (int)(Math.random() * mRollList.size());
        return mRollList.get(indexValue);
    }
    public void firstMove(String color){
        Toast customToast = Toast.makeText(mContext, color+" first turn", Toast.LENGTH_SHORT);
        customToast.setGravity(Gravity.CENTER, 0, 0);
        customToast.show();
    }
    public void setKodiImage(final Button dice, final int number){
        // Shows the neutral image while the spin runs. After 300 ms the face for number replaces
        // it; any number other than 1, 2, 3, 4 or 8 leaves the neutral image in place.
        dice.setBackgroundResource(R.mipmap.kodi_new);
        dice.startAnimation(animation);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                switch(number){
                    case 1: dice.setBackgroundResource(R.mipmap.kodi_one_new);
                        break;
                    case 2: dice.setBackgroundResource(R.mipmap.kodi_two_new);
                        break;
                    case 3: dice.setBackgroundResource(R.mipmap.kodi_three_new);
                        break;
                    case 4:dice.setBackgroundResource(R.mipmap.kodi_four_new);
                        break;
                    case 8:dice.setBackgroundResource(R.mipmap.kodi_eight_new);
                        break;
                }
            }
        }, 300);

    }
    public void startScaleKodiAnim(final Button dice){
        dice.startAnimation(scaleKodi);
    }
    public void konfettiAnim(){
        final RelativeLayout layout=((Activity)mContext).findViewById(R.id.m);
        // Up to 1000 particles, each living 10 s. oneShot then emits 200 at once from the R.id.m
        // view.
        ParticleSystem partSystem =  new ParticleSystem((Activity)mContext, 1000, R.mipmap.st_b, 10000);
        partSystem.setScaleRange(0.1f, 0.4f);
        partSystem.setSpeedRange(0.1f, 0.2f);
        partSystem.setRotationSpeedRange(90, 180);
        partSystem.setFadeOut(3000, new AccelerateInterpolator());
        partSystem.oneShot(layout, 200);

    }
    public void displayStars(final RelativeLayout layout){
        ParticleSystem partSystem =  new ParticleSystem((Activity)mContext, 100, R.drawable.star_yellow, 1000);
        partSystem.setScaleRange(0.2f, 0.9f);
        partSystem.setSpeedRange(0.1f, 0.2f);
        partSystem.setRotationSpeedRange(90, 180);
        partSystem.setFadeOut(400, new AccelerateInterpolator());
        partSystem.oneShot(layout, 100);

    }
    public void buttonClickAnim(View view){
        // Two bursts of 20 particles each, one pink and one white, fire from the same view.
        ParticleSystem mag =  new ParticleSystem((Activity)mContext, 100, R.mipmap.star_pink, 600);
        mag.setScaleRange(0.4f, 0.8f);
        mag.setSpeedRange(0.1f, 0.15f);
        mag.setRotationSpeedRange(90, 180);
        mag.setFadeOut(200, new AccelerateInterpolator());
        mag.oneShot(view, 20);

        ParticleSystem mag1 =  new ParticleSystem((Activity)mContext, 100, R.mipmap.star_white, 600);
        mag1.setScaleRange(0.4f, 0.8f);
        mag1.setSpeedRange(0.1f, 0.15f);
        mag1.setRotationSpeedRange(90, 180);
        mag1.setFadeOut(200, new AccelerateInterpolator());
        mag1.oneShot(view, 20);

    }
    public void displayEmoji(final RelativeLayout rl){

        // A fresh view is added on every call and removed after 500 ms, the same length as its
        // shrink to 30% scale. Repeated calls therefore overlap separate temporary views instead
        // of reusing one.
        final ImageView bonusIv =new ImageView(mContext);
        bonusIv.setImageResource(R.mipmap.emoji);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        bonusIv.setLayoutParams(params);
        rl.addView(bonusIv);
        bonusIv.bringToFront();
        bonusIv.animate().scaleX(0.3f).scaleY(0.3f).setDuration(500);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                bonusIv.clearAnimation();
                rl.removeView(bonusIv);
            }
        }, 500);
    }
    public void performGotiAutoClick(final ImageButton goti){
        // Enables the button first, since it may have been disabled along with the other pieces,
        // then clicks it after 600 ms so its click listener runs as a tap would.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                goti.setEnabled(true);
                goti.performClick();
            }
        }, 600);

    }
    public void exitAlertDisp(final GameBoard gameBoard){
        // Builds a new title-less dialog on each call. No just closes it. Yes closes it, calls
        // showGoogleAd(false, 100) when a board is given, and finishes the activity.
        dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_exit);
        TextView yesExit=dialog.findViewById(R.id.yesExit);
        TextView noExit=dialog.findViewById(R.id.noExit);
        dialog.show();
        noExit.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        yesExit.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if(gameBoard!=null) {
                    gameBoard.showGoogleAd(false, 100);
                }
                ((Activity)mContext).finish();
            }
        });
    }
    /**
     * True only when tot is one of 0, 4, 8, 12 or 24.
     */
    public boolean gotiOnCheetha(int tot){
        ArrayList<Integer> cheetha=new ArrayList<>();
        cheetha.add(0);
        cheetha.add(4);
        cheetha.add(8);
        cheetha.add(12);
        cheetha.add(24);
        // indexOf compares the boxed values with equals, so a matching int value is found.
        return cheetha.indexOf(tot)!=-1;
    }
    public void destroyMethod(SoundPlay sound){
        if(sound!=null){
            sound.releaseSoundPool();
        }
    }
    public int getDice() {
        // 3 is the fallback when no radio button is checked (the group reports -1) or an unlisted
        // button is checked. The activity layout must contain radio_group, or rg is null and the
        // next call throws.
        int returnint = 3;
        RadioGroup rg = ((Activity) mContext).findViewById(R.id.radio_group);
        int checkedId = rg.getCheckedRadioButtonId();
        if (checkedId == R.id.dice_one_rb)
            returnint = 1;
        else if (checkedId == R.id.dice_two_rb)
            returnint = 2;
        else if(checkedId == R.id.dice_three_rb)
            returnint = 3;
        else if(checkedId == R.id.dice_four_rb)
            returnint = 4;
        else if(checkedId == R.id.dice_eight_rb)
            returnint = 8;
        return returnint;
    }
}
