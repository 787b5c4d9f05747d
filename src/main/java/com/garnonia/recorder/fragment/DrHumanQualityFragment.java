/*
 * Shows the manual check outcome. getInstance stores a no-data flag, a result code, a
 * supplementary-note string and a list of failed check items in the arguments, and onAttach copies
 * them into fields. onCreateView then either shows only the empty-state text, or fills the result
 * label, a vertical RecyclerView of failed items through DrQualityNopassAdapter, and the note
 * line. The fields come from onAttach, so onCreateView relies on that call having run first.
 */
package com.garnonia.recorder.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;
import com.garnonia.recorder.base.DrQualityNopassAdapter;
import com.garnonia.recorder.bean.OcftDrExtendCheckListBean;
import com.garnonia.sdkbuilder.R;

import java.util.ArrayList;

/**
 * 质检结果-- 人工质检结果详情
 */
public class DrHumanQualityFragment extends Fragment {

    /**
     * Keys written by getInstance and read back by onAttach; both sides must use the same
     * constant.
     */
    public static final String PARAM_HUMMAN_NODATA = "param_humman_nodata";
    public static final String PARAM_CHECKRES = "param_checkres";
    public static final String PARAM_CHECKVIEW = "param_checkview";
    public static final String PARAM_CHECK_LIST = "param_check_list";
    /**
     * Each method first hands its arguments to PatchProxy.proxy with this handle, and returns the
     * proxied result instead of running its body when isSupported is set.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private String mCheckViewRes; // 补充说明
    private String mCheckRes; // 质检结果
    /**
     * When true, onCreateView shows only the empty-state text, and the result views below are
     * never looked up.
     */
    private boolean bNoData;

    private TextView mNoDataTv; // 空态背景
    private LinearLayout mHummanResultll; // 质检结果
    private TextView mCheckResView; // 质检结果
    private RecyclerView mNopassDetailsView; // 不通过项

    //补充说明
    private TextView mQualityNopassExplainView;
    private Activity mActivity;

    /**
     * Created per onCreateView call on the has-data branch, over the list held in
     * extendCheckListBeen.
     */
    private DrQualityNopassAdapter mNopassAdapter; // recyclerview -- adapter

    /**
     * The list may be null if getInstance was given null.
     */
    private ArrayList<OcftDrExtendCheckListBean> extendCheckListBeen; // 质检不通过项目列表

    private String getHumanQualityRes(String res) {
        // Only "03" yields the first label. "04" and every other value, null included, return the
        // same second label.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{res}, this, changeQuickRedirect, false, 4744,
                new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if ("03".equals(res))
            return "\u901a\u8fc7";
        else if ("04".equals(res)) {
            return "\u4e0d\u901a\u8fc7";
        } else {
            return "\u4e0d\u901a\u8fc7";
        }
    }

    public static DrHumanQualityFragment getInstance(boolean bNodata, String checkRes, String checkViewRes,
                                                     ArrayList<OcftDrExtendCheckListBean> list) {
        // The boolean is boxed as a Byte of 1 or 0 for the redirect call, while the Class array
        // still declares boolean.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(bNodata ? (byte) 1 : (byte) 0), checkRes,
                        checkViewRes, list}, null,
                changeQuickRedirect, true, 4745, new Class[]{boolean.class, String.class, String.class, ArrayList.class},
                DrHumanQualityFragment.class);
        if (proxyResult.isSupported) {
            return (DrHumanQualityFragment) proxyResult.result;
        }
        DrHumanQualityFragment fragment = new DrHumanQualityFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(PARAM_HUMMAN_NODATA, bNodata);
        bundle.putString(PARAM_CHECKRES, checkRes);
        bundle.putString(PARAM_CHECKVIEW, checkViewRes);
        // The list is stored as given and may be null.
        bundle.putParcelableArrayList(PARAM_CHECK_LIST, list);
        fragment.setArguments(bundle);
        return fragment;
    }

    public DrHumanQualityFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 4746, new Class[]{Context.class},
                Void.TYPE).isSupported) {
            return;
        }
        super.onAttach(context);
        // A non-Activity context throws ClassCastException at this cast.
        mActivity = (Activity) context;
        // getArguments() is used unchecked, so the fragment must have been given arguments, as
        // getInstance does.
        bNoData = getArguments().getBoolean(PARAM_HUMMAN_NODATA);
        mCheckRes = getArguments().getString(PARAM_CHECKRES);
        mCheckViewRes = getArguments().getString(PARAM_CHECKVIEW);
        extendCheckListBeen = getArguments().getParcelableArrayList(PARAM_CHECK_LIST);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this,
                changeQuickRedirect, false, 4743,
                new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.dr_quality_detail_human, container, false);

        mHummanResultll = (LinearLayout) rootView.findViewById(R.id.dr_humman_result);
        mNoDataTv = (TextView) rootView.findViewById(R.id.dr_history_nodata);

        // Exactly one of the result block and the empty-state text is visible.
        if (bNoData) {
            mHummanResultll.setVisibility(View.GONE);
            mNoDataTv.setVisibility(View.VISIBLE);
        }else {
            mHummanResultll.setVisibility(View.VISIBLE);
            mNoDataTv.setVisibility(View.GONE);


            mCheckResView = (TextView) rootView.findViewById(R.id.humman_quality_res);
            mCheckResView.setText(getHumanQualityRes(mCheckRes));

            // 不通过项目
            mNopassDetailsView = (RecyclerView) rootView.findViewById(R.id.humman_quality_nopass_des);
            // mActivity comes from onAttach, which runs before onCreateView in the fragment
            // lifecycle.
            LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mNopassDetailsView.setLayoutManager(layoutManager);

            // The adapter gets the failed-item list, an empty string as its second argument, and
            // details switched on before it is attached.
            mNopassAdapter = new DrQualityNopassAdapter(extendCheckListBeen, "");
            mNopassAdapter.setShowDetails(true);
            mNopassDetailsView.setAdapter(mNopassAdapter);
            mNopassAdapter.notifyDataSetChanged();

            // 补充说明
            mQualityNopassExplainView = (TextView) rootView.findViewById(R.id.humman_quality_nopass_explain);
            // TextUtils.isEmpty treats null and "" alike and hides the note. Otherwise the text is
            // shown after a fixed prefix.
            if (TextUtils.isEmpty(mCheckViewRes))
                mQualityNopassExplainView.setVisibility(View.GONE);
            else
                mQualityNopassExplainView.setText("\u8865\u5145\u8bf4\u660e\uff1a" + mCheckViewRes);
        }

        return rootView;
    }
}
