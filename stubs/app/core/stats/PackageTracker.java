// Stand-in for the Zz (com.pw.us) reward SDK's record of the packages it has installed: a package
// counts once its download's install was started through the SDK (DownloadManager).
package app.core.stats;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class PackageTracker {

    private static final PackageTracker INSTANCE = new PackageTracker();
    final Set<String> packages = Collections.synchronizedSet(new HashSet<>());

    public static PackageTracker getInstance() {
        return INSTANCE;
    }

    public boolean containsPackage(String packageName) {
        return packages.contains(packageName);
    }
}
