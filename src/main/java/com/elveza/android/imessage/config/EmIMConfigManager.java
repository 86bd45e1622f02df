/*
 * Loads every registered configuration item at startup and writes each item's runtime value. It
 * first merges three asset properties files, system properties and the isIA flag into one
 * key-to-string map. init registers the themes, orders the asset parsers by priority and hands off
 * to initAllPropertiesConfig, which finds items by reflecting over each theme's fields. Values the
 * user locked are kept in a private SharedPreferences file and replace the merged value on load;
 * changeLockData keeps that file in step with EmIMConfigItem.set(String, boolean). getAllConfig
 * returns the themes, wrapped and ranked.
 */
package com.elveza.android.imessage.config;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.support.annotation.NonNull;

import com.elveza.android.imessage.chatui.utils.EmIMContextUtil;
import com.elveza.android.imessage.config.item.EmIMCacheConfig;
import com.elveza.android.imessage.config.item.EmIMOpenAccountConfig;
import com.elveza.android.imessage.config.item.EmIMSDKConfig;
import com.elveza.android.imessage.config.parser.EmIMPropertiesParser;
import com.elveza.android.imessage.config.ui.EmIMConfigWrapper;
import com.elveza.android.imessage.lib.org.LogAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 *  <pre>
 *     module: 配置项管理
 *     description:
 *     config 处理配置，item 为配置项
 *     如果要添加配置项，直接继承EmIMConfigItem，并且把所属的Theme添加到CONFIGS。
 *     默认加载均为属性的反射处理。
 *     配置管理提供两种配置存储方式
 *     1、配置的优先级存储：EmIMConfigPriority
 *     2、配置锁定存储： EmIMConfigItem 含locked的set接口会把数据和SP共存。
 * </pre>
 */
public class EmIMConfigManager {

    private static final String TAG = "EmIMConfigManager";
    public static final String KEY_BROARDCAST = "KEY_BROARDCAST";


    /**
     * Name of the SharedPreferences file that holds locked values as raw strings keyed by item
     * key; it is read at init and written by changeLockData.
     */
    private static final String LOCK_CONFIG_SP_NAME = "IM_CONFIG";

    /**
     * All configTheme must add to this list, if wants to be registered.
     * 所有EmIMItem的Theme都必须添加到这个List。
     */
    private static final LinkedList<EmIMConfigTheme> CONFIGS = new LinkedList<>();


    public static void init(Application application, boolean isIA,boolean isTest) {

        // Themes must be registered here before getAllConfigItem and initConfig run, because both
        // walk only this list.
        CONFIGS.add(EmIMCacheConfig.INSTANCE);
        CONFIGS.add(EmIMSDKConfig.INSTANCE);
        CONFIGS.add(EmIMOpenAccountConfig.INSTANCE);

        AssetManager assetManager = application.getAssets();

        LinkedList<EmIMPropertiesParser> parsers = new LinkedList<>();
        LogAgent.i(TAG, "current env is " + (isTest? "Test":"Release"));
        //  配置文件读取规则的初始化
        if(isTest){
            // 测试环境 可以覆盖掉默认优先级
            EmIMConfigPriority.TEST_PROPERTIES.setPriority(Integer.MAX_VALUE - 1);
        }
        //  assets配置
        EmIMPropertiesParser testParser = new EmIMPropertiesParser("emim_test.properties"
                ,EmIMConfigPriority.TEST_PROPERTIES);
        EmIMPropertiesParser defaultProp = new EmIMPropertiesParser("emim_default.properties"
                ,EmIMConfigPriority.DEFAULT_PROPERTIES);
        EmIMPropertiesParser fileProp = new EmIMPropertiesParser("emim_file.properties"
                ,EmIMConfigPriority.FILE_PROPERTIES);

        parsers.add(testParser);
        parsers.add(defaultProp);
        parsers.add(fileProp);
        // 按优先级从高到低排序
        Collections.sort(parsers, new Comparator<EmIMPropertiesParser>() {
            @Override
            public int compare(EmIMPropertiesParser o1, EmIMPropertiesParser o2) {
                return compareParsers(o1,o2);
            }

            public int compareParsers(EmIMPropertiesParser o1, EmIMPropertiesParser o2) {
                // Sorts by descending priority value. With the default values FILE (700), DEFAULT
                // (600) and TEST (500) the order is file, default, test. In a test run TEST is
                // raised to Integer.MAX_VALUE - 1, so the order becomes test, file, default.
                return o2.getPriority().toValue() - o1.getPriority().toValue();
            }
        });
        initAllPropertiesConfig(assetManager, parsers,isIA);
    }

