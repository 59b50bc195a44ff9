/*
 * Exposes annotated public methods of a JsApiMarker object to JavaScript in a WebView. The
 * constructor indexes those methods by a signature made of the name plus one letter per parameter
 * kind. It also fills a bundled script template with the injected name and the method names, which
 * getPreloadInterfaceJS hands out. callJava takes a JSON call, rebuilds the same signature from
 * the JS type names, converts the arguments and invokes the matching method by reflection. It
 * answers with a JSON string carrying code 200 and the result, or code 500 and an error message.
 */
package com.tencent.qqlivebroadcast.component.jsapi.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.tencent.qqlivebroadcast.component.log.Logger;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JsBridge
{
  private Context context;
  private Gson gson;
  private HashMap<String, Boolean> flags = new HashMap<>();
  private String injectedName;
  private String injectionScript;
  private String jsTemplate;
  /**
   * Keys come from buildSignature: foo(String, int, JsCallback) is stored as "foo_S_N_F", and
   * callJava must build the identical key from the JS types.
   */
  private HashMap<String, Method> methodsBySignature;
  private ArrayList<String> registeredNames = new ArrayList<>();
  private JsApiMarker target;
  
  public JsBridge(Context context, String injectedName, JsApiMarker target)
  {
    this.context = context;
    this.target = target;
    try
    {
      // An empty name is thrown into the catch below, which only logs. In that case, or on any
      // other error here, injectionScript stays null and getPreloadInterfaceJS returns null.
      if (TextUtils.isEmpty(injectedName)) {
        throw new Exception("injected name can not be null");
      }
      this.injectedName = injectedName;
      this.methodsBySignature = new HashMap<>();
      Method[] methods = target.getClass().getMethods();
      StringBuilder funcNames = new StringBuilder();
      for (Method method : methods)
      {
        if ((method.getModifiers() & 0x1) != 0)
        {
          String signature = buildSignature(method);
          if ((signature != null) && (method.getAnnotation(JsApiMethod.class) != null))
          {
            this.methodsBySignature.put(signature, method);
            // Names are chained as "a.foo=a.bar=", the text that replaces ${allFuncName} in the
            // template.
            funcNames.append(String.format("a.%s=", method.getName()));
          }
        }
      }
      String script;
      if (!TextUtils.isEmpty(this.jsTemplate))
      {
        script = this.jsTemplate;
      }
      else
      {
        this.jsTemplate = WebUtils.readAssetText(this.context, "jsapi/qqlivejs.js");
        script = this.jsTemplate;
      }
      if (!TextUtils.isEmpty(script)) {
        script = script.replace("${injectedName}", this.injectedName).replace("${allFuncName}", funcNames.toString());
      }
      Log.d("JsCallJava", script);
      this.injectionScript = script;
    }
    catch (Exception e)
    {
      Log.e("JsCallJava", "init js error:" + e.getMessage());
    }
  }
  
  /**
   * All four numeric primitives share _N, and any unlisted type becomes _P. Methods that differ
   * only in numeric parameter types therefore get the same key.
   */
  private static String buildSignature(Method method)
  {
    String signature = method.getName();
    for (Class<?> type : method.getParameterTypes())
    {
      if (type == String.class) {
        signature = signature + "_S";
      } else if ((type == Integer.TYPE) || (type == Long.TYPE) || (type == Float.TYPE) || (type == Double.TYPE)) {
        signature = signature + "_N";
      } else if (type == Boolean.TYPE) {
        signature = signature + "_B";
      } else if (type == JSONObject.class) {
        signature = signature + "_O";
      } else if (type == JsCallback.class) {
        signature = signature + "_F";
      } else {
        signature = signature + "_P";
      }
    }
    Logger.log("", "gen sign:" + signature, 2);
    return signature;
  }
  
  /**
   * Strings are quoted and escaped, and boxed numbers, booleans and JSONObjects use their own
   * text. Anything else goes through a Gson created on first use. E.g. code 500 with "call data
   * empty" gives {"code": 500, "result": "call data empty"}.
   */
  private String formatResult(String callData, int code, Object value)
  {
    String json;
    if (value == null) {
      json = "null";
    } else if (value instanceof String) {
      json = JSONObject.quote((String)value);
    } else if (!(value instanceof Integer) && !(value instanceof Long) && !(value instanceof Boolean) && !(value instanceof Float)
        && !(value instanceof Double) && !(value instanceof JSONObject)) {
      if (this.gson == null) {
        this.gson = new Gson();
      }
      json = this.gson.toJson(value);
    } else {
      json = String.valueOf(value);
    }
    String result = String.format("{\"code\": %d, \"result\": %s}", Integer.valueOf(code), json);
    Log.d("JsCallJava", this.injectedName + " call json: " + callData + " result:" + result);
    return result;
  }
  
  public final String getPreloadInterfaceJS()
  {
    return this.injectionScript;
  }
  
  /**
   * callData must be a JSON object with "method" and parallel "types" and "args" arrays. Every
   * failure is answered with code 500 rather than thrown, whether from bad JSON, a missing key or
   * an exception in the invoked method.
   */
  public final String callJava(WebView webView, String callData)
  {
    String result;
    if (!TextUtils.isEmpty(callData))
    {
      try
      {
        JSONObject call = new JSONObject(callData);
        String signature = call.getString("method");
        JSONArray types = call.getJSONArray("types");
        JSONArray args = call.getJSONArray("args");
        int count = types.length();
        Object[] values = new Object[count];
        // indexes of number arguments, packed as decimal digits; converted once the target method is known
        int numberIndexes = -1;
        for (int index = 0; index < count; index++)
        {
          String type = types.optString(index);
          if ("string".equals(type))
          {
            signature = signature + "_S";
            values[index] = args.isNull(index) ? null : args.getString(index);
          }
          else if ("number".equals(type))
          {
            signature = signature + "_N";
            // Number values stay null here, because int, long, float or double is known only once
            // the method is found. Numbers at indexes 1 and 3 make this 1, then 13.
            numberIndexes = (numberIndexes >= 0 ? numberIndexes : 0) * 10 + index;
          }
          else if ("boolean".equals(type))
          {
            signature = signature + "_B";
            values[index] = Boolean.valueOf(args.getBoolean(index));
          }
          else if ("object".equals(type))
          {
            signature = signature + "_O";
            values[index] = args.isNull(index) ? null : args.getJSONObject(index);
          }
          else if ("function".equals(type))
          {
            signature = signature + "_F";
            values[index] = new JsCallback(webView, this.injectedName, args.getInt(index));
          }
          else
          {
            signature = signature + "_P";
          }
        }
        Method method = this.methodsBySignature.get(signature);
        if (method == null)
        {
          result = formatResult(callData, 500, "not found method(" + signature + ") with valid parameters");
        }
        else
        {
          if (numberIndexes >= 0)
          {
            Class<?>[] parameterTypes = method.getParameterTypes();
            while (numberIndexes >= 0)
            {
              // This takes the lowest digit, so 13 is read back as index 3, then 1, then 0.
              int index = numberIndexes - numberIndexes / 10 * 10;
              // A 0 is also what remains after the last digit, so index 0 is converted only when
              // the first argument really is a number.
              if (index != 0 || "number".equals(types.optString(0)))
              {
                Class<?> type = parameterTypes[index];
                if (type == Integer.TYPE) {
                  values[index] = Integer.valueOf(args.getInt(index));
                } else if (type == Long.TYPE) {
                  // A long is parsed from the argument's text rather than read as a double, so
                  // large values keep all their digits.
                  values[index] = Long.valueOf(Long.parseLong(args.getString(index)));
                } else if (type == Float.TYPE) {
                  values[index] = Float.valueOf((float) args.getDouble(index));
                } else {
                  values[index] = Double.valueOf(args.getDouble(index));
                }
              }
              if (numberIndexes == 0)
              {
                numberIndexes = -1;
                continue;
              }
              numberIndexes /= 10;
            }
          }
          // The method's return value becomes "result"; a void method gives null.
          result = formatResult(callData, 200, method.invoke(this.target, values));
        }
      }
      catch (Exception e)
      {
        // Method.invoke wraps an exception thrown by the called method in an
        // InvocationTargetException, whose cause carries the real message.
        if (e.getCause() != null) {
          result = formatResult(callData, 500, "method execute error:" + e.getCause().getMessage());
        } else {
          result = formatResult(callData, 500, "method execute error:" + e.getMessage());
        }
      }
    }
    else
    {
      result = formatResult(callData, 500, "call data empty");
    }
    return result;
  }
}
