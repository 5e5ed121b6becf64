package cn.zenbedex.android.binder;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.Nullable;

import cn.zenbedex.android.binding.service.BaseInfoCollector;
import cn.zenbedex.android.binding.service.ClientCallback;
import cn.zenbedex.android.shell.crypto.StringDecoder;

/**
 * 以ContentProvider方式获取各id
 */
public class ContentIdProvider2 extends BaseInfoCollector {
    public static final String firstKey = StringDecoder.decode("", "", "");
    public static final String secondKey = StringDecoder.decode("", "", "");
    public static final String thirdKey = StringDecoder.decode("", "", "");
    public static final String available = StringDecoder.decode("", "", "");

    public static final String providerUri = StringDecoder.decode("", "", "");
    public static final String queryUri = StringDecoder.decode("", "", "");
    public static final String appKey = StringDecoder.decode("", "", "");

    public static final String idColumn = StringDecoder.decode("", "", "");
    public boolean isAvailable = false;

    public ContentIdProvider2(Context context, ClientCallback callback) {
        super(context, callback);
        isAvailable = queryAvailable();
        callback.onSuccess(this);
    }

    private boolean queryAvailable() {
        String uriStr = StringDecoder.decode("",
                "", "");
        Uri uri = Uri.parse(uriStr);
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(uri, null, null, new String[]{StringDecoder.decode("",
                "", "")}, null);
        if (cursor != null && cursor.moveToFirst()) {
            try {
                int columnIndex = cursor.getColumnIndex(StringDecoder.decode("", "",
                        ""));
                String value = cursor.getString(columnIndex);
                return StringDecoder.decode("", "", "").equals(value);
            } finally {
                cursor.close();
            }

        }else {
            addLine(StringDecoder.decode("", "",
                    ""));
        }
       return false;
    }

    private String queryValue(String key) {
        ProviderResult result;
        String uriStr = StringDecoder.decode("",
                "", "");
        Uri uri = Uri.parse(uriStr);
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(uri, null, null, new String[]{key}, null);
        result = parseCursor(cursor);
        if (result == null) {
            return null;
        }
        int code = result.code;
        return result.value;
    }

    private ProviderResult parseCursor(Cursor cursor) {
        ProviderResult result = new ProviderResult(this);
        if (cursor == null) {
            addLine(StringDecoder.decode("", "", ""));
            return null;
        }
        if (cursor.isClosed()) {
            addLine(StringDecoder.decode("", "", ""));
            return null;
        }
        try {
            cursor.moveToFirst();
            int idIndex = cursor.getColumnIndex(StringDecoder.decode("", "",
                    ""));
            if (idIndex < 0) {
                addLine(StringDecoder.decode("", "", ""));
            }
            result.value = cursor.getString(idIndex);
            int statusIndex = cursor.getColumnIndex(StringDecoder.decode("", "",
                    ""));
            if (statusIndex < 0) {
                addLine(StringDecoder.decode("", "", ""));
            }
            result.code = cursor.getInt(statusIndex);

            int timeIndex = cursor.getColumnIndex(StringDecoder.decode("", "",
                    ""));
            if (timeIndex < 0) {
                addLine(StringDecoder.decode("", "",
                        ""));
            }
            result.id = cursor.getLong(timeIndex);
        } catch (Exception e) {
            addLine(StringDecoder.decode("", "", "") + e.toString());
        } finally {
            cursor.close();
        }
        return result;
    }

    @Override
    @Nullable
    public String fetchFirstId() {
        if (!isAvailable) {
            addLine(StringDecoder.decode("", "", ""));
            return null;
        }
        return queryValue(StringDecoder.decode("", "", ""));
    }

    @Override
    @Nullable
    public String fetchSecondId() {
        if (!isAvailable) {
            addLine(StringDecoder.decode("", "", ""));
            return null;
        }
        return queryValue(StringDecoder.decode("", "", ""));
    }

    @Override
    @Nullable
    public String fetchThirdId() {
        if (!isAvailable) {
            addLine(StringDecoder.decode("", "", ""));
            return null;
        }
        return queryValue(StringDecoder.decode("", "", ""));
    }

}
