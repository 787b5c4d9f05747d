/*
 * Builds the configuration for a CombineView from a list of role records. getCombineConfig turns
 * the records into Role objects and attaches the drag strategy and element factory held in this
 * instance's fields. The drag strategy refuses a drag or a merge by returning false, and it shows
 * a centered toast giving the reason. The element factory picks a drawable for each role code.
 * Every method first passes its arguments to PatchDispatcher.dispatch and returns the dispatched
 * value when the result is marked handled, so the body below it runs only otherwise.
 */
package com.garnonia.recorder.util;

import android.app.Activity;
import android.text.TextUtils;

import com.telravo.common.buriedpoint.RecordTrack;
import com.telravo.common.util.PAFFToast;
import com.garnonia.base.bean.RecordRoleBean;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.recorder.widget.combine.CombineView;
import com.garnonia.recorder.widget.combine.Element;
import com.garnonia.recorder.widget.combine.Role;
import com.garnonia.sdkbuilder.R;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 自由组合数据帮助类
 */
public final class CombineViewDataHelper {

    /**
     * Passed to each PatchDispatcher.dispatch call in the outer class. The anonymous strategy and
     * factory each declare their own field of the same name for their methods.
     */
    public static PatchChange changeQuickRedirect;


    private final Activity mActivity;
    private final List<RecordRoleBean.RoleInfo> mRoleInfoList;

    /**
     * The list reference is kept as given and is read only when getCombineConfig runs, so changes
     * made to the list before that call are reflected.
     */
    public CombineViewDataHelper(final Activity activity, final List<RecordRoleBean.RoleInfo> roleList) {
        mActivity = activity;
        mRoleInfoList = roleList;
    }

    public CombineView.CombineConfig getCombineConfig() {
        PatchResult result = PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 5707, new Class[0], CombineView.CombineConfig.class);
        if(result.handled) {
            return (CombineView.CombineConfig) result.value;
        }

