/*
 * Declares an empty abstract base class, which AdInfo extends.
 */
package app.ad3;

public abstract class AdBase {
}
