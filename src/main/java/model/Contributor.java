/*
 * Holds a contributor's name, roles and avatar path as the database mapper fills them, and turns
 * the roles and the avatar into display text and a storage reference.
 */
package model;

import android.text.TextUtils;

import com.google.firebase.storage.StorageReference;

import di.ServiceLocator;

import java.util.List;

/**
 * A person who works on a tool, as stored under the contributors node.
 */
public class Contributor {
    public String name;
    public List<String> roles;
    // Path of the avatar in Firebase Storage.
    public String avatar;

    public Contributor() {
    }

    public String getName() {
        return name;
    }

    /**
     * The roles joined for display, e.g. "Author, Maintainer".
     */
    public CharSequence getActualRolesFormatted() {
        // A missing roles list gives an empty string rather than null.
        return roles == null ? "" : TextUtils.join(", ", roles);
    }

    public StorageReference getFirebaseAvatar() {
        // A missing avatar gives null rather than a reference to the storage root.
        return avatar == null ? null : ServiceLocator.storage.getReference().child(avatar);
    }
}
