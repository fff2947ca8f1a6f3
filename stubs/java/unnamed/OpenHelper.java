/*
 * Stands in for Room's open-delegate marker: the real androidx.room.RoomOpenDelegateMarker under
 * the name the *_Impl classes return.
 */
package unnamed;

import androidx.room.RoomOpenDelegateMarker;

public interface OpenHelper extends RoomOpenDelegateMarker {
}
