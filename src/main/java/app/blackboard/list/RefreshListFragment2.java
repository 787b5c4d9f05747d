/*
 * Standalone fragment that inflates a layout holding a RefreshLayout, a RecyclerView and a button,
 * and wires the button to start an automatic refresh. onCreateView looks up the views and sets the
 * click listener. onViewCreated gives the list a vertical LinearLayoutManager and a new
 * RecyClerAdapter. onDestroyView detaches the adapter again. Both fields are assigned in
 * onCreateView and read by the later lifecycle methods, so they hold views only between view
 * creation and destruction.
 */
package app.blackboard.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalberex.fibp.R;
import com.zalberex.fibp.refresh.views.RefreshLayout;
import com.zalberex.fibp.test.refresh.RecyClerAdapter;

import java.util.ArrayList;
import java.util.List;

public class RefreshListFragment2 extends Fragment {

    public static final String TAG = RefreshListFragment2.class.getSimpleName();

    /**
     * 下拉刷新View
     */
    public RefreshLayout refreshLayout;

    public RecyclerView recyclerView;


    public RefreshListFragment2() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_refresh, container, false);

        //下拉刷新View
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler);



        //假装请求数据成功
        view.findViewById(R.id.success).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener reads refreshLayout when the click happens, so it uses the layout
                // found above.
                getRefreshLayout(RefreshListFragment2.this).autoRefresh();
            }
        });
        return view;
    }

    /**
     * Returns the field directly, which is null until onCreateView has run.
     */
    public static RefreshLayout getRefreshLayout(RefreshListFragment2 fragment) {
        return fragment.refreshLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // LinearLayoutManager with only a context lays items out vertically.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        List<String> list = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            list.add(i + "ahaha");
        }

        recyclerView.setAdapter(new RecyClerAdapter());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching the adapter here unregisters it from the RecyclerView that is being discarded
        // with the view.
        recyclerView.setAdapter(null);
    }
}
