/*
 * Stores a rectangle's origin and size as floats and as rounded ints, the same way as the point
 * class. Static helpers build a rectangle centred on a point with a given size. Others pad an
 * Android RectF out to an integer Rect and join two Rects into the smallest Rect that holds both.
 */
package com.lannelor.fmh.util.view;

import android.graphics.Rect;
import android.graphics.RectF;

public class CGRect {
	 
	private float floatX;
	private float floatY;
	private float floatWidth;
	private float floatHeight;
	
	private int intX;
	private int intY;
	private int intWidth;
	private int intHeight;
	
    public CGRect(float x,float y, float width, float height){
    	this.floatX = x; 
    	this.floatY = y;
    	this.floatWidth = width;
    	this.floatHeight = height;
    	
    	// Each value is rounded on its own, so intX + intWidth can differ from the rounded right
    	// edge: x 0.4 and width 0.4 give intX 0 and intWidth 0, though the right edge 0.8 rounds
    	// to 1.
    	this.intX = (int)(this.floatX+0.5f);
    	this.intY = (int)(this.floatY+0.5f);
    	this.intWidth = (int)(this.floatWidth+0.5f);
    	this.intHeight = (int)(this.floatHeight+0.5f);
    }
    
    public CGRect(int x, int y, int width, int height){
    	this.intX = x; 
    	this.floatX = (float)this.intX;
    	this.intY = y;
    	this.floatY = (float)this.intY;
    	
    	this.intWidth = width;
    	this.floatWidth = (float)this.intWidth;
    	this.intHeight = height;
    	this.floatHeight = (float)this.intHeight;
    }
    
    public static CGRect generateRectWithCenter(CGPoint center,CGSize size){
    	
    	// The origin is the centre minus half the size, e.g. centre (10,10) and size (4,6) give
    	// origin (8,7).
    	float x = center.fx() - size.fwidth()/2;
    	float y = center.fy()-size.fheight()/2;
    	
    	CGRect rect = new CGRect(x,y,size.fwidth(),size.fheight());
    	return rect;
    }
    
    public int ix(){
    	return this.intX;
    }
    
    public int iy(){
    	return this.intY;
    }
    
    public int iwidth(){
    	return this.intWidth;
    }
    
    public int iheight(){
    	return this.intHeight;
    }
    
    public float fx(){
    	return this.floatX;
    }
    public float fy(){
    	return this.floatY;
    }
    
    public float fwidth(){
    	return this.floatWidth;
    }
    
    public float fheight(){
    	return this.floatHeight;
    }
    
    @Override
    public String toString(){
    	StringBuilder builder = new StringBuilder("rect:(");
    	builder.append(this.intX);
    	builder.append(",");
    	builder.append(this.intY);
    	builder.append(",");
    	builder.append(this.intWidth);
    	builder.append(",");
    	builder.append(this.intHeight);
    	builder.append(")");
    	
    	return builder.toString();
    }
    
    public static Rect computeOutRect(RectF textRect,int padding){
    	// Half the padding goes on each side. The left and top edges are cast to int, which drops
    	// the fraction, and the right and bottom edges are rounded up. For example, left 10.3,
    	// right 20.2 and padding 3 give x = 8, and the right edge ceil(21.7) = 22, so width is 14.
    	int x = (int)(textRect.left-padding/2.0f);
    	int y = (int)(textRect.top-padding/2.0f);
    	int width = (int)Math.ceil(textRect.right + padding/2.0f) - x;
    	int height = (int)Math.ceil(textRect.bottom + padding/2.0f) - y;
    	// Adding width back to x makes the right edge equal the rounded-up value computed above.
    	return new Rect(x, y, x + width, y + height);
    }
    
    public static Rect unionRect(Rect rect1,Rect rect2){
    	// Takes the smaller left and top edges and the larger right and bottom edges, so an empty
    	// input Rect still stretches the result to its edges.
    	int left = rect1.left<rect2.left ? rect1.left : rect2.left;
    	int top = rect1.top<rect2.top ? rect1.top : rect2.top;
    	int right = rect1.right>rect2.right ? rect1.right : rect2.right;
    	int bottom = rect1.bottom>rect2.bottom ? rect1.bottom : rect2.bottom;
    	return new Rect(left,top,right,bottom);
    }
}
