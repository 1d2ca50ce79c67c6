/*
 * Stand-in for Realm's query; see Realm.java. Only findAll, equalTo and findFirst are called.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E extends RealmObject> {

    private final Realm realm;
    private final Class<E> clazz;
    private String fieldName;
    private Object value;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        // A second equalTo replaces the first here, where Realm combines both conditions.
        this.fieldName = fieldName;
        this.value = value;
        return this;
    }

    public RealmResults<E> findAll() {
        List<E> objects = new ArrayList<>();
        for (E object : realm.findAll(clazz)) {
            if (fieldName == null || value.equals(fieldValue(object))) {
                objects.add(object);
            }
        }
        return new RealmResults<>(objects);
    }

    /**
     * The first match, or null when nothing matches.
     */
    public E findFirst() {
        List<E> objects = findAll();
        return objects.isEmpty() ? null : objects.get(0);
    }

    private Object fieldValue(E object) {
        try {
            Field field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(object);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(clazz + " has no field " + fieldName, e);
        }
    }
}
