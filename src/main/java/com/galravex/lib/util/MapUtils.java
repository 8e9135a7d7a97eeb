package com.galravex.lib.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MapUtils {

    /**
     * 深拷贝：嵌套的 Map 和 List 也复制，保持顺序，可修改
     */
    public static Map<String, Object> deepCloneMap(Map<String, ?> map) {
        Map<String, Object> copy = new LinkedHashMap<>();
        if (map == null) return copy;
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            copy.put(entry.getKey(), deepClone(entry.getValue()));
        }
        return copy;
    }

    @SuppressWarnings("unchecked")
    private static Object deepClone(Object value) {
        if (value instanceof Map) return deepCloneMap((Map<String, ?>) value);
        if (value instanceof Collection) {
            List<Object> list = new ArrayList<>();
            for (Object item : (Collection<?>) value) list.add(deepClone(item));
            return list;
        }
        return value;
    }
}
