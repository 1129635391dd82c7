/*
 * Fragment that inflates the settings layout without binding any views, because setUpViews is
 * empty.
 */
package com.alsalor.misio;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.alsalor.misio.basic.BaseFragment;

public class SettingsFragment extends BaseFragment {

    private View parentView;
    private SlidingMenu resideMenu;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parentView = inflater.inflate(R.layout.menu_settings, container, false);

        setUpViews();
        return parentView;
    }

    private void setUpViews() {

    }


    /**
     * Page name reported through getUMengPageName.
     */
    @Override
    public String getUMengPageName() {
        return "SettingsFragment";
    }
}
