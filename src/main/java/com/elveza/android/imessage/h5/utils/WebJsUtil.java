/*
 * Builds a JavaScript bridge whose generated stub functions send each call through prompt(), and
 * turns those prompt strings back into reflective Java method calls. getLocalWebJs emits one JS
 * function per declared method, and each function encodes every argument as value, JS_ARGS_SPLIT
 * and the Java type name, with JS_SPLIT between arguments. callLocalWebJS expects that text
 * already split on JS_SPLIT_TAG; it parses each piece by its type name, invokes the matching
 * method on the given object and answers the prompt with the return value. executeJavascript runs
 * script in a WebView, trying reflective routes in a fixed order before a plain javascript: URL
 * load.
 */
package com.elveza.android.imessage.h5.utils;

import android.util.Log;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * web js的解析工具类
 */
public class WebJsUtil {

    /**
     * js参数之间的分隔符号
     */
    public static final String JS_SPLIT = "+ \"&$$&\" +";
    /**
     * Regex form of the separator that JS_SPLIT places between arguments, with each metacharacter
     * escaped so String.split matches it literally.
     */
    public static final String JS_SPLIT_TAG = "\\&\\$\\$\\&";

    /**
     * js参数内部分隔符号
     */
    public static final String JS_ARGS_SPLIT = "+ \"$&&$\" +";
    /**
     * Regex form of the value/type separator that JS_ARGS_SPLIT produces inside one argument.
     */
    public static final String JS_ARGS_SPLIT_TAG = "\\$\\&\\&\\$";


    /**
     * 获取本地js方法
     */
    public static String getLocalWebJs(Class... classNames) {
        // Copies the varargs into a list so both overloads share one generator.
        ArrayList<Class> list = new ArrayList<>();
        for (int i = 0; i < classNames.length; i++) {
            list.add(classNames[i]);
        }
        return getLocalWebJs(list);
    }

    /**
     * 获取本地js方法
     */
    public static String getLocalWebJs(List<Class> classes) {
        ArrayList<Method> mMethods = new ArrayList<>();
        for (int i = 0; i < classes.size(); i++) {
            // getDeclaredMethods includes private and static methods of each class but not
            // inherited ones, and each becomes a JS function; its order is unspecified, so entry
            // order can vary.
            Method[] methods = classes.get(i).getDeclaredMethods();
            for (int j = 0; j < methods.length; j++) {
                mMethods.add(methods[j]);
            }
        }
        String jsStr = "\nvar eastmoney = {";
        for (int i = 0; i < mMethods.size(); i++) {
            Method method = mMethods.get(i);
            String methodName = method.getName();
            jsStr += methodName + ":function(";
            Class[] pTypes = method.getParameterTypes();
            String args = "";
            for (int j = 0; j < pTypes.length; j++) {
                jsStr += "data" + j;
                // For String foo(int a, String b) the stub is foo:function(data0,data1){return
                // prompt('foo',data0+ "$&&$" +"int"+ "&$$&" +data1+ "$&&$" +"java.lang.String");},
                // so foo(5,'x') prompts with the text 5$&&$int&$$&x$&&$java.lang.String.
                args += "data" + j + JS_ARGS_SPLIT + "\"" + pTypes[j].getName() + "\"";
                if (j != pTypes.length - 1) {
                    jsStr += ",";
                    args += JS_SPLIT;
                }
            }
            // A method with no parameters passes '' as prompt's second argument.
            if (args.length() == 0) {
                args = "''";
            }
            String returnType = method.getReturnType().getName();
            String returnStr = "";
            // Only non-void methods get a return, so the JS function yields the text that the
            // prompt result is confirmed with.
            if (!returnType.equals(void.class.getName())) {
                returnStr = "return ";
            }
            jsStr = jsStr + "){" + returnStr + "prompt('" + methodName + "'," + args + ");}";
            // Commas go between entries only, never after the last one.
            if (i != mMethods.size() - 1) {
                jsStr += ",";
            }
        }
        jsStr += "}";
        return jsStr;
    }

