package com.mivorio.dev678369.app874254;

/**
 * Where an ad layout sits.
 */
final class AdSettings {
    enum Placement { CONTENT }

    private AdSettings() {
    }
}
