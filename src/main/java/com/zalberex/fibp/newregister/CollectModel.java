/*
 * Serializable response shapes for the leave flow. breakCount feeds the upload screen's
 * selectedIndex, and each CollectInfo is one leave reason whose isSelect marks the row the user
 * picked.
 */
package com.zalberex.fibp.newregister;

import java.io.Serializable;
import java.util.List;

public class CollectModel implements Serializable {
    public List<CollectInfo> content;
    public int breakCount;

    public class CollectInfo implements Serializable {
        public String breakReason;
        public boolean isSelect;

        public CollectInfo(boolean isSelect,String breakReason) {
            this.isSelect = isSelect;
            this.breakReason = breakReason;
        }
    }
}
