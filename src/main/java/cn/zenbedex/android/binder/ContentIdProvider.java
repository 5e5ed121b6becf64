package cn.zenbedex.android.binder;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import cn.zenbedex.android.binding.service.BaseInfoCollector;
import cn.zenbedex.android.binding.service.ClientCallback;
import cn.zenbedex.android.shell.crypto.StringDecoder;

public class ContentIdProvider extends BaseInfoCollector {
    public static final String ENCODED_STRING_1 = StringDecoder.decode("", "", "");
    public static final String ENCODED_STRING_2 = StringDecoder.decode("", "", "");
    public static final String ENCODED_STRING_3 = StringDecoder.decode("", "", "");
    public static final String ENCODED_STRING_4 = StringDecoder.decode("", "", "");
    public static final String ENCODED_STRING_5 = StringDecoder.decode("", "", "");
    public static final String ENCODED_STRING_6 = StringDecoder.decode("", "", "");
    public static final String ENCODED_STRING_7 = StringDecoder.decode("", "", "");
    public static final String ENCODED_STRING_8 = StringDecoder.decode("", "", "");

    public ContentIdProvider(Context context, ClientCallback clientCallback) {
        super(context, clientCallback);
        callback.onSuccess(this);
    }

    private String queryUriValue(String identifier, String packageSegment) {
        String uriString;
        int hash = identifier.hashCode();
        int i = -1;
        if (hash == 2986299) {
            if (identifier.equals(StringDecoder.decode("", "", ""))) {
                i = 1;
            }
        } else if (hash == 3403373) {
            if (identifier.equals(StringDecoder.decode("", "", ""))) {
                i = 0;
            }
        } else if (hash == 3611910 && identifier.equals(StringDecoder.decode("", "", ""))) {
            i = 2;
        }
        if (i == 0) {
            uriString = StringDecoder.decode("", "", "");
        } else if (i == 1) {
            uriString = new StringBuilder().append(StringDecoder.decode("", "", "")).append(packageSegment).toString();
        } else if (i != 2) {
            addLine(StringDecoder.decode("", "", ""));
            return null;
        } else {
            uriString = new StringBuilder().append(StringDecoder.decode("", "", "")).append(packageSegment).toString();
        }
        Uri uri = Uri.parse(uriString);
        Cursor cursor = this.context.getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToNext()) {
                    try {
                        return cursor.getString(cursor.getColumnIndex(StringDecoder.decode("", "", "")));
                    } catch (Exception e) {
                        addLine(StringDecoder.decode("", "", "") + ContentIdProvider.class.getSimpleName() + StringDecoder.decode("", "", "") + e);
                        Log.e(StringDecoder.decode("", "", ""), StringDecoder.decode("", "", ""), e);
                    }
                }
            } finally {
                cursor.close();
            }
        }
        return null;
    }

    private String getPathSegment() {
        return StringDecoder.decode("", "", "");
    }

    private String queryByName(String identifier) {
        return queryUriValue(identifier, StringDecoder.decode("", "", ""));
    }

    @Override
    public String fetchFirstId() {
        String pathSegment = getPathSegment();
        return queryUriValue(StringDecoder.decode("", "", ""), pathSegment);
    }

    @Override
    public String fetchSecondId() {
        String pathSegment = getPathSegment();
        return queryUriValue(StringDecoder.decode("", "", ""), pathSegment);
    }

    @Override
    public String fetchThirdId() {
        return queryByName(StringDecoder.decode("", "", ""));
    }
}
