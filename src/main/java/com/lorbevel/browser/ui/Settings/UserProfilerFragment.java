/*
 * Shows five stored profile names with a count beside each, read from SettingsStore when the view
 * is built. It also sets the screen title on whichever of the two settings hosts contains it.
 * Nothing is written back, so the shown values stay as read until the view is built again.
 */
package com.lorbevel.browser.ui.Settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bharat.browser.R;
import com.lorbevel.browser.ui.QuickAccess.HomeSettings.HomeSettingContainerActivity;

import app.browser.data2.SettingsStore;

public class UserProfilerFragment extends Fragment {

   View rootView;
   TextView profileOneText;
   TextView profileTwoText;
   TextView profileThreeText;
   TextView profileFourText;
   TextView profileFiveText;

   TextView profileOneCountText;
   TextView profileTwoCountText;
   TextView profileThreeCountText;
   TextView profileFourCountText;
   TextView profileFiveCountText;
   SettingsStore preferences;
    
  @Override
    public final View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

    rootView = inflater.inflate(
            R.layout.user_profiler, container, false);


      // Any non-null host that is not a SettingsActivity is cast to HomeSettingContainerActivity,
      // so the fragment must be placed in one of those two activities. With no activity attached,
      // no title is set.
      if(getActivity() != null && getActivity() instanceof  SettingsActivity){
          ((SettingsActivity)getActivity()).setToolbarTitle(getActivity().getResources().getString(R.string.user_profiler));
      }else{
          if(getActivity() != null){
              ((HomeSettingContainerActivity)getActivity()).updateTitle(getActivity().getResources().getString(R.string.user_profiler));
          }
      }




       profileOneText = rootView.findViewById(R.id.profileOne);
       profileTwoText = rootView.findViewById(R.id.profileTwo);
       profileThreeText = rootView.findViewById(R.id.profileThree);
       profileFourText = rootView.findViewById(R.id.profileFour);
       profileFiveText = rootView.findViewById(R.id.profileFive);

       profileOneCountText = rootView.findViewById(R.id.profileOneCount);
       profileTwoCountText = rootView.findViewById(R.id.profileTwoCount);
       profileThreeCountText = rootView.findViewById(R.id.profileThreeCount);
       profileFourCountText = rootView.findViewById(R.id.profileFourCount);
       profileFiveCountText = rootView.findViewById(R.id.profileFiveCount);
       // The store is obtained after all ten views are found. Each name is then paired with the
       // count view of the same rank, from one to five.
       preferences = SettingsStore.getInstance(getActivity());

       profileOneText.setText(preferences.getProfileOne());
       profileTwoText.setText(preferences.getProfileTwo());
       profileThreeText.setText(preferences.getProfileThree());
       profileFourText.setText(preferences.getProfileFour());
       profileFiveText.setText(preferences.getProfileFive());

       // The counts go through String.valueOf because TextView.setText with an int argument would
       // look the number up as a string resource id.
       profileOneCountText.setText(String.valueOf(preferences.getProfileOneCount()));
       profileTwoCountText.setText(String.valueOf(preferences.getProfileTwoCount()));
       profileThreeCountText.setText(String.valueOf(preferences.getProfileThreeCount()));
       profileFourCountText.setText(String.valueOf(preferences.getProfileFourCount()));
       profileFiveCountText.setText(String.valueOf(preferences.getProfileFiveCount()));

return rootView;


    }
}
