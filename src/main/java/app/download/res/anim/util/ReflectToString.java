/*
 * Builds a debug string from an object's instance fields by reflection. It walks the class chain
 * from the top down, so inherited fields come first.
 */
package app.download.res.anim.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * toString for logging: "ClassName{field=value, ...}" over the instance fields, superclasses first.
 */
public class ReflectToString {

    public static String toStringOf(Object object) {
        if (object == null) {
            return "null";
        }
        StringBuilder builder = new StringBuilder(object.getClass().getSimpleName()).append('{');
        appendFields(builder, object, object.getClass());
        return builder.append('}').toString();
    }

    private static void appendFields(StringBuilder builder, Object object, Class<?> type) {
        if (type == null || type == Object.class) {
            return;
        }
        // Recursing before the loop puts superclass fields ahead of the subclass's own; the walk
        // stops at Object.
        appendFields(builder, object, type.getSuperclass());
        for (Field field : type.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                continue;
            }
            // The separator is left out only right after the opening brace, so fields a=1 and b=2
            // give {a=1, b=2}.
            builder.append(builder.charAt(builder.length() - 1) == '{' ? "" : ", ").append(field.getName()).append('=');
            try {
                field.setAccessible(true);
                builder.append(field.get(object));
            } catch (IllegalAccessException | RuntimeException e) {
                builder.append('?');
            }
        }
    }
}
