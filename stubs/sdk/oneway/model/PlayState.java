// Stand-in for OneWay SDK PlayState (how far a video was played), under the package the code uses.
package sdk.oneway.model;

public enum PlayState {
    COMPLETED,
    SKIPPED
}
