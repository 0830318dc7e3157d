package c.a.a.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import c.a.a.a.n.b.s;
import c.a.a.a.n.c.e;

@RunWith(RobolectricTestRunner.class)
public class KitTest {

    static class Core extends i<String> {
        final List<String> heard = new ArrayList<>();
        boolean enabled = true;

        @Override
        protected boolean p() {
            return enabled;
        }

        @Override
        protected String f() {
            return "reported";
        }

        @Override
        protected void a(String result) {
            heard.add("done " + result);
        }

        @Override
        protected void b(String result) {
            heard.add("declined " + result);
        }

        @Override
        public String k() {
            return getClass().getSimpleName();
        }

        @Override
        public String m() {
            return "1.0";
        }
    }

    @e(Core.class)
    static class Answers extends Core {
    }

    @Test
    public void kitSortsAfterItsDependencyAndRunsOnTheRuntime() {
        Core core = new Core();
        Answers answers = new Answers();
        List<i> kits = new ArrayList<>(Arrays.asList(answers, core));
        Collections.sort(kits);
        assertEquals(Arrays.asList(core, answers), kits);

        final List<Object> told = new ArrayList<>();
        f<String> callback = new f<String>() {
            @Override
            public void a(String result) {
                told.add(result);
            }

            @Override
            public void a(Exception failure) {
                told.add(failure);
            }
        };
        final List<Runnable> queued = new ArrayList<>();
        c_2 runtime = new c_2(new Executor() {
            @Override
            public void execute(Runnable work) {
                queued.add(work);
            }
        });
        s ids = new s();
        answers.a(RuntimeEnvironment.getApplication(), runtime, callback, ids);
        assertSame(runtime, answers.i());
        assertSame(ids, answers.j());
        assertTrue(answers.g().getFilesDir().getPath().endsWith(".Fabric" + File.separator + "Answers"));

        answers.o();
        assertTrue(answers.heard.isEmpty());
        queued.remove(0).run();
        assertEquals(Collections.singletonList("done reported"), answers.heard);
        assertEquals(Collections.<Object>singletonList("reported"), told);

        answers.enabled = false;
        answers.o();
        queued.remove(0).run();
        assertEquals("declined null", answers.heard.get(1));
        assertTrue(told.get(1) instanceof Exception);
    }
}
