/*
 * Shows a vertical list of medals, with an edit mode in which each medal gets a checkbox for
 * whether it is shown. The host context supplies the data and receives check changes through
 * MedalCheckCallback, picked up in onAttach. The first argument string is read in onCreate as the
 * mode and handed to the adapter in initView once the view exists. loadMedals uses that adapter,
 * so it needs initView to have run first. While a row is rebound its checkbox listener is
 * detached, so setting the state in code does not report a change.
 */
package app.person.medal;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalberex.fibp.R;
import com.zalberex.fibp.own.person_card.AboutMedalBean;

import app.log.Logger2;
import app.cache.ImageDownloader;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link MedalFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MedalFragment extends Fragment {
    /**
     * Set only when the attached context implements MedalCheckCallback. Otherwise it stays null,
     * loadMedals does nothing and checks are not reported.
     */
    public MedalCheckCallback callback;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    public String mode;
    public String extraParam;

    public MedalFragment() {
        // Required empty public constructor
    }

    /**
     * param1 becomes mode ("1" turns on edit mode) and param2 becomes extraParam. Both are stored
     * as fragment arguments so they survive recreation of the fragment.
     */
    public static MedalFragment newInstance(String param1, String param2) {
        MedalFragment fragment = new MedalFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        Logger2.logDebug("newInstance");
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MedalCheckCallback) {
            callback = (MedalCheckCallback) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mode = getArguments().getString(ARG_PARAM1);
            extraParam = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_person_card_medal, container, false);
        Logger2.logDebug("onCreateViewHolder");
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        initView(view);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach so the fragment keeps no reference to the host after leaving it.
        if (callback != null) callback = null;
    }

    public RecyclerView recyclerView;
    public MedalAdapter adapter;

    public final void initData() {
    }

    public MedalAdapter.OnItemCheckedListener onItemCheckedListener;

    public void initView(View view) {
        recyclerView = view.findViewById(R.id.rv_personcard_medalfragment);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // A listener is created only in mode "1". In any other mode the adapter gets null and its
        // shared checkbox listener forwards nothing.
        if ("1".equals(mode)) {
            onItemCheckedListener = new MedalAdapter.OnItemCheckedListener() {
                @Override
                public void onItemChecked(int position, boolean isChecked) {
                    Integer position1 = Integer.valueOf(position);
                    if (position1 == null)
                        return;
                    if (callback != null) {
                        callback.onMedalChecked(position1, isChecked);
                    }
                }
            };
        }
        adapter = new MedalAdapter(onItemCheckedListener);

        recyclerView.setAdapter(adapter);
        // Called after setAdapter. It triggers a full refresh so the rows bind with the right
        // mode.
        adapter.setMode(mode);
    }

    /**
     * Replaces the adapter contents with the host's current list. Nothing happens when no callback
     * is attached or it returns null.
     */
    public void loadMedals() {
        if (callback == null) return;
        ArrayList<AboutMedalBean> data = callback.getData();
        if (data == null)
            return;
        adapter.setMedals(data);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logger2.logInfo("setUserVisibleHint" + isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger2.logInfo("onHiddenChanged" + hidden);
    }

    public static class MedalViewHolder extends RecyclerView.ViewHolder {
        public MedalViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * The cast is unchecked, so the assigned type decides T. A wrong id-to-type pairing fails
         * with ClassCastException at the call site.
         */
        public <T> T findView(int id) {
            return (T) itemView.findViewById(id);
        }
    }

    public interface MedalCheckCallback {
        ArrayList<AboutMedalBean> getData();

        void onMedalChecked(int position, boolean isChecked);
    }

    public static class MedalAdapter extends RecyclerView.Adapter<MedalViewHolder> {
        /**
         * True only when setMode receives "1". It controls the divider, the checkbox and the
         * edit-mode margins.
         */
        public volatile boolean editMode = false;
        public ArrayList<AboutMedalBean> medals = new ArrayList<>();
        /**
         * One listener is shared by all checkboxes. It reads the row position from the checkbox
         * tag and ignores boxes without a tag.
         */
        public CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Object tag = buttonView.getTag();
                if (tag == null)
                    return;
                int position = (Integer) tag;
                if (checkListener != null) {
                    checkListener.onItemChecked(position, isChecked);
                }
            }
        };
        public OnItemCheckedListener checkListener;

        public MedalAdapter(OnItemCheckedListener onItemCheckedListener) {
            this.checkListener = onItemCheckedListener;
        }

        @NonNull
        @Override
        public MedalViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            //加载item view的对象
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_personcard_fragment, parent, false);
            MedalViewHolder holder = new MedalViewHolder(view);
            Logger2.logDebug("onCreateViewHolder");
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull MedalViewHolder holder, int position) {
            AboutMedalBean medalBean = medals.get(position);
            // 根据传入的位置position设置item view要显示的内容
            ((View) holder.findView(R.id.item_deliver)).setVisibility(editMode && position != medals.size() - 1 ? View.VISIBLE : View.GONE);
            CheckBox checkBox = holder.findView(R.id.cb_isshown);
            checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
            checkBox.setLongClickable(false);
            ImageView iconPerson = holder.findView(R.id.iv_icon_item_personfrag);
            if (editMode) {
                int isshow = medalBean.getMedalState();
                // Removing the listener before setChecked stops a recycled checkbox from firing
                // onItemChecked for a state set by the code.
                checkBox.setOnCheckedChangeListener(null);
                checkBox.setTag(Integer.valueOf(position));
                // medalState 0 hides the box but keeps its space and blocks clicks, and 1 shows it
                // unchecked. Any other value shows it checked. Only the last two cases reattach
                // the listener.
                if (isshow == 0) {
                    checkBox.setChecked(false);
                    checkBox.setClickable(false);
                    checkBox.setVisibility(View.INVISIBLE);
                } else if (isshow == 1) {
                    checkBox.setVisibility(View.VISIBLE);
                    checkBox.setClickable(true);
                    checkBox.setChecked(false);
                    checkBox.setOnCheckedChangeListener(checkedChangeListener);
                } else {
                    checkBox.setVisibility(View.VISIBLE);
                    checkBox.setClickable(true);
                    checkBox.setChecked(true);
                    checkBox.setOnCheckedChangeListener(checkedChangeListener);
                }
                // These margins are set only inside the edit-mode branch. dpToPx converts the 20
                // dp and 10 dp values to pixels.
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) checkBox.getLayoutParams();
                params.setMargins(0, 0, ImageDownloader.dpToPx(20.0F), 0);
                checkBox.setLayoutParams(params);

                ConstraintLayout.LayoutParams paramsI = (ConstraintLayout.LayoutParams) iconPerson.getLayoutParams();
                paramsI.setMargins(ImageDownloader.dpToPx(20.0F), ImageDownloader.dpToPx(10.0F), 0, ImageDownloader.dpToPx(10.0F));
                iconPerson.setLayoutParams(paramsI);
            }
            // The image, name and description are bound in every mode.
            Glide.with(holder.itemView.getContext()).load(medalBean.getMedalImgUrl()).into(iconPerson);
            ((TextView) holder.findView(R.id.tv_name_item_personfrag))
                    .setText(medalBean.getMedalName());
            ((TextView) holder.findView(R.id.tv_tips_item_personfrag))
                    .setText(medalBean.getMedalTxt());

        }

        @Override
        public int getItemCount() {
            return medals.size();
        }

        /**
         * The current list is cleared before copying, so the adapter keeps its own list rather
         * than the caller's. A null argument leaves the list empty and returns before
         * notifyDataSetChanged.
         */
        public void setMedals(ArrayList<AboutMedalBean> medalBeans) {
            this.medals.clear();
            if (medalBeans == null)
                return;
            this.medals.addAll(medalBeans);
            notifyDataSetChanged();
            Logger2.logDebug("setmDatas  mDatas=>" + medals.size());
        }

        public void setMode(String mode) {
            // TextUtils.equals accepts null, so a null mode simply means non-edit mode.
            this.editMode = TextUtils.equals(mode, "1");
            notifyDataSetChanged();
        }

        public interface OnItemCheckedListener {
            void onItemChecked(int position, boolean isChecked);
        }
    }
}
