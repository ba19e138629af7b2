/*
 * Checks that a SignInResult survives writing to and reading from a Parcel, with its user id,
 * provider id and new-user flag. It also checks that parseToken reads the claims from the middle
 * segment of a three-part token.
 */
package firebase.auth.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.util.Base64;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInResultCopiesTest {
    @Test
    public void aSignInResultRoundTripsThroughAParcel() {
        FirebaseUser user = new FirebaseUser("u1", "ada@example.org", "Ada", null, null, false,
                Collections.singletonList(new ProviderUserInfo("google.com", "ada@example.org")), true, null);
        SignInResult result = new SignInResult(user);

        Parcel parcel = Parcel.obtain();
        result.writeToParcel(parcel, 0);
        // Rewinding to 0 is needed before reading, or the creator would start at the end of the
        // written data.
        parcel.setDataPosition(0);
        SignInResult read = SignInResult.CREATOR.createFromParcel(parcel);

        assertEquals("u1", read.getUser().getUid());
        assertEquals("google.com", read.getAdditionalUserInfo().getProviderId());
        assertTrue(read.getAdditionalUserInfo().isNewUser());
    }

    @Test
    public void aTokensClaimsAreRead() {
        String payload = Base64.encodeToString("{\"sub\":\"u1\"}".getBytes(), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        assertEquals("u1", GetTokenResultFactory.parseToken("h." + payload + ".s").getClaims().get("sub"));
        // A second token with a different middle segment must give an empty claims map rather than
        // throw.
        assertTrue(GetTokenResultFactory.parseToken("h.e30gbm90IGpzb24.s").getClaims().isEmpty());
    }
}
