/*
 * Drives a step-by-step certification session over a list of nodes kept through NodeDaoHelper.
 * setNodeData stores the nodes, then onStart picks a node with no previous node as the current one
 * and derives the session flags from every node. compare sorts each recognised text against the
 * current node's direct and required keywords and logs it as a word record. setStep and getStep
 * move between nodes: onNodeEnd scores the node that is ending and writes its NodeRecord before
 * the tag and current node change. Each method first asks PatchProxy, and when the redirect
 * reports support its result replaces the method body.
 */
package com.pingan.aicertification.manager;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;
import com.garnonia.base.bean.NodeItem;
import com.pingan.ai.debug.PaDebugUtil;
import com.pingan.aicertification.control.CertificationChronometer;
import com.pingan.aicertification.manager.dao.DaoSession;
import com.pingan.aicertification.manager.entity.NodeEntity;
import com.pingan.aicertification.manager.entity.NodeKeyword;
import com.pingan.aicertification.manager.entity.NodeRecord;
import com.pingan.aicertification.manager.entity.WordRecord;
import com.pingan.aicertification.util.CosineSimilarAlgorithm;

import java.util.List;

public class NodeCtrl {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Groups word records by visit: onStart sets it to 0 and onNodeEnd raises it by one, so words
     * logged during different node visits are stored under different tags.
     */
    private long currentNodeTag = 0;
    /**
     * Id of the node being recorded; setCurrentNode changes it only when the DAO finds the node,
     * and the keyword, word and record queries all use it.
     */
    private int currentNodeID;
    /**
     * Audio time when the current node was entered; setRcord uses it as the record's start time
     * and to find an earlier record for the same visit.
     */
    private String currentNodeStartTime;
    private NodeDaoHelper daoHelper;
    /**
     * Both arrays are scored by getStep through cosine similarity, so spelling variants of an
     * instruction can still pass the threshold.
     */
    private static final String[] NEXT_KEYWORD = new String[]{"下一步","下一部" };
    private static final String[] LAST_KEYWORD = new String[]{"上一步","上一部"};
    /**
     * Set by setNodeData once at least one item is stored; onStart does not clear it.
     */
    private boolean hasNode = false;
    /**
     * needEmp, needApp and hasAudioRecPoint are reset and recomputed from all nodes in onStart,
     * and each stays true once any node sets it.
     */
    private boolean needEmp = false;
    private boolean needApp = false;
    private boolean hasAudioRecPoint = false;
    /**
     * Becomes true when the session reaches a node with no next node, or in onStart when only one
     * node exists.
     */
    private boolean hasRecordAllPoints = false;
    /**
     * Codes returned by getStep; 0 means the text matched neither instruction.
     */
    private static final int NEXT = 1;
    private static final int LAST = 2;
    public NodeCtrl(DaoSession mDaoSession) {
        daoHelper = new NodeDaoHelper(mDaoSession);
    }

    public boolean isNext(int i) {
        return NEXT == i;
    }

    public boolean isLast(int i) {
        return LAST == i;
    }

