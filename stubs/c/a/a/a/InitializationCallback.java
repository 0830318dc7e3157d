package c.a.a.a;

/**
 * Stand-in for the crash-reporting SDK's kit callback: hears a kit's result, or why it has none.
 */
public interface InitializationCallback<Result> {

    void success(Result result);

    void failure(Exception failure);
}
