/*
 * Builds joined keyword and word strings for a node on top of its own NodeDaoHelper, and otherwise
 * forwards queries and node updates to it. getAppendedKeywords in required mode lists the node's
 * require keywords that no chosen record mentions, and in direct mode lists the direct keywords
 * the records mention, each in first-seen order. getAppendedWords joins the node's recognised
 * words. All joined strings put ";" after each item. As in NodeDaoHelper, each method except the
 * constructor first offers the call to PatchDispatcher.
 */
package com.pingan.aicertification.manager;

import android.text.TextUtils;

import com.pingan.aicertification.manager.dao.DaoSession;
import com.pingan.aicertification.manager.entity.NodeEntity;
import com.pingan.aicertification.manager.entity.NodeKeyword;
import com.pingan.aicertification.manager.entity.NodeRecord;
import com.pingan.aicertification.manager.entity.WordRecord;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public class NodeDataHelper {
    // Set when a hot patch is installed; each method first offers the call to it.
    public static PatchChange changeQuickRedirect;
    /**
     * Created in the constructor and the only path this class has to the tables.
     */
    private NodeDaoHelper daoHelper;

    public NodeDataHelper(DaoSession daoSession) {
        this.daoHelper = new NodeDaoHelper(daoSession);
    }

    /**
     * With passOnly set, only the first pass record of the node is used, and get(0) throws if the
     * node has none. With passOnly cleared, every record of the node is used.
     */
    public String getAppendedKeywords(int node, boolean passOnly, boolean required) {
        PatchResult redirect = PatchDispatcher.redirect(new Object[]{new Integer(node), new Byte(passOnly ? (byte) 1 : (byte) 0), new Byte(required ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7764, new Class[]{Integer.TYPE, Boolean.TYPE, Boolean.TYPE}, String.class);
        if (redirect.isSupport) {
            return (String) redirect.result;
        }
        ArrayList records = new ArrayList();
        if (passOnly) {
            records.add(this.daoHelper.queryPassRecord(node).get(0));
        } else {
            records.addAll(this.daoHelper.queryRecord(node));
        }
        StringBuilder sb = new StringBuilder();
        // LinkedHashMap keeps insertion order and drops duplicate keys; only the keys are read,
        // the 0 values are placeholders.
        LinkedHashMap keywords = new LinkedHashMap();
        List<NodeKeyword> requireKeywords = this.daoHelper.getRequireKeywords(node);
        // In required mode the map starts with every require keyword of the node, and records then
        // remove the ones they mention, leaving those still missing.
        if (required) {
            Iterator<NodeKeyword> it = requireKeywords.iterator();
            while (it.hasNext()) {
                keywords.put(it.next().getKeyword(), 0);
            }
        }
        Iterator it2 = records.iterator();
        while (it2.hasNext()) {
            NodeRecord nodeRecord = (NodeRecord) it2.next();
            // A record holds its keywords as one ";"-separated string; required selects the
            // require field, otherwise the direct field, and a null field is skipped.
            String requireKeyword = required ? nodeRecord.getRequireKeyword() : nodeRecord.getDirectKeyword();
            if (requireKeyword != null) {
                for (String str : requireKeyword.split(";")) {
                    // Empty pieces from leading, doubled or trailing separators are ignored.
                    if (!TextUtils.isEmpty(str)) {
                        if (required) {
                            // E.g. require keywords {A,B,C} with records "A;" and ";C" leave only
                            // B, so the result is "B;".
                            keywords.remove(str);
                        } else {
                            // E.g. records "X;Y" and "Y;Z" give "X;Y;Z;", since a repeated Y keeps
                            // its first position.
                            keywords.put(str, 0);
                        }
                    }
                }
            }
        }
        // Each key is followed by ";", so a non-empty result ends with the separator and an empty
        // map yields "".
        Iterator it3 = keywords.keySet().iterator();
        while (it3.hasNext()) {
            sb.append((String) it3.next());
            sb.append(";");
        }
        return sb.toString();
    }

    /**
     * Joins the words of every word record of the node, across all tags and in query order, each
     * followed by ";"; "" when there are none, and a null words field appends "null".
     */
    public String getAppendedWords(int i) {
        PatchResult redirect = PatchDispatcher.redirect(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 7762, new Class[]{Integer.TYPE}, String.class);
        if (redirect.isSupport) {
            return (String) redirect.result;
        }
        StringBuilder sb = new StringBuilder();
        Iterator<WordRecord> it = this.daoHelper.getWordsRecord(i).iterator();
        while (it.hasNext()) {
            sb.append(it.next().getWords());
            sb.append(";");
        }
        return sb.toString();
    }

    public List<NodeKeyword> getRequireKeywords(int i) {
        PatchResult redirect = PatchDispatcher.redirect(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 7763, new Class[]{Integer.TYPE}, List.class);
        return redirect.isSupport ? (List) redirect.result : this.daoHelper.getRequireKeywords(i);
    }

    /**
     * Returns null when no node has this code.
     */
    public NodeEntity queryNodeById(int i) {
        PatchResult redirect = PatchDispatcher.redirect(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 7766, new Class[]{Integer.TYPE}, NodeEntity.class);
        return redirect.isSupport ? (NodeEntity) redirect.result : this.daoHelper.queryNode(i);
    }

    public List<NodeEntity> queryNodeEntiyList() {
        PatchResult redirect = PatchDispatcher.redirect(new Object[0], this, changeQuickRedirect, false, 7761, new Class[0], List.class);
        return redirect.isSupport ? (List) redirect.result : this.daoHelper.queryNodeEntiyList();
    }

    public List<NodeRecord> queryNodeRecordList() {
        PatchResult redirect = PatchDispatcher.redirect(new Object[0], this, changeQuickRedirect, false, 7759, new Class[0], List.class);
        return redirect.isSupport ? (List) redirect.result : this.daoHelper.queryNodeRecordList();
    }

    /**
     * Writes changes the caller made to a node entity that already exists in the table.
     */
    public void updateNodeEntity(NodeEntity nodeEntity) {
        if (PatchDispatcher.redirect(new Object[]{nodeEntity}, this, changeQuickRedirect, false, 7765, new Class[]{NodeEntity.class}, Void.TYPE).isSupport) {
            return;
        }
        this.daoHelper.update(nodeEntity);
    }

    /**
     * Records of this node only, unlike the no-argument overload, which returns the records of
     * every node.
     */
    public List<NodeRecord> queryNodeRecordList(int i) {
        PatchResult redirect = PatchDispatcher.redirect(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 7760, new Class[]{Integer.TYPE}, List.class);
        return redirect.isSupport ? (List) redirect.result : this.daoHelper.queryRecord(i);
    }
}
