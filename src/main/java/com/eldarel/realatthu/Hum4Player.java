/*
 * Runs a four-player game on the shared human layout, with red, yellow, blue and green all active.
 * A dice tap calls diceThrow, which rolls and enables the player's gotis. If none of them is
 * enabled, it re-arms the dice on a 4 or 8, or otherwise passes the turn after 1.5 seconds. A goti
 * tap starts gotiMoveGeneric, whose worker thread posts one cell move per tick to the main thread
 * and calls nextMoveGeneric on the final cell. Turn order is red, blue, yellow, green, and each
 * hand-off skips players who have already won.
 */
package com.eldarel.realatthu;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

public class Hum4Player extends AppCompatActivity {
	
	Context context;
	Helper helper;
	/**
	 * Recreated on the main looper by each move, so step updates from the worker thread run on the
	 * UI thread.
	 */
	Handler handler;
	GameBoard gameBoard;
	/**
	 * True between onPause and onResume.
	 */
	boolean pausePress;
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		helper.destroyMethod(gameBoard.soundPlay);
	}
	
	@Override
	public void onBackPressed() {
		helper.exitAlertDisp(gameBoard);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		pausePress = true;
		Util.onPauseCommonMethod(gameBoard);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		pausePress = false;
		Util.onResumeCommonMethod(gameBoard);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
  
		// Requesting no title must happen before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.activity_human);
		
		context = this;
		
		helper = new Helper(this);
		
		// Unlike the three-player mode, no views are removed; the board is built for 4 players and
		// all four colours get goti listeners.
		gameBoard = new GameBoard(context, 4, false,false);
		setListenerOnAllGotis(gameBoard.redPlayer);
		setListenerOnAllGotis(gameBoard.yellowPlayer);
		setListenerOnAllGotis(gameBoard.bluePlayer);
		setListenerOnAllGotis(gameBoard.greenPlayer);
		
	}
	
	/*****SETTING ONCLICK LISTENER TO ALL GOTIS*****/
	public void setListenerOnAllGotis(final Player player) {
		// The loop index is copied into a final goti, so each anonymous listener moves its own
		// piece.
		for (int i = 0; i < player.allGotis.size(); i++) {
			final Goti goti = player.allGotis.get(i);
			goti.getGoti().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					gotiMoveGeneric(player, goti);
				}
			});
		}
	}
	

	/*****CLICK ON DICE EVENT HANDLEING*****/
	public void greenThrow(View v) {
		diceThrow(gameBoard.greenPlayer);
	}
	
	public void yellowThrow(View v) {
		diceThrow(gameBoard.yellowPlayer);
	}
	
	public void redThrow(View v) {
		diceThrow(gameBoard.redPlayer);
	}
	
	public void blueThrow(View v) {
		diceThrow(gameBoard.bluePlayer);
	}
	
