/*
 * Keeps a process-wide, insertion-ordered list of open activities behind a lazily created
 * singleton, so any screen can look up, finish or close others. Activities join through
 * addActivity and leave through removeActivity or the finishActivity variants, which drop an entry
 * before calling finish on it. Index lookups count from the oldest (ascending) or newest
 * (descending) entry, and exit finishes everything, asks the system to restart the package, then
 * may end the process.
 */
package com.lannelor.fmh.util.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import com.lannelor.fmh.log.PLog;

import java.util.LinkedList;
import java.util.List;

public class ActivityManagerUtil {
    /**
     * Created lazily by sharedInstance without locking; newInstance replaces it with a fresh,
     * empty list.
     */
    private static ActivityManagerUtil instance;

    /**
     * Ordered oldest first; addActivity keeps entries non-null and without duplicates.
     */
    private List<Activity> activityList = new LinkedList<Activity>();

    private ActivityManagerUtil() {
    }

    public static ActivityManagerUtil sharedInstance() {
        if (instance == null) {
            instance = new ActivityManagerUtil();
        }
        return instance;
    }

    /**
     * Drops the current instance and its list without finishing any tracked activity, so later
     * sharedInstance calls return this new empty one.
     */
    public static ActivityManagerUtil newInstance() {
        instance = null;
        instance = new ActivityManagerUtil();
        return instance;
    }
    
    public void addActivity(Activity activity) {
        if (activity != null && !containsActivity(activity)) {
            activityList.add(activity);
        }
    }
    
    public Activity getActivityAsc(int id){
    	if(id >= 0 && id < activityList.size()){
    		return activityList.get(id);
    	}else{
    		return null;
    	}
    }
    
    /**
     * Index 0 maps to the newest entry: with 4 entries, id 1 returns get(4 - 1 - 1) = get(2).
     */
    public Activity getActivityDesc(int id){
    	if(id >= 0 && id < activityList.size()){
    		return activityList.get(activityList.size() - id - 1);
    	}else{
    		return null;
    	}
    }
    
    /**
     * Throws IndexOutOfBoundsException on an empty list, so check isEmpty first.
     */
    public Activity currentActivity(){
    	return activityList.get(activityList.size() - 1);
    }
    
    public boolean isEmpty(){
    	return activityList.isEmpty();
    }
    
    public boolean containsActivity(Activity activity) {
        if (activity != null) {
            return activityList.contains(activity);
        }
        return false;
    }

    public boolean containsActivity(Class<?> cls) {
        if (cls == null) {
            return false;
        }
        for (Activity activity : activityList) {
            // Needs an exact class match; instances of subclasses of cls are not counted.
            if (activity != null && activity.getClass().equals(cls)) {
                return true;
            }
        }
        return false;
    }
    
    public void removeActivity(Activity activity){
    	if(activity != null && containsActivity(activity)){
    		activityList.remove(activity);
    	}
    }
    
    /**
     * Finishes the newest entry and, like currentActivity, throws on an empty list.
     */
    public void finishActivity() {
        finishActivity(activityList.get(activityList.size() - 1));
    }

    public void finishActivity(Activity activity) {
        if (activity != null && containsActivity(activity)) {
            activityList.remove(activity);
            activity.finish();
        }
    }
    
    public boolean finishActivity(Class<?> cls) {
        if (cls == null) {
            return false;
        }
        // Returns right after the first match, so only the oldest instance of cls is finished and
        // the list is not iterated after being modified.
        for (Activity activity : activityList) {
            if (activity != null && activity.getClass().equals(cls)) {
                finishActivity(activity);
                return true;
            }
        }
        return false;
    }
    
    /**
     * Matches are gathered first and finished afterwards, so activityList is not changed mid-scan;
     * each class finishes at most its oldest instance.
     */
    public void finishActivity(List<Class<?>> list){
        List<Activity> listTemp = new LinkedList<Activity>();
        for (int i = 0; i < list.size(); i++){
            for (int j = 0; j < activityList.size(); j++){
                if (activityList.get(j) != null && activityList.get(j).getClass().equals(list.get(i))){
                    listTemp.add(activityList.get(j));
                    break;
                }
            }
        }
        for (Activity activity : listTemp) {
            if (activity != null) {
                finishActivity(activity);
            }
        }
        listTemp.clear();
    }
    
    public void finishAllActivity() {
        // Iterate over a copy, finishActivity removes entries from activityList
        for (Activity activity : new LinkedList<Activity>(activityList)) {
            finishActivity(activity);
        }
    }
    
    public void exit(Context context, Boolean backgroundOperating) {
        try {
            finishAllActivity();
            final android.app.ActivityManager activityMgr = (android.app.ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            activityMgr.restartPackage(context.getPackageName());
        } catch (Exception exception) {
            PLog.e(this, "ActivityManagerUtil exit is failure !!!");
        } finally {
            // Runs even when cleanup throws; passing true leaves the process running.
            if (!backgroundOperating) {
                System.exit(0);
            }
        }
    }
}
