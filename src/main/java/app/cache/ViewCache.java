/*
 * Keeps at most one pre-inflated view per layout id in a static map keyed by the id as a string.
 * preloadView inflates off the main thread and stores the view when it is done. takeView hands a
 * view out once, detaching it and removing it from the map, and starts a new preload for the two
 * header layouts.
 */
package app.cache;

import android.view.View;
import android.view.ViewGroup;

import com.zalberex.fibp.base.CMUBaseApplication;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import app.res.anim2.ResourceIds;

import java.util.HashMap;

public class ViewCache {
	public static HashMap<String, View> views = new HashMap<String, View>();

	public static HashMap getViews() {
		return views;
	}

	public static void preloadView(final int layoutId) {
		String key = layoutId + "";
		// The key is added only when inflation finishes, so this check sees finished views only.
		if (views.containsKey(key)) {
			return;
		}

		new AsyncLayoutInflater(CMUBaseApplication.getAppContext()).inflate(layoutId, null, new AsyncLayoutInflater.OnInflateFinishedListener() {
			@Override
			public void onInflateFinished(View view, int resid, ViewGroup parent) {
				if (view != null) {
					getViews().put(layoutId + "", view);
				}
			}
		});
	}

	public static View takeView(final int layoutId) {
		String key = layoutId + "";
		View view = views.get(key);

		if (view != null) {
			// A view that still has a parent cannot be added to another layout, so it is detached
			// first.
			ViewGroup group = (ViewGroup) view.getParent();
			if (group != null) {
				group.removeView(view);
			}
			views.remove(key);

			// headers are inflated again right away for the next use
			if (layoutId == ResourceIds.common_header || layoutId == ResourceIds.common_header2) {
				preloadView(layoutId);
			}
		}

		return view;
	}
}