    /**
     * 执行本地JS
     */
    public static boolean callLocalWebJS(Object activity, String methodName, String[] params, JsPromptResult result) {
        // Returns false after logging on any failure, such as a parse error, no matching method or
        // an exception thrown by the target; in that case this method leaves result unconfirmed.
        boolean isSuccess = true;
        try {
            Class[] pTypes = new Class[params.length];
            Object[] arguments = new Object[params.length];
            for (int i = 0; i < params.length; i++) {
                String classStr = String.class.getName();
                String input = params[i];
                // A piece without exactly one separator keeps its whole text as a String;
                // '5$&&$int' splits to ['5','int'] and becomes the int 5, while 'abc$&&$' loses
                // its empty trailing part and stays the String 'abc$&&$'.
                String[] tmpStrs = params[i].split(WebJsUtil.JS_ARGS_SPLIT_TAG);
                if (tmpStrs.length == 2) {
                    classStr = tmpStrs[1];
                    input = tmpStrs[0];
                }
                if (classStr.equals(String.class.getName())) {//String字符类型的处理
                    arguments[i] = input;
                    pTypes[i] = String.class;
                } else if (classStr.equals(int.class.toString())) {//Int类型的处理
                    arguments[i] = Integer.parseInt(input);
                    pTypes[i] = int.class;
                } else if (classStr.equals(double.class.toString())) {
                    arguments[i] = Double.parseDouble(input);
                    pTypes[i] = double.class;
                } else if (classStr.equals(boolean.class.toString())) {
                    // parseBoolean never throws: any text other than a case-insensitive 'true'
                    // becomes false.
                    arguments[i] = Boolean.parseBoolean(input);
                    pTypes[i] = boolean.class;
                } else if (classStr.equals(short.class.toString())) {
                    arguments[i] = Short.parseShort(input);
                    pTypes[i] = short.class;
                } else if (classStr.equals(long.class.toString())) {
                    arguments[i] = Long.parseLong(input);
                    pTypes[i] = long.class;
                } else if (classStr.equals(float.class.toString())) {
                    arguments[i] = Float.parseFloat(input);
                    pTypes[i] = float.class;
                } else {
                    // Any other type is accepted only when a same-named method of the same arity
                    // declares exactly that type at this position; the class is then loaded and
                    // built through its public String constructor.
                    if (!isDeclaredParamType(activity, methodName, params.length, i, classStr)) {
                        throw new IllegalArgumentException("unsupported type: " + classStr);
                    }
                    pTypes[i] = Class.forName(classStr);
                    Constructor cs = pTypes[i].getConstructor(String.class);
                    arguments[i] = cs.newInstance(input);
                }
            }
            // The target must be declared on the object's own runtime class, not inherited, and
            // callable from here; otherwise an exception ends the call with false.
            Method method = activity.getClass().getDeclaredMethod(methodName, pTypes);
            //调用方法并获取返回值
            Object retData = method.invoke(activity, arguments);
            // A non-null return goes back to JS as its toString text; void or null confirms with
            // no value.
            if (retData != null) {
                Log.d("WebJsUtil", "retData:" + retData.toString());
                result.confirm(retData.toString());
            } else {
                result.confirm();
            }
        } catch (Exception e) {
            e.printStackTrace();
            H5Log.log("WebJsUtil callLocalWebJS    e:" + e.toString());
            isSuccess = false;
        }
        return isSuccess;
    }

