/*
 * Runs the home screen of the game. On create it goes full-screen, copies the saved sound,
 * background and speed choices from SharedPreferences into the static Util fields, animates the
 * logos and plays a quiet home tune. Each game or instruction button plays a click, stops and
 * releases the tune, then starts the chosen activity. onResume makes a new tune when mp is null.
 * The settings dialog writes every change to both Util and the preferences at once, so other
 * screens read the same values. Every release of mp also sets it to null, and every later use
 * checks for null first.
 */
package com.eldarel.realatthu;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {


    Context context;
    ImageView logo;

    /**
     * Supplies the short click played by every button. onDestroy releases it.
     */
    SoundPlay soundPlay;
    /**
     * Starts empty. commonMethod clears the animation of each view in it before a game opens.
     */
    ArrayList<TextView>textViews;
    Typeface typeface;
    SharedPreferences sharedPreferences;


    /**
     * Home tune player. It is null whenever it has been released, and the null checks throughout
     * the class depend on that.
     */
    MediaPlayer mp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, so this call and
        // the fullscreen flags come first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        context=MainActivity.this;
        textViews=new ArrayList<>();
        soundPlay=new SoundPlay(context,true);

        // The same private file and keys are read again in onResume and settingDialog. A missing
        // sound or speed key keeps Util's current value, while a missing background key falls back
        // to home_dark_blue.
        sharedPreferences=getSharedPreferences("com.eldarel.realatthu",MODE_PRIVATE);
        Util.SOUND=sharedPreferences.getBoolean("sound",Util.SOUND);
        Util.BACK_RES=sharedPreferences.getInt("res",R.drawable.home_dark_blue);
        Util.SPEED=sharedPreferences.getInt("speed",Util.SPEED);


        logo = findViewById(R.id.logo);
        ImageView changaLogo = findViewById(R.id.logo_changa);

        Animation scale = AnimationUtils.loadAnimation(context, R.anim.logo_scale);

        changaLogo.startAnimation(scale);

        // create returns a player that is already prepared, so start needs no separate prepare
        // call. setVolume takes a scale from 0 to 1 for each channel, so 0.08f keeps the tune
        // faint.
        mp = MediaPlayer.create(context, R.raw.home_magic);
        mp.setVolume(0.08f, 0.08f);
        // The player is always created, but it only starts when sound is on. Muting later in
        // settings pauses it, and unmuting starts it again.
        if(Util.SOUND)
        mp.start();

        Animation rotationAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotation);
        logo.startAnimation(rotationAnimation);
         // Kept in a field but only applied to the choose-game label here. The settings dialog
         // loads a different font.
         typeface=Typeface.createFromAsset(getAssets(),"mutant.ttf");

        TextView chooseGame=findViewById(R.id.choose_game_tv);
        chooseGame.setTypeface(typeface);


    }


    @Override
    protected void onResume() {
        super.onResume();

        // Re-reads the flag, then writes it straight back. On a first run with no saved key, this
        // stores Util's default so later reads find a value.
        Util.SOUND=sharedPreferences.getBoolean("sound",Util.SOUND);

        sharedPreferences.edit().putBoolean("sound",Util.SOUND).apply();

        // onPause or a game choice released the home tune; make it again on the way back.
        if (mp == null) {
            mp = MediaPlayer.create(context, R.raw.home_magic);
            mp.setVolume(0.08f, 0.08f);
            if(Util.SOUND)
            mp.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // mp may already be null here, having been released by onBackPressed, commonMethod or
        // instruction. The null guard prevents a second release. onResume creates mp again.
        if (mp != null) {
            mp.stop();
            mp.release();
            mp = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the click sounds when the activity is destroyed.
        if (soundPlay != null)
            soundPlay.releaseSoundPool();
        if (mp != null) {
            mp.stop();
            mp.release();
            mp = null;
        }

    }

    @Override
    public void onBackPressed() {

        // Releases the tune before the activity finishes. By the time onPause runs, mp is already
        // null and nothing is released twice.
        if (mp != null) {
            mp.stop();
            mp.release();
            mp = null;
        }
        super.onBackPressed();
    }

    /**
     * Shared by the game buttons. The caller starts the activity afterwards, and the released tune
     * is made again by onResume when the user comes back.
     */
    private void commonMethod(Intent intent) {
        soundPlay.playNewGame();

        if (mp != null) {
            mp.stop();
            mp.release();
            mp = null;
        }
        for(TextView textView:textViews){
            textView.clearAnimation();
        }


    }

    //start two player game
    public void twoPlayer(View view) {
        Intent intent = new Intent(MainActivity.this, Hum2Player.class);
        commonMethod(intent);
        startActivity(intent);
    }

    //start three player game
    public void threePlayer(View view) {
        Intent intent = new Intent(MainActivity.this, Hum3Player.class);
        commonMethod(intent);
        startActivity(intent);
    }

    //start four player game
    public void fourPlayer(View view) {
        Intent intent = new Intent(MainActivity.this, Hum4Player.class);
        commonMethod(intent);
        startActivity(intent);
    }

    //open 1 player and bots
    public void onePlayer(View view) {
        Intent intent = new Intent(MainActivity.this, Bots1Play.class);
        commonMethod(intent);
        startActivity(intent);
    }

    //open 1 player and 2 bots
    public void bots3PlayerIntent(View view) {
        Intent intent = new Intent(MainActivity.this, Bots3Play.class);
        commonMethod(intent);
        startActivity(intent);
    }

    //open 1 player and 3 bots
    public void bots4PlayerIntent(View view) {
        Intent intent = new Intent(MainActivity.this, Bots4Player.class);
        commonMethod(intent);
        startActivity(intent);
    }

    /**
     * Same steps as commonMethod, except it does not clear the views in textViews.
     */
    public void instruction(View view) {
        soundPlay.playNewGame();

        if (mp != null) {
            mp.stop();
            mp.release();
            mp = null;
        }
        Intent intent = new Intent(MainActivity.this, Instruction.class);
        startActivity(intent);
    }

    public void openSettings(View view) {
        soundPlay.playNewGame();
        settingDialog();

    }
    /**
     * Builds a new dialog on each call. Each tap saves immediately, so OK only dismisses and there
     * is no way to undo a choice.
     */
    public void settingDialog() {
         Typeface typeface = Typeface.createFromAsset(getAssets(),"game.otf");

        final Dialog dialog = new Dialog(MainActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_settings);


        final ImageView wooden_back = dialog.findViewById(R.id.iv_wooden);
        final ImageView orange_back = dialog.findViewById(R.id.iv_orange);
        final ImageView blue_back = dialog.findViewById(R.id.iv_blue);
        final ImageView dark_back = dialog.findViewById(R.id.iv_dark_back);
        Button ok=dialog.findViewById(R.id.ok_setting);
        TextView chooseTheme_v=dialog.findViewById(R.id.chooseTheme_v);
        TextView gameSpeedView=dialog.findViewById(R.id.gameSpeedView);
        TextView soundView=dialog.findViewById(R.id.soundView);
        chooseTheme_v.setTypeface(typeface);
        gameSpeedView.setTypeface(typeface);
        soundView.setTypeface(typeface);


        final ImageView soundBut = dialog.findViewById(R.id.sound_button);

        // Holds the four theme images so makeAllBackZero can clear every tick before marking the
        // tapped one.
        final ArrayList<ImageView> allBackViews = new ArrayList<>();
        allBackViews.add(wooden_back);
        allBackViews.add(blue_back);
        allBackViews.add(dark_back);
        allBackViews.add(orange_back);

        //load saved values
        Util.SOUND=sharedPreferences.getBoolean("sound",Util.SOUND);
        Util.BACK_RES=sharedPreferences.getInt("res",R.drawable.home_dark_blue);
        Util.SPEED=sharedPreferences.getInt("speed",Util.SPEED);



        // Showing before the listeners and ticks are set is harmless, since all of it runs on the
        // UI thread before the user can tap.
        dialog.show();

        wooden_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                makeAllBackZero(allBackViews, v);

                // The saved value is a resource id. The checks below compare Util.BACK_RES against
                // these same ids to choose where the tick goes.
                Util.BACK_RES= R.mipmap.wooden;
                sharedPreferences.edit().putInt("res", Util.BACK_RES).apply();



            }
        });
        dark_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                makeAllBackZero(allBackViews, v);

                Util.BACK_RES=R.drawable.black_back;
                sharedPreferences.edit().putInt("res", Util.BACK_RES).apply();


            }
        });
        orange_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                makeAllBackZero(allBackViews, v);

                Util.BACK_RES=R.drawable.gradient_bg;
                sharedPreferences.edit().putInt("res", Util.BACK_RES).apply();

            }
        });
        blue_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                makeAllBackZero(allBackViews, v);

                Util.BACK_RES=R.drawable.home_dark_blue;
                sharedPreferences.edit().putInt("res", Util.BACK_RES).apply();

            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Marks the current theme. If the saved id matches none of the four, no tick is shown.
        if(Util.BACK_RES==R.mipmap.wooden)
            wooden_back.setImageResource(R.mipmap.tick_green);
        else if(Util.BACK_RES==R.drawable.black_back)
            dark_back.setImageResource(R.mipmap.tick_green);
        else if(Util.BACK_RES==R.drawable.gradient_bg)
            orange_back.setImageResource(R.mipmap.tick_green);
        else if(Util.BACK_RES==R.drawable.home_dark_blue)
            blue_back.setImageResource(R.mipmap.tick_green);


        soundBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                muteUnmute(soundBut);
            }
        });



        // The icon shows the current state, and tapping switches to the other state.
        if (Util.SOUND) {
            soundBut.setImageResource(R.mipmap.unmute);
        } else {
            soundBut.setImageResource(R.mipmap.mute);
        }
        // The listener is attached before the radio buttons are set below. Calling setChecked
        // therefore fires it and saves the speed again. For example, if Util.SPEED is neither
        // SLOW_SPEED nor FAST_SPEED, fastRb is checked and SPEED becomes FAST_SPEED.
        speedChoose(dialog);

        RadioButton slowRb=dialog.findViewById(R.id.slowRb);
        RadioButton fastRb=dialog.findViewById(R.id.fastRb);
        if(Util.SPEED==Util.SLOW_SPEED)
            slowRb.setChecked(true);
        else
            fastRb.setChecked(true);


    }


    /**
     * Flips the global flag, swaps the icon to match, pauses or starts the home tune, and saves it
     * immediately so onResume and later screens read the same value.
     */
    public void muteUnmute(ImageView soundBut) {
        if (Util.SOUND) {
            Util.SOUND = false;
            soundBut.setImageResource(R.mipmap.mute);
            if (mp != null)
                mp.pause();
        }else {
            Util.SOUND=true;
            soundBut.setImageResource(R.mipmap.unmute);
            if (mp != null)
                mp.start();
        }
        sharedPreferences.edit().putBoolean("sound",Util.SOUND).apply();
    }

    public void speedChoose(Dialog dialog) {
        RadioGroup radioGroup=dialog.findViewById(R.id.speedRadioGroup);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reads the id from the group, which gives the same value as checkedId. For any
                // other id, SPEED stays as it was but is still saved.
                int id=group.getCheckedRadioButtonId();
                switch (id){
                    case R.id.slowRb:
                        Util.SPEED=Util.SLOW_SPEED;
                        break;
                    case R.id.fastRb:
                        Util.SPEED=Util.FAST_SPEED;
                        break;
                }
                sharedPreferences.edit().putInt("speed",Util.SPEED).apply();

            }
        });
    }


    /**
     * setImageResource(0) removes the image from every option. The cast needs v to be an
     * ImageView, which holds because only the four theme images call this.
     */
    public void makeAllBackZero(ArrayList<ImageView> allBackViews, View v) {
        for (int i = 0; i < allBackViews.size(); i++)
            allBackViews.get(i).setImageResource(0);
        ((ImageView) v).setImageResource(R.mipmap.tick_green);

    }

    /**
     * Sends the download text as plain text through the system chooser, so the user picks which
     * app receives it.
     */
    public void shareApp(View view) {
        soundPlay.playNewGame();

        Intent share = new Intent();
        share.setType("text/plain");
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.download_app));
        startActivity(Intent.createChooser(share, getResources().getString(R.string.share_app)));
    }

    /**
     * Plays the click, then passes this activity to AppRater to show its rating dialog.
     */
    public void reviewApp(View view) {
        soundPlay.playNewGame();

        AppRater.showRateDialog(MainActivity.this);

    }


}
