/*
 * Lays out and toggles up to four party video tiles for a multi-person recording screen. Each tile
 * is a MultiAiCustomRenderView wrapping a RendererView and is keyed by a role string from "1" to
 * "4" (agent, applicant, insurer, second insurer). The constructor inflates the layout, caches the
 * tiles through bindViews and stores the configured head count in peopleNum, which picks one of
 * three arrangements. restoreLayout spreads the tiles into a wide arrangement and applyLayoutMode
 * folds them back into a 200dp column, each undoing the other's moves between leftContainer and
 * rightContainer. Which tiles show follows the roles RecordEndPersonCtr lists, and the recognition
 * overlay follows the executing role from RecordUserRole.
 */
package com.telravo.multicertification.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.telravo.multicertification.activity.MultiRecordCertificationActivity;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.ScreenUtil;
import com.garnonia.sdkbuilder.R;
import com.pingan.pfmcrtc.view.RendererView;
import com.pingan.record.RecordEndPersonCtr;

import app.recording.location.RecordUserRole;
import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

public class MultiRecordRenderView extends LinearLayout {
    /**
     * Passed to every PatchProxy.proxy call. When a call reports isSupported, the method returns
     * at once (with the proxy's result for getRoleIndex and findAiCustomRenderViewByRole) and its
     * own body is skipped.
     */
    public static ChangeQuickRedirect $change;

    /**
     * Head count as text. restoreLayout and applyLayoutMode only rearrange tiles for "2", "3" or
     * "4"; any other value leaves them where they are.
     */
    public String peopleNum;
    /**
     * Read only by applyLayoutMode, where true adds the ocft_dp_40 top margin.
     */
    public boolean resultPage = false;   //标记结果页可能更布局显示
    /**
     * Must be a MultiRecordCertificationActivity, because restoreLayout and applyLayoutMode cast
     * it to reach leftPartContainer and the cast fails for any other Context.
     */
    public Context context;

    public MultiRecordRenderView(Context context) {
        this(context, null);
    }

