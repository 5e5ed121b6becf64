/*
 * Abstract task whose run calls the subclass's doWork, carrying a settable integer priority that
 * defaults to zero.
 */
package ads.mediation;

public abstract class PrioritizedRunnable implements Runnable {
    public int priority = 0;

    public abstract void doWork();

    public final int getPriority() {
        return this.priority;
    }

    @Override
    public void run() {
        doWork();
    }

    public final void setPriority(int priority) {
        this.priority = priority;
    }
}
