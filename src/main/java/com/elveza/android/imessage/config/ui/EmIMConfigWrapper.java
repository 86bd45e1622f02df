/*
 * Adapts one config theme object for the debug screen. The constructor reflects over the theme's
 * declared fields and wraps each config item it finds. It also keeps the theme's initial and title
 * for the group header. Item renders an item's current, file, default and test values as display
 * strings and forwards edits back to the item.
 */
package com.elveza.android.imessage.config.ui;

import android.support.annotation.NonNull;

import com.elveza.android.imessage.config.EmIMConfigItem;
import com.elveza.android.imessage.config.EmIMConfigTheme;
import com.elveza.android.imessage.lib.org.LogAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class EmIMConfigWrapper {
  private static final String TAG = "EmIMConfigWrapper";
  private String rank;
  private String title;
  private List<Item> items = new ArrayList<>();

  public EmIMConfigWrapper(EmIMConfigTheme config) {
    this.rank = config.initial();
    this.title = config.title();
    // Any exception while reading a field ends the whole scan, and items collected before it stay
    // in the list.
    try {
      Field[] declaredFields = config.getClass().getDeclaredFields();
      if (declaredFields != null) {
        for (Field field : declaredFields) {
          // Needed so private fields of the theme can be read with field.get.
          field.setAccessible(true);
          Object value = field.get(config);
          // Only fields whose runtime class directly extends EmIMConfigItem are picked up. An
          // instance of EmIMConfigItem itself, or of a deeper subclass, fails this check.
          if (value.getClass().getSuperclass() == EmIMConfigItem.class) {
            EmIMConfigItem item = (EmIMConfigItem) value;
            items.add(new Item(item));
          }
        }
      }
    } catch (Exception e) {
      LogAgent.e(TAG, "get items", e);
    }
  }

  /**
   * Package-private and returns the live list, so the activity can clear it when it is destroyed.
   */
  List<Item> getItems() {
    return items;
  }

  public String getRank() {
    return rank;
  }

  public String getTitle() {
    return title;
  }

  public static class Item {
    private EmIMConfigItem item;

    Item(@NonNull EmIMConfigItem item) {
      this.item = item;
    }

    public String getTitle() {
      return item.getComment();
    }

    /**
     * Arrays are joined with "||", the separator EmIMStringArrayType splits on, so {"a","b"} shows
     * as "a||b" and can be edited and set back. A null value shows as the text "null".
     */
    public String getValue() {
      String value;
      Object itemValue = item.get();
      if (itemValue != null) {
        if (itemValue.getClass().isArray()) {
          Object[] itemValues = (Object[]) itemValue;
          StringBuilder arrStr = new StringBuilder();
          for (int i = 0; i < itemValues.length; i++) {
            arrStr.append(itemValues[i]);
            if (i != itemValues.length - 1) {
              arrStr.append("||");
            }
          }
          value = arrStr.toString();
        } else {
          value = itemValue.toString();
        }
      } else {
        value = "null";
      }
      return value;
    }

    public boolean isLocked() {
      return item.isLocked();
    }

    /**
     * Same formatting as getValue, applied to the item's test value.
     */
    public String getTestValue() {
      String value;
      Object itemValue = item.getTestValue();
      if (itemValue != null) {
        if (itemValue.getClass().isArray()) {
          Object[] itemValues = (Object[]) itemValue;
          StringBuilder arrStr = new StringBuilder();
          for (int i = 0; i < itemValues.length; i++) {
            arrStr.append(itemValues[i]);
            if (i != itemValues.length - 1) {
              arrStr.append("||");
            }
          }
          value = arrStr.toString();
        } else {
          value = itemValue.toString();
        }
      } else {
        value = "null";
      }
      return value;
    }

    /**
     * Same formatting as getValue, applied to the item's default value.
     */
    public String getDefaultValue() {
      String value;
      Object itemValue = item.getDefaultValue();
      if (itemValue != null) {
        if (itemValue.getClass().isArray()) {
          Object[] itemValues = (Object[]) itemValue;
          StringBuilder arrStr = new StringBuilder();
          for (int i = 0; i < itemValues.length; i++) {
            arrStr.append(itemValues[i]);
            if (i != itemValues.length - 1) {
              arrStr.append("||");
            }
          }
          value = arrStr.toString();
        } else {
          value = itemValue.toString();
        }
      } else {
        value = "null";
      }
      return value;
    }

    /**
     * Same formatting as getValue, applied to the value the item holds from the file.
     */
    public String getFileValue() {
      String value;
      Object itemValue = item.getFileValue();
      if (itemValue != null) {
        if (itemValue.getClass().isArray()) {
          Object[] itemValues = (Object[]) itemValue;
          StringBuilder arrStr = new StringBuilder();
          for (int i = 0; i < itemValues.length; i++) {
            arrStr.append(itemValues[i]);
            if (i != itemValues.length - 1) {
              arrStr.append("||");
            }
          }
          value = arrStr.toString();
        } else {
          value = itemValue.toString();
        }
      } else {
        value = "null";
      }
      return value;
    }

    /**
     * Exceptions from item.set are logged with the item's comment in the message and not rethrown,
     * so a rejected edit never propagates to the dialog that called this.
     */
    public void setValue(String value, boolean islock) {
      try {
        this.item.set(value, islock);
      } catch (Exception e) {
        LogAgent.e(TAG, String.format("%s_setValue", this.item.getComment()), e);
      }
    }
  }
}
