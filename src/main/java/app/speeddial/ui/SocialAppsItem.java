package app.speeddial.ui;

/**
 * Row of the home list (HomeAdapter2.initItems): the promoted apps row (view type 6).
 */
final class SocialAppsItem {
}
