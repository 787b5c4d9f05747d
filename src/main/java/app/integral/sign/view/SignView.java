/*
 * Callbacks the sign presenter uses to hand the screen its data; the failure methods that take a
 * list receive the presenter's last kept list.
 */
package app.integral.sign.view;

import com.zalberex.fibp.integral.bean.IntegralSignSpecialBean;
import com.zalberex.fibp.integral.bean.TreasureBoxsBean;

import java.util.List;

public interface SignView {
    void showSignTip(String msg);

    //显示活动宝箱
    void showActiveBoxes(List<TreasureBoxsBean> datas);

    //显示活动宝箱失败
    void showActiveBoxesFailed(List<TreasureBoxsBean> datas);

    //显示送宝箱
    void showTreasureBoxes(List<TreasureBoxsBean> datas);

    //显示送宝箱失败
    void showTreasureBoxesFailed(List<TreasureBoxsBean> datas);

    //显示特殊节点
    void showSignSpecials(List<IntegralSignSpecialBean> datas);

    //提示消息
    void showMessage(String msg);

    //显示公告
    void showNotice(String msg);

    //显示签到成功
    void onSignSuccess(String msg);

    //显示签到失败
    void showSignFailed();

    /**
     * Called when the sign-state request succeeds; no data comes with it.
     */
    void onSignStateLoaded();

}
