package app.ordering;

/**
 * An item that is ordered by its priority. <br>
 * 
 */
public class PriorityItem implements Comparable {
	/**
	 * Name of this item.
	 */
	public String name;
	/**
	 * Group of this PriorityItem object.
	 */
	public ItemGroup group;
	/**
	 * The priority for this item, if the priority value is bigger, the priority is higher.
	 */
	public int priority = -1;

	/**
	 * Fill with specified values.
	 * 
	 * @param name
	 *            Name of the item.
	 * @param g
	 *            Group for item.
	 * @param hasChecked
	 *            Not used.
	 * @param priority
	 *            The priority for this item.
	 */
	public PriorityItem(String name, ItemGroup g, boolean hasChecked, int priority) {
		this.name = name;
		this.group = g;
		this.priority = priority;
	}

	/**
	 * Judge whether this priority is higher, there are three cases: >, <, =.
	 * 
	 * @param item
	 *            Priority item which will be compared.
	 * @return like <code>compareTo</code> in interface Comparable, 1 means >,0 means =,-1 means <
	 */
	public int comparePriority(PriorityItem item) {
		if (item.priority > priority)
			return -1;
		else if (item.priority < priority)
			return 1;
		else
			return 0;
	}

	@Override
	public int compareTo(Object o) {
		PriorityItem item = (PriorityItem) o;
		return comparePriority(item);
	}

}
