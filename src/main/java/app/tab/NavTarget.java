package app.tab;

import com.meltezo.walk.R;

/**
 * The three tabs of Home, in the order TabList adds them; each carries its title and the icon
 * drawn above it.
 */
public enum NavTarget {

    Walk("走路", R.drawable.home_walk),
    Welfare("福利", R.drawable.home_welfare),
    Me("我的", R.drawable.home_me);

    private final String name;
    private final int icon;

    NavTarget(String name, int icon) {
        this.name = name;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }
}
