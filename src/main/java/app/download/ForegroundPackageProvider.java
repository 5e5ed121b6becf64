/*
 * Contract for reporting the package name of the app in the foreground; implementations may throw.
 */
package app.download;

public interface ForegroundPackageProvider<T> {
    String getForegroundPackage() throws Exception;
}
