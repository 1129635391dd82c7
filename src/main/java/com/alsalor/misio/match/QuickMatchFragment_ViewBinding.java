/*
 * Binds 58 views of the quick match fragment from a given root view into the fragment's fields,
 * and releases them on unbind. The constructor looks up each id under source in turn, so source
 * has to be the fragment's inflated layout. The fragment's fields must not be private, because
 * they are written from this class. unbind sets the same fields back to null, after which the
 * fragment holds no view references until it is bound again.
 */
package com.alsalor.misio.match;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alsalor.misio.R;
import com.alsalor.misio.community.view.SelectorImageButton;
import com.alsalor.misio.view.ExtendImageView;

public class QuickMatchFragment_ViewBinding
    implements Unbinder
{
    private QuickMatchFragment target;

    /**
     * Unlike the activity binding there is no one-argument form, so the caller always supplies the
     * root to search; views outside source are never found.
     */
    @UiThread public QuickMatchFragment_ViewBinding(QuickMatchFragment target, View source)
    {
        this.target = target;

        // mFlLead is declared as ViewGroup, so any container at flLead passes the type check. The
        // first failed lookup throws at once, which leaves the fields bound above it already set
        // and target still held.
        target.mFlLead = Utils.findRequiredViewAsType(source, R.id.flLead, "field 'mFlLead'",
            ViewGroup.class);
        // The lead texts are bound as TextView, so each of these ids must be a TextView or a
        // subclass of it in the layout, or binding fails.
        target.mTvLead1 = Utils.findRequiredViewAsType(source, R.id.tvLead1, "field 'mTvLead1'",
            TextView.class);
        target.mTvLead21 = Utils.findRequiredViewAsType(source, R.id.tvLead21, "field 'mTvLead21'",
            TextView.class);
        target.mTvLead22 = Utils.findRequiredViewAsType(source, R.id.tvLead22, "field 'mTvLead22'",
            TextView.class);
        target.mTvLead23 = Utils.findRequiredViewAsType(source, R.id.tvLead23, "field 'mTvLead23'",
            TextView.class);
        target.mTvLead24 = Utils.findRequiredViewAsType(source, R.id.tvLead24, "field 'mTvLead24'",
            TextView.class);
        target.mTvLead3 = Utils.findRequiredViewAsType(source, R.id.tvLead3, "field 'mTvLead3'",
            TextView.class);
        target.mTvLead4 = Utils.findRequiredViewAsType(source, R.id.tvLead4, "field 'mTvLead4'",
            TextView.class);
        // The gender, distance and identity guides follow one pattern: a title, two option texts
        // and the LinearLayout that holds them. Changing any of these containers to another class
        // breaks the cast here.
        target.mTvGenderTitle = Utils.findRequiredViewAsType(source, R.id.tvGenderTitle, "field 'mTvGenderTitle'",
            TextView.class);
        target.mTvGenderMale = Utils.findRequiredViewAsType(source, R.id.tvGenderMale, "field 'mTvGenderMale'",
            TextView.class);
        target.mTvGenderFemale = Utils.findRequiredViewAsType(source, R.id.tvGenderFemale, "field 'mTvGenderFemale'",
            TextView.class);
        target.mLlGuideGender = Utils.findRequiredViewAsType(source, R.id.llGuideGender, "field 'mLlGuideGender'",
            LinearLayout.class);
        target.mTvDistanceTitle = Utils.findRequiredViewAsType(source, R.id.tvDistanceTitle, "field 'mTvDistanceTitle'",
            TextView.class);
        target.mTvDistanceNear = Utils.findRequiredViewAsType(source, R.id.tvDistanceNear, "field 'mTvDistanceNear'",
            TextView.class);
        target.mTvDistanceUnknown = Utils.findRequiredViewAsType(source, R.id.tvDistanceUnknown,
            "field 'mTvDistanceUnknown'", TextView.class);
        target.mLlGuideDistance = Utils.findRequiredViewAsType(source, R.id.llGuideDistance, "field 'mLlGuideDistance'",
            LinearLayout.class);
        target.mTvIdentityTitle = Utils.findRequiredViewAsType(source, R.id.tvIdentityTitle, "field 'mTvIdentityTitle'",
            TextView.class);
        target.mTvIdentityMonsterMaster = Utils.findRequiredViewAsType(source, R.id.tvIdentityMonsterMaster,
            "field 'mTvIdentityMonsterMaster'", TextView.class);
        target.mTvIdentityUnknown = Utils.findRequiredViewAsType(source, R.id.tvIdentityUnknown,
            "field 'mTvIdentityUnknown'", TextView.class);
        target.mLlGuideIdentity = Utils.findRequiredViewAsType(source, R.id.llGuideIdentity, "field 'mLlGuideIdentity'",
            LinearLayout.class);
        // The lock guide views come next: icon, sure mark and tip as ImageView, ImageView and
        // TextView, then the next button and the RelativeLayout around them.
        target.mIvDirectionLockIcon = Utils.findRequiredViewAsType(source, R.id.ivDirectionLockIcon,
            "field 'mIvDirectionLockIcon'", ImageView.class);
        target.mIvDirectionLockSure = Utils.findRequiredViewAsType(source, R.id.ivDirectionLockSure,
            "field 'mIvDirectionLockSure'", ImageView.class);
        target.mTvDirectionLockTip = Utils.findRequiredViewAsType(source, R.id.tvDirectionLockTip,
            "field 'mTvDirectionLockTip'", TextView.class);
        // findRequiredView only checks that the id exists and does no class check, so the layout
        // may use any View type for tvResultDirectionLockTip1. The same holds for ivNext and
        // rlTick below.
        target.mTvResultDirectionLockTip1 = Utils.findRequiredView(source, R.id.tvResultDirectionLockTip1,
            "field 'mTvResultDirectionLockTip1'");
        // mSibNext requires the app's own SelectorImageButton at sibNext; a plain ImageButton
        // there fails the type check when binding.
        target.mSibNext = Utils.findRequiredViewAsType(source, R.id.sibNext, "field 'mSibNext'",
            SelectorImageButton.class);
        target.mRlGuideLock = Utils.findRequiredViewAsType(source, R.id.rlGuideLock, "field 'mRlGuideLock'",
            RelativeLayout.class);
        target.mIvDirectionFlipIcon = Utils.findRequiredViewAsType(source, R.id.ivDirectionFlipIcon,
            "field 'mIvDirectionFlipIcon'", ImageView.class);
        target.mIvDirectionFlipSure = Utils.findRequiredViewAsType(source, R.id.ivDirectionFlipSure,
            "field 'mIvDirectionFlipSure'", ImageView.class);
        target.mTvDirectionFlipTip = Utils.findRequiredViewAsType(source, R.id.tvDirectionFlipTip,
            "field 'mTvDirectionFlipTip'", TextView.class);
        // mRlScreenDown must be a RelativeLayout, because the cast is checked when binding.
        target.mRlScreenDown = Utils.findRequiredViewAsType(source, R.id.rlScreenDown, "field 'mRlScreenDown'",
            RelativeLayout.class);
        target.mIvResultDirectionFlipIcon = Utils.findRequiredViewAsType(source, R.id.ivResultDirectionFlipIcon,
            "field 'mIvResultDirectionFlipIcon'", ImageView.class);
        target.mIvResultDirectionFlipSure = Utils.findRequiredViewAsType(source, R.id.ivResultDirectionFlipSure,
            "field 'mIvResultDirectionFlipSure'", ImageView.class);
        target.mTvResultDirectionFlipTip = Utils.findRequiredViewAsType(source, R.id.tvResultDirectionFlipTip,
            "field 'mTvResultDirectionFlipTip'", TextView.class);
        target.mTvResultDirectionLockTip = Utils.findRequiredViewAsType(source, R.id.tvResultDirectionLockTip,
            "field 'mTvResultDirectionLockTip'", TextView.class);
        // Each result row binds two option texts plus an outer and an inner RelativeLayout,
        // repeated for gender, distance and identity; the ids of all three rows must stay matched
        // to the layout.
        target.mTvResultGenderOption1 = Utils.findRequiredViewAsType(source, R.id.tvResultGenderOption1,
            "field 'mTvResultGenderOption1'", TextView.class);
        target.mTvResultGenderOption2 = Utils.findRequiredViewAsType(source, R.id.tvResultGenderOption2,
            "field 'mTvResultGenderOption2'", TextView.class);
        target.mRlResultGender = Utils.findRequiredViewAsType(source, R.id.rlResultGender, "field 'mRlResultGender'",
            RelativeLayout.class);
        target.mRlResultGenderInner = Utils.findRequiredViewAsType(source, R.id.rlResultGenderInner,
            "field 'mRlResultGenderInner'", RelativeLayout.class);
        target.mTvResultDistanceOption1 = Utils.findRequiredViewAsType(source, R.id.tvResultDistanceOption1,
            "field 'mTvResultDistanceOption1'", TextView.class);
        target.mTvResultDistanceOption2 = Utils.findRequiredViewAsType(source, R.id.tvResultDistanceOption2,
            "field 'mTvResultDistanceOption2'", TextView.class);
        target.mRlResultDistance = Utils.findRequiredViewAsType(source, R.id.rlResultDistance, "field 'mRlResultDistance'",
            RelativeLayout.class);
        target.mRlResultDistanceInner = Utils.findRequiredViewAsType(source, R.id.rlResultDistanceInner,
            "field 'mRlResultDistanceInner'", RelativeLayout.class);
        target.mTvResultIdentityOption1 = Utils.findRequiredViewAsType(source, R.id.tvResultIdentityOption1,
            "field 'mTvResultIdentityOption1'", TextView.class);
        target.mTvResultIdentityOption2 = Utils.findRequiredViewAsType(source, R.id.tvResultIdentityOption2,
            "field 'mTvResultIdentityOption2'", TextView.class);
        target.mRlResultIdentity = Utils.findRequiredViewAsType(source, R.id.rlResultIdentity, "field 'mRlResultIdentity'",
            RelativeLayout.class);
        target.mRlResultIdentityInner = Utils.findRequiredViewAsType(source, R.id.rlResultIdentityInner,
            "field 'mRlResultIdentityInner'", RelativeLayout.class);
        target.mIvNext = Utils.findRequiredView(source, R.id.ivNext, "field 'mIvNext'");
        target.mRlChooseResult = Utils.findRequiredViewAsType(source, R.id.rlChooseResult, "field 'mRlChooseResult'",
            RelativeLayout.class);
        target.mIvResultFlipFrontIcon = Utils.findRequiredViewAsType(source, R.id.ivResultFlipFrontIcon,
            "field 'mIvResultFlipFrontIcon'", ImageView.class);
        // The avatar must be the app's ExtendImageView, while the icons around it only need to be
        // ImageView.
        target.mEivResultFlipFrontAvatar = Utils.findRequiredViewAsType(source, R.id.eivResultFlipFrontAvatar,
            "field 'mEivResultFlipFrontAvatar'", ExtendImageView.class);
        // mRlResultFlip is checked against FrameLayout, not RelativeLayout, so the element at
        // rlResultFlip must be a FrameLayout or a subclass of it.
        target.mRlResultFlip = Utils.findRequiredViewAsType(source, R.id.rlResultFlip, "field 'mRlResultFlip'",
            FrameLayout.class);
        target.mIvResultFlipBack = Utils.findRequiredViewAsType(source, R.id.ivResultFlipBack, "field 'mIvResultFlipBack'",
            ImageView.class);
        target.mRlFlipContainer = Utils.findRequiredViewAsType(source, R.id.rlFlipContainer, "field 'mRlFlipContainer'",
            RelativeLayout.class);
        target.mIvTick1 = Utils.findRequiredViewAsType(source, R.id.ivTick1, "field 'mIvTick1'",
            ImageView.class);
        target.mIvTicks = Utils.findRequiredViewAsType(source, R.id.ivTicks, "field 'mIvTicks'", ImageView.class);
        target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'mTvNickName'",
            TextView.class);
        target.mRlTick = Utils.findRequiredView(source, R.id.rlTick, "field 'mRlTick'");
        // The field mFlipToastTip is filled from the id tvFlipToastTip; the error text on failure
        // names the field, not the id.
        target.mFlipToastTip = Utils.findRequiredViewAsType(source, R.id.tvFlipToastTip, "field 'mFlipToastTip'",
            TextView.class);
    }

    @Override
    @CallSuper public void unbind()
    {
        QuickMatchFragment target = this.target;
        // Calling unbind twice throws; target is cleared before the fields, so any repeat call
        // stops at this check.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Every field the constructor set is nulled here in the same order. A field added to the
        // constructor needs a matching line here, or the fragment keeps a view alive after unbind.
        target.mFlLead = null;
        target.mTvLead1 = null;
        target.mTvLead21 = null;
        target.mTvLead22 = null;
        target.mTvLead23 = null;
        target.mTvLead24 = null;
        target.mTvLead3 = null;
        target.mTvLead4 = null;
        target.mTvGenderTitle = null;
        target.mTvGenderMale = null;
        target.mTvGenderFemale = null;
        target.mLlGuideGender = null;
        target.mTvDistanceTitle = null;
        target.mTvDistanceNear = null;
        target.mTvDistanceUnknown = null;
        target.mLlGuideDistance = null;
        target.mTvIdentityTitle = null;
        target.mTvIdentityMonsterMaster = null;
        target.mTvIdentityUnknown = null;
        target.mLlGuideIdentity = null;
        target.mIvDirectionLockIcon = null;
        target.mIvDirectionLockSure = null;
        target.mTvDirectionLockTip = null;
        target.mTvResultDirectionLockTip1 = null;
        target.mSibNext = null;
        target.mRlGuideLock = null;
        target.mIvDirectionFlipIcon = null;
        target.mIvDirectionFlipSure = null;
        target.mTvDirectionFlipTip = null;
        target.mRlScreenDown = null;
        target.mIvResultDirectionFlipIcon = null;
        target.mIvResultDirectionFlipSure = null;
        target.mTvResultDirectionFlipTip = null;
        target.mTvResultDirectionLockTip = null;
        target.mTvResultGenderOption1 = null;
        target.mTvResultGenderOption2 = null;
        target.mRlResultGender = null;
        target.mRlResultGenderInner = null;
        target.mTvResultDistanceOption1 = null;
        target.mTvResultDistanceOption2 = null;
        target.mRlResultDistance = null;
        target.mRlResultDistanceInner = null;
        target.mTvResultIdentityOption1 = null;
        target.mTvResultIdentityOption2 = null;
        target.mRlResultIdentity = null;
        target.mRlResultIdentityInner = null;
        target.mIvNext = null;
        target.mRlChooseResult = null;
        target.mIvResultFlipFrontIcon = null;
        target.mEivResultFlipFrontAvatar = null;
        target.mRlResultFlip = null;
        target.mIvResultFlipBack = null;
        target.mRlFlipContainer = null;
        target.mIvTick1 = null;
        target.mIvTicks = null;
        target.mTvNickName = null;
        target.mRlTick = null;
        target.mFlipToastTip = null;
    }
}
