/*
 * Serializable data carrier holding a group board's settings (aliases, type, topics, text, tags,
 * banner, grade ids, priority, flags, staff ids) together with an EventAction. Lombok supplies
 * accessors, equals, hashCode, toString and both constructors. The with-methods assign one field
 * and return this same instance, so calls chain on one mutable object rather than building copies.
 */
package io.lanrara.cms.group.domain.event;

import io.lanrara.common.event.EventAction;
import io.lanrara.common.jpa.domain.embedded.AttachAsset;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class GroupBoardEvent implements Serializable {

    private String groupAlias;

    private String boardAlias;

    private String boardType;

    private String postType;

    /**
     * Stored by reference, so a caller who later changes the passed array changes this event too;
     * the same holds for tags.
     */
    private String[] topics;

    private String name;

    private String description;

    private String[] tags;

    private AttachAsset banner;

    /**
     * Boxed so it can stay null, unlike the two boolean flags, which default to false.
     */
    private Long readGradeId;

    private Long writeGradeId;

    private Integer priority;

    private boolean useFeedback;

    private boolean useAnonymous;

    /**
     * Starts as an empty list only when the no-arg constructor runs; the all-args constructor or
     * withStaffMemberIds replace it, and null is accepted.
     */
    private List<Long> staffMemberIds = new ArrayList<>();

    private EventAction action;

    // fluent setters: they change this instance and return it
    public GroupBoardEvent withGroupAlias(String groupAlias) {
        this.groupAlias = groupAlias;
        return this;
    }

    public GroupBoardEvent withBoardAlias(String boardAlias) {
        this.boardAlias = boardAlias;
        return this;
    }

    public GroupBoardEvent withBoardType(String boardType) {
        this.boardType = boardType;
        return this;
    }

    public GroupBoardEvent withPostType(String postType) {
        this.postType = postType;
        return this;
    }

    public GroupBoardEvent withTopics(String[] topics) {
        this.topics = topics;
        return this;
    }

    public GroupBoardEvent withName(String name) {
        this.name = name;
        return this;
    }

    public GroupBoardEvent withDescription(String description) {
        this.description = description;
        return this;
    }

    public GroupBoardEvent withTags(String[] tags) {
        this.tags = tags;
        return this;
    }

    public GroupBoardEvent withBanner(AttachAsset banner) {
        this.banner = banner;
        return this;
    }

    public GroupBoardEvent withReadGradeId(Long readGradeId) {
        this.readGradeId = readGradeId;
        return this;
    }

    public GroupBoardEvent withWriteGradeId(Long writeGradeId) {
        this.writeGradeId = writeGradeId;
        return this;
    }

    public GroupBoardEvent withPriority(Integer priority) {
        this.priority = priority;
        return this;
    }

    public GroupBoardEvent withUseFeedback(boolean useFeedback) {
        this.useFeedback = useFeedback;
        return this;
    }

    public GroupBoardEvent withUseAnonymous(boolean useAnonymous) {
        this.useAnonymous = useAnonymous;
        return this;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to it show here.
     */
    public GroupBoardEvent withStaffMemberIds(List<Long> staffMemberIds) {
        this.staffMemberIds = staffMemberIds;
        return this;
    }

    /**
     * Sets the EventAction carried with this board data.
     */
    public GroupBoardEvent withAction(EventAction action) {
        this.action = action;
        return this;
    }

}
