package app.common.core.tab;

/**
 * One tab of the home bottom bar: its title, the bundled icons, the remote icons that replace
 * them once known, and the title colours ("#RRGGBB") for the normal and selected states.
 */
public class BottomTabItem {
    public String title;
    public int normalIconRes;
    public int selectedIconRes;
    public String normalIconUrl;
    public String selectedIconUrl;
    public String normalTextColor = "#7F7F7F";
    public String selectedTextColor = "#A57D46";
}
