package cn.zenbedex.android.binder;

import android.content.Context;

import java.lang.reflect.Method;

import cn.zenbedex.android.binding.service.BaseInfoCollector;
import cn.zenbedex.android.binding.service.ClientCallback;
import cn.zenbedex.android.shell.crypto.StringDecoder;

public class ReflectIdProvider extends BaseInfoCollector {

    public ReflectIdProvider(Context context, ClientCallback callback) {
        super(context, callback);
        loadImpl();
        new InitThread(this, callback).start();
    }

    // Each id is read through a reflective call on the loaded implementation.
    @Override
    public String fetchFirstId() {
        if (implInstance == null) return null;
        try {
            Method method = implClass.getDeclaredMethod(StringDecoder.decode("", "", ""), Context.class);
            return (String) method.invoke(implInstance, context);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public String fetchSecondId() {
        if (implInstance == null) return null;
        try {
            Method method = implClass.getDeclaredMethod(StringDecoder.decode("", "", ""), Context.class);
            return (String) method.invoke(implInstance, context);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public String fetchThirdId() {
        if (implInstance == null) return null;
        try {
            Method method = implClass.getDeclaredMethod(StringDecoder.decode("", "", ""), Context.class);
            return (String) method.invoke(implInstance, context);
        } catch (Exception e) {
            addLine(StringDecoder.decode("", "", ""));
            return null;
        }
    }

    private void loadImpl() {
        try {
            implClass = Class.forName(StringDecoder.decode("", "", ""));
            implInstance = implClass.newInstance();
        } catch (Exception e) {
            addLine(StringDecoder.decode(""
                    , "", ""));
        }
    }

    public Class implClass;
    public Object implInstance;

}
