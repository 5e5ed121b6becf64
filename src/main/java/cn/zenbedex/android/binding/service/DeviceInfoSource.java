package cn.zenbedex.android.binding.service;

/**
 * One way of reading the device ids; EnvCollector reads the three ids from it once it is ready.
 */
public interface DeviceInfoSource {

    String fetchFirstId();

    String fetchSecondId();

    String fetchThirdId();

    void release();

    String getLogText();
}
