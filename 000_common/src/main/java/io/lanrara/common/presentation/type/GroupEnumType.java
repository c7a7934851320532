package io.lanrara.common.presentation.type;

/**
 * The predefined field groups of an admin form.
 */
public enum GroupEnumType {
    ADDITIONAL,
    ADVANCED,
    BOARD,
    DESCRIPTION,
    INQUIRY_MESSAGE,
    INQUIRY_STATUS,
    MEDIA,
    PROPERTY,
    STATUS,
    URL,
    WHISTLE_TARGET,
    /** No predefined group: the group is the one its id and name give, if any. */
    NONE
}
