package c.a.a.a;

import java.util.concurrent.Executor;

/**
 * Stand-in for the crash-reporting SDK's runtime: holds the executor that kits run their work on.
 */
public class Fabric {

    private final Executor executor;

    public Fabric(Executor executor) {
        this.executor = executor;
    }

    public Executor getExecutor() {
        return executor;
    }
}
