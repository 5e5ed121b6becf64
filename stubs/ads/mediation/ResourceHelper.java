// Stand-in for TopOn (AnyThink) SDK internal: its resource lookup by name (CommonUtil.getResId),
// also named ads.mediation.sdk.util.SdkUtils.ResourceHelper. The app's R holds TopOn's resources
// under an "anythink_" prefix, so an unprefixed name is looked up there too.
package ads.mediation;

import android.content.Context;

public class ResourceHelper {

    public static int getResourceId(Context context, String name, String type) {
        String pkg = context.getPackageName();
        int id = context.getResources().getIdentifier(name, type, pkg);
        if (id == 0) {
            id = context.getResources().getIdentifier("anythink_" + name, type, pkg);
        }
        return id;
    }
}
