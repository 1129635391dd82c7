/*
 * Builds the group of big-expression emojis and keeps it for reuse. Each emoji pairs the drawable
 * at index i of coverIds with the drawable at index i of smallIconIds, carries the shared
 * emojiName and gets an identity code built from the icon's resource entry name. getGroup builds
 * the group on its first call and stores it in a static field, so the Context passed on that first
 * call is the only one used for name lookups.
 */
package com.alsalor.misio.im.util;

import android.content.Context;

import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.domain.EaseEmojiconGroupEntity;
import com.alsalor.misio.R;

import java.util.Arrays;

public class DefaultEmojiProvider {
    /**
     * Index-aligned with smallIconIds: entry i here and entry i there form one emoji, so both
     * arrays must keep the same order and the same length, 31 each.
     */
    private static final int[] coverIds = new int[] {
            R.drawable.hi_cover,
            R.drawable.heihei_cover,
            R.drawable.mengbi_cover,
            R.drawable.jiumi_cover,
            R.drawable.bushuole_cover,
            R.drawable.lihai_cover,
            R.drawable.niubi_cover,
            R.drawable.thanks_cover,

            R.drawable.yo_cover,
            R.drawable.xixi_cover,
            R.drawable.tingbudong_cover,
            R.drawable.wokao_cover,
            R.drawable.kaozhibuzhu_cover,
            R.drawable.emmm_cover,
            R.drawable.en_cover,
            R.drawable.bye_cover,

            R.drawable.shenmegui_cover,
            R.drawable.weiqu_cover,
            R.drawable.danio_cover,
            R.drawable.baobaoxinliku_cover,
            R.drawable.meizhe_cover,
            R.drawable.wufazhishi_cover,
            R.drawable.fendou_cover,
            R.drawable.tuole_cover,

            R.drawable.hehe_cover,
            R.drawable.shuigan_cover,
            R.drawable.wuyu_cover,
            R.drawable.yep_cover,
            R.drawable.xueni_cover,
            R.drawable.kun_cover,
            R.drawable.momotou_cover
    };

    private static final int[] smallIconIds = new int[] {
            R.drawable.hi,
            R.drawable.heihei,
            R.drawable.mengbi,
            R.drawable.jiumi,
            R.drawable.bushuole,
            R.drawable.lihai,
            R.drawable.niubi,
            R.drawable.thanks,

            R.drawable.yo,
            R.drawable.xixi,
            R.drawable.tingbudong,
            R.drawable.wokao,
            R.drawable.kaozhibuzhu,
            R.drawable.emmm,
            R.drawable.en,
            R.drawable.bye,

            R.drawable.shenmegui,
            R.drawable.weiqu,
            R.drawable.danio,
            R.drawable.baobaoxinliku,
            R.drawable.meizhe,
            R.drawable.wufazhishi,
            R.drawable.fendou,
            R.drawable.tuole,

            R.drawable.hehe,
            R.drawable.shuigan,
            R.drawable.wuyu,
            R.drawable.yep,
            R.drawable.xueni,
            R.drawable.kun,
            R.drawable.momotou
    };
    /**
     * Set as the name on every emoji in the group, so all entries share this one name.
     */
    public static String emojiName = "sis_defined_emoji";
    /**
     * Null until the first getGroup call, then returned by every later call.
     */
    private static EaseEmojiconGroupEntity cachedGroup = null;

    private static EaseEmojiconGroupEntity buildGroup(Context context) {
        EaseEmojiconGroupEntity groupEntity = new EaseEmojiconGroupEntity();
        EaseEmojicon[] datas = new EaseEmojicon[coverIds.length];
        // The loop length comes from coverIds, and smallIconIds is read at the same index, so a
        // shorter smallIconIds would throw ArrayIndexOutOfBoundsException.
        for(int i = 0; i < coverIds.length; i++) {
            datas[i] = new EaseEmojicon(coverIds[i], null, EaseEmojicon.Type.BIG_EXPRESSION);
            datas[i].setBigIcon(smallIconIds[i]);
            datas[i].setName(emojiName);

            // Identity code is "em" plus the icon's resource entry name; for example R.drawable.hi
            // gives "emhi". The lookup needs a Context.
            String resourceIdentityCode = "em" + context.getResources().getResourceEntryName(smallIconIds[i]);
            datas[i].setIdentityCode(resourceIdentityCode);
        }
        // Arrays.asList wraps the array as a fixed-size list backed by it.
        groupEntity.setEmojiconList(Arrays.asList(datas));
        groupEntity.setIcon(R.drawable.sis_tab_monster);
        groupEntity.setType(EaseEmojicon.Type.BIG_EXPRESSION);

        return groupEntity;
    }

    public static EaseEmojiconGroupEntity getGroup(Context context) {
        // Only the first call builds; later calls ignore their Context and return the same group
        // object.
        if(cachedGroup == null) {
            cachedGroup = DefaultEmojiProvider.buildGroup(context);
        }
        return cachedGroup;
    }
}
