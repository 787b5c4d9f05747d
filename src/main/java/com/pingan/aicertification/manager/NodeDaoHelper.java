/*
 * Stores and queries speech-check nodes through four DAOs taken from one DaoSession: nodes, their
 * keywords, node records and recognised word records. insertNode turns a NodeItem into one
 * NodeEntity plus one unmatched NodeKeyword row per keyword, type 1 for require keywords and type
 * 2 for direct keywords. matchKeyword then flags single rows, the count methods count flagged rows
 * by type, and resetNodeKeyWord clears a node's flags again. reset keeps nodes and keywords but
 * restores each node's certificate type and contrast count and deletes all records and words,
 * while clear empties all four tables. Every method except the constructor first hands its
 * arguments to PatchDispatcher and returns the patched result instead when isSupport is set.
 */
package com.pingan.aicertification.manager;

import com.garnonia.base.bean.NodeItem;
import com.pingan.ai.debug.PaDebugUtil;
import com.pingan.aicertification.control.CertificationChronometer;
import com.pingan.aicertification.manager.dao.DaoSession;
import com.pingan.aicertification.manager.dao.NodeEntityDao;
import com.pingan.aicertification.manager.dao.NodeKeywordDao;
import com.pingan.aicertification.manager.dao.NodeRecordDao;
import com.pingan.aicertification.manager.dao.WordRecordDao;
import com.pingan.aicertification.manager.entity.NodeEntity;
import com.pingan.aicertification.manager.entity.NodeKeyword;
import com.pingan.aicertification.manager.entity.NodeRecord;
import com.pingan.aicertification.manager.entity.WordRecord;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchResult;

import java.util.List;

public class NodeDaoHelper {
    // Set when a hot patch is installed; each method first offers the call to it.
    public static PatchChange changeQuickRedirect;
    /**
     * Each DAO is taken from the session in the constructor and never reassigned afterwards.
     */
    private NodeEntityDao nodeEntityDao;
    private NodeKeywordDao nodeKeywordDao;
    private NodeRecordDao nodeRecordDao;
    private WordRecordDao wordRecordDao;

    public NodeDaoHelper(DaoSession daoSession) {
        this.wordRecordDao = daoSession.getWordRecordDao();
        this.nodeRecordDao = daoSession.getNodeRecordDao();
        this.nodeEntityDao = daoSession.getNodeEntityDao();
        this.nodeKeywordDao = daoSession.getNodeKeywordDao();
    }

    /**
     * Deletes every row from all four tables, so node queries find nothing until insertNode runs
     * again; reset is the lighter option that keeps nodes and keywords.
     */
    public void clear() {
        if (PatchDispatcher.redirect(new Object[0], this, changeQuickRedirect, false, 7738, new Class[0], Void.TYPE).isSupport) {
            return;
        }
        this.nodeKeywordDao.deleteAll();
        this.nodeEntityDao.deleteAll();
        this.nodeRecordDao.deleteAll();
        this.wordRecordDao.deleteAll();
    }

    /**
     * Counts the type 2 (direct) keyword rows of node i that matchKeyword has flagged; e.g. direct
     * keywords {"a","b"} with only "a" matched gives 1, and a node with no rows gives 0.
     */
    public long countDirectKeyWordsMatch(int i) {
        PatchResult redirect = PatchDispatcher.redirect(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 7748, new Class[]{Integer.TYPE}, Long.TYPE);
        if (redirect.isSupport) {
            return ((Long) redirect.result).longValue();
        }
        return this.nodeKeywordDao.queryBuilder().where(NodeKeywordDao.Properties.Node.eq(Integer.valueOf(i)), NodeKeywordDao.Properties.Match.eq(true), NodeKeywordDao.Properties.Type.eq(2)).count();
    }

    /**
     * Same count for type 1 (require) keywords; for a node inserted once, it can reach at most the
     * requireKeyWordsCount stored by insertNode, since one row is written per array element.
     */
    public long countRequireKeywordsMatch(int i) {
        PatchResult redirect = PatchDispatcher.redirect(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 7747, new Class[]{Integer.TYPE}, Long.TYPE);
        if (redirect.isSupport) {
            return ((Long) redirect.result).longValue();
        }
        return this.nodeKeywordDao.queryBuilder().where(NodeKeywordDao.Properties.Node.eq(Integer.valueOf(i)), NodeKeywordDao.Properties.Match.eq(true), NodeKeywordDao.Properties.Type.eq(1)).count();
    }

