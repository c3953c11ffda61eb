package app.ui.marker;

/**
 * The callback an AppealAdapter is built with (SpecialCarAppealActivity.AppealCallback).
 */
public interface AppealAdapterCallback {
}
