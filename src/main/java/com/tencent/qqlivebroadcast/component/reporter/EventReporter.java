/*
 * A callback contract for sending one named event, with its Properties, in the given Android
 * Context.
 */
package com.tencent.qqlivebroadcast.component.reporter;

import android.content.Context;

import java.util.Properties;

public abstract interface EventReporter
{
  public abstract void report(Context context, String eventName, Properties properties);
}
