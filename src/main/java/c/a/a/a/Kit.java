package c.a.a.a;

import android.content.Context;

import c.a.a.a.n.b.IdManager;
import c.a.a.a.n.c.DependsOn;
import c.a.a.a.n.c.Task;

import java.io.File;
import java.util.Collection;

public abstract class Kit<Result> implements Comparable<Kit> {

    final DependsOn dependsOnAnnotation = getClass().getAnnotation(DependsOn.class);
    Context context;
    Fabric fabric;
    InitializationCallback<Result> initializationCallback;
    IdManager idManager;
    InitializationTask<Result> initializationTask = new InitializationTask<>(this);

    /**
     * Sorts an instance after any instance whose class its DependsOn annotation lists. Between
     * instances unrelated that way, annotated ones sort after unannotated ones, and all others
     * compare equal.
     */
    @Override
    public int compareTo(Kit other) {
        if (containsAnnotatedDependency(other)) {
            return 1;
        }
        if (other.containsAnnotatedDependency(this)) {
            return -1;
        }
        if (hasAnnotatedDependency() && !other.hasAnnotatedDependency()) {
            return 1;
        }
        if (hasAnnotatedDependency() || !other.hasAnnotatedDependency()) {
            return 0;
        }
        return -1;
    }

    /**
     * The stored context is built from getIdentifier() and getPath(), so a subclass's
     * getIdentifier() must already work at this call.
     */
    void injectParameters(Context context, Fabric runtime, InitializationCallback<Result> callback, IdManager idManager) {
        this.fabric = runtime;
        this.context = new FabricContext(context, getIdentifier(), getPath());
        this.initializationCallback = callback;
        this.idManager = idManager;
    }

    protected boolean onPreExecute() {
        return true;
    }

    protected abstract Result doInBackground();

    public Context getContext() {
        return this.context;
    }

    protected void onPostExecute(Result result) {
    }

    protected void onCancelled(Result result) {
    }

    protected Collection<Task> getDependencies() {
        return initializationTask.getDependencies();
    }

    /**
     * True only when the DependsOn annotation is present and a listed class is the other's class or
     * a supertype of it.
     */
    boolean containsAnnotatedDependency(Kit other) {
        boolean containsDependency = false;
        if (hasAnnotatedDependency()) {
            for (Class dependency : dependsOnAnnotation.value()) {
                if (dependency.isAssignableFrom(other.getClass())) {
                    containsDependency = true;
                    break;
                }
            }
        }
        return containsDependency;
    }

    boolean hasAnnotatedDependency() {
        return dependsOnAnnotation != null;
    }

    public Fabric getFabric() {
        return this.fabric;
    }

    protected IdManager getIdManager() {
        return this.idManager;
    }

    public abstract String getIdentifier();

    public abstract String m();

    /**
     * Built from getIdentifier(), so two instances returning the same identifier share this path.
     */
    public String getPath() {
        return ".Fabric" + File.separator + getIdentifier();
    }

    final void initialize() {
        initializationTask.executeOnExecutor(fabric.getExecutor(), (Void) null);
    }
}
