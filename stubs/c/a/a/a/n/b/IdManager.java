package c.a.a.a.n.b;

/**
 * Stand-in for the crash-reporting SDK's id manager, which a kit is handed and keeps.
 */
public class IdManager {
}
