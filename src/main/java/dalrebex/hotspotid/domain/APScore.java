package dalrebex.hotspotid.domain;

import dalrebex.hotspotid.HotspotIDApp;
import dalrebex.hotspotid.R;

/**
 * Provides helper functions for working with Access Point scores.
 */
public class APScore {

	/**
	 * Gets the Access Point score level.
	 *
	 * @param score the Access Point score from 1-100.
	 * @return the Access Point score level.
	 */
	public static Level getLevel(int score) {
		// Levels are tested in order and the first match wins, which matters because UNKNOWN's
		// range 0-1 overlaps ALERT at 1; a score of 1 is ALERT. Scores below 0 or above 100 fall
		// through to UNKNOWN.
		return Level.ALERT.isMatch(score) ? Level.ALERT
				: Level.UNVERIFIED.isMatch(score) ? Level.UNVERIFIED
				: Level.VERIFIED.isMatch(score) ? Level.VERIFIED
				: Level.UNKNOWN;
	}

	/**
	 * Gets the Access Point score level.
	 *
	 * @param score the Access Point score status (alert, neutral, verified, unknown).
	 * @return the Access Point score level.
	 */
	public static Level getLevel(String score) {
		// Matching is exact and case-sensitive, so "Alert", null or an unrecognised status all
		// give UNKNOWN.
		return Level.ALERT.isMatch(score) ? Level.ALERT
				: Level.UNVERIFIED.isMatch(score) ? Level.UNVERIFIED
				: Level.VERIFIED.isMatch(score) ? Level.VERIFIED
				: Level.UNKNOWN;
	}

	/**
	 * Contains all possible statuses that an Access Point score level can be. These will be matched
	 * with the ranges of the possible Access Point scores.
	 */
	public enum Level {

		/**
		 * Ranges are inclusive on both ends: ALERT 1-64, UNVERIFIED 65-85, VERIFIED 86-100, with
		 * no gaps between them.
		 */
		ALERT(1, 64, "alert", R.color.colorAlert, R.color.colorAlertDark, "#F44336",
				R.drawable.ic_notification_alert, R.string.apdetail_infotext_alert,
				R.string.apdetail_label_text_alert),
		/**
		 * The server status string for this level is "neutral", not "unverified"; string lookups
		 * must use that value.
		 */
		UNVERIFIED(65, 85, "neutral", R.color.colorNeutral, R.color.colorNeutralDark, "#FFD600",
				R.drawable.ic_notification_neutral, R.string.apdetail_infotext_neutral,
				R.string.apdetail_label_text_neutral),
		VERIFIED(86, 100, "verified", R.color.colorVerified, R.color.colorVerifiedDark, "#8BC34A",
				R.drawable.ic_notification_verified, R.string.apdetail_infotext_verified,
				R.string.apdetail_label_text_verified),
		/**
		 * Its 0-1 range is only reached for 0, since 1 is claimed first by ALERT in getLevel.
		 */
		UNKNOWN(0, 1, "unknown", R.color.colorUnknown, R.color.colorUnknownDark, "#CFD8DC",
				R.drawable.ic_notification_unknown, R.string.apdetail_infotext_unknown,
				R.string.apdetail_label_text_unknown);

		private int mMinScore;
		private int mMaxScore;
		private String mStatus;
		private int mStateColor;
		private int mStateColorDark;
		private String mHexColor;
		private int mNotificationIcon;
		private int mInfoText;
		private int mStateLabelText;

		Level(int minScore, int maxScore, String status, int stateColor, int stateColorDark,
		      String hexColor, int notificationIcon, int infoText, int stateLabelText) {
			mMinScore = minScore;
			mMaxScore = maxScore;
			mStatus = status;
			mStateColor = stateColor;
			mStateColorDark = stateColorDark;
			mHexColor = hexColor;
			mNotificationIcon = notificationIcon;
			mInfoText = infoText;
			mStateLabelText = stateLabelText;
		}


		/**
		 * Determines whether the Access Point score level is in range.
		 *
		 * @param score the Access Point score from 1-100.
		 * @return true if in range of the correct level; false otherwise.
		 */
		boolean isMatch(int score) {
			// Both bounds are inclusive, so 64 is ALERT and 65 is UNVERIFIED.
			return score <= mMaxScore && score >= mMinScore;
		}

