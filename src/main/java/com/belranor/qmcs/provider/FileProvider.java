/*
 * Subclasses the support library FileProvider unchanged, under this package's name.
 */
package com.belranor.qmcs.provider;

public class FileProvider extends android.support.v4.content.FileProvider {
}
