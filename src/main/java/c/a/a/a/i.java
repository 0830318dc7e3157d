package c.a.a.a;

import android.content.Context;

import c.a.a.a.n.b.s;

import java.io.File;
import java.util.Collection;

public abstract class i<Result> implements Comparable<i> {

    final c.a.a.a.n.c.e g = getClass().getAnnotation(c.a.a.a.n.c.e.class);
    Context d;
    c_2 b;
    f<Result> e;
    s f_2;
    h<Result> c_4 = new h<>(this);

    /**
     * Sorts an instance after any instance whose class its annotation g lists. Between instances
     * unrelated that way, annotated ones sort after unannotated ones, and all others compare
     * equal.
     */
    @Override
    public int compareTo(i other) {
        if (b(other)) {
            return 1;
        }
        if (other.b(this)) {
            return -1;
        }
        if (n() && !other.n()) {
            return 1;
        }
        if (n() || !other.n()) {
            return 0;
        }
        return -1;
    }

    /**
     * The stored context is built from k() and l(), so a subclass's k() must already work at this
     * call.
     */
    void a(Context context, c_2 runtime, f<Result> callback, s idManager) {
        this.b = runtime;
        this.d = new d(context, k(), l());
        this.e = callback;
        this.f_2 = idManager;
    }

    protected boolean p() {
        return true;
    }

    protected abstract Result f();

    public Context g() {
        return this.d;
    }

    protected void a(Result result) {
    }

    protected void b(Result result) {
    }

    protected Collection<c.a.a.a.n.c.m> h() {
        return c_4.c();
    }

    /**
     * True only when g is present and a listed class is the other's class or a supertype of it.
     */
    boolean b(i other) {
        boolean z = false;
        if (n()) {
            for (Class dependency : g.value()) {
                if (dependency.isAssignableFrom(other.getClass())) {
                    z = true;
                    break;
                }
            }
        }
        return z;
    }

    boolean n() {
        return g != null;
    }

    public c_2 i() {
        return this.b;
    }

    protected s j() {
        return this.f_2;
    }

    public abstract String k();

    public abstract String m();

    /**
     * Built from k(), so two instances returning the same k() share this path.
     */
    public String l() {
        return ".Fabric" + File.separator + k();
    }

    final void o() {
        c_4.a(b.b(), new Void[]{null});
    }
}