        // getRoleList returns null for a null or empty record list, and that null goes straight
        // into the CombineConfig constructor.
        final List<Role> roleList = getRoleList(mRoleInfoList);
        final CombineView.CombineConfig combineConfig = new CombineView.CombineConfig(roleList);
        // Both fields are initialized at their declarations, which run before the constructor
        // body, so they are already set here.
        combineConfig.setDragStrategy(mDragStrategy);
        combineConfig.setElementFactory(mElementFactory);
        return combineConfig;
    }

    /**
     * 获取角色列表
     * 有4种角色：
     * 代理人：1
     * 投保人：2
     * 被保人一：3
     * 被保人二：4
     * <p>
     * 被保人如果是多个则回显，假如是被保人一，被保人二，否则回显被保人
     */
    private List<Role> getRoleList(final List<RecordRoleBean.RoleInfo> roleInfoList) {
        PatchResult result = PatchDispatcher.dispatch(new Object[]{roleInfoList}, this, changeQuickRedirect, false, 5708, new Class[]{List.class}, List.class);
        if(result.handled) {
            return (List<Role>) result.value;
        }

        // Returns null, not an empty list, so callers receive null for both null and empty input.
        if (roleInfoList == null || roleInfoList.isEmpty()) {
            return null;
        }
        // One record with role "4" switches the insured labels to numbered ones. Roles 1, 3, 4
        // give 代理人, 被保人一, 被保人二, while roles 1, 2, 3 give 代理人, 投保人, 被保人.
        boolean multipleInsured = false;
        for (RecordRoleBean.RoleInfo info : roleInfoList) {
            if (TextUtils.equals("4", info.getRole())) {
                multipleInsured = true;
                break;
            }
        }
        Map<String, String> roleMap = new HashMap<>();
        roleMap.put("1", "代理人");
        roleMap.put("2", "投保人");
        if (multipleInsured) {
            roleMap.put("3", "被保人一");
            roleMap.put("4", "被保人二");
        } else {
            roleMap.put("3", "被保人");
        }

        List<Role> roles = new ArrayList<>();
        // Output keeps input order. A record whose role has no label, such as null or "5", is
        // logged with its name and ID number and dropped, so the result can be shorter than the
        // input or even empty. Duplicate codes yield duplicate Role entries.
        for (RecordRoleBean.RoleInfo info : roleInfoList) {
            String role = info.getRole();
            String name = roleMap.get(role);
            if (!TextUtils.isEmpty(name)) {
                roles.add(new Role(name, role));
            } else {
                DrLogger.d("RECORD_BEFORE", "无法解析：role=" + info.getRole() + ", name=" + info.getName() + ", idNo=" + info.getIdNo());
            }
        }
        return roles;
    }

    private void showToast(final String msg) {
        PatchResult result = PatchDispatcher.dispatch(new Object[]{msg}, this, changeQuickRedirect, false, 5709, new Class[]{String.class}, void.class);
        if(result.handled) {
            return;
        }

        PAFFToast.showCenter(msg);
    }

    /**
     * 拖拽策略
     */
    private final CombineView.DragStrategy mDragStrategy = new CombineView.DragStrategy() {
        public static PatchChange changeQuickRedirect;

        // Refuses the drag only when the view flags the dragged role as an invalid participant,
        // and the toast names that role as the one that can't move.
        @Override
        public boolean onDragStart(final Role dragging, final boolean invalidParticipant) {
            PatchResult result = PatchDispatcher.dispatch(new Object[]{dragging, new Byte(invalidParticipant ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5711, new Class[]{Role.class, boolean.class}, boolean.class);
            if(result.handled) {
                return (boolean) result.value;
            }

            if (invalidParticipant) {
                DrLogger.d("RECORD_BEFORE", "CombineView | 此角色不能拖动，role = " + dragging);
                showToast("除" + dragging.name + "外，其他角色可拖动。");
                // 此角色不能拖动
                return false;
            }
            return true;
        }

        // Checks run in a fixed order. First, a target group holding the agent is refused. Next, a
        // target group that already holds the dragged role is accepted. Then the group-count check
        // runs, and any other drop is accepted and recorded as a merge event.
        @Override
        public boolean onDragEnd(final Role dragging, final Role[] roleArray, final int groupCount) {
            PatchResult result = PatchDispatcher.dispatch(new Object[]{dragging, roleArray, new Integer(groupCount)}, this, changeQuickRedirect, false, 5712, new Class[]{Role.class, Role[].class, int.class}, boolean.class);
            if(result.handled) {
                return (boolean) result.value;
            }

            // 拦截代理人和其他人合并
            for (int index = 0; index < roleArray.length; index++) {
                // Matches on the target group's members, not the dragged role, so any drop onto a
                // group containing code "1" is refused.
                if (TextUtils.equals("1", roleArray[index].code)) {
                    DrLogger.d("RECORD_BEFORE", "CombineView | 代理人不能和其他角色合并，dragging = " + dragging);
                    showToast("代理人不能和其他角色合并");
                    return false;
                }
            }

            // 目标分组中已包含被拖动的角色
            int roleLength = roleArray.length;
            for (int i = 0; i < roleLength; i++) {
                // Accepted before the group-count check runs, so dropping a role back into its own
                // group is never refused by that rule.
                if (TextUtils.equals(dragging.code, roleArray[i].code)) {
                    // 统计
                    RecordTrack.recordEvent("自由组合拖动执行端合并");
                    return true;
                }
            }

            // 至少要保留两个分组
            if (roleArray.length == groupCount - 1) {
                DrLogger.d("RECORD_BEFORE", "CombineView | 不能合并，至少要保留两个分组, dragging = " + dragging);
                showToast("各角色可随意组合，最少组成两组。");
                return false;
            }
            // 统计
            RecordTrack.recordEvent("自由组合拖动执行端合并");
            return true;
        }
    };

    /**
     * 按角色创建节点及其图标
     */
    private final CombineView.ElementFactory mElementFactory = new CombineView.ElementFactory() {
        public static PatchChange changeQuickRedirect;

        @Override
        public Element createElement(final Role role) {
            PatchResult result = PatchDispatcher.dispatch(new Object[]{role}, this, changeQuickRedirect, false, 5713, new Class[]{Role.class}, Element.class);
            if(result.handled) {
                return (Element) result.value;
            }

            // Code "1" gets the agent drawable plus the extra true flag. Code "2" gets the
            // applicant drawable. Every other code, including "3" and "4", falls through to the
            // insured drawable.
            if (TextUtils.equals(role.code, "1")) {
                // 代理人
                return new Element(role, R.drawable.image_free_combination_emp, true);
            }
            if (TextUtils.equals(role.code, "2")) {
                // 投保人
                return new Element(role, R.drawable.image_free_combination_app);
            }
            // 被保人
            return new Element(role, R.drawable.image_free_combination_ins);
        }
    };

}
