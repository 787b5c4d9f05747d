/*
 * Keeps two local greenDAO tables: unfinished recordings, looked up by business serial bizId, and
 * failed info-update requests, looked up by bizId or by accounter. The constructor takes both DAOs
 * from one DaoSession, so every method works on that session's database and caches. Each public
 * method first calls PatchProxy.proxy with its arguments and types. When the result reports
 * isSupported, the method returns that result, or returns nothing, and skips its own DAO work.
 * Callers insert entries, then query, update and remove them as they finish, and clear wipes both
 * tables.
 */
package com.garnonia.recorder.specialLogic;

import com.garnonia.recorder.specialLogic.Entity.DrStayRecordEntity;
import com.garnonia.recorder.specialLogic.Entity.DrUpdateInfoRequestEntity;
import com.garnonia.recorder.specialLogic.dao.DaoSession;
import com.garnonia.recorder.specialLogic.dao.DrStayRecordEntityDao;
import com.garnonia.recorder.specialLogic.dao.DrUpdateInfoRequestEntityDao;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.util.List;

/**
 * <p>功能描述:数据的递缓存帮助类</p>
 */

public class DrUploadDaoHelper {

  /**
   * Passed to every PatchProxy.proxy call in this class; being static, one value serves all helper
   * instances.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  private DrStayRecordEntityDao stayRecordEntityDao;
  private DrUpdateInfoRequestEntityDao updateRequestEntityDao;

  /**
   * daoSession must be non-null; both DAOs are fetched once and kept for the helper's lifetime.
   */
  public DrUploadDaoHelper(DaoSession daoSession) {
    stayRecordEntityDao = daoSession.getDrStayRecordEntityDao();
    updateRequestEntityDao = daoSession.getDrUpdateInfoRequestEntityDao();
  }

