/*
 * Pairs a privilege card bean with an integer index. The constructor sets both fields, which stay
 * public and can also be assigned directly.
 */
package app.privilege;

import com.zalberex.fibp.main.bean.PrivilegeCardBean;

public class PrivilegeCardItem {
    public PrivilegeCardBean card;
    public int index;

    public PrivilegeCardItem(PrivilegeCardBean card, int index){
        this.card=card;
        this.index=index;
    }

    public PrivilegeCardBean getCard() {
        return card;
    }

    public int getIndex() {
        return index;
    }
}
