/*
 * Spring Data JPA repository for User entities keyed by their String id.
 */
package io.lanrara.common.user.dao;

import io.lanrara.common.user.domain.User;

import org.springframework.data.jpa.repository.JpaRepository;

public interface UserRepository extends JpaRepository<User, String> {
}
