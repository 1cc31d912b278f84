package com.mivorio.dev678369.app874254;

/**
 * Base of the screens that show a dashboard.
 */
public abstract class MivorioRecyclerActivity extends MivorioActivity {
}
