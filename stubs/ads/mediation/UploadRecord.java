// Stand-in for TopOn (AnyThink) SDK internal: one stored agent event waiting for upload.
package ads.mediation;

import org.json.JSONObject;

public class UploadRecord {

    private final JSONObject data;

    public UploadRecord(JSONObject data) {
        this.data = data;
    }

    public JSONObject getData() {
        return data;
    }
}
