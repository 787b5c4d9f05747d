/*
 * Holds one set of DAOs bound to a single database and identity-scope choice. The constructor
 * clones each DaoConfig from the master's map, so the identity scope set up here belongs to this
 * session, not to the shared map. It then builds the five DAOs on those configs and registers each
 * under its entity class, so the generic calls of the base session can route an entity to its DAO.
 * clear empties the per-session caches, and the getters hand out the DAO instances built once in
 * the constructor.
 */
package com.pingan.aicertification.manager.dao;

import com.pingan.aicertification.manager.entity.FaceRecord;
import com.pingan.aicertification.manager.entity.NodeEntity;
import com.pingan.aicertification.manager.entity.NodeKeyword;
import com.pingan.aicertification.manager.entity.NodeRecord;
import com.pingan.aicertification.manager.entity.WordRecord;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {
    /**
     * Read only by the dispatch call in clear.
     */
    public static PatchChange changeQuickRedirect;

    /**
     * The configs are kept as fields so clear can reach the identity scope of each DAO.
     */
    private final DaoConfig faceRecordDaoConfig;
    private final DaoConfig nodeEntityDaoConfig;
    private final DaoConfig nodeKeywordDaoConfig;
    private final DaoConfig nodeRecordDaoConfig;
    private final DaoConfig wordRecordDaoConfig;

    private final FaceRecordDao faceRecordDao;
    private final NodeEntityDao nodeEntityDao;
    private final NodeKeywordDao nodeKeywordDao;
    private final NodeRecordDao nodeRecordDao;
    private final WordRecordDao wordRecordDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning has to come before initIdentityScope. Otherwise the scope would be set on the
        // master's shared config, and every session built from it would share cached entities.
        faceRecordDaoConfig = daoConfigMap.get(FaceRecordDao.class).clone();
        faceRecordDaoConfig.initIdentityScope(type);

        nodeEntityDaoConfig = daoConfigMap.get(NodeEntityDao.class).clone();
        nodeEntityDaoConfig.initIdentityScope(type);

        nodeKeywordDaoConfig = daoConfigMap.get(NodeKeywordDao.class).clone();
        nodeKeywordDaoConfig.initIdentityScope(type);

        nodeRecordDaoConfig = daoConfigMap.get(NodeRecordDao.class).clone();
        nodeRecordDaoConfig.initIdentityScope(type);

        wordRecordDaoConfig = daoConfigMap.get(WordRecordDao.class).clone();
        wordRecordDaoConfig.initIdentityScope(type);

        // Each DAO gets its session-owned config plus this session, and the DAOs are built only
        // after all configs are ready.
        faceRecordDao = new FaceRecordDao(faceRecordDaoConfig, this);
        nodeEntityDao = new NodeEntityDao(nodeEntityDaoConfig, this);
        nodeKeywordDao = new NodeKeywordDao(nodeKeywordDaoConfig, this);
        nodeRecordDao = new NodeRecordDao(nodeRecordDaoConfig, this);
        wordRecordDao = new WordRecordDao(wordRecordDaoConfig, this);

        // Maps each entity class to its DAO. A generic call such as insert on a FaceRecord finds
        // FaceRecordDao through this mapping.
        registerDao(FaceRecord.class, faceRecordDao);
        registerDao(NodeEntity.class, nodeEntityDao);
        registerDao(NodeKeyword.class, nodeKeywordDao);
        registerDao(NodeRecord.class, nodeRecordDao);
        registerDao(WordRecord.class, wordRecordDao);
    }

    public void clear() {
        if (PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 7776, new Class[0],
                void.class).supported) {
            return;
        }
        // Only the cached objects are dropped and database rows are not touched, so later loads
        // build new objects from the table.
        faceRecordDaoConfig.clearIdentityScope();
        nodeEntityDaoConfig.clearIdentityScope();
        nodeKeywordDaoConfig.clearIdentityScope();
        nodeRecordDaoConfig.clearIdentityScope();
        wordRecordDaoConfig.clearIdentityScope();
    }

    /**
     * Returns the same instance on every call for the life of the session.
     */
    public FaceRecordDao getFaceRecordDao() {
        return faceRecordDao;
    }

    public NodeEntityDao getNodeEntityDao() {
        return nodeEntityDao;
    }

    public NodeKeywordDao getNodeKeywordDao() {
        return nodeKeywordDao;
    }

    public NodeRecordDao getNodeRecordDao() {
        return nodeRecordDao;
    }

    public WordRecordDao getWordRecordDao() {
        return wordRecordDao;
    }

}
