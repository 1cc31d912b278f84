/*
 * Integer state codes that InterstitialHelper keeps in its state field and returns from
 * getAdState.
 */
package com.mivorio.dev678369.app874254;

/**
 * States of an interstitial ad.
 */
final class AdStates {
    static final int NOT_LOADED = 0;
    static final int LOADING = 1;
    static final int LOADED = 2;
    static final int SHOWING = 3;

    private AdStates() {
    }
}
