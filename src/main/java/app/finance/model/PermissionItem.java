package app.finance.model;

/**
 * One row of the system permission page: the permission's label, what it is used for, and
 * whether the app holds it now.
 */
public class PermissionItem {
    private String name;
    private String desc;
    private boolean open;

    public PermissionItem(String name, String desc, boolean open) {
        this.name = name;
        this.desc = desc;
        this.open = open;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
