/*
 * Sorts file names by suffix: archive suffixes match in any letter case, while ".class" must match
 * exactly.
 */
package com.tencent.mm.androidcov.util;

import java.util.Locale;

public class FileHelper {
  public static boolean isArchive(String name) {
    // Locale.US keeps the lowercasing the same on every device, whatever its default locale.
    String lower = name.toLowerCase(Locale.US);
    return lower.endsWith(".jar") || lower.endsWith(".zip") || lower.endsWith(".war")
        || lower.endsWith(".ear");
  }

  public static boolean isClass(String name) {
    return name.endsWith(".class");
  }
}
