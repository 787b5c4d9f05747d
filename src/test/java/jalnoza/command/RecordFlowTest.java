/*
 * Fills nodeList and chapterCount on the instance from RecordFlow.getInstance by hand with two
 * chapters holding three commands. It checks lookup by chapter and command index, and the walk to
 * the next command, where an index out of range gives null instead of throwing. isUnsupportedType
 * is checked against single type codes.
 */
package jalnoza.command;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;


import com.garnonia.base.bean.Command;
import com.garnonia.base.bean.NodeItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Walking the remote record flow's chapters and commands. */
@RunWith(RobolectricTestRunner.class)
public class RecordFlowTest {

    private static Command command(String secondType) {
        Command c = new Command();
        c.setCmdSecondType(secondType);
        return c;
    }

    private static NodeItem chapter(Command... commands) {
        NodeItem n = new NodeItem();
        n.setCommands(new ArrayList<>(Arrays.asList(commands)));
        return n;
    }

    @Test
    public void positionsAndNextCommandCrossChapters() {
        // Only cmdSecondType is set; the lookups are checked by identity with assertSame.
        Command a = command("11"), b = command("33"), c = command("20");
        List<NodeItem> nodes = new ArrayList<>(Arrays.asList(chapter(a, b), chapter(c)));
        RecordFlow flow = RecordFlow.getInstance();
        // chapterCount is set together with nodeList and matches its size.
        flow.nodeList = nodes;
        flow.chapterCount = nodes.size();

        assertSame(b, flow.getCommand(0, 1));
        assertNull(flow.getCommand(2, 0));
        assertNull(flow.getCommand(0, 5));
        // the last command of a chapter leads to the next chapter's first, the very last to none
        assertSame(c, flow.getNextCommand(0, 1));
        assertSame(b, flow.getNextCommand(0, 0));
        assertNull(flow.getNextCommand(1, 0));
        // The three-argument form walks the list passed to it and gives the same answer as the
        // fields.
        assertSame(c, flow.getNextCommand(0, 1, nodes));
    }

    @Test
    public void onlyTypesTheFlowStartsAreSupported() {
        RecordFlow flow = RecordFlow.getInstance();
        // Types 33 and 41 count as supported and 34 does not; a null type is treated as
        // unsupported.
        assertFalse(flow.isUnsupportedType("33"));
        assertFalse(flow.isUnsupportedType("41"));
        assertTrue(flow.isUnsupportedType("34"));
        assertTrue(flow.isUnsupportedType(null));
    }
}
