package com.tencent.tads.utils;

import android.content.Context;
import android.view.View;

/**
 * Looks up resources by name at run time in the context's own package, instead of through a
 * generated R class.
 */
public class TadResourceUtils
{
  /**
   * Returns 0 when no resource of that name and type exists, so callers must check for 0.
   */
  public static int getIdentifier(Context paramContext, String paramString1, String paramString2)
  {
    return paramContext.getResources().getIdentifier(paramString1, paramString2, paramContext.getPackageName());
  }

  public static int getIdByName(Context paramContext, String paramString)
  {
    return getIdentifier(paramContext, paramString, "id");
  }

  public static int getLayoutIdByName(Context paramContext, String paramString)
  {
    return getIdentifier(paramContext, paramString, "layout");
  }

  public static int getDrawableIdByName(Context paramContext, String paramString)
  {
    return getIdentifier(paramContext, paramString, "drawable");
  }

  public static int getStringIdByName(Context paramContext, String paramString)
  {
    return getIdentifier(paramContext, paramString, "string");
  }

  public static int getAnimIdByName(Context paramContext, String paramString)
  {
    return getIdentifier(paramContext, paramString, "anim");
  }

  /**
   * Resolves the name against the view's own context. Returns null when that context is null.
   */
  public static View findViewByName(View paramView, String paramString)
  {
    Context localContext = paramView.getContext();
    if (localContext != null)
      return paramView.findViewById(getIdByName(localContext, paramString));
    return null;
  }
}
