package com.alsalor.misio.match;

import com.alsalor.misio.nuser.viewmodel.PersonalProfileDetailViewModel;

/**
 * Groups the view and presenter roles of the quick match screen. The presenter declares no
 * methods.
 */
public class QuickMatchContract
{
    public interface IView
    {
        void showMatch(PersonalProfileDetailViewModel model);
    }

    public interface IPresenter
    {
    }
}
