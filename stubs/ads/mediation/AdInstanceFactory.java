// Stand-in for TopOn (AnyThink) SDK internal: creates a unit's network adapter from the adapter
// class named in the placement strategy; null when that class is absent.
package ads.mediation;

import app.config.MediationConfig;

public class AdInstanceFactory {

    public static AdInstance create(MediationConfig.MediationUnit unit) {
        try {
            return (AdInstance) Class.forName(unit.adapterClassName).newInstance();
        } catch (Throwable t) {
            AdLogger.logError("AdInstanceFactory", unit.adapterClassName + ": " + t);
            return null;
        }
    }
}
