/*
 * Shows three counters fetched from the server and routes taps on three entries to router paths.
 * onCreateView binds the text views and click targets, onResume calls loadCounters, and the
 * network callback parses the body's data object into a CountNumber and hands it to showCounters.
 * The text views bound in onCreateView are the state that the callback later writes into.
 */
package app.common.core.home.customer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ui.LazyLoadFragment;

import com.zalberex.fibp.R;
import com.zalberex.fibp.customercenter.bean.CountNumber;
import com.google.gson.Gson;

import app.api.ApiUrls;
import app.net.ssl.ApiClient;
import app.net.ssl.BaseApiCallback;
import app.router.navigation.Router2;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The customer tab of the home screen: the agent's counters (customers, birthdays, policies to be
 * paid) and the ways into the customer centre, the address book and adding a customer.
 */
public class CustomerTabFragment extends LazyLoadFragment implements View.OnClickListener {
    /**
     * Bound in onCreateView and null until then, so showCounters may only run once the view
     * exists.
     */
    public TextView customerCount;
    public TextView birthdayCount;
    public TextView unpaidCount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_customer_tab, container, false);
        customerCount = root.findViewById(R.id.tv_tab_customer_count);
        birthdayCount = root.findViewById(R.id.tv_tab_birthday_count);
        unpaidCount = root.findViewById(R.id.tv_tab_unpaid_count);
        // All three entries share this fragment as their listener; onClick tells them apart by
        // view id.
        root.findViewById(R.id.ll_tab_customer_center).setOnClickListener(this);
        root.findViewById(R.id.ll_tab_customer_contacts).setOnClickListener(this);
        root.findViewById(R.id.ll_tab_customer_add).setOnClickListener(this);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The counters change whenever a customer screen was used, so they are fetched on each return.
        loadCounters();
    }

    public void loadCounters() {
        // The request is asynchronous and only onSuccess is overridden here, so a failed call is
        // left to BaseApiCallback's own handling.
        ApiClient.getInstance().getService().get(ApiUrls.MEDAL_LIST_URL, new BaseApiCallback() {
            @Override
            public void onSuccess(Call<String> call, Response<String> response, String body) {
                try {
                    // optJSONObject gives null when data is missing or is not an object, for
                    // example {"data":null}, and the next check stops there.
                    JSONObject data = new JSONObject(body).optJSONObject("data");
                    // isAdded is false when the response arrives after the fragment has left its
                    // activity; its views are then not updated.
                    if (data == null || !isAdded()) {
                        return;
                    }
                    showCounters(new Gson().fromJson(data.toString(), CountNumber.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Each count is shown as its String.valueOf text, so a count of 3 reads "3".
     */
    public void showCounters(CountNumber count) {
        customerCount.setText(String.valueOf(count.getCountCustomer()));
        birthdayCount.setText(String.valueOf(count.getCountBirthday()));
        unpaidCount.setText(String.valueOf(count.getCountToBePaid()));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Any other id falls through every branch and does nothing.
        if (id == R.id.ll_tab_customer_center) {
            Router2.getInstance().build("/customer/center").navigate(getActivity());
        } else if (id == R.id.ll_tab_customer_contacts) {
            Router2.getInstance().build("/customer/contacts").navigate(getActivity());
        } else if (id == R.id.ll_tab_customer_add) {
            Router2.getInstance().build("/customer/add").navigate(getActivity());
        }
    }
}
