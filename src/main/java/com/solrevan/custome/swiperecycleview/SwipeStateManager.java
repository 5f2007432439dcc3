/*
 * Remembers which row ids are open, so recycled SwipeRevealLayouts show the right state when
 * rebound, and can close other rows when one opens.
 */
package com.solrevan.custome.swiperecycleview;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Keeps each row's open state by its id across view recycling; optionally only one row stays open.
 */
public class SwipeStateManager {

    private final Map<String, SwipeRevealLayout> layouts = new HashMap<>();
    private final Set<String> openIds = new HashSet<>();
    private boolean openOnlyOne;

    public void bind(final SwipeRevealLayout layout, final String id) {
        // A recycled layout may still be mapped to its previous id; removing it stops that id from
        // closing the wrong row.
        layouts.values().remove(layout);
        layouts.put(id, layout);
        if (openIds.contains(id)) {
            // State is restored without notifying, so binding never changes openIds.
            layout.open(false);
        } else {
            layout.close(false);
        }
        layout.setSwipeListener(new SwipeRevealLayout.SwipeListener() {
            @Override
            public void onOpened(SwipeRevealLayout opened) {
                if (openOnlyOne) {
                    for (String other : new HashSet<>(openIds)) {
                        SwipeRevealLayout otherLayout = layouts.get(other);
                        // Closing the other rows without notifying skips their onClosed; openIds
                        // is cleared in one step instead.
                        if (otherLayout != null && otherLayout != opened) otherLayout.close(false);
                    }
                    openIds.clear();
                }
                openIds.add(id);
            }

            @Override
            public void onClosed(SwipeRevealLayout closed) {
                openIds.remove(id);
            }
        });
    }

    public void setOpenOnlyOne(boolean openOnlyOne) {
        this.openOnlyOne = openOnlyOne;
    }
}
