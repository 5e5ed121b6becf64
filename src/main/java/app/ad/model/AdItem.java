package app.ad.model;

/**
 * One feed ad delivered by a network; the network keeps its own data in a subclass.
 */
public class AdItem {
}
