/*
 * Builds a menu screen whose five buttons each open a different list demo. onCreateView inflates
 * fragment_control and gives each button a click listener. Each listener asks the host activity's
 * support FragmentManager to replace whatever is in R.id.container with a new fragment instance.
 * The transaction goes on the back stack, so Back returns to this menu.
 */
package app.blackboard.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zalberex.fibp.R;

import demo.multitype.MultiTypeFragment;

public class DemoMenuFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to container
        // itself.
        View inflate = inflater.inflate(R.layout.fragment_control, container, false);

        inflate.findViewById(R.id.refreshLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The activity's manager is used rather than the child manager, so the new
                // fragment takes this menu's place in the activity container instead of nesting
                // inside it.
                FragmentManager fm = getActivity().getSupportFragmentManager();
                // A new instance is made on every click. addToBackStack(null) records the replace
                // without a name, so popping it brings this menu back.
                fm.beginTransaction().addToBackStack(null).replace(R.id.container, new RefreshListFragment2()).commit();
            }
        });

        inflate.findViewById(R.id.simpleRefreshLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager fm = getActivity().getSupportFragmentManager();
                fm.beginTransaction().addToBackStack(null).replace(R.id.container, new BlackBoardListFragment()).commit();
            }
        });

        // Opens the two-column news grid, which asks for five items per page.
        inflate.findViewById(R.id.gridRefresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager fm = getActivity().getSupportFragmentManager();
                fm.beginTransaction().addToBackStack(null).replace(R.id.container, new GraceNewsFragment()).commit();
            }
        });
        // Opens the news list variant, which asks for fifteen items per page.
        inflate.findViewById(R.id.listRefresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager fm = getActivity().getSupportFragmentManager();
                fm.beginTransaction().addToBackStack(null).replace(R.id.container, new GraceNewsListFragment()).commit();
            }
        });
        // Opens the demo where section titles, model rows and cards share one three-column grid.
        inflate.findViewById(R.id.multi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager fm = getActivity().getSupportFragmentManager();
                fm.beginTransaction().addToBackStack(null).replace(R.id.container, new MultiTypeFragment()).commit();
            }
        });
        return inflate;
    }
}
