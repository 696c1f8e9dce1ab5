/*
 * Keeps a process-wide list of live activities so callers can finish one activity, every instance
 * of a class, all but one class, or all of them before the process is killed. BaseActivity adds
 * itself on start and removes itself on back press. The list is allocated only on the first
 * getInstance call, together with the singleton.
 */
package com.welvelio.edu.noteshare.fremework;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

public class ActivityStack {

	private static ActivityStack instance;
	private static List activities;

	private ActivityStack() {

	}

	public static ActivityStack getInstance() {
		if (instance == null) {
			activities = new LinkedList();
			instance = new ActivityStack();
		}
		return instance;
	}

	public void finishAndRemove(Activity act) {
		if (act != null) {
			act.finish();
			// The activity is finished first and then dropped; removing one that is not in the
			// list leaves the list unchanged.
			activities.remove(act);
		}
	}

	public void finishActivitiesOfClass(Class cls) {
		// walk backwards so removals do not skip entries
		for (int i = activities.size() - 1; i >= 0; i--) {
			Activity act = (Activity) activities.get(i);
			if (act == null || !act.getClass().equals(cls)) {
				continue;
			}
			finishAndRemove(act);

		}

	}

	public void exitApp() {
		for (int i = activities.size() - 1; i >= 0; i--) {
			finishAndRemove((Activity) activities.get(i));
		}
		activities.clear();
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}

	public void addActivity(Activity act) {
		activities.add(act);
	}

	public void finishOtherActivities(Class cls) {
		for (int i = activities.size() - 1; i >= 0; i--) {
			Activity act = (Activity) activities.get(i);
			if (!act.getClass().equals(cls)) {
				finishAndRemove(act);
			}
		}

	}

}
