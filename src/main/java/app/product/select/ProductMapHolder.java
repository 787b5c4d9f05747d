package app.product.select;

import com.zalberex.fibp.information.bean.ProductNewBean;

import java.util.HashMap;

public class ProductMapHolder {
    public HashMap<String, ProductNewBean> productMap = new HashMap<>();

    /**
     * Stores the given map itself, so later changes through either reference are seen by both.
     */
    public void setProductMap(HashMap<String, ProductNewBean> productMap) {
        this.productMap = productMap;
    }
}
