/*
 * Holds one promotion activity for a store, shown in the cart as a type 5 banner row. The adapter
 * builds the banner label from three values: isDiscontActivity, isCountPreferential and
 * reachTarget. targetValue and discountValue are raw integers, and the adapter prints them as
 * pieces or money depending on preferentialType.
 */
package com.zalberex.fibp.own.activity.shoppingcart.bean;

import java.io.Serializable;
import java.util.List;

public class ActivityInfo extends ShoppingCartBean implements Serializable{
   private  int targetValue;
   private  int preferentialType;
   private  int discountValue;
   private long  activityId;
   private  String activityName;
   private int activityType;
   private int activityScope;
   private List<GoodsInfo>  cartVOS;
   /**
    * These two flags are public and also have setters, so they can be written either way. Only
    * reachTarget is read by the adapter, where it selects the reached or not-yet wording and the
    * button's visibility.
    */
   public boolean hasCheckGoods;
   public boolean reachTarget;

    public long getActivityId() {
        return activityId;
    }

    public String getActivityName() {
        return activityName;
    }

    public int getActivityScope() {
        return activityScope;
    }

    public int getActivityType() {
        return activityType;
    }

    public List<GoodsInfo> getCartVOS() {
        return cartVOS;
    }

    public int getDiscountValue() {
        return discountValue;
    }

    public int getPreferentialType() {
        return preferentialType;
    }

    public int getTargetValue() {
        return targetValue;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setActivityScope(int activityScope) {
        this.activityScope = activityScope;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public void setCartVOS(List<GoodsInfo> cartVOS) {
        this.cartVOS = cartVOS;
    }

    public void setDiscountValue(int discountValue) {
        this.discountValue = discountValue;
    }

    public void setPreferentialType(int preferentialType) {
        this.preferentialType = preferentialType;
    }

    public void setTargetValue(int targetValue) {
        this.targetValue = targetValue;
    }

    /**
     * True only for scope 1 or 3. Any other scope, including the default 0, gives false.
     */
    public boolean isSpanActivity(){
       return  activityScope==1||activityScope==3;
   }
   //满折活动
   public boolean   isDiscontActivity(){
       // The adapter treats any activityType other than 2 as free shipping.
       return activityType==2;
   }
   //计件优惠
   public boolean   isCountPreferential(){
        // Any other preferentialType, including the default 0, makes the adapter use money wording
        // instead of piece wording.
        return  preferentialType==1;
   }

    public boolean isReachTarget() {
        return reachTarget;
    }

    public void setReachTarget(boolean reachTarget) {
        this.reachTarget = reachTarget;
    }
    public boolean isHasCheckGoods() {
        return hasCheckGoods;
    }

    public void setHasCheckGoods(boolean hasCheckGoods) {
        this.hasCheckGoods = hasCheckGoods;
    }

    /**
     * Always 5, which matches the item_activity_info layout registered in the adapter.
     */
    @Override
    public int getItemType() {
        return 5;
    }
}