    /**
     * 参数类型是否为宿主同名方法声明的参数类型
     */
    private static boolean isDeclaredParamType(Object activity, String methodName, int count, int index, String classStr) {
        // Checking the arity before indexing keeps types[index] in range, since index is always
        // below count.
        for (Method m : activity.getClass().getDeclaredMethods()) {
            Class[] types = m.getParameterTypes();
            if (m.getName().equals(methodName) && types.length == count && types[index].getName().equals(classStr)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 兼容版本的webview执行js
     */
    public static void executeJavascript(WebView webview, String js) {
        // Tries each route in order and stops at the first that reports success: the WebView's own
        // evaluateJavascript, then its mProvider's executeJavaScript or that provider's
        // mWebViewCore message, then the WebView's own mWebViewCore, and finally a plain
        // javascript: URL load.
        if (WebViewReflector.evaluateJsViaReflection(webview, js)) return;
        if (WebViewReflector.executeJsViaProvider(webview, js)) return;
        if (WebViewReflector.sendLoadUrlToCore(webview, js)) return;
        webview.loadUrl("javascript:" + js);
    }

    /**
     * 封装反射 WebView对象 的操作
     */
    static class WebViewReflector {

        /**
         * Reads a field declared directly on obj's runtime class, bypassing access checks; returns
         * null when obj is null, the field is absent, the read fails or the value is null, so
         * callers can't tell these cases apart.
         */
        static Object getFieldValue(Object obj, String fieldName) {
            Object mDataBase = null;
            try {
                Field field = obj.getClass().getDeclaredField(fieldName);
                field.setAccessible(true);
                mDataBase = field.get(obj);
            } catch (Exception e) {

            }
            return mDataBase;
        }

        /**
         * Returns null when clazz itself does not declare the field.
         */
        static Field findField(Class<?> clazz, String fieldName) {
            Field field = null;
            try {
                field = clazz.getDeclaredField(fieldName);
                field.setAccessible(true);
            } catch (Exception e) {
            }
            return field;
        }

        /**
         * Returns the first declared method with this name whatever its parameters; for an
         * overloaded name, which one wins depends on getDeclaredMethods' unspecified order.
         */
        static Method findMethodByName(Object obj, String methodName) {
            try {
                // 获取该实体的Class
                Class<?> clazz = obj.getClass();
                // 获取该实体类的方法列表
                Method[] methods = clazz.getDeclaredMethods();
                for (Method method : methods) {
                    if (method.getName().equals(methodName)) {
                        method.setAccessible(true);
                        return method;
                    }
                }
            } catch (Exception e) {
            }
            return null;
        }

        /**
         * Exact lookup by name and parameter types; null on any failure.
         */
        static Method findMethod(Object obj, String methodName, Class<?>... parameterTypes) {
            Method method = null;
            try {
                method = obj.getClass().getDeclaredMethod(methodName, parameterTypes);
                method.setAccessible(true);
            } catch (Exception e) {
            }
            return method;
        }

        /**
         * Only the no-argument constructor is looked up; null on failure, including a null clazz.
         */
        static Constructor<?> findConstructor(Class<?> clazz) {
            Constructor constructor = null;
            try {
                constructor = clazz.getDeclaredConstructor();
                constructor.setAccessible(true);
            } catch (Exception e) {
            }
            return constructor;
        }

        /**
         * Matches by substring of the nested class's binary name, such as Outer$GetUrlData, and
         * returns the first hit or null.
         */
        static Class<?> findInnerClass(Class<?> clazz, String result) {
            Class<?> tClass = null;
            try {
                // 获取该类的内部类列表
                Class<?>[] methods = clazz.getDeclaredClasses();
                for (Class<?> method : methods) {
                    String name = method.getName();
                    if (name.contains(result)) {
                        return tClass = method;
                    }
                }
            } catch (Exception e) {
            }
            return tClass;
        }

        /**
         * 反射sendMessage执行js
         */
        static boolean sendLoadUrlToCore(Object obj, String js) {
            // Each step relies on the one before finding something; a null anywhere ends in an
            // exception that is swallowed, giving false.
            try {
                Object mWebViewCore = getFieldValue(obj, "mWebViewCore");
                Method method = findMethod(mWebViewCore, "sendMessage", int.class, Object.class);
                Class getUrlDataClass = findInnerClass(mWebViewCore.getClass(), "GetUrlData");
                Class eventHubClass = findInnerClass(mWebViewCore.getClass(), "EventHub");
                // Builds a GetUrlData message whose mUrl is the javascript: URL and sends it with
                // the static LOAD_URL value as its message code.
                Object getUrlData = findConstructor(getUrlDataClass).newInstance();
                Field mUrl = findField(getUrlDataClass, "mUrl");
                mUrl.set(getUrlData, "javascript:" + js);
                method.invoke(mWebViewCore, findField(eventHubClass, "LOAD_URL").get(null), getUrlData);
                return true;
            } catch (Exception e) {
            }
            return false;
        }

        /**
         * 反射evaluateJavascript执行js
         */
        static boolean evaluateJsViaReflection(WebView webView, String js) {
            try {
                // Only methods declared by the WebView's runtime class are searched, so a subclass
                // that does not itself declare evaluateJavascript falls through; the null callback
                // discards the script's result.
                Method evaluateJavascript = findMethodByName(webView, "evaluateJavascript");
                if (evaluateJavascript != null) {
                    evaluateJavascript.invoke(webView, js, null);
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        /**
         * 反射executeJavaScript执行js
         */
        static boolean executeJsViaProvider(WebView webView, String js) {
            boolean result = false;
            try {
                // A null mProvider gives false; a provider without executeJavaScript falls back to
                // its own mWebViewCore.
                Object mProvider = getFieldValue(webView, "mProvider");
                if (mProvider != null) {
                    Method executeJavaScript = findMethodByName(mProvider, "executeJavaScript");
                    if (executeJavaScript != null) {
                        executeJavaScript.invoke(mProvider, js);
                        result = true;
                    } else {
                        result = sendLoadUrlToCore(mProvider, js);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }
    }

}
