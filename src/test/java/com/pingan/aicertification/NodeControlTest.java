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

/** Node control: the recording's nodes are stored, the first one starts, and steps follow the chain. */
@RunWith(RobolectricTestRunner.class)
public class NodeControlTest {

    private static NodeItem node(int code, int last, int next, String name) {
        NodeItem item = new NodeItem();
        item.setPointCode(code);
        item.setLastPoint(last);
        item.setNextPoint(next);
        item.setPointName(name);
        item.setRequireKeyWords(new String[]{"同意"});
        item.setDirectKeyWords(new String[0]);
        return item;
    }

    @Test
    public void nodesRunInTheirChainOrder() {
        CertificationManager manager = CertificationManager.getInstance();
        manager.init(RuntimeEnvironment.getApplication(), false);
        manager.setNodeData(Arrays.asList(node(1, 0, 2, "开场"), node(2, 1, 0, "确认")));
        NodeCtrl nodes = manager.getNodeCtrl();
        nodes.onStart();
        assertEquals("开场", manager.getCurrentNode().getNodeName());
        assertTrue(nodes.setStep(false));
        assertEquals("确认", manager.getCurrentNode().getNodeName());
        assertFalse(nodes.setStep(false));
        try {
            manager.setNodeData(Collections.singletonList(node(0, 0, 0, "无编号")));
            fail("a node without a point code is refused");
        } catch (RuntimeException expected) {
        }
    }
}
