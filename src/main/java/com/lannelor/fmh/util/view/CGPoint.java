/*
 * Stores a 2D point twice: as the float coordinates given and as ints derived from them. The float
 * constructor rounds each coordinate to an int, while the int constructor copies the ints exactly
 * into the floats. Fields are set only in constructors, so both forms stay fixed once built.
 */
package com.lannelor.fmh.util.view;

public class CGPoint {

	private float floatX;
	private float floatY;
	
	private int intX;
	private int intY;
	
    public CGPoint(float x,float y){
    	this.floatX = x; 
    	this.floatY = y;
    	
    	// Adding 0.5 before the int cast rounds half up for non-negative values, e.g. 2.5 gives 3
    	// and 2.4 gives 2.
    	this.intX = (int)(this.floatX+0.5f);
    	this.intY = (int)(this.floatY+0.5f);
    }
    
    public CGPoint(int x, int y){
    	this.intX = x; 
    	this.floatX = (float)this.intX;
    	this.intY = y;
    	this.floatY = (float)this.intY;
    }
    
    public int ix(){
    	return this.intX;
    }
    
    public int iy(){
    	return this.intY;
    }
    
    public float fx(){
    	return this.floatX;
    }
    
    public float fy(){
    	return this.floatY;
    }
    
    @Override
    public String toString(){
    	StringBuilder builder = new StringBuilder("point:(");
    	builder.append(this.intX);
    	builder.append(",");
    	builder.append(this.intY);
    	builder.append(")");
    	
    	return builder.toString();
    }
    
    /**
     * Builds a new point from the float coordinates, so the int coordinates are derived again from
     * the floats.
     */
    public CGPoint adjustCGPoint(){
    	return new CGPoint(this.floatX,this.floatY);
    }
    
    /**
     * Averages the float coordinates, e.g. (0,0) and (3,1) give (1.5,0.5), whose ints round to
     * (2,1).
     */
    public static CGPoint midPoint(CGPoint start,CGPoint end){
    	return new CGPoint((start.floatX+end.floatX)/2,(start.floatY+end.floatY)/2);
    }
}
