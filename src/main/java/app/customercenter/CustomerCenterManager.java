/*
 * Keeps an in-memory customer list filled by paged requests to the customer-list endpoint and
 * hands the result to registered listeners. fetchPage clears the list on page 0 and asks for pages
 * of 400. Each successful page starts the request for the next page before it parses its own
 * content, then appends that page's customers after assigning pinyin letters. On the last page the
 * whole accumulated list and the server's time go to CustomerDao.syncCustomers, whose callback
 * notifies every listener. refresh does a full load when no timestamp is stored for the current
 * user, otherwise a load from that timestamp, and the single shared instance keeps both lists
 * across callers.
 */
package app.customercenter;

import com.zalberex.fibp.CMUApplication;
import com.zalberex.fibp.customercenter.sort.CustomCenterBean;
import com.zalberex.fibp.tools.LocalStoreUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.search.StringUtils2;
import app.customer.db.CustomerDao;
import androidx.collection.ArrayMap;
import customercenter.sort.SectionIndexHelper;

import app.net.ssl.ApiClient;
import app.net.ssl.BaseApiCallback;
import app.api.ApiUrls;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class CustomerCenterManager {
    /**
     * Listeners receive the synced list each time a load reaches its final page; ArrayList allows
     * the same listener to be registered more than once.
     */
    public ArrayList<CustomerListListener> listeners = new ArrayList<>();
    /**
     * Customers accumulated across the pages of the current load; cleared on page 0 and handed
     * whole to syncCustomers after the last page.
     */
    public ArrayList<CustomCenterBean> customers = new ArrayList<>();

    /**
     * The instance is created when this holder class is first initialised, which is the first
     * getInstance call.
     */
    public static class InstanceHolder {
        public static CustomerCenterManager instance = new CustomerCenterManager();
    }

    public static CustomerCenterManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * A null listener is ignored; adding the same listener twice makes it hear each result twice.
     */
    public void addListener(CustomerListListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    /**
     * Every listener receives the same list reference, in registration order.
     */
    public void notifyListeners(List<CustomCenterBean> bean) {
        if (listeners != null && !listeners.isEmpty()) {
            for (CustomerListListener listener : listeners) {
                listener.onCustomersLoaded(bean);
            }
        }
    }

    /**
     * ArrayList.remove drops only the first matching entry, so a listener added twice stays
     * registered once.
     */
    public void removeListener(CustomerListListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    public void loadFirstPage() {
        // Passing "0" as the time is the same full load that refresh falls back to when no
        // timestamp is stored.
        fetchPage(0, "0");
    }

    /** Fetches the customers changed since the last sync; the listeners hear of the merged list. */
    public void loadCustomers() {
        // needNotify is false, so no local list is read and only the network load runs.
        refresh(false, null);
    }

    public void refresh(boolean needNotify, final CustomerListListener listener) {
        // The stored timestamp is keyed per user as "timestamp2" plus the user id, under the
        // "BaseMapId" store, with an empty default.
        String timestamp = LocalStoreUtils.instance.getString("BaseMapId",
                "timestamp2" + CMUApplication.getInstance().getUserInfo().getUserId(), "");
        // With no timestamp stored, the needNotify listener is not called and only the full
        // network load runs.
        if (StringUtils2.isEmpty(timestamp)) {
            fetchPage(0, "0");
        } else {
            if (needNotify) {
                // The locally stored list goes only to the listener passed in, not to the
                // registered listeners, and the dataChanged flag is ignored.
                CustomerDao.loadCustomersAsync(new CustomerDao.CustomerListCallback() {
                    @Override
                    public void onCustomersLoaded(List<CustomCenterBean> list, boolean dataChanged) {
                        if (listener != null) {
                            listener.onCustomersLoaded(list);
                        }
                    }
                });
            }
            // This fetch starts right after the local load is requested, without waiting for it.
            fetchPage(0, timestamp);
        }
    }

    /**
     * 分页请求客户列表
     */
    public final void fetchPage(final int page, final String timestamp) {
        // Page 0 begins a new load, so customers left over from an earlier load are discarded
        // before any page is appended.
        if (page == 0) {
            customers.clear();
        }

        String url = ApiUrls.CUSTOMER_LIST;
        ArrayMap p = new ArrayMap();
        p.put("page", page);
        // Page size is fixed at 400 per request.
        p.put("size", "400");
        p.put("time", timestamp);
        ApiClient.getInstance().getHttpService().get(url, p, new BaseApiCallback() {
            @Override
            public void onSuccess(Call<String> call, Response<String> response, String result) {
                try {
                    JSONObject ret = new JSONObject(result);
                    String status = ret.optString("result");
                    // Any result other than "000000", or a missing data or page object, ends the
                    // load silently and no listener is notified.
                    if ("000000".equals(status)) {
                        JSONObject data = ret.optJSONObject("data");
                        if (data != null) {
                            JSONObject pageInfo = data.optJSONObject("page");
                            if (pageInfo != null) {
                                int totalPage = pageInfo.optInt("totalPages");
                                // With totalPages 3, page 0 asks for page 1 and page 1 for page 2;
                                // page 2 stops because 3 < 3 is false. A missing totalPages reads
                                // as 0, so page 0 is treated as the last page.
                                if (page + 1 < totalPage) {
                                    fetchPage(page + 1, timestamp);
                                }
                                try {
                                    JSONArray mCustomersArray = pageInfo.optJSONArray("content");
                                    // A missing content array is parsed as an empty list, so the
                                    // last-page sync still runs.
                                    String json = mCustomersArray == null ? "[]" : mCustomersArray.toString();
                                    ArrayList<CustomCenterBean> curCustomers = new Gson().fromJson(json, new TypeToken<ArrayList<CustomCenterBean>>() {
                                    }.getType());

                                    new SectionIndexHelper().assignPinyinLetters(curCustomers);
                                    customers.addAll(curCustomers);
                                    // Same bound as the chaining check above, so exactly one page
                                    // per load takes this branch.
                                    if (page + 1 >= totalPage) {
                                        String detailUrl = data.optString("detailUrl");
                                        // An empty detailUrl leaves the previously saved value in
                                        // place.
                                        if (!StringUtils2.isEmpty(detailUrl)) {
                                            LocalStoreUtils.instance.save("BaseMapId", "customerDetailUrl", detailUrl);
                                        }
                                        // The server's "time" field from the final page is passed
                                        // to the sync together with all accumulated customers.
                                        CustomerDao.syncCustomers(new CustomerDao.CustomerListCallback() {
                                                                      @Override
                                                                      public void onCustomersLoaded(List<CustomCenterBean> list, boolean isUpdated) {
                                                                          notifyListeners(list);
                                                                      }
                                                                  }, data.optString("time"),
                                                customers);
                                    }
                                } catch (Exception e) {
                                    // A parse failure here skips both the append and the final
                                    // sync, so the listeners are not notified for this load.
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public interface CustomerListListener {
        void onCustomersLoaded(List<CustomCenterBean> customers);
    }
}
