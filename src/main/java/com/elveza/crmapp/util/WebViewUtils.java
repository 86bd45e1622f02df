/*
 * Runs a JavaScript string inside a WebView by trying several routes in turn and stopping at the
 * first one that reports success. Each route is a WebViewReflector method that reaches non-public
 * WebView internals through reflection helpers, which swallow exceptions and return null. A route
 * therefore returns false whenever a field, method or class is missing or a call throws. When all
 * three routes fail, loadJavascript falls back to loading a "javascript:" URL.
 */
package com.elveza.crmapp.util;

import android.webkit.WebView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class WebViewUtils {

    // 依次尝试各种执行方式，均失败时退回到 loadUrl
    public static void loadJavascript(WebView webView, String javascriptCode) {
        // A route that returns true ends the chain, so the later routes do not run the same code
        // again.
        if (WebViewReflector.evaluateJs(webView, javascriptCode)) {
            return;
        }
        if (WebViewReflector.executeJs(webView, javascriptCode)) {
            return;
        }
        if (WebViewReflector.loadUrlByReflection(webView, javascriptCode)) {
            return;
        }
        webView.loadUrl("javascript:" + javascriptCode);
    }

    static class WebViewReflector {

        /**
         * Looks only at fields declared by the object's own runtime class, not inherited ones, and
         * returns null when the field is absent or unreadable.
         */
        static Object getFieldValue(Object obj, String fieldName){
            Object value = null;
            try {
                Field field = obj.getClass().getDeclaredField(fieldName);
                field.setAccessible(true);
                value = field.get(obj);
            } catch (Exception ignore) {
            }
            return value;
        }

        static Field getDeclaredField2(Class<?> cls, String fieldName){
            Field field = null;
            try {
                field = cls.getDeclaredField(fieldName);
                field.setAccessible(true);
            } catch (Exception ignore) {
            }
            return field;
        }

        /**
         * Returns the first declared method with this name whatever its parameters, so with
         * overloaded names the result depends on the order reflection lists them in.
         */
        static Method findMethodByName(Object obj, String methodName){
            Method matchMethod = null;
            try {
                Method[] methods = obj.getClass().getDeclaredMethods();
                for(Method method: methods) {
                    if(method.getName().equals(methodName)) {
                        method.setAccessible(true);
                        matchMethod = method;
                        break;
                    }
                }
            } catch (Exception ignore) {
            }
            return matchMethod;
        }

        static Method getDeclaredMethod2(Object obj, String methodName, Class<?>... parameterTypes) {
            Method method = null;
            try {
                method = obj.getClass().getDeclaredMethod(methodName, parameterTypes);
                method.setAccessible(true);
            } catch (Exception ignore) {
            }
            return method;
        }

        static Constructor<?> getNoArgConstructor(Class<?> cls) {
            Constructor<?> constructor = null;
            try {
                constructor = cls.getDeclaredConstructor();
                constructor.setAccessible(true);
            } catch (Exception ignore) {
            }
            return constructor;
        }

        /**
         * Matches any nested class whose binary name, such as Outer$GetUrlData, contains the given
         * text, and returns the first match.
         */
        static Class<?> findInnerClass(Class<?> cls, String simpleName) {
            Class<?> result = null;
            Class<?>[] classes;
            try {
                classes = cls.getDeclaredClasses();
                for(Class<?> clazz: classes) {
                    if(clazz.getName().contains(simpleName)) {
                        result = clazz;
                        break;
                    }
                }
            } catch (Exception ignore) {

            }
            return result;
        }

        static boolean loadUrlByReflection(Object webView, String javascriptCode) {
            try {
                // Builds a load-URL message by hand. It reads the mWebViewCore field and creates
                // its GetUrlData inner class with mUrl set to the "javascript:" URL. It then
                // passes that object to sendMessage, with the static EventHub.LOAD_URL value as
                // the int argument.
                Object mWebViewCore = getFieldValue(webView, "mWebViewCore");
                Method sendMessageMethod = getDeclaredMethod2(mWebViewCore, "sendMessage", int.class, Object.class);
                Class getUrlDataClass = findInnerClass(mWebViewCore.getClass(), "GetUrlData");
                Class eventHubClass = findInnerClass(mWebViewCore.getClass(), "EventHub");
                Object getUrlData = getNoArgConstructor(getUrlDataClass).newInstance();
                Field mUrlField = getDeclaredField2(getUrlDataClass, "mUrl");
                mUrlField.set(getUrlData, "javascript:"+javascriptCode);
                Field LOAD_URL = getDeclaredField2(eventHubClass,"LOAD_URL");
                sendMessageMethod.invoke(mWebViewCore, LOAD_URL.get(null), getUrlData);
                // Any missing piece makes a helper return null, which causes an exception in a
                // later step; the catch turns that into false.
                return true;
            } catch (Exception ignore) {
                return false;
            }
        }

        static boolean evaluateJs(WebView webView, String javascriptCode) {
            boolean  result = false;
            try {
                // Found only if the runtime class itself declares evaluateJavascript, so a WebView
                // subclass that does not redeclare it makes this route return false.
                Method evaluateJsMethod = findMethodByName(webView, "evaluateJavascript");
                if(evaluateJsMethod != null) {
                    // The null second argument passes no result callback, so the script's return
                    // value is discarded.
                    evaluateJsMethod.invoke(webView, javascriptCode, null);
                    result = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        static boolean executeJs(WebView webView, String javascriptCode) {
            boolean  result = false;
            try {
                // Reads the object that backs the WebView, if the runtime class declares an
                // mProvider field.
                Object mProvider = getFieldValue(webView, "mProvider");
                if(mProvider != null) {
                    Method executeJsMethod = findMethodByName(mProvider, "executeJavaScript");
                    if(executeJsMethod != null) {
                        executeJsMethod.invoke(mProvider, javascriptCode);
                        result = true;
                    } else {
                        // When the provider has no executeJavaScript method, the mWebViewCore
                        // route is tried on the provider object instead of the WebView.
                        result = loadUrlByReflection(mProvider, javascriptCode);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }
    }

}
