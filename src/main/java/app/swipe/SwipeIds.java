package app.swipe;

import com.zalberex.fibp.R;

/**
 * Proxy class of {@link R.id}
 */
public final class SwipeIds {

    /**
     * Assigned in a static block, so this is not a compile-time constant and cannot be a switch
     * case label.
     */
    public static final int srl_component_falsify;

    static {
        srl_component_falsify = R.id.srl_component_falsify;
    }
}
