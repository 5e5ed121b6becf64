package common.base.core.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.location.LocationInfo;
import app.ui.ThreadUtils;

import com.android.base.application.BaseApp;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The device's location from the system location service: the last fix and its address, handed
 * to the listeners on the main thread. Without a location permission it stays at 0,0.
 */
public class LocationManager implements android.location.LocationListener {

    public interface LocationListener {
        /**
         * @return true to stop listening
         */
        boolean onGetLocation(double longitude, double latitude, boolean success);
    }

    private static final LocationManager instance = new LocationManager();

    private static double longitude;
    private static double latitude;
    private final LocationInfo locationInfo = new LocationInfo();
    private final List<LocationListener> listeners = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean started;

    public static LocationManager getInstance() {
        return instance;
    }

    public static double getLongitude() {
        return longitude;
    }

    public static double getLatitude() {
        return latitude;
    }

    public LocationInfo getLocationInfo() {
        return locationInfo;
    }

    public LocationManager addListener(LocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
        return this;
    }

    /**
     * Takes the last known fix at once and asks each enabled provider for updates.
     */
    public void start() {
        Context context = BaseApp.instance();
        android.location.LocationManager system = system();
        if (started || system == null || !permitted(context)) {
            return;
        }
        started = true;
        try {
            for (String provider : system.getProviders(true)) {
                Location last = system.getLastKnownLocation(provider);
                if (last != null) {
                    onLocationChanged(last);
                }
                system.requestLocationUpdates(provider, 60_000L, 100f, this, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            started = false;
        }
    }

    public void stop() {
        android.location.LocationManager system = system();
        if (started && system != null) {
            system.removeUpdates(this);
        }
        started = false;
        listeners.clear();
    }

    @Override
    public void onLocationChanged(Location location) {
        longitude = location.getLongitude();
        latitude = location.getLatitude();
        // The geocoder may wait on the network: the address is read on the background pool, and
        // the listeners get the fix back on the main thread once it is read.
        ThreadUtils.executor.execute(() -> {
            readAddress(location);
            main.post(() -> {
                for (LocationListener listener : new ArrayList<>(listeners)) {
                    if (listener.onGetLocation(longitude, latitude, true)) {
                        listeners.remove(listener);
                    }
                }
            });
        });
    }

    private void readAddress(Location location) {
        try {
            List<Address> list = new Geocoder(BaseApp.instance(), Locale.CHINA)
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (list != null && !list.isEmpty()) {
                Address address = list.get(0);
                locationInfo.province = nonNull(address.getAdminArea());
                locationInfo.city = nonNull(address.getLocality());
                locationInfo.district = nonNull(address.getSubLocality());
                locationInfo.adcode = nonNull(address.getPostalCode());
            }
        } catch (Exception e) {
            // no geocoder on this device: the address stays as it was
        }
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    private static boolean permitted(Context context) {
        return context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private static android.location.LocationManager system() {
        return (android.location.LocationManager) BaseApp.instance().getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
