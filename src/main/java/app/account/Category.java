/*
 * Declares an empty class with no fields or methods.
 */
package app.account;

public class Category {
}
