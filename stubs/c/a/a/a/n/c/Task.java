package c.a.a.a.n.c;

/**
 * Stand-in for the crash-reporting SDK's task type: a task that a kit's initialization depends on.
 */
public interface Task {
}
