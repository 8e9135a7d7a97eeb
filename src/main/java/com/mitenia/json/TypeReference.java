package com.mitenia.json;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;
import java.util.List;

/**
 * 通过子类记录泛型类型 T，例如 {@code new TypeReference<ResponseBean<Bean>>() {}}；
 * 子类可隔几层，中间的泛型类把 T 传下来即可（如 AbsBaseRequest.CallBack）
 */
public abstract class TypeReference<T> {

    private final Type type;

    protected TypeReference() {
        List<Type> supers = new ArrayList<>();
        for (Class<?> clazz = getClass(); clazz != TypeReference.class; clazz = clazz.getSuperclass()) {
            supers.add(clazz.getGenericSuperclass());
        }
        //从 TypeReference 往下，逐层把类型变量换成子类给出的实际类型
        Type resolved = TypeReference.class.getTypeParameters()[0];
        for (int i = supers.size() - 1; i >= 0 && resolved instanceof TypeVariable; i--) {
            if (!(supers.get(i) instanceof ParameterizedType)) break;
            ParameterizedType superType = (ParameterizedType) supers.get(i);
            TypeVariable<?>[] variables = ((Class<?>) superType.getRawType()).getTypeParameters();
            for (int k = 0; k < variables.length; k++) {
                if (variables[k].equals(resolved)) {
                    resolved = superType.getActualTypeArguments()[k];
                    break;
                }
            }
        }
        type = resolved instanceof TypeVariable ? Object.class : resolved;
    }

    public Type getType() {
        return type;
    }
}
