/*
 * Home-page list adapter that hands each row to a section binder chosen by the row's view type.
 * Types 1 and 6 both go to the special product section and differ only in the boolean passed, 2
 * goes to the recommended binder, 3 goes to the special-other binder, and every other type goes to
 * the insurance section. Any exception a binder throws is caught and logged, so one bad row leaves
 * the rest of the list bound.
 */
package com.zalberex.fibp.main.adapter;

import android.content.Context;

import com.zalberex.fibp.main.bean.HomeListBean;
import com.zalberex.fibp.refresh.base.BaseMultiItemQuickAdapter;
import com.zalberex.fibp.refresh.base.BaseViewHolder;

import app.home.binder.BenefitRecommendedBinder;
import app.home.binder.SpecialOtherBinder;
import app.home.binder.SpecialProductSection;
import app.home.binder.InsuranceSection;
import app.log.Logger2;

public class HomeListAdapter extends BaseMultiItemQuickAdapter<HomeListBean,BaseViewHolder> {
    public Context context;

    protected HomeListAdapter() {
        // Passes null as the initial data to the base multi-item adapter.
        super(null);
    }

    @Override
    public void convert(BaseViewHolder helper, HomeListBean item) {
        try {
            if (helper.getItemViewType() == 1){
                SpecialProductSection.bindSpecialSection(context,helper,item.getDataList(),false);
            }else if (helper.getItemViewType() == 6){
                SpecialProductSection.bindSpecialSection(context,helper,item.getDataList(),true);
            }else if (helper.getItemViewType() == 2){
                BenefitRecommendedBinder.bindRecommended(context,helper,item.getDataList());
            }else if (helper.getItemViewType() == 3){
                SpecialOtherBinder.bindSpecialOther(context,helper,item.getDataList());
            }else{
                InsuranceSection.bindInsuranceSection(context,helper,item.getDataList());
            }
        } catch (Exception e){
            // Only the exception's toString is logged, without a stack trace.
            Logger2.logInfo(e.toString());
        }

    }
}
