/*
 * Shows the AI check outcome for one record. getInstance packs a no-data flag, an overall result
 * code, agent and applicant result codes and a list of audio result items into the fragment
 * arguments. onAttach copies them into fields, and onCreateView builds the view from those fields.
 * When the no-data flag is set, only the empty-state text is shown. Otherwise the overall code
 * becomes a label, and showCheckResView uses the codes to decide which of the agent, applicant and
 * audio sections, and the separator lines between them, stay visible: "03" hides a section, "01"
 * and "02" pick an icon, and any other code gets a third icon.
 */
package com.garnonia.recorder.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;
import com.garnonia.recorder.bean.AiAudioResultItem;
import com.garnonia.sdkbuilder.R;
import com.pingan.aicertification.activity.adapter.NodeAdapter;
import com.pingan.aicertification.manager.entity.NodeEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 质检结果详情
 */
public class DrAiQualityFragment extends Fragment {

    // fragment参数
    public static final String PARAM_AI_NODATA = "param_ai_nodata";
    /**
     * Argument keys are shared by getInstance, which writes them, and onAttach, which reads them.
     * Changing a key on one side only leaves the read value null or false.
     */
    public static final String PARAM_AGENT = "param_agent";
    public static final String PARAM_APPLICANT = "param_applicant";
    public static final String PARAM_AUDIO_LIST = "param_audio_list";
    public static final String PARAM_QUALITY_RES = "param_quality_res";
    /**
     * Every method below first passes its arguments to PatchProxy.proxy with this static handle.
     * When the returned result has isSupported set, the method returns that result (or just
     * returns) without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * View references are assigned in onCreateView only on the has-data branch and stay null
     * otherwise. showCheckResView runs only on that branch, so it never sees them null.
     */
    private TextView resNodataTv;
    private LinearLayout aiResultLl;
    private TextView qualityResTv;
    private ImageView angentPassIv;
    private ImageView holderPassIv;
    private ListView audioResLv;

    // 标志 AI质检是否有数据
    private boolean bAiNodata;
    /**
     * The result codes are read as "01", "02" and "03", plus anything else, by the helpers below.
     * Each field may be null if the matching argument was null.
     */
    private String mQualityResStr; // 质检结果
    private String mAgentResStr; // 坐席质检结果
    private String mAppResStr; // 投保人质检结果
    /**
     * This list may be null. isNeedShowAudio treats null and empty alike.
     */
    private ArrayList<AiAudioResultItem> mAudioResList; //提问结果数据
    private Activity mActivity;

    // 质检结果文案
    private String getAiQualityRes(String res) {
        // Maps the overall code: "02" and "01" each give their own label, and any other value,
        // null included, gives the third label. Calling equals on the literal keeps a null code
        // from throwing.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{res}, this, changeQuickRedirect, false, 4740,
                new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if ("02".equals(res))
            return "\u8d28\u68c0\u4e0d\u901a\u8fc7";
        else if ("01".equals(res))
            return "\u8d28\u68c0\u901a\u8fc7";
        else
            return "\u672a\u8d28\u68c0";
    }

