/*
 * Runs a single round of an archery game in a full-screen landscape activity. A target image grows
 * toward the player over a forest background, drifting at random while touch or orientation-sensor
 * input steers it. onCreate builds three matrix-scaled image views and then starts gameThread,
 * which runs doGame until the target reaches full scale, then doFlight's short animation, then
 * doResult's scoring screen. The UI thread's touch and sensor callbacks and the game thread share
 * cibleTX, cibleTY and the matrices under the Game instance lock, and the game thread posts its
 * view changes to the UI thread through mHandler. The TOUCH flag and the HS best score live in the
 * RobinHood shared preferences.
 */
package net.selvania.robinHood;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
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
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class Game extends Activity implements View.OnTouchListener {
	private ImageView flecheImage, cibleImage, foretImage;  
	private FrameLayout frameLayout; 
	private float flecheZoom; 
	private Matrix flecheMatrix,cibleMatrix, foretMatrix; 
	/**
	 * Translations are the top-left screen position of each scaled image; cibleTX and cibleTY are
	 * written by both the game thread and the UI-thread input callbacks.
	 */
	private float flecheTX,flecheTY,cibleTX,cibleTY, foretTX,foretTY; 
	private float cibleZoom, foretZoom;
	private int flecheWidth, flecheHeight, cibleWidth, cibleHeight, foretWidth, foretHeight;
	/**
	 * Display size in pixels, read once in onCreate and used by every position formula.
	 */
	public int width, height;
	private TextView tv;
	private Handler mHandler;
	/**
	 * Set by the game thread when cibleZoom reaches 1, which ends the doGame loop.
	 */
	protected boolean finished = false;
	/**
	 * Scales the random drift of the target each game frame: 3 in touch mode, 1 in sensor mode.
	 */
	protected double taux;
	private SensorEventListener sensorListener;
	
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       
        
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // Must run before setContentView, or the window feature request throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE); 

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); 
        FrameLayout.LayoutParams fillFrame = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT,Gravity.CENTER_HORIZONTAL);
        
       
        		
               
		frameLayout = new FrameLayout( this);
		frameLayout.setKeepScreenOn(true);  
		
		flecheImage = new ImageView(this);
		cibleImage = new ImageView(this);
		foretImage = new ImageView(this);
		
		// These bitmaps are decoded only to read their pixel sizes and are recycled right after;
		// the image views load the same resources on their own.
		Bitmap flechebitmap = BitmapFactory.decodeResource(getResources(),R.drawable.fleche200);
		Bitmap ciblebitmap = BitmapFactory.decodeResource(getResources(),R.drawable.cible800);
		Bitmap foretBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.foret);
		
		flecheImage.setImageResource(R.drawable.fleche200);
		cibleImage.setImageResource(R.drawable.cible800);
		foretImage.setImageResource(R.drawable.foret);
		flecheImage.setScaleType(ScaleType.MATRIX);
		cibleImage.setScaleType(ScaleType.MATRIX);
		foretImage.setScaleType(ScaleType.MATRIX);
		
		tv = new TextView(this);		
		
		frameLayout.addView(foretImage, fillFrame);
		frameLayout.addView(cibleImage, fillFrame);
		frameLayout.addView(flecheImage, fillFrame);
		frameLayout.addView(tv, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));
		
		
		Display display = getWindowManager().getDefaultDisplay();  
		width = display.getWidth();  
		height = display.getHeight(); 
	
		
		setContentView(frameLayout); 
		
		mHandler = new Handler();

		
		
		
		flecheWidth = flechebitmap.getWidth();
		flecheHeight = flechebitmap.getHeight();
		flechebitmap.recycle();
		
		cibleWidth = ciblebitmap.getWidth();
		cibleHeight = ciblebitmap.getHeight();
		ciblebitmap.recycle();
		
		foretWidth = foretBitmap.getWidth();
		foretHeight = foretBitmap.getHeight();
		foretBitmap.recycle();
		
		// The arrow is scaled to half the screen height, centred horizontally, with its top at
		// mid-height, so it fills the lower half of the screen.
		flecheZoom = (float) (height/2./flecheHeight);
		flecheMatrix = new Matrix();
		flecheMatrix.setScale(flecheZoom,flecheZoom);
		flecheTX = (width - flecheWidth*flecheZoom)/2;
		flecheTY = height/2;
		
		
		
		flecheMatrix.postTranslate(flecheTX,flecheTY);
		

		// The target starts at 5% of its natural size, centred; doGame grows it from here.
		cibleZoom = 0.05f; 
		cibleMatrix = new Matrix();
		cibleMatrix.setScale(cibleZoom,cibleZoom);
		cibleTX = (width - cibleWidth*cibleZoom)/2;
		cibleTY = (height - cibleHeight*cibleZoom)/2;
		cibleMatrix.postTranslate(cibleTX,cibleTY);

		
		// The forest is scaled to the screen width and centred vertically; doGame then enlarges it
		// by 0.005 each frame.
		foretZoom = (float) width / foretWidth;
		foretMatrix = new Matrix();
		foretMatrix.setScale(foretZoom,foretZoom);
		foretTX = (width - foretWidth*foretZoom)/2;
		foretTY = (height - foretHeight*foretZoom)/2;
		foretMatrix.postTranslate(foretTX,foretTY);
		
		 // Applies the initial matrices on the UI thread, under the same lock doGame uses when it
		 // rebuilds them.
		 mHandler.post( new Runnable() {
	            public void run() { synchronized (Game.this) {
	            	flecheImage.setImageMatrix(flecheMatrix);
	            	cibleImage.setImageMatrix(cibleMatrix);
	            	foretImage.setImageMatrix(foretMatrix);
	        }}});
		
		
		SharedPreferences sp = getSharedPreferences("RobinHood", MODE_PRIVATE);
		// Input mode defaults to touch when no preference has been saved.
		boolean touch = sp.getBoolean("TOUCH", true);
		
		if (touch) {
			registerTouch();
		} else {
			registerSensor();
		}
		// Started last, because the game thread reads the sizes, zooms and matrices set above.
		gameThread.start();		
	}
    
    
    /*
	 * Move the target according to the position of the touchscreen
	 */
    public synchronized boolean onTouch(View v, MotionEvent event) { 
        // Each touch event nudges the target by 1/25 of the touch point's offset from the screen
        // centre. For example, on an 800-pixel-wide screen a touch at x=600 gives tx=200, so
        // cibleTX grows by 8; move events keep adding while the finger is held.
        float x = event.getX(); 
        float y = event.getY(); 
        float tx = x - width / 2f;
        float ty = y - height / 2f;
        cibleTX = (float) (cibleTX + tx / 25.0);
        cibleTY = (float) (cibleTY + ty / 25.0);
        return true; 
    }
    
    
    /**
     * The three phases run in order on one thread, and each phase returns only when its animation
     * is over.
     */
    Thread gameThread = new Thread("GameThread") {
    	
    	@Override
    	public void run() {
    		/*
    		 * Game Loop : the target approaches until it reaches full zoom
    		 */
    		this.doGame();
    		this.doFlight();
    		this.doResult();
    		/*
    		 * Game Over : give the score
    		 */
    	}
    	
    	private void doResult() {

    		 // StateListDrawable uses the first state that matches, so focused and pressed show
    		 // planche3 before the general enabled state falls back to planche.
    		 StateListDrawable states = new StateListDrawable();

    		 states.addState(new int[]{ android.R.attr.state_focused},
    		       getResources().getDrawable(R.drawable.planche3));
    		 states.addState(new int[] { android.R.attr.state_pressed},
    		       getResources().getDrawable(R.drawable.planche3));
    		 states.addState(new int[] { android.R.attr.state_enabled},
    		       getResources().getDrawable(R.drawable.planche));
    		 
    		 
    		 Game.this.mHandler.post( new Runnable() {
 	            public void run() { 
 	            	foretImage.setImageResource(R.drawable.soucheres);
 					foretImage.setScaleType(ScaleType.FIT_XY);
 					
 	 				// Recovers the target's last offset from its centred position in unscaled
 	 				// image pixels, so the hit can be scored at any zoom.
 	 				float tx = (width  - cibleWidth*cibleZoom)/2f;
 	 				float ty = (height - cibleHeight*cibleZoom)/2f;
 	 				float dx = (cibleTX - tx) / cibleZoom;
 	 				float dy = (cibleTY - ty) / cibleZoom;
 	 				
 	 				
 	 				// Rescales the target to a third of the screen height, centred horizontally,
 	 				// with its top at 15% of the height.
 	 				cibleZoom = (float) (height/3. / cibleHeight);
 	 				tx = (width  - cibleWidth*cibleZoom)/2f;
 	 				ty = (height - cibleHeight*cibleZoom)/2f;
 	          
 	          
 	            	/* 
 	            	 * Show the target at a third of the screen height
 	            	 */
 	   			cibleImage.setImageResource(R.drawable.cible800);
 				cibleMatrix.reset();
 				cibleMatrix.setScale(cibleZoom,cibleZoom);
 				cibleMatrix.postTranslate(tx,0.15f*height);
 				cibleImage.setImageMatrix(cibleMatrix);
 				cibleImage.setScaleType(ScaleType.MATRIX);
 				Button txt = new Button(Game.this);
 				
 				// Squared distance in image pixels. Beyond 100000 (about 316 pixels) scores
 				// nothing; otherwise points fall off linearly and are truncated to 0..100. For
 				// example, dx=100 and dy=0 give dist=10000 and 90 points.
 				float dist = dx*dx + dy*dy;
 	 				if (dist > 100000) {
 	 					/*
 	 					 * Missed the target it gives you no points ...
 	 					 */
 	 					txt.setText("0 Pts.");
 	 					tx = width/2 - 600*cibleZoom;
 	 					ty = 0.9f*height - 144.0f*cibleZoom*3f;
 	 				} else {
 	 					/*
 	 					 * Inside the target ... set the number of points to the user
 	 					 */
 	 					int points = (int) ((100000f - dist)/1000f);	 				
 	 					txt.setText(points + " Pts");
 	 					tx = width/2 - 600.0f*cibleZoom - cibleZoom*dx;
 	 					// height/6 plus 0.15*height is the vertical centre of the redrawn target;
 	 					// the arrow is shifted by the scaled offset so it lands where the hit was.
 	 					ty = height/6f + 0.15f*height - 144.0f*cibleZoom*3f - cibleZoom*dy;
 	 					SharedPreferences prefs = getSharedPreferences("RobinHood", MODE_PRIVATE);
 	 					int hs = prefs.getInt("HS", 0);
 	 					// The stored best score is replaced only when this round beats it; commit
 	 					// writes synchronously.
 	 					if (points > hs) {
 	 						SharedPreferences.Editor editor = prefs.edit();
 	 						editor.putInt("HS", points);
 	 						editor.commit();
 	 					}
 	 				}
 	            	 
 	 			flecheImage.setImageResource(R.drawable.flecheplante);
 				flecheMatrix.reset();
 				flecheMatrix.setScale(cibleZoom*3f,cibleZoom*3f);
 				flecheMatrix.postTranslate(tx,ty);
 				flecheImage.setImageMatrix(flecheMatrix);
 				flecheImage.setScaleType(ScaleType.MATRIX);
 				txt.setTextColor(Color.rgb(30, 0, 0));
 				// Triples the button's current text size, which getTextSize reports in pixels.
 				txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, 3*txt.getTextSize());

 				txt.setBackgroundDrawable(states);

 				/*
 				 * When clicked exit
 				 */
 				txt.setOnClickListener (new Button.OnClickListener() { 
 					public void onClick(View v) {
 						// Closes the activity, which ends the round.
 						finish();

 					} 
 				} 
 				); 
 				FrameLayout.LayoutParams fillFrame = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
 				LinearLayout linear = new LinearLayout(Game.this);  
 				linear.addView(txt); 
 				frameLayout.addView(linear, fillFrame); 
 			
 	  }});
 		
    	}

		private void doFlight() {
    		 /*
             * The Target escapes at the height of 15% with a sin(t) curve ...
             */
            for (int i=0; i<50; i++) {
            	// Fifty frames of at least 40 ms each, so about two seconds, with f running from 0
            	// to 0.98.
            	long start = System.currentTimeMillis();
            	final float f = (float) (i / 50.0);
                Game.this.mHandler.post( new Runnable() {
    	            public void run() {  	
    	            	foretImage.setImageResource(R.drawable.fondciel);
    					foretImage.setScaleType(ScaleType.FIT_XY);
    					cibleImage.setImageResource(R.drawable.piaf);
    					cibleMatrix.reset();
    					cibleMatrix.setScale(1f,1f);
    					// The bird moves from the right edge leftward along a sine arc. At f=0.5
    					// it sits at x=width/2 and y≈0.136*height.
    					cibleMatrix.postTranslate(width*(1.0f-f),
    							(float)(Math.sin(f*4.) * height * 0.15f));
    					cibleImage.setImageMatrix(cibleMatrix);
    					cibleImage.setScaleType(ScaleType.MATRIX);
    					/*
    					 * The arrow is flying
    					 */
    					flecheImage.setImageResource(R.drawable.flechevole);
    					flecheMatrix.reset();
    					flecheMatrix.setScale(1f,1f);
    					// The arrow starts 200 pixels off the left edge and moves right while
    					// sinking from 75% toward 90% of the screen height.
    					flecheMatrix.postTranslate((width+200)*f - 200 ,
    						height*0.75f  + f*height*0.15f);
    					flecheImage.setImageMatrix(flecheMatrix);
    					flecheImage.setScaleType(ScaleType.MATRIX);
    					}});
                // Only posting to the handler is timed here, so the sleep keeps the frame rate
                // near 25 per second.
                long time = System.currentTimeMillis() - start;
		        if (time < 40) {
		        	try {
		        		Thread.sleep(40-time);
		        	} catch (InterruptedException e) {          		
		        	}
		        } 
            }
		}

		
    	private void doGame() {
    		 while (! finished) {
    			 /*
    			 * The Target is moving randomly inside the screen accordingly to registered touch
    			 * or hand motion
    			 */
    		 long start = System.currentTimeMillis();
    			 // Locked so that steering from the UI thread is not lost, and the matrices are not
    			 // read while they are rebuilt.
    			 synchronized (Game.this) {
    			 // Random drift of up to ±3*taux pixels horizontally and ±2*taux vertically per
    			 // frame.
    			 cibleTX = (float) (cibleTX +  6*(Math.random() - 0.5) * taux);
    			 cibleTY = (float) (cibleTY +  4*(Math.random() - 0.5) * taux);
    			 
    			/*
    			 * The zoom is increases to approach the user
    			 */
       			float tx = (width  - cibleWidth*cibleZoom)/2f;
       			float ty = (height - cibleHeight*cibleZoom)/2f;
       			// The offset from the centred position is stored in unscaled units and rescaled
       			// after the zoom step, so the target grows about the point it has drifted to
       			// rather than snapping back to the centre. For example, with width 800, cibleWidth
       			// 800, zoom 0.05 and cibleTX 390: dx=200, and after zooming to 0.052 the new
       			// cibleTX is 379.2+10.4=389.6.
       			float dx = (cibleTX - tx) / cibleZoom;
       			float dy = (cibleTY - ty) / cibleZoom;
       			// Growth speeds up in stages, so the target approaches slowly at first and rushes
       			// in near the end.
       			if (cibleZoom < 0.08) {
       				cibleZoom += 0.002f;
       			} else if (cibleZoom < 0.15) {
           			cibleZoom += 0.004f;
       			} else if (cibleZoom < 0.3) {
           			cibleZoom += 0.008f;
       			} else if (cibleZoom < 0.45) {
           			cibleZoom += 0.012f;
       			} else if (cibleZoom < 0.7) {
       				cibleZoom += 0.1f;
       			} else {
       				cibleZoom += 0.2f;
       			}
                tx = (width  - cibleWidth*cibleZoom)/2 + cibleZoom*dx;
                ty = (height  - cibleHeight*cibleZoom)/2 + cibleZoom*dy;
                cibleTX = tx;
                cibleTY = ty;
       			cibleMatrix.reset();
       			cibleMatrix.setScale(cibleZoom,cibleZoom);
       			cibleMatrix.postTranslate(cibleTX,cibleTY);
       		
       			foretMatrix.reset();
       			foretZoom += 0.005f;
       			foretMatrix.setScale(foretZoom,foretZoom);
       			foretTX = (width  - foretWidth*foretZoom)/2;
       			foretTY = (height - foretHeight*foretZoom)/2;
       			
       			
       			foretMatrix.postTranslate(foretTX,foretTY);
    			 }
       		
       			 // The matrices are read under the lock so the UI thread never sees one that is
       			 // half rebuilt.
       			 mHandler.post( new Runnable() {
  	            	public void run() { synchronized (Game.this) {
  	            		flecheImage.setImageMatrix(flecheMatrix);
  	            		cibleImage.setImageMatrix(cibleMatrix);
  	            		foretImage.setImageMatrix(foretMatrix);}}
  	            	});
       			 /*
       			  * When the zoom is over the user must shoot;
       			  */
                if (cibleZoom >= 1f) {
                // Ends the loop once the target is drawn at full natural size or larger.
                finished = true;
                }
                Thread.yield();
                long time = System.currentTimeMillis() - start;
                // Frames last at least 80 ms, about 12 per second, when the work is faster than
                // that.
                if (time < 80) {
	            	try {
	            		Thread.sleep(80-time);
	            	} catch (InterruptedException e) {          		
	            	}
                } 
    		 }
    	} 
    };
    
    private void registerTouch() {
		// All three views forward touches, so a touch anywhere on the play area steers the target.
		cibleImage.setOnTouchListener(this); 
		flecheImage.setOnTouchListener(this); 
		foretImage.setOnTouchListener(this);  
		taux = 3;
	}
	
	private void registerAllSensors() {
		// get sensor manager
		SensorManager mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		List<Sensor> sensors = mSensorManager.getSensorList(Sensor.TYPE_ALL); 
		
		OrientationListner listener = new OrientationListner();
		for (Sensor s : sensors) {
			mSensorManager.registerListener(listener,s,SensorManager.SENSOR_DELAY_GAME);
		}
	}
	
	
	private void registerSensor() {
	// Lower drift than touch mode, since steering comes from the slower orientation sensor.
	taux = 1;
	SensorManager mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
	mSensorManager.registerListener(sensorListener = new SensorEventListener() { 
        public void onAccuracyChanged(Sensor arg0, int arg1) { 
                
        }         
        float px = 0,py = 0,pz = 0; 
        float tx,ty,fx,fy,centerTY, centerTX; 
        long last = 0;
        
        public void onSensorChanged(SensorEvent event) { 
        	float x = event.values[0]; 
                float y = event.values[1]; 
                float z = event.values[2]; 
                // Milliseconds since the previous event, used to scale each step so that movement
                // depends on elapsed time.
                float t = System.currentTimeMillis() - last;
                last = System.currentTimeMillis();
                // the first reading is kept as the reference orientation
                if ((px == py) && (py == 0)) { 
                	px=x; 
                	py=y; 
                	pz=z;
                } else { 
        	        // Squared distances of the target from its centred position on each axis.
        	        centerTX = (width  - cibleWidth*cibleZoom)/2f;
        			centerTY = (height - cibleHeight*cibleZoom)/2f;
        			tx = (centerTX - cibleTX);
        			ty = (centerTY - cibleTY);
        			tx = tx * tx;
        			ty = ty * ty;
                	
                	// Orientation values 1 and 2, measured from the reference reading, drive
                	// horizontal and vertical movement.
                	fx= (float) (( y - py ) * (t/20.0));
                    fy= (float) (( z - pz ) * (t/30.0));
                    // slow down the movement when the target is far from the center
                    if (tx > 2000) fx = fx / 2;
                    if (ty > 2000) fy = fy / 2;
                    if (tx > 8000) fx = fx / 4;
                    if (ty > 8000) fy = fy / 4;
                     synchronized (Game.this) {
                     // The cast applies to fx before the integer division, so a step below 10 in
                     // magnitude moves nothing. For example, fx=25 moves the target 2 pixels.
                     cibleTX += (int) fx / 10; 
                    cibleTY += (int) fy / 10; 
                     }
                }
        }
	}, 
	mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),  
	SensorManager.SENSOR_DELAY_GAME);
           
	
	}

	private class DigitalAverage {
		final int history_len = 4;
		double[] mLocHistory = new double[history_len];
		int mLocPos = 0;
		int average(double d) {
			float v = 0;
			mLocHistory[mLocPos] = d;
			mLocPos++;
			if (mLocPos > mLocHistory.length-1) mLocPos = 0;
			for (double h : mLocHistory) {
				v += h;
			}
			v = v / mLocHistory.length;
			return (int) v;  
		}	
	}
	private class OrientationListner implements SensorEventListener {

		float px = 0,py = 0,pz = 0; 
        float tx,ty,fx,fy,centerTY, centerTX; 
		long last = 0;
		private long lastAccelsTime;
		private long lastMagsTime;
		private long lastOrientsTime;

		final int matrix_size = 16;
		float[] R = new float[matrix_size];
		float outR[] = new float[matrix_size];
		float I[] = new float[matrix_size];

		float accels[];
		float mags[];
		float orients[];
		float values[] = new float[3];
		boolean isReady = false;
	 	DigitalAverage[] filter = { 
				new DigitalAverage(),
				new DigitalAverage(),
				new DigitalAverage(),
				new DigitalAverage(),
				new DigitalAverage(),
				new DigitalAverage()};
		
		public void onSensorChanged(SensorEvent event) {
			Sensor sensor = event.sensor;
				switch (sensor.getType())   {
				case Sensor.TYPE_ORIENTATION:
					orients = event.values.clone();
					break;
				case Sensor.TYPE_ACCELEROMETER:
					accels = event.values.clone();
					break;
				case Sensor.TYPE_MAGNETIC_FIELD:
					mags = event.values.clone();
					isReady = true;
					break;
				}

				if ((mags != null) && (accels != null) && (isReady)) {
					isReady = false;
					SensorManager.getRotationMatrix(R, I, accels, mags);
					SensorManager.remapCoordinateSystem(R, SensorManager.AXIS_X, SensorManager.AXIS_Z, outR);
				
					SensorManager.getOrientation(outR, values);
					int[] valuesInt = new int[3];
					valuesInt[0] = filter[0].average((values[0] * 100f));
					valuesInt[1] = filter[1].average((values[1] * 100f));
					valuesInt[2] = filter[2].average((values[2] * 100f));
					float x = valuesInt[0];
					float y = valuesInt[1];
					float z = valuesInt[2];
					long t = System.currentTimeMillis() - last;
					last = System.currentTimeMillis();
					
					if ((px == py) && (py == 0)) {
						px=x; 
						py=y; 
						pz=z;
					} else {
						centerTX = (width - cibleWidth * cibleZoom) / 2f;
						centerTY = (height - cibleHeight * cibleZoom) / 2f;
						tx = (centerTX - cibleTX);
						ty = (centerTY - cibleTY);
						tx = tx * tx;
						ty = ty * ty;
						fx = (y - py + 360) % 360;
						fy = (z - pz + 360) % 360;
						tv.setText("Orientation X="+valuesInt[0]+"   Y="+valuesInt[1]+"   Z="+valuesInt[2]+"  | Fx="+(int)fx+"   Fy="+(int)fy);
						
						if (tx > 2000) fx = fx / 2;
						if (ty > 2000) fy = fy / 2;
						if (tx > 8000) fx = fx / 4;
						if (ty > 8000) fy = fy / 4;
	                     synchronized (Game.this) {
	                     cibleTX += (int) fx / 10; 
	                    cibleTY += (int) fy / 10; 
	                     }
					}
					
				}
		}

		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}
	}

	
	@Override
	protected void onPause() {
		super.onPause();
		// Replaces the game view while paused; the game thread is not stopped here.
		setContentView(R.layout.main);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Shows the round again after onPause replaced it.
		setContentView(frameLayout);
	}

	@Override
	protected void onDestroy() {
		// The sensor listener is removed when the activity is destroyed.
		super.onDestroy();
		((SensorManager) getSystemService(Context.SENSOR_SERVICE)).unregisterListener(sensorListener);
	}
	
}
