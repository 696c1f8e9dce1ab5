/*
 * Keeps one shared instance that holds file names and slots for items, grade, knowledge, store and
 * area data. Each load method takes a context but reads nothing and returns false, so the slots
 * stay as they were first set.
 */
package com.welvelio.edu.noteshare.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataManager {

	private static DataManager instance = null;
	private String gradeFileName="GRADEOBJ.obj";
	private String knowledgeFileName="KNOWLEDGEOBJ.obj";
	private String storeFileName="STOREOBJ.obj";
	private String areaFileName="AREAOBJ.obj";

	private List items =new ArrayList();
	private Map gradeData=null;
	private Map knowledgeData=null;
	private List storeItems=null;
	private String[] areaNames=null;
	
	private Map cacheMap=new HashMap();
	private Map flagMap=new HashMap();

	/**
	 * Creates the instance on the first call and returns that same object afterwards.
	 */
	public static DataManager getInstance() {
		if (instance == null) {
			instance = new DataManager();
		}
		return instance;
	}

	/**
	 * Currently always returns false and loads nothing; getItems stays empty.
	 */
	public boolean loadData(Context context){
		return false;
	}
	
	public List getItems(){
		// Returns the held list itself, which stays empty here.
		return items;
	}
	
	public boolean loadGrades(Context context){
		return false;
	}
	
	public boolean loadStore(Context context){
		return false;
	}
	
	public boolean loadArea(Context context){
		return false;
	}
}
