/*
 * Loads a properties asset and copies matching keys into config items. Call parse once with an
 * AssetManager, then call init with the result for each EmIMConfigItem. The priority chosen at
 * construction decides how each value found is applied.
 */
package com.elveza.android.imessage.config.parser;

import android.content.res.AssetManager;
import android.support.annotation.NonNull;

import com.elveza.android.imessage.config.EmIMConfigItem;
import com.elveza.android.imessage.config.EmIMConfigPriority;
import com.elveza.android.imessage.lib.org.LogAgent;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

public class EmIMPropertiesParser extends EmIMConfigParser<AssetManager, Properties> {
  private static final String TAG = "EmIMPropertiesParser";

  private String fileName;
  /**
   * Stays EmIMConfigPriority.NULL when the one-argument constructor is used.
   */
  private EmIMConfigPriority priority = EmIMConfigPriority.NULL;

  public EmIMPropertiesParser(@NonNull String fileName) {
    this.fileName = fileName;
  }

  public EmIMPropertiesParser(@NonNull String fileName, EmIMConfigPriority priority) {
    this.fileName = fileName;
    this.priority = priority;
  }

  public EmIMConfigPriority getPriority() {
    return priority;
  }

  public String getFileName() {
    return fileName;
  }

  @Override
  public Properties parse(AssetManager assetManager) {
    Properties properties = new Properties();
    InputStream is = null;
    try {
      is = assetManager.open(fileName);
      // Reading through a UTF-8 reader keeps non-Latin values intact, since
      // Properties.load(InputStream) assumes ISO-8859-1.
      InputStreamReader inputStreamReader = new InputStreamReader(is, "UTF-8");
      properties.load(inputStreamReader);
    } catch (IOException e) {
      // A missing or unreadable asset is only logged, so the caller gets an empty or partly filled
      // Properties, never null.
      LogAgent.e(TAG, fileName, e);
    } finally {
      if (is != null) {
        try {
          is.close();
        } catch (IOException e) {
          //not report
        }
      }
    }
    return properties;
  }

  @Override
  public void init(Properties properties, EmIMConfigItem configItem) {
    Object obj = properties.get(configItem.getKey());
    // Keys absent from the file leave the item unchanged.
    if (obj != null) {
      priority.handleSetValue(configItem, obj.toString());
    }
  }
}
