/*
 * Holds one bottom navigation view supplied by the caller; no layout is inflated or searched here.
 */
package app.databinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class BottomNavBinding {
   public final BottomNavigationView navigationView;

   public BottomNavBinding(BottomNavigationView navigationView) {
      this.navigationView = navigationView;
   }
}
