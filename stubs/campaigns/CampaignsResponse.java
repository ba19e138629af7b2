// Stand-in for In-App Messaging's eligible-campaigns response (not served): when it expires.
package campaigns;

public class CampaignsResponse {
    private final long expirationMillis;

    public CampaignsResponse(long expirationMillis) {
        this.expirationMillis = expirationMillis;
    }

    public long getExpirationMillis() {
        return expirationMillis;
    }
}