    /**
     * Returns all type 2 rows of the node, matched or not, and an empty list when there are none.
     */
    public List<NodeKeyword> getDirectKeyWords(int i) {
        PatchResult redirect = PatchDispatcher.redirect(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 7746, new Class[]{Integer.TYPE}, List.class);
        return redirect.isSupport ? (List) redirect.result : this.nodeKeywordDao.queryBuilder().where(NodeKeywordDao.Properties.Node.eq(Integer.valueOf(i)), NodeKeywordDao.Properties.Type.eq(2)).list();
    }

    /**
     * Returns all type 1 rows of the node, matched or not, and an empty list when there are none.
     */
    public List<NodeKeyword> getRequireKeywords(int i) {
        PatchResult redirect = PatchDispatcher.redirect(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 7745, new Class[]{Integer.TYPE}, List.class);
        return redirect.isSupport ? (List) redirect.result : this.nodeKeywordDao.queryBuilder().where(NodeKeywordDao.Properties.Node.eq(Integer.valueOf(i)), NodeKeywordDao.Properties.Type.eq(1)).list();
    }

    /**
     * Loads every word record of every node, regardless of node or tag.
     */
    public List<WordRecord> getWordsRecord() {
        PatchResult redirect = PatchDispatcher.redirect(new Object[0], this, changeQuickRedirect, false, 7755, new Class[0], List.class);
        return redirect.isSupport ? (List) redirect.result : this.wordRecordDao.loadAll();
    }

    /**
     * Nothing here looks up an existing node first, so calling this twice for one item writes a
     * second node row and a second set of keyword rows.
     */
    public NodeEntity insertNode(NodeItem nodeItem) {
        PatchResult redirect = PatchDispatcher.redirect(new Object[]{nodeItem}, this, changeQuickRedirect, false, 7740, new Class[]{NodeItem.class}, NodeEntity.class);
        if (redirect.isSupport) {
            return (NodeEntity) redirect.result;
        }
        // Both arrays must be non-null: their lengths are read and they are iterated below, so a
        // null throws NullPointerException.
        String[] requireKeyWords = nodeItem.getRequireKeyWords();
        String[] directKeyWords = nodeItem.getDirectKeyWords();
        NodeEntity nodeEntity = new NodeEntity();
        nodeEntity.setNode(nodeItem.getPointCode());
        nodeEntity.setLastNode(nodeItem.getLastPoint());
        nodeEntity.setNextNode(nodeItem.getNextPoint());
        nodeEntity.setNodeName(nodeItem.getPointName());
        nodeEntity.setText(nodeItem.getRemark());
        // The stored counts are the raw array lengths, so duplicate or empty strings are counted
        // and also get their own keyword rows.
        nodeEntity.setRequireKeyWordsCount(requireKeyWords.length);
        nodeEntity.setDirectKeyWordsCount(directKeyWords.length);
        nodeEntity.setRequireRate(nodeItem.getRequireRate());
        try {
            // A null or non-numeric value lands in the catch and is stored as -1; e.g. "1500"
            // stores 1500 while "1.5" stores -1.
            nodeEntity.setContrastIntervalTime(Long.parseLong(nodeItem.getContrastIntervalTime()));
        } catch (Exception e) {
            nodeEntity.setContrastIntervalTime(-1L);
        }
        try {
            // -1 likewise marks an unparsable max contrast count, such as "" or "3x".
            nodeEntity.setMaxContrastCount(Integer.parseInt(nodeItem.getMaxContrastCount()));
        } catch (Exception e) {
            nodeEntity.setMaxContrastCount(-1);
        }
        // A new node starts with zero contrasts and certificate type "02", the same two values
        // reset restores.
        nodeEntity.setContrastCount(0);
        nodeEntity.setContrastCrew(nodeItem.getContrastCrew());
        nodeEntity.setCertificateType("02");
        this.nodeEntityDao.insert(nodeEntity);
        // One unmatched type 1 row per require keyword, tagged with the node's point code so the
        // per-node queries can find it.
        for (String str : requireKeyWords) {
            NodeKeyword nodeKeyword = new NodeKeyword();
            nodeKeyword.setNode(nodeItem.getPointCode());
            nodeKeyword.setType(1);
            nodeKeyword.setKeyword(str);
            nodeKeyword.setMatch(false);
            this.nodeKeywordDao.insert(nodeKeyword);
        }
        // One unmatched type 2 row per direct keyword, tagged the same way.
        for (String str2 : directKeyWords) {
            NodeKeyword nodeKeyword2 = new NodeKeyword();
            nodeKeyword2.setNode(nodeItem.getPointCode());
            nodeKeyword2.setType(2);
            nodeKeyword2.setKeyword(str2);
            nodeKeyword2.setMatch(false);
            this.nodeKeywordDao.insert(nodeKeyword2);
        }
        return nodeEntity;
    }

