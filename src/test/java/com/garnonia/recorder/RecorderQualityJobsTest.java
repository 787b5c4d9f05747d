package com.garnonia.recorder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.garnonia.recorder.bean.DrHistoryRecordBean;
import com.garnonia.recorder.bean.OcftDrExtendCheckListBean;
import com.garnonia.recorder.fragment.DrHumanQualityFragment;
import com.garnonia.recorder.fragment.DrNewQualityFragment;
import com.garnonia.sdkbuilder.R;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Quality-check result screens of the double-recording SDK. */
@RunWith(RobolectricTestRunner.class)
public class RecorderQualityJobsTest {

    private static View show(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView();
    }

    @Test
    public void historyResultShowsTimeAndAFailedQuestionWins() {
        // as the history list answers it: a failed question ("03") outranks a failed command
        DrHistoryRecordBean bean = new Gson().fromJson("{aiResult:'01',uploadTime:'2024-05-01 10:00',aiCheckResultList:["
                + "{pointName:'告知',pointResult:'01',aicommandList:[{aiCheckResult:'02'}]},"
                + "{pointName:'确认',pointResult:'03',aicommandList:[{aiCheckResult:'01'}]}]}", DrHistoryRecordBean.class);
        View root = show(DrNewQualityFragment.getInstance(bean, "智能质检", DrNewQualityFragment.ENTRY_HISTORY));
        assertEquals("上传视频完成时间：2024-05-01 10:00",
                ((TextView) root.findViewById(R.id.tv_update_time)).getText().toString());
        assertEquals(R.drawable.dr_ic_not_through,
                shadowOf(((ImageView) root.findViewById(R.id.iv_record_result)).getDrawable()).getCreatedFromResId());
        assertEquals(2, ((RecyclerView) root.findViewById(R.id.rv_certification_res)).getAdapter().getItemCount());
        assertEquals(View.GONE, root.findViewById(R.id.no_data).getVisibility());
    }

    @Test
    public void manualResultListsWhatDidNotPass() {
        OcftDrExtendCheckListBean item = new OcftDrExtendCheckListBean();
        item.setPointCode("P1");
        item.setExtendCheckView("未出示条款");
        ArrayList<OcftDrExtendCheckListBean> items = new ArrayList<>(List.of(item));
        View root = show(DrHumanQualityFragment.getInstance(false, "04", "画面不清", items));
        assertEquals("不通过", ((TextView) root.findViewById(R.id.humman_quality_res)).getText().toString());
        assertEquals("补充说明：画面不清",
                ((TextView) root.findViewById(R.id.humman_quality_nopass_explain)).getText().toString());
        assertEquals(1, ((RecyclerView) root.findViewById(R.id.humman_quality_nopass_des)).getAdapter().getItemCount());
    }
}
