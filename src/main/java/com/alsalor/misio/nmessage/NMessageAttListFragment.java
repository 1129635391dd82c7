/*
 * Fragment that reports its TAG as the page name and creates no view: onCreateView returns null,
 * so adding it shows nothing.
 */
package com.alsalor.misio.nmessage;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alsalor.misio.basic.BaseFragment;

public class NMessageAttListFragment extends BaseFragment {


    public static final String TAG = "NMessageAttListFragment";

    @Override
    public String getUMengPageName() {
        return TAG;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return null;
    }
}
