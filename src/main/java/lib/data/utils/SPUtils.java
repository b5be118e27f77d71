/*
 * Wraps one SharedPreferences file, opened in private mode, behind untyped put and get calls that
 * choose the stored type from the runtime class of the value or the default. One Editor is made in
 * the constructor and shared by every write. Each write goes through SharedPreferencesCompat,
 * which uses apply when the Editor has it and commit otherwise.
 */
package lib.data.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public class SPUtils {

    SharedPreferences sp;
    SharedPreferences.Editor editor;
    /**
     * 保存在手机里面的文件名
     */

    private String fileName = null;

    Context context;

    public SPUtils(Context context, String fileName) {
        this.context = context;
        this.fileName = fileName;
        sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        // This single Editor serves put, remove and clear alike, and each of those pushes its
        // change right away.
        editor = sp.edit();
    }

    /**
     * 存储数据
     */
    public void put(String key, Object object) {
        // A null value is stored as an empty string, so the key then exists and reads back as ""
        // with a String default.
        if (null == object) {
            editor.putString(key, "");
        } else {
            if (object instanceof String) {
                editor.putString(key, (String) object);
            } else if (object instanceof Integer) {
                editor.putInt(key, (Integer) object);
            } else if (object instanceof Boolean) {
                editor.putBoolean(key, (Boolean) object);
            } else if (object instanceof Float) {
                editor.putFloat(key, (Float) object);
            } else if (object instanceof Long) {
                editor.putLong(key, (Long) object);
            } else {
                // Any other type, such as Double, is kept as its toString text and must be read
                // back with a String default.
                editor.putString(key, object.toString());
            }
        }
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 获取数据
     */
    public Object get(String key, Object defaultObject) {
        // The default's class picks the typed getter, so the caller must pass a default of the
        // type the key was stored with; otherwise SharedPreferences throws ClassCastException.
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);

        }
        // A null default, or one of any other type such as Double, gives null without reading the
        // file.
        return null;
    }

    /**
     * 删除单个键值对
     */
    public void remove(String key) {
        editor.remove(key);
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 清除sp里面全部的数据
     */
    public void clear() {
        editor.clear();
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 判断是否含有某个key的值
     *
     * @return true 表示此key已有对应的值
     */
    public boolean contains(String key) {
        return sp.contains(key);
    }

    /**
     * 获取map
     */
    public Map<String, ?> getAll() {
        return sp.getAll();
    }

    private static class SharedPreferencesCompat {
        /**
         * Looked up once when the class loads, and null means the Editor has no apply method.
         */
        private static final Method sApplyMethod = findApplyMethod();

        /*
            * 如果已经存在apply方法,表示可以使用. 该方法将会尝试调用apply 方法,否则会调用
            * commit方法
            */

        /**
         * 反射查找apply的方法
         */


        private static Method findApplyMethod() {
            try {
                Class cls = SharedPreferences.Editor.class;
                return cls.getMethod("apply");
            } catch (NoSuchMethodException e) {
            }
            return null;
        }

        /**
         * Prefers apply, which writes to disk in the background, and falls back to commit, which
         * writes synchronously, if the method is missing or calling it throws.
         */
        public static void apply(SharedPreferences.Editor editor) {
            try {
                if (sApplyMethod != null) {
                    sApplyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
            editor.commit();
        }
    }

}
