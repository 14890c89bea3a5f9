/*
 * Changes an ARGB colour's hue, saturation or value by converting it to HSV with Android's Color
 * class and back. One method sets components directly, and passing the sentinel ignoreParam keeps
 * a component as it was. Another adds clamped deltas. A third variant has a special case for hue
 * 0.
 */
package com.lannelor.fmh.util.view;

import android.graphics.Color;

public class ColorUtiles {

	public static final int zeroParam = 0;
	public static final int ignoreParam = -1;
	

	public static int setColorWithHSV(int color,float h,float s,float v){
		float[] hsv = new float[3];
		
		// The sentinel is checked before clamping; otherwise -1 would be clamped to 0. Hue is kept
		// within 0 to 360, and saturation and value within 0 to 1.
		if(Math.abs(h-ignoreParam)<0.001){
			h = ignoreParam;
		}else if(h>=360){
			h = 360;
		}else if(h<0){
			h=0;
		}
		
		if(Math.abs(s-ignoreParam)<0.001){
			s = ignoreParam;
		}else if(s>1){
			s = 1;
		}else if(s<0){
			s=0;
		}
		
		if(Math.abs(v-ignoreParam)<0.001){
			v = ignoreParam;
		}else if(v>1){
			v = (float) 1.0;
		}else if(v<0){
			v=0;
		}
		
		// The one-argument HSVToColor below returns a fully opaque colour, so the input alpha is
		// not kept.
		Color.colorToHSV(color, hsv);
		
		if(!(Math.abs(h-ignoreParam)<0.001)){
			hsv[0] = h;
		}
		
		if(!(Math.abs(s-ignoreParam)<0.001)){
			hsv[1] = s;
		}
		
		if(!(Math.abs(v-ignoreParam)<0.001)){
			hsv[2] = v;
		}
		
		return Color.HSVToColor(hsv);
	}
	
	public static int addColorWithHSV(int color,float h,float s,float v){
		float[] hsv = new float[3];
		
		// Deltas are limited to about ±360 for hue and ±1 for saturation and value.
		if(h>=360){
			h = 359.9f;
		}else if(h<=-360){
			h=-359.9f;
		}
		
		if(s>1){
			s = 1;
		}else if(s<-1){
			s=-1;
		}
		
		if(v>1){
			v = 1;
		}else if(v<-1){
			v=-1;
		}
		
		Color.colorToHSV(color, hsv);
		
		// Sums are clamped, not wrapped, e.g. hue 350 plus 20 gives 359.999, and a negative sum
		// gives 0.
		hsv[0] = hsv[0]+h>=360?359.999f:(hsv[0]+h<0?0:(hsv[0]+h));
		hsv[1] = hsv[1]+s>1?1:(hsv[1]+s<0?0:(hsv[1]+s));
		hsv[2] = hsv[2]+v>1?1:(hsv[2]+v<0?0:(hsv[2]+v));
		
		return Color.HSVToColor(hsv);
	}
	
	public static int addColorWithHSVSpecial(int color,float h,float s,float v){
		float[] hsv = new float[3];
		
		if(h>=360){
			h = 359.9f;
		}else if(h<=-360){
			h=-359.9f;
		}
		
		if(s>1){
			s = 1;
		}else if(s<-1){
			s=-1;
		}
		
		if(v>1){
			v = 1;
		}else if(v<-1){
			v=-1;
		}
		
		Color.colorToHSV(color, hsv);
		
		// Pure reds also have hue 0, so they take this branch too when the hue delta is 0.
		// Saturation stays unchanged here; for example, value 0.8 with s 0.1 and v 0.2 becomes
		// 0.5.
		if (hsv[0] == 0 && h == 0) {
			// hue-less colour: darken the value by both deltas
			hsv[2] = (hsv[2] - v - s) > 1 ? 1
					: ((hsv[2] - v - s) < 0 ? 0 : (hsv[2] - v - s));
		} else {
			hsv[0] = hsv[0] + h >= 360 ? 359.999f
					: (hsv[0] + h < 0 ? 0 : (hsv[0] + h));
			hsv[1] = hsv[1] + s > 1 ? 1 : (hsv[1] + s < 0 ? 0
					: (hsv[1] + s));
			hsv[2] = (hsv[2] + v) > 1 ? 1 : ((hsv[2] + v) < 0 ? 0
					: (hsv[2] + v));
		}
		return Color.HSVToColor(hsv);
	}
	
	
	/**
	 * Returns a new array holding hue (0 to 360), then saturation and value (0 to 1).
	 */
	public static float[] getHSVWithColor(int color){
		float[] hsv = new float[3];
		Color.colorToHSV(color, hsv);
		return hsv;
	}
}
