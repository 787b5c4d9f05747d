/*
 * Click handler for the constellation dialog's card area that opens the bean's activity link in
 * the web detail page.
 */
package app.integral.signin.ui;

import android.view.View;

import com.zalberex.fibp.bean.DetailsBean;

import app.search.StringUtils2;
import app.router.navigation.Router2;

/** Opens the activity detail page when the card is tapped. */
public class SignPopupDialog$DetailClickListener implements View.OnClickListener {

    public final SignPopupDialog popup;

    public SignPopupDialog$DetailClickListener(SignPopupDialog popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        // Does nothing when the bean's href URL is empty; otherwise it navigates with details type
        // 50 and a fixed activity title, using the popup's own context.
        if (!StringUtils2.isEmpty(SignPopupDialog.getBean(popup).getHrefUrl())) {
            DetailsBean detailsBean = new DetailsBean();
            detailsBean.setDetailsType("50");
            detailsBean.setUrl(SignPopupDialog.getBean(popup).getHrefUrl());
            detailsBean.setTitleName("运营活动");
            Router2.getInstance().build("/web/details").withSerializable("detailsBean", detailsBean).navigate(popup.getContext());
        }
    }
}
