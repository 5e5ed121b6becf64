package app.util;

/**
 * A callback without arguments, run when a dialog button or task step completes.
 */
public interface Callback {
    void execute();
}
