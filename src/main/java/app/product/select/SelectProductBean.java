package app.product.select;

import com.zalberex.fibp.information.bean.ProductNewBean;

/**
 * One product in the selection, with how many of it are taken.
 */
public class SelectProductBean {
    private final ProductNewBean product;
    private int number;

    public SelectProductBean(ProductNewBean product, int number) {
        this.product = product;
        this.number = number;
    }

    public ProductNewBean getProduct() {
        return product;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
