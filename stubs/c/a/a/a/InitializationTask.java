package c.a.a.a;

import c.a.a.a.n.c.Task;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

/**
 * Stand-in for the crash-reporting SDK's kit initialization: runs a kit's work on an executor and
 * hands the result to the kit and to its callback.
 */
class InitializationTask<Result> {

    private final Kit<Result> kit;
    private final Collection<Task> dependencies = new ArrayList<>();

    InitializationTask(Kit<Result> kit) {
        this.kit = kit;
    }

    Collection<Task> getDependencies() {
        return dependencies;
    }

    void executeOnExecutor(Executor executor, Void... params) {
        // Every step runs on the executor here, while the SDK's AsyncTask runs onPreExecute on the
        // caller and onPostExecute on the main thread.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (!kit.onPreExecute()) {
                    kit.onCancelled(null);
                    kit.initializationCallback.failure(new CancellationException(kit.getIdentifier() + " declined to start"));
                    return;
                }
                Result result;
                try {
                    result = kit.doInBackground();
                } catch (Exception failure) {
                    kit.initializationCallback.failure(failure);
                    return;
                }
                kit.onPostExecute(result);
                kit.initializationCallback.success(result);
            }
        });
    }
}
