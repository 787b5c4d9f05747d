package com.quanora.kepler.internal;

import java.util.ArrayList;

/** List helpers of the Kepler SDK. */
public final class Lists {
    private Lists() {
    }

    public static <E> ArrayList<E> newArrayList() {
        return new ArrayList<>();
    }
}
