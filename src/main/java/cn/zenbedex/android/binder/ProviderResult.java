package cn.zenbedex.android.binder;

public class ProviderResult {
    public final ContentIdProvider2 owner;
    public long id;
    public String value;
    public int code;

    public ProviderResult(ContentIdProvider2 owner) {
        this.owner = owner;
    }
}
