/*
 * Holds the shared fields of a whistle listing DTO: target type, title, board name, processed
 * flag, status and count. AdminField metadata on each field sets its form order, header column
 * order, group and field type. The type parameter T is the concrete subclass, so the fluent with*
 * methods return that subclass for chained building. Plain getters and setters serve bean-style
 * access to the same fields.
 */
package io.lanrara.cms.whistle.data;

import io.lanrara.cms.whistle.service.type.WhistleStatusType;
import io.lanrara.cms.whistle.service.type.WhistleTargetType;
import io.lanrara.common.jpa.domain.template.presentation.HasChangedAt;
import io.lanrara.common.jpa.domain.template.presentation.HasId;
import io.lanrara.common.jpa.domain.template.presentation.HasNickname;
import io.lanrara.common.jpa.domain.template.presentation.HasServiceMapping;
import io.lanrara.common.jpa.domain.template.presentation.HasUser;
import io.lanrara.common.presentation.annotation.AdminField;
import io.lanrara.common.presentation.annotation.Enumeration;
import io.lanrara.common.presentation.annotation.HeaderField;
import io.lanrara.common.presentation.annotation.ViewFieldGroup;
import io.lanrara.common.presentation.type.GroupEnumType;
import io.lanrara.common.presentation.type.PresentationFieldType;

import java.io.Serializable;

import org.apache.commons.lang3.BooleanUtils;

/**
 * T must be the subclass itself, as WhistleListDTO does by passing itself. Otherwise the unchecked
 * casts in the with* methods fail with ClassCastException where the result is assigned.
 */
public abstract class AbstractWhistleDTO<T> implements Serializable, HasId<T>, HasChangedAt<T>, HasUser<T>, HasNickname<T>, HasServiceMapping<T> {

    /**
     * Its form order and header order are both 100, the lowest values in this class. It shares the
     * WHISTLE_TARGET group with title and board name.
     */
    @AdminField(name = "WhistleList_WhistleTargetType", order = 100, fieldType = PresentationFieldType.ENUMERATION, group = @ViewFieldGroup(type = GroupEnumType.WHISTLE_TARGET),
            enumeration = @Enumeration(enumType = "io.lanrara.cms.whistle.service.type.WhistleTargetType"), headerField = @HeaderField(order = 100))
    protected WhistleTargetType whistleTargetType;

    /**
     * Title is the only field marked required here. Its form order (300) comes after the board
     * name's (200), but its header order (200) comes before the board name's (400), so the form
     * and header layouts differ.
     */
    @AdminField(name = "WhistleList_Title", order = 300, group = @ViewFieldGroup(type = GroupEnumType.WHISTLE_TARGET), headerField = @HeaderField(order = 200), fieldType = PresentationFieldType.STRING,
            required = true)
    protected String title;

    @AdminField(name = "WhistleList_BoardName", order = 200, group = @ViewFieldGroup(type = GroupEnumType.WHISTLE_TARGET), headerField = @HeaderField(order = 400), fieldType = PresentationFieldType.STRING)
    protected String boardName;

    /**
     * This is a boxed Boolean, so it may be null. isProcessed treats null as false, while
     * getProcessed returns it unchanged.
     */
    @AdminField(name = "WhistleList_Processed", order = 500, headerField = @HeaderField(order = 500), fieldType = PresentationFieldType.BOOLEAN)
    protected Boolean processed;

    @AdminField(name = "WhistleList_WhistleStatusType", order = 600, fieldType = PresentationFieldType.ENUMERATION,
            enumeration = @Enumeration(enumType = "io.lanrara.cms.whistle.service.type.WhistleStatusType"), headerField = @HeaderField(order = 600))
    protected WhistleStatusType whistleStatusType;

    @AdminField(name = "WhistleList_WhistleCount", order = 1000, fieldType = PresentationFieldType.INTEGER, headerField = @HeaderField(order = 1000))
    protected Integer whistleCount;

    /**
     * BooleanUtils.toBoolean maps both null and FALSE to false, and only TRUE to true.
     */
    public boolean isProcessed() {
        return BooleanUtils.toBoolean(processed);
    }

    /**
     * The unchecked cast to T keeps the subclass type through a chain, for example new
     * WhistleListDTO().withTitle(t).withWhistleType(w).
     */
    @SuppressWarnings("unchecked")
    public T withWhistleTargetType(WhistleTargetType whistleTargetType) {
        this.whistleTargetType = whistleTargetType;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T withTitle(String title) {
        this.title = title;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T withBoardName(String boardName) {
        this.boardName = boardName;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T withProcessed(Boolean processed) {
        this.processed = processed;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T withWhistleStatusType(WhistleStatusType whistleStatusType) {
        this.whistleStatusType = whistleStatusType;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T withWhistleCount(Integer whistleCount) {
        this.whistleCount = whistleCount;
        return (T) this;
    }

    public WhistleTargetType getWhistleTargetType() {
        return this.whistleTargetType;
    }

    public String getTitle() {
        return this.title;
    }

    public String getBoardName() {
        return this.boardName;
    }

    public Boolean getProcessed() {
        return this.processed;
    }

    public WhistleStatusType getWhistleStatusType() {
        return this.whistleStatusType;
    }

    public Integer getWhistleCount() {
        return this.whistleCount;
    }

    /**
     * Setters assign the same fields as the with* methods but return void.
     */
    public void setWhistleTargetType(final WhistleTargetType whistleTargetType) {
        this.whistleTargetType = whistleTargetType;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public void setBoardName(final String boardName) {
        this.boardName = boardName;
    }

    public void setProcessed(final Boolean processed) {
        this.processed = processed;
    }

    public void setWhistleStatusType(final WhistleStatusType whistleStatusType) {
        this.whistleStatusType = whistleStatusType;
    }

    public void setWhistleCount(final Integer whistleCount) {
        this.whistleCount = whistleCount;
    }
}
