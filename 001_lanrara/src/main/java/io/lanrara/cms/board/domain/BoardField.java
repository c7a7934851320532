/*
 * JPA entity for one field of a board, stored in T_BOARD_FIELD and indexed for Hibernate Search.
 * Each row must point to exactly one Board through BOARD_ID. Instances live in the "board-entity"
 * second-level cache with read-write concurrency.
 */
package io.lanrara.cms.board.domain;

import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.IndexField;
import io.lanrara.common.jpa.domain.template.Attribute;
import io.lanrara.common.jpa.domain.template.EssentialEntity;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Inheritance;
import jakarta.persistence.InheritanceType;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.Indexed;

/**
 * With JOINED inheritance, each subclass keeps its own columns in a separate table joined to this
 * one by primary key.
 */
@Entity
@Table(name = "T_BOARD_FIELD")
@Inheritance(strategy = InheritanceType.JOINED)
@Indexed
@Cache(region = "board-entity", usage = CacheConcurrencyStrategy.READ_WRITE)
public class BoardField implements EssentialEntity, Attribute {
    @Id
    @IdGenerator
    protected Long        id;
    /**
     * Because optional is false, board must be set before persisting. REFRESH cascade means
     * refreshing a field also reloads its board.
     */
    @ManyToOne(optional = false, targetEntity = Board.class, cascade = CascadeType.REFRESH)
    @JoinColumn(name = "BOARD_ID")
    @IndexField
    protected Board       board;

    @Override
    public Long getId() {
        return id;
    }

    public Board getBoard() {
        return board;
    }

    public void setId(final Long id) {
        this.id = id;
    }


    public void setBoard(final Board board) {
        this.board = board;
    }
}
