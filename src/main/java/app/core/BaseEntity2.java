/*
 * Declares an empty abstract base class that AccountCounter and AdChecker extend.
 */
package app.core;

public abstract class BaseEntity2 {
}
