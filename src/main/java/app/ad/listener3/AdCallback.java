/*
 * Empty marker interface that declares no callback methods.
 */
package app.ad.listener3;

public interface AdCallback {
}
