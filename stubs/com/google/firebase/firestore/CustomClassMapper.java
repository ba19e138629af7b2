// Part of the Cloud Firestore stand-in (not served): converts maps and plain Java objects to the
// stored field values and back, by Firestore's bean rules (getters, setters, public fields), and
// compares values in Firestore's type order.
package com.google.firebase.firestore;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CustomClassMapper {
    private CustomClassMapper() {
    }

    /** A document's fields from a Map or a bean. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> toMap(Object data) {
        Object plain = toPlain(data);
        if (!(plain instanceof Map)) {
            throw new IllegalArgumentException("Invalid data. Data must be a Map<String, Object> or a suitable POJO object, but it was "
                    + (data == null ? "null" : "of type: " + data.getClass().getName()));
        }
        return (Map<String, Object>) plain;
    }

    static Object toPlain(Object o) {
        if (o == null || o instanceof String || o instanceof Boolean || o instanceof Long || o instanceof Double
                || o instanceof Date) {
            return o;
        }
        if (o instanceof Integer || o instanceof Short || o instanceof Byte) {
            return ((Number) o).longValue();
        }
        if (o instanceof Float) {
            return ((Float) o).doubleValue();
        }
        // This stub stamps the device clock at conversion time, whereas Firestore leaves a
        // sentinel that the server fills with its own time.
        if (o instanceof FieldValue.ServerTimestamp) {
            return new Date();
        }
        if (o instanceof Enum) {
            return ((Enum<?>) o).name();
        }
        if (o instanceof Map) {
            Map<String, Object> result = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) o).entrySet()) {
                if (!(entry.getKey() instanceof String)) {
                    throw new IllegalArgumentException("Maps with non-string keys are not supported");
                }
                result.put((String) entry.getKey(), toPlain(entry.getValue()));
            }
            return result;
        }
        if (o instanceof Collection) {
            if (!(o instanceof List)) {
                throw new IllegalArgumentException("Serializing Collections is not supported, please use Lists instead");
            }
            List<Object> result = new ArrayList<>();
            for (Object item : (List<?>) o) {
                result.add(toPlain(item));
            }
            return result;
        }
        if (o.getClass().isArray()) {
            throw new IllegalArgumentException("Serializing Arrays is not supported, please use Lists instead");
        }
        if (o instanceof Number || o instanceof Character) {
            throw new IllegalArgumentException("Numbers of type " + o.getClass().getSimpleName() + " are not supported");
        }
        // Any other object is read as a bean, so Firestore's own types such as Timestamp,
        // GeoPoint, Blob and DocumentReference become maps here, and annotations such as @Exclude
        // and @PropertyName are ignored; Firestore honours both.
        Map<String, Object> result = new LinkedHashMap<>();
        for (Method method : o.getClass().getMethods()) {
            String property = getterProperty(method);
            if (property != null) {
                try {
                    result.put(property, toPlain(method.invoke(o)));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalArgumentException(e);
                }
            }
        }
        for (Field field : o.getClass().getFields()) {
            if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers())
                    && !result.containsKey(field.getName())) {
                try {
                    result.put(field.getName(), toPlain(field.get(o)));
                } catch (IllegalAccessException e) {
                    throw new IllegalArgumentException(e);
                }
            }
        }
        return result;
    }

    /** A new bean of the class filled from the fields; fields with no matching property are ignored. */
    static <T> T toBean(Map<String, Object> fields, Class<T> type) {
        // Fields with no matching property are dropped silently here, where Firestore logs a
        // warning, or throws for classes marked @ThrowOnExtraProperties.
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            T bean = constructor.newInstance();
            Map<String, Method> setters = new LinkedHashMap<>();
            List<String> getterProperties = new ArrayList<>();
            for (Method method : type.getMethods()) {
                String getter = getterProperty(method);
                if (getter != null) {
                    getterProperties.add(getter);
                }
                if (method.getName().startsWith("set") && method.getParameterTypes().length == 1
                        && !Modifier.isStatic(method.getModifiers())) {
                    setters.put(propertyName(method.getName().substring(3)), method);
                }
            }
            for (Map.Entry<String, Object> entry : fields.entrySet()) {
                String property = entry.getKey();
                Method setter = setters.get(property);
                if (setter != null) {
                    setter.invoke(bean, convert(entry.getValue(), setter.getParameterTypes()[0], property, type));
                    continue;
                }
                Field field = findField(type, property, getterProperties.contains(property));
                if (field != null) {
                    field.setAccessible(true);
                    field.set(bean, convert(entry.getValue(), field.getType(), property, type));
                }
            }
            return bean;
        } catch (NoSuchMethodException e) {
            throw new RuntimeException("Could not deserialize object. Class " + type.getName()
                    + " does not define a no-argument constructor.");
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not deserialize object of class " + type.getName(), e);
        }
    }

    private static Field findField(Class<?> type, String property, boolean hasGetter) {
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getName().equals(property) && !Modifier.isStatic(field.getModifiers())
                        && (Modifier.isPublic(field.getModifiers()) || hasGetter)) {
                    return field;
                }
            }
        }
        return null;
    }

    private static Object convert(Object value, Class<?> target, String property, Class<?> owner) {
        if (value == null) {
            if (target.isPrimitive()) {
                throw new RuntimeException("Could not deserialize object. Null value for primitive property '" + property
                        + "' in class " + owner.getName());
            }
            return null;
        }
        // List and Map values are passed through as stored, so a List<Bean> field receives maps;
        // Firestore converts the elements by the declared generic type.
        if (target == Object.class || (target.isInstance(value) && !(value instanceof Map))
                || (value instanceof Map && Map.class.isAssignableFrom(target))) {
            return value;
        }
        if (value instanceof Number) {
            Number n = (Number) value;
            // Firestore throws when a number is outside the int range; intValue here wraps it
            // instead, e.g. 4294967297 becomes 1.
            if (target == int.class || target == Integer.class) return n.intValue();
            if (target == long.class || target == Long.class) return n.longValue();
            if (target == double.class || target == Double.class) return n.doubleValue();
            if (target == float.class || target == Float.class) return n.floatValue();
        }
        if (value instanceof Boolean && target == boolean.class) {
            return value;
        }
        if (value instanceof String && target.isEnum()) {
            for (Object constant : target.getEnumConstants()) {
                if (((Enum<?>) constant).name().equals(value)) {
                    return constant;
                }
            }
        }
        if (value instanceof Map && !target.isPrimitive() && !target.getName().startsWith("java.")) {
            @SuppressWarnings("unchecked")
            Map<String, Object> map = (Map<String, Object>) value;
            return toBean(map, target);
        }
        throw new RuntimeException("Could not deserialize object. Failed to convert value of type "
                + value.getClass().getName() + " to " + target.getSimpleName() + " (found in field '" + property + "')");
    }

    private static String getterProperty(Method method) {
        if (Modifier.isStatic(method.getModifiers()) || method.getParameterTypes().length != 0
                || method.getDeclaringClass() == Object.class || method.getReturnType() == void.class) {
            return null;
        }
        String name = method.getName();
        if (name.startsWith("get") && name.length() > 3) {
            return propertyName(name.substring(3));
        }
        if (name.startsWith("is") && name.length() > 2) {
            return propertyName(name.substring(2));
        }
        return null;
    }

    /** Firestore lower-cases the leading capitals of an accessor's name: getURL -> url, getVideoId -> videoId. */
    private static String propertyName(String suffix) {
        char[] chars = suffix.toCharArray();
        for (int i = 0; i < chars.length && Character.isUpperCase(chars[i]); i++) {
            chars[i] = Character.toLowerCase(chars[i]);
        }
        return new String(chars);
    }

    // ---- field paths and value order ----

    static boolean has(Map<String, Object> fields, String fieldPath) {
        Object current = fields;
        for (String segment : fieldPath.split("\\.")) {
            if (!(current instanceof Map) || !((Map<?, ?>) current).containsKey(segment)) {
                return false;
            }
            current = ((Map<?, ?>) current).get(segment);
        }
        return true;
    }

    static Object get(Map<String, Object> fields, String fieldPath) {
        Object current = fields;
        for (String segment : fieldPath.split("\\.")) {
            if (!(current instanceof Map)) {
                return null;
            }
            current = ((Map<?, ?>) current).get(segment);
        }
        return current;
    }

    private static int typeOrder(Object value) {
        if (value == null) return 0;
        if (value instanceof Boolean) return 1;
        if (value instanceof Number) return 2;
        if (value instanceof Date) return 3;
        if (value instanceof String) return 4;
        if (value instanceof List) return 8;
        return 9;
    }

    /** Firestore's order: null, booleans, numbers, timestamps, strings, arrays, maps. */
    static int compareValues(Object a, Object b) {
        int ta = typeOrder(a);
        int tb = typeOrder(b);
        if (ta != tb) {
            return Integer.compare(ta, tb);
        }
        switch (ta) {
            case 1:
                return Boolean.compare((Boolean) a, (Boolean) b);
            case 2:
                if ((a instanceof Long) && (b instanceof Long)) {
                    return Long.compare((Long) a, (Long) b);
                }
                // Double.compare puts NaN after every other number, whereas Firestore orders NaN
                // before them.
                return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
            case 3:
                return ((Date) a).compareTo((Date) b);
            case 4:
                return ((String) a).compareTo((String) b);
            case 8: {
                List<?> la = (List<?>) a;
                List<?> lb = (List<?>) b;
                for (int i = 0; i < Math.min(la.size(), lb.size()); i++) {
                    int c = compareValues(la.get(i), lb.get(i));
                    if (c != 0) return c;
                }
                return Integer.compare(la.size(), lb.size());
            }
            case 9:
                // Maps and other values here order by hash code; Firestore compares maps key by
                // key.
                return a.equals(b) ? 0 : Integer.compare(a.hashCode(), b.hashCode());
            default:
                return 0;
        }
    }
}
