/*
 * Holds the ordered navigation tabs, which the constructor fills through resetTabs(false).
 */
package app.tab;

import java.util.ArrayList;
import java.util.List;

public class TabList {
    
    public List<NavTarget> tabs;
    
    public TabList() {
        tabs = new ArrayList<>();
        resetTabs(false);
    }
    
    /**
     * With tab3 true it returns false and leaves the list as it is. Otherwise it clears the list,
     * refills Walk, Welfare and Me and returns true. getTabs hands out this same live list.
     */
    public synchronized boolean resetTabs(boolean tab3) {
        if (tab3) {
            return false;
        }
        tabs.clear();
        tabs.add(NavTarget.Walk);
        tabs.add(NavTarget.Welfare);
        tabs.add(NavTarget.Me);
        return true;
    }
    
    public int count() {
        return tabs.size();
    }
    
    public List<NavTarget> getTabs() {
        return tabs;
    }
}
