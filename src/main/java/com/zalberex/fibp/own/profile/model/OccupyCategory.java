/*
 * Holds one occupation category: its id, its name and its list of subtypes, each with its own id
 * and name. OwnOccupyActivity shows the names from both levels and returns a subtype's id on save.
 */
package com.zalberex.fibp.own.profile.model;

import java.util.List;

public class OccupyCategory {

    private String id;
    private String name;
    private List<SubOccupTypesBean> secondOccupTypes;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<SubOccupTypesBean> getSecondOccupTypes() {
        return secondOccupTypes;
    }

    public void setSecondOccupTypes(List<SubOccupTypesBean> secondOccupTypes) {
        this.secondOccupTypes = secondOccupTypes;
    }

    /**
     * A non-static inner class, so every instance belongs to an enclosing OccupyCategory instance.
     */
    public class SubOccupTypesBean {

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