		/**
		 * Determines whether or not the Access Point score status matches this level.
		 *
		 * @param score the AP score status.
		 * @return true if the status matches this level; false otherwise.
		 */
		boolean isMatch(String score) {
			// Calling equals on the stored status means a null argument returns false instead of
			// throwing.
			return mStatus.equals(score);
		}

		public int getStateColorDark() {
			return mStateColorDark;
		}

		public int getStateLabelText() {
			return mStateLabelText;
		}

		public int getStateColor() {
			return mStateColor;
		}

		public String getHexStateColor() {
			return mHexColor;
		}
		/**
		 * Resolves the string through the application context at call time, so it follows the
		 * current locale but needs the app to be initialised.
		 */
		public String getInfoText() {
            return HotspotIDApp.getAppContext().getString(mInfoText);
        }
	}

	/**
	 * Gets the color resource ID for a score.
	 *
	 * @param score provides a level of security as a value from 1-100.
	 * @return the color of the score.
	 */
	public static int getColor(int score) {
		return getLevel(score).getStateColor();
	}

	/**
	 * Gets the hex color for a score.
	 *
	 * @param score provides a level of security as a value from 1-100.
	 * @return the hex color of the score.
	 */
	public static String getHexColor(int score) {
		return getLevel(score).getHexStateColor();
	}

	/**
	 * Gets the hex color for a score.
	 *
	 * @param status provides a level of security from the status (alert, neutral, verified, unknown).
	 * @return the hex color of the score.
	 */
	public static String getHexColor(String status) {
		return getLevel(status).getHexStateColor();
	}

	/**
	 * Gets the info text string for a score.
	 *
	 * @param status provides a level of security from the status (alert, neutral, verified, unknown).
	 * @return the string of the info text.
	 */
	public static String getInfoText(String status){
		return getLevel(status).getInfoText();
	}

	/**
	 * Gets the info text string for a score.
	 *
	 * @param score provides a level of security as a value from 1-100.
	 * @return the string of the info text.
	 */
	public static String getInfoText(int score){
		return getLevel(score).getInfoText();
	}

	/**
	 * Gets the dark color resource ID for a score.
	 *
	 * @param score provides a level of security as a value from 1-100.
	 * @return the dark color of the score.
	 */
	public static int getColorDark(int score) {
		return getLevel(score).getStateColorDark();
	}

	/**
	 * Gets the resource ID of the text associated with the status.
	 *
	 * @param score provides a level of security as a value from 1-100.
	 * @return the resource ID of the string.
	 */
	public static int getLabelText(int score) {
		return getLevel(score).getStateLabelText();
	}

	/**
	 * Reads the enum field directly, as Level exposes no getter for the icon.
	 */
	public static int getNotificationIcon(int score) {
		return getLevel(score).mNotificationIcon;
	}


	/**
	 * Gets the color resource ID for a score.
	 *
	 * @param status provides a level of security from the status (alert, neutral, verified, unknown).
	 * @return the color of the score.
	 */
	public static int getColor(String status) {
		return getLevel(status).getStateColor();
	}

	/**
	 * Gets the dark color resource ID for a score.
	 *
	 * @param status provides a level of security from the status (alert, neutral, verified, unknown).
	 * @return the dark color of the score.
	 */
	public static int getColorDark(String status) {
		return getLevel(status).getStateColorDark();
	}

	/**
	 * Gets the resource ID of the text associated with the status.
	 *
	 * @param status provides a level of security from the status (alert, neutral, verified, unknown).
	 * @return the resource ID of the text.
	 */
	public static int getLabelText(String status) {
		return getLevel(status).getStateLabelText();
	}

	/**
	 * Gets the notification icon resource ID for a score.
	 *
	 * @param status provides a level of security from the status (alert, neutral, verified, unknown).
	 * @return the notification icon for the corresponding status.
	 */
	public static int getNotificationIcon(String status) {
		return getLevel(status).mNotificationIcon;
	}
}
