/*
 * Subclasses the support library FileProvider and adds no behavior of its own.
 */
package com.mivorio.dev678369.app874254;

import android.support.v4.content.FileProvider;

public class FileProviderWrapper extends FileProvider {
}
