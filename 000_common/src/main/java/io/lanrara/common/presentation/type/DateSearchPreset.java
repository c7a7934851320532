package io.lanrara.common.presentation.type;

/**
 * Preset date ranges offered by a date search field.
 */
public enum DateSearchPreset {
    YESTERDAY,
    DAY_7,
    DAY_15,
    MONTH_1
}