    public void insertNodeRecord(NodeRecord nodeRecord) {
        if (PatchDispatcher.redirect(new Object[]{nodeRecord}, this, changeQuickRedirect, false, 7750, new Class[]{NodeRecord.class}, Void.TYPE).isSupport) {
            return;
        }
        // insertOrReplace overwrites a row with the same key instead of failing, so saving one
        // record again keeps a single row.
        this.nodeRecordDao.insertOrReplace(nodeRecord);
    }

    /**
     * words is the recognised text and nodeTag is a tag used by getWordsRecord(int, long) to select
     * words. keyword and type are stored only when type > 0.
     */
    public void insertWord(int node, String words, int type, String keyword, long nodeTag) {
        if (PatchDispatcher.redirect(new Object[]{new Integer(node), words, new Integer(type), keyword, new Long(nodeTag)}, this, changeQuickRedirect, false, 7758, new Class[]{Integer.TYPE, String.class, Integer.TYPE, String.class, Long.TYPE}, Void.TYPE).isSupport) {
            return;
        }
        WordRecord wordRecord = new WordRecord();
        wordRecord.setNode(node);
        // The time is not a parameter: it is the shared chronometer's audio time at the moment of
        // insertion.
        wordRecord.setTime(CertificationChronometer.getInstance().getAudioTime());
        wordRecord.setNodeTag(nodeTag);
        wordRecord.setWords(words);
        // When type <= 0, the keyword and type stay at the entity's defaults.
        if (type > 0) {
            wordRecord.setKeyword(keyword);
            wordRecord.setType(type);
        }
        PaDebugUtil.i("aiLog", "语音转文字：" + wordRecord.toString());
        this.wordRecordDao.insert(wordRecord);
    }

    /**
     * The flag is set on the passed object as well as in the table; the row is located by the
     * entity's key, so the keyword should come from one of the query methods.
     */
    public void matchKeyword(NodeKeyword nodeKeyword) {
        if (PatchDispatcher.redirect(new Object[]{nodeKeyword}, this, changeQuickRedirect, false, 7744, new Class[]{NodeKeyword.class}, Void.TYPE).isSupport) {
            return;
        }
        nodeKeyword.setMatch(true);
        this.nodeKeywordDao.updateInTx(nodeKeyword);
    }

    /**
     * unique() returns null when no node has this code and throws when several do, which happens
     * after insertNode ran twice for one item.
     */
    public NodeEntity queryNode(int i) {
        PatchResult redirect = PatchDispatcher.redirect(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 7743, new Class[]{Integer.TYPE}, NodeEntity.class);
        return redirect.isSupport ? (NodeEntity) redirect.result : this.nodeEntityDao.queryBuilder().where(NodeEntityDao.Properties.Node.eq(Integer.valueOf(i))).unique();
    }

    public List<NodeEntity> queryNodeEntiyList() {
        PatchResult redirect = PatchDispatcher.redirect(new Object[0], this, changeQuickRedirect, false, 7742, new Class[0], List.class);
        return redirect.isSupport ? (List) redirect.result : this.nodeEntityDao.loadAll();
    }

    public List<NodeRecord> queryNodeRecordList() {
        PatchResult redirect = PatchDispatcher.redirect(new Object[0], this, changeQuickRedirect, false, 7754, new Class[0], List.class);
        return redirect.isSupport ? (List) redirect.result : this.nodeRecordDao.loadAll();
    }

