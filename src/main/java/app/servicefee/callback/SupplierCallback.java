/*
 * Callback that reports a picked supplier and a save that produced a url and a local path.
 */
package app.servicefee.callback;

import com.zalberex.fibp.own.activity.servicefee.bean.SupplierBean;

public interface SupplierCallback {

    void onSupplierSelected(SupplierBean bean);

    void onSupplierSaved(String url, String localPath);

}
