/*
 * Stands in for Room's open delegate: the real androidx.room.RoomOpenDelegate, marked as the
 * OpenHelper the *_Impl classes return.
 */
package unnamed;

import androidx.room.RoomOpenDelegate;

public abstract class OpenDelegateBase extends RoomOpenDelegate implements OpenHelper {
    public OpenDelegateBase(int version, String identityHash, String legacyIdentityHash) {
        super(version, identityHash, legacyIdentityHash);
    }
}
