/*
 * Plain holder for one failed info-update request row: a key, the accounter, the business serial
 * number and the request data as bytes.
 */
package com.garnonia.recorder.specialLogic.Entity;

import hotfix.patch.proxy.ChangeQuickRedirect;

/**
 * <p>未完成的
 * 更新音频信息</p>
 */
public class DrUpdateInfoRequestEntity {

  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Row key used by greenDAO update and delete; lookups in DrUploadDaoHelper go by bizId or
   * accounter instead.
   */
  private Long id;

  //建行人
  private String accounter;
  //业务流水号
  private String bizId;

  //请求数据的byte数组
  private byte[] requestDataBytes;

  public DrUpdateInfoRequestEntity(Long id, String accounter, String bizId, byte[] requestDataBytes) {
    this.id = id;
    this.accounter = accounter;
    this.bizId = bizId;
    this.requestDataBytes = requestDataBytes;
  }

  public String getAccounter() {
    return this.accounter;
  }

  public String getBizId() {
    return this.bizId;
  }

  public Long getId() {
    return this.id;
  }

  /**
   * Returns the array itself, not a copy, so callers share its contents with this entity.
   */
  public byte[] getRequestDataBytes() {
    return this.requestDataBytes;
  }

  public void setAccounter(String accounter) {
    this.accounter = accounter;
  }

  public void setBizId(String bizId) {
    this.bizId = bizId;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public void setRequestDataBytes(byte[] requestDataBytes) {
    this.requestDataBytes = requestDataBytes;
  }

  public DrUpdateInfoRequestEntity() {
  }
}
