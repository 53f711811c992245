// Plain stand-in for the AMap SDK's LocationSource (the SDK's map renderer cannot run here): the
// interface a location provider implements; the stand-in AMap activates it when my-location is on.
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
