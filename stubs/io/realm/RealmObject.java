/*
 * Stand-in for Realm's model base class; see Realm.java.
 */
package io.realm;

public abstract class RealmObject {

    /**
     * The Realm this object was read from. It stays null for an object made in code or read from
     * the network, and Gson skips it.
     */
    transient Realm realm;

    /**
     * Removes the stored object with this object's primary key. As in Realm, only an object read
     * from Realm can be deleted.
     */
    public final void deleteFromRealm() {
        if (realm == null) {
            throw new IllegalStateException("Object is not managed by Realm");
        }
        // Needs no open write transaction here, unlike Realm.
        realm.delete(this);
    }
}
