/*
 * JPA entity recording a request to block one target, identified by a BlockTargetType and a target
 * entity ID, together with the time the request was handled. A new request built by create has no
 * processed time, and isProcessed reads the request as pending until withProcessedAt or
 * setProcessedAt stores a timestamp. The fluent with-methods return this so that create can chain
 * them. JOINED inheritance lets subclasses keep their own columns in separate tables joined on
 * this table's primary key.
 */
package io.lanrara.cms.whistle.domain;

import io.lanrara.cms.whistle.service.type.BlockTargetType;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.IndexField;
import io.lanrara.common.jpa.domain.template.Historical;
import io.lanrara.common.jpa.domain.template.ServiceIdentifier;
import io.lanrara.common.jpa.domain.template.ServiceMapping;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Inheritance;
import jakarta.persistence.InheritanceType;
import jakarta.persistence.Table;

import java.time.LocalDateTime;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.GenericField;

@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_BLOCK_REQUEST")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "board-article")
public class BlockRequest implements Historical<BlockRequest>, ServiceMapping<BlockRequest> {

    @Id
    @IdGenerator
    protected Long id;

    /**
     * A null value means the request is still pending. isProcessed derives its answer from this
     * field alone, so no separate flag has to be kept in step with it.
     */
    @Column(name = "PROCESSED_DATE")
    @IndexField
    protected LocalDateTime processedAt;

    @Column(name = "BLOCK_TARGET_TYPE")
    @IndexField
    protected BlockTargetType blockTargetType;

    @Column(name = "TARGET_ENTITY_ID")
    @GenericField
    @IndexField
    protected String targetEntityId;

    /**
     * JPA needs this no-argument constructor. Application code builds instances through create.
     */
    protected BlockRequest() {
    }

    /**
     * withServiceIdentifier is not declared in this class, so it comes from one of the implemented
     * interfaces. processedAt is left null, so every request returned here starts out unprocessed.
     */
    public static BlockRequest create(BlockTargetType type, String targetEntityId,
                                ServiceIdentifier identifier) {
        return new BlockRequest().withBlockTargetType(type).withTargetEntityId(targetEntityId)
                .withServiceIdentifier(identifier);
    }

    public BlockRequest withBlockTargetType(BlockTargetType blockTargetType) {
        this.blockTargetType = blockTargetType;
        return this;
    }

    public BlockRequest withTargetEntityId(String targetEntityId) {
        this.targetEntityId = targetEntityId;
        return this;
    }

    /**
     * Returns true once any timestamp is stored. Passing null to withProcessedAt or setProcessedAt
     * turns the request back into a pending one.
     */
    public boolean isProcessed() {
        return processedAt != null;
    }

    /**
     * Same effect as setProcessedAt, but returns this so the call can be chained.
     */
    public BlockRequest withProcessedAt(LocalDateTime processedAt) {
        this.processedAt = processedAt;
        return this;
    }

    public Long getId() {
        return id;
    }

    public LocalDateTime getProcessedAt() {
        return processedAt;
    }

    public BlockTargetType getBlockTargetType() {
        return blockTargetType;
    }

    public String getTargetEntityId() {
        return targetEntityId;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public void setProcessedAt(final LocalDateTime processedAt) {
        this.processedAt = processedAt;
    }

    public void setBlockTargetType(final BlockTargetType blockTargetType) {
        this.blockTargetType = blockTargetType;
    }

    public void setTargetEntityId(final String targetEntityId) {
        this.targetEntityId = targetEntityId;
    }
}
