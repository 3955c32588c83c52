/*
 * Checks that LifecycleDumper prints a Loaders section for an owner only once that owner has a
 * loader, and nothing otherwise. The minimal Owner supplies its own LifecycleRegistry and
 * ViewModelStore, which is what LoaderManager.getInstance needs. The dump helper collects what is
 * printed into a string.
 */
package app.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LifecycleDumperTest {
    /**
     * Owner implements both interfaces because LoaderManager.getInstance needs a LifecycleOwner
     * that is also a ViewModelStoreOwner. Loaders live in the owner's ViewModelStore, so each
     * Owner has its own set.
     */
    private static final class Owner implements LifecycleOwner, ViewModelStoreOwner {
        final LifecycleRegistry lifecycle = new LifecycleRegistry(this);
        final ViewModelStore store = new ViewModelStore();

        @Override
        public Lifecycle getLifecycle() {
            return lifecycle;
        }

        @Override
        public ViewModelStore getViewModelStore() {
            return store;
        }
    }

    /**
     * The prefix is empty and the file descriptor and arguments are null; the PrintWriter flushes
     * on each println, so the text is complete when it is read.
     */
    private static String dump(Owner owner) {
        StringWriter out = new StringWriter();
        LifecycleDumper.forOwner(owner).dump("", null, new PrintWriter(out, true), null);
        return out.toString();
    }

    @Test
    public void dumpListsTheLoadersOfThatOwner() {
        Owner owner = new Owner();
        // The lifecycle is moved to STARTED before any loader exists; an owner without loaders
        // dumps an empty string.
        owner.lifecycle.setCurrentState(Lifecycle.State.STARTED);
        assertEquals("", dump(owner));

        // Loader id 7 is what the dump later shows as "#7". The callbacks do nothing because only
        // the dump output is checked.
        LoaderManager.getInstance(owner).initLoader(7, null, new LoaderManager.LoaderCallbacks<Object>() {
            @Override
            public Loader<Object> onCreateLoader(int id, Bundle args) {
                return new Loader<>(RuntimeEnvironment.getApplication());
            }

            @Override
            public void onLoadFinished(Loader<Object> loader, Object data) {
            }

            @Override
            public void onLoaderReset(Loader<Object> loader) {
            }
        });

        String text = dump(owner);
        assertTrue(text, text.startsWith("Loaders:"));
        assertTrue(text, text.contains("#7"));
        // A fresh Owner has its own empty store, so the loader added above does not appear in its
        // dump.
        assertEquals("", dump(new Owner()));
    }
}
