package app.ui;

/**
 * Work handed to ThreadUtils' pool: subclasses override doInBackground, or run itself.
 */
public abstract class BackgroundTask implements Runnable {

    @Override
    public void run() {
        doInBackground();
    }

    public void doInBackground() {
    }
}
