// Part of the stand-in for Realm (see Realm.java): the in-memory database behind the instances of
// one configuration.
package io.realm;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Holds the stored objects class by class in insertion order, so "first" is the earliest stored.
 * A stored (managed) object is the model instance itself: queries return it, and a setter called
 * on it changes the data that later queries read. Plain objects can't notice a write outside a
 * transaction or a read after delete, so only the entry points check the transaction.
 */
final class RealmStore {
    private static final Map<Class<?>, List<Field>> sFields = new ConcurrentHashMap<>();

    final ReentrantLock mWriteLock = new ReentrantLock();
    private final Map<Class<?>, List<RealmObject>> mTables = new LinkedHashMap<>();

    void checkInTransaction() {
        if (!mWriteLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    @SuppressWarnings("unchecked")
    synchronized <E> List<E> rows(Class<E> clazz) {
        return new ArrayList<>((List<E>) mTables.getOrDefault(clazz, Collections.emptyList()));
    }

    @SuppressWarnings("unchecked")
    <E> E copy(E source, Map<Object, Object> copies) {
        RealmObject object = (RealmObject) source;
        if (object.mStore == this && !object.mDeleted) {
            return source;
        }
        RealmObject copy = (RealmObject) copies.get(object);
        if (copy == null) {
            copy = newObject(object.getClass());
            copies.put(object, copy);
            for (Field field : fields(object.getClass())) {
                Object value = get(field, object);
                if (value instanceof RealmObject) {
                    value = copy(value, copies);
                } else if (value instanceof Date) {
                    value = new Date(((Date) value).getTime());
                } else if (field.getType() == RealmList.class) {
                    // A missing list is stored empty: a managed object's list is never null.
                    RealmList<RealmModel> list = new RealmList<>();
                    list.mStore = this;
                    if (value != null) {
                        for (Object item : (RealmList<?>) value) {
                            list.mItems.add((RealmModel) copy(item, copies));
                        }
                    }
                    value = list;
                }
                set(field, copy, value);
            }
            add(copy);
        }
        return (E) copy;
    }

    private synchronized void add(RealmObject object) {
        List<RealmObject> table = mTables.computeIfAbsent(object.getClass(), c -> new ArrayList<>());
        for (Field field : fields(object.getClass())) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                Object key = get(field, object);
                for (RealmObject row : table) {
                    if (Objects.equals(key, get(field, row))) {
                        throw new IllegalArgumentException("Primary key value already exists: " + key);
                    }
                }
            }
        }
        table.add(object);
        object.mStore = this;
    }

    /**
     * Deletes the objects and unlinks them: links to them read null and lists drop them. Objects
     * they link to stay stored.
     */
    synchronized void delete(Collection<? extends RealmObject> objects) {
        checkInTransaction();
        Set<Object> gone = Collections.newSetFromMap(new IdentityHashMap<>());
        for (RealmObject object : objects) {
            if (object.mDeleted) {
                throw new IllegalStateException("Object is no longer valid to operate on. Was it deleted?");
            }
            gone.add(object);
        }
        for (List<RealmObject> table : mTables.values()) {
            table.removeIf(gone::contains);
            for (RealmObject row : table) {
                for (Field field : fields(row.getClass())) {
                    Object value = get(field, row);
                    if (gone.contains(value)) {
                        set(field, row, null);
                    } else if (value instanceof RealmList) {
                        ((RealmList<?>) value).mItems.removeIf(gone::contains);
                    }
                }
            }
        }
        for (RealmObject object : objects) {
            object.mDeleted = true;
        }
    }

    static <E> E newObject(Class<E> clazz) {
        try {
            Constructor<E> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Could not create " + clazz.getName(), e);
        }
    }

    /**
     * The persisted fields of a model: those it and its superclasses up to RealmObject declare,
     * static and transient ones left out, as Realm does. Copies read the fields, not the getters,
     * which may compute or store values.
     */
    private static List<Field> fields(Class<?> clazz) {
        return sFields.computeIfAbsent(clazz, c -> {
            List<Field> fields = new ArrayList<>();
            for (; c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if ((field.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0) {
                        field.setAccessible(true);
                        fields.add(field);
                    }
                }
            }
            return fields;
        });
    }

    /**
     * The value of the named field of a stored object, for queries.
     */
    static Object value(Object object, String fieldName) {
        for (Field field : fields(object.getClass())) {
            if (field.getName().equals(fieldName)) {
                return get(field, object);
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + fieldName + "'");
    }

    private static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
