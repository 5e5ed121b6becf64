package cn.zenbedex.android.binding;

import android.content.Context;
import android.os.Build;

import cn.zenbedex.android.binding.service.DeviceInfoSource;
import cn.zenbedex.android.binder.AltServiceIdProvider;
import cn.zenbedex.android.binder.CompositeIdProvider;
import cn.zenbedex.android.binder.ContentIdProvider;
import cn.zenbedex.android.binder.ContentIdProvider2;
import cn.zenbedex.android.binding.service.binder.GenericIdProvider;
import cn.zenbedex.android.binding.service.binder.IntentIdProvider;
import cn.zenbedex.android.binder.ReflectIdProvider;
import cn.zenbedex.android.binder.RemoteIdProvider;
import cn.zenbedex.android.binding.service.binder.SdkIdProvider;
import cn.zenbedex.android.binder.ServiceIdProvider;
import cn.zenbedex.android.binding.service.binder.VendorIdProvider;
import cn.zenbedex.android.shell.crypto.StringDecoder;

import java.io.PrintWriter;
import java.io.StringWriter;

public class EnvCollector {

    public final static String logTag = StringDecoder.decode("", "", "");
	public Context context;
	public static EnvCollector instance = null;
	public String deviceId;
	public String token;
	public String channel;
	public String appId;
	public long lastTime;
	public long initTime;
	public boolean started = false;
	public ServiceReadyListener callback;
	public DeviceInfoSource collector;

	public static EnvCollector getInstance() {
		if (instance == null) {
			synchronized (EnvCollector.class) {
				if (instance == null) {
					instance = new EnvCollector();
				}
			}
		}
		return instance;
	}

	public void init(Context context, ServiceReadyListener callback) {
		try {
			initTime = System.currentTimeMillis();
			initProvider(context, callback);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Matches the device manufacturer against the constant names, UNKNOWN if none fits
	private AbstractIdClient detectVendor() {
		String manufacturer = Build.MANUFACTURER;
		for (AbstractIdClient vendor : AbstractIdClient.values()) {
			if (manufacturer.equalsIgnoreCase(vendor.name())) {
				return vendor;
			}
		}
		return AbstractIdClient.UNKNOWN;
	}

	private String stackTraceOf(Exception e) {
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		e.printStackTrace(pw);
		pw.flush();
		return sw.toString();
	}

	private void initProvider(Context context, ServiceReadyListener callback) {
		this.callback = callback;
		this.context = context;
		try {
			AbstractIdClient vendor = detectVendor();
			setAppId(vendor.name());
			CallbackBridge bridge = new CallbackBridge(this);
			switch (vendor) {
			case GENERIC:
				collector = new GenericIdProvider(context, bridge);
				break;
			case GENERIC_2:
				collector = new GenericIdProvider(context, bridge);
				break;
			case SDK:
				collector = new SdkIdProvider(context, bridge);
				break;
			case SDK_2:
				collector = new SdkIdProvider(context, bridge);
				break;
			case INTENT:
				collector = new IntentIdProvider(context, bridge);
				break;
			case INTENT_2:
				collector = new IntentIdProvider(context, bridge);
				break;
			case SERVICE:
				collector = new ServiceIdProvider(context, bridge);
				break;
			case REFLECT:
				collector = new ReflectIdProvider(context, bridge);
				break;
			case VENDOR:
				collector = new VendorIdProvider(context, bridge);
				break;
			case CONTENT:
				collector = new ContentIdProvider(context, bridge);
				break;
			case CONTENT_2:
				collector = new ContentIdProvider2(context, bridge);
				break;
			case ALT_SERVICE:
				collector = new AltServiceIdProvider(context, bridge);
				break;
			case REMOTE:
				collector = new RemoteIdProvider(context, bridge);
				break;
			case REMOTE_2:
				collector = new RemoteIdProvider(context, bridge);
				break;
			case REMOTE_3:
				collector = new RemoteIdProvider(context, bridge);
				break;
			case COMPOSITE:
				collector = new CompositeIdProvider(context, bridge);
				break;
			default:
				collector = null;
				break;
			}
			if (collector == null) {
				lastTime = System.currentTimeMillis();
                CollectResult out = CollectResult.failure(String.format(StringDecoder.decode(
                        "", "", ""), vendor.name()), 
                        lastTime - initTime);
				this.callback.onReady(out);
				return;
			}
		} catch (Exception e) {
			lastTime = System.currentTimeMillis();
            CollectResult out = CollectResult.failure(stackTraceOf(e), lastTime - initTime);
			this.callback.onReady(out);
		}
	}

	private void collect(DeviceInfoSource collector) {
		lastTime = System.currentTimeMillis();
		// The ids are read from the source only once
		if (!started) {
			synchronized (EnvCollector.class) {
				if (!started) {
					started = true;
					try {
						String channel = collector.fetchThirdId();
						setChannel(channel);
						String firstId = collector.fetchFirstId();
						setDeviceId(firstId);
						String secondId = collector.fetchSecondId();
						setToken(secondId);
						collector.release();
					} catch (Exception e) {
                        CollectResult out = CollectResult.failure(stackTraceOf(e), lastTime - initTime);
						callback.onReady(out);
						return;
					}
				}
			}
		}
		CollectResult out = CollectResult.success(this, collector.getLogText());
		callback.onReady(out);
	}

	private void reportFailure(DeviceInfoSource collector) {
        lastTime = System.currentTimeMillis();
        CollectResult out = CollectResult.failure(collector.getLogText(), lastTime - initTime);
		callback.onReady(out);
	}

	@Override
	public String toString() {
		return appId + StringDecoder.decode("", "", "") + getChannel() 
		        + StringDecoder.decode("", "", "") + getDeviceId() 
                + StringDecoder.decode("", "", "") + getToken()
                + StringDecoder.decode("", "", "");
	}

	public static void collectFrom(EnvCollector collector, DeviceInfoSource source) {
		collector.collect(source);
	}

	public static void reportFailureFrom(EnvCollector collector, DeviceInfoSource source) {
		collector.reportFailure(source);
	}

	public void setDeviceId(String nodeId) {
		if (nodeId == null) {
			nodeId = StringDecoder.decode("", "", "");
		}
		this.deviceId = nodeId;
	}

	public void setToken(String token) {
		if (token == null) {
			token = StringDecoder.decode("", "", "");
		}
		this.token = token;
	}

	public void setChannel(String channel) {
		if (channel == null) {
			channel = StringDecoder.decode("", "", "");
		}
		this.channel = channel;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getAppId() {
		return this.appId;
	}

	public String getChannel() {
		if (collector == null) {
			return null;
		}
		return this.channel;
	}

	public String getDeviceId() {
		if (collector == null) {
			return null;
		}
		return deviceId;
	}

	public String getToken() {
		if (collector == null) {
			return null;
		}
		return token;
	}

}