    /**
     * Builds the fragment with its arguments bundle. Any of the strings and the list may be null;
     * they are stored as given.
     */
    public static DrAiQualityFragment getInstance(boolean bAiNoData, String qualityRes, String agentRes, String applicantRes,
                                                  ArrayList<AiAudioResultItem> auditRes) {
        // The boolean is passed to the redirect boxed as a Byte of 1 or 0, while the Class array
        // still declares boolean.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(bAiNoData ? (byte) 1 : (byte) 0), qualityRes,
                        agentRes, applicantRes, auditRes}, null, changeQuickRedirect, true, 4733,
                new Class[]{boolean.class, String.class, String.class, String.class, ArrayList.class},
                DrAiQualityFragment.class);
        if (proxyResult.isSupported) {
            return (DrAiQualityFragment) proxyResult.result;
        }
        DrAiQualityFragment fragment = new DrAiQualityFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(PARAM_AI_NODATA, bAiNoData);
        bundle.putString(PARAM_QUALITY_RES, qualityRes);
        bundle.putString(PARAM_AGENT, agentRes);
        bundle.putString(PARAM_APPLICANT, applicantRes);
        bundle.putParcelableArrayList(PARAM_AUDIO_LIST, auditRes);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 4734, new Class[]{Context.class},
                Void.TYPE).isSupported) {
            return;
        }
        super.onAttach(context);
        // The host context is cast to Activity, so attaching to a non-Activity context throws
        // ClassCastException here.
        mActivity = (Activity) context;
        // getArguments() is dereferenced without a check, so the fragment must have its arguments
        // set, as getInstance does, or this throws NullPointerException.
        bAiNodata = getArguments().getBoolean(PARAM_AI_NODATA);
        mQualityResStr = getArguments().getString(PARAM_QUALITY_RES);
        mAgentResStr = getArguments().getString(PARAM_AGENT);
        mAppResStr = getArguments().getString(PARAM_APPLICANT);
        mAudioResList = getArguments().getParcelableArrayList(PARAM_AUDIO_LIST);
    }

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them; the
     * arguments bundle is restored on its own, and onAttach reads it again.
     */
    public DrAiQualityFragment() {
        // Required empty public constructor
    }

    /**
     * A null input returns null, and an empty list returns an empty list. Each item becomes one
     * NodeEntity in the same order, with getModel as the node name and getAiResult as the
     * certificate type.
     */
    private List<NodeEntity> convertToNodeEntities(ArrayList<AiAudioResultItem> audioResultItems) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{audioResultItems}, this, changeQuickRedirect, false, 4742,
                new Class[]{ArrayList.class}, List.class);
        if (proxyResult.isSupported) {
            return (List<NodeEntity>) proxyResult.result;
        }
        if (audioResultItems == null)
            return null;
        List<NodeEntity> result = new ArrayList<>();
        for (AiAudioResultItem item : audioResultItems) {
            NodeEntity oneNode = new NodeEntity();
            oneNode.setNodeName(item.getModel());
            oneNode.setCertificateType(item.getAiResult());
            result.add(oneNode);
        }
        return result;
    }

    /**
     * Returns a Drawable, not an id, using the same code mapping as getAiQualityRes: "02" and "01"
     * each pick their own image, and anything else, null included, picks the third.
     */
    private Drawable getResourceID(String res) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{res}, this, changeQuickRedirect, false, 4741,
                new Class[]{String.class}, Drawable.class);
        if (proxyResult.isSupported) {
            return (Drawable) proxyResult.result;
        }

        if ("02".equals(res))
            return getResources().getDrawable(R.mipmap.ai_result_item_no);
        else if ("01".equals(res))
            return getResources().getDrawable(R.mipmap.ai_result_item_ok);
        else
            return getResources().getDrawable(R.mipmap.ai_result_item_ask);
    }

    /**
     * The agent section is shown unless its code is exactly "03"; a null code still shows it.
     */
    private boolean isNeedShowEmp() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4736, new Class[]{},
                boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        return !"03".equals(mAgentResStr);
    }

    /**
     * Same rule as isNeedShowEmp, applied to the applicant code.
     */
    private boolean isNeedShowApp() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4737, new Class[]{},
                boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        return !"03".equals(mAppResStr);
    }

    private boolean isNeedShowAudio() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4738, new Class[]{},
                boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        // A null or empty list means the audio section is hidden.
        if (mAudioResList == null) {
            return false;
        } else {
            if (mAudioResList.isEmpty())
                return false;
        }

        boolean bNeedShow = false;

        // The section shows if at least one item is not "03". For example, codes ["03", "01"]
        // return true at the second item, and ["03", "03"] return false. An item with a null code
        // counts as shown.
        for (AiAudioResultItem item : mAudioResList) {
            if (!"03".equals(item.getAiResult())) {
                bNeedShow = true;
                break;
            }
        }

        return bNeedShow;
    }


    /**
     * Must run after angentPassIv, holderPassIv and audioResLv are assigned. The show checks are
     * re-evaluated on each call rather than cached, which is harmless because the fields do not
     * change here.
     */
    private void showCheckResView(View rootView) {
        if (PatchProxy.proxy(new Object[]{rootView}, this, changeQuickRedirect, false, 4739, new Class[]{View.class},
                Void.TYPE).isSupported) {
            return;
        }

        if (isNeedShowEmp()) {
            angentPassIv.setImageDrawable(getResourceID(mAgentResStr));
        } else {
            (rootView.findViewById(R.id.emp_res)).setVisibility(View.GONE);
        }

        if (isNeedShowApp())
            holderPassIv.setImageDrawable(getResourceID(mAppResStr));
        else
            (rootView.findViewById(R.id.app_res)).setVisibility(View.GONE);

        // The separator under the agent section is visible only when that section shows and
        // something below it shows. For example, agent "01", applicant "03" and audio ["02"] give
        // true && (false || true), so it is visible.
        if (isNeedShowEmp() && (isNeedShowApp() || isNeedShowAudio())) {
            rootView.findViewById(R.id.emp_sep_line).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.emp_sep_line).setVisibility(View.GONE);
        }

        if (isNeedShowAudio()) {
            // The converted list is never null here, because isNeedShowAudio already returned true
            // for a non-empty list.
            NodeAdapter nodeAdapter = new NodeAdapter(mActivity, convertToNodeEntities(mAudioResList));
            audioResLv.setAdapter(nodeAdapter);
        } else {
            (rootView.findViewById(R.id.audio_res)).setVisibility(View.GONE);
        }

        // The separator between the applicant and audio sections needs both of them visible.
        if (isNeedShowApp() && isNeedShowAudio())
            rootView.findViewById(R.id.app_sep_line).setVisibility(View.VISIBLE);
        else
            rootView.findViewById(R.id.app_sep_line).setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this,
                changeQuickRedirect, false, 4735,
                new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }

        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.dr_quality_detail_ai, container, false);

        resNodataTv = (TextView) rootView.findViewById(R.id.dr_history_nodata);
        aiResultLl = (LinearLayout) rootView.findViewById(R.id.dr_ai_result);

        // With no data, only the empty-state text is visible, and none of the result views below
        // are looked up.
        if (bAiNodata) {
            resNodataTv.setVisibility(View.VISIBLE);
            aiResultLl.setVisibility(View.GONE);
        } else {
            resNodataTv.setVisibility(View.GONE);
            aiResultLl.setVisibility(View.VISIBLE);
            // The label for the overall code; a null code still gets the third label from
            // getAiQualityRes.
            qualityResTv = (TextView) rootView.findViewById(R.id.ai_quality_res);
            qualityResTv.setText(getAiQualityRes(mQualityResStr));
            angentPassIv = (ImageView) rootView.findViewById(R.id.angentPass);
            holderPassIv = (ImageView) rootView.findViewById(R.id.holderPass);
            audioResLv = (ListView) rootView.findViewById(R.id.nodeNames);
            // Called last, because it reads the three views assigned just above.
            showCheckResView(rootView);
        }

        return rootView;
    }
}
