/*
 * Stand-in for Realm (io.realm:realm-android-library needs Realm's Gradle bytecode transformer and
 * an Android-only native library). It keeps each class's objects by primary key in one JSON file in
 * the app's files dir, so they survive a restart. Only the members the app calls.
 */
package io.realm;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.realm.annotations.PrimaryKey;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Realm {

    private static final Gson gson = new Gson();
    private static Realm defaultInstance;

    private final File file;
    private final JsonObject tables;

    private Realm(File file) {
        this.file = file;
        JsonObject stored = new JsonObject();
        if (file.exists()) {
            try (Reader reader = new FileReader(file)) {
                stored = JsonParser.parseReader(reader).getAsJsonObject();
            } catch (IOException e) {
                throw new IllegalStateException("Cannot read " + file, e);
            }
        }
        tables = stored;
    }

    public static void init(Context context) {
        defaultInstance = new Realm(new File(context.getFilesDir(), "default.realm"));
    }

    public static Realm getDefaultInstance() {
        // Null until init runs, where Realm throws IllegalStateException.
        return defaultInstance;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    /**
     * Does nothing in this stub, so writes are accepted outside a transaction, where Realm throws
     * IllegalStateException. Changes take effect in memory at once and reach the file only on
     * commitTransaction.
     */
    public void beginTransaction() {
    }

    /**
     * Writes every change since the last commit to the file.
     */
    public void commitTransaction() {
        try (Writer writer = new FileWriter(file)) {
            gson.toJson(tables, writer);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot write " + file, e);
        }
    }

    /**
     * Inserts the object, or replaces the stored one with the same primary key.
     */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        table(object.getClass()).add(primaryKey(object), gson.toJsonTree(object));
        return object;
    }

    void delete(RealmObject object) {
        table(object.getClass()).remove(primaryKey(object));
    }

    <E extends RealmObject> List<E> findAll(Class<E> clazz) {
        List<E> objects = new ArrayList<>();
        for (Map.Entry<String, JsonElement> entry : table(clazz).entrySet()) {
            E object = gson.fromJson(entry.getValue(), clazz);
            object.realm = this;
            objects.add(object);
        }
        return objects;
    }

    private JsonObject table(Class<?> clazz) {
        if (!tables.has(clazz.getName())) {
            tables.add(clazz.getName(), new JsonObject());
        }
        return tables.getAsJsonObject(clazz.getName());
    }

    private static String primaryKey(RealmObject object) {
        for (Field field : object.getClass().getDeclaredFields()) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                try {
                    field.setAccessible(true);
                    return String.valueOf(field.get(object));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        throw new IllegalArgumentException(object.getClass() + " has no @PrimaryKey");
    }
}
