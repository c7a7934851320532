package io.lanrara.common.jpa.domain.template.presentation;

/**
 * What a data object shows of a user: the id, login name and name.
 */
public interface UserProfile {

    String getId();

    String getLoginName();

    String getName();
}
