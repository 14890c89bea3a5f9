/*
 * Holds two lists, building and news, each starting as an empty ArrayList, so the getters return a
 * list even before any setter runs.
 */
package com.valdenia.analysis;

import java.util.ArrayList;
import java.util.List;

public class TookeenListAnalysis {
	
	private List<TookeenItemPosterAnalysis> building = new ArrayList<TookeenItemPosterAnalysis>();
	private List<TookeenItemMassageAnalysis> news = new ArrayList<TookeenItemMassageAnalysis>();
	public List<TookeenItemPosterAnalysis> getBuilding() {
		return building;
	}
	/**
	 * The setter stores the given list as is, so passing null makes getBuilding return null, and
	 * later changes to the caller's list show through here.
	 */
	public void setBuilding(List<TookeenItemPosterAnalysis> building) {
		this.building = building;
	}
	public List<TookeenItemMassageAnalysis> getNews() {
		return news;
	}
	public void setNews(List<TookeenItemMassageAnalysis> news) {
		this.news = news;
	}

}
