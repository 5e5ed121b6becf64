package ads.reward;

import android.app.Application;

/**
 * 持有宿主的 Application, 由 RewardAdLoader 在加载时写入
 */
public class AppContext {
    private static final AppContext INSTANCE = new AppContext();
    private Application application;

    public static AppContext getInstance() {
        return INSTANCE;
    }

    public Application getApplication() {
        return application;
    }

    void setApplication(Application application) {
        this.application = application;
    }
}
