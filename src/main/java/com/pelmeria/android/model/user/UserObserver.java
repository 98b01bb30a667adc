/*
 * A single callback that receives the updated User model.
 */
package com.pelmeria.android.model.user;

public interface UserObserver {
    void onUserUpdated(User user);
}