public void diceThrow(final Player player) {
		
		gameBoard.soundPlay.playDice();
		
		//general dice throw method for all
		player.setEatGoti(false);
		// The dice is disabled before rolling, so a second tap cannot roll again while this result
		// is pending.
		player.disableDice();
		player.setDice(new Helper(this).diceRoll());
		helper.setKodiImage(player.getDice(), player.getDiceValue());
		player.enableAllGotis();
		
		/*****AUTO-MOVE CHANCE LOGIC FOR GOTIS*****/
		if (!player.getGoti1().getGoti().isEnabled()
				&& !player.getGoti2().getGoti().isEnabled()
				&& !player.getGoti3().getGoti().isEnabled()
				&& !player.getGoti4().getGoti().isEnabled()) {
			
			// No goti is enabled, so no move is possible; a 4 or 8 re-enables the dice after 1.5
			// seconds, and any other value runs the next-turn hand-off after that delay.
			if (player.getDiceValue() == 4 || player.getDiceValue() == 8) {
				//dice roll again if 4 or 8;
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						player.enableDice();
					}
				}, 1500);
			} else {
				// The player's colour is found by reference comparison of its first goti with
				// red1, yell1, blue1 or green1.
				if(player.getGoti1() == gameBoard.red1) {
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							afterRedTurn();
						}
					}, 1500);
				}
				if(player.getGoti1() == gameBoard.yell1) {
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							afterYellowTurn();
						}
					}, 1500);
				}
				if(player.getGoti1() == gameBoard.blue1) {
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							afterBlueTurn();
						}
					}, 1500);
				}
				if(player.getGoti1() == gameBoard.green1) {
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							afterGreenTurn();
						}
					}, 1500);
				}
			}
		}
		
		/*****SINGLE GOTI AUTO MOVE*****/
		gameBoard.singleGotiAutoMove(player.getGoti1().getGoti(), player.getGoti2().getGoti(), player.getGoti3().getGoti(), player.getGoti4().getGoti());
		
	}
	
	
	public void gotiMoveGeneric(final Player player, final Goti goti) {
		
		handler = new Handler(Looper.getMainLooper());
		// Gotis are disabled before the walk starts, so another tap cannot launch a second
		// concurrent move.
		player.disableAllGoti();
		
		// Captured before advancing the total; for a total going from 2 to 6, steps run for i = 2,
		// 3, 4, 5 and the goti ends in path cell 6.
		final int start = goti.getTot();
		goti.setTotPlusDice(player.getDiceValue());
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Runs off the UI thread, sleeping Util.SPEED between steps and posting each view
				// change through handler.
				for (int i = start; i < goti.getTot(); i++) {
					try {
						
						Thread.sleep(Util.SPEED);
					} catch (Exception e) {
					}
					
					final int j = i;
					handler.post(new Runnable() {
						@Override
						public void run() {
							
							// Detaches the goti from cell j and adds it to cell j+1, so the same
							// view walks along the player's path list.
							player.getPath().get(j)
									.removeView(goti.getGoti());
							player.getPath().get(j + 1)
									.addView(goti.getGoti());
							gameBoard.soundPlay.playFoot();
							
							// Capture checking and turn resolution happen once, after the final
							// step lands.
							if ((j + 1) == goti.getTot()) {
								gameBoard.gotiEat(goti.getGoti());
								nextMoveGeneric(player, goti);
							}
						}
					});
					
				}
			}
		}).start();
		
	}
	
	public void nextMoveGeneric(final Player player, final Goti goti) {
		handler = new Handler(Looper.getMainLooper());
		
		goti.setToOtherPosition();
		
		// Win and game-end checks run before the turn decision, so the 4-or-8 bonus can be refused
		// to a winner.
		player.findWin(gameBoard.soundPlay);
		gameBoard.findGameEnd(player,goti);
		
		// Another roll is granted on a 4 or 8 for a player still in play, or after a capture.
		if ((player.getDiceValue() == 4 || player.getDiceValue() == 8) && !player.getWin()) {
			
			player.enableDice();
		}
		
		else if (player.getEatGoti()) {
			
			player.enableDice();
		}
		else if(Player.winCount != 3){
			
			if(player.getGoti1() == gameBoard.red1) {
				afterRedTurn();
			}
			if(player.getGoti1() == gameBoard.yell1) {
				afterYellowTurn();
			}
			if(player.getGoti1() == gameBoard.blue1) {
				afterBlueTurn();
			}
			if(player.getGoti1() == gameBoard.green1) {
				afterGreenTurn();
			}
		}
		
	}
	
	/**
	 * Red's dice is disabled unless red has won; the next player is blue, then yellow, then green,
	 * taking the first who has not won.
	 */
	public void afterRedTurn(){
		
		if(!gameBoard.redPlayer.win)
			gameBoard.redPlayer.disableDice();
		
		if(!gameBoard.bluePlayer.getWin()) {
			
			gameBoard.bluePlayer.enableDice();
		} else if(!gameBoard.yellowPlayer.getWin()) {
			
			gameBoard.yellowPlayer.enableDice();
		}else if(!gameBoard.greenPlayer.getWin()){
			
			gameBoard.greenPlayer.enableDice();
		}
	}
	
	/**
	 * Blue hands over to yellow, then green, then red, taking the first who has not won.
	 */
	public void afterBlueTurn(){
		
		if(!gameBoard.bluePlayer.win)
			gameBoard.bluePlayer.disableDice();
		if(!gameBoard.yellowPlayer.getWin()) {
			
			gameBoard.yellowPlayer.enableDice();
		} else if(!gameBoard.greenPlayer.getWin()) {
			
			gameBoard.greenPlayer.enableDice();
		}else if(!gameBoard.redPlayer.getWin()) {
			
			gameBoard.redPlayer.enableDice();
		}
	}
	
	/**
	 * Yellow hands over to green, then red, then blue.
	 */
	public void afterYellowTurn(){
		
		if(!gameBoard.yellowPlayer.win)
			gameBoard.yellowPlayer.disableDice();
		if(!gameBoard.greenPlayer.getWin()) {
			
			gameBoard.greenPlayer.enableDice();
		} else if(!gameBoard.redPlayer.getWin()) {
			
			gameBoard.redPlayer.enableDice();
		}else if(!gameBoard.bluePlayer.getWin()) {
			
			gameBoard.bluePlayer.enableDice();
		}
	}
	
	/**
	 * Green hands over to red, then blue, then yellow, which closes the four-colour cycle; if all
	 * three have won, no dice is enabled.
	 */
	public void afterGreenTurn(){
		if(!gameBoard.greenPlayer.win)
			gameBoard.greenPlayer.disableDice();
		if(!gameBoard.redPlayer.getWin()) {
			
			gameBoard.redPlayer.enableDice();
		} else if(!gameBoard.bluePlayer.getWin()) {
			
			gameBoard.bluePlayer.enableDice();
		}else if(!gameBoard.yellowPlayer.getWin()) {
			
			gameBoard.yellowPlayer.enableDice();
		}
		
	}
}
