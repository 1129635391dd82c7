/*
 * Declares the two sides of the quick match screen. The view is told either a match result as a
 * profile view model or an error. The presenter takes match requests, gender, distance and
 * identify settings, a configured-before flag, sound control, and teardown through release and
 * destroy.
 */
package com.alsalor.misio.match;

import com.alsalor.misio.nuser.viewmodel.PersonalProfileDetailViewModel;

/**
 * Groups the view and presenter roles of the quick match screen.
 */
public class QuickMatchContract
{
    public interface IView
    {
        void showMatch(PersonalProfileDetailViewModel model);
        void showMatchError();
    }

    public interface IPresenter
    {
        void requestQuickMatch();
        void release();
        boolean isConfiguredBefore();
        void markConfigured();
        void setGender(int gender);
        void setDistance(int distance);
        void setIdentify(int identify);
        int getGender();
        int getDistance();
        int getIdentify();
        void pauseSound();
        void resumeSound();
        void playSound(int resId, boolean isRing);
        void stopSound();
        void destroy();
    }
}
