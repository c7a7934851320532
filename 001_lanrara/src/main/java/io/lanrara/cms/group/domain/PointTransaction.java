/*
 * Stores one credit or debit against a Point: the amount, whether it was added or subtracted, a
 * title, a longer description, and optionally the id of the entry it compensates. Point creates
 * and fills the entry and sets the back reference, so the entry is saved through the Point's
 * cascade. A PointTransactionListener is registered for its lifecycle events. For search, the
 * amount is indexed as a scaled number through the Money bridge, the process type as a keyword and
 * the title as analyzed full text.
 */
package io.lanrara.cms.group.domain;

import io.lanrara.cms.group.data.PointProcessTypeValueBridge;
import io.lanrara.cms.group.domain.listener.PointTransactionListener;
import io.lanrara.cms.group.type.PointProcessType;
import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.IndexField;
import io.lanrara.common.jpa.domain.template.EssentialUUIDEntity;
import io.lanrara.common.money.Money;
import io.lanrara.common.search.bridge.MoneyValueBridge;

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

import java.util.Objects;

import lombok.Getter;
import lombok.Setter;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.search.mapper.pojo.bridge.mapping.annotation.ValueBridgeRef;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.FullTextField;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.KeywordField;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.ScaledNumberField;

@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_GROUP_POINT_TRANSACTION")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "group-point")
@EntityListeners(PointTransactionListener.class)
@Description(name ="그룹 포인트 내역", comment = "포인트 별 적립 / 차감 내역")
@Getter
@Setter
public class PointTransaction implements EssentialUUIDEntity {
	private static final long serialVersionUID = 5532691366610501581L;

	@Id
	@IdGenerator
	private String id;

	/**
	 * Owning side of the Point list's mappedBy; it must be set before saving, since the mapping is
	 * not optional.
	 */
	@ManyToOne(targetEntity = Point.class, optional = false, cascade = CascadeType.REFRESH)
	@JoinColumn(name = "POINT_ID")
	@IndexField
	@Description(name = "포인트 ID", comment = "포인트 정보")
	private Point point;

	@Column(name = "AMOUNT", precision = 19, scale = 5)
	@ScaledNumberField(valueBridge = @ValueBridgeRef(type = MoneyValueBridge.class))
	@Description(name = "포인트", comment = "적립/차감된 포인트")
	private Money amount;

	@Column(name = "PROCESS_TYPE")
	@KeywordField(valueBridge = @ValueBridgeRef(type = PointProcessTypeValueBridge.class))
	@Description(name = "적립/차감", comment = "적립인지 차감인지")
	private PointProcessType pointProcessType;

	@Column(name = "TITLE")
	@FullTextField(analyzer = "SIMPLE_STRING")
	@Description(name = "적립 내역")
	private String title;

	@Column(name = "DESCRIPTION", length = 1_000)
	@Description(name = "적립 내역 상세 설명")
	private String description;

	/**
	 * Stored as a plain string id rather than a relation, and marked with IndexField like the
	 * point link.
	 */
	@Column(name = "PARENT_TRANSACTION_ID")
	@IndexField
	@Description(name = "상위 트랜잭션 ID", comment = "이 트랜잭션이 다른 트랜잭션의 보상 트랜잭션일 때 대상 트랜잭션 ID를 parent id 로 식별한다.")
	private String parentTransactionId;

	/**
	 * Protected, so only code in this package and subclasses create entries, as Point's
	 * addTransaction does.
	 */
	protected PointTransaction() {
	}

	@Override
	public boolean equals(Object o) {
		if(this == o) return true;
		if(!(o instanceof PointTransaction that)) return false;
		// Id takes part here but hashCode leaves it out, which stays consistent because equal
		// objects still hash alike. Two unsaved entries with null ids and the same point, amount,
		// type and title are equal.
		return Objects.equals(getId(), that.getId()) && Objects.equals(getPoint(), that.getPoint())
			&& Objects.equals(getAmount(), that.getAmount())
			&& Objects.equals(getPointProcessType(), that.getPointProcessType())
			&& Objects.equals(getTitle(), that.getTitle());
	}

	@Override
	public int hashCode() {
		// Point's own hash depends only on its member, so entries of the same Point with the same
		// amount, type and title share a hash.
		return Objects.hash(getPoint(), getAmount(), getPointProcessType(), getTitle());
	}

	@Override
	public String toString() {
		return new ToStringBuilder(this)
			.append("id", id)
			.append("groupPoint", point)
			.append("amount", amount)
			.append("pointProcessType", pointProcessType)
			.append("title", title)
			.append("description", description)
			.append("parentTransactionId", parentTransactionId)
			.toString();
	}
}
