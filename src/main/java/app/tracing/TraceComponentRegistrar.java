/*
 * Wraps the factory of each named component so that the component's creation runs inside a trace
 * named after it. Unnamed components pass through unchanged, and the list keeps the registrar's
 * order.
 */
package app.tracing;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentRegistrarProcessor;
import com.google.firebase.tracing.FirebaseTrace;

import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.List;

public class TraceComponentRegistrar implements ComponentRegistrarProcessor {

    /**
     * The pop runs in finally, so push and pop stay balanced even when the factory throws.
     */
    private static Object traceComponent(String name, Component component, ComponentContainer componentContainer) {
        try {
            FirebaseTrace.pushTrace(name);
            return component.getFactory().create(componentContainer);
        } finally {
            FirebaseTrace.popTrace();
        }
    }

    // Wraps the factory of every named component so that its creation is traced under that name.
    @Override
    public List<Component<?>> processRegistrar(ComponentRegistrar registrar) {
        List<Component<?>> wrapped = new ArrayList<>();
        for (Component<?> component : registrar.getComponents()) {
            String name = component.getName();
            if (null != name) {
                // The loop variable is reassigned on the next line, so the lambda captures this
                // separate copy, which must stay effectively final.
                Component original = component;
                component = original.withFactory(c -> traceComponent(name, original, c));
            }
            wrapped.add(component);
        }

        return wrapped;
    }
}
