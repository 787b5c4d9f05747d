/*
 * Robolectric tests of the node chain held by CertificationManager: setNodeData stores NodeItems,
 * NodeCtrl.onStart selects the first, and setStep(false) follows nextPoint until it is 0. The
 * manager's result then shows, per node, whether its required key words were heard. node() builds
 * items linked by their last and next point codes.
 */
package com.pingan.aicertification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;


import com.garnonia.base.bean.NodeItem;
import com.pingan.aicertification.manager.CertificationManager;
import com.pingan.aicertification.manager.NodeCtrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import com.garnonia.base.result.AudioResultItem;
import com.garnonia.base.result.CertificationResult;

/** Node control: the recording's nodes are stored, the first one starts, and steps follow the chain. */
@RunWith(RobolectricTestRunner.class)
public class NodeControlTest {

    private static NodeItem node(int code, int last, int next, String name) {
        NodeItem item = new NodeItem();
        item.setPointCode(code);
        item.setLastPoint(last);
        item.setNextPoint(next);
        item.setPointName(name);
        // Every node gets one required word by default; the audio test replaces it.
        item.setRequireKeyWords(new String[]{"同意"});
        item.setDirectKeyWords(new String[0]);
        return item;
    }

    @Test
    public void nodesRunInTheirChainOrder() {
        CertificationManager manager = CertificationManager.getInstance();
        manager.init(RuntimeEnvironment.getApplication(), false);
        // The chain is 1 then 2, and node 2's next code of 0 ends it.
        manager.setNodeData(Arrays.asList(node(1, 0, 2, "开场"), node(2, 1, 0, "确认")));
        NodeCtrl nodes = manager.getNodeCtrl();
        nodes.onStart();
        assertEquals("开场", manager.getCurrentNode().getNodeName());
        // setStep(false) returns true when it moved to another node and false at the last one.
        assertTrue(nodes.setStep(false));
        assertEquals("确认", manager.getCurrentNode().getNodeName());
        assertFalse(nodes.setStep(false));
        try {
            // A point code of 0 must make setNodeData throw a RuntimeException.
            manager.setNodeData(Collections.singletonList(node(0, 0, 0, "无编号")));
            fail("a node without a point code is refused");
        } catch (RuntimeException expected) {
        }
    }

    @Test
    public void theAudioResultsTellWhichNodesSaidTheirWords() {
        CertificationManager manager = CertificationManager.getInstance();
        manager.init(RuntimeEnvironment.getApplication(), false);
        // The audio tag is set before the nodes are stored, and the result is expected to hold
        // audio items.
        manager.setCertificateTag(CertificationManager.CERTIFICATE_AUDIO);
        NodeItem intro = node(1, 0, 2, "开场");
        intro.setRequireKeyWords(new String[]{"同意", "了解"});
        intro.setRequireRate(1f);
        NodeItem risk = node(2, 1, 0, "风险提示");
        risk.setRequireKeyWords(new String[]{"清楚", "明白"});
        risk.setRequireRate(1f);
        manager.setNodeData(Arrays.asList(intro, risk));
        manager.getNodeCtrl().onStart();
        // The text holds both of the first node's required words, 同意 and 了解.
        manager.getNodeCtrl().compare("我同意，也了解");
        manager.onConfirmComplete(); // the agent ends the node; the second is never recorded
        manager.setResult("10:00:00", "10:05:00");

        CertificationResult result = manager.getCertificationResult();
        List<AudioResultItem> audio = result.getAudioResultList();
        // There is one item per node, including the node that was never recorded.
        assertEquals(2, audio.size());
        // The first node heard its words and gets "01"; the second gets "02" with its remark, and
        // the overall result is also "02".
        assertEquals("01", audio.get(0).getAiResult());
        assertEquals("02", audio.get(1).getAiResult());
        assertEquals("未录制该环节", audio.get(1).getRemark());
        assertEquals("02", result.getAiResult());
        // The second argument of setResult becomes the result's end time.
        assertEquals("10:05:00", result.getEndTime());
    }
}
