/*
 * Replaces the main menu with a high-score screen. Main's onCreate builds the same scene and
 * tilt-driven squirrel, then calls getButtons, which this class overrides to show the stored score
 * and a reset button. The score is stored under the key "HS" in the private "RobinHood"
 * preferences and reads as 0 when nothing is stored. Both buttons end this activity.
 */
package net.selvania.robinHood;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class HighScore extends Main{

	/**
	 * Called from Main's initGraphic before the column is added to the frame, so every button must
	 * be in ll by the time this returns.
	 */
	protected void getButtons(LinearLayout ll){
		StateListDrawable bck1 = new StateListDrawable();
		// States are tried in the order added and the first match wins, so focused and pressed
		// come before enabled; with enabled first, a focused enabled button would still show
		// planche.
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

		Button highScore = new Button(this);
		
		SharedPreferences mPrefs = getSharedPreferences("RobinHood",MODE_PRIVATE);
		int hs = mPrefs.getInt("HS", 0);
		
		// With a stored score of 120 the label reads "120Pts."; an empty store shows "0Pts.".
		highScore.setText(""+hs+"Pts.");
		highScore.setTextColor(Color.rgb(30,0,0));
		// getTextSize gives pixels, so twice it is set in pixels: 14sp at density 2 is 28px, set
		// as 56px.
		highScore.setTextSize(TypedValue.COMPLEX_UNIT_PX, highScore.getTextSize()*2);
		highScore.setBackgroundDrawable(bck1);
		highScore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
		    finish();
			}
		});
		
		Button clear = new Button(this);
		clear.setText("Clear");
		clear.setTextColor(Color.rgb(30,0,0));
		clear.setTextSize(TypedValue.COMPLEX_UNIT_PX, clear.getTextSize()*2);
		clear.setBackgroundDrawable(bck4);
		clear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedPreferences mPrefs = getSharedPreferences("RobinHood",MODE_PRIVATE);
				SharedPreferences.Editor ed = mPrefs.edit();
				// commit returns only after the write, so the reset is saved before the activity
				// closes.
				ed.putInt("HS",0);
				ed.commit();
		    finish();
			}
		});
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,17f);
		llp.gravity=Gravity.CENTER_HORIZONTAL;

		ll.setOrientation(LinearLayout.VERTICAL);
		ll.addView(highScore,llp);
		// An empty view 1 px wide and 30 px tall acts as a gap between the two buttons.
		ll.addView(new TextView(this),1,30);
		ll.addView(clear,llp);

	  highScore.requestFocus();
	}

}