  /**
   * 清空递缓存数据
   */
  public void clear() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5649, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    // The two tables are emptied one after the other with no transaction around them, so a failure
    // in the second call leaves the recordings table already empty.
    stayRecordEntityDao.deleteAll();
    updateRequestEntityDao.deleteAll();
  }

  /**
   * 插入未完成的录音
   */
  public void insertStayRecordEntity(DrStayRecordEntity recordEntity) {
    if (PatchProxy.proxy(new Object[]{recordEntity}, this, changeQuickRedirect, false, 5652, new Class[]{DrStayRecordEntity.class}, Void.TYPE).isSupported) {
      return;
    }
    // INSERT OR REPLACE on the primary key: an entity whose id matches a stored row overwrites it
    // instead of failing, so saving the same recording twice keeps one row.
    stayRecordEntityDao.insertOrReplace(recordEntity);
  }

  /**
   * 插入未更新成功的请求
   */
  public void insertUpdateRequestEntity(DrUpdateInfoRequestEntity requestEntity) {
    if (PatchProxy.proxy(new Object[]{requestEntity}, this, changeQuickRedirect, false, 5653, new Class[]{DrUpdateInfoRequestEntity.class}, Void.TYPE).isSupported) {
      return;
    }
    // Same replace-on-key rule as for recordings, so re-saving a request with the same id keeps a
    // single row.
    updateRequestEntityDao.insertOrReplace(requestEntity);
  }

  /**
   * 查询全部未完成的录音
   *
   * @return 全部未完成的录音
   */
  public List<DrStayRecordEntity> queryStayRecordEntity() {
    PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5655, new Class[0], List.class);
    if (patch.isSupported) {
      return (List<DrStayRecordEntity>) patch.result;
    }
    // Returns every stored recording; an empty table gives an empty list, not null.
    return stayRecordEntityDao.loadAll();
  }

  /**
   * 查询指定的录音
   */
  public DrStayRecordEntity queryStayRecordEntityWithId(String recordId) {
    PatchProxyResult patch = PatchProxy.proxy(new Object[]{recordId}, this, changeQuickRedirect, false, 5654, new Class[]{String.class}, DrStayRecordEntity.class);
    if (patch.isSupported) {
      return (DrStayRecordEntity) patch.result;
    }

    // unique() returns null when no row has this bizId and throws a greenDAO DaoException when
    // more than one does, so bizId has to stay unique among stored recordings.
    return (DrStayRecordEntity) stayRecordEntityDao.queryBuilder()
        .where(DrStayRecordEntityDao.Properties.BizId.eq(recordId))
        .unique();
  }

  /**
   * 查询指定建行人的未更新请求
   */
  public List<DrUpdateInfoRequestEntity> queryUpdateRequestEntity(String accounter) {
    PatchProxyResult patch = PatchProxy.proxy(new Object[]{accounter}, this, changeQuickRedirect, false, 5659, new Class[]{String.class}, List.class);
    if (patch.isSupported) {
      return (List<DrUpdateInfoRequestEntity>) patch.result;
    }

    // Returns all pending requests for that accounter, which may be several, as a list that is
    // empty when none match.
    return updateRequestEntityDao.queryBuilder()
        .where(DrUpdateInfoRequestEntityDao.Properties.Accounter.eq(accounter))
        .list();
  }

  /**
   * 查询指定的请求
   */
  public DrUpdateInfoRequestEntity queryUpdateRequestEntityWithId(String requestId) {
    PatchProxyResult patch = PatchProxy.proxy(new Object[]{requestId}, this, changeQuickRedirect, false, 5658, new Class[]{String.class}, DrUpdateInfoRequestEntity.class);
    if (patch.isSupported) {
      return (DrUpdateInfoRequestEntity) patch.result;
    }

    // Same unique() rule as for recordings: null when absent, an exception when two requests share
    // the bizId.
    return (DrUpdateInfoRequestEntity) updateRequestEntityDao.queryBuilder()
        .where(DrUpdateInfoRequestEntityDao.Properties.BizId.eq(requestId))
        .unique();
  }

  /**
   * 移除全部未完成的录音
   */
  public void removeAllStayRecordEntities() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5657, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    // Clears only the recordings table; pending update requests stay.
    stayRecordEntityDao.deleteAll();
  }

  /**
   * 移除一个指定的录音
   */
  public void removeStayRecordEntity(DrStayRecordEntity drStayRecordEntity) {
    if (PatchProxy.proxy(new Object[]{drStayRecordEntity}, this, changeQuickRedirect, false, 5656, new Class[]{DrStayRecordEntity.class}, Void.TYPE).isSupported) {
      return;
    }
    // A null argument is ignored; greenDAO deletes by the entity's key, so a non-null entity needs
    // its id set.
    if (drStayRecordEntity == null) {
      return;
    }
    stayRecordEntityDao.delete(drStayRecordEntity);
  }

  /**
   * 移除一个指定的请求
   */
  public void removeUpdateRequestEntity(DrUpdateInfoRequestEntity instence) {
    if (PatchProxy.proxy(new Object[]{instence}, this, changeQuickRedirect, false, 5660, new Class[]{DrUpdateInfoRequestEntity.class}, Void.TYPE).isSupported) {
      return;
    }
    // Null is ignored, as for recordings, and the request is deleted by its id.
    if (instence == null) {
      return;
    }
    updateRequestEntityDao.delete(instence);
  }

  /**
   * 更新失败的请求
   */
  public void updateFailedEntity(DrUpdateInfoRequestEntity entity) {
    if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 5651, new Class[]{DrUpdateInfoRequestEntity.class}, Void.TYPE).isSupported) {
      return;
    }
    // update writes by primary key and never inserts, so the request must already be stored with
    // its id; new requests go through insertUpdateRequestEntity.
    updateRequestEntityDao.update(entity);
  }

  /**
   * 更新未完成的录音数据
   */
  public void updateRecordEntity(DrStayRecordEntity entity) {
    if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 5650, new Class[]{DrStayRecordEntity.class}, Void.TYPE).isSupported) {
      return;
    }
    // Same rule as for requests: only a recording already stored under its id is changed.
    stayRecordEntityDao.update(entity);
  }
}
