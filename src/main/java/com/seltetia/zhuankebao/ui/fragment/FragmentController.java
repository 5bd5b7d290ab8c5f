/*
 * Keeps one process-wide set of five tab fragments in a single container and switches between them
 * by hiding all of them and showing one. getInstance builds the controller only when none exists,
 * so the activity and containerId given then stay in use until onDestroy clears the instance.
 * needsCreate chooses between two paths: creating the fragments and adding them under tags "0" to
 * "4", or looking them up again by those tags.
 */
package com.seltetia.zhuankebao.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;

public class FragmentController {

    private static FragmentController instance;
    private static boolean needsCreate;

    private int containerId;
    private FragmentManager fragmentManager;
    private ArrayList<Fragment> fragments;

    public static FragmentController getInstance(FragmentActivity activity, int containerId, boolean needsCreate) {
        // Stored on every call but read only while constructing, so it has no effect once an
        // instance exists.
        FragmentController.needsCreate = needsCreate;
        if (instance == null) {
            instance = new FragmentController(activity, containerId);
        }

        return instance;
    }

    public static void onDestroy() {
        instance = null;
    }

    private FragmentController(FragmentActivity activity, int containerId) {
        this.containerId = containerId;
        this.fragmentManager = activity.getSupportFragmentManager();
        initFragments();
    }

    private void initFragments() {
        fragments = new ArrayList<Fragment>();

        if (needsCreate) {
            fragments.add(new HomeFragment());
            fragments.add(new ShouTuFragment());
            fragments.add(new RankFragment());
            fragments.add(new WithdrawFragment());
            fragments.add(new MeFragment());

            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (int i = 0; i < fragments.size(); i++) {
                transaction.add(containerId, fragments.get(i), "" + i);
            }
            transaction.commit();
        } else {
            // restore the fragments already attached under their index tags
            for (int i = 0; i < 5; i++) {
                // A tag with no fragment leaves null in the list, which hideFragments skips.
                fragments.add(fragmentManager.findFragmentByTag("" + i));
            }
        }
    }

    public void showFragment(int position) {
        // Hiding is committed in its own transaction before the show. Both use
        // commitAllowingStateLoss, so they run even after state is saved, but the change can be
        // lost if the activity is restored.
        hideFragments();
        Fragment fragment = fragments.get(position);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.show(fragment);
        transaction.commitAllowingStateLoss();
    }

    public void hideFragments() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment fragment : fragments) {
            if (fragment != null) {
                transaction.hide(fragment);
            }
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Positions outside 0 to 4 throw IndexOutOfBoundsException, and on the restore path the result
     * may be null.
     */
    public Fragment getFragment(int position) {
        return fragments.get(position);
    }

}
