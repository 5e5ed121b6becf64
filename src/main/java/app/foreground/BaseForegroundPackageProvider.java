/*
 * Abstract base for the foreground providers that adds no behaviour; T names the system record
 * each subclass reads.
 */
package app.foreground;

import app.download.ForegroundPackageProvider;

public abstract class BaseForegroundPackageProvider<T> implements ForegroundPackageProvider<T> {

}
