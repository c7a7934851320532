/*
 * Stores a reported user together with how many times that user has been reported, in the
 * "whistle-entity" cache region. New rows come from create(user), which links the user and starts
 * the count at 1. Each later report calls increaseWhistleCount.
 */
package io.lanrara.cms.whistle.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.IndexField;
import io.lanrara.common.user.domain.User;
import io.lanrara.common.util.NumberUtil;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@Table(name = "T_WHISTLE_TARGETER")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = "whistle-entity")
@Description(name = "피신고자", comment = "피신고자 정보")
public class WhistleTargeter implements WhistleUser<WhistleTargeter> {

    @Id
    @IdGenerator
    protected Long id;                      // 아이디
    @Column(name = "WHISTLE_COUNT")
    @IndexField
    @Description(name = "신고 횟수", comment = "신고된 횟수")
    protected Integer whistleCount;         // 신고 횟수

    /**
     * Hidden so that callers go through create. JPA can still instantiate the class.
     */
    protected WhistleTargeter() {
    }

    /**
     * Returns this so it can chain after withUser inside create.
     */
    public WhistleTargeter withWhistleCount(Integer whistleCount) {
        this.whistleCount = whistleCount;
        return this;
    }

    /**
     * Starts at 1 because the entity is built for the first report against the user.
     */
    public static WhistleTargeter create(User user) {
        return new WhistleTargeter().withUser(user)
                .withWhistleCount(1);
    }

    @Override
    public void increaseWhistleCount() {
        // Passes the stored count through NumberUtil.getInteger before adding one. After create,
        // the first call moves the count from 1 to 2.
        this.whistleCount = NumberUtil.getInteger(whistleCount) + 1;
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public Integer getWhistleCount() {
        return whistleCount;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public void setWhistleCount(final Integer whistleCount) {
        this.whistleCount = whistleCount;
    }
}
