package io.lanrara.cms.group.data;

/**
 * A group shown in the admin menu, as the native query of GroupRepository reads it.
 */
public interface GroupAdminMenu {

    Long getId();

    String getAlias();

    String getName();

    String getDescription();

    Integer getPriority();
}
