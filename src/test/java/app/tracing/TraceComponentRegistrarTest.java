/*
 * Checks TraceComponentRegistrar.processRegistrar on a registrar that supplies two Firebase
 * components. The named component comes back wrapped, so its factory runs inside a trace section
 * carrying the component's name, and that section is closed afterwards. The unnamed component is
 * returned as the very same instance. Robolectric's ShadowTrace records the open sections, and the
 * factory lambda copies them while it runs.
 */
package app.tracing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.firebase.components.Component;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowTrace;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TraceComponentRegistrarTest {

    @Test
    public void namedComponentIsCreatedInsideItsTraceAndUnnamedIsLeftAsIs() {
        List<String> sectionsDuringCreate = new ArrayList<>();
        Component<String> named = Component.builder(String.class).name("bike-store")
                .factory(container -> {
                    // Captures the open sections at the moment the factory runs, so the assertion
                    // below can tell whether the wrapper opened the section around creation.
                    sectionsDuringCreate.addAll(ShadowTrace.getCurrentSections());
                    return "store";
                }).build();
        Component<Integer> unnamed = Component.builder(Integer.class).factory(container -> 7).build();

        List<Component<?>> processed = new TraceComponentRegistrar().processRegistrar(() -> Arrays.asList(named, unnamed));

        assertEquals("store", processed.get(0).getFactory().create(null));
        assertEquals(Arrays.asList("bike-store"), sectionsDuringCreate);
        // Once create has returned, no section is left open, so the wrapper ended the section it
        // began.
        assertTrue(ShadowTrace.getCurrentSections().isEmpty());
        assertSame(unnamed, processed.get(1));
    }
}
