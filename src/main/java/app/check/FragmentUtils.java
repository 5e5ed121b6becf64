package app.check;

import androidx.fragment.app.Fragment;

/**
 * 关于Fragment的工具类
 */
public class FragmentUtils {

    /**
     * 检查fragment是否不在视图层次结构中。
     *
     * @param fragment Fragment
     * @return true if fragment is NOT currently part of the view hierarchy
     * and false if fragment is currently part of the view hierarchy.
     */
    public static boolean isNotActive(Fragment fragment) {
        return !isActive(fragment);
    }

    /**
     * 检查fragment是否在当前视图层次结构中。
     *
     * @param fragment Fragment
     * @return true if fragment is currently part of the view hierarchy and false
     * otherwise.
     */
    public static boolean isActive(Fragment fragment) {
        // A fragment that is added but detached counts as inactive, as does null.
        return fragment != null && fragment.isAdded() && !fragment.isDetached();
    }

}
