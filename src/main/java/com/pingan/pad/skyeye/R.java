package com.pingan.pad.skyeye;

public final class R {
    private R() {
    }
}
