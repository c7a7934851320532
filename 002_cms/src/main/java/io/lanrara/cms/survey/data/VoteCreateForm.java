/*
 * Holds the input for creating a vote: tenant, alias, name, time window, option flags and a list
 * of named items. Values are set either through Lombok-generated accessors or the chained with/add
 * methods, which return this same instance. validate then checks the fields in a fixed order and
 * throws a VoteException for the first problem it finds. The @NotNull marks cover five fields, and
 * validate also requires voteType and at least two items.
 */
package io.lanrara.cms.survey.data;

import io.lanrara.cms.survey.service.exception.VoteErrorType;
import io.lanrara.cms.survey.service.exception.VoteException;
import io.lanrara.common.util.LocalDateTimeUtil;

import jakarta.validation.constraints.NotNull;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.ArrayUtils;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class VoteCreateForm implements Serializable {
    @NotNull
    protected String tenantAlias;
    @NotNull
    protected String alias;
    @NotNull
    protected String name;
    protected String description;
    protected String[] tags;
    protected String voteType;
    /**
     * validate never reads these flags or enableMultiSelectCount, so a count can be set while
     * multi-select is off, or left null while it is on.
     */
    protected boolean enableRetry;
    protected boolean enableMultiSelect;
    protected Integer enableMultiSelectCount;
    protected boolean openVote;
    protected boolean openScoreOnVote;
    @NotNull
    protected LocalDateTime availableAt;
    @NotNull
    protected LocalDateTime availableUntil;
    /**
     * Starts as a mutable ArrayList so addItem can append at once. withItems replaces it with the
     * caller's list, so a later addItem then needs that list to support addAll and to be non-null.
     */
    protected List<VoteCreateItem> items = new ArrayList<>();

    // Fluent setters: each one updates this instance and returns it.
    public VoteCreateForm withTenantAlias(final String tenantAlias) {
        this.tenantAlias = tenantAlias;
        return this;
    }

    public VoteCreateForm withAlias(final String alias) {
        this.alias = alias;
        return this;
    }

    public VoteCreateForm withName(final String name) {
        this.name = name;
        return this;
    }

    public VoteCreateForm withDescription(final String description) {
        this.description = description;
        return this;
    }

    public VoteCreateForm withTags(final String[] tags) {
        this.tags = tags;
        return this;
    }

    public VoteCreateForm withVoteType(final String voteType) {
        this.voteType = voteType;
        return this;
    }

    public VoteCreateForm withEnableRetry(final boolean enableRetry) {
        this.enableRetry = enableRetry;
        return this;
    }

    public VoteCreateForm withEnableMultiSelect(final boolean enableMultiSelect) {
        this.enableMultiSelect = enableMultiSelect;
        return this;
    }

    public VoteCreateForm withEnableMultiSelectCount(final Integer enableMultiSelectCount) {
        this.enableMultiSelectCount = enableMultiSelectCount;
        return this;
    }

    public VoteCreateForm withOpenVote(final boolean openVote) {
        this.openVote = openVote;
        return this;
    }

    public VoteCreateForm withOpenScoreOnVote(final boolean openScoreOnVote) {
        this.openScoreOnVote = openScoreOnVote;
        return this;
    }

    public VoteCreateForm withAvailableAt(final LocalDateTime availableAt) {
        this.availableAt = availableAt;
        return this;
    }

    public VoteCreateForm withAvailableUntil(final LocalDateTime availableUntil) {
        this.availableUntil = availableUntil;
        return this;
    }

    public VoteCreateForm withItems(final List<VoteCreateItem> items) {
        this.items = items;
        return this;
    }

    /**
     * Appends the given items in order and keeps duplicates. A call with no arguments or a null
     * array leaves the list unchanged, because ArrayUtils.isNotEmpty is false for both.
     */
    public VoteCreateForm addItem(final VoteCreateItem ... items) {
        if (ArrayUtils.isNotEmpty(items)) {
            this.items.addAll(Arrays.asList(items));
        }

        return this;
    }

    /**
     * Stops at the first failure, so each exception reports a single field. String fields are only
     * checked for null, so an empty alias or name passes.
     */
    public void validate() throws Exception {
        if (this.tenantAlias == null) {
            throw new VoteException(VoteErrorType.TENANT_REQUIRED);
        }

        if (this.alias == null) {
            throw new VoteException("alias", VoteErrorType.ALIAS_REQUIRED);
        }

        if (this.name == null) {
            throw new VoteException("name", VoteErrorType.NAME_REQUIRED);
        }

        if (this.voteType == null) {
            throw new VoteException("voteType", VoteErrorType.VOTE_TYPE_REQUIRED);
        }

        if (this.availableAt == null) {
            throw new VoteException("availableAt", VoteErrorType.AVAILABLE_AT_REQUIRED);
        }

        if (this.availableUntil == null) {
            throw new VoteException("availableUntil", VoteErrorType.AVAILABLE_UNTIL_REQUIRED);
        }

        // Rejects a window whose end falls before its start, as judged by
        // LocalDateTimeUtil.isBefore; for example, a start of 10:00 and an end of 09:00 on the
        // same day fail here.
        if (LocalDateTimeUtil.isBefore(this.availableUntil, this.availableAt)) {
            throw new VoteException("availableUntil", VoteErrorType.AVAILABLE_UNTIL_IS_BEFORE);
        }

        // A null or empty list gets NO_VOTE_ITEMS, which also keeps size() from being called on
        // null. A one-item list passes this check and fails the next one with LEAST_VOTE_ITEMS.
        if (CollectionUtils.isEmpty(this.items)) {
            throw new VoteException(VoteErrorType.NO_VOTE_ITEMS);
        }

        if (this.items.size() < 2) {
            throw new VoteException(VoteErrorType.LEAST_VOTE_ITEMS);
        }
    }

    /**
     * One option in the vote; validate checks neither its name nor its description.
     */
    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class VoteCreateItem implements Serializable {
        protected String name;
        protected String description;
    }
}
