/*
 * Holds a map search response: status strings plus a list of MapItem entries, each with text
 * details and numeric coordinates.
 */
package com.valdenia.analysis;

import java.io.Serializable;
import java.util.List;

public class MapSearchBean implements Serializable{
	public List<MapItem> result;
	public String code="";
	public String message="";
	public String counts="";
	
	public class MapItem implements Serializable{
		public String id = "";
		public String title = "";
		public String city = "";
		public String houseNum="";
		public String county = "";
		public String priceAvg = "";
		/**
		 * maplat and maplng are doubles, so a missing value reads as 0.0 rather than null.
		 */
		public double maplat = 0.0;
		public double maplng = 0.0;
	}
}
