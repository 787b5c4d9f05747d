/*
 * Hosts a React Native screen inside a fragment. initView takes the app-wide instance manager and
 * either reuses a root view cached under the module name or creates and starts a new one, then
 * places it in the layout's LinearLayout. Fragment visibility changes (hidden, pause/resume,
 * user-visible hint) are turned into "active" or "background" states, sent to JavaScript as a
 * "nativeLifeCycle" event. onDestroy releases the cached view or unmounts the one this fragment
 * created.
 */
package f.g.a.reactnative;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.zalberex.fibp.CMUApplication;
import com.zalberex.fibp.R;
import com.zalberex.fibp.rn.cache.RNViewCache;

import app.log.Logger2;
import app.ui.LayoutFragment;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ReactNativeFragment extends LayoutFragment {
	public ReactInstanceManager reactInstanceManager;
	public ReactRootView reactRootView;
	public LinearLayout container;

	/**
	 * The name serves both as the RNViewCache key and as the JavaScript app name, and onDestroy
	 * looks it up again, so it must stay the same for the fragment's whole life.
	 */
	public abstract String getModuleName();
	public Bundle getLaunchOptions(){
		return null;
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_react_native;
	}

	@Override
	public void initView(View view) {
		container = (LinearLayout) view.findViewById(R.id.llyt_react_native);
		reactInstanceManager = CMUApplication.getInstance().getReactInstanceManager();
		reactRootView = RNViewCache.INSTANCE.getRootView(getModuleName());
		reactInstanceManager = CMUApplication.getInstance().getReactInstanceManager();
		// Only when the cache has no view is a new root view created and started with the launch
		// options; a cached view is reused without calling startReactApplication again.
		if (reactRootView == null) {
			reactRootView = new ReactRootView(getActivity());
			reactRootView.startReactApplication(
					reactInstanceManager,
					getModuleName(),
					getLaunchOptions()
			);
		}

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);

		reactRootView.setLayoutParams(params);

		// A cached root view can still be attached to an earlier container, and Android refuses to
		// add a child that already has a parent, so it is detached first.
		ViewParent parent = reactRootView.getParent();
		if (parent != null) {
			((ViewGroup) parent).removeView(reactRootView);
		}
		container.addView(reactRootView);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		handleArguments(getArguments());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		RNViewCache cache = RNViewCache.INSTANCE;
		// If the cache still holds a view for this module, the cache does the release; otherwise
		// the view this fragment made is unmounted. reactRootView is null if initView never ran.
		if (cache.getRootView(getModuleName()) != null ) {
			cache.release(getModuleName());
		} else if (reactRootView != null) {
			reactRootView.unmountReactApplication();
		}
	}

	@Override
	public void initData() {

	}

	public final void handleArguments(Bundle arguments) {

	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (hidden) {
			notifyBackground();
		} else {
			notifyActive();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Reports only when the fragment is really on screen, so an off-screen pager page or a
		// hidden fragment sends no state.
		if (getUserVisibleHint() && !isHidden()) {
			notifyBackground();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (getUserVisibleHint() && !isHidden()) {
			notifyActive();
		}
	}

	@Override
	public void onFirstVisible() {
		super.onFirstVisible();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// The change has to be measured before super overwrites the hint. Outside the resumed
		// state nothing is sent, because onResume and onPause report those transitions.
		boolean visibleHintChanged = isVisibleToUser != getUserVisibleHint();
		super.setUserVisibleHint(isVisibleToUser);
		if (isResumed() && visibleHintChanged) {
			if (getUserVisibleHint()) {
				notifyActive();
			} else {
				notifyBackground();
			}
		}
	}

	public final void notifyActive() {
		syncLifecycle("active");
	}

	public final void notifyBackground() {
		syncLifecycle("background");
	}

	public final void syncLifecycle(String state) {
		if (reactInstanceManager == null) {
			return;
		}
		// The payload goes out as a JSON string, e.g. {"moduleName":"Home","state":"active"}. If a
		// put fails, the error is only logged and the partly filled object is still sent.
		JSONObject payload = new JSONObject();
		try {
			payload.put("moduleName", getModuleName());
			payload.put("state", state);
		} catch (JSONException e) {
			Logger2.logInfo("ReactNativeActivity#syncLifecycle error. " + e.getMessage());
		}
		ReactEventEmitter.sendEvent(reactInstanceManager.getCurrentReactContext(), "nativeLifeCycle", payload.toString());
	}

	/**
	 * Passes new app properties to the root view, if there is one.
	 */
	public void updateAppProperties(Bundle appProperties) {
		if (reactRootView == null) {
			return;
		}
		reactRootView.setAppProperties(appProperties);
	}
}
