package com.zalberex.fibp.testhttp;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalberex.fibp.base.CMUBaseActivity;

import app.apitest.ApiTestPresenter;
import app.apitest.ApiTestView;

import java.util.Set;

public class TestHttpActivity extends CMUBaseActivity implements
		ApiTestView, AdapterView.OnItemSelectedListener, View.OnClickListener, RadioGroup.OnCheckedChangeListener {

	public ApiTestPresenter httpPresenter;

	public EditText hostInput;
	public EditText pathInput;

	public TextView resultView;
	public TextView hintView;
	public Button submitButton;

	public Spinner hostSpinner;
	public Spinner pathSpinner;
	public ArrayMap<String, String> hostMap;

	public String[] pathArray;
	@Override
	public native void onStart();
	@Override
	public native void onCreate(Bundle savedInstanceState);
	@Override
	public native void onLeftClick(View v);
	@Override
	public native void onClick(View v);

	@Override
	public native void onCheckedChanged(RadioGroup group, int checkedId);
	@Override
	public native String getUrlPath();

	@Override
	public native void setUrlPath(String path);
	@Override
	public native String getRequestParams();

	@SuppressLint("NewApi")
	@Override
	public void showResultMap(ArrayMap<String, String> resultMap) {
		// A null or empty map appends nothing. Entries are appended after any text already shown,
		// each ending in a carriage return.
		if (resultMap != null && !resultMap.isEmpty()) {
			for (int pos = 0; pos < resultMap.size(); pos++) {
				resultView.append(resultMap.keyAt(pos));
				resultView.append(" : ");
				resultView.append(resultMap.valueAt(pos));
				resultView.append("\r");
			}
		}
	}

	@Override
	public native void showResult(String result);

	@SuppressLint("NewApi")
	@Override
	public void showHosts(ArrayMap<String, String> rms) {
		hostMap = rms;
		// hostMap is replaced even when null or empty, but then the spinner keeps its previous
		// adapter.
		if (hostMap != null && !hostMap.isEmpty()) {
			Set<String> keys = hostMap.keySet();
			// Spinner rows follow the map's key order, so a row position is also the map index
			// used in onItemSelected.
			ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
					android.R.layout.simple_spinner_item, keys.toArray(new String[keys.size()]));
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			hostSpinner.setAdapter(adapter);
		}
	}

	@Override
	public native void showMethods(String[] methods);

	@SuppressLint("NewApi")
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		if(hostSpinner.equals(parent)) {
			// position indexes hostMap in the same order as the adapter built in showHosts.
			httpPresenter.setHost(hostMap.valueAt(position));
		} else if(pathSpinner.equals(parent)) {
			// Assumes pathArray lines up with the rows of pathSpinner.
			httpPresenter.setMethod(pathArray[position]);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
}
