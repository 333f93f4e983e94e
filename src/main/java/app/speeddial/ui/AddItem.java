package app.speeddial.ui;

/**
 * The last tile of the speed-dial grid (SpeedDialAdapter, view type 1): the button that adds a
 * speed dial.
 */
final class AddItem {
}
