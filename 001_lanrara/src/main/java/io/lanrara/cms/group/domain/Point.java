/*
 * Keeps a member's point balance as two running totals plus the list of entries that produced
 * them. The public add and subtract methods, with or without a parent entry id, all end in
 * addTransaction, which builds one PointTransaction, appends it and adjusts the totals in the same
 * step. Subtracting first checks the spendable balance. Entries are cascaded with the Point and
 * removed from storage when dropped from the list, and two Points count as equal when they belong
 * to the same member.
 */
package io.lanrara.cms.group.domain;

import io.lanrara.cms.group.service.exception.PointServiceErrorType;
import io.lanrara.cms.group.service.exception.PointServiceException;
import io.lanrara.cms.group.type.PointProcessType;
import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.comparator.HistoricalComparator;
import io.lanrara.common.jpa.domain.template.EssentialUUIDEntity;
import io.lanrara.common.jpa.domain.template.SoftDelete;
import io.lanrara.common.money.Money;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Inheritance;
import jakarta.persistence.InheritanceType;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.OneToMany;
import jakarta.persistence.Table;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import lombok.Getter;
import lombok.Setter;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.hibernate.annotations.BatchSize;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.SortComparator;
import org.hibernate.search.engine.backend.types.ObjectStructure;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.Indexed;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.IndexedEmbedded;

@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_GROUP_POINT")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "group-point")
@Indexed
@Description(name = "그룹 포인트", comment = "각 그룹 멤버가 그룹 활동으로 얻은 포인트 정보")
@Getter
@Setter
public class Point implements EssentialUUIDEntity, SoftDelete {
	private static final long serialVersionUID = 2584166582229470842L;

	@Id
	@IdGenerator
	private String id;

	@ManyToOne(targetEntity = Member.class, optional = false, cascade = CascadeType.REFRESH)
	@JoinColumn(name = "MEMBER_ID")
	@Description(name = "멤버 ID", comment = "멤버 정보")
	private Member member;

	/**
	 * Within this class only the ADD path changes it, so it grows with every credit and ignores
	 * debits.
	 */
	@Column(name = "TOTAL", precision = 19, scale = 5)
	@Description(name = "누적 포인트", comment = "현재까지 적립된 포인트. 차감 제외")
	private Money total = new Money();

	/**
	 * Spendable balance: raised by ADD, lowered by SUBTRACT, and the value subtractPoint checks
	 * before debiting.
	 */
	@Column(name = "CURRENT_TOTAL", precision = 19, scale = 5)
	@Description(name = "현재 포인트", comment = "현재 포인트")
	private Money currentTotal = new Money();

	/**
	 * Cascade ALL with orphanRemoval ties each entry's lifecycle to this list. The comparator
	 * orders entries as Hibernate loads them, while new ones are appended at the end in memory.
	 * Batch size 20 lets uninitialized lists of up to 20 Points load in one query, and the entries
	 * are indexed as nested objects inside the Point's search document.
	 */
	@OneToMany(targetEntity = PointTransaction.class, mappedBy = "point", cascade = CascadeType.ALL, orphanRemoval = true)
	@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "group-collection")
	@BatchSize(size = 20)
	@SortComparator(HistoricalComparator.class)
	@IndexedEmbedded(structure = ObjectStructure.NESTED)
	private List<PointTransaction> pointTransactions = new ArrayList<>();

	/**
	 * No-argument constructor for JPA; code outside the package or subclasses cannot create
	 * instances directly.
	 */
	protected Point() {}

	public void addPoint(final Money amount, final String title, final String description) {
		// A null parent id means the entry is not linked to any earlier entry.
		addPoint(amount, title, description, null);
	}

	public void addPoint(final Money amount, final String title, final String description, String parentId) {
		// No balance or sign check is made on credits.
		addTransaction(PointProcessType.ADD, amount, title, description, parentId);
	}

	public void subtractPoint(final Money amount, final String title, final String description) throws PointServiceException {
		subtractPoint(amount, title, description, null);
	}

	/**
	 * The balance check is made against currentTotal. For example, with currentTotal 100 a request
	 * for 150 throws LOW_BALANCE and records nothing. A request for 100 passes and leaves
	 * currentTotal at 0.
	 */
	public void subtractPoint(final Money amount, final String title, final String description, String parentId) throws PointServiceException {
		if(this.currentTotal.lessThan(amount)) {
			throw new PointServiceException(PointServiceErrorType.LOW_BALANCE);
		}
		addTransaction(PointProcessType.SUBTRACT, amount, title, description, parentId);
	}

	/**
	 * Both sides of the link are set here, so the cascade saves the new entry together with this
	 * Point. ADD raises both totals; SUBTRACT lowers only currentTotal: with both at 100, ADD 30
	 * gives 130 and 130, and SUBTRACT 30 then gives 130 and 100.
	 */
	private void addTransaction(final PointProcessType processType, final Money amount, final String title, final String description, String parentId) {
		PointTransaction transaction = new PointTransaction();
		transaction.setPoint(this);
		transaction.setTitle(title);
		transaction.setDescription(description);
		transaction.setAmount(amount);
		transaction.setPointProcessType(processType);
		// For null the entry is left without a parent; a non-null id marks it as compensating the
		// entry it names.
		if (parentId != null) {
			transaction.setParentTransactionId(parentId);
		}
		this.pointTransactions.add(transaction);
		// Every type other than ADD takes the debit branch.
		if (processType.equals(PointProcessType.ADD)) {
			// The Money results are assigned back to the fields, so each total is replaced by the
			// new value.
			this.total = this.total.add(amount);
			this.currentTotal = this.currentTotal.add(amount);
		} else {
			this.currentTotal = this.currentTotal.subtract(amount);
		}
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof Point point)) return false;
		// Only the member is compared, so id, totals and entries are ignored; hashCode matches
		// this by hashing the member alone.
		return Objects.equals(getMember(), point.getMember());
	}

	@Override
	public int hashCode() {
		return Objects.hash(getMember());
	}

	@Override
	public String toString() {
		return new ToStringBuilder(this)
			.append("id", id)
			.append("member", member.getId())
			.append("total", total)
			.append("currentTotal", currentTotal)
			.append("pointTransactions", pointTransactions)
			.toString();
	}
}
