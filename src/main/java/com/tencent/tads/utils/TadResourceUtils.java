/*
 * Looks up Android resource ids by name and type in the calling app's own package, using
 * context.getPackageName(). findViewByName combines that lookup with findViewById on a given view.
 */
package com.tencent.tads.utils;

import android.content.Context;
import android.view.View;

public class TadResourceUtils
{
  public static int getIdentifier(Context context, String name, String type)
  {
    // Resources.getIdentifier returns 0 when no resource of that name and type exists, and every
    // helper here passes that 0 on unchanged.
    return context.getResources().getIdentifier(name, type, context.getPackageName());
  }

  public static int getIdByName(Context context, String name)
  {
    return getIdentifier(context, name, "id");
  }

  public static int getLayoutIdByName(Context context, String name)
  {
    return getIdentifier(context, name, "layout");
  }

  public static int getDrawableIdByName(Context context, String name)
  {
    return getIdentifier(context, name, "drawable");
  }

  public static int getStringIdByName(Context context, String name)
  {
    return getIdentifier(context, name, "string");
  }

  public static int getAnimIdByName(Context context, String name)
  {
    return getIdentifier(context, name, "anim");
  }

  public static View findViewByName(View view, String name)
  {
    Context context = view.getContext();
    // With no context there is no package to search, so null is returned instead of looking up an
    // id.
    if (context != null)
      return view.findViewById(getIdByName(context, name));
    return null;
  }
}
