/*
 * Generates a global JavaScript object whose functions forward each call to native code through
 * prompt(), and dispatches such prompts back to Java methods by reflection. getLocalWebJs turns
 * every declared method of the given classes into a function that pairs each argument with its
 * Java type name and joins the pairs with separators. callLocalWebJS takes those pairs already
 * split apart, converts each value, invokes the matching method on the implementation object and
 * answers the prompt with the return value. executeJavascript runs script in a WebView by trying
 * reflective routes in a fixed order and falls back to loadUrl.
 */
package com.elveza.crmapp.util;

import android.util.Log;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.orhanobut.logger.Logger;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class WebJsUtil {

    /**
     * JS_SPLIT is JavaScript source text placed between argument expressions, while JS_SPLIT_TAG
     * is the regex form of the same literal &$$& used by String.split.
     */
    public static final String JS_SPLIT = "+ \"&$$&\" +";
    public static final String JS_SPLIT_TAG = "\\&\\$\\$\\&";

    /**
     * Same pairing as above for the &$&&$ marker, which separates one argument's value from its
     * type name inside a single piece.
     */
    public static final String JS_ARGS_SPLIT = "+ \"$&&$\" +";
    public static final String JS_ARGS_SPLIT_TAG = "\\$\\&\\&\\$";


    /**
     * Copies the varargs into a list and delegates, so both overloads produce identical script.
     */
    public static String getLocalWebJs(Class... I_JSClasses) {
        ArrayList<Class> list = new ArrayList<>();
        for (int i = 0; i < I_JSClasses.length; i++) {
            list.add(I_JSClasses[i]);
        }
        return getLocalWebJs(list);
    }

    /**
     * Example: void show(String s, int n) becomes show:function(data0,data1){prompt('show',data0+
     * "$&&$" +"java.lang.String"+ "&$$&" +data1+ "$&&$" +"int");}, so calling show("hi",5) sends
     * the text hi$&&$java.lang.String&$$&5$&&$int.
     */
    public static String getLocalWebJs(List<Class> I_JSClasses) {
        String eastmoneyJsTest = "\n" +
                "var eastmoney = {";
        // Methods of all classes go into one object literal in class order, so a later entry with
        // an already used name replaces the earlier one in JavaScript.
        ArrayList<Method> methodList = new ArrayList<>();
        for (int i = 0; i < I_JSClasses.size(); i++) {
            Method[] methods_array = I_JSClasses.get(i).getDeclaredMethods();
            for (int j = 0; j < methods_array.length; j++) {
                methodList.add(methods_array[j]);
            }
        }

        for (int i = 0; i < methodList.size(); i++) {
            Method method = methodList.get(i);
            String methodName = method.getName();
            eastmoneyJsTest += (methodName + ":function(");
            Class<?>[] parameterTypes = method.getParameterTypes();
            String params = "";
            for (int j = 0; j < parameterTypes.length; j++) {
                eastmoneyJsTest += ("data" + j);
                params += ("data" + j + JS_ARGS_SPLIT + "\"" + parameterTypes[j].getName() + "\"");
                if (j != parameterTypes.length - 1) {
                    eastmoneyJsTest += (",");
                    params += (JS_SPLIT);
                }
            }
            // A method without parameters still passes '' as the prompt's default text.
            if (params.length() == 0) {
                params = "''";
            }

            String retType = "";
            // Only non-void methods return the prompt's value, which is the string passed to
            // result.confirm on the native side.
            if (!method.getReturnType().getName().equals(Void.TYPE.getName())) {
                retType = "return ";
            }

            eastmoneyJsTest += ("){" + retType + "prompt('" + methodName + "'," + params + ");}");
            if (i != methodList.size() - 1) {
                eastmoneyJsTest += (",");
            }
        }
        eastmoneyJsTest += ("}");
        return eastmoneyJsTest;
    }

    /**
     * Returns true after the method ran and the prompt was confirmed; any exception is logged and
     * yields false without confirming result, leaving the caller to answer it.
     */
    public static boolean callLocalWebJS(Class I_JSClass, Object mImpl, String iMethodName, String[] args, JsPromptResult result) {
        Logger.d("WebJsUtil  callLocalWebJS    methodName:" + iMethodName);
        boolean succ = true;
        try {
            // Both arrays are filled in parallel because getDeclaredMethod needs the exact
            // parameter types matching the converted values.
            Class[] parameterTypes = new Class[args.length];
            Object[] arguments = new Object[args.length];

            for (int i = 0; i < args.length; i++) {
                // Index 1 is the type name and index 0 the value; a piece without the marker
                // throws and is caught, giving false.
                String argClassName = args[i].split(JS_ARGS_SPLIT_TAG)[1];
                String data = args[i].split(JS_ARGS_SPLIT_TAG)[0];
                // Class.toString of a primitive is just its name, so "int" here matches the
                // getName output written by getLocalWebJs.
                if (argClassName.equals(int.class.toString())) {
                    arguments[i] = Integer.parseInt(data);
                    parameterTypes[i] = int.class;
                } else if (argClassName.equals(double.class.toString())) {
                    arguments[i] = Double.parseDouble(data);
                    parameterTypes[i] = double.class;
                } else if (argClassName.equals(boolean.class.toString())) {
                    // parseBoolean never throws: only "true" in any case gives true, every other
                    // text gives false.
                    arguments[i] = Boolean.parseBoolean(data);
                    parameterTypes[i] = boolean.class;
                } else if (argClassName.equals(short.class.toString())) {
                    arguments[i] = Short.parseShort(data);
                    parameterTypes[i] = short.class;
                } else if (argClassName.equals(long.class.toString())) {
                    arguments[i] = Long.parseLong(data);
                    parameterTypes[i] = long.class;
                } else if (argClassName.equals(float.class.toString())) {
                    arguments[i] = Float.parseFloat(data);
                    parameterTypes[i] = float.class;
                } else {
                    // Any other type must be declared at this position by a same-named method with
                    // the same argument count, otherwise the call fails with false.
                    if (!isDeclaredParamType(I_JSClass, iMethodName, args.length, i, argClassName)) {
                        throw new IllegalArgumentException("unsupported type: " + argClassName);
                    }
                    // The type needs a public constructor taking one String, e.g.
                    // java.lang.Integer with data "12" becomes new Integer("12").
                    parameterTypes[i] = Class.forName(argClassName);
                    Class clas = parameterTypes[i];
                    Constructor con = clas.getConstructor(String.class);
                    Object obj = con.newInstance(data);
                    arguments[i] = obj;
                }
            }
            // Looks up only methods declared by I_JSClass itself, with exactly these parameter
            // types.
            Method method = I_JSClass.getDeclaredMethod(iMethodName, parameterTypes);
            Object retData = method.invoke(mImpl, arguments);
            // A non-null return is sent back as its toString text; void or null returns confirm
            // without a value.
            if (retData != null) {
                Log.d("WebJsUtil", "retData:" + retData.toString());
                result.confirm(retData.toString());
            } else {
                result.confirm();
            }
        } catch (Exception e) {
            Logger.d("WebJsUtil callLocalWebJS    e:" + e.toString());
            succ = false;
        }

        return succ;
    }

    /**
     * 参数类型是否为该接口同名方法声明的参数类型
     */
    private static boolean isDeclaredParamType(Class I_JSClass, String methodName, int count, int index, String argClassName) {
        for (Method m : I_JSClass.getDeclaredMethods()) {
            Class[] types = m.getParameterTypes();
            // The length check runs first, so types[index] is only read when index is below count.
            if (m.getName().equals(methodName) && types.length == count && types[index].getName().equals(argClassName)) {
                return true;
            }
        }
        return false;
    }


    /**
     * 执行js方法
     *
     * @param webview
     * @param javascript
     */
    public static void executeJavascript(WebView webview, String javascript) {

        // Each branch ends the chain only on success; the empty bodies just stop the later routes
        // from running.
        if (Helper.tryExecuteJsUsingWebView(webview, javascript)) {

        } else if (Helper.tryExecuteJsUsingFieldOfProvider(webview, javascript)) {

        } else if (Helper.tryExecuteJsUsingFieldOfWebViewCore(webview, javascript)) {

        } else {
            webview.loadUrl("javascript:" + javascript);
        }
    }


    /**
     * Reflection lookups that turn every failure into a null result, so callers either check for
     * null or let the resulting NullPointerException fall into their own catch.
     */
    static class Helper {

        static Object seekFieldObject(Object targetObject, String fieldName) {
            Object value = null;
            try {
                // Searches only fields declared by the object's runtime class, not its
                // superclasses.
                Field field = targetObject.getClass().getDeclaredField(fieldName);
                field.setAccessible(true);
                value = field.get(targetObject);
            } catch (Exception e) {
            }
            return value;
        }

        static Field seekField(Class<?> targetClass, String fieldName) {
            Field field = null;
            try {
                field = targetClass.getDeclaredField(fieldName);
                field.setAccessible(true);
            } catch (Exception e) {
            }
            return field;
        }

        /**
         * Takes the first declared method with that name regardless of parameters;
         * getDeclaredMethods has no fixed order, so with overloads the choice is not predictable.
         */
        static Method seekMethod(Object targetObject, String methodName) {
            Method method = null;
            try {
                Method[] mms = targetObject.getClass().getDeclaredMethods();
                for (int i = 0; i < mms.length; i++) {
                    if (mms[i].getName().equals(methodName)) {
                        method = mms[i];
                        method.setAccessible(true);
                        break;
                    }
                }
            } catch (Exception e) {
            }
            return method;
        }

        static Method seekMethod(Object targetObject, String methodName, Class<?>... mParameterTypes) {
            Method method = null;
            try {
                method = targetObject.getClass().getDeclaredMethod(methodName, mParameterTypes);
                method.setAccessible(true);
            } catch (Exception e) {
            }
            return method;
        }

        static Constructor<?> seekConstructorDefault(Class<?> targetClass) {
            Constructor<?> constructor = null;
            try {
                constructor = targetClass.getDeclaredConstructor();
                constructor.setAccessible(true);
            } catch (Exception e) {
            }
            return constructor;
        }

        /**
         * Matches by substring of the binary name, e.g. Outer$GetUrlData contains GetUrlData.
         */
        static Class<?> seekInnerClass(Class<?> targetClass, String innerclassName) {
            try {
                Class<?>[] classes = targetClass.getDeclaredClasses();
                for (Class c : classes) {
                    if (c.getName().contains(innerclassName)) {
                        return c;
                    }
                }
            } catch (Exception e) {

            }
            return null;
        }

        /**
         * 使用 webviewcore 的sendmessage方法
         *
         * @param targetObject
         * @param javascript
         * @return
         */
        static boolean tryExecuteJsUsingFieldOfWebViewCore(Object targetObject, String javascript) {
            boolean executed = false;
            try {
                // Any lookup below that returns null causes a NullPointerException that the catch
                // turns into false.
                final Object webViewCore = seekFieldObject(targetObject, "mWebViewCore");
                final Method sendMessage = seekMethod(webViewCore, "sendMessage", Integer.TYPE, Object.class);

                final Class<?> dataClass = seekInnerClass(webViewCore.getClass(), "GetUrlData");
                final Class<?> eventHubClass = seekInnerClass(webViewCore.getClass(), "EventHub");

                final Constructor<?> dataConstructor = seekConstructorDefault(dataClass);
                final Object data = dataConstructor.newInstance();

                final Field dataUrlField = seekField(dataClass, "mUrl");
                dataUrlField.set(data, "javascript:" + javascript);

                // LOAD_URL is static, hence get(null); invoke unboxes the Integer for
                // sendMessage's int parameter.
                final Field loadUrlField = seekField(eventHubClass, "LOAD_URL");
                final Object what = loadUrlField.get(null);

                sendMessage.invoke(webViewCore, what, data);

                executed = true;
            } catch (Exception ex) {
            }
            return executed;
        }

        static boolean tryExecuteJsUsingWebView(WebView webview, String javascript) {
            boolean executed = false;

            try {
                // Only methods declared by the WebView's runtime class are seen, so a subclass
                // that does not override evaluateJavascript yields null here and the next route is
                // tried.
                Method evaluateJavascript = seekMethod(webview, "evaluateJavascript");
                if (evaluateJavascript != null) {
                    // The null ValueCallback discards the script's result.
                    evaluateJavascript.invoke(webview, javascript, null);
                    executed = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return executed;
        }


        static boolean tryExecuteJsUsingFieldOfProvider(WebView webview, String javascript) {
            boolean executed = false;
            try {
                Object mProvider = seekFieldObject(webview, "mProvider");
                if (mProvider != null) {
                    // When the provider lacks this method, the WebViewCore route is tried on the
                    // provider object instead.
                    Method executeJavaScript = seekMethod(mProvider, "executeJavaScript");
                    if (executeJavaScript != null) {
                        executeJavaScript.invoke(mProvider, javascript);
                        executed = true;

                    } else {
                        executed = tryExecuteJsUsingFieldOfWebViewCore(mProvider, javascript);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return executed;
        }

    }


}
