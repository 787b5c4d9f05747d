/*
 * Holds one greenDAO session over the database. It clones each registered DAO config, gives each
 * clone an identity scope of the requested type, builds the two DAOs on those clones and registers
 * them by entity class. Because the configs are copies, entities cached in this session stay out
 * of other sessions made from the same DaoMaster. clear empties both caches and leaves stored rows
 * in place.
 */
package com.garnonia.recorder.specialLogic.dao;

import com.garnonia.recorder.specialLogic.Entity.DrStayRecordEntity;
import com.garnonia.recorder.specialLogic.Entity.DrUpdateInfoRequestEntity;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

  public static ChangeQuickRedirect changeQuickRedirect;
  private final DaoConfig drStayRecordEntityDaoConfig;
  private final DaoConfig drUpdateInfoRequestEntityDaoConfig;
  private final DrStayRecordEntityDao drStayRecordEntityDao;
  private final DrUpdateInfoRequestEntityDao drUpdateInfoRequestEntityDao;

  public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
    super(db);

    // Clone before initIdentityScope: setting up the scope on the shared map entry would make
    // every session share one cache; a missing entry throws NullPointerException here.
    drStayRecordEntityDaoConfig = daoConfigMap.get(DrStayRecordEntityDao.class).clone();
    drStayRecordEntityDaoConfig.initIdentityScope(type);

    drUpdateInfoRequestEntityDaoConfig = daoConfigMap.get(DrUpdateInfoRequestEntityDao.class).clone();
    drUpdateInfoRequestEntityDaoConfig.initIdentityScope(type);

    drStayRecordEntityDao = new DrStayRecordEntityDao(drStayRecordEntityDaoConfig, this);
    drUpdateInfoRequestEntityDao = new DrUpdateInfoRequestEntityDao(drUpdateInfoRequestEntityDaoConfig, this);

    // Registering by entity class lets the base session find the matching DAO for calls that take
    // only an entity, such as insert or delete.
    registerDao(DrStayRecordEntity.class, drStayRecordEntityDao);
    registerDao(DrUpdateInfoRequestEntity.class, drUpdateInfoRequestEntityDao);
  }

  public DrStayRecordEntityDao getDrStayRecordEntityDao() {
    return drStayRecordEntityDao;
  }

  public DrUpdateInfoRequestEntityDao getDrUpdateInfoRequestEntityDao() {
    return drUpdateInfoRequestEntityDao;
  }

  public void clear() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5670, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    // Only the in-memory caches are dropped; later loads read rows from the database again.
    drStayRecordEntityDaoConfig.clearIdentityScope();
    drUpdateInfoRequestEntityDaoConfig.clearIdentityScope();

  }
}
