package app.product.select;

import com.zalberex.fibp.information.bean.ProductCategoryBean;
import com.zalberex.fibp.information.bean.ProductNewBean;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The products chosen on the select-product screens, keyed by productId, shared by every holder
 * (the adapters tick into it, the screens count and submit it), and the category tree those
 * screens show, cached by first-level category id. An instance is also the EventBus message that
 * the selection changed.
 */
public class ProductMapHolder {
    static final HashMap<String, ProductNewBean> SELECTED = new HashMap<>();
    static final ProductMapHolder INSTANCE = new ProductMapHolder();

    public HashMap<String, ProductNewBean> productMap = SELECTED;
    final Map<String, List<ProductCategoryBean>> categoriesByFirstId = new LinkedHashMap<>();

    public static ProductMapHolder getInstance() {
        return INSTANCE;
    }

    /** The shared selection. */
    public static HashMap<String, ProductNewBean> selected() {
        return SELECTED;
    }

    /**
     * Stores the given map itself, so later changes through either reference are seen by both.
     */
    public void setProductMap(HashMap<String, ProductNewBean> productMap) {
        this.productMap = productMap;
    }

    public void put(String productId, ProductNewBean product) {
        productMap.put(productId, product);
        EventBus.getDefault().post(this);
    }

    public void remove(String productId) {
        productMap.remove(productId);
        EventBus.getDefault().post(this);
    }

    /** One entry a chosen product, each taken once. */
    public List<SelectProductBean> getValues() {
        List<SelectProductBean> values = new ArrayList<>();
        for (ProductNewBean product : productMap.values()) {
            values.add(new SelectProductBean(product, 1));
        }
        return values;
    }

    /** Caches the second-level categories of a first-level category. */
    public void putCategories(String firstCategoryId, List<ProductCategoryBean> categories) {
        categoriesByFirstId.put(firstCategoryId, categories);
    }

    public List<ProductCategoryBean> get(String firstCategoryId) {
        return categoriesByFirstId.get(firstCategoryId);
    }

    public String getFirstCategoryId() {
        return categoriesByFirstId.isEmpty() ? "" : categoriesByFirstId.keySet().iterator().next();
    }

    public ProductCategoryBean getProductCategoryBeanById(String categoryId) {
        for (List<ProductCategoryBean> list : categoriesByFirstId.values()) {
            for (ProductCategoryBean category : list) {
                if (category.getId() != null && category.getId().equals(categoryId)) {
                    return category;
                }
            }
        }
        return null;
    }
}
