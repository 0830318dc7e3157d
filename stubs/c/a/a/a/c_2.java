package c.a.a.a;

import java.util.concurrent.Executor;

/**
 * Stand-in for the crash-reporting SDK's runtime: holds the executor that kits run their work on.
 */
public class c_2 {

    private final Executor executor;

    public c_2(Executor executor) {
        this.executor = executor;
    }

    public Executor b() {
        return executor;
    }
}
