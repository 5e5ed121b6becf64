package app.ui;

/**
 * Work handed to ThreadUtils.execute; subclasses put it in doInBackground (or override run).
 */
public abstract class BackgroundTask implements Runnable {

    @Override
    public void run() {
        doInBackground();
    }

    public void doInBackground() {
    }
}