    /**
     * Returns only the node's records whose certificate type equals "01"; the list may be empty.
     */
    public List<NodeRecord> queryPassRecord(int i) {
        PatchResult redirect = PatchDispatcher.redirect(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 7753, new Class[]{Integer.TYPE}, List.class);
        return redirect.isSupport ? (List) redirect.result : this.nodeRecordDao.queryBuilder().where(NodeRecordDao.Properties.Node.eq(Integer.valueOf(i)), NodeRecordDao.Properties.CertificateType.eq("01")).list();
    }

    /**
     * Looks up by exact startTime string: null when none matches, an exception when several share
     * it.
     */
    public NodeRecord queryRecord(String startTime) {
        PatchResult redirect = PatchDispatcher.redirect(new Object[]{startTime}, this, changeQuickRedirect, false, 7751, new Class[]{String.class}, NodeRecord.class);
        return redirect.isSupport ? (NodeRecord) redirect.result : this.nodeRecordDao.queryBuilder().where(NodeRecordDao.Properties.StartTime.eq(startTime)).unique();
    }

    /**
     * Keeps node and keyword rows, keyword match flags included, but returns every node to the
     * inserted values of type "02" and zero contrasts in one transaction, then deletes all node
     * and word records.
     */
    public void reset() {
        if (PatchDispatcher.redirect(new Object[0], this, changeQuickRedirect, false, 7739, new Class[0], Void.TYPE).isSupport) {
            return;
        }
        List<NodeEntity> queryNodeEntiyList = queryNodeEntiyList();
        for (NodeEntity nodeEntity : queryNodeEntiyList) {
            nodeEntity.setCertificateType("02");
            nodeEntity.setContrastCount(0);
        }
        this.nodeEntityDao.updateInTx(queryNodeEntiyList);
        this.nodeRecordDao.deleteAll();
        this.wordRecordDao.deleteAll();
    }

    /**
     * Clears the flag on both keyword types of the node in one transaction, so both count methods
     * return 0 for it afterwards.
     */
    public void resetNodeKeyWord(int i) {
        if (PatchDispatcher.redirect(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 7741, new Class[]{Integer.TYPE}, Void.TYPE).isSupport) {
            return;
        }
        List<NodeKeyword> list = this.nodeKeywordDao.queryBuilder().where(NodeKeywordDao.Properties.Node.eq(Integer.valueOf(i))).list();
        for (NodeKeyword nodeKeyword : list) {
            nodeKeyword.setMatch(false);
        }
        this.nodeKeywordDao.updateInTx(list);
    }

    /**
     * The entity must already carry its key, e.g. one returned by insertNode or queryNode.
     */
    public void update(NodeEntity nodeEntity) {
        if (PatchDispatcher.redirect(new Object[]{nodeEntity}, this, changeQuickRedirect, false, 7749, new Class[]{NodeEntity.class}, Void.TYPE).isSupport) {
            return;
        }
        this.nodeEntityDao.update(nodeEntity);
    }

    /**
     * All word records of the node, across every nodeTag.
     */
    public List<WordRecord> getWordsRecord(int i) {
        PatchResult redirect = PatchDispatcher.redirect(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 7756, new Class[]{Integer.TYPE}, List.class);
        return redirect.isSupport ? (List) redirect.result : this.wordRecordDao.queryBuilder().where(WordRecordDao.Properties.Node.eq(Integer.valueOf(i))).list();
    }

    /**
     * Narrows the words of the node to those inserted with nodeTag.
     */
    public List<WordRecord> getWordsRecord(int node, long nodeTag) {
        PatchResult redirect = PatchDispatcher.redirect(new Object[]{new Integer(node), new Long(nodeTag)}, this, changeQuickRedirect, false, 7757, new Class[]{Integer.TYPE, Long.TYPE}, List.class);
        return redirect.isSupport ? (List) redirect.result : this.wordRecordDao.queryBuilder().where(WordRecordDao.Properties.Node.eq(Integer.valueOf(node)), WordRecordDao.Properties.NodeTag.eq(Long.valueOf(nodeTag))).list();
    }

    /**
     * All records of the node whatever their certificate type; queryPassRecord narrows this to
     * "01".
     */
    public List<NodeRecord> queryRecord(int i) {
        PatchResult redirect = PatchDispatcher.redirect(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 7752, new Class[]{Integer.TYPE}, List.class);
        return redirect.isSupport ? (List) redirect.result : this.nodeRecordDao.queryBuilder().where(NodeRecordDao.Properties.Node.eq(Integer.valueOf(i))).list();
    }
}
