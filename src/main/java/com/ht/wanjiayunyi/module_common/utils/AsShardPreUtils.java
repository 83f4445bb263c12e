/*
 * Reads and writes app settings in Android SharedPreferences files, using the file named by
 * fileName whenever a caller passes no file name. Each typed setter writes one key through an
 * editor and commits it at once, returning commit's success flag. Each getter returns a fixed
 * fallback when the key is absent. String lists are stored as fastjson JSON text, and Serializable
 * objects are stored as Base64 text of their Java serialized bytes, so putBean and getBean must be
 * paired on the same key.
 */
package com.ht.wanjiayunyi.module_common.utils;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.ht.wanjiayunyi.module_common.app.BaseMyApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.List;

/**
 * Singleton over SharedPreferences. Every getter and setter reopens its file into the shared
 * sharedPreferences field. putBean and getBean always reopen fileName.
 */
public class AsShardPreUtils {
  /**
   * Holds the handle of whichever file the latest call opened; every method assigns it before
   * reading it, so no value carries over from one call to the next.
   */
  private SharedPreferences sharedPreferences;
  /**
   * Default file for every overload without a fileName parameter, and the only file used by
   * removeSharedPreferenceByKey, putBean and getBean.
   */
  private String fileName = "aijiayi";
  private static AsShardPreUtils preferProcesser;

  /**
   * Creates the single instance on the first call and returns that same instance on every later
   * call.
   */
  public static AsShardPreUtils getInstant() {
    if (preferProcesser == null) {
      preferProcesser = new AsShardPreUtils();
    }
    return preferProcesser;
  }

  public boolean setStrPreference(String key, String value) {
    return setStrPreference(fileName, key, value);
  }

  public boolean setStrPreference(String fileName, String key, String value) {
    // Mode 0 is Context.MODE_PRIVATE; commit writes to disk synchronously and returns false if the
    // write fails.
    sharedPreferences = BaseMyApplication.getInstance().getSharedPreferences(fileName, 0);
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putString(key, value);
    return editor.commit();
  }

  public boolean setBoolPreference(String key, boolean param) {
    return setBoolPreference(fileName, key, param);
  }

  public boolean setBoolPreference(String fileName, String key, boolean param) {
    sharedPreferences = BaseMyApplication.getInstance().getSharedPreferences(fileName, 0);
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putBoolean(key, param);
    return editor.commit();
  }

  public boolean setLongPreference(String key, long param) {
    return setLongPreference(fileName, key, param);
  }

  public boolean setLongPreference(String fileName, String key, long param) {
    sharedPreferences = BaseMyApplication.getInstance().getSharedPreferences(fileName, 0);
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putLong(key, param);
    return editor.commit();
  }

  public boolean setIntPreference(String key, int param) {
    return setIntPreference(fileName, key, param);
  }

  public boolean setIntPreference(String fileName, String key, int param) {
    sharedPreferences = BaseMyApplication.getInstance().getSharedPreferences(fileName, 0);
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putInt(key, param);
    return editor.commit();
  }

  public String getStrPreferenceByParamName(String key) {
    return getStrPreferenceByParamName(fileName, key);
  }

  public String getStrPreferenceByParamName(String fileName, String key) {
    sharedPreferences = BaseMyApplication.getInstance().getSharedPreferences(fileName, 0);
    // An absent key yields "", so callers cannot tell a stored empty string from a missing key.
    return sharedPreferences.getString(key, "");
  }


  public boolean getBoolPreferenceByParamName(String key, boolean defaultValue) {
    return getBoolPreferenceByParamName(fileName, key, defaultValue);
  }

  public boolean getBoolPreferenceByParamName(String fileName, String key, boolean defaultValue) {
    sharedPreferences = BaseMyApplication.getInstance().getSharedPreferences(fileName, 0);
    return sharedPreferences.getBoolean(key, defaultValue);
  }

  public boolean getBoolPreferenceByParamName(String key) {
    return getBoolPreferenceByParamName(fileName, key);
  }

  public boolean getBoolPreferenceByParamName(String fileName, String key) {
    sharedPreferences = BaseMyApplication.getInstance().getSharedPreferences(fileName, 0);
    return sharedPreferences.getBoolean(key, false);
  }

  public Long getLongPreferenceByParamName(String key) {
    return getLongPreferenceByParamName(fileName, key);
  }

  public Long getLongPreferenceByParamName(String fileName, String key) {
    sharedPreferences = BaseMyApplication.getInstance().getSharedPreferences(fileName, 0);
    // The fallback of -1 is boxed into a Long, so the result is never null, and a stored -1 looks
    // the same as a missing key.
    return sharedPreferences.getLong(key, -1);
  }

  public int getIntPreferenceByParamName(String key) {
    return getIntPreferenceByParamName(fileName, key);
  }

