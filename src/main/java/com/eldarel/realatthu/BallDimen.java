/*
 * Works out pixel sizes and offsets from the display width, for a board measured in boxes about a
 * fifth of the screen wide, and then applies them. The setCenterDimen methods give each colour's
 * four Goti a centre-cell position and a spot in a shared 4-by-4 grid. The setArrows methods add
 * coloured arrow images to the allCellsRel layout. Every value is fixed once in the constructor,
 * so the setters reuse whatever width held at construction.
 */
package com.eldarel.realatthu;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class BallDimen {
	Context context;
	int boxWidth,m24,m5,m43,gotiDimen;
	int yOtherBoxLeft, yOtherBoxTop;
	int y1L,y1T,y2L,y2T,y3L,y3T,y4L,y4T;
	int r1L,r1T,r2L,r2T,r3L,r3T,r4L,r4T;
	int b1L,b1T,b2L,b2T,b3L,b3T,b4L,b4T;
	int g1L,g1T,g2L,g2T,g3L,g3T,g4L,g4T;
	ImageView yellArrow,redArrow,blueArrow,greenArrow;

	/**
	 * Drawable resource ids that the setArrows methods put on the arrow ImageViews.
	 */
	int lock_yellow=R.drawable.arrow_yellow;
	int lock_red=R.drawable.arrow_red;

	int lock_green=R.drawable.arrow_green;
	int lock_blue=R.drawable.arrow_blue;

	public BallDimen(Context context) {
		this.context=context;
		DisplayMetrics metrics = this.context.getResources().getDisplayMetrics();
		// Integer division truncates at each step: for a 1080 px width, 1080/5=216, then
		// 216*96/100=207.
		boxWidth = (((metrics.widthPixels/5)*96)/100);
		// With boxWidth 207: gotiDimen is 30% (62), m24 centres a goti in a box ((207-62)/2=72),
		// m5 is 5% (10) and m43 is 65% (134).
		gotiDimen=boxWidth*30/100;
		m24=(boxWidth-gotiDimen)/2;
		m5=(boxWidth*5)/100;
		m43=(boxWidth*65)/100;

		// 12.5% of boxWidth, 2587/100=25 for 207; used as the origin of the 4-by-4 grid in both
		// axes.
		yOtherBoxLeft=(((boxWidth*25)/2)/100);
		yOtherBoxTop=(((boxWidth*25)/2)/100);

		// Slots are 20% of boxWidth (41 for 207). Three slots sit in a centred row along the top:
		// (207-123)/2=42 gives lefts 42, 83, 124 at top 4. The fourth is centred one slot lower,
		// at left (207-41)/2=83 and top 45.
		y1L=(boxWidth-((boxWidth*20)/100)*3)/2;
		y1T=(boxWidth*2)/100;
		y2L=y1L+((boxWidth*20)/100);
		y2T=(boxWidth*2)/100;
		y3L=y2L+((boxWidth*20)/100);
		y3T=(boxWidth*2)/100;
		y4L=(boxWidth-((boxWidth*20)/100))/2;
		y4T=y1T+((boxWidth*20)/100);

		// Mirrors yellow at the bottom: top is 98% less one slot (202-41=161), and the fourth sits
		// one slot higher at 120. r2L is built from y1L, which has the same value as r1L.
		r1L=(boxWidth-((boxWidth*20)/100)*3)/2;
		r1T=((((boxWidth*98)/100)-((boxWidth*20)/100)));
		r2L=y1L+((boxWidth*20)/100);
		r2T=((((boxWidth*98)/100)-((boxWidth*20)/100)));
		r3L=r2L+((boxWidth*20)/100);
		r3T=((((boxWidth*98)/100)-((boxWidth*20)/100)));
		r4L=(boxWidth-((boxWidth*20)/100))/2;
		r4T=r1T-((boxWidth*20)/100);

		// Column on the right edge at left 161 with tops 42, 83, 124; the fourth steps one slot
		// inward to left 120, top 83.
		b1L=(((boxWidth*98)/100)-((boxWidth*20)/100));
		b1T=(boxWidth-((boxWidth*20)/100)*3)/2;
		b2L=(((boxWidth*98)/100)-((boxWidth*20)/100));
		b2T=b1T+((boxWidth*20)/100);
		b3L=(((boxWidth*98)/100)-((boxWidth*20)/100));
		b3T=b2T+((boxWidth*20)/100);
		b4L=b3L-((boxWidth*20)/100);
		b4T=(boxWidth-((boxWidth*20)/100))/2;

		// Column on the left edge at left 4 with the same tops as blue; the fourth steps inward to
		// left 45, top 83.
		g1L=(boxWidth*2)/100;
		g1T=(boxWidth-((boxWidth*20)/100)*3)/2;
		g2L=(boxWidth*2)/100;
		g2T=g1T+((boxWidth*20)/100);
		g3L=(boxWidth*2)/100;
		g3T=g2T+((boxWidth*20)/100);
		g4L=g3L+((boxWidth*20)/100);
		g4T=(boxWidth-((boxWidth*20)/100))/2;

	}

	/**
	 * Each call creates new ImageViews and adds them, so repeated calls stack duplicates and the
	 * fields keep only the latest. Green and blue are arrowHeight wide and boxWidth tall; red and
	 * yellow are the reverse. For boxWidth 207 (arrowHeight 103), left/top come out as green
	 * 181/207, red 233/775, yellow 646/155 and blue 802/621.
	 */
	public void setArrowsFour(){
		int arrowHeight=boxWidth/2;
		// The cast needs an Activity context, and the layout must already hold allCellsRel;
		// otherwise the lookup returns null and addView throws.
		RelativeLayout mrl=((Activity)context).findViewById(R.id.allCellsRel);

		greenArrow=new ImageView(context);
		greenArrow.setImageResource(lock_green);
		RelativeLayout.LayoutParams lp3=new RelativeLayout.LayoutParams(arrowHeight,boxWidth);
		lp3.topMargin=boxWidth;
		lp3.leftMargin=((boxWidth-(arrowHeight/2))+(boxWidth/8));
		greenArrow.setLayoutParams(lp3);
		mrl.addView(greenArrow);


		redArrow=new ImageView(context);
		redArrow.setImageResource(lock_red);
		RelativeLayout.LayoutParams lp4=new RelativeLayout.LayoutParams(boxWidth,arrowHeight);
		lp4.leftMargin=(boxWidth+((boxWidth-(boxWidth/2))/4));
		lp4.topMargin=((boxWidth*7)/2)+(boxWidth/4);
		redArrow.setLayoutParams(lp4);
		mrl.addView(redArrow);

		yellArrow=new ImageView(context);
		yellArrow.setImageResource(lock_yellow);
		RelativeLayout.LayoutParams lp1=new RelativeLayout.LayoutParams(boxWidth,arrowHeight);
		lp1.leftMargin=(boxWidth*3)+(boxWidth/8);
		lp1.topMargin=(boxWidth*3)/4;
		yellArrow.setLayoutParams(lp1);
		mrl.addView(yellArrow);


		blueArrow=new ImageView(context);
		blueArrow.setImageResource(lock_blue);
		RelativeLayout.LayoutParams lp2=new RelativeLayout.LayoutParams(arrowHeight,boxWidth);
		lp2.leftMargin=((boxWidth*4)-(arrowHeight/2))+(boxWidth/8);
		lp2.topMargin=(boxWidth*3);
		blueArrow.setLayoutParams(lp2);
		mrl.addView(blueArrow);
	}

	/**
	 * Same placement as setArrowsFour, but without the green arrow.
	 */
	public void setArrowsThree(){
		int arrowHeight=boxWidth/2;
		RelativeLayout mrl=((Activity)context).findViewById(R.id.allCellsRel);

		redArrow=new ImageView(context);
		redArrow.setImageResource(lock_red);
		RelativeLayout.LayoutParams lp4=new RelativeLayout.LayoutParams(boxWidth,arrowHeight);
		lp4.leftMargin=(boxWidth+((boxWidth-(boxWidth/2))/4));
		lp4.topMargin=((boxWidth*7)/2)+(boxWidth/4);
		redArrow.setLayoutParams(lp4);
		mrl.addView(redArrow);

		yellArrow=new ImageView(context);
		yellArrow.setImageResource(lock_yellow);
		RelativeLayout.LayoutParams lp1=new RelativeLayout.LayoutParams(boxWidth,arrowHeight);
		lp1.leftMargin=(boxWidth*3)+(boxWidth/8);
		lp1.topMargin=(boxWidth*3)/4;
		yellArrow.setLayoutParams(lp1);
		mrl.addView(yellArrow);

		blueArrow=new ImageView(context);
		blueArrow.setImageResource(lock_blue);
		RelativeLayout.LayoutParams lp2=new RelativeLayout.LayoutParams(arrowHeight,boxWidth);
		lp2.leftMargin=((boxWidth*4)-(arrowHeight/2))+(boxWidth/8);
		lp2.topMargin=(boxWidth*3);
		blueArrow.setLayoutParams(lp2);
		mrl.addView(blueArrow);
	}

	/**
	 * Adds only the red and yellow arrows, at the same spots as setArrowsFour.
	 */
	public void setArrowsTwo(){
		int arrowHeight=boxWidth/2;
		RelativeLayout mrl=((Activity)context).findViewById(R.id.allCellsRel);


		redArrow=new ImageView(context);
		redArrow.setImageResource(lock_red);
		RelativeLayout.LayoutParams lp4=new RelativeLayout.LayoutParams(boxWidth,arrowHeight);
		lp4.leftMargin=(boxWidth+((boxWidth-(boxWidth/2))/4));
		lp4.topMargin=((boxWidth*7)/2)+(boxWidth/4);
		redArrow.setLayoutParams(lp4);
		mrl.addView(redArrow);

		yellArrow=new ImageView(context);
		yellArrow.setImageResource(lock_yellow);
		RelativeLayout.LayoutParams lp1=new RelativeLayout.LayoutParams(boxWidth,arrowHeight);
		lp1.leftMargin=(boxWidth*3)+(boxWidth/8);
		lp1.topMargin=(boxWidth*3)/4;
		yellArrow.setLayoutParams(lp1);
		mrl.addView(yellArrow);
	}

	/**
	 * The grid columns step by half a gotiDimen: with 62 they fall at 25, 56, 87, 118. Yellow
	 * takes the first row, at top 25.
	 */
	public void setCenterDimenYellow(Goti y1,Goti y2,Goti y3,Goti y4){
		y1.setGotiCenterCellMargins(y1L,y1T);
		y2.setGotiCenterCellMargins(y2L,y2T);
		y3.setGotiCenterCellMargins(y3L,y3T);
		y4.setGotiCenterCellMargins(y4L,y4T);
		y1.setGotiOtherBoxMargins(yOtherBoxLeft, yOtherBoxTop);
		y2.setGotiOtherBoxMargins(yOtherBoxLeft+gotiDimen/2, yOtherBoxTop);
		y3.setGotiOtherBoxMargins(yOtherBoxLeft+gotiDimen, yOtherBoxTop);
		y4.setGotiOtherBoxMargins(yOtherBoxLeft+((gotiDimen*3)/2), yOtherBoxTop);
	}

	/**
	 * Red takes the third grid row, yOtherBoxTop plus gotiDimen (87 in the example).
	 */
	public void setCenterDimenRed(Goti r1,Goti r2,Goti r3,Goti r4){
		r1.setGotiCenterCellMargins(r1L,r1T);
		r2.setGotiCenterCellMargins(r2L,r2T);
		r3.setGotiCenterCellMargins(r3L,r3T);
		r4.setGotiCenterCellMargins(r4L,r4T);
		r1.setGotiOtherBoxMargins(yOtherBoxLeft, yOtherBoxTop+gotiDimen);
		r2.setGotiOtherBoxMargins(yOtherBoxLeft+gotiDimen/2, yOtherBoxTop+gotiDimen);
		r3.setGotiOtherBoxMargins(yOtherBoxLeft+gotiDimen, yOtherBoxTop+gotiDimen);
		r4.setGotiOtherBoxMargins(yOtherBoxLeft+((gotiDimen*3)/2), yOtherBoxTop+gotiDimen);
	}

	/**
	 * Green takes the second grid row, half a gotiDimen down (56 in the example).
	 */
	public void setCenterDimenGreen(Goti g1,Goti g2,Goti g3,Goti g4){
		g1.setGotiCenterCellMargins(g1L,g1T);
		g2.setGotiCenterCellMargins(g2L,g2T);
		g3.setGotiCenterCellMargins(g3L,g3T);
		g4.setGotiCenterCellMargins(g4L,g4T);
		g1.setGotiOtherBoxMargins(yOtherBoxLeft, yOtherBoxTop+gotiDimen/2);
		g2.setGotiOtherBoxMargins(yOtherBoxLeft+gotiDimen/2, yOtherBoxTop+gotiDimen/2);
		g3.setGotiOtherBoxMargins(yOtherBoxLeft+gotiDimen, yOtherBoxTop+gotiDimen/2);
		g4.setGotiOtherBoxMargins(yOtherBoxLeft+((gotiDimen*3)/2), yOtherBoxTop+gotiDimen/2);
	}

	/**
	 * Blue takes the fourth grid row, one and a half gotiDimen down (118 in the example).
	 */
	public void setCenterDimenBlue(Goti b1,Goti b2,Goti b3,Goti b4){
		b1.setGotiCenterCellMargins(b1L,b1T);
		b2.setGotiCenterCellMargins(b2L,b2T);
		b3.setGotiCenterCellMargins(b3L,b3T);
		b4.setGotiCenterCellMargins(b4L,b4T);
		b1.setGotiOtherBoxMargins(yOtherBoxLeft, yOtherBoxTop+((gotiDimen*3)/2));
		b2.setGotiOtherBoxMargins(yOtherBoxLeft+gotiDimen/2, yOtherBoxTop+((gotiDimen*3)/2));
		b3.setGotiOtherBoxMargins(yOtherBoxLeft+gotiDimen, yOtherBoxTop+((gotiDimen*3)/2));
		b4.setGotiOtherBoxMargins(yOtherBoxLeft+((gotiDimen*3)/2), yOtherBoxTop+((gotiDimen*3)/2));
	}
}
