package c.a.a.a;

/**
 * Stand-in for the crash-reporting SDK's kit callback: hears a kit's result, or why it has none.
 */
public interface f<Result> {

    void a(Result result);

    void a(Exception failure);
}
