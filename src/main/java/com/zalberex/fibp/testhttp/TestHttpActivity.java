/*
 * Screen for sending test HTTP requests through an ApiTestPresenter. The presenter is built in
 * onCreate with this activity as both context and view, and started on each onStart. The host and
 * method spinners are filled through showHosts and showMethods. Picking an entry, switching the
 * mode group or pressing send passes the choice to the presenter. getUrlPath and getRequestParams
 * split the path box, and answers come back through showResult and showHeaders.
 */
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

import com.zalberex.fibp.R;
import com.zalberex.fibp.base.CMUBaseActivity;

import app.apitest.ApiTestPresenter;
import app.apitest.ApiTestPresenterImpl;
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
	public void onStart() {
		super.onStart();
		// Runs on every start, including returns to this screen. The presenter already exists here
		// because onCreate always comes before onStart.
		httpPresenter.start();
	}
	/** Host and method pickers, the path (with "?a=1&b=2" parameters), send, and the answer. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test_http);
		hostSpinner = findViewById(R.id.test_http_host_spinner);
		hostInput = findViewById(R.id.test_http_host);
		pathSpinner = findViewById(R.id.test_http_method_spinner);
		pathInput = findViewById(R.id.test_http_path);
		hintView = findViewById(R.id.test_http_headers);
		resultView = findViewById(R.id.test_http_result);
		submitButton = findViewById(R.id.test_http_send);
		RadioGroup modeGroup = findViewById(R.id.test_http_mode);
		hostSpinner.setOnItemSelectedListener(this);
		pathSpinner.setOnItemSelectedListener(this);
		submitButton.setOnClickListener(this);
		modeGroup.setOnCheckedChangeListener(this);
		httpPresenter = new ApiTestPresenterImpl(this, this);
	}
	@Override
	public void onLeftClick(View v) {
		finish();
	}
	/** Send: a typed host replaces the picked one. */
	@Override
	public void onClick(View v) {
		if (v == submitButton) {
			String host = hostInput.getText().toString().trim();
			// Because of trim, a box holding only spaces counts as empty and keeps the host the
			// spinner last set.
			if (!host.isEmpty()) {
				httpPresenter.setHost(host);
			}
			httpPresenter.send();
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Raw mode is on only while the headers option is checked; any other choice turns it off.
		httpPresenter.setRawMode(checkedId == R.id.test_http_mode_headers);
	}
	/** The path typed, up to its "?". */
	@Override
	public String getUrlPath() {
		String text = pathInput.getText().toString().trim();
		// Splits at the first "?". For example, "api/user?a=1&b=2" gives "api/user", and text with
		// no "?" is returned whole.
		int query = text.indexOf('?');
		return query < 0 ? text : text.substring(0, query);
	}

	@Override
	public void setUrlPath(String path) {
		pathInput.setText(path);
	}
	/** What follows the "?" of the path typed, or "". */
	@Override
	public String getRequestParams() {
		String text = pathInput.getText().toString().trim();
		int query = text.indexOf('?');
		// The same example gives "a=1&b=2". A trailing "?" gives "", and any later "?" stays
		// inside the params.
		return query < 0 ? "" : text.substring(query + 1);
	}

	@SuppressLint("NewApi")
	@Override
	public void showHeaders(ArrayMap<String, String> resultMap) {
		// Appends one "key : value" line per entry, each ending in a carriage return, after
		// whatever the view already shows. A null or empty map adds nothing.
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
	public void showResult(String result) {
		// Replaces all the text, including any headers appended earlier.
		resultView.setText(result);
	}

	@SuppressLint("NewApi")
	@Override
	public void showHosts(ArrayMap<String, String> rms) {
		// The map is kept for onItemSelected. The spinner lists its keys in ArrayMap index order,
		// so spinner position i matches valueAt(i). A null or empty map leaves the previous
		// adapter in place.
		hostMap = rms;
		if (hostMap != null && !hostMap.isEmpty()) {
			Set<String> keys = hostMap.keySet();
			ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
					android.R.layout.simple_spinner_item, keys.toArray(new String[keys.size()]));
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			hostSpinner.setAdapter(adapter);
		}
	}

	@Override
	public void showMethods(String[] methods) {
		// Kept so that a spinner position maps back to the same method string.
		pathArray = methods;
		ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, methods);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		pathSpinner.setAdapter(adapter);
	}

	@SuppressLint("NewApi")
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		if(hostSpinner.equals(parent)) {
			// Passes the host value, not the key shown in the spinner.
			httpPresenter.setHost(hostMap.valueAt(position));
		} else if(pathSpinner.equals(parent)) {
			httpPresenter.setMethod(pathArray[position]);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
}
