package com.tencent.mm.androidcov;

import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class InstrumentPoint {
  /**
   * Maps each class name to the distinct lines that received a probe. It is static and
   * unsynchronized, filled during instrumentation and read by dumpData.
   */
  static Map<String, Set<Integer>> lineMap = new HashMap<>();

  public static void saveLine(String classname, int line) {
    if (lineMap.containsKey(classname)) {
      if (!lineMap.get(classname).contains(line)) {
        lineMap.get(classname).add(line);
      }
    } else {
      Set<Integer> lines = new HashSet<>();
      lines.add(line);
      lineMap.put(classname, lines);
    }
  }

  /**
   * Writes one row per class: the name, a tab, then each line followed by a comma, in set order.
   * Open or encoding failures are reported on standard error, and nothing is written.
   */
  public static void dumpData(String filename) {
    try {
      PrintWriter writer = new PrintWriter(filename, "UTF-8");
      for (Map.Entry<String, Set<Integer>> entry : lineMap.entrySet()) {
        writer.print(entry.getKey() + "\t");
        for (Integer line : entry.getValue()) {
          writer.print(line + ",");
        }
        writer.println();
      }
      writer.flush();
      writer.close();
    } catch (FileNotFoundException | UnsupportedEncodingException e) {
      System.err.println("Could not write line map to " + filename + ": " + e);
    }
  }
}
