/*
 * JPA entity for a member grade inside a group, holding a name, a description, a flag marking the
 * default grade and a restrictAmount stored as a BigDecimal. It is cached in the group-entity
 * region and indexed by Hibernate Search, with the group's id and alias as derived fields. JPA
 * hands its lifecycle callbacks to GroupGradeListener. Equality ignores the database id and
 * compares the group's id together with the grade's own fields.
 */
package io.lanrara.cms.group.domain;

import io.lanrara.cms.group.domain.listener.GroupGradeListener;
import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.Text;
import io.lanrara.common.jpa.domain.template.AssetMapping;
import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.jpa.domain.template.Priority;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.EntityListeners;
import jakarta.persistence.Id;
import jakarta.persistence.Inheritance;
import jakarta.persistence.InheritanceType;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

import java.math.BigDecimal;
import java.util.Objects;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.search.engine.backend.types.Searchable;
import org.hibernate.search.engine.backend.types.Sortable;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.FullTextField;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.GenericField;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.Indexed;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.IndexingDependency;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.ObjectPath;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.PropertyValue;

@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_GROUP_GRADE")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "group-entity")
@Indexed
@EntityListeners(GroupGradeListener.class)
@Description(name = "그룹 회원 등급 정보", comment = "그룹에서 부여하는 등급 정보 관리")
public class GroupGrade implements EssentialEntity<GroupGrade>, Priority<GroupGrade>, AssetMapping<GroupGrade> {
    private static final long serialVersionUID = 7418263941090619426L;

    @Id
    @IdGenerator(separate = true, separateIdTable = "group")
    private Long id;

    /**
     * Required group link. REFRESH is the only cascade, so saving or removing a grade does not
     * save or remove the group. This field carries no index annotation; groupId and groupAlias are
     * indexed in its place.
     */
    @ManyToOne(targetEntity = Group.class, optional = false, cascade = CascadeType.REFRESH)
    @JoinColumn(name = "GROUP_ID")
    @Description(name = "그룹 ID", comment = "그룹 정보")
    private Group group;

    /**
     * Indexed without analysis as a searchable and sortable generic field, so matches are on the
     * whole name rather than on words within it.
     */
    @Column(name = "NAME")
    @GenericField(searchable = Searchable.YES, sortable = Sortable.YES)
    @Description(name = "이름", comment = "등급 이름")
    private String name;

    /**
     * Full-text indexed through the analyzer named FULLTEXT_ANALYZER, which must be defined in the
     * Hibernate Search configuration or startup fails.
     */
    @Column(name = "DESCRIPTION")
    @Text
    @FullTextField(analyzer = "FULLTEXT_ANALYZER")
    @Description(name = "설명", comment = "등급 설명")
    private String description;

    /**
     * Boxed Boolean that starts at false. It can still be set to null, and isDefaultGrade reads
     * null as false.
     */
    @Column(name = "IS_DEFAULT")
    @GenericField
    @Description(name = "기본 등급 여부", comment = "이 값이 true 면 회원가입할 때 자동으로 이 등급을 부여한다.")
    private Boolean defaultGrade = false;

    /**
     * Precision 19 with scale 5 leaves 14 digits before the point and 5 after, so 1234.5 is stored
     * as 1234.50000. The value starts at zero.
     */
    @Column(name = "RESTRICT_AMOUNT", precision = 19, scale = 5)
    @Description(name = "자동 부여 포인트", comment = "그룹 포인트를 몇점 획득했을 때 이 등급을 부여할 것인지 설정")
    @GenericField(sortable = Sortable.YES)
    private BigDecimal restrictAmount = new BigDecimal(0);

    protected GroupGrade() {
    }

    /**
     * Both derived index fields return null when no group is set. derivedFrom makes a change of
     * group reindex them.
     */
    @GenericField(name = "groupId")
    @IndexingDependency(derivedFrom = @ObjectPath({@PropertyValue(propertyName = "group")}))
    public Long getGroupId() {
        return group == null ? null : group.getId();
    }

    @GenericField(name = "groupAlias")
    @IndexingDependency(derivedFrom = @ObjectPath({@PropertyValue(propertyName = "group")}))
    public String getGroupAlias() {
        return group == null ? null : group.getAlias();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GroupGrade that)) return false;
        // The id is not compared, so two grades of one group with the same name, description, flag
        // and amount are equal even when stored as separate rows. BigDecimal equality counts
        // scale, so amounts 10 and 10.00000 are not equal.
        return Objects.equals(getGroup().getId(), that.getGroup().getId()) &&
                Objects.equals(getName(), that.getName()) &&
                Objects.equals(getDescription(), that.getDescription()) &&
                Objects.equals(getDefaultGrade(), that.getDefaultGrade()) &&
                Objects.equals(getRestrictAmount(), that.getRestrictAmount());
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, using the null-safe getGroupId for the
        // group.
        return Objects.hash(getGroupId(), getName(), getDescription(), getDefaultGrade(), getRestrictAmount());
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .append("id", id)
                .append("group", group.getId())
                .append("name", name)
                .append("description", description)
                .append("defaultGrade", defaultGrade)
                .append("restrictAmount", restrictAmount)
                .toString();
    }

    /**
     * BooleanUtils.toBoolean maps null to false, so unlike getDefaultGrade this never returns
     * null.
     */
    public boolean isDefaultGrade() {
        return BooleanUtils.toBoolean(this.defaultGrade);
    }

    @Override
    public Long getId() {
        return id;
    }

    public Group getGroup() {
        return group;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getDescription() {
        return description;
    }

    public Boolean getDefaultGrade() {
        return defaultGrade;
    }

    public BigDecimal getRestrictAmount() {
        return restrictAmount;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public void setGroup(final Group group) {
        this.group = group;
    }

    @Override
    public void setName(final String name) {
        this.name = name;
    }

    @Override
    public void setDescription(final String description) {
        this.description = description;
    }

    public void setDefaultGrade(final Boolean defaultGrade) {
        this.defaultGrade = defaultGrade;
    }

    public void setRestrictAmount(final BigDecimal restrictAmount) {
        this.restrictAmount = restrictAmount;
    }
}
