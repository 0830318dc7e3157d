/*
 * Checks Kit with two test kits: Core, whose hooks record what they hear, and Answers, which is
 * declared to depend on Core. The test sorts them, injects a runtime whose executor only queues
 * work, then runs each queued runnable by hand so every step can be checked in order.
 */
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

import c.a.a.a.n.b.IdManager;
import c.a.a.a.n.c.DependsOn;

@RunWith(RobolectricTestRunner.class)
public class KitTest {

    static class Core extends Kit<String> {
        final List<String> heard = new ArrayList<>();
        /**
         * onPreExecute returns this flag, so setting it false makes the next initialize decline to
         * run.
         */
        boolean enabled = true;

        @Override
        protected boolean onPreExecute() {
            return enabled;
        }

        @Override
        protected String doInBackground() {
            return "reported";
        }

        @Override
        protected void onPostExecute(String result) {
            heard.add("done " + result);
        }

        @Override
        protected void onCancelled(String result) {
            heard.add("declined " + result);
        }

        @Override
        public String getIdentifier() {
            // The simple class name gives Answers the identifier Answers, which its files path
            // then ends with.
            return getClass().getSimpleName();
        }

        @Override
        public String m() {
            return "1.0";
        }
    }

    @DependsOn(Core.class)
    static class Answers extends Core {
    }

    @Test
    public void kitSortsAfterItsDependencyAndRunsOnTheRuntime() {
        Core core = new Core();
        Answers answers = new Answers();
        List<Kit> kits = new ArrayList<>(Arrays.asList(answers, core));
        // Answers lists Core in DependsOn, so compareTo puts core first whatever the list's
        // starting order.
        Collections.sort(kits);
        assertEquals(Arrays.asList(core, answers), kits);

        final List<Object> told = new ArrayList<>();
        InitializationCallback<String> callback = new InitializationCallback<String>() {
            @Override
            public void success(String result) {
                told.add(result);
            }

            @Override
            public void failure(Exception failure) {
                told.add(failure);
            }
        };
        final List<Runnable> queued = new ArrayList<>();
        // Queuing instead of running means initialize returns before any hook runs, as the empty
        // heard list then shows.
        Fabric runtime = new Fabric(new Executor() {
            @Override
            public void execute(Runnable work) {
                queued.add(work);
            }
        });
        IdManager ids = new IdManager();
        answers.injectParameters(RuntimeEnvironment.getApplication(), runtime, callback, ids);
        assertSame(runtime, answers.getFabric());
        assertSame(ids, answers.getIdManager());
        assertTrue(answers.getContext().getFilesDir().getPath().endsWith(".Fabric" + File.separator + "Answers"));

        answers.initialize();
        assertTrue(answers.heard.isEmpty());
        // The queued work calls onPreExecute, doInBackground and onPostExecute, then hands the
        // same result to the callback's success.
        queued.remove(0).run();
        assertEquals(Collections.singletonList("done reported"), answers.heard);
        assertEquals(Collections.<Object>singletonList("reported"), told);

        answers.enabled = false;
        answers.initialize();
        queued.remove(0).run();
        // A declined start calls onCancelled with null and the callback's failure, and never
        // reaches doInBackground.
        assertEquals("declined null", answers.heard.get(1));
        assertTrue(told.get(1) instanceof Exception);
    }
}