  public int getIntPreferenceByParamName(String fileName, String key) {
    sharedPreferences = BaseMyApplication.getInstance().getSharedPreferences(fileName, 0);
    // The -1 fallback means a stored -1 cannot be told apart from an absent key.
    return sharedPreferences.getInt(key, -1);
  }


  public float getFloatPreferenceByParamName(String key) {
    return getFloatPreferenceByParamName(fileName, key);
  }

  private float getFloatPreferenceByParamName(String fileName, String key) {
    sharedPreferences = BaseMyApplication.getInstance().getSharedPreferences(fileName, 0);
    // Falls back to -1 when the key is absent.
    return sharedPreferences.getFloat(key, -1);
  }

  public boolean setFloatPreference(String key, float param) {
    return setFloatPreference(fileName, key, param);
  }

  private boolean setFloatPreference(String fileName, String key, float param) {
    sharedPreferences = BaseMyApplication.getInstance().getSharedPreferences(fileName, 0);
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putFloat(key, param);
    return editor.commit();
  }

  public boolean setListPreference(String key, List<String> param) {
    return setListPreference(fileName, key, param);
  }

  public boolean setListPreference(String fileName, String key, List<String> param) {
    sharedPreferences = BaseMyApplication.getInstance().getSharedPreferences(fileName, 0);
    SharedPreferences.Editor editor = sharedPreferences.edit();
    // The list is saved as one JSON string, for example a list of "a" and "b" becomes ["a","b"].
    editor.putString(key, JSON.toJSONString(param));
    return editor.commit();
  }

  public List<String> getListPreference(String key) {
    return getListPreference(fileName, key);
  }

  private List<String> getListPreference(String fileName, String key) {
    sharedPreferences = BaseMyApplication.getInstance().getSharedPreferences(fileName, 0);
    String param = sharedPreferences.getString(key, "");
    List<String> result = new ArrayList<>();
    // A missing or empty value yields a new empty list rather than null.
    if (TextUtils.isEmpty(param)) return result;

    // The anonymous TypeReference subclass keeps the generic type List<String>, so fastjson builds
    // string elements rather than untyped objects.
    result = JSON.parseObject(param, new TypeReference<List<String>>() {
    });
    return result;
  }

  public boolean removeSharedPreferenceByKey(String key) {
    // Removes the key from the default file only; keys written through a fileName overload are not
    // touched.
    sharedPreferences = BaseMyApplication.getInstance().getSharedPreferences(fileName, 0);
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.remove(key);
    return editor.commit();
  }

  /**
   * 保存Object
   */
  public void putBean(String key, Object obj) {
    // Only the top-level type is checked here. A field that is not serializable fails while
    // writing, and that IOException is rethrown below as an IllegalArgumentException.
    if (!(obj instanceof Serializable)) {
      throw new IllegalArgumentException("the obj must implement Serializble");
    }

    // Always uses the default file
    sharedPreferences = BaseMyApplication.getInstance().getSharedPreferences(fileName, 0);

    try {
      // The object is written into an in-memory byte buffer, and those bytes are then turned into
      // text that can be stored as a preference string.
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      ObjectOutputStream oos = new ObjectOutputStream(baos);
      oos.writeObject(obj);
      // Base64.DEFAULT output is plain ASCII with line breaks, and getBean decodes it with the
      // same flag.
      String objectVal = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
      // The result of commit is discarded, so a failed write is not reported to the caller.
      sharedPreferences.edit().putString(key, objectVal).commit();
    } catch (IOException e) {
      e.printStackTrace();
      throw new IllegalArgumentException("the obj must implement Serializble", e);
    }
  }

  /**
   * 获取存储的Object对象
   */
  public Object getBean(String key) {
    Object obj = null;
    try {
      sharedPreferences = BaseMyApplication.getInstance().getSharedPreferences(fileName, 0);
      String productBase64 = sharedPreferences.getString(key, "");

      // A missing key returns null at once, without any decoding.
      if (productBase64.equals("")) {
        return null;
      }
      // Reverses the Base64 step of putBean to recover the serialized bytes.
      byte[] base64 = Base64.decode(productBase64.getBytes(), Base64.DEFAULT);

      //封装到字节流
      ByteArrayInputStream bais = new ByteArrayInputStream(base64);
      try {
        //再次封装
        ObjectInputStream bis = new ObjectInputStream(bais);
        try {
          //读取对象
          obj = bis.readObject();
        } catch (ClassNotFoundException e) {
          e.printStackTrace();
        }
      } catch (StreamCorruptedException e) {
        e.printStackTrace();
      } catch (IOException e) {
        e.printStackTrace();
      }
    } catch (Exception e) {
      // Catches the remaining failures, such as malformed Base64 text, so every failure path
      // returns null instead of throwing.
      e.printStackTrace();
    }
    // The result is untyped; the caller must cast it to the class that was stored.
    return obj;
  }
}
