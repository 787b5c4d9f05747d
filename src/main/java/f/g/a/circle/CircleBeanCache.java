package f.g.a.circle;

/**
 * EventBus event posted when the set of chosen circle entries changes; receivers re-read the
 * shared selection.
 */
public class CircleBeanCache {
}
