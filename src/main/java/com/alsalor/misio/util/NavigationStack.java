/*
 * Tracks fragments and activities in two static stacks behind a lazily created singleton, so every
 * caller shares the same stacks. Each stack is created on its first push; the lookups and
 * popFragmentsByClass iterate them and expect that push to have happened.
 */
package com.alsalor.misio.util;

import android.app.Activity;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import java.util.Iterator;
import java.util.Stack;

public class NavigationStack {
    private static Stack<Fragment> fragmentStack;
    private static Stack<Activity> activityStack;
    private static NavigationStack INSTANCE;
    private NavigationStack(){}
    public static NavigationStack getInstance(){
        if(INSTANCE == null){
            INSTANCE = new NavigationStack();
        }
        return INSTANCE;
    }

//******************************** Fragmentation **********************************************************************
    public void pushFragment(Fragment fragment){
        if(fragmentStack == null){
            fragmentStack = new Stack<Fragment>();
        }
        fragmentStack.add(fragment);
    }
    /**
     * Pops the back stack of the fragment's own manager at once; fragmentStack itself is not
     * changed.
     */
    public void popFragment(Fragment fragment){
        if(fragment != null && fragment.getFragmentManager() != null){
            fragment.getFragmentManager().popBackStackImmediate();
        }
    }

    public void popFragmentsByClass(Class<?> fragmentClass){
        if(fragmentClass != null){
            // Pops once per matching entry, so two pushed instances of the class pop the back
            // stack twice.
            for(Fragment fragment : fragmentStack){
                if(fragment.getClass().equals(fragmentClass)){
                    popFragment(fragment);
                }
            }
        }
    }

    public Fragment findFragmentByClass(Class<?> fragmentClass){
        Fragment fragment = null;
        if(fragmentClass != null){
            // The loop does not stop at a match, so the last pushed instance of the class wins.
            for(Fragment f : fragmentStack){
                if(f.getClass().equals(fragmentClass)){
                    fragment = f;
                }
            }
        }
        return fragment;
    }
//******************************** Fragmentation end **********************************************************************

//******************************** Activitation **************************************************************************
    public void pushActivity(FragmentActivity activity){
        if(activityStack == null){
            activityStack = new Stack<Activity>();
        }
        // Before adding, drops activities that are finishing or destroyed; isDestroyed() is
        // checked only on API 17 and later, where it exists. The iterator's remove() avoids a
        // ConcurrentModificationException.
        for(Iterator<Activity> it = activityStack.iterator(); it.hasNext();){
            Activity a = it.next();
            if(a.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && a.isDestroyed())){
                it.remove();
            }
        }
        activityStack.add(activity);
    }

    public Activity findActivityByClass(Class<?> activityClass){
        Activity activity = null;
        if(activityClass != null){
            // As with fragments, the last pushed match is returned, or null if none.
            for(Activity a : activityStack){
                if(a.getClass().equals(activityClass)){
                    activity = a;
                }
            }
        }
        return activity;
    }
//******************************** Activitation end **************************************************************************
}
