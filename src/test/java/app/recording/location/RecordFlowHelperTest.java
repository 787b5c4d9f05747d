/*
 * Checks the rule validation run before a remote record. buildUnSupportInfo takes quality
 * settings, a single rule holding the given commands, an SDK parameter map and AI settings, and
 * reports whether the record is supported, with a tip when it is not. A supported set fills the
 * shared holder's local nodes and current command and writes into the parameter map. The global
 * role string is set at the start of each test; role "3" is refused while it is "12".
 */
package app.recording.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.garnonia.base.bean.Command;
import com.garnonia.base.bean.PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData;
import com.garnonia.base.bean.QualitySettings;
import com.garnonia.base.bean.UnSupportCommandInfo;
import com.garnonia.base.utils.CommonConstants;
import com.pingan.airequest.recorder.bean.AiSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import app.facecompare.RecordConfigHolder;

/** Checking a remote record's rules before the flow starts. */
@RunWith(RobolectricTestRunner.class)
public class RecordFlowHelperTest {

    /**
     * Builds a command from its second type, executing role and screen documents; documents may be
     * null.
     */
    private static Command command(String secondType, String role, String documents) {
        Command c = new Command();
        c.setCmdSecondType(secondType);
        c.setExecuteRole(role);
        c.setScreenDocuments(documents);
        return c;
    }

    /**
     * Wraps the commands in one rule with fixed fields and puts that rule alone in the rule list.
     */
    private static PaRecoredRecorderRuleRemindData rules(Command... commands) {
        PaRecoredRecorderRuleRemindData.RuleList rule = new PaRecoredRecorderRuleRemindData.RuleList("10", "开场", "1", "S1");
        rule.setCmdList(new ArrayList<>(Arrays.asList(commands)));
        PaRecoredRecorderRuleRemindData data = new PaRecoredRecorderRuleRemindData();
        data.setRuleList(new ArrayList<>(Arrays.asList(rule)));
        return data;
    }

    @Test
    public void supportedRulesBecomeTheNodesAndAskForTheFaceChecks() {
        // With this role string, roles "1" and "2" in the commands below are accepted.
        CommonConstants.DR_ROLE_LIST = "123";
        Map<String, String> sdkParams = new HashMap<>();
        // Two commands: type "11" run by role 1 without documents, and type "20" run by role 2
        // with documents "24".
        UnSupportCommandInfo info = RecordFlowHelper.buildUnSupportInfo(new QualitySettings(),
                rules(command("11", "1", null), command("20", "2", "24")), sdkParams, new AiSettings());
        assertTrue(info.isSupport());
        // The parameter map passed in is filled during the check; here "cerauthApp" becomes "1".
        assertEquals("1", sdkParams.get("cerauthApp"));
        // The holder's local nodes and current command are set by the check, so they reflect this
        // call.
        assertEquals(1, RecordConfigHolder.getInstance().getLocalNodes().size());
        assertEquals("2", RecordConfigHolder.getInstance().getCurrentCommand());
    }

    @Test
    public void signingAndUnknownCommandsOrRolesAreRefused() {
        CommonConstants.DR_ROLE_LIST = "12";
        java.util.List<com.garnonia.base.bean.NodeItem> before = new ArrayList<>();
        // An empty list is installed first so the last assertion can tell whether any refused call
        // replaced it.
        RecordConfigHolder.getInstance().setLocalNodes(before);
        // Second type "34" is refused with the signing tip; null AI settings are accepted on these
        // refused paths.
        UnSupportCommandInfo sign = RecordFlowHelper.buildUnSupportInfo(new QualitySettings(), rules(command("34", "1", null)), new HashMap<>(), null);
        assertFalse(sign.isSupport());
        assertEquals("远程双录不支持签字指令，请联系机构管理员处理", sign.getUnSupportTip());
        // An unrecognised second type gets a different tip from the signing one.
        UnSupportCommandInfo unknown = RecordFlowHelper.buildUnSupportInfo(new QualitySettings(), rules(command("99", "1", null)), new HashMap<>(), null);
        assertEquals("未识别指令，请升级到最新版本", unknown.getUnSupportTip());
        // Type "11" was accepted in the first test, so this refusal comes from role "3".
        UnSupportCommandInfo role = RecordFlowHelper.buildUnSupportInfo(new QualitySettings(), rules(command("11", "3", null)), new HashMap<>(), null);
        assertFalse(role.isSupport());
        // a refused record leaves the nodes as they were
        assertEquals(0, RecordConfigHolder.getInstance().getLocalNodes().size());
    }
}
