/*
 * Declares an empty point service contract with no operations.
 */
package io.lanrara.cms.group.service;

public interface PointService {
}
