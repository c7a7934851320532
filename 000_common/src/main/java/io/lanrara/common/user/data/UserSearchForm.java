package io.lanrara.common.user.data;

import io.lanrara.common.web.request.data.SearchForm;

/**
 * Paging and sorting of a user search.
 */
public class UserSearchForm extends SearchForm<UserSearchForm> {
}
