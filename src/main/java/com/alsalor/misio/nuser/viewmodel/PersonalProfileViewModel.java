/*
 * Holds the profile fields shared by the profile screens and turns them into display values. The
 * Safe getters replace null with the empty string through nullToEmpty, counts are formatted with
 * StringUtils.formatCountK, and gender maps to a text and an icon.
 */
package com.alsalor.misio.nuser.viewmodel;

import android.text.SpannableString;
import android.text.TextUtils;

import com.alsalor.misio.R;
import com.alsalor.misio.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.List;

public class PersonalProfileViewModel {

    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyyMMdd");

    public String avatar;
    public String type;
    public String uid;
    public String nickName;
    public String gender;
    public String birthday;
    public String constellation;
    public String soundSignatureUrl;
    public long soundSignatureDur;
    public int numWaves;
    public int numArticles;
    public int numFans;
    public int numAttentions;
    public int numAdopts;
    /** Is "me" followed "she" */
    public boolean meFollowedShe;
    /** Is "she" followed "me" */
    public boolean sheFollowedMe;
    public boolean meBlackedShe;
    public boolean sheBlackedMe;
    public boolean banned;

    public List<MonsterAdopt2> adopts;

    /**
     * The labels use m- and is-prefixed names that differ from the field names.
     */
    @Override public String toString() {
        return "PersonalProfileViewModel{" +
                "mAvatar='" + avatar + '\'' +
                ", mType='" + type + '\'' +
                ", mUId='" + uid + '\'' +
                ", mNickName='" + nickName + '\'' +
                ", mGender='" + gender + '\'' +
                ", mBirthday='" + birthday + '\'' +
                ", mConstellation='" + constellation + '\'' +
                ", mSoundSignatureUrl='" + soundSignatureUrl + '\'' +
                ", mSoundSignatureDur=" + soundSignatureDur +
                ", mNumWaves=" + numWaves +
                ", mNumArticles=" + numArticles +
                ", mNumFans=" + numFans +
                ", mNumAttentions=" + numAttentions +
                ", mNumAdopts=" + numAdopts +
                ", isMeFollowedShe=" + meFollowedShe +
                ", isSheFollowedMe=" + sheFollowedMe +
                ", isMeBlackedShe=" + meBlackedShe +
                ", isSheBlackedMe=" + sheBlackedMe +
                ", isBanned=" + banned +
                ", mAdopts=" + adopts +
                '}';
    }

    public String getAvatarSafe() {
        return nullToEmpty(avatar);
    }

    public String getUidSafe() {
        return nullToEmpty(uid);
    }

    public String getType() {
        return type;
    }

    public String getNickNameSafe() {
        return nullToEmpty(nickName);
    }

    public String getFormattedBirthday() {
        // The age text is derived from birthday by StringUtils.getAge; the raw value is available
        // through getBirthdaySafe.
        return StringUtils.getAge(birthday);
    }

    public String getBirthdaySafe() {
        return nullToEmpty(birthday);
    }

    public String getConstellationText() {
        // A null zodiac from StringUtils.getZodiac becomes the empty string.
        return nullToEmpty(StringUtils.getZodiac(birthday));
    }

    public String getGenderText() {
        String text;
        // A null or empty gender gives the empty string. Exactly "female" gives the female text,
        // and any other non-empty value, such as "unknown", falls to the male text.
        if (TextUtils.isEmpty(gender)) {
            text = "";
        } else {
            if ("female".equals(gender)) {
                text = StringUtils.getFormattedString(R.string.strid_profile_info_gender_female);
            } else {
                text = StringUtils.getFormattedString(R.string.strid_profile_info_gender_male);
            }
        }
        return text;
    }

    public int getGenderIcon() {
        int icon;
        // Makes the same three-way choice as getGenderText, returning 0 when gender is null or
        // empty.
        if (TextUtils.isEmpty(gender)) {
            icon = 0;
        } else {
            if ("female".equals(gender)) {
                icon = R.drawable.sis_common_samll_female;
            } else {
                icon = R.drawable.sis_common_samll_male;
            }
        }
        return icon;
    }

    public String getNumWavesText() {
        // Concatenating with "" turns whatever formatCountK returns into a String; the three count
        // getters below do the same.
        return "" + StringUtils.formatCountK(numWaves);
    }

    public String getNumArticlesText() {
        return "" + StringUtils.formatCountK(numArticles);
    }

    public String getNumFansText() {
        return "" + StringUtils.formatCountK(numFans);
    }

    public String getNumAttentionsText() {
        return "" + StringUtils.formatCountK(numAttentions);
    }

    public SpannableString getAdoptNumText() {
        // numAdopts fills the format argument of the unit string, and the result is wrapped in a
        // SpannableString.
        return new SpannableString(
                StringUtils.getFormattedString(R.string.strid_profile_info_monster_adopt_num_unit,
                        numAdopts));
    }

    public long getSoundSignatureDurSeconds() {
        // Rounds milliseconds up to whole seconds: 1500 gives ceil(1.5) = 2, 1000 gives 1, and 0
        // gives 0. The int cast caps the result at Integer.MAX_VALUE before it widens to long.
        return (int) Math.ceil(soundSignatureDur / 1000f);
    }

    public static String nullToEmpty(String s) {
        // Every Safe getter goes through this, so none of them returns null.
        return s == null ? "" : s;
    }

    public static class MonsterAdopt2 {

        public String monsterPicUrl;
        public String monsterId;
        public String monsterUserId;
        public String monsterTitle;
        public String monsterUserName;
        public long monsterAdoptTime;

        @Override public String toString() {
            // Leaves out monsterTitle.
            return "MonsterAdopt{" +
                    "mMonsterPicUrl='" + monsterPicUrl + '\'' +
                    ", mMonsterId='" + monsterId + '\'' +
                    ", mMonsterUserId='" + monsterUserId + '\'' +
                    ", mMonsterUserName='" + monsterUserName + '\'' +
                    ", mMonsterAdoptTime=" + monsterAdoptTime +
                    '}';
        }
    }
}
