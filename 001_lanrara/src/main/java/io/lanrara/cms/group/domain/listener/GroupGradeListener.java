/*
 * Declares an empty listener class with no callbacks, fields or methods.
 */
package io.lanrara.cms.group.domain.listener;

public class GroupGradeListener {
}