    /**
     * Collects the item objects held in each theme's fields. The exact-superclass test matches
     * items declared as anonymous subclasses of EmIMConfigItem, as the theme enums do with their
     * trailing {}. A plain EmIMConfigItem or a deeper subclass would not be picked up, and a field
     * that cannot be read is logged and skipped.
     */
    private static List<EmIMConfigItem> getAllConfigItem(){
        List<EmIMConfigItem> allItem = new ArrayList<>();
        for (EmIMConfigTheme notOrder : CONFIGS) {
            final Field[] declaredFields = notOrder.getClass().getDeclaredFields();
            if (declaredFields == null) {
                continue;
            }

            // 如果是枚举类可以直接setAccessible(true)
            for (Field field : declaredFields) {
                try {
                    field.setAccessible(true);
                    Object o = field.get(notOrder);
                    if (o != null && o.getClass().getSuperclass() == EmIMConfigItem.class) {
                        EmIMConfigItem emIMConfigItem = (EmIMConfigItem) o;
                        allItem.add(emIMConfigItem);
                    }
                } catch (Exception e) {
                    LogAgent.e(TAG, "getAllConfigItem " + notOrder.title(), e);
                }
            }
        }
        return allItem;
    }

    /**
     * 初始化所有的配置文件。
     * @param assetManager
     *          读取配置文件用的AssetManager
     *
     * @param assertParsers
     *          读取静态配置文件的合并，
     *
     */
    private static void initAllPropertiesConfig(@NonNull AssetManager assetManager,
                                                @NonNull final LinkedList<EmIMPropertiesParser> assertParsers
                                                ,boolean isIA) {
        // 初始化所有配置文件
        final List<EmIMConfigItem> allConfigItem = getAllConfigItem();

        // Parsers run highest priority first and an existing key is never replaced, so the first
        // file to define a key wins. For example, in release a key present in both emim_file and
        // emim_default keeps the emim_file value.
        final HashMap<String, String> tempMap = new HashMap<>();
        for (int i = 0; i < assertParsers.size(); i++) {
            EmIMPropertiesParser parser = assertParsers.get(i);
            Properties properties = parser.parse(assetManager);
            try {

                if (properties != null) {
                    Set<Map.Entry<Object, Object>> entries = properties.entrySet();
                    for (Map.Entry<Object, Object> entry:entries) {
                        if (entry == null) {
                            continue;
                        }
                        if (tempMap.containsKey(entry.getKey().toString())) {
                            continue;
                        }
                        tempMap.put(entry.getKey().toString(), entry.getValue().toString());
                    }
                }
            } catch (Exception e) {
                // A failure while merging one file is logged with its index. Keys already copied
                // from that file stay in the map, and the loop below still hands that file's
                // properties to every item.
                LogAgent.e(TAG, String.format("method(mergeAllPropertiesConfig) parser index(%s)", i), e);
            }
            for (EmIMConfigItem item : allConfigItem) {
                // Each item is also given this file's own Properties, in the same priority order,
                // before the merged map is applied.
                parser.init(properties, item);
            }
        }

        // 各配置项可由系统属性 emim.<KEY> 覆盖（如 emim.IM_SOCKET），优先于assets配置
        for (EmIMConfigItem item : allConfigItem) {
            String override = System.getProperty("emim." + item.getKey());
            if (override != null) {
                tempMap.put(item.getKey(), override);
            }
        }
        // Written after the system-property overrides, so the isIA argument replaces any IS_IA
        // from assets or system properties; only a stored lock can still take precedence in
        // initConfig.
        tempMap.put(EmIMSDKConfig.INSTANCE.IS_IA.getKey(),String.valueOf(isIA));
        final HashMap<String, String> configItems = new HashMap<>();
        SharedPreferences sharedPreferences = EmIMContextUtil.getContext().
                getSharedPreferences(LOCK_CONFIG_SP_NAME, Context.MODE_PRIVATE);
        // Reads the locked values saved by changeLockData, turning each back into a string; an
        // entry that fails is logged and left out.
        final Map<String, ?> all = sharedPreferences.getAll();
        if (all != null) {
            Set<? extends Map.Entry<String, ?>> entries = all.entrySet();
            for (Map.Entry<String, ?> entry:entries) {
                try {
                    configItems.put(entry.getKey(), entry.getValue().toString());
                } catch (Exception e) {
                    LogAgent.e(TAG, "mergeAllPropertiesConfig sp", e);
                }
            }
        }
        // 设置锁定的变量并写入运行时的值
        for (EmIMConfigTheme notOrder : CONFIGS) {
            // MEMORY priority sends each value through EmIMConfigItem.set(String), which sets the
            // runtime value returned by get().
            initConfig(notOrder, tempMap, configItems,EmIMConfigPriority.MEMORY);
        }

    }
    /*package*/ static void changeLockData(String key,String value,boolean isLocked){
        // Keeps the lock file in step with the item's lock. A locked item stores its raw string
        // under its key, while an unlocked one removes the key so the next init falls back to the
        // merged value. apply() writes asynchronously.
        SharedPreferences sharedPreferences = EmIMContextUtil.getContext().
                getSharedPreferences(LOCK_CONFIG_SP_NAME, Context.MODE_PRIVATE);
       if(isLocked){
           sharedPreferences.edit().putString(key,value).apply();
       }else{
           sharedPreferences.edit().remove(key).apply();
       }
    }


