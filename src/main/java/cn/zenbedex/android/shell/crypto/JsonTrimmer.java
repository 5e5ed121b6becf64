package cn.zenbedex.android.shell.crypto;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON truncation utility
 */
public class JsonTrimmer {

    public static long cachedSize = 0;

    public static String trimJson(JSONObject json, int maxLength) throws JSONException {
        if ((json.toString().length() * 4 / 3) < maxLength) {
            return json.toString();
        }

        JSONObject logsObject = json.getJSONObject(StringDecoder.decode("", "", ""));
        JSONArray records = new JSONArray(logsObject.getString(StringDecoder.decode("", "", "")));
        JSONArray trimmedRecords = new JSONArray();

        for (int i = 0; i < records.length(); i++) {
            JSONObject record = records.getJSONObject(i);
            record.put(StringDecoder.decode("", "", ""), StringDecoder.decode("", "", ""));
            trimmedRecords.put(record);
        }

        logsObject.put(StringDecoder.decode("", "", ""), trimmedRecords);
        json.put(StringDecoder.decode("", "", ""), logsObject);

        if ((json.toString().length() * 4 / 3) > maxLength) {
            logsObject.put(StringDecoder.decode("", "", ""), StringDecoder.decode("", "", ""));
            logsObject.put(StringDecoder.decode("", "", ""), StringDecoder.decode("", "", ""));
            json.put(StringDecoder.decode("", "", ""), logsObject);
        }

        return json.toString();
    }
}