    /**
     * Reads the node for currentNodeID through the DAO on each call instead of caching it, and
     * compare returns early when this gives null.
     */
    public NodeEntity getCurrentNode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7718, new Class[0], NodeEntity.class);
        if (proxyResult.isSupported) {
            return (NodeEntity) proxyResult.result;
        } else {
            return daoHelper.queryNode(currentNodeID);
        }
    }

    /**
     * Call after setNodeData: it resets the flags and the tag, then scans every stored node once.
     */
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7719, new Class[0], Void.TYPE).isSupported) {
            return;
        } else {
            hasRecordAllPoints = false;
            needEmp = false;
            needApp = false;
            hasAudioRecPoint = false;
            List<NodeEntity> nodes = daoHelper.queryNodeEntiyList();

            for (NodeEntity nodeEntity : nodes) {
                // A node whose last node is not found counts as a start node; if several qualify,
                // the last one in list order stays current.
                if (!hasLast(nodeEntity)) {
                    setCurrentNode(nodeEntity.getNode());
                }

                // Only in video mode is the contrast crew read: "01" sets needEmp, "02" sets
                // needApp and "03" sets both.
                if (CertificationManager.getInstance().isCertificateVedio()) {
                    String crew;
                    if (!needEmp) {
                        crew = nodeEntity.getContrastCrew();
                        if ("01".equals(crew) || "03".equals(crew)) {
                            needEmp = true;
                        }
                    }

                    if (!needApp) {
                        crew = nodeEntity.getContrastCrew();
                        if ("02".equals(crew) || "03".equals(crew)) {
                            needApp = true;
                        }
                    }
                }

                if (CertificationManager.getInstance().isCertificateAudio() && !hasAudioRecPoint) {
                    long keywordCount = nodeEntity.getRequireKeyWordsCount();
                    long direct = nodeEntity.getDirectKeyWordsCount();
                    float percent = nodeEntity.getRequireRate();
                    // The && binds first, so a node counts as an audio point when it has required
                    // keywords with a non-zero rate, or has any direct keyword; for example 3
                    // required keywords with rate 0 and 0 direct keywords do not count.
                    if (keywordCount != 0L && percent != 0.0F || direct != 0L) {
                        hasAudioRecPoint = true;
                    }
                }
            }

            currentNodeTag = 0;
            // The list is queried a second time here, so a single stored node marks all points
            // recorded from the start, since no step will follow.
            if (daoHelper.queryNodeEntiyList().size() == 1) {
                hasRecordAllPoints = true;
            }

        }
    }

    /**
     * Direct keywords are tried before required ones; once one group matches, compareKeyWords has
     * already logged the text with that match type, so the plain insert below only runs for
     * unmatched text or when audio mode is off.
     */
    public void compare(String src) {
        if (PatchProxy.proxy(new Object[]{src}, this, changeQuickRedirect, false, 7735, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        } else {
            NodeEntity nodeEntity = getCurrentNode();
            if (nodeEntity == null) {
                return;
            }

            if (CertificationManager.getInstance().isCertificateAudio()) {
                List<NodeKeyword> directKeyWords = daoHelper.getDirectKeyWords(currentNodeID);
                boolean directKeyword = this.compareKeyWords(directKeyWords, src);
                if (directKeyword) {
                    return;
                }
                List<NodeKeyword> list = daoHelper.getRequireKeywords(currentNodeID);
                boolean require = this.compareKeyWords(list, src);
                if (require) {
                    return;
                }
            }

            // Type 0 and a null match string mark text that hit no keyword.
            daoHelper.insertWord(currentNodeID, src, 0, (String)null, currentNodeTag);
        }
    }

    /**
     * Returns true when any keyword in the list occurs in value, marks every matching keyword
     * through the DAO, and joins the matched strings with ";". For example keywords "a,b" and "c"
     * against text "bc" give the match "b;c;".
     */
    private boolean compareKeyWords(List<NodeKeyword> keyWords, String value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{keyWords, value}, this, changeQuickRedirect, false, 7736, new Class[]{List.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else {
            boolean flag = false;
            if (keyWords != null && keyWords.size() > 0) {
                StringBuilder match = new StringBuilder();
                // Keeps the type of the last matching keyword only, so a mixed list logs the text
                // under a single type.
                int type = 0;

                for (NodeKeyword keyword : keyWords) {
                    String key = keyword.getKeyword();
                    // A plain keyword is matched as a whole substring; a comma-separated one
                    // counts when any of its parts occurs.
                    if (key.indexOf(",") >= 0) {
                        // comma separated alternatives: the first one found in the text counts
                        String[] split = key.split(",");
                        String matched = null;

                        for(int j = 0; j < split.length; ++j) {
                            if (value.indexOf(split[j]) >= 0) {
                                matched = split[j];
                                break;
                            }
                        }

                        if (matched == null) {
                            continue;
                        }

                        daoHelper.matchKeyword(keyword);
                        match.append(matched);
                        match.append(";");
                        type = keyword.getType();
                    } else {
                        if (value.indexOf(keyword.getKeyword()) < 0) {
                            continue;
                        }

                        daoHelper.matchKeyword(keyword);
                        match.append(keyword.getKeyword());
                        match.append(";");
                        type = keyword.getType();
                    }
                    flag = true;
                }

                // The text is logged only when the last match has a positive type, while flag is
                // already true after any match, so a match with type 0 makes compare return
                // without logging the text.
                if (type > 0) {
                    daoHelper.insertWord(currentNodeID, value, type, match.toString(), currentNodeTag);
                }
            }

            return flag;
        }
    }

    /**
     * hasLast and hasNext test whether the linked node id resolves to a stored node, not whether
     * the id is set.
     */
    public boolean hasLast(NodeEntity nodeEntity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{nodeEntity}, this, changeQuickRedirect, false, 7727, new Class[]{NodeEntity.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else {
            return daoHelper.queryNode(nodeEntity.getLastNode()) != null;
        }
    }

    public boolean hasNext(NodeEntity nodeEntity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{nodeEntity}, this, changeQuickRedirect, false, 7728, new Class[]{NodeEntity.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else {
            return daoHelper.queryNode(nodeEntity.getNextNode()) != null;
        }
    }

    // true moves to the previous node, false to the following one
    public boolean setStep(boolean next) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(next ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7726, new Class[]{Boolean.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else {
            boolean result = false;
            NodeEntity nodeEntity = getCurrentNode();
            // Picks the direction with the same boolean as the move on the next lines, so the
            // check and the move always point the same way.
            boolean hasStep = next ? hasLast(nodeEntity) : hasNext(nodeEntity);
            if (hasStep) {
                result = true;
                // Must run before setCurrentNode: scoring and record writing read currentNodeID
                // and currentNodeStartTime, which still belong to the node that is ending.
                onNodeEnd(nodeEntity);
                setCurrentNode(next ? nodeEntity.getLastNode() : nodeEntity.getNextNode());
                // Reaching a node with no next node marks all points as recorded; stepping back
                // later does not clear the flag.
                if (!hasNext(getCurrentNode())) {
                    hasRecordAllPoints = true;
                }
            }

            return result;
        }
    }

    /**
     * The next instruction is tested first, so text scoring above 0.8 against both arrays yields
     * NEXT; scores of exactly 0.8 do not count.
     */
    public int getStep(String instruction) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{instruction}, this, changeQuickRedirect, false, 7729, new Class[]{String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        } else {
            int step = 0;
            double nextSimilarValue = CosineSimilarAlgorithm.getMaxSimilarity(instruction, NEXT_KEYWORD);
            if (nextSimilarValue > 0.8D) {
                step = NEXT;
            } else {
                double lastSimilarValue = CosineSimilarAlgorithm.getMaxSimilarity(instruction, LAST_KEYWORD);
                if (lastSimilarValue > 0.8D) {
                    step = LAST;
                }
            }

            return step;
        }
    }

    private void setCurrentNode(int nodeId) {
        if (PatchProxy.proxy(new Object[]{nodeId}, this, changeQuickRedirect, false, 7725, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        } else {
            // Clears the keyword match marks of the node being entered, so its score starts from
            // zero on every visit.
            daoHelper.resetNodeKeyWord(nodeId);
            // The start time is taken even when the node lookup below fails, in which case
            // currentNodeID keeps its old value and the new time is tied to that node.
            currentNodeStartTime = CertificationChronometer.getInstance().getAudioTime();
            NodeEntity info = daoHelper.queryNode(nodeId);
            if (info != null) {
                currentNodeID = nodeId;
            } else {
                PaDebugUtil.i("aiLog", "没有获取到节点信息，请检查节点数据是否正确");
            }

        }
    }

    /**
     * Differs from onShowNodeRes only in raising the tag afterwards, which starts a new word group
     * for the next node.
     */
    public void onNodeEnd(NodeEntity nodeEntity) {
        if (PatchProxy.proxy(new Object[]{nodeEntity}, this, changeQuickRedirect, false, 7730, new Class[]{NodeEntity.class}, Void.TYPE).isSupported) {
            return;
        } else {
            this.setRcord(nodeEntity, this.setResult(nodeEntity));
            ++this.currentNodeTag;
        }
    }

    public void onShowNodeRes(NodeEntity nodeEntity) {
        if (PatchProxy.proxy(new Object[]{nodeEntity}, this, changeQuickRedirect, false, 7731, new Class[]{NodeEntity.class}, Void.TYPE).isSupported) {
            return;
        } else {
            this.setRcord(nodeEntity, this.setResult(nodeEntity));
        }
    }

    /**
     * Returns "03" without scoring when audio mode is off. Otherwise a direct match gives "02_1",
     * else reaching the required rate gives "01", and both are saved on the node. For example 3 of
     * 4 required keywords at rate 0.7 gives 0.75, which reaches the rate, so the result is "01"; a
     * node with no required keywords always reaches it.
     */
    private String setResult(NodeEntity nodeEntity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{nodeEntity}, this, changeQuickRedirect, false, 7732, new Class[]{NodeEntity.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            String certificateType = "03";
            if (!CertificationManager.getInstance().isCertificateAudio()) {
                return certificateType;
            } else {
                long requireKeyWordsCount = nodeEntity.getRequireKeyWordsCount();
                long directMatch = nodeEntity.getDirectKeyWordsCount();
                long directMatchCount = daoHelper.countDirectKeyWordsMatch(currentNodeID);
                long requireCount = daoHelper.countRequireKeywordsMatch(currentNodeID);
                certificateType = "02";
                float percent = nodeEntity.getRequireRate();
                String nodeCertificateType = nodeEntity.getCertificateType();
                // A node already stored as "01" or "02_1" keeps that stored type when this pass
                // fails both tests, though the value returned is still "02".
                boolean flag = "01".equals(nodeCertificateType) || "02_1".equals(nodeCertificateType);
                boolean requireState = false;
                // The casts to float stop the division from truncating; with integer division 3/4
                // would give 0.
                if (requireKeyWordsCount == 0L || (float)requireCount / (float)requireKeyWordsCount >= percent) {
                    requireState = true;
                }

                if (directMatchCount > 0L) {
                    certificateType = "02_1";
                    nodeEntity.setCertificateType("02_1");
                    daoHelper.update(nodeEntity);
                } else if (requireState) {
                    certificateType = "01";
                    nodeEntity.setCertificateType("01");
                    daoHelper.update(nodeEntity);
                } else if (!flag) {
                    nodeEntity.setCertificateType("02");
                    daoHelper.update(nodeEntity);
                }

                PaDebugUtil.i("aiLog", ">>>>>>>>>>>>>>>>>环节完成 ：node=" + nodeEntity.getNode()
                        + "   directMatch=" + directMatchCount + "/" + directMatch
                        + "   requireMatch=" + requireCount + "/" + requireKeyWordsCount
                        + "   视频比对次数" + nodeEntity.getContrastCount() + "/" + nodeEntity.getMaxContrastCount()
                        + "   CertificateType=" + certificateType);
                return certificateType;
            }
        }
    }

    /**
     * Builds one NodeRecord from the current node's matched keywords and the words logged under
     * the current tag, ending at the present audio time.
     */
    private void setRcord(NodeEntity nodeEntity, String certType) {
        if (PatchProxy.proxy(new Object[]{nodeEntity, certType}, this, changeQuickRedirect, false, 7733, new Class[]{NodeEntity.class, String.class}, Void.TYPE).isSupported) {
            return;
        } else {
            List<NodeKeyword> requireKeyWords = daoHelper.getRequireKeywords(currentNodeID);
            List<NodeKeyword> directKeyWords = daoHelper.getDirectKeyWords(currentNodeID);
            NodeRecord record = new NodeRecord();
            // When a record with the same start time exists, its id is carried over, so writing a
            // node twice in one visit, as onShowNodeRes then onNodeEnd, reuses that id.
            NodeRecord info = daoHelper.queryRecord(currentNodeStartTime);
            if (info != null) {
                record.setId(info.getId());
            }

            record.setNode(nodeEntity.getNode());
            record.setNodeName(nodeEntity.getNodeName());
            record.setStartTime(currentNodeStartTime);
            record.setEndTime(CertificationChronometer.getInstance().getAudioTime());
            record.setCertificateType(certType);
            record.setRequireKeyword(this.parseKeyWordsStr(requireKeyWords));
            record.setDirectKeyword(this.parseKeyWordsStr(directKeyWords));
            // Queries by the node number and the tag, so only words from this visit are joined,
            // each followed by ";".
            List<WordRecord> words = daoHelper.getWordsRecord(nodeEntity.getNode(), currentNodeTag);
            StringBuilder rw = new StringBuilder();

            for (WordRecord word : words) {
                rw.append(word.getWords());
                rw.append(";");
            }

            record.setWords(rw.toString());
            daoHelper.insertNodeRecord(record);
        }
    }

    /**
     * Joins only keywords marked as matched, each followed by ";"; an empty list or no matches
     * gives an empty string.
     */
    private String parseKeyWordsStr(List<NodeKeyword> values) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{values}, this, changeQuickRedirect, false, 7734, new Class[]{List.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            StringBuilder sb = new StringBuilder();

            for (NodeKeyword value : values) {
                if (value.getMatch()) {
                    sb.append(value.getKeyword());
                    sb.append(";");
                }
            }

            return sb.toString();
        }
    }

    public void resetNode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7721, new Class[0], Void.TYPE).isSupported) {
            return;
        } else {
            daoHelper.reset();
        }
    }

    public void clearNode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7722, new Class[0], Void.TYPE).isSupported) {
            return;
        } else {
            daoHelper.clear();
        }
    }

    /**
     * Each item must have a pointCode of at least 1; on a bad item the exception stops the loop,
     * and the items stored before it stay stored.
     */
    public void setNodeData(List<NodeItem> items) {
        if (PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 7720, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        } else {
            for (NodeItem item : items) {
                if (item.getPointCode() <= 0) {
                    throw new RuntimeException("PointCode must >=1");
                }

                hasNode = true;
                PaDebugUtil.i("aiLog", item.toString());
                daoHelper.insertNode(item);
            }

        }
    }

    /**
     * Raises the stored contrast count of the given node by one, and skips negative or unknown
     * node ids without error.
     */
    public void addNodeCompareNum(int node) {
        if (PatchProxy.proxy(new Object[]{node}, this, changeQuickRedirect, false, 7724, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        } else {
            if (node < 0) {
                return;
            }

            NodeEntity nodeEntity = daoHelper.queryNode(node);
            if (nodeEntity == null) {
                return;
            }

            nodeEntity.setContrastCount(nodeEntity.getContrastCount() + 1);
            daoHelper.update(nodeEntity);
        }

    }

    /**
     * Returns only the required keywords of the current node; direct keywords are not included.
     */
    public List<NodeKeyword> getKeyWord() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7723, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        } else {
            return daoHelper.getRequireKeywords(currentNodeID);
        }
    }

    /**
     * Unlike setRcord, this asks the DAO for word records without any node or tag filter.
     */
    public List<WordRecord> getWordsRecord() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7737, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        } else {
            return daoHelper.getWordsRecord();
        }
    }

    public boolean hasNode() {
        return hasNode;
    }

    public boolean isNeedEmp() {
        return needEmp;
    }

    public boolean isNeedApp() {
        return needApp;
    }

    public boolean isHasAudioRecPoint() {
        return hasAudioRecPoint;
    }

    public boolean isRecordAllPoints() {
        return hasRecordAllPoints;
    }
}
