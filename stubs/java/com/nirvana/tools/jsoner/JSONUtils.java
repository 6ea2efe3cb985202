/*
 * Stand-in for com.nirvana.tools.jsoner.JSONUtils (an outside JSON helper library): copies an
 * object's plain fields (booleans, chars, numbers, strings) to and from a JSON object by field
 * name. A field of another type is not copied; its name goes into the errors list, for the caller
 * to copy by hand.
 */
package com.nirvana.tools.jsoner;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class JSONUtils {
    public static JSONObject toJson(Object obj, List<String> errors) {
        JSONObject json = new JSONObject();
        for (Field field : fields(obj)) {
            try {
                if (isOriginal(field.getType())) {
                    json.put(field.getName(), field.get(obj));
                } else {
                    errors.add(field.getName());
                }
            } catch (IllegalAccessException | JSONException e) {
                errors.add(field.getName());
            }
        }
        return json;
    }

    public static void fromJson(JSONObject json, Object obj, List<String> errors) {
        for (Field field : fields(obj)) {
            Object value = json.opt(field.getName());
            if (value == null) {
                continue;
            }
            Class<?> t = field.getType();
            try {
                if (!isOriginal(t)) {
                    errors.add(field.getName());
                } else if (value instanceof Number && isOriginalNumber(t)) {
                    Number n = (Number) value;
                    field.set(obj, t == int.class || t == Integer.class ? n.intValue()
                            : t == long.class || t == Long.class ? n.longValue()
                            : t == short.class || t == Short.class ? n.shortValue()
                            : t == byte.class || t == Byte.class ? n.byteValue()
                            : t == float.class || t == Float.class ? n.floatValue() : (Object) n.doubleValue());
                } else if (isOriginalChar(t)) {
                    field.set(obj, String.valueOf(value).charAt(0));
                } else {
                    field.set(obj, isOriginalString(t) ? String.valueOf(value) : value);
                }
            } catch (IllegalAccessException | IllegalArgumentException e) {
                errors.add(field.getName());
            }
        }
    }

    public static boolean isOriginalBoolean(Class<?> clazz) {
        return clazz == boolean.class || clazz == Boolean.class;
    }

    public static boolean isOriginalChar(Class<?> clazz) {
        return clazz == char.class || clazz == Character.class;
    }

    public static boolean isOriginalNumber(Class<?> clazz) {
        return (clazz.isPrimitive() && !isOriginalBoolean(clazz) && !isOriginalChar(clazz) && clazz != void.class)
                || Number.class.isAssignableFrom(clazz);
    }

    public static boolean isOriginalString(Class<?> clazz) {
        return clazz == String.class;
    }

    private static boolean isOriginal(Class<?> clazz) {
        return isOriginalBoolean(clazz) || isOriginalChar(clazz) || isOriginalNumber(clazz) || isOriginalString(clazz);
    }

    private static List<Field> fields(Object obj) {
        List<Field> result = new ArrayList<Field>();
        for (Class<?> c = obj.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers())) {
                    field.setAccessible(true);
                    result.add(field);
                }
            }
        }
        return result;
    }
}
