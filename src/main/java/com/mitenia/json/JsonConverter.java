package com.mitenia.json;

import com.mitenia.annotation.JsonKey;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/**
 * JSON 与对象互转：Map / List / Bean（字段名或 {@link JsonKey}），Map 保持插入顺序
 */
public class JsonConverter {

    public static String objectToJson(Object object) {
        Object json = toJson(object);
        return json instanceof String ? JSONObject.quote((String) json) : String.valueOf(json);
    }

    /**
     * @param reference 记录目标类型，如 {@code new TypeReference<ResponseBean<Bean>>() {}}
     * @return json 为 null 时返回 null
     */
    @SuppressWarnings("unchecked")
    public static <T> T jsonToObject(String json, TypeReference<T> reference) {
        if (json == null) return null;
        try {
            return (T) fromJson(new JSONTokener(json).nextValue(), reference.getType());
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalArgumentException("json to " + reference.getType() + " failed: " + json, e);
        }
    }

    private static Object toJson(Object value) {
        if (value == null) return JSONObject.NULL;
        if (value instanceof String || value instanceof Number || value instanceof Boolean
                || value instanceof JSONObject || value instanceof JSONArray) return value;
        if (value instanceof Character || value instanceof Enum) return value.toString();
        try {
            if (value instanceof Map) {
                JSONObject object = new JSONObject();
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                    object.put(String.valueOf(entry.getKey()), toJson(entry.getValue()));
                }
                return object;
            }
            if (value instanceof Collection || value.getClass().isArray()) {
                JSONArray array = new JSONArray();
                Object[] items = value instanceof Collection ? ((Collection<?>) value).toArray() : null;
                int length = items != null ? items.length : Array.getLength(value);
                for (int i = 0; i < length; i++) {
                    array.put(toJson(items != null ? items[i] : Array.get(value, i)));
                }
                return array;
            }
            JSONObject object = new JSONObject();
            for (Field field : fields(value.getClass())) {
                Object fieldValue = field.get(value);
                if (fieldValue != null) object.put(key(field), toJson(fieldValue));
            }
            return object;
        } catch (Exception e) {
            throw new IllegalArgumentException("to json failed: " + value.getClass(), e);
        }
    }

    private static Object fromJson(Object value, Type type) throws Exception {
        if (type instanceof WildcardType) return fromJson(value, ((WildcardType) type).getUpperBounds()[0]);
        if (value == null || value == JSONObject.NULL) return null;
        Class<?> raw = type instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) type).getRawType()
                : type instanceof Class ? (Class<?>) type : Object.class;
        Type[] arguments = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments() : null;
        if (raw == Object.class) {
            if (value instanceof JSONObject) return fromJson(value, Map.class);
            return value instanceof JSONArray ? fromJson(value, List.class) : value;
        }
        if (raw == String.class) return value.toString();
        if (raw == int.class || raw == Integer.class) return number(value).intValue();
        if (raw == long.class || raw == Long.class) return number(value).longValue();
        if (raw == double.class || raw == Double.class) return number(value).doubleValue();
        if (raw == float.class || raw == Float.class) return number(value).floatValue();
        if (raw == short.class || raw == Short.class) return number(value).shortValue();
        if (raw == byte.class || raw == Byte.class) return number(value).byteValue();
        if (raw == char.class || raw == Character.class) return value.toString().charAt(0);
        if (raw == boolean.class || raw == Boolean.class) return Boolean.parseBoolean(value.toString());
        if (raw.isEnum()) return enumValue(raw, value.toString());
        if (Map.class.isAssignableFrom(raw)) {
            JSONObject object = (JSONObject) value;
            Map<String, Object> map = new LinkedHashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, fromJson(object.get(key), arguments != null ? arguments[1] : Object.class));
            }
            return map;
        }
        if (Collection.class.isAssignableFrom(raw)) {
            JSONArray array = (JSONArray) value;
            @SuppressWarnings("unchecked")
            Collection<Object> list = raw.isAssignableFrom(ArrayList.class) ? new ArrayList<>() : raw.isAssignableFrom(LinkedHashSet.class)
                    ? new LinkedHashSet<>() : (Collection<Object>) raw.getDeclaredConstructor().newInstance();
            for (int i = 0; i < array.length(); i++) {
                list.add(fromJson(array.get(i), arguments != null ? arguments[0] : Object.class));
            }
            return list;
        }
        JSONObject object = (JSONObject) value;
        Constructor<?> constructor = raw.getDeclaredConstructor();
        constructor.setAccessible(true);
        Object bean = constructor.newInstance();
        TypeVariable<?>[] variables = raw.getTypeParameters();
        for (Field field : fields(raw)) {
            String key = key(field);
            if (!object.has(key)) continue;
            Type fieldType = field.getGenericType();
            //泛型字段（如 ResponseBean<T>.data、List<T>）换成实际类型
            if (arguments != null) fieldType = resolve(fieldType, variables, arguments);
            Object fieldValue = fromJson(object.get(key), fieldType);
            if (fieldValue != null || !field.getType().isPrimitive()) field.set(bean, fieldValue);
        }
        return bean;
    }

    private static Type resolve(Type type, TypeVariable<?>[] variables, Type[] arguments) {
        for (int i = 0; i < variables.length; i++) {
            if (variables[i].equals(type)) return arguments[i];
        }
        if (!(type instanceof ParameterizedType)) return type;
        final ParameterizedType parameterized = (ParameterizedType) type;
        final Type[] resolved = parameterized.getActualTypeArguments().clone();
        for (int i = 0; i < resolved.length; i++) resolved[i] = resolve(resolved[i], variables, arguments);
        return new ParameterizedType() {
            public Type[] getActualTypeArguments() { return resolved; }
            public Type getRawType() { return parameterized.getRawType(); }
            public Type getOwnerType() { return parameterized.getOwnerType(); }
        };
    }

    private static Number number(Object value) {
        return value instanceof Number ? (Number) value : new BigDecimal(value.toString());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object enumValue(Class<?> type, String name) {
        return Enum.valueOf((Class) type, name);
    }

    private static String key(Field field) {
        JsonKey jsonKey = field.getAnnotation(JsonKey.class);
        return jsonKey != null ? jsonKey.value() : field.getName();
    }

    private static List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) continue;
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }
}
