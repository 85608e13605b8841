/*
 * Unit checks of the trust rules. Numeric scores map to levels with fixed edges, and status
 * strings map to levels. AccessPointDetails derives a reputation score from its Score, Total and
 * Status strings and parses its string flags.
 */
package dalrebex.hotspotid.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dalrebex.hotspotid.domain.APScore.Level;
import dalrebex.hotspotid.domain.model.AccessPointDetails;

/**
 * Rules beneath jobs 3, 8 and 17: APScore levels and their edges, and the reputation score.
 */
@RunWith(RobolectricTestRunner.class)
public class ScoreRulesTest {

    @Test
    public void levelsByScoreAndByStatus() {
        // The edges in the pairs below are: 0 or less is UNKNOWN, 1 to 64 ALERT, 65 to 85
        // UNVERIFIED, 86 to 100 VERIFIED, and above 100 UNKNOWN again.
        int[] scores = {-1, 0, 1, 64, 65, 85, 86, 100, 101};
        Level[] levels = {Level.UNKNOWN, Level.UNKNOWN, Level.ALERT, Level.ALERT, Level.UNVERIFIED,
                Level.UNVERIFIED, Level.VERIFIED, Level.VERIFIED, Level.UNKNOWN};
        for (int i = 0; i < scores.length; i++) {
            assertEquals("score " + scores[i], levels[i], APScore.getLevel(scores[i]));
        }
        assertEquals(Level.ALERT, APScore.getLevel("alert"));
        assertEquals(Level.UNVERIFIED, APScore.getLevel("neutral"));
        assertEquals(Level.VERIFIED, APScore.getLevel("verified"));
        assertEquals(Level.UNKNOWN, APScore.getLevel("unknown"));
        // Status strings match case-sensitively, so "Alert" is UNKNOWN; so is null.
        assertEquals(Level.UNKNOWN, APScore.getLevel("Alert"));
        // The cast selects the String overload of getLevel instead of the int one.
        assertEquals(Level.UNKNOWN, APScore.getLevel((String) null));
    }

    @Test
    public void reputationIsTheShareOfGoodFingerprintsUnlessAlert() {
        // The reputation is Score over Total as a whole percent: 3/4 gives 75, and 2/3 gives 66
        // because the fraction is truncated.
        assertEquals(75, details("3", "4", "verified").getReputationScore());
        assertEquals(66, details("2", "3", "neutral").getReputationScore());
        assertEquals(100, details("5", "5", "verified").getReputationScore());
        // An alert status gives 1 whatever the counts, which still falls in the ALERT band, as the
        // next line shows.
        assertEquals(1, details("4", "5", "alert").getReputationScore());
        assertEquals(Level.ALERT, APScore.getLevel(details("5", "5", "alert").getReputationScore()));

        AccessPointDetails flags = details("1", "1", "verified");
        // The flags are the strings "1" and "0".
        flags.HasCertificate = "1";
        flags.Favorite = "0";
        assertTrue(flags.isCertified());
        assertFalse(flags.isFavourite());
    }

    private static AccessPointDetails details(String score, String total, String status) {
        AccessPointDetails details = new AccessPointDetails();
        details.Score = score;
        details.Total = total;
        details.Status = status;
        return details;
    }
}
