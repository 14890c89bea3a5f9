/*
 * Holds a width and height as floats and as rounded ints, with the same two constructors as the
 * point class. Cloning copies all four stored fields through a private empty constructor, so the
 * copy keeps the same float and int values without rounding them again.
 */
package com.lannelor.fmh.util.view;

public class CGSize implements Cloneable{
	
	private float floatWidth;
	private float floatHeight;
	
	private int intWidth;
	private int intHeight;
	
    public CGSize(float width, float height){
    	this.floatWidth = width;
    	this.floatHeight = height;
    	
    	// Rounds half up for non-negative sizes, e.g. 2.5 gives 3.
    	this.intWidth = (int)(this.floatWidth+0.5f);
    	this.intHeight = (int)(this.floatHeight+0.5f);
    }
    
    public CGSize(int width, int height){
    	this.intWidth = width;
    	this.floatWidth = (float)this.intWidth;
    	this.intHeight = height;
    	this.floatHeight = (float)this.intHeight;
    }
    
    public int iwidth(){
    	return this.intWidth;
    }
    
    public int iheight(){
    	return this.intHeight;
    }
    
    public float fwidth(){
    	return this.floatWidth;
    }
    
    public float fheight(){
    	return this.floatHeight;
    }
    
    @Override
	public String toString(){
    	StringBuilder builder = new StringBuilder("size:(");
    	builder.append(this.intWidth);
    	builder.append(",");
    	builder.append(this.intHeight);
    	builder.append(")");
    	
    	return builder.toString();
    }
    
    @Override
	public Object clone() {  
		// Builds the copy by hand instead of calling super.clone(), so no
		// CloneNotSupportedException can arise. The int fields are copied as they are, not derived
		// again from the floats.
		CGSize obj = new CGSize();
		obj.floatWidth = floatWidth;
		obj.floatHeight = floatHeight;
		obj.intWidth = intWidth;
		obj.intHeight = intHeight;
		return obj;
	}
    
    /**
     * Leaves every field at zero; clone sets all four fields right after calling it.
     */
    private CGSize(){
    	
    }
}
