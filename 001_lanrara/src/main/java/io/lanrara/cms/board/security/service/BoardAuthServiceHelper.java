/*
 * Declares a member-less helper class for board security services.
 */
package io.lanrara.cms.board.security.service;

public class BoardAuthServiceHelper {
}
