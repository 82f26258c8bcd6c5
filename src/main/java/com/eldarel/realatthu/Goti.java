/*
 * Wraps one playing-piece ImageButton together with its step count along the path (tot) and the
 * margins that place it in three spots: its home container, the center cell looked up as R.id.m,
 * and a board cell. Moves between cells are done by moving the button from one container view to
 * another. The setTo... methods then fix its size and margins inside whichever container holds it.
 * Center margins start at 0, so setGotiCenterCellMargins must be called before setToCenterPos can
 * give a real position.
 */
package com.eldarel.realatthu;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

public class Goti {
    ImageButton goti;
    RelativeLayout parent,centerCell;
    /**
     * Number of path steps taken. Hum2Player indexes the player's path with it, so it must stay
     * inside the path's bounds.
     */
    int tot;
    int homeLeftMargin,homeTopMargin;
    int otherLeftMargin,otherTopMargin;
    int centerLeftM,centerTopM;
    Context context;
    float density;
    boolean botGotiEnabled;


    public Goti(Context context,ImageButton goti,RelativeLayout parent,int tot,int homeLeftMargin,int homeTopMargin,int otherLeftMargin,int otherTopMargin,boolean botGotiEnabled){
        this.goti=goti;
        this.parent=parent;
        this.tot=tot;
        this.homeLeftMargin=homeLeftMargin;
        this.homeTopMargin=homeTopMargin;
        this.otherLeftMargin=otherLeftMargin;
        this.otherTopMargin=otherTopMargin;
        this.context=context;
        this.botGotiEnabled=botGotiEnabled;
        centerCell=((Activity)context).findViewById(R.id.m);
        density = context.getResources().getDisplayMetrics().density;
    }
    /**
     * Same as the constructor above, except that botGotiEnabled keeps its default of false.
     */
    public Goti(Context context,ImageButton goti,RelativeLayout parent,int tot,int homeLeftMargin,int homeTopMargin,int otherLeftMargin,int otherTopMargin){
        this.goti=goti;
        this.parent=parent;
        this.tot=tot;
        this.homeLeftMargin=homeLeftMargin;
        this.homeTopMargin=homeTopMargin;
        this.otherLeftMargin=otherLeftMargin;
        this.otherTopMargin=otherTopMargin;
        this.context=context;
        centerCell=((Activity)context).findViewById(R.id.m);
        density = context.getResources().getDisplayMetrics().density;
    }
    /**
     * True when the button's current container is the home container rather than a path cell.
     */
    public boolean isAtHome(){
        return this.goti.getParent()==parent;
    }
    public ImageButton getGoti(){
        return goti;
    }
    public void setTot(int tt){
        this.tot=tt;
    }
    public void setTotPlusDice(int diceValue){
        this.tot+=diceValue;
    }
    public int getTot(){
        return tot;
    }
    public void backToParent(){
        ((RelativeLayout) goti.getParent()).removeView(goti);
        parent.addView(goti);
        setToHomePosition();
    }
    public boolean reachCenterCell(){
        // Only repositions the button when it already sits in the center cell; it never moves the
        // button there.
        if(goti.getParent()==centerCell){
            setToCenterPos();
            return true;
        }
        else{
            return  false;
        }
    }
    public void setToHomePosition(){
        ((RelativeLayout) goti.getParent()).removeView(goti);
        parent.addView(goti);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        // The size is a fraction of the screen width, with integer division applied left to right.
        // For 1080 px: 1080/5=216, *96/100=207, *30/100=62, giving a 62 px square.
        int measuredWidth = width/5*96/100*30/100;
        int measuredHeight = width/5*96/100*30/100;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(measuredHeight, measuredWidth);
        layoutParams.leftMargin=homeLeftMargin;
        layoutParams.topMargin=homeTopMargin;
        goti.setLayoutParams(layoutParams);

    }

    public void setToCenterPos(){
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        // Smaller size for the center cell. For 1080 px: 216*96/100=207, *5/10=103, *2/5=41 px.
        int measuredWidth = width/5*96/100*5/10*2/5;
        int measuredHeight = width/5*96/100*5/10*2/5;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(measuredHeight, measuredWidth);
        layoutParams.leftMargin=centerLeftM;
        layoutParams.topMargin=centerTopM;
        goti.setLayoutParams(layoutParams);
    }
    public void setGotiCenterCellMargins(int l,int t){
        this.centerLeftM=l;
        this.centerTopM=t;

    }
    public void setGotiOtherBoxMargins(int l,int t){
        this.otherLeftMargin=l;
        this.otherTopMargin=t;

    }
    public void setToOtherPosition() {
        // Copies the current params so the size set earlier is kept and only the margins change.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(goti.getLayoutParams());
        layoutParams.leftMargin=otherLeftMargin;
        layoutParams.topMargin=otherTopMargin;
        goti.setLayoutParams(layoutParams);
    }
}
