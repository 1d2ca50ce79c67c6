/*
 * Stand-in for Realm's model base class; see Realm.java.
 */
package io.realm;

public abstract class RealmObject {

    /**
     * Removes the stored object with this object's primary key.
     */
    public final void deleteFromRealm() {
        Realm.getDefaultInstance().delete(this);
    }
}
