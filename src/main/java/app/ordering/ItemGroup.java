package app.ordering;

/**
 * The group a PriorityItem belongs to.
 */
public class ItemGroup {
}