    /**
     * Applies configMap values to one theme's items through the given priority. An item gets a
     * value only when configMap holds its key, so a stored lock for a key that no source defines
     * is not applied.
     */
    private static void initConfig(EmIMConfigTheme notOrder, HashMap<String, String> configMap,
                                   HashMap<String, String> lockMap,EmIMConfigPriority priority) {
        final Field[] declaredFields = notOrder.getClass().getDeclaredFields();
        if (declaredFields == null) {
            return;
        }

        // 如果是枚举类可以直接setAccessible(true)
        for (Field field : declaredFields) {
            try {
                field.setAccessible(true);
                Object o = field.get(notOrder);
                if (o.getClass().getSuperclass() != EmIMConfigItem.class) {
                    continue;
                }
                EmIMConfigItem emIMConfigItem = (EmIMConfigItem) o;
                String value = configMap.get(emIMConfigItem.getKey());
                if (value == null) {
                    continue;
                }
                if(lockMap.containsKey(emIMConfigItem.getKey())){
                    // The value must be set before the item is locked, because set(String) is
                    // ignored once the item is locked; swapping these two lines would leave the
                    // value unset.
                    priority.handleSetValue(emIMConfigItem , lockMap.get(emIMConfigItem.getKey()));
                    emIMConfigItem.setLocked(true);
                }else{
                    priority.handleSetValue(emIMConfigItem, value);
                }
            } catch (Exception e) {
                LogAgent.e(TAG, "initConfig " + notOrder.title(), e);
            }
        }

    }

    /**
     * Builds a new list on each call, with one wrapper per registered theme, sorted ascending by
     * the wrapper's rank.
     */
    public static LinkedList<EmIMConfigWrapper>  getAllConfig(){
        LinkedList<EmIMConfigWrapper> wrappers= new LinkedList<>();
        for (EmIMConfigTheme notOrder : CONFIGS) {
            wrappers.add(new EmIMConfigWrapper(notOrder));
        }

        Collections.sort(wrappers, new Comparator<EmIMConfigWrapper>() {
            @Override
            public int compare(EmIMConfigWrapper o1, EmIMConfigWrapper o2) {
                return compareRanks(o1,o2);
            }

            public int compareRanks(EmIMConfigWrapper o1, EmIMConfigWrapper o2) {
                return o1.getRank().compareTo(o2.getRank());
            }
        });

        return wrappers;
    }



}
