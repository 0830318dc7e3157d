package c.a.a.a;

import c.a.a.a.n.c.m;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

/**
 * Stand-in for the crash-reporting SDK's kit initialization: runs a kit's work on an executor and
 * hands the result to the kit and to its callback.
 */
class h<Result> {

    private final i<Result> kit;
    private final Collection<m> dependencies = new ArrayList<>();

    h(i<Result> kit) {
        this.kit = kit;
    }

    Collection<m> c() {
        return dependencies;
    }

    void a(Executor executor, Void... params) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (!kit.p()) {
                    kit.b((Result) null);
                    kit.e.a(new CancellationException(kit.k() + " declined to start"));
                    return;
                }
                Result result;
                try {
                    result = kit.f();
                } catch (Exception failure) {
                    kit.e.a(failure);
                    return;
                }
                kit.a(result);
                kit.e.a(result);
            }
        });
    }
}
