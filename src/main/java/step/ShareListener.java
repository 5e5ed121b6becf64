package step;

/**
 * Told of today's step count whenever the step service reports a change.
 */
public interface ShareListener {

    void onStepChanged(int step);
}
