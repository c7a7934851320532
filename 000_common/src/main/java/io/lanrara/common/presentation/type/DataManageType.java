package io.lanrara.common.presentation.type;

/**
 * What data transfer an admin screen offers.
 */
public enum DataManageType {
    EXPORT_ONLY,
    /** No data transfer; the default of AdminEntity.dataTransfer. */
    NONE
}
