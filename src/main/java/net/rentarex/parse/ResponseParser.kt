package net.rentarex.parse

import com.hy.trading.base.network.AbsBaseRequest
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * 响应解析: 把 JSON 响应转为回调声明的类型 (CallBack<T> 的 T)
 */
object ResponseParser {

    fun parse(content: String, callBack: AbsBaseRequest.CallBack<*>): Any? {
        val type = (callBack.javaClass.genericSuperclass as? ParameterizedType)?.actualTypeArguments?.get(0)
            ?: Any::class.java
        if (type == String::class.java) return content
        return convert(JSONTokener(content).nextValue(), type)
    }

    private fun convert(value: Any?, type: Type): Any? {
        if (value == null || value == JSONObject.NULL) return null
        val raw = (if (type is ParameterizedType) type.rawType else type) as? Class<*> ?: return value
        val boxed = raw.kotlin.javaObjectType
        return when {
            boxed.isInstance(value) -> value
            boxed == String::class.java -> value.toString()
            value is Number && boxed == Int::class.javaObjectType -> value.toInt()
            value is Number && boxed == Long::class.javaObjectType -> value.toLong()
            value is Number && boxed == Double::class.javaObjectType -> value.toDouble()
            value is Number && boxed == Float::class.javaObjectType -> value.toFloat()
            value is JSONArray && boxed.isAssignableFrom(ArrayList::class.java) ->
                MutableList(value.length()) { convert(value.get(it), argument(type, 0)) }
            value is JSONObject && boxed.isAssignableFrom(LinkedHashMap::class.java) ->
                value.keys().asSequence().associateWith { convert(value.get(it), argument(type, 1)) }
            value is JSONObject -> bean(value, raw)
            else -> throw IllegalArgumentException("$value is no $type")
        }
    }

    private fun argument(type: Type, index: Int): Type =
        (type as? ParameterizedType)?.actualTypeArguments?.get(index) ?: Any::class.java

    private fun bean(json: JSONObject, raw: Class<*>): Any {
        val constructor = raw.getDeclaredConstructor()
        constructor.isAccessible = true
        val bean = constructor.newInstance()
        var current: Class<*>? = raw
        while (current != null && current != Any::class.java) {
            for (field in current.declaredFields) {
                if (Modifier.isStatic(field.modifiers) || !json.has(field.name) || (field.type.isPrimitive && json.isNull(field.name))) continue
                field.isAccessible = true
                field.set(bean, convert(json.get(field.name), field.genericType))
            }
            current = current.superclass
        }
        return bean
    }
}
