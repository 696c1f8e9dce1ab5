/*
 * Fragment whose view is inflated from fragment_profile; attachToRoot is false because the
 * fragment manager adds the view to the container itself.
 */
package com.special.ResideMenus;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvelio.edu.noteshare.R;

public class ProfileFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile, container, false);
    }
}
