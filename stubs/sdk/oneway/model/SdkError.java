// Stand-in for OneWay SDK SdkError (kind of failure), under the package the code uses.
package sdk.oneway.model;

public enum SdkError {
    LOAD_ERROR,
    SHOW_ERROR
}
