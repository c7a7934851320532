/*
 * Declares a class in the group security service package with no members.
 */
package io.lanrara.cms.group.security.service;

public class GroupAuthServiceHelper {
}
