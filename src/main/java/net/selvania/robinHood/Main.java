/*
 * Runs a landscape, full-screen menu. onCreate builds a frame of stacked images and a button
 * column, shows it, then registers an orientation-sensor listener that slides a squirrel along the
 * bottom as the device tilts. getButtons is the hook that fills the column; HighScore and Options
 * extend this class and override only that method, so they reuse the same scene and squirrel.
 * initGraphic must run before the listener because it creates the views and reads width and
 * height, which the listener's updates share with it. onDestroy removes the listener.
 */
package net.selvania.robinHood;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.StateListDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;

public class Main extends Activity {
    private FrameLayout frameLayout;
    private Matrix ecureuilMatrix;
    private ImageView ecureuil;
    /**
     * Display size in pixels, read once in initGraphic; image placement and the squirrel's track
     * are scaled from it.
     */
    private int width;
    private int height;
    /**
     * Kept so onDestroy can unregister the same listener object that installMini registered.
     */
    private SensorEventListener miniListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
       
        initGraphic();
        // Must follow initGraphic, because frameLayout is null until initGraphic creates it.
        setContentView(frameLayout);
        installMini();
    }

    private void initGraphic(){
    	
    	
      FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
      frameParams.gravity = Gravity.CENTER_HORIZONTAL;
      FrameLayout.LayoutParams frameParamsWrap = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
      frameParamsWrap.gravity = Gravity.CENTER_HORIZONTAL;
      frameLayout = new FrameLayout(this);
    	Display dis = getWindowManager().getDefaultDisplay();
    	width = dis.getWidth();
    	height = dis.getHeight();
    	
    	ImageView clouds = new ImageView(this);
    	clouds.setImageResource(R.drawable.vert);
    	clouds.setScaleType(ScaleType.FIT_XY);
    	clouds.setFadingEdgeLength(20);
    	clouds.setHorizontalFadingEdgeEnabled(true);
    	
    	ImageView robin = new ImageView(this);
    	
    	// Decoded only to read its height and then recycled; the view loads the image itself from
    	// the resource.
    	Bitmap robinBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.archer31);
    	
    	robin.setImageResource(R.drawable.archer31);
    	robin.setScaleType(ScaleType.MATRIX);
    	float rh = robinBitmap.getHeight();
    	robinBitmap.recycle();
    	// The archer is scaled to 66% of the screen height and shifted down by a third of the
    	// height less 50 px. At height 480 with a 600 px image, the scale is 0.528, the image is
    	// 316.8 px tall and its top sits at y 108.4.
    	rh=(float) (0.66*height/rh);
    	Matrix robinMatrix = new Matrix();
    	robinMatrix.setScale(rh,rh);
    	robinMatrix.postTranslate(0,0.33f*this.height-50);
    	robin.setImageMatrix(robinMatrix);
    	
       	ImageView arbre = new ImageView(this);
       	
    	Bitmap arbreBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.arbrecible);
    	
    	arbre.setImageResource(R.drawable.arbrecible);
    	arbre.setScaleType(ScaleType.MATRIX);
    	
    	float largeurImg = arbreBitmap.getWidth();
    	float hauteurImg = arbreBitmap.getHeight();
    	arbreBitmap.recycle();
    	
    	// The tree takes half the screen height and sits against the right edge with a gap of a
    	// tenth of its scaled width. At 800x480 with a 400x600 image, the scale is 0.4, the scaled
    	// width is 160 and x = 800 - 176 = 624, leaving 16 px on the right.
    	float arbreEchelle=(float) (0.5*height/hauteurImg);
    	Matrix arbreMatrix = new Matrix();
    	arbreMatrix.setScale(arbreEchelle,arbreEchelle);
    	
    	float arbreX = width-largeurImg*arbreEchelle*1.1f;
    	arbreMatrix.postTranslate(arbreX,0);
    	arbre.setImageMatrix(arbreMatrix);
   	
    	LinearLayout ll = new LinearLayout(this);
        // Runs the subclass's override when this is HighScore or Options, so the column's content
        // depends on the running activity.
        getButtons(ll);
        
	    // FrameLayout draws children in the order added, so the background is at the back and the
	    // squirrel, added last, is drawn over everything.
	    frameLayout.addView(clouds, frameParams);
	    frameLayout.addView(robin);
	    frameLayout.addView(arbre);
	    frameLayout.addView(ll,frameParamsWrap);
	    
	    this.ecureuil = new ImageView(this);
	    ecureuil.setImageResource(R.drawable.e1);
    	ecureuil.setScaleType(ScaleType.MATRIX);
    	this.ecureuilMatrix = new Matrix();
    	ecureuilMatrix.setScale(1,1);
    	// The squirrel starts at the left edge, 80 px above the bottom; sensor updates keep that
    	// height.
    	ecureuilMatrix.postTranslate(0,this.height-80);
    	ecureuil.setImageMatrix(ecureuilMatrix);
    	frameLayout.addView(ecureuil, frameParams);
    }

    protected void getButtons(LinearLayout ll){
      // Each button gets its own StateListDrawable, since a drawable holds the state and callback
      // of one view at a time. Focused or pressed shows planche3, otherwise planche; enabled is
      // added last because the first matching state wins.
      StateListDrawable bck1 = new StateListDrawable();
      bck1.addState(new int[] {android.R.attr.state_focused}, getResources().getDrawable(R.drawable.planche3));
      bck1.addState(new int[] {android.R.attr.state_pressed}, getResources().getDrawable(R.drawable.planche3));
      bck1.addState(new int[] {android.R.attr.state_enabled}, getResources().getDrawable(R.drawable.planche));
      StateListDrawable bck2 = new StateListDrawable();
      bck2.addState(new int[] {android.R.attr.state_focused}, getResources().getDrawable(R.drawable.planche3));
      bck2.addState(new int[] {android.R.attr.state_pressed}, getResources().getDrawable(R.drawable.planche3));
      bck2.addState(new int[] {android.R.attr.state_enabled}, getResources().getDrawable(R.drawable.planche));
      StateListDrawable bck3 = new StateListDrawable();
      bck3.addState(new int[] {android.R.attr.state_focused}, getResources().getDrawable(R.drawable.planche3));
      bck3.addState(new int[] {android.R.attr.state_pressed}, getResources().getDrawable(R.drawable.planche3));
      bck3.addState(new int[] {android.R.attr.state_enabled}, getResources().getDrawable(R.drawable.planche));
      StateListDrawable bck4 = new StateListDrawable();
      bck4.addState(new int[] {android.R.attr.state_focused}, getResources().getDrawable(R.drawable.planche3));
      bck4.addState(new int[] {android.R.attr.state_pressed}, getResources().getDrawable(R.drawable.planche3));
      bck4.addState(new int[] {android.R.attr.state_enabled}, getResources().getDrawable(R.drawable.planche));

      Button play = new Button(this);
      play.setText("Play");
      play.setTextColor(Color.rgb(30,0,0));
      play.setTextSize(TypedValue.COMPLEX_UNIT_PX, play.getTextSize()*2);
      play.setBackgroundDrawable(bck1);
      play.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent jeuIntent = new Intent(Main.this, Game.class);
		    startActivityForResult(jeuIntent, 0);
		}
	  });
      
      Button exit=new Button(this);
      exit.setText("Exit");
      exit.setTextColor(Color.rgb(30,0,0));
      exit.setTextSize(TypedValue.COMPLEX_UNIT_PX, exit.getTextSize()*2);
      exit.setBackgroundDrawable(bck2);
      exit.setOnClickListener(new View.OnClickListener() {
  		@Override
  		public void onClick(View v) {
  			finish();
  		}
  	  });

      Button highscore=new Button(this);
      highscore.setText("Highscore");
      highscore.setTextColor(Color.rgb(30,0,0));
      highscore.setTextSize(TypedValue.COMPLEX_UNIT_PX, highscore.getTextSize()*2);
      highscore.setBackgroundDrawable(bck3);
      highscore.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
    		Intent highScoreIntent = new Intent(Main.this, HighScore.class);
    		startActivityForResult(highScoreIntent, 0);
		}
	  });
 
      Button options=new Button(this);
      options.setText("Options");
      options.setTextColor(Color.rgb(30,0,0));
      options.setTextSize(TypedValue.COMPLEX_UNIT_PX, options.getTextSize()*2);
      options.setBackgroundDrawable(bck4);
      options.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
    		Intent optionsIntent = new Intent(Main.this, Options.class);
    		startActivityForResult(optionsIntent, 0);
		}
	  });
      
      
      LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,17f);
      llp.gravity=Gravity.CENTER_HORIZONTAL;
      
      ll.setOrientation(LinearLayout.VERTICAL);
      ll.addView(play,llp);
      ll.addView(options,llp);
      ll.addView(highscore,llp);
      ll.addView(exit,llp);
      
      play.requestFocus();
    }  
    
    @SuppressWarnings("deprecation")
	private void installMini(){
        SensorManager  mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        final Handler mHandler = new Handler();
	    mSensorManager.registerListener(miniListener = new SensorEventListener(){
	    	// Baseline reading. While px and py are both 0, the next reading becomes the new
	    	// baseline instead of moving the squirrel.
	    	private float px = 0;
	    	private float py = 0;
	    	private float pz = 0;
	    	private float tx;
	    	private float centerTX;
	    	private float centerTY;
			private float ty;
	    	private float fx;
			private float fy;
			private long last=0;
			// previousPos is the last x at which the facing was decided; previousSens is true when
			// that facing was unmirrored.
			private float previousPos=0;
			private boolean previousSens=true;
			@Override
	        public void onAccuracyChanged(Sensor sensor, int accuracy) {
	   		}
			
 	        public void onSensorChanged(SensorEvent se) {
	        	final float x = se.values[0];
	        	final float y = se.values[1];
	        	final float z = se.values[2];
	   			float elapsed = System.currentTimeMillis()-last;
	   			last=System.currentTimeMillis();
	            if((px==0) && (py==0)){
	           		px=x;
	           		py=y;
	           		pz=z;
	           	}else{
	        		// fx is the change in the second value from the baseline, shifted by 180 and
	        		// wrapped into [0, 360), so no change gives 180. Adding 540 before the modulo
	        		// keeps the operand non-negative for differences down to -540.
	        		fx = (y-py+360+180)%360f;
	        		fy = (z-pz+360)%360f;
	        		// Posted to the Handler made in installMini, so the view work runs on that
	        		// thread and reads fx as it stands when the Runnable runs.
	        		mHandler.post(new Runnable() { 
	        			 @SuppressWarnings("deprecation")
						public void run() { 
	        				// Choosing e1 or e2 at random on each reading makes the squirrel
	        				// flicker between two frames.
	        				double r = Math.random();
		        			if(r>0.5d){
		        				ecureuil.setImageResource(R.drawable.e2);
		        			}else{
		        				ecureuil.setImageResource(R.drawable.e1);
		        			}
			    	    	ecureuilMatrix.reset();
			    	    	// Tilt maps inversely to x. At width 800, no change (fx 180) gives
			    	    	// 400, while fx 225 gives 800 - 500 = 300, left of centre.
			    	    	float pos=width-(float) (fx/360.0*width);
			    	    	// The facing changes only after a move of more than 5 px (squared
			    	    	// distance above 25), and previousPos is updated only then, so small
			    	    	// jitter neither flips the sprite nor moves the reference point.
			    	    	if((previousPos-pos)*(previousPos-pos)>25f){
			    	    		if(pos>previousPos){
			    	    			ecureuilMatrix.setScale(1,1);
			    	    			previousSens=true;
			    	    		}else{
			    	    			// Scale -1 mirrors the image about x 0, so after the translate
			    	    			// the mirrored sprite spans from pos minus its width up to
			    	    			// pos.
			    	    			ecureuilMatrix.setScale(-1,1);
			    	    			previousSens=false;
			    	    		}
			    	    		previousPos = pos;
			    	    	}else{
			    	    		if(previousSens){
			    	    			ecureuilMatrix.setScale(1,1);
			    	    		}else{
			    	    			ecureuilMatrix.setScale(-1,1);
			    	    		}
			    	    	}
		    	    		ecureuilMatrix.postTranslate(pos,height-80);
		    	    		ecureuil.setImageMatrix(ecureuilMatrix);
			        	 } 
			         }); 
	        	}
	        }
        }, mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((SensorManager) getSystemService(SENSOR_SERVICE)).unregisterListener(miniListener);
    }
}
