// Stand-in for Zz (com.pw.us) SDK internal: the extra data handed with an end-page request
// (BaseEndpageView.EndpageListener.onPageRequest) and with download progress details.
package app.core.stats;

public class Quad {

    public static Quad create() {
        return new Quad();
    }
}
