/*
 * Replaces the main menu with an options screen, reusing Main's scene and squirrel through the
 * getButtons override. It shows a back button and a button that toggles the boolean "TOUCH" in the
 * private "RobinHood" preferences. That button is labelled "Touch" when the value is true and
 * "Orientation" when it is false; an unset value counts as true.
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

public class Options extends Main{

	/**
	 * Fills the column that Main's initGraphic places in the frame. Focused or pressed buttons
	 * show planche3 because those states are added before enabled, and the first match wins.
	 */
	protected void getButtons(LinearLayout ll){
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

		Button options = new Button(this);
		
		SharedPreferences mPrefs = getSharedPreferences("RobinHood",MODE_PRIVATE);
		int hs = mPrefs.getInt("HS", 0);
		
		options.setText("Options");
		options.setTextColor(Color.rgb(30,0,0));
		options.setTextSize(TypedValue.COMPLEX_UNIT_PX, options.getTextSize()*2);
		options.setBackgroundDrawable(bck1);
		// Labelled Options but acts as a back button: it ends this activity.
		options.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
		    finish();
			}
		});
		
		final Button cmd = new Button(this);
		// The label shows the stored mode when the screen opens, matching what the click handler
		// writes.
		if(mPrefs.getBoolean("TOUCH", true)){
			cmd.setText("Touch");
		}else{
			cmd.setText("Orientation");
		}
		cmd.setTextColor(Color.rgb(30,0,0));
		cmd.setTextSize(TypedValue.COMPLEX_UNIT_PX, cmd.getTextSize()*2);
		cmd.setBackgroundDrawable(bck4);
		cmd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedPreferences mPrefs = getSharedPreferences("RobinHood",MODE_PRIVATE);
	            // The value is read again at click time rather than taken from the label, then
	            // inverted and committed. Reading it back afterwards sets the label from what was
	            // stored.
	            boolean touch = mPrefs.getBoolean("TOUCH", true);
				SharedPreferences.Editor ed = mPrefs.edit();
				ed.putBoolean("TOUCH",!touch);
				ed.commit();
				if(mPrefs.getBoolean("TOUCH", true)){
					cmd.setText("Touch");
				}else{
					cmd.setText("Orientation");
				}
			}
		});
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,17f);
		llp.gravity=Gravity.CENTER_HORIZONTAL;

		ll.setOrientation(LinearLayout.VERTICAL);
		ll.addView(options,llp);
		// An empty view 1 px wide and 30 px tall spaces the two buttons apart.
		ll.addView(new TextView(this),1,30);
		ll.addView(cmd,llp);

	  options.requestFocus();
	}

}
