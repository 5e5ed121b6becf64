/*
 * Holds an integer range as public lower and upper bounds.
 */
package app.account;

/** 取值区间 */
public class Dimension {
	public int minValue;
	public int maxValue;
}
