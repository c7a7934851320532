package io.lanrara.common.presentation.type;

/**
 * The predefined tabs of an admin form.
 */
public enum TabEnumType {
    ADVANCED,
    AUTHORITY,
    CONFIGURATION,
    FEEDBACK,
    MEDIA,
    STATUS,
    SURVEY_ITEM,
    SURVEY_RESULT,
    /** No predefined tab: the tab is the one its id and name give, if any. */
    NONE
}
