/*
 * Holds the minimum group grade needed to read and to write on a board, embedded in the board's
 * row as two grade foreign keys. A null grade marks that action as unrestricted. The id getters
 * expose each grade to the search index without loading more than the grade's id.
 */
package io.lanrara.cms.group.domain;

import io.lanrara.common.jpa.domain.annotation.Description;

import java.io.Serializable;
import java.util.Objects;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Embeddable;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.GenericField;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.IndexingDependency;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.ObjectPath;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.PropertyValue;

/**
 * Equality compares both grades by GroupGrade.equals, so two authorities with the same two grades,
 * or both null, are equal.
 */
@Embeddable
public class GroupBoardAuthority implements Serializable {
    @ManyToOne(targetEntity = GroupGrade.class, cascade = {CascadeType.REFRESH})
    @JoinColumn(name = "READ_GRADE_ID")
    @Description(name = "읽기 최소 권한", comment = "이 게시판의 게시글을 읽을 수 있는 최소한의 등급, 없으면 비회원 포함 모두가 읽을 수 있음")
    private GroupGrade readGrade;

    @ManyToOne(targetEntity = GroupGrade.class, cascade = {CascadeType.REFRESH})
    @JoinColumn(name = "WRITE_GRADE_ID")
    @Description(name = "쓰기 최소 권한", comment = "이 게시판의 게시글에 글을 쓸 수 있는 최소한의 등급, 없으면 비회원 포함 모두가 쓸 수 있음")
    private GroupGrade writeGrade;

    public GroupBoardAuthority(final GroupGrade readGrade, final GroupGrade writeGrade) {
        this.readGrade = readGrade;
        this.writeGrade = writeGrade;
    }

    public GroupBoardAuthority() {
    }

    /**
     * The index field is named readGrade but stores the grade id, or null when no grade is set;
     * the dependency reindexes when the readGrade reference changes.
     */
    @GenericField(name = "readGrade")
    @IndexingDependency(derivedFrom = @ObjectPath(@PropertyValue(propertyName = "readGrade")))
    public Long getReadGradeId() {
        return this.readGrade == null ? null : this.readGrade.getId();
    }

    /**
     * Same as the read case: indexed as writeGrade with the grade id, or null when there is no
     * write restriction.
     */
    @GenericField(name = "writeGrade")
    @IndexingDependency(derivedFrom = @ObjectPath(@PropertyValue(propertyName = "writeGrade")))
    public Long getWriteGradeId() {
        return this.writeGrade == null ? null : this.writeGrade.getId();
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        // The getClass comparison means a subclass or proxy instance never equals a plain
        // GroupBoardAuthority.
        if (o == null || getClass() != o.getClass()) return false;
        final GroupBoardAuthority authority = (GroupBoardAuthority) o;
        return Objects.equals(readGrade, authority.readGrade) &&
                Objects.equals(writeGrade, authority.writeGrade);
    }

    @Override
    public int hashCode() {
        return Objects.hash(readGrade, writeGrade);
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .append("readGrade", readGrade)
                .append("writeGrade", writeGrade)
                .toString();
    }

    public GroupGrade getReadGrade() {
        return this.readGrade;
    }

    public GroupGrade getWriteGrade() {
        return this.writeGrade;
    }

    public void setReadGrade(final GroupGrade readGrade) {
        this.readGrade = readGrade;
    }

    public void setWriteGrade(final GroupGrade writeGrade) {
        this.writeGrade = writeGrade;
    }
}
