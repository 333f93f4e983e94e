package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bharat.browser.R;
import com.lorbevel.browser.ui.Progressbar.AnimatedProgressBar;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Holds the views of the main activity layout, with nested bindings for its included sub-layouts.
 * Instances come only from inflate, which throws rather than return a binding with a missing view.
 */
public final class ActivityMainBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final BottomNavBinding bottomBar;

  @NonNull
  public final ToolbarContentBinding privateBottomBar;

  @NonNull
  public final MultiViewBinding browserFrame;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final MultiViewBinding2 findOnPage;

  @NonNull
  public final FrameLayout mainFrame;

  @NonNull
  public final ListRowBinding highlighter;

  @NonNull
  public final ImageView indicators;

  @NonNull
  public final ListRowBinding quickAccess;

  @NonNull
  public final MultiViewBinding quickAccessList;

  @NonNull
  public final TextView swipeText;

  @NonNull
  public final MultiViewBinding themePicker;

  @NonNull
  public final PopupItemBinding toolbarLayout;

  @NonNull
  public final RelativeLayout uiLayout;

  @NonNull
  public final LinearLayout vdGuideContainer;

  /**
   * Arguments are stored as given; inflate has already checked that each one is non-null.
   */
  private ActivityMainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull BottomNavBinding bottomBar, @NonNull ToolbarContentBinding privateBottomBar,
      @NonNull BottomNavBinding webBottomBar, @NonNull MultiViewBinding browserFrame,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull MultiViewBinding2 findOnPage,
      @NonNull FrameLayout mainFrame, @NonNull ListRowBinding highlighter,
      @NonNull ImageView indicators, @NonNull ListRowBinding quickAccess,
      @NonNull MultiViewBinding quickAccessList, @NonNull TextView swipeText,
      @NonNull MultiViewBinding themePicker, @NonNull PopupItemBinding toolbarLayout,
      @NonNull RelativeLayout uiLayout, @NonNull LinearLayout vdGuideContainer) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.privateBottomBar = privateBottomBar;
    this.browserFrame = browserFrame;
    this.coordinatorLayout = coordinatorLayout;
    this.findOnPage = findOnPage;
    this.mainFrame = mainFrame;
    this.highlighter = highlighter;
    this.indicators = indicators;
    this.quickAccess = quickAccess;
    this.quickAccessList = quickAccessList;
    this.swipeText = swipeText;
    this.themePicker = themePicker;
    this.toolbarLayout = toolbarLayout;
    this.uiLayout = uiLayout;
    this.vdGuideContainer = vdGuideContainer;
  }

  /**
   * Same object as the coordinatorLayout field, since inflate casts the one inflated root for
   * both.
   */
  @NonNull
  public final CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates activity_main with no parent and checks every required view. A missing top-level view
   * or include leads to the final throw, naming the id last assigned. A missing view inside an
   * included layout that was found throws at once, naming that inner id. Either way the result is
   * a NullPointerException, never a partly built binding.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_main, null, false);
    // id must be set before each lookup, because the final throw reports whatever id holds when
    // control leaves the block.
    int id;
    // Every lookup under root sits inside this block. A null top-level view breaks out, and a null
    // include skips the rest of the nested ifs. Both paths end at the throw below.
    missingId: {
      id = R.id.bottom_bar_layout;
      // If this include is absent, control falls past all nested blocks to the final throw with id
      // still bottom_bar_layout.
      View bottomBar = android.support.v4.media.e_2.p(root, id);
      if (bottomBar != null) {
        BottomNavigationView bottomNavigationBar = (BottomNavigationView) android.support.v4.media.e_2.p(bottomBar, R.id.bottom_navigation_bar);
        if (bottomNavigationBar == null) {
          // Once an include exists, its inner views are required. The name is resolved through the
          // include's resources.
          throw new NullPointerException("Missing required view with ID: ".concat(bottomBar.getResources().getResourceName(R.id.bottom_navigation_bar)));
        }

        // This cast fixes the include's root type. A layout with another root type fails here with
        // ClassCastException, not NullPointerException.
        LinearLayout bottomBarLayout = (LinearLayout) bottomBar;

        BottomNavBinding bottomBinding = new BottomNavBinding(bottomNavigationBar);

        id = R.id.bottom_bar_layout_private;
        View privateBottomBar = android.support.v4.media.e_2.p(root, id);
        if (privateBottomBar != null) {
          BottomNavigationView bottomNavigationBarPrivate = (BottomNavigationView) android.support.v4.media.e_2.p(privateBottomBar, R.id.bottom_navigation_bar_private);
          if (bottomNavigationBarPrivate == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(privateBottomBar.getResources().getResourceName(R.id.bottom_navigation_bar_private)));
          }

          RelativeLayout bottomBarLayoutPrivate = (RelativeLayout) privateBottomBar;

          // The private bar binding keeps the include's RelativeLayout root as well as its
          // navigation view.
          ToolbarContentBinding privateBottomBinding = new ToolbarContentBinding((RelativeLayout) privateBottomBar, bottomNavigationBarPrivate);

          id = R.id.bottom_bar_layout_web;
          View webBottomBar = android.support.v4.media.e_2.p(root, id);
          if (webBottomBar != null) {
            BottomNavigationView bottomNavigationBarWeb = (BottomNavigationView) android.support.v4.media.e_2.p(webBottomBar, R.id.bottom_navigation_bar_web);
            if (bottomNavigationBarWeb == null) {
              throw new NullPointerException("Missing required view with ID: ".concat(webBottomBar.getResources().getResourceName(R.id.bottom_navigation_bar_web)));
            }

            LinearLayout bottomBarLayoutWeb = (LinearLayout) webBottomBar;

            BottomNavBinding webBottomBinding = new BottomNavBinding(bottomNavigationBarWeb);

            id = R.id.browser_frame;
            // From here on id is reused for inner lookups as well. A later break reports only the
            // last id set.
            FrameLayout browserFrame = (FrameLayout) android.support.v4.media.e_2.p(root, id);
            if (browserFrame == null) { 
              break missingId;
            }

            id = R.id.down_img_container;
            RelativeLayout downImgContainer = (RelativeLayout) android.support.v4.media.e_2.p(browserFrame, id);
            if (downImgContainer == null) {
              throw new NullPointerException("Missing required view with ID: ".concat(browserFrame.getResources().getResourceName(id)));
            }

            id = R.id.download_float;
            ImageView downloadFloat = (ImageView) android.support.v4.media.e_2.p(browserFrame, id);
            if (downloadFloat == null) {
              throw new NullPointerException("Missing required view with ID: ".concat(browserFrame.getResources().getResourceName(id)));
            }

            // The last argument differs per use of MultiViewBinding: 1 here, 2 for the
            // quick-access list, 3 for the theme picker.
            MultiViewBinding browserFrameBinding = new MultiViewBinding(browserFrame, browserFrame, downImgContainer, downloadFloat, 1);

            // The activity layout root must be a CoordinatorLayout, or this cast throws.
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) root;

            id = R.id.downloader_help;
            // downloader_help, fab, feedback and feedback_img_container must exist or inflation
            // fails, although the binding exposes none of them.
            TextView downloaderHelp = (TextView) android.support.v4.media.e_2.p(root, id);
            if (downloaderHelp == null) {
              break missingId;
            }

            id = R.id.fab;
            FloatingActionButton fab = (FloatingActionButton) android.support.v4.media.e_2.p(root, id);
            if (fab == null) {
              break missingId;
            }

            id = R.id.feedback;
            ImageView feedback = (ImageView) android.support.v4.media.e_2.p(root, id);
            if (feedback == null) {
              break missingId;
            }

            id = R.id.feedback_img_container;
            LinearLayout feedbackImgContainer = (LinearLayout) android.support.v4.media.e_2.p(root, id);
            if (feedbackImgContainer == null) {
              break missingId;
            }

            id = R.id.find_on_page;
            View findOnPage = android.support.v4.media.e_2.p(root, id);
            if (findOnPage != null) {
              id = R.id.action_layout;
              LinearLayout actionLayout = (LinearLayout) android.support.v4.media.e_2.p(findOnPage, id);
              if (actionLayout == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(findOnPage.getResources().getResourceName(id)));
              }

              id = R.id.button_back;
              ImageButton buttonBack = (ImageButton) android.support.v4.media.e_2.p(findOnPage, id);
              if (buttonBack == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(findOnPage.getResources().getResourceName(id)));
              }

              id = R.id.button_next;
              ImageButton buttonNext = (ImageButton) android.support.v4.media.e_2.p(findOnPage, id);
              if (buttonNext == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(findOnPage.getResources().getResourceName(id)));
              }

              id = R.id.delete_icon;
              ImageView deleteIcon = (ImageView) android.support.v4.media.e_2.p(findOnPage, id);
              if (deleteIcon == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(findOnPage.getResources().getResourceName(id)));
              }

              id = R.id.find_page_toolbar;
              RelativeLayout findPageToolbar = (RelativeLayout) android.support.v4.media.e_2.p(findOnPage, id);
              if (findPageToolbar == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(findOnPage.getResources().getResourceName(id)));
              }

              LinearLayout findOnPageLayout = (LinearLayout) findOnPage;

              id = R.id.searchView;
              SearchView searchView = (SearchView) android.support.v4.media.e_2.p(findOnPage, id);
              if (searchView == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(findOnPage.getResources().getResourceName(id)));
              }

              // findOnPage appears twice here, as the root and again as findOnPageLayout, which is
              // the same object.
              MultiViewBinding2 findOnPageBinding = new MultiViewBinding2((LinearLayout) findOnPage, actionLayout, buttonBack, buttonNext, deleteIcon, findPageToolbar, findOnPageLayout, searchView);

              id = R.id.flMain;
              FrameLayout mainFrame = (FrameLayout) android.support.v4.media.e_2.p(root, id);
              if (mainFrame == null) {
                break missingId;
              }

              id = R.id.highlighter_layout;
              View highlighter = android.support.v4.media.e_2.p(root, id);
              if (highlighter != null) {
                id = R.id.clear_data_image;
                ImageView clearDataImage = (ImageView) android.support.v4.media.e_2.p(highlighter, id);
                if (clearDataImage == null) {
                  throw new NullPointerException("Missing required view with ID: ".concat(highlighter.getResources().getResourceName(id)));
                }

                id = R.id.clear_data_layout;
                RelativeLayout clearDataLayout = (RelativeLayout) android.support.v4.media.e_2.p(highlighter, id);
                if (clearDataLayout == null) {
                  throw new NullPointerException("Missing required view with ID: ".concat(highlighter.getResources().getResourceName(id)));
                }

                id = R.id.clear_data_text;
                TextView clearDataText = (TextView) android.support.v4.media.e_2.p(highlighter, id);
                if (clearDataText == null) {
                  throw new NullPointerException("Missing required view with ID: ".concat(highlighter.getResources().getResourceName(id)));
                }

                id = R.id.rate_us_highlighter;
                RelativeLayout rateUsLayout = (RelativeLayout) android.support.v4.media.e_2.p(highlighter, id);
                if (rateUsLayout == null) {
                  throw new NullPointerException("Missing required view with ID: ".concat(highlighter.getResources().getResourceName(id)));
                }

                id = R.id.rate_us_star;
                ImageView rateUsStar = (ImageView) android.support.v4.media.e_2.p(highlighter, id);
                if (rateUsStar == null) {
                  throw new NullPointerException("Missing required view with ID: ".concat(highlighter.getResources().getResourceName(id)));
                }

                id = R.id.rate_us_star_text;
                TextView rateUsStarText = (TextView) android.support.v4.media.e_2.p(highlighter, id);
                if (rateUsStarText == null) {
                  throw new NullPointerException("Missing required view with ID: ".concat(highlighter.getResources().getResourceName(id)));
                }

                LinearLayout highlighterBinding = (LinearLayout) highlighter;

                // Only the include root and two of its six inner views are kept. The other four
                // are still required above.
                ListRowBinding quickAccessItem = new ListRowBinding(highlighterBinding, clearDataLayout, rateUsLayout);

                id = R.id.indicators;
                ImageView indicators = (ImageView) android.support.v4.media.e_2.p(root, id);
                if (indicators == null) {
                  break missingId;
                }

                id = R.id.news_img_container;
                RelativeLayout newsImgContainer = (RelativeLayout) android.support.v4.media.e_2.p(root, id);
                if (newsImgContainer == null) {
                  break missingId;
                }

                id = R.id.private_quick_access_layout;
                View privateQuickAccess = android.support.v4.media.e_2.p(root, id);
                if (privateQuickAccess != null) {
                  id = R.id.home_searchToolbar;
                  TextView homeSearchToolbar = (TextView) android.support.v4.media.e_2.p(privateQuickAccess, id);
                  if (homeSearchToolbar == null) {
                    throw new NullPointerException("Missing required view with ID: ".concat(privateQuickAccess.getResources().getResourceName(id)));
                  }

                  LinearLayout privateQuickAccessBinding = (LinearLayout) privateQuickAccess;

                  id = R.id.right_layout;
                  LinearLayout rightLayout = (LinearLayout) android.support.v4.media.e_2.p(privateQuickAccess, id);
                  if (rightLayout == null) {
                    throw new NullPointerException("Missing required view with ID: ".concat(privateQuickAccess.getResources().getResourceName(id)));
                  }

                  id = R.id.searchIcon;
                  ImageView searchIcon = (ImageView) android.support.v4.media.e_2.p(privateQuickAccess, id);
                  if (searchIcon == null) {
                    throw new NullPointerException("Missing required view with ID: ".concat(privateQuickAccess.getResources().getResourceName(id)));
                  }

                  id = R.id.viewPrivateSearchTopView;
                  View viewPrivateSearchTopView = android.support.v4.media.e_2.p(privateQuickAccess, id);
                  if (viewPrivateSearchTopView == null) {
                    throw new NullPointerException("Missing required view with ID: ".concat(privateQuickAccess.getResources().getResourceName(id)));
                  }

                  id = R.id.voice_search_imageView;
                  ImageView voiceSearch = (ImageView) android.support.v4.media.e_2.p(privateQuickAccess, id);
                  if (voiceSearch == null) {
                    throw new NullPointerException("Missing required view with ID: ".concat(privateQuickAccess.getResources().getResourceName(id)));
                  }

                  // The include root is passed twice. homeSearchToolbar, searchIcon and
                  // voiceSearch are required but not passed.
                  ListRowBinding privateQuickAccessItem = new ListRowBinding(privateQuickAccessBinding, privateQuickAccessBinding, rightLayout, viewPrivateSearchTopView);

                  id = R.id.quick_access_layout;
                  View quickAccessLayout = android.support.v4.media.e_2.p(root, id);
                  if (quickAccessLayout != null) {
                    id = R.id.appBarLayout;
                    AppBarLayout appBarLayout = (AppBarLayout) android.support.v4.media.e_2.p(quickAccessLayout, id);
                    if (appBarLayout == null) {
                      throw new NullPointerException("Missing required view with ID: ".concat(quickAccessLayout.getResources().getResourceName(id)));
                    }

                    id = R.id.default_coordinator_layout;
                    CoordinatorLayout defaultCoordinatorLayout = (CoordinatorLayout) android.support.v4.media.e_2.p(quickAccessLayout, id);
                    if (defaultCoordinatorLayout == null) {
                      throw new NullPointerException("Missing required view with ID: ".concat(quickAccessLayout.getResources().getResourceName(id)));
                    }

                    id = R.id.recyclerView;
                    RecyclerView recyclerView = (RecyclerView) android.support.v4.media.e_2.p(quickAccessLayout, id);
                    if (recyclerView == null) {
                      throw new NullPointerException("Missing required view with ID: ".concat(quickAccessLayout.getResources().getResourceName(id)));
                    }

                    LinearLayout quickAccessLinearLayout = (LinearLayout) quickAccessLayout;

                    // This becomes the quickAccessList field, built from quick_access_layout.
                    MultiViewBinding quickAccessListBinding = new MultiViewBinding(quickAccessLinearLayout, appBarLayout, defaultCoordinatorLayout, recyclerView, 2);

                    id = R.id.rlAllbrowserLayouts;
                    RelativeLayout allBrowserLayouts = (RelativeLayout) android.support.v4.media.e_2.p(root, id);
                    if (allBrowserLayouts == null) {
                      break missingId;
                    }

                    id = R.id.rootView;
                    RelativeLayout rootView = (RelativeLayout) android.support.v4.media.e_2.p(root, id);
                    if (rootView == null) {
                      break missingId;
                    }

                    id = R.id.suggestion_layout;
                    View suggestionLayout = android.support.v4.media.e_2.p(root, id);
                    if (suggestionLayout != null) {
                      // bind runs as soon as suggestion_layout is found, before suggestion_view
                      // and all later lookups. If inflation then fails, it has already run.
                      SuggestionViewHelper.bind(suggestionLayout);
                      id = R.id.suggestion_view;
                      // suggestion_view is looked up under root, not under the suggestion layout.
                      // Null here reaches the final throw with this id.
                      RelativeLayout suggestionView = (RelativeLayout) android.support.v4.media.e_2.p(root, id);
                      if (suggestionView != null) {
                        id = R.id.swipe_text;
                        TextView swipeText = (TextView) android.support.v4.media.e_2.p(root, id);
                        if (swipeText == null) {
                          break missingId;
                        }

                        id = R.id.tabs_fragment_container;
                        LinearLayout tabsFragmentContainer = (LinearLayout) android.support.v4.media.e_2.p(root, id);
                        if (tabsFragmentContainer == null) {
                          break missingId;
                        }

                        id = R.id.theme_picker;
                        View themePicker = android.support.v4.media.e_2.p(root, id);
                        if (themePicker != null) {
                          id = R.id.skin_cancel_Button;
                          Button skinCancelButton = (Button) android.support.v4.media.e_2.p(themePicker, id);
                          if (skinCancelButton == null) {
                            throw new NullPointerException("Missing required view with ID: ".concat(themePicker.getResources().getResourceName(id)));
                          }

                          id = R.id.skin_RecyclerView;
                          RecyclerView skinRecyclerView = (RecyclerView) android.support.v4.media.e_2.p(themePicker, id);
                          if (skinRecyclerView == null) {
                            throw new NullPointerException("Missing required view with ID: ".concat(themePicker.getResources().getResourceName(id)));
                          }

                          id = R.id.skin_set_Button;
                          Button skinSetButton = (Button) android.support.v4.media.e_2.p(themePicker, id);
                          if (skinSetButton == null) {
                            throw new NullPointerException("Missing required view with ID: ".concat(themePicker.getResources().getResourceName(id)));
                          }

                          LinearLayout themePickerBinding = (LinearLayout) themePicker;

                          // The cast to LinearLayout is repeated inline, so themePickerBinding and
                          // this argument are the same object.
                          MultiViewBinding themePickerItem = new MultiViewBinding((LinearLayout) themePicker, skinCancelButton, skinRecyclerView, skinSetButton, 3);

                          id = R.id.toolbar_layout;
                          View toolbarLayout = android.support.v4.media.e_2.p(root, id);
                          if (toolbarLayout != null) {
                            id = R.id.progress_background;
                            RelativeLayout progressBackground = (RelativeLayout) android.support.v4.media.e_2.p(toolbarLayout, id);
                            if (progressBackground == null) {
                              throw new NullPointerException("Missing required view with ID: ".concat(toolbarLayout.getResources().getResourceName(id)));
                            }

                            id = R.id.progress_view;
                            AnimatedProgressBar progressView = (AnimatedProgressBar) android.support.v4.media.e_2.p(toolbarLayout, id);
                            if (progressView == null) {
                              throw new NullPointerException("Missing required view with ID: ".concat(toolbarLayout.getResources().getResourceName(id)));
                            }

                            id = R.id.toolbar;
                            Toolbar toolbar = (Toolbar) android.support.v4.media.e_2.p(toolbarLayout, id);
                            if (toolbar == null) {
                              throw new NullPointerException("Missing required view with ID: ".concat(toolbarLayout.getResources().getResourceName(id)));
                            }

                            id = R.id.toolbar_layout;
                            LinearLayout toolbarLayoutContent = (LinearLayout) android.support.v4.media.e_2.p(toolbarLayout, id);
                            if (toolbarLayoutContent == null) {
                              throw new NullPointerException("Missing required view with ID: ".concat(toolbarLayout.getResources().getResourceName(id)));
                            }

                            id = R.id.toolbar_top;
                            View toolbarTop = android.support.v4.media.e_2.p(toolbarLayout, id);
                            if (toolbarTop == null) {
                              throw new NullPointerException("Missing required view with ID: ".concat(toolbarLayout.getResources().getResourceName(id)));
                            }

                            // Passes 3 as layoutType. The root here is a RelativeLayout, so
                            // callers need getRootRelativeLayout, because getRoot always casts to
                            // ConstraintLayout.
                            PopupItemBinding toolbarBinding = new PopupItemBinding((RelativeLayout) toolbarLayout, progressBackground, progressView, toolbar, toolbarLayoutContent, toolbarTop, 3);

                            id = R.id.ui_layout;
                            RelativeLayout uiLayout = (RelativeLayout) android.support.v4.media.e_2.p(root, id);
                            if (uiLayout == null) {
                              break missingId;
                            }

                            id = R.id.vd_guide_container;
                            LinearLayout vdGuideContainer = (LinearLayout) android.support.v4.media.e_2.p(root, id);
                            if (vdGuideContainer == null) {
                              break missingId;
                            }

                            // Arguments are positional. quickAccessItem, built from
                            // highlighter_layout, becomes the highlighter field.
                            // privateQuickAccessItem, from private_quick_access_layout, becomes
                            // quickAccess.
                            return new ActivityMainBinding((CoordinatorLayout) root, bottomBinding,
                                privateBottomBinding, webBottomBinding, browserFrameBinding,
                                coordinatorLayout, findOnPageBinding, mainFrame, quickAccessItem,
                                indicators, privateQuickAccessItem, quickAccessListBinding, swipeText,
                                themePickerItem, toolbarBinding, uiLayout, vdGuideContainer);
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Reached by a break or by a null include. id names the last lookup attempted, resolved
    // through root's resources.
    throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
  }
}