    public MultiRecordRenderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflation must come first, since bindViews looks up the children it adds. bindViews also
     * calls getRendererView on each tile, so a layout lacking any of the four tile ids fails here.
     */
    public MultiRecordRenderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LinearLayout.inflate(context, R.layout.ocft_multi_record_renderview, this);
        bindViews();
        initPeopleNum();
    }

    /*****************************************************************************************************[RELATED FIELDS]*/
    public LinearLayout renderViewContainer;
    public LinearLayout rightContainer, leftContainer;
    public MultiAiCustomRenderView agentAiCustomRenderView, applicantAiCustomRenderView, insurerAiCustomRenderView,
            secondInsurerAiCustomRenderView;
    /**
     * Cached from the tiles in bindViews; the visibility methods toggle each one alongside its
     * tile.
     */
    public RendererView agentRenderView, applicantRenderView, insuranceRenderView, secondInsuranceRenderView;

    /** ************************************************************************************************[BASIC INIT] */
    public final void initPeopleNum() {
        if (PatchProxy.proxy(new Object[0], this, $change, false, 2537, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // String concatenation turns the constant into text so it can be compared with "2", "3"
        // and "4".
        peopleNum = "" + CommonConstants.DR_PEOPLE_NUM;
    }

    public final void bindViews() {
        if (PatchProxy.proxy(new Object[0], this, $change, false, 2549, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        renderViewContainer = findViewById(R.id.ll_render_view_container);
        rightContainer = findViewById(R.id.ll_render_view_container_right);
        leftContainer = findViewById(R.id.ll_render_view_container_left);
        agentAiCustomRenderView = findViewById(R.id.agent_render_view_container);
        applicantAiCustomRenderView = findViewById(R.id.applicant_render_view_container);
        insurerAiCustomRenderView = findViewById(R.id.insurer_render_view_container);
        secondInsurerAiCustomRenderView = findViewById(R.id.second_insurer_render_view_container);
        // Each renderer is read from its tile, so the findViewById lookups above must have
        // succeeded.
        agentRenderView = agentAiCustomRenderView.getRendererView();
        applicantRenderView = applicantAiCustomRenderView.getRendererView();
        insuranceRenderView = insurerAiCustomRenderView.getRendererView();
        secondInsuranceRenderView = secondInsurerAiCustomRenderView.getRendererView();
    }

    /**
     * 更新占位符信息
     */
    public void updateRoleLabels(String agentLabel, String agentRoleLabel, String applicantLabel,
                                 String applicantRoleLabel, String insurerLabel, String secondInsurerLabel) {
        if (PatchProxy.proxy(new Object[]{agentLabel, agentRoleLabel, applicantLabel, applicantRoleLabel, insurerLabel
                , secondInsurerLabel}, this, $change, false, 2548, new Class[]{String.class, String.class, String
                .class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // For each role, the watermark shows only when RecordEndPersonCtr lists that role. The
        // location text comes from the matching argument, and the name comes from
        // getPortLableByRole for that role.
        agentAiCustomRenderView.setWaterLabelVisibility(RecordEndPersonCtr.getInstance().containsPortRoles("1") ? View.VISIBLE : View.GONE);
        agentAiCustomRenderView.setRoleLocation(agentLabel);
        agentAiCustomRenderView.setRoleName(RecordEndPersonCtr.getInstance().getPortLableByRole("1"));
        applicantAiCustomRenderView.setWaterLabelVisibility(RecordEndPersonCtr.getInstance().containsPortRoles("2") ? View.VISIBLE : View.GONE);
        applicantAiCustomRenderView.setRoleLocation(applicantRoleLabel);
        applicantAiCustomRenderView.setRoleName(RecordEndPersonCtr.getInstance().getPortLableByRole("2"));
        insurerAiCustomRenderView.setWaterLabelVisibility(RecordEndPersonCtr.getInstance().containsPortRoles("3") ? View.VISIBLE : View.GONE);
        insurerAiCustomRenderView.setRoleLocation(insurerLabel);
        insurerAiCustomRenderView.setRoleName(RecordEndPersonCtr.getInstance().getPortLableByRole("3"));
        secondInsurerAiCustomRenderView.setWaterLabelVisibility(RecordEndPersonCtr.getInstance().containsPortRoles("4") ? View.VISIBLE : View.GONE);
        secondInsurerAiCustomRenderView.setRoleLocation(secondInsurerLabel);
        secondInsurerAiCustomRenderView.setRoleName(RecordEndPersonCtr.getInstance().getPortLableByRole("4"));
    }

    /**
     * 渲染小窗口是否显示
     */
    public final void updateViewVisibility() {
        if (PatchProxy.proxy(new Object[0], this, $change, false, 2541, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // The agent tile is not touched here. Tiles for roles "2" to "4", and their renderers, are
        // VISIBLE only when RecordEndPersonCtr lists the role and GONE otherwise.
        applicantAiCustomRenderView.setVisibility(
                RecordEndPersonCtr.getInstance().containsPortRoles("2") ? VISIBLE : GONE);
        applicantRenderView.setVisibility(
                RecordEndPersonCtr.getInstance().containsPortRoles("2") ? VISIBLE : GONE);
        insurerAiCustomRenderView.setVisibility(
                RecordEndPersonCtr.getInstance().containsPortRoles("3") ? VISIBLE : GONE);
        insuranceRenderView.setVisibility(
                RecordEndPersonCtr.getInstance().containsPortRoles("3") ? VISIBLE : GONE);
        secondInsurerAiCustomRenderView.setVisibility(
                RecordEndPersonCtr.getInstance().containsPortRoles("4") ? VISIBLE : GONE);
        secondInsuranceRenderView
                .setVisibility(RecordEndPersonCtr.getInstance().containsPortRoles("4") ?
                        VISIBLE : GONE);
    }

    public MultiAiCustomRenderView getAgentAiCustomRenderView() {
        return agentAiCustomRenderView;
    }

    public RendererView getAgentRenderView() {
        return agentRenderView;
    }

    public MultiAiCustomRenderView getApplicantAiCustomRenderView() {
        return applicantAiCustomRenderView;
    }

    public RendererView getApplicantRenderView() {
        return applicantRenderView;
    }

    public RendererView getInsuranceRenderView() {
        return insuranceRenderView;
    }


    public MultiAiCustomRenderView getInsurerAiCustomRenderView() {
        return insurerAiCustomRenderView;
    }

    public RendererView getSecondInsuranceRenderView() {
        return secondInsuranceRenderView;
    }


    /**
     * Returns the role "4" tile itself; getSecondInsuranceRenderView returns the RendererView
     * inside it.
     */
    public MultiAiCustomRenderView getSecondInsurerRenderView() {
        return secondInsurerAiCustomRenderView;
    }

    /** Face recognition during a signing step: every party's tile shows the small recognizing circle. */
    public void startFaceRecognize() {
        // Unlike the role-specific methods below, these loops make no PatchProxy call and skip any
        // tile that is still null.
        for (MultiAiCustomRenderView view : new MultiAiCustomRenderView[]{agentAiCustomRenderView, applicantAiCustomRenderView, insurerAiCustomRenderView, secondInsurerAiCustomRenderView}) {
            if (view != null) {
                view.showSmallRecognition();
            }
        }
    }

    /**
     * Hides the recognition overlay on every non-null tile, undoing startFaceRecognize.
     */
    public void stopFaceRecognize() {
        for (MultiAiCustomRenderView view : new MultiAiCustomRenderView[]{agentAiCustomRenderView, applicantAiCustomRenderView, insurerAiCustomRenderView, secondInsurerAiCustomRenderView}) {
            if (view != null) {
                view.hideSmallRecognition();
            }
        }
    }

    public void startRendering() {
        if (PatchProxy.proxy(new Object[0], this, $change, false, 2544, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // Only the executing role's own tile changes. Roles "1" to "3" hide the overlay when
        // rendering starts, while role "4" shows it. Any other value, including null, changes
        // nothing.
        if ("1".equals(RecordUserRole.getInstance().getExecuteRole())) {
            agentAiCustomRenderView.hideSmallRecognition();
        } else if ("2".equals(RecordUserRole.getInstance().getExecuteRole())) {
            applicantAiCustomRenderView.hideSmallRecognition();
        } else if ("3".equals(RecordUserRole.getInstance().getExecuteRole())) {
            insurerAiCustomRenderView.hideSmallRecognition();
        } else if ("4".equals(RecordUserRole.getInstance().getExecuteRole())) {
            //第二被保人默认展示头像
            secondInsurerAiCustomRenderView.showSmallRecognition();
        }
    }

    public void stopRendering() {
        if (PatchProxy.proxy(new Object[0], this, $change, false, 2543, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // Shows the overlay on the executing role's tile for roles "1" to "4" alike; other values
        // change nothing.
        if ("1".equals(RecordUserRole.getInstance().getExecuteRole())) {
            agentAiCustomRenderView.showSmallRecognition();
        } else if ("2".equals(RecordUserRole.getInstance().getExecuteRole())) {
            applicantAiCustomRenderView.showSmallRecognition();
        } else if ("3".equals(RecordUserRole.getInstance().getExecuteRole())) {
            insurerAiCustomRenderView.showSmallRecognition();
        } else if ("4".equals(RecordUserRole.getInstance().getExecuteRole())) {
            //第二被保人默认展示头像
            secondInsurerAiCustomRenderView.showSmallRecognition();
        }
    }

    /******************************************************************************************************[UI METHODS]*/
    public void setResultPage(boolean resultPage) {
        // Set this before applyLayoutMode, which reads it to choose the top margin.
        this.resultPage = resultPage;
    }

    /**
     * 设置rendviews隐藏
     */
    public void setVisibleRenderView(int visibility) {
        if (PatchProxy.proxy(new Object[]{new Integer(visibility)}, this, $change, false, 2540, new Class[]{Integer
                .TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The agent tile always takes the given value. GONE hides the other three outright. Any
        // other value, INVISIBLE included, hands them to updateViewVisibility. For example,
        // VISIBLE with only roles "1" and "3" listed shows the agent and insurer tiles and leaves
        // the applicant and second-insurer tiles GONE.
        agentAiCustomRenderView.setVisibility(visibility);
        agentRenderView.setVisibility(visibility);
        if (View.GONE == visibility) {
            applicantAiCustomRenderView.setVisibility(View.GONE);
            applicantRenderView.setVisibility(View.GONE);
            insurerAiCustomRenderView.setVisibility(View.GONE);
            insuranceRenderView.setVisibility(View.GONE);
            secondInsurerAiCustomRenderView.setVisibility(View.GONE);
            secondInsuranceRenderView.setVisibility(View.GONE);
        } else {
            updateViewVisibility();
        }
    }

    /**
     * 排版自己控件view
     */
    public final void layoutRoleViews() {
        if (PatchProxy.proxy(new Object[0], this, $change, false, 2539, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // One params object with width 0 and weight 1 is given to every listed role's tile, so
        // tiles in the horizontal row split its width equally; two tiles take half each.
        LinearLayout.LayoutParams childParams1 = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        setOrientation(VERTICAL);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        rightContainer.setLayoutParams(params);
        rightContainer.setOrientation(LinearLayout.HORIZONTAL);
        rightContainer.setGravity(Gravity.CENTER_VERTICAL);
        // Only roles that RecordEndPersonCtr lists are resized. Role strings outside "1" to "4"
        // map to null and are skipped.
        for (String role : RecordEndPersonCtr.getInstance().getPortRoles()) {
            MultiAiCustomRenderView renderView = findAiCustomRenderViewByRole(role);
            if (renderView != null) {
                renderView.setLayoutParams(childParams1);
                renderView.setGravity(Gravity.CENTER_HORIZONTAL);
            }
        }
    }

    /**
     * 恢复布局
     */
    public void restoreLayout() {
        if (PatchProxy.proxy(new Object[0], this, $change, false, 2538, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        LinearLayout.LayoutParams rlLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        // Shows the tiles and hides the activity's left part before rearranging. The cast of
        // context requires a MultiRecordCertificationActivity.
        setVisibleRenderView(View.VISIBLE);
        ((MultiRecordCertificationActivity) context).leftPartContainer.setVisibility(View.GONE);
        if ("2".equals(peopleNum)) {
            layoutRoleViews();
        } else if ("3".equals(peopleNum)) {
            // For three people, the current user's tile, found by getUserType, moves from
            // rightContainer into leftContainer with weight 1, so the left column and the
            // remaining row share the width. A user type that maps to no tile leaves the tiles in
            // place.
            leftContainer.setVisibility(VISIBLE);
            renderViewContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            leftContainer.setGravity(Gravity.CENTER_HORIZONTAL);
            leftContainer.setLayoutParams(rlLayoutParams);
            MultiAiCustomRenderView aiCustomRenderView = findAiCustomRenderViewByRole(RecordUserRole.getInstance().getUserType());
            if (aiCustomRenderView != null) {
                rightContainer.removeView(aiCustomRenderView);
                aiCustomRenderView.setIsThirdLeftRendview(true);
                leftContainer.addView(aiCustomRenderView);
                aiCustomRenderView.setLayoutParams(rlLayoutParams);
                aiCustomRenderView.setGravity(Gravity.CENTER_HORIZONTAL);
            }
        } else if ("4".equals(peopleNum)) {
            // For four people, each removeViewAt(1) drops the child then at index 1, so the two
            // calls remove the children originally at indexes 1 and 2 of rightContainer.
            // applyLayoutMode inserts the applicant and insurer tiles at those indexes, and they
            // must have no parent before addView below attaches them to leftContainer.
            rightContainer.removeViewAt(1);
            rightContainer.removeViewAt(1);
            LinearLayout.LayoutParams mainParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams
                    .WRAP_CONTENT, 1);
            rightContainer.setLayoutParams(mainParams);
            leftContainer.setLayoutParams(mainParams);
            leftContainer.setOrientation(VERTICAL);
            setGravity(Gravity.CENTER);
            setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            // Width is half of a 4:3 width taken from the screen height minus 66dp, and height is
            // three quarters of that width, so two tiles stacked in leftContainer fill that
            // height. Example: for 1080px and dip2px returning 198, 882 * 4 / 3 = 1176, halved
            // gives 588 wide and 441 high, and 2 * 441 = 882.
            int width = (int) ((ScreenUtil.getScreenHeight(context) - ScreenUtil.dip2px(context, 66)) * 4.0 / 3.0)
                    / 2;

            // The same params object is given to all four tiles.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, (int) (width * 3.0 / 4.0), 1);
            insurerAiCustomRenderView.setLayoutParams(layoutParams);
            secondInsurerAiCustomRenderView.setLayoutParams(layoutParams);
            applicantAiCustomRenderView.setLayoutParams(layoutParams);
            agentAiCustomRenderView.setLayoutParams(layoutParams);
            leftContainer.setVisibility(VISIBLE);
            // The applicant and insurer tiles, detached above, stack in the vertical leftContainer
            // and are made visible whatever roles are listed.
            leftContainer.addView(applicantAiCustomRenderView);
            leftContainer.addView(insurerAiCustomRenderView);
            applicantAiCustomRenderView.setVisibility(VISIBLE);
            applicantRenderView.setVisibility(VISIBLE);
            insurerAiCustomRenderView.setVisibility(VISIBLE);
            insuranceRenderView.setVisibility(VISIBLE);
        }
    }

    /**
     * 角色对应的渲染窗口下标，未知角色返回 -1
     */
    public final int getRoleIndex(String role) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{role}, this, $change, false, 2546,
                new Class[]{String.class}, Integer.TYPE);
        if (patchResult.isSupported) {
            return (Integer) patchResult.result;
        }
        // The index is where applyLayoutMode reinserts a tile into rightContainer. -1, returned
        // for null or any other string, makes addView append at the end.
        if (role != null) {
            if (TextUtils.equals("1", role)) {
                return 0;
            } else if (TextUtils.equals("2", role)) {
                return 1;
            } else if (TextUtils.equals("3", role)) {
                return 2;
            } else if (TextUtils.equals("4", role)) {
                return 3;
            }
        }
        return -1;
    }

    public MultiAiCustomRenderView findAiCustomRenderViewByRole(String role) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{role}, this, $change, false, 2542,
                new Class[]{String.class}, MultiAiCustomRenderView.class);
        if (patchResult.isSupported) {
            return (MultiAiCustomRenderView) patchResult.result;
        }
        // Null or empty roles, and any role outside "1" to "4", yield null, so callers must check
        // the result.
        if (!TextUtils.isEmpty(role)) {
            switch (role) {
                case "1":
                    return agentAiCustomRenderView;
                case "2":
                    return applicantAiCustomRenderView;
                case "3":
                    return insurerAiCustomRenderView;
                case "4":
                    return secondInsurerAiCustomRenderView;
                default:
                    break;
            }
        }
        return null;
    }

    /**
     * 水平两人布局时候恢复分布
     */
    public void applyLayoutMode() {
        if (PatchProxy.proxy(new Object[0], this, $change, false, 2545,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ((MultiRecordCertificationActivity) context).leftPartContainer.setVisibility(View.VISIBLE);
        // This view becomes a column as wide as its content and as tall as its parent. On the
        // result page it is pushed down by the ocft_dp_40 dimension.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        if (resultPage) {
            int paddingTop = getResources().getDimensionPixelOffset(R.dimen.ocft_dp_40);
            params.setMargins(0, paddingTop, 0, 0);
        } else {
            params.setMargins(0, 0, 0, 0);
        }
        setLayoutParams(params);
        // Visibility is refreshed before rearranging. In the "3" and "4" branches it still happens
        // even when the early return below skips the move.
        setVisibleRenderView(View.VISIBLE);
        // Every tile in the column is 200dp wide, and height 0 with weight 1 splits the column
        // height equally among the tiles given these params.
        int width = ScreenUtil.dip2px(context, 200);
        if ("2".equals(peopleNum)) {
            // For two people, only a horizontal row, as layoutRoleViews leaves it, is converted.
            // Once rightContainer is vertical, repeated calls change nothing. Tiles of unlisted
            // roles keep their old params.
            if (rightContainer.getOrientation() == LinearLayout.HORIZONTAL) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams
                        .WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                rightContainer.setLayoutParams(layoutParams);
                LinearLayout.LayoutParams rlLayoutParams = new LinearLayout.LayoutParams(width, 0, 1);
                LinearLayout.LayoutParams applyParams = new LinearLayout.LayoutParams(width, 0, 1);
                if (RecordEndPersonCtr.getInstance().containsPortRoles("1")) {
                    agentAiCustomRenderView.setLayoutParams(rlLayoutParams);
                }
                if (RecordEndPersonCtr.getInstance().containsPortRoles("2")) {
                    applicantAiCustomRenderView.setLayoutParams(applyParams);
                }
                if (RecordEndPersonCtr.getInstance().containsPortRoles("3")) {
                    insurerAiCustomRenderView.setLayoutParams(applyParams);
                }
                if (RecordEndPersonCtr.getInstance().containsPortRoles("4")) {
                    secondInsurerAiCustomRenderView.setLayoutParams(applyParams);
                }
                rightContainer.setOrientation(LinearLayout.VERTICAL);
            }
        } else if ("3".equals(peopleNum)) {
            // An empty leftContainer means no tile is there to move back, so the method stops
            // here.
            if (leftContainer.getChildCount() < 1) {
                return;
            }
            LinearLayout.LayoutParams rlLayoutParams2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            rightContainer.setLayoutParams(rlLayoutParams2);
            LinearLayout.LayoutParams rlLayoutParams1 = new LinearLayout.LayoutParams(width, 0, 1);
            MultiAiCustomRenderView layout = findAiCustomRenderViewByRole(RecordUserRole.getInstance().getUserType());
            if (layout != null) {
                leftContainer.removeView(layout);
                // The tile returns to its role index; for example, user type "3" puts the insurer
                // tile back at index 2 of rightContainer.
                rightContainer.addView(layout, getRoleIndex(RecordUserRole.getInstance().getUserType()));
                layout.setLayoutParams(rlLayoutParams1);
            }
            leftContainer.setVisibility(GONE);
        } else if ("4".equals(peopleNum)) {
            if (leftContainer.getChildCount() < 1) {
                return;
            }
            LinearLayout.LayoutParams rlLayoutParams1 = new LinearLayout.LayoutParams(width, 0, 1);
            // Emptying leftContainer first detaches the applicant and insurer tiles, so they can
            // be inserted into rightContainer at indexes 1 and 2, undoing restoreLayout's
            // four-person move.
            leftContainer.removeAllViews();
            leftContainer.setVisibility(GONE);
            rightContainer.addView(applicantAiCustomRenderView, 1);
            rightContainer.addView(insurerAiCustomRenderView, 2);
            // One shared params object replaces the 4:3 sizes set by restoreLayout on all four
            // tiles.
            agentAiCustomRenderView.setLayoutParams(rlLayoutParams1);
            applicantAiCustomRenderView.setLayoutParams(rlLayoutParams1);
            insurerAiCustomRenderView.setLayoutParams(rlLayoutParams1);
            secondInsurerAiCustomRenderView.setLayoutParams(rlLayoutParams1);
            setGravity(Gravity.CENTER);
        }
    }
}
