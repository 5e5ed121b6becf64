package cn.zenbedex.android.binding.service;

/**
 * Tells the collector that a source is ready to be read, or that it could not be reached.
 */
public interface ClientCallback {

    void onSuccess(DeviceInfoSource source);

    void onFailure(DeviceInfoSource source);
}
