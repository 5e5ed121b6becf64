package ads.reward;

import android.os.AsyncTask;

import app.util2.Logger;

/**
 * 把看完视频的用户上报给激励服务
 */
public class ReportTask extends AsyncTask<Void, Void, Void> {
    private String notes;
    private int slot;
    private String placementId;
    private String userId;
    private String uuid;

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setSlot(int slot) {
        this.slot = slot;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        Logger.logInfoTagged(RewardAdLoader.getTag(), "reward user " + userId + " placement " + placementId
                + " slot " + slot + " uuid " + uuid + " pkg " + notes);
        return null;
    }
}
