package io.lanrara.common.util.data;

/**
 * The ids a delete request removes.
 */
public class MultipleDeleteForm extends MultipleIdForm {
}
