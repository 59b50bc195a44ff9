package com.tencent.mm.androidcov;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Run-time collector that the probes written by Instrumenter call. Each probe id is kept once,
 * so a line that runs again adds nothing.
 */
public class CoverageData {
  static final Set<Integer> touchedIds = new HashSet<>();
  static final Map<String, Set<Integer>> touchedLines = new HashMap<>();

  public static synchronized void saveLineIncremental(int id, String classname, int line,
      String revision) {
    if (!touchedIds.add(id)) {
      return;
    }
    Set<Integer> lines = touchedLines.get(revision + ":" + classname);
    if (lines == null) {
      lines = new HashSet<>();
      touchedLines.put(revision + ":" + classname, lines);
    }
    lines.add(line);
  }
}
