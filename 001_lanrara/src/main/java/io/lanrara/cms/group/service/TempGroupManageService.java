/*
 * Declares an empty group management service interface with no methods.
 */
package io.lanrara.cms.group.service;

public interface TempGroupManageService {
}
