/*
 * Plain holder for one unfinished recording row: a key, the business serial number used to look it
 * up, and the recording data as raw bytes.
 */
package com.garnonia.recorder.specialLogic.Entity;

import hotfix.patch.proxy.ChangeQuickRedirect;

/**
 * <p>未完成的录音</p>
 */
public class DrStayRecordEntity {

  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Row key; greenDAO updates and deletes by it, while DrUploadDaoHelper looks recordings up by
   * bizId.
   */
  private Long id;

  //业务流水号
  private String bizId;

  //待缓存的录音bean的byte数组
  private byte[] stayRecordBeanBytes;

  public DrStayRecordEntity(Long id, String bizId, byte[] stayRecordBeanBytes) {
    this.id = id;
    this.bizId = bizId;
    this.stayRecordBeanBytes = stayRecordBeanBytes;
  }

  public String getBizId() {
    return this.bizId;
  }

  public Long getId() {
    return this.id;
  }

  /**
   * Returns the stored array itself, so changing its contents changes this entity.
   */
  public byte[] getStayRecordBeanBytes() {
    return this.stayRecordBeanBytes;
  }

  public void setBizId(String bizId) {
    this.bizId = bizId;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public void setStayRecordBeanBytes(byte[] stayRecordBeanBytes) {
    this.stayRecordBeanBytes = stayRecordBeanBytes;
  }

  public DrStayRecordEntity() {
  }
}
