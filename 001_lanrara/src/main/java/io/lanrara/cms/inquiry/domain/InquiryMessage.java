/*
 * Persists one message attached to an inquiry as a JPA entity in T_INQUIRY_MESSAGE, cached in the
 * "inquiry-entity" second-level cache region with non-strict read-write concurrency. A nullable
 * Boolean flag marks whether the message is a reply. The flag can be read raw through getReply or
 * through isReply, which treats null as false. Each message must reference an inquiry.
 */
package io.lanrara.cms.inquiry.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.IndexField;
import io.lanrara.common.jpa.domain.template.ContentOnly;
import io.lanrara.common.jpa.domain.template.Historical;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

import org.apache.commons.lang3.BooleanUtils;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@Table(name = "T_INQUIRY_MESSAGE")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = "inquiry-entity")
@Description(name = "1:1문의 답변/추가 질의")
public class InquiryMessage implements Historical<InquiryMessage>, ContentOnly<InquiryMessage> {
    @Id
    @IdGenerator
    protected Long id;

    @Column(name = "IS_REPLY")
    @Description(name = "답변 여부")
    protected Boolean reply;

    /**
     * optional = false means the inquiry must be set before the message is persisted;
     * CascadeType.REFRESH only re-reads the inquiry when this message is refreshed, so saving or
     * removing a message does not cascade to the inquiry.
     */
    @ManyToOne(targetEntity = Inquiry.class, optional = false, cascade = CascadeType.REFRESH)
    @JoinColumn(name = "INQUIRY_ID")
    @IndexField
    @Description(name = "1:1 문의 ID", comment = "1:1 문의 정보")
    private Inquiry inquiry;

    /**
     * JPA needs a no-argument constructor to instantiate rows it loads; it is protected, so it
     * cannot be called from outside the package or subclasses.
     */
    protected InquiryMessage() {

    }

    /**
     * A null reply column yields false here, so a message whose flag was never set is not counted
     * as a reply; getReply still exposes the raw null.
     */
    public boolean isReply() {
        return BooleanUtils.toBoolean(reply);
    }

    public Long getId() {
        return id;
    }

    public Boolean getReply() {
        return reply;
    }

    public Inquiry getInquiry() {
        return inquiry;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setReply(Boolean reply) {
        this.reply = reply;
    }

    public void setInquiry(Inquiry inquiry) {
        this.inquiry = inquiry;
    }
}
